/*
 * Lists Project entries using the same row layout as the building adapter, showing each project's
 * name and issue count. Tapping a row opens ActivityAdminProjectOption for that project. The
 * intent arguments have the same shape as the building adapter's non-employee branch: "3", true,
 * the project id and the "building_id" key. The context must be an Activity for the cast in the
 * click handler.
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
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class AdapterResidentialPropertyItemHomeManager extends RecyclerView.Adapter<AdapterResidentialPropertyItemHomeManager.Holder> {
	private ArrayList<Project> list = new ArrayList<>();
	private Context context;

	public AdapterResidentialPropertyItemHomeManager(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// Final so the anonymous listener can capture it; each bind installs a new listener, so a
		// recycled row opens the project it currently shows.
		final Project project = list.get(position);
		AndroidUtils.setText(holder.nameText, project.name);
		AndroidUtils.setText(holder.issueCount, project.IssueCount);

		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The project id is passed under the "building_id" key, matching the key the
				// building adapter uses for the same screen.
				AndroidUtils.startActivity((Activity) context,
				        ActivityAdminProjectOption.getIntent(context, "3", true, project.id,
				                "building_id"));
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
	 * Swaps in the caller's list without copying and refreshes every row; the list must not be
	 * null.
	 */
	public void setData(ArrayList<Project> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row views found once when the row is inflated.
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
