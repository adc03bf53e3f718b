/*
 * Backs a RecyclerView of picked images. addData appends one image and animates its insertion,
 * clearList empties the list, and each row's remove button deletes its own entry. getList returns
 * the live list itself, so callers see removals made through the rows, and any changes they make
 * to it skip the adapter's notifications.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

// The images picked (and cropped) to go with an issue, a notice or an update; each can be removed
public class AdapterIssueImage extends RecyclerView.Adapter<AdapterIssueImage.ViewHolder> {

    private Context context;
    private ArrayList<IssueImage> list = new ArrayList<>();

    public AdapterIssueImage(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        IssueImage issueImage = list.get(position);
        // Loads the image from its uri each time a row is bound.
        ImageLoad.setImage(context, issueImage.uri, holder.imageView);
        AndroidUtils.setOnClickListener(holder.removeView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound position,
                // because earlier removals shift rows without rebinding this one. For example,
                // after row 0 is removed, the row bound at 2 sits at 1. NO_POSITION means the row
                // is already gone or waiting for layout, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_issue_image, parent, false);
        return new ViewHolder(view);
    }

    public ArrayList<IssueImage> getList() {
        return list;
    }

    public void addData(IssueImage issueImage) {
        list.add(issueImage);
        // The new item is last, so its index is the size minus one: the third image added goes in
        // at index 2.
        notifyItemInserted(list.size() - 1);
    }

    public void clearList() {
        list.clear();
        // Refreshes every row at once, with no item animation.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView removeView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgIssueImage);
            removeView = (ImageView) itemView.findViewById(R.id.imgRemoveIssueImage);
        }
    }
}
