/*
 * Binds the redeemable offers to RecyclerView cards. setData stores the user's available credits
 * and the offer list, then refreshes. onBindViewHolder fills each card and highlights offers whose
 * minimum the credits reach. Taps go back to the host through CardOnClickCallback along with the
 * stored credit count. The list is empty until setData is called.
 */
package com.ixneto.raunakgroupmanager.referral.redeem;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel.DataRedeem;
import com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel.UserReferralRedeemableDatum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RedeemRecyclerAdapter extends RecyclerView.Adapter<RedeemRecyclerAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before data arrives; setData replaces it with the
     * model's list, which must not be null.
     */
    private ArrayList<UserReferralRedeemableDatum> userReferralRedeemableData = new ArrayList<>();
    /**
     * Kept from setData and passed with every card tap, so it changes only when setData runs
     * again.
     */
    private int totalPoints;
    private Context context;
    private CardOnClickCallback cardOnClickCallback;

    RedeemRecyclerAdapter(Context context) {
        this.context = context;
        // The context must implement CardOnClickCallback, or this cast throws.
        cardOnClickCallback = (CardOnClickCallback) context;
    }

    @Override
    public int getItemCount() {
        return userReferralRedeemableData.size();
    }

    @Override
    public void onBindViewHolder(RedeemRecyclerAdapter.ViewHolder holder, final int position) {
        holder.descTitleTextView.setText(userReferralRedeemableData.get(position).getTitle());
        holder.descTextView.setText(userReferralRedeemableData.get(position).getDescription());
        // The placeholder logo shows while the image loads.
        Picasso.with(context).load(userReferralRedeemableData.get(position).getMediaUrl()).placeholder(R.drawable.raunak_logo).fit().centerCrop().into(holder.descImageView);
        // With 1,000 credits and a minimum of 1,200 the card gets no highlight; at 1,200 or more
        // it does.
        if (totalPoints >= userReferralRedeemableData.get(position).getMinimumRedeemablePoints()) {
            holder.claimRewardView.setBackgroundResource(R.color.colorPrimary);
            holder.claimRewardTextView.setVisibility(View.VISIBLE);
        } else {
            // Both branches set both views because holders are recycled; passing 0 clears a
            // highlight left by an earlier bind.
            holder.claimRewardView.setBackgroundResource(0);
            holder.claimRewardTextView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures that bind's position, so a tap passes
        // the offer shown at that time.
        holder.itemCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardOnClickCallback.cardClicked(totalPoints, userReferralRedeemableData.get(position));
            }
        });
    }

    @Override
    public RedeemRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_recycler_item, parent, false);
        return new ViewHolder(v);
    }

    public void setData(DataRedeem dataRedeem) {
        totalPoints = dataRedeem.getAvailableReferralCredits();
        userReferralRedeemableData = dataRedeem.getUserReferralRedeemableData();
        // Redraws every card, since both the list and the highlight threshold may have changed.
        notifyDataSetChanged();
    }

    public interface CardOnClickCallback {
        void cardClicked(int totalPoints, UserReferralRedeemableDatum userReferralRedeemableDatum);
    }

    /**
     * Caches the card's child views once per inflated item so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemCardView;
        private CustomTextView descTitleTextView, descTextView, claimRewardTextView;
        private View claimRewardView;
        private ImageView descImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCardView = (CardView) itemView.findViewById(R.id.itemCardView);
            claimRewardView = itemView.findViewById(R.id.claimRewardView);
            descTextView = (CustomTextView) itemView.findViewById(R.id.descTextView);
            descTitleTextView = (CustomTextView) itemView.findViewById(R.id.descTitleTextView);
            claimRewardTextView = (CustomTextView) itemView.findViewById(R.id.claimRewardTextView);
            descImageView = (ImageView) itemView.findViewById(R.id.descImageView);
        }
    }

}
