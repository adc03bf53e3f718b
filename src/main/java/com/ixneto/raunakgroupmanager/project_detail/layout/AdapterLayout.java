/*
 * Binds a list of Layout entries to RecyclerView rows. Each row shows the layout's name and a
 * swipeable pager of its plan images. onBindViewHolder builds a pager adapter from the row's plans
 * and links the row's TabLayout to the pager, so the tabs follow the pages. setData replaces the
 * whole list, and the caller must notify the adapter afterwards.
 */
package com.ixneto.raunakgroupmanager.project_detail.layout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class AdapterLayout extends RecyclerView.Adapter<AdapterLayout.ViewHolder> {

    private Context mContext;

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<Layout> list = new ArrayList<>();


    public AdapterLayout(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Layout layout = list.get(position);

        // A new pager adapter is made on every bind, so a recycled row never keeps the plans of
        // the row it showed before.
        AdapterLayoutPlan adapter = new AdapterLayoutPlan(mContext);
        adapter.setData(layout.plans);
        holder.layoutPager.setAdapter(adapter);
        holder.layoutTab.setupWithViewPager(holder.layoutPager, true);

        AndroidUtils.setText(holder.layoutName, layout.name);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_detail_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the given list by reference and does not notify; FragmentLayout calls
     * notifyDataSetChanged right after calling this.
     */
    public void setData(ArrayList<Layout> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView layoutName;
        ViewPager layoutPager;
        TabLayout layoutTab;


        public ViewHolder(View itemView) {
            super(itemView);
            layoutName = (TextView) itemView.findViewById(R.id.tvLayoutName);
            layoutPager = (ViewPager) itemView.findViewById(R.id.pagerLayout);
            layoutTab = (TabLayout) itemView.findViewById(R.id.pagerTab);
        }
    }
}
