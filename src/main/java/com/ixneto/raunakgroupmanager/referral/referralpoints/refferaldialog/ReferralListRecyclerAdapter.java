/*
 * Shows each DataReferralDialog entry as a row with name, mobile number and email, and makes the
 * mobile number tappable to start a call through AndroidUtils.callIntent. Row count and contents
 * are read straight from the list handed to the constructor, so they follow that list.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog.model.DataReferralDialog;

import java.util.ArrayList;

public class ReferralListRecyclerAdapter extends RecyclerView.Adapter<ReferralListRecyclerAdapter.ViewHolder>{

    /**
     * Not copied; getItemCount and every bind read this same list, so it must be non-null.
     */
    private ArrayList<DataReferralDialog> dataReferralDialogArrayList;

    public ReferralListRecyclerAdapter(ArrayList<DataReferralDialog> dataReferralDialogArrayList){
        this.dataReferralDialogArrayList = dataReferralDialogArrayList;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        CustomTextView nameTextView, mobileTextView, emailTextView;

        public ViewHolder(View view) {
            super(view);
            nameTextView = (CustomTextView) view.findViewById(R.id.nameTextView);
            mobileTextView = (CustomTextView) view.findViewById(R.id.mobileTextView);
            emailTextView = (CustomTextView) view.findViewById(R.id.emailTextView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_points_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameTextView.setText(dataReferralDialogArrayList.get(position).getName());
        holder.mobileTextView.setText(dataReferralDialogArrayList.get(position).getMobileNo());
        // Stores the bound position on the view so the click handler reads the row this holder
        // shows at tap time, even after the holder is rebound to another position.
        holder.mobileTextView.setTag(position);
        holder.mobileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the outer position; the Integer tag set during binding unboxes here.
                int position = (int) v.getTag();
                String mobileNo = dataReferralDialogArrayList.get(position).getMobileNo();
                AndroidUtils.callIntent(v.getContext(), mobileNo);
            }
        });
        holder.emailTextView.setText(dataReferralDialogArrayList.get(position).getEmail());
    }

    @Override
    public int getItemCount() {
        return dataReferralDialogArrayList.size();
    }
}
