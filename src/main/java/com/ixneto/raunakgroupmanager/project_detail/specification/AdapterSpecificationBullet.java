/*
 * Vertical list adapter that renders each description string of a specification as one bullet row.
 * AdapterSpecificationDetailPager creates one for each page and fills it through setData before
 * attaching it.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class AdapterSpecificationBullet extends RecyclerView.Adapter<AdapterSpecificationBullet.Holder> {

    private Context mContext;
    /**
     * Empty by default, so a page with no bullets shows no rows.
     */
    private ArrayList<String> list = new ArrayList<>();

    public AdapterSpecificationBullet(Context context) {
        this.mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_project_detail_specification_detail_bullet, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String model = list.get(position);
        AndroidUtils.setText(holder.bulletText, model);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list without notifying. That is enough here because the pager calls it before
     * attaching the adapter, so the first layout already sees the data.
     */
    public void setData(ArrayList<String> list) {
        this.list = list;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView bulletText;

        Holder(View itemView) {
            super(itemView);
            bulletText = (TextView) itemView.findViewById(R.id.tvSpecBulletPoint);
        }
    }
}
