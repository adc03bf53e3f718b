/*
 * Grid adapter that shows each project specification as an image and a name, and opens the detail
 * pager at the tapped item. Images load as PictureDrawable through one Glide request builder, set
 * up with a cross-fade and an SvgSoftwareLayerSetter listener. Callers supply data through setData
 * and must then refresh the adapter themselves.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AdapterSpecification extends RecyclerView.Adapter<AdapterSpecification.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns zero until data arrives.
     */
    private ArrayList<ProjectSpecification> list = new ArrayList<>();
    /**
     * Built once in the constructor and reused for every row; each bind only changes the source
     * URL.
     */
    private RequestBuilder<PictureDrawable> requestBuilder;

    public AdapterSpecification(Context context) {
        this.mContext = context;
        requestBuilder = GlideApp.with(mContext)
                .as(PictureDrawable.class)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new SvgSoftwareLayerSetter());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_project_detail_specification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProjectSpecification model = list.get(position);
        // Loading into the holder's image view replaces any request a recycled view still had from
        // an earlier row.
        requestBuilder.load(model.imageUrl).into(holder.specImage);
        AndroidUtils.setText(holder.specName, model.specificationName);
        AndroidUtils.setOnClickListener(holder.specContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole current list and the position captured at bind time, so tapping
                // the third cell opens the detail pager on its third page.
                mContext.startActivity(ActivitySpecificationDetail.getIntent(mContext, list, position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(ArrayList<ProjectSpecification> list) {
        // Only swaps the reference and does not notify the RecyclerView, so callers follow it with
        // notifyDataSetChanged, as FragmentSpecification does.
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout specContainer;
        ImageView specImage;
        TextView specName;

        public ViewHolder(View itemView) {
            super(itemView);
            specContainer = (LinearLayout) itemView.findViewById(R.id.llSpecContainer);
            specImage = (ImageView) itemView.findViewById(R.id.imgSpec);
            specName = (TextView) itemView.findViewById(R.id.tvSpecName);
        }
    }
}
