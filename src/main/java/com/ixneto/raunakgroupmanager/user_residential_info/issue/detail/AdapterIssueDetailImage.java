/*
 * Shows a thread entry's image URLs as thumbnails in a horizontal list, each with the app logo as
 * placeholder. Tapping a thumbnail opens the full-screen viewer on the whole URL list at that
 * position.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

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

public class AdapterIssueDetailImage extends RecyclerView.Adapter<AdapterIssueDetailImage.ViewHolder> {
    private Context context;
    private ArrayList<String> list=new ArrayList<>();

    /**
     * The adapter keeps the caller's list itself, replacing the initial empty list, so changes to
     * it must be followed by a notify call.
     */
    public AdapterIssueDetailImage(Context context,ArrayList<String> imageList){
        this.context=context;
        list=imageList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url=list.get(position);
        // A thumbnail URL derived from each full URL is loaded, while the viewer still receives
        // the full URLs.
        ImageLoad.setImage(context,AndroidUtils.convertAndGetThumbUrl(url),holder.imageView,R.drawable.raunak_logo);
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity for the transition, so the adapter must be given
                // an Activity context.
                context.startActivity(ActivityFullScreenLandScapeImage.getIntent(context,list,position,ActivityFullScreenLandScapeImage.ID_ISSUE_THREAD));
                ((Activity)context).overridePendingTransition(R.anim.scale_in,R.anim.scale_out);
            }
        };
        AndroidUtils.setOnClickListener(holder.imageView,onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_issue_detail_thread_image,parent,false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
        }
    }
}
