/*
 * Binds FAQ entries to rows that show a title and an HTML description with clickable links. The
 * adapter starts with an empty list. setData swaps in the caller's list by reference and redraws
 * every row, so the list passed in must not be null, because getItemCount reads its size.
 */
package com.ixneto.raunakgroupmanager.referral.faq;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.referral.faq.model.FaqData;

import java.util.ArrayList;

public class FaqRecyclerAdapter extends RecyclerView.Adapter<FaqRecyclerAdapter.ViewHolder> {

    private ArrayList<FaqData> faqDataArrayList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return faqDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.titleTextView.setText(faqDataArrayList.get(position).getTermsTitle());
        // The description is treated as HTML, and link clicks are enabled on every bind so anchors
        // in it can be followed.
        AndroidUtils.setHTMLText(viewHolder.descTextView, faqDataArrayList.get(position).getTermsDescription());
        AndroidUtils.enableTextViewLinkClick(viewHolder.descTextView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_referral_faq, viewGroup, false);

        return new ViewHolder(itemView);
    }

    public void setData(ArrayList<FaqData> faqDataArrayList) {
        this.faqDataArrayList = faqDataArrayList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the two text views once per inflated row, so binding does no further findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView titleTextView, descTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = (CustomTextView) itemView.findViewById(R.id.titleTextView);
            descTextView = (CustomTextView) itemView.findViewById(R.id.descTextView);
        }
    }
}
