/*
 * Binds each ReferralHistory entry to one history_recycler_item row: name, reformatted date,
 * points, and a credit or debit style chosen from the entry's type. The list starts empty and is
 * replaced as a whole through setData, which then redraws every row. ViewHolder looks up the row
 * views once, so binding only sets values.
 */
package com.ixneto.raunakgroupmanager.referral.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.referral.history.model.ReferralHistory;

import java.util.ArrayList;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder> {

    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before setData runs.
     */
    private ArrayList<ReferralHistory> referralHistoryArrayList = new ArrayList<>();
    /**
     * Supplies the string and color resources used while binding.
     */
    private Context context;

    HistoryRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return referralHistoryArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.nameTextView.setText(referralHistoryArrayList.get(position).getName());
        // Converts the stored "yyyy-MM-dd HH:mm:ss" string into the "MMM dd,yyyy" display form;
        // this is the same input pattern the activity's comparator sorts on.
        viewHolder.dateTextView.setText(AndroidUtils.getDateInRequiredFormat(referralHistoryArrayList.get(position).getTranscationDate(), "yyyy-MM-dd HH:mm:ss", "MMM dd,yyyy"));

        // Type "2" marks a redemption: red circle, the entry's status text and the redeemed label.
        // Any other value, including null, gets the green credit style with the history alias as
        // the status.
        if ("2".equals(referralHistoryArrayList.get(position).getType())) {
            viewHolder.imageView.setImageResource(R.drawable.ic_filled_circle_red_border);
            viewHolder.statusTextView.setText(referralHistoryArrayList.get(position).getStatus());

            // The color int is passed as a decimal string into the format resource, and the result
            // is rendered as HTML.
            viewHolder.creditDebitTextView.setText(
                    AndroidUtils.getHtmlText(context.getString(R.string.history_pts_redeemed,
                            String.valueOf(context.getResources().getColor(R.color.red))))
            );
        } else {
            viewHolder.imageView.setImageResource(R.drawable.ic_filled_circle_green_border);
            viewHolder.statusTextView.setText(referralHistoryArrayList.get(position).getAlias_for_history());

            viewHolder.creditDebitTextView.setText(
                    AndroidUtils.getHtmlText(context.getString(R.string.history_pts,
                            String.valueOf(context.getResources().getColor(R.color.green))))
            );
        }
        viewHolder.pointsTextView.setText(
                AndroidUtils.getFormattedAmountStr(referralHistoryArrayList.get(position).getPoints(), "#,##,###"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.history_recycler_item, viewGroup, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends
            RecyclerView.ViewHolder {

        private CustomTextView pointsTextView, nameTextView, statusTextView, dateTextView;
        private TextView creditDebitTextView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            pointsTextView = (CustomTextView) itemView.findViewById(R.id.pointsTextView);
            nameTextView = (CustomTextView) itemView.findViewById(R.id.nameTextView);
            statusTextView = (CustomTextView) itemView.findViewById(R.id.statusTextView);
            dateTextView = (CustomTextView) itemView.findViewById(R.id.dateTextView);
            creditDebitTextView = (TextView) itemView.findViewById(R.id.creditDebitTextView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Keeps the caller's list object itself, not a copy, and notifyDataSetChanged rebinds all rows
     * because no finer change is reported.
     */
    public void setData(ArrayList<ReferralHistory> referralHistoryArrayList) {
        this.referralHistoryArrayList = referralHistoryArrayList;
        notifyDataSetChanged();
    }
}
