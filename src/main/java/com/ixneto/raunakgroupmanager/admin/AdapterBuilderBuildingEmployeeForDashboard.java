/*
 * RecyclerView adapter that shows each building as a dashboard card with its name and issue count.
 * Tapping a card opens the issue list for that building. setData replaces the whole list and
 * redraws every row.
 */
package com.ixneto.raunakgroupmanager.admin;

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
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;

import java.util.ArrayList;

public class AdapterBuilderBuildingEmployeeForDashboard extends RecyclerView.Adapter<AdapterBuilderBuildingEmployeeForDashboard.Holder> {

    /**
     * Starts empty, so the adapter shows no rows until setData is called.
     */
    private ArrayList<Building> list = new ArrayList<>();
    private Context context;

    public AdapterBuilderBuildingEmployeeForDashboard(Context context) {
        this.context = context;
    }

    @Override
    public AdapterBuilderBuildingEmployeeForDashboard.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
         // The context must be an Activity, because the click handler casts it to start the issue
         // list.
         return new AdapterBuilderBuildingEmployeeForDashboard.Holder(LayoutInflater.from(context).inflate(R.layout.item_user_residential_property_home_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterBuilderBuildingEmployeeForDashboard.Holder holder, int position) {

        Building buildingInfo = list.get(position);

        // The label is the building name followed directly by the project name, with no separator:
        // "Tower A" and "Greens" give "Tower AGreens". A null or empty part adds nothing.
        String name = "";

        if (buildingInfo != null) {

            if (TextUtils.isEmpty(buildingInfo.name)) {
                name = "";
            } else {
                name = buildingInfo.name;
            }

            if (buildingInfo.project != null) {
                name += TextUtils.isEmpty(buildingInfo.project.name) ? "" : buildingInfo.project.name;
            }


        }
        AndroidUtils.setText(holder.itemNameView, name);
        AndroidUtils.setText(holder.issueCountView, buildingInfo.IssueCount);
        // The building is stored as the view's tag, so the click reads the building bound to that
        // view when it is tapped.
        holder.itemContainer.setTag(buildingInfo);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Building buildingInfo = (Building) v.getTag();

                // Opens the issue list for the tapped building's id, with the same fixed arguments
                // that the drawer adapter passes.
                AndroidUtils.startActivity((Activity) context,
                        ActivityIssueList.getIntent(context,
                                "2",
                                true,
                                buildingInfo.id,
                                "building_id",
                                "builder"));

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    public void setData(ArrayList<Building> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per inflated item; itemImage is looked up but not set during
     * binding.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView issueCountView;
        LinearLayout itemContainer;
        ImageView itemImage;
        TextView itemNameView;

        public Holder(View itemView) {
            super(itemView);
            issueCountView= (TextView) itemView.findViewById(R.id.issueCount);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.llResidentialItemContainer);
            itemImage = (ImageView) itemView.findViewById(R.id.imgResidentialItem);
            itemNameView = (TextView) itemView.findViewById(R.id.tvResidentialItemName);
        }
    }
}
