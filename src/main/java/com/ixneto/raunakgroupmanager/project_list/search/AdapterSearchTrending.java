/*
 * RecyclerView adapter that shows the names in a TrendingData list and passes a clicked name to an
 * IOnUserDemandForResult. The one object given to the constructor serves both as the Context for
 * inflating rows and as the click listener.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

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

/**
 * {@link AdapterSearchTrending} lists the trending searches; a click searches for the clicked one.
 */
public class AdapterSearchTrending extends RecyclerView.Adapter<AdapterSearchTrending.ViewHolder> {

    private Context mContext;
    private ArrayList<TrendingData> mList = new ArrayList<>();
    private IOnUserDemandForResult iOnUserDemandForResult;

    /**
     * object must be both a Context and an IOnUserDemandForResult, or one of these casts throws
     * ClassCastException.
     */
    public AdapterSearchTrending(Object object) {
        mContext = (Context) object;
        iOnUserDemandForResult = (IOnUserDemandForResult) object;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // data is final, so the click listener set on this holder reports this row's name even
        // after the holder is later rebound.
        final TrendingData data = mList.get(position);
        AndroidUtils.setText(holder.nameText, data.name);
        AndroidUtils.setOnClickListener(holder.containerLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnUserDemandForResult.onUserDemandForResult(data.name);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_drop_down, parent, false));
    }

    public void setData(ArrayList<TrendingData> list) {
        // Keeps the caller's list itself rather than a copy and redraws every row; the list must
        // not be null, since getItemCount reads its size.
        mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout containerLayout;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.llProjectNameContainer);
            nameText = (TextView) itemView.findViewById(R.id.tvSearchItem);
        }
    }
}
