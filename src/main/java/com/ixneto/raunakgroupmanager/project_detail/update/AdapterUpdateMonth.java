/*
 * Lists updates grouped by month: each row shows a month title above its own nested grid of
 * photos. FragmentUpdate passes the month groups in through setData. On each bind, a fresh
 * AdapterUpdateImagesList is built from that row's UpdateModelMonth and attached with a two-column
 * grid layout.
 */
package com.ixneto.raunakgroupmanager.project_detail.update;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.ItemDecorationAlbumColumns;

import java.util.ArrayList;

public class AdapterUpdateMonth extends RecyclerView.Adapter<AdapterUpdateMonth.ViewHolder> {

    private ArrayList<UpdateModelMonth> list = new ArrayList<>();
    private Context context;

    public AdapterUpdateMonth(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous month's photos.
        AdapterUpdateImagesList adapterUpdateImagesList = new AdapterUpdateImagesList(context);
        adapterUpdateImagesList.setData(list.get(position).updates);
        // The two columns are fixed here, while the spacing decoration takes its column count from
        // R.integer.update_list_preview_columns, not from this value.
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        holder.updateList.setLayoutManager(layoutManager);
        if (holder.updateList.getAdapter() == null) // a recycled holder's list has its decoration already
            holder.updateList.addItemDecoration(new ItemDecorationAlbumColumns(
                    context.getResources().getDimensionPixelSize(R.dimen.update_list_spacing),
                    context.getResources().getInteger(R.integer.update_list_preview_columns)));
        holder.updateList.setAdapter(adapterUpdateImagesList);
        // setData on the inner adapter does not notify, so this call is what makes the grid draw
        // the new month's photos.
        adapterUpdateImagesList.notifyDataSetChanged();

        AndroidUtils.setText(holder.monthName, list.get(position).monthTitle);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_detail_update_view_month_wise, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the list by reference without notifying; FragmentUpdate calls notifyDataSetChanged
     * right after.
     */
    public void setData(ArrayList<UpdateModelMonth> updateModels) {
        this.list = updateModels;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView monthName;
        RecyclerView updateList;

        public ViewHolder(View itemView) {
            super(itemView);

            monthName = (TextView) itemView.findViewById(R.id.tvMonthName);
            updateList  = (RecyclerView) itemView.findViewById(R.id.rvMonthUpdateList);
        }

    }
}
