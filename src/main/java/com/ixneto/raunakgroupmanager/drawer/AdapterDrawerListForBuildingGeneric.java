package com.ixneto.raunakgroupmanager.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.award.ActivityAdminProjectOption;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.ProfileBuildingInfo;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;

import java.util.ArrayList;

public class AdapterDrawerListForBuildingGeneric extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so the adapter reports zero rows until setData is called.
     */
    private ArrayList<ProfileBuildingInfo> list = new ArrayList<>();

    private Context mContext;

    public AdapterDrawerListForBuildingGeneric(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored on each entry picks the layout in onCreateViewHolder.
        return list.get(position).type;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ProfileBuildingInfo result = list.get(position);
        if (viewHolder instanceof DrawerViewHolder) {
            DrawerViewHolder holder = (DrawerViewHolder) viewHolder;

            String buildingName = result.building_name;
            // The label joins the two names with a comma, so "Tower A" with project "Green Park"
            // shows "Tower A, Green Park", while an empty project name leaves just "Tower A".
            if (!TextUtils.isEmpty(result.project_name))
                buildingName = buildingName + ", " + result.project_name;

            AndroidUtils.setText(holder.mTvLabel, buildingName);
            // Both branches set a color because a recycled holder keeps the background of the
            // entry it showed before.
            if (result.isSelected) {
                AndroidUtils.setBackgroundColor(mContext, holder.llDrawerMenuContainer, R.color.drawer_selected_item_bg);
            } else {
                AndroidUtils.setBackgroundColor(mContext, holder.llDrawerMenuContainer, R.color.app_theme);
            }
            AndroidUtils.setTextColor(mContext, holder.mTvLabel, R.color.white);

            // The badge background is set again on every bind, and the count text goes through
            // setTextGoneIfBlank.
            holder.tvIssueCount.setBackgroundResource(R.drawable.shape_circled_white);
            AndroidUtils.setTextGoneIfBlank(holder.tvIssueCount, result.building_grievance_count);

            // The bound entry is stored as the row's tag so that the click handler reads the entry
            // from the tapped view instead of from an adapter position.
            holder.llDrawerMenuContainer.setTag(result);
            // A new listener is installed on each bind, and it replaces the one left on a recycled
            // holder by its previous entry.
            holder.llDrawerMenuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Casting mContext to DrawerActivity requires the adapter to be hosted by
                        // one; on any other context the cast throws and the catch below swallows
                        // it, so the tap does nothing.
                        ProfileBuildingInfo item = (ProfileBuildingInfo) view.getTag();

                        ((DrawerActivity) mContext).mDuoDrawerLayout
                                .closeDrawer(GravityCompat.START);
                        // Only the host type decides how the screen is launched; the intent is
                        // built the same way in both branches.
                        if (mContext instanceof ActivityAdminDashBoard) {
                            Intent intent;
                            // Builder employees get the issue list with the entry's paramsTyes
                            // added; everyone else gets the project option screen. Both receive
                            // "3", true, the building_id and the key "building_id".
                            if (UserInformationManager.getInstance().isBuilderEmployee())
                                intent = ActivityIssueList.getIntent(mContext, "3"
                                        , true, item.building_id, "building_id", item.paramsTyes);
                            else
                                intent = ActivityAdminProjectOption.getIntent(mContext, "3"
                                        , true, item.building_id, "building_id");
                            AndroidUtils.startActivity((Activity) mContext, intent);
                        } else {
                            Intent intent;
                            if (UserInformationManager.getInstance().isBuilderEmployee())
                                intent = ActivityIssueList.getIntent(mContext, "3"
                                        , true, item.building_id, "building_id", item.paramsTyes);
                            else
                                intent = ActivityAdminProjectOption.getIntent(mContext, "3"
                                        , true, item.building_id, "building_id");
                            AndroidUtils.startActivityWithFinish((Activity) mContext, intent);
                        }
                    } catch (Exception e) {
                        // Any failure while closing the drawer, building the intent or starting
                        // the activity is only printed, and the drawer state is left as far as it
                        // got.
                        e.printStackTrace();
                    }

                }
            });


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1002 is the divider view type; every other type is a building entry
        if (viewType != ProfileBuildingInfo.TYPE_DIVIDER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_lis_home_manager, parent, false);
            return new DrawerViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_list_divider_for_issue_types, parent, false);
            return new DrawerViewHolderDivider(view);
        }
    }

    /**
     * Selection is recomputed only when the context is an Activity; on other contexts each entry
     * keeps the isSelected value it arrived with.
     */
    public void setData(ArrayList<ProfileBuildingInfo> list) {
        this.list = list;
        if (mContext instanceof Activity) {
            // The extra named as a project id is compared with each entry's building_id, not with
            // its project.
            String projectId = ((Activity) mContext).getIntent().getStringExtra("EXTRA_PROJECT_ID");
            // Every entry is overwritten, so an earlier selection is cleared unless it still
            // matches, and more than one entry can be selected if several share the id.
            for (ProfileBuildingInfo item : list) {
                item.isSelected = TextUtils.compareStrings(projectId, item.building_id);
            }
        }
    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout llDrawerMenuContainer;

        private TextView mTvLabel, tvIssueCount;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            llDrawerMenuContainer = itemView.findViewById(R.id.llDrawerMenuContainer);
            mTvLabel = itemView.findViewById(R.id.tvLabel);
            tvIssueCount = itemView.findViewById(R.id.tvIssueCount);
        }
    }

    public class DrawerViewHolderDivider extends RecyclerView.ViewHolder {

        public DrawerViewHolderDivider(View itemView) {
            super(itemView);
        }
    }

}
