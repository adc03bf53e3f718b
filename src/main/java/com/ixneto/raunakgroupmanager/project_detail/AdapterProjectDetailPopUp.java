/*
 * Lists popup rows in a RecyclerView. Each row shows a PopUpItem's label and icon and runs that
 * item's own click listener. Selected items are drawn in the app theme color and all others in
 * black, with the color applied to both icon and label.
 */
package com.ixneto.raunakgroupmanager.project_detail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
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

public class AdapterProjectDetailPopUp extends RecyclerView.Adapter<AdapterProjectDetailPopUp.ViewHolder> {

    private Context mContext;
    private ArrayList<PopUpItem> list = new ArrayList<>();

    public AdapterProjectDetailPopUp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PopUpItem popUpItem = list.get(position);
        AndroidUtils.setText(holder.detailName, popUpItem.text);
        ImageLoad.setImageResource(mContext, popUpItem.imageResource, holder.detailImage);

        int colorResId;
        if (popUpItem.selected) {
            colorResId = R.color.app_theme;
            // MULTIPLY multiplies each pixel by the tint, so white areas of the icon take on the
            // tint color while black areas stay black.
            holder.detailImage.setColorFilter(ContextCompat.getColor(mContext, colorResId), PorterDuff.Mode.MULTIPLY);
        } else {
            colorResId = R.color.black;
            holder.detailImage.setColorFilter(ContextCompat.getColor(mContext, colorResId), PorterDuff.Mode.MULTIPLY);
        }
        // The same resource id chosen above colors the label, so text and icon always match.
        AndroidUtils.setTextColor(mContext, holder.detailName, colorResId);
        // Rebinding replaces the listener, so a recycled row always runs the click action of the
        // item now bound to it.
        AndroidUtils.setOnClickListener(holder.detailContainer, popUpItem.onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewChild = LayoutInflater.from(mContext).inflate(R.layout.item_project_detail_popup, parent, false);
        return new ViewHolder(viewChild);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. A caller that changes the
     * data after the list is shown must call notifyDataSetChanged itself.
     */
    public void setData(ArrayList<PopUpItem> data) {
        this.list = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout detailContainer;
        ImageView detailImage;
        TextView detailName;

        public ViewHolder(View itemView) {
            super(itemView);
            detailContainer = (LinearLayout) itemView.findViewById(R.id.llProjectDetailContainer);
            detailImage = (ImageView) itemView.findViewById(R.id.imgDetail);
            detailName = (TextView) itemView.findViewById(R.id.txtDetailName);
        }
    }
}
