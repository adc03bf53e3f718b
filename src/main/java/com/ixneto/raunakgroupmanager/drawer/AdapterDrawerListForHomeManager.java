/*
 * A RecyclerView adapter that lists Project entries in the drawer, each row showing the project
 * name, an issue-count badge and a selected or unselected background. No getItemViewType override
 * is present, so every row uses the same home-manager row layout. setData stores the list and,
 * only when the host is ActivityIssueList, marks the project whose id matches the EXTRA_PROJECT_ID
 * intent extra. Tapping a row closes the hosting DrawerActivity's drawer and opens
 * ActivityIssueList for that project, stacking it over ActivityAdminDashBoard and using
 * startActivityWithFinish on any other host.
 */
package com.ixneto.raunakgroupmanager.drawer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;

import java.util.ArrayList;

public class AdapterDrawerListForHomeManager extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so the adapter reports zero rows until setData is called.
     */
    private ArrayList<Project> list = new ArrayList<>();

    private Context mContext;

    public AdapterDrawerListForHomeManager(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The entry is final because the click listener below captures it directly; each bind
        // installs a fresh listener, so a recycled row always opens the project it currently
        // shows.
        final Project result = list.get(position);
        if (viewHolder instanceof DrawerViewHolder) {
            DrawerViewHolder holder = (DrawerViewHolder) viewHolder;

            AndroidUtils.setText(holder.mTvLabel, result.name);
            // Both branches set a color because a recycled holder keeps the background of the
            // project it showed before.
            if (result.isSelected) {
                AndroidUtils.setBackgroundColor(mContext, holder.llDrawerMenuContainer, R.color.drawer_selected_item_bg);
            } else {
                AndroidUtils.setBackgroundColor(mContext, holder.llDrawerMenuContainer, R.color.app_theme);
            }
            AndroidUtils.setTextColor(mContext, holder.mTvLabel, R.color.white);

            holder.tvIssueCount.setBackgroundResource(R.drawable.shape_circled_white);
            // Unlike the building adapter, the count is set as plain text and the badge is not
            // hidden when the count is blank.
            AndroidUtils.setText(holder.tvIssueCount, result.IssueCount);

            holder.llDrawerMenuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cast needs the host to be a DrawerActivity; otherwise it throws, the
                    // catch only prints the exception, and the tap has no effect.
                    try {
                        ((DrawerActivity) mContext).mDuoDrawerLayout
                                .closeDrawer(GravityCompat.START);
                        // Both branches pass the same arguments, "3", true, the project id, the
                        // key "project_id" and "builder", and differ only in how the activity is
                        // started.
                        if (mContext instanceof ActivityAdminDashBoard) {
                            AndroidUtils.startActivity((Activity) mContext, ActivityIssueList.getIntent(mContext, "3"
                                    , true, result.id, "project_id", "builder"));
                        } else {
                            AndroidUtils.startActivityWithFinish((Activity) mContext, ActivityIssueList.getIntent(mContext, "3"
                                    , true, result.id, "project_id", "builder"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the menu-row layout, since no type check is made here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_lis_home_manager, parent, false);
            return new DrawerViewHolder(view);
    }

    public void setData(ArrayList<Project> list) {
        this.list = list;
        // On any host other than ActivityIssueList, the projects keep whatever isSelected values
        // they already had.
        if (mContext instanceof ActivityIssueList) {
            String projectId = ((Activity) mContext).getIntent().getStringExtra("EXTRA_PROJECT_ID");
            // Every project is overwritten, which clears an earlier selection unless its id still
            // matches the extra.
            for (Project item : list) {
                item.isSelected = TextUtils.compareStrings(projectId, item.id);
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
