/*
 * Lists ProfileBuildingInfo entries as "building, project" rows with a grievance count. Tapping a
 * row opens a screen chosen by the current user's role: ActivityIssueList with a "builder"
 * argument for builder employees, otherwise ActivityAdminProjectOption. Both intents carry "3",
 * true, the building id and the "building_id" key. The context given to the constructor must be an
 * Activity, because the click handler casts it to one.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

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
import com.ixneto.raunakgroupmanager.award.ActivityAdminProjectOption;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.ProfileBuildingInfo;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;

import java.util.ArrayList;

public class AdapterResidentialPropertyItemBuildingGeneric extends
        RecyclerView.Adapter<AdapterResidentialPropertyItemBuildingGeneric.Holder> {
	private ArrayList<ProfileBuildingInfo> list = new ArrayList<>();
	private Context context;

	public AdapterResidentialPropertyItemBuildingGeneric(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		ProfileBuildingInfo building = list.get(position);
		// A row for building "Tower 1" in project "Park View" reads "Tower 1, Park View"; a null
		// field is printed as "null" by string concatenation.
		AndroidUtils.setText(holder.nameText, building.building_name + ", " + building.project_name);
		AndroidUtils.setText(holder.issueCount, building.building_grievance_count);
		// The building travels in the view tag, so the listener reads the item bound most recently
		// to that recycled row instead of capturing a variable.
		holder.container.setTag(building);
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileBuildingInfo building = (ProfileBuildingInfo) v.getTag();
				// The role is checked when the row is tapped, not when it is bound, so it reflects
				// the user information held at that moment.
				if (UserInformationManager.getInstance().isBuilderEmployee()) {
					AndroidUtils.startActivity((Activity) context, ActivityIssueList.getIntent(context,
					        "3", true, building.building_id, "building_id",
					        "builder"));
				} else {
					AndroidUtils.startActivity((Activity) context, ActivityAdminProjectOption.getIntent(context,
					        "3", true, building.building_id, "building_id"));
				}
			}
		});
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_user_residential_property_home_manager, parent,
		        false);
		return new Holder(view);
	}

	/**
	 * Replaces the list reference and refreshes all rows; a null list would make getItemCount
	 * throw.
	 */
	public void setData(ArrayList<ProfileBuildingInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Finds the row views once per inflation, including the count view that is filled from the
	 * building's grievance count.
	 */
	class Holder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView nameText;
		TextView issueCount;
		LinearLayout container;

		public Holder(View itemView) {
			super(itemView);
			issueCount = (TextView) itemView.findViewById(R.id.issueCount);
			container = (LinearLayout) itemView.findViewById(R.id.llResidentialItemContainer);
			icon = (ImageView) itemView.findViewById(R.id.imgResidentialItem);
			nameText = (TextView) itemView.findViewById(R.id.tvResidentialItemName);
		}
	}
}
