/*
 * Binds award models to rows of the award list and opens the details screen when a row is tapped.
 * setData swaps in a new list and redraws, and onCreateViewHolder inflates item_award.
 * onBindViewHolder fills the ViewHolder's image and texts and sets the row's click listener.
 */
package com.ixneto.raunakgroupmanager.award;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class AdapterAwards extends RecyclerView.Adapter<AdapterAwards.ViewHolder>
{
    /**
     * Used for inflating rows, loading images and starting the details screen. The click handler
     * casts it to Activity, so the adapter must be built with an Activity, as ActivityAward does.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private ArrayList<ModelAward> dataList = new ArrayList<>();

    public AdapterAwards(Context context)
    {
        this.context = context;
    }


    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final ModelAward modelAward = dataList.get(position);
        ImageLoad.setImage(context, modelAward.media, holder.image);
        AndroidUtils.setText(holder.name, modelAward.awardName);
        AndroidUtils.setText(holder.date, modelAward.date);
        AndroidUtils.setText(holder.description, modelAward.awardDescription);
        // A new listener is made at each bind and captures the model at this position, so a
        // recycled row opens the award it currently shows.
        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AndroidUtils.startActivity((Activity)context, ActivityAwardDetails.getIntent(context, modelAward));
            }
        };

        AndroidUtils.setOnClickListener(holder.containerLayout, onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_award, parent, false);
        return new ViewHolder(view);
    }

    public void setData(ArrayList<ModelAward> dataList)
    {
        // The given list is kept as is rather than copied, and notifyDataSetChanged rebinds every
        // visible row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout containerLayout = null;
        ImageView image = null;
        TextView name = null;
        TextView date = null;
        TextView description = null;

        public ViewHolder(View itemView)
        {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.llAwardContainer);
            image = itemView.findViewById(R.id.imgAward);
            name = itemView.findViewById(R.id.tvAwardName);
            date = itemView.findViewById(R.id.tvAwardDate);
            description = itemView.findViewById(R.id.tvAwardDesc);
        }
    }
}
