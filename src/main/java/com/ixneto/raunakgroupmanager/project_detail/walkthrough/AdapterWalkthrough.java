/*
 * Lists a project's walkthrough videos; each row shows a name, a description and a video
 * thumbnail. The thumbnail url is built from a configured template with the item's video id filled
 * in. A tap on the video area goes to the OnVideoItemClick given in the constructor, which decides
 * what to do with it. Data arrives through setData.
 */
package com.ixneto.raunakgroupmanager.project_detail.walkthrough;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class AdapterWalkthrough extends RecyclerView.Adapter<AdapterWalkthrough.ViewHolder> {

    private Context mContext;
    private ArrayList<WalkThrough> list = new ArrayList<>();
    /**
     * Receives row taps; FragmentWalkthrough passes itself here.
     */
    private OnVideoItemClick onVideoItemClick;

    public AdapterWalkthrough(Context context, OnVideoItemClick onVideoItemClick) {
        mContext = context;
        this.onVideoItemClick = onVideoItemClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WalkThrough walkThrough = list.get(position);
        AndroidUtils.setText(holder.walkthroughName, walkThrough.name);
        AndroidUtils.setText(holder.walkthroughDesc, walkThrough.description);
        // ConfigData supplies the thumbnail url template, and the item's video id replaces its {*}
        // marker.
        final String url = ConfigData.get("YOUTUBE_THUMB_NAIL_IMAGE_URL")
                .replace("{*}", walkThrough.videoId);
        ImageLoad.setImage(mContext, url, holder.thumbnail);
        // A new listener is set on every bind and captures this row's item, so a recycled view
        // reports the item it now shows.
        holder.videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoItemClick.onVideoItemClick(walkThrough);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_detail_walkthrough, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the reference without notifying; FragmentWalkthrough calls notifyDataSetChanged right
     * after.
     */
    public void setData(ArrayList<WalkThrough> walkThroughs) {
        list = walkThroughs;
    }

    /**
     * Holds the row's views, found once when the row is created so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout videoContainer;
        ImageView thumbnail;
        TextView walkthroughName, walkthroughDesc;

        public ViewHolder(View itemView) {
            super(itemView);

            videoContainer = (RelativeLayout) itemView.findViewById(R.id.rlVideoContainer);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgVideoThumb);
            walkthroughName = (TextView) itemView.findViewById(R.id.tvWalkthroughName);
            walkthroughDesc = (TextView) itemView.findViewById(R.id.tvWalkthroughDesc);
        }

    }
}
