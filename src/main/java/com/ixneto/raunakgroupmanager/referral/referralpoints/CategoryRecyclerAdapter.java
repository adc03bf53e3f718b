/*
 * Lists referral categories with their name, referral count and points, and reports taps through
 * CategoryOnClickCallback. The host passes itself as the context, and the constructor casts it to
 * the callback. setData swaps in the category list and redraws, and each row's click then calls
 * back with the category bound to that row.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.referral.referralpoints.Model.Category;

import java.util.ArrayList;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.ViewHolder> {

    private ArrayList<Category> categoryArrayList = new ArrayList<>();
    private CategoryOnClickCallback categoryOnClickCallback;

    CategoryRecyclerAdapter(Context context) {
        // The cast throws ClassCastException when the context does not implement
        // CategoryOnClickCallback, so only such a host can build this adapter.
        categoryOnClickCallback = (CategoryOnClickCallback) context;
    }

    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final Category category = categoryArrayList.get(position);
        viewHolder.nameTextView.setText(category.getName());
        // The singular form is used only for exactly one: 1 gives "1 referral", while 0 gives "0
        // referrals" and 3 gives "3 referrals".
        viewHolder.countTextView.setText(category.getReferralCount() == 1 ? "1 referral" : category.getReferralCount() + " referrals");
        viewHolder.pointsTextView.setText(AndroidUtils.getFormattedAmountStr(category.getPoints(), "#,##,###"));
        // A new listener is set on every bind and captures that bind's category, so a recycled row
        // reports the item it now shows, not an earlier one.
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryOnClickCallback.categoryClicked(category);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_referral_points, viewGroup, false);

        return new ViewHolder(itemView);
    }

    public void setData(ArrayList<Category> categoryArrayList) {
        // The list is kept by reference and must not be null, since getItemCount reads its size.
        this.categoryArrayList = categoryArrayList;
        notifyDataSetChanged();
    }

    public interface CategoryOnClickCallback {
        void categoryClicked(Category category);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemContainer;
        private CustomTextView nameTextView, countTextView, pointsTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.itemContainer);
            nameTextView = (CustomTextView) itemView.findViewById(R.id.nameTextView);
            countTextView = (CustomTextView) itemView.findViewById(R.id.countTextView);
            pointsTextView = (CustomTextView) itemView.findViewById(R.id.pointsTextView);
        }
    }
}
