/*
 * Shows image thumbnails from a list of URL strings, with the logo as the placeholder image.
 * Tapping one opens a full-screen viewer that gets the whole list and the tapped position, and the
 * move is shown with a scale animation. setList replaces the data without notifying, so the rows
 * change only when the caller refreshes the adapter.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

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

// The images of a notice's or an update's details; a tap shows them full screen
public class AdapterNoticeAndUpdateDetailsImages extends RecyclerView.Adapter<AdapterNoticeAndUpdateDetailsImages.ViewHolder> {

    private Context context;
    private ArrayList<String> list = new ArrayList<>();

    public AdapterNoticeAndUpdateDetailsImages(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String url = list.get(position);
        // Rows show the thumbnail form of each url, while the full-screen viewer gets the original
        // urls from list.
        ImageLoad.setImage(context, AndroidUtils.convertAndGetThumbUrl(url), holder.imageView, R.drawable.raunak_logo);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time, so a tap on the third image opens the viewer
                // at index 2 of the whole list. The context must be an Activity, because it is
                // cast to one for the transition.
                context.startActivity(ActivityFullScreenLandScapeImage.getIntent(context, list, position, ActivityFullScreenLandScapeImage.ID_ISSUE_THREAD));
                ((Activity) context).overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        };
        AndroidUtils.setOnClickListener(holder.imageView, onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_and_update_details_image, parent, false);
        return new ViewHolder(view);
    }

    public void setList(ArrayList<String> list) {
        // A null list becomes an empty one, so getItemCount always has a list to count.
        this.list = list == null ? new ArrayList<String>() : list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgNoticeImage);
        }
    }
}
