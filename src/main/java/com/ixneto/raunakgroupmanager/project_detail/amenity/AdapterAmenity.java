/*
 * Shows amenities in a RecyclerView, each row holding a name and an image loaded as a
 * PictureDrawable through one Glide request with a cross-fade and an SvgSoftwareLayerSetter
 * listener. setData hands over the list, builds that shared request and resets the animation
 * marker, and onBindViewHolder reads both. Rows scale in when their position is first reached in
 * increasing order, and the animation is cleared when a row leaves the window.
 */
package com.ixneto.raunakgroupmanager.project_detail.amenity;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.svg.GlideApp;
import com.ixneto.raunakgroupmanager.common.svg.SvgSoftwareLayerSetter;

import java.util.ArrayList;

public class AdapterAmenity extends RecyclerView.Adapter<AdapterAmenity.ViewHolder> {

    private Context mContext;
    private ArrayList<Amenity> list = new ArrayList<>();
    /**
     * Highest position animated so far; -1 means none, so position 0 animates on the first bind.
     */
    private int lastPosition = -1;
    /**
     * Built only in setData, so setData must run before any row is bound.
     */
    private RequestBuilder<PictureDrawable> requestBuilder;

    public AdapterAmenity(Context context) {
        this.mContext = context;
    }

    @Override
    public AdapterAmenity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_detail_aminity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterAmenity.ViewHolder holder, int position) {
        Amenity amenity = list.get(position);
        AndroidUtils.setText(holder.amenityNameView, amenity.amenitiesName);
        setAnimation(holder.amenityContainer, position);
        Uri uri = Uri.parse(amenity.amenityUrl);
        requestBuilder.load(uri).into(holder.amenityImage);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops a scale-in that is still running when the row scrolls off, so a recycled view does
        // not carry it into its next bind.
        holder.clearAnimation();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(ArrayList<Amenity> children) {
        list = children;
        // Resetting lets every row of the new list animate again from position 0.
        lastPosition = -1;
        requestBuilder = GlideApp.with(mContext)
                .as(PictureDrawable.class)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new SvgSoftwareLayerSetter())
        ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout amenityContainer;
        ImageView amenityImage;
        TextView amenityNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            amenityContainer = (LinearLayout) itemView.findViewById(R.id.llAmenityContainer);
            amenityImage = (ImageView) itemView.findViewById(R.id.imgAmenity);
            amenityNameView = (TextView) itemView.findViewById(R.id.tvAmenityName);
        }

        public void clearAnimation() {
            amenityContainer.clearAnimation();
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // With lastPosition at 4, binding position 5 animates and moves the marker to 5, while
            // scrolling back to position 3 does not animate.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
