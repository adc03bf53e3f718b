/*
 * Drawer adapter that lists buildings with their issue counts and highlights the selected one.
 * Tapping a row closes the drawer and opens the issue list for that building. onCreateViewHolder
 * inflates the same layout into a DrawerViewHolder whatever the view type. setData marks the
 * selection only when the host is ActivityIssueList, by comparing that screen's EXTRA_PROJECT_ID
 * extra with each building id. Click handling casts the context to DrawerActivity, and any
 * exception is caught and printed.
 */
package com.ixneto.raunakgroupmanager.admin;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;

import java.util.ArrayList;

public class AdapterBuilderBuildingEmployeeForDrawer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Building> list = new ArrayList<>();
    private Context mContext;

    public AdapterBuilderBuildingEmployeeForDrawer(Context context) {
        this.mContext = context;
    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvLabel;
        private RelativeLayout llDrawerMenuContainer;
        private TextView tvIssueCount;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            llDrawerMenuContainer = (RelativeLayout) itemView.findViewById(R.id.llDrawerMenuContainer);
            mTvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvIssueCount = (TextView) itemView.findViewById(R.id.tvIssueCount);
        }
    }

    public class DrawerViewHolderDivider extends RecyclerView.ViewHolder {

        public DrawerViewHolderDivider(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same drawer item layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_lis_home_manager, parent, false);
        return new DrawerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Building buildingInfo = list.get(position);
        // Always true here, because onCreateViewHolder builds only DrawerViewHolder.
        if (holder instanceof DrawerViewHolder) {
            DrawerViewHolder drawerHolder = (DrawerViewHolder) holder;
            AndroidUtils.setText(drawerHolder.mTvLabel, buildingInfo.name);
            // A selected building gets the drawer_selected_item_bg colour and every other building
            // gets app_theme; the label is white in both cases.
            AndroidUtils.setBackgroundColor(mContext, drawerHolder.llDrawerMenuContainer, buildingInfo.isSelected ? R.color.drawer_selected_item_bg : R.color.app_theme);
            AndroidUtils.setTextColor(this.mContext, drawerHolder.mTvLabel, R.color.white);
            drawerHolder.tvIssueCount.setBackgroundResource(R.drawable.shape_circled_white);
            AndroidUtils.setText(drawerHolder.tvIssueCount, buildingInfo.IssueCount);

            drawerHolder.llDrawerMenuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((DrawerActivity) mContext).mDuoDrawerLayout.closeDrawer(Gravity.START);
                        // The dashboard host uses plain startActivity. Any other host, such as an
                        // issue list already open, uses startActivityWithFinish with the same
                        // building arguments.
                        if(mContext instanceof ActivityAdminDashBoard) {
                            AndroidUtils.startActivity((Activity) mContext,
                                    ActivityIssueList.getIntent(mContext,
                                            "2",
                                            true,
                                            buildingInfo.id,
                                            "building_id",
                                            "builder"));
                        }else{
                            AndroidUtils.startActivityWithFinish((Activity) mContext,
                                    ActivityIssueList.getIntent(mContext,
                                            "2",
                                            true,
                                            buildingInfo.id,
                                            "building_id",
                                            "builder"));
                        }
                    } catch (Exception e) {
                        // Any failure during the click is only printed, and the tap does nothing
                        // further.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The selection flags are written into the Building objects themselves, so any other holder of
     * those objects sees the same flags.
     */
    public void setData(ArrayList<Building> data) {
        this.list = data;
        if (mContext instanceof ActivityIssueList) {
            // The selected building is read from the host screen's EXTRA_PROJECT_ID extra. For
            // example, an extra of "12" marks the building whose id TextUtils.compareStrings
            // matches with "12".
            String projectId = ((Activity) mContext).getIntent().getStringExtra("EXTRA_PROJECT_ID");
            for (Building building : data) {
                // Every building's flag is overwritten, so a selection left from earlier data is
                // cleared.
                building.isSelected = TextUtils.compareStrings(projectId, building.id);
            }
        }
    }
}
