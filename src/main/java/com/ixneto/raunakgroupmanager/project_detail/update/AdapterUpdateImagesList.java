/*
 * Shows one month's update photos as a grid of thumbnails and opens a tapped photo full screen.
 * The owner passes the list in through setData. onBindViewHolder loads each item's image into its
 * cell. A tap sends the whole list plus the tapped position to ActivityFullScreenLandScapeImage,
 * so that screen works over the same photos.
 */
package com.ixneto.raunakgroupmanager.project_detail.update;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.project_detail.zoom_image.ActivityFullScreenLandScapeImage;

import java.util.ArrayList;

public class AdapterUpdateImagesList extends RecyclerView.Adapter<AdapterUpdateImagesList.ViewHolder> {

    private ArrayList<UpdateModel> list = new ArrayList<>();
    private Context context;

    public AdapterUpdateImagesList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UpdateModel updateData = list.get(position);
        // The loader gets the url as rewritten by AndroidUtils.convertAndGetThumbUrl, not the raw
        // url from the model.
        ImageLoad.setImageWithFresco(context, AndroidUtils.convertAndGetThumbUrl(updateData.url), holder.image);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the list and the position captured at bind time are passed, so the
                // full-screen screen starts at the tapped photo. The cast on the next line
                // requires the adapter's context to be an Activity, or it throws
                // ClassCastException.
                context.startActivity(ActivityFullScreenLandScapeImage.getIntent(context, list, position, ActivityFullScreenLandScapeImage.ID_UPDATE));
                ((Activity)context).overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        };
        AndroidUtils.setOnClickListener(holder.image, clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_detail_update_photo, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself and does not notify. The caller must call
     * notifyDataSetChanged, as AdapterUpdateMonth does right after setAdapter.
     */
    public void setData(ArrayList<UpdateModel> updates) {
        this.list = updates;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imgUpdate);
        }

    }
}
