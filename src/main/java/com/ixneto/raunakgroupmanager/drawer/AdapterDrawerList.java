/*
 * A RecyclerView adapter that shows a list of DrawerModel entries as drawer menu rows or divider
 * rows, choosing the layout from each model's own viewType. Data comes in through setData, which
 * replaces the backing list; getItemCount and getItemViewType read that list, onCreateViewHolder
 * inflates a layout for the type, and onBindViewHolder fills only menu rows with the title, the
 * click listener and the selected or unselected background.
 */
package com.ixneto.raunakgroupmanager.drawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class AdapterDrawerList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so the adapter reports zero rows until setData is called.
     */
    private ArrayList<DrawerModel> list = new ArrayList<>();

    private Context mContext;

    public AdapterDrawerList(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored on each model is what onCreateViewHolder receives, so a model whose
        // viewType is 100002 becomes a divider row.
        return list.get(position).viewType;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DrawerModel result = list.get(position);
        // Divider holders get nothing bound, since their layout has no views to fill.
        if (viewHolder instanceof DrawerViewHolder) {
            DrawerViewHolder holder = (DrawerViewHolder) viewHolder;
            AndroidUtils.setText(holder.mTvLabel, result.title);
            AndroidUtils.setOnClickListener(holder.llDrawerMenuContainer, result.clickListener);
            // Both branches set a color because a recycled holder keeps the background of the item
            // it showed before.
            if (result.selected) {
                AndroidUtils.setBackgroundColor(mContext, holder.llDrawerMenuContainer, R.color.drawer_selected_item_bg);
            } else {
                AndroidUtils.setBackgroundColor(mContext, holder.llDrawerMenuContainer, R.color.app_theme);
            }
            AndroidUtils.setTextColor(mContext, holder.mTvLabel, R.color.white);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100002 is the divider view type; every other type is a menu entry
        if (viewType != 100002) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_list, parent, false);
            return new DrawerViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_list_divider, parent, false);
            return new DrawerViewHolderDivider(view);
        }
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list are what the
     * adapter reads.
     */
    public void setData(ArrayList<DrawerModel> list) {
        this.list = list;
    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llDrawerMenuContainer;


        private TextView mTvLabel;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            llDrawerMenuContainer = itemView.findViewById(R.id.llDrawerMenuContainer);
            mTvLabel = itemView.findViewById(R.id.tvLabel);
        }
    }

    public class DrawerViewHolderDivider extends RecyclerView.ViewHolder {

        public DrawerViewHolderDivider(View itemView) {
            super(itemView);
        }
    }

}
