/*
 * Backs a spinner of CommonSpinnerItemModel entries. Position 0 uses a separate default layout,
 * and every other position uses the regular item layout. The Holder stored in each view's tag
 * records which layout the view was inflated from, so a recycled view of the wrong kind is
 * replaced with a fresh one. Rows after the first get a hint-coloured background when selected and
 * white otherwise.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class CommonSpinnerAdapter extends BaseAdapter {
	/**
	 * Public and returned as-is by getList, so callers that flip isSelected change what the next
	 * getView draws.
	 */
	public ArrayList<CommonSpinnerItemModel> list = new ArrayList<>();
	Context context;

	public CommonSpinnerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position serves as its id, so ids are not stable across setData calls.
		return position;
	}

	public ArrayList<CommonSpinnerItemModel> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// A fresh view picks its layout by position: the default layout for row 0, the item layout
		// for the rest.
		if (convertView == null) {
			holder = new Holder();
			if (position != 0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
				holder.nameView = (TextView) convertView.findViewById(R.id.tvProjectName);
				holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
				holder.isDefaultLayout = false;
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
				holder.nameView = (TextView) convertView.findViewById(R.id.tvProjectName);
				holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
				holder.isDefaultLayout = true;
			}
			convertView.setTag(holder);
		} else {
			// BaseAdapter reports a single view type by default, so any recycled view can arrive
			// here. For example, a view inflated for row 0 that is passed back for row 3 has
			// isDefaultLayout true and is replaced with a newly inflated item layout.
			holder = (Holder) convertView.getTag();
			if (position == 0) {
				if (!holder.isDefaultLayout) {
					holder = new Holder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
					holder.nameView = (TextView) convertView.findViewById(R.id.tvProjectName);
					holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
					holder.isDefaultLayout = true;
					convertView.setTag(holder);
				}
			} else {
				if (holder.isDefaultLayout) {
					holder = new Holder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
					holder.nameView = (TextView) convertView.findViewById(R.id.tvProjectName);
					holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
					holder.isDefaultLayout = false;
					convertView.setTag(holder);
				}

			}
		}
		AndroidUtils.setText(holder.nameView, list.get(position).name);

		// Both colours are set explicitly because recycled rows keep their previous background;
		// row 0 is never recoloured.
		if (list.get(position).isSelected && position > 0) {
			holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_hint));
		} else if (position > 0) {
			holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		}
		return convertView;
	}

	class Holder {
		TextView nameView;
		LinearLayout container;
		/**
		 * Records which layout this holder's views came from, so getView can tell whether a
		 * recycled view fits the requested position.
		 */
		boolean isDefaultLayout = false;
	}

	/**
	 * Replaces the list reference and redraws; getCount will throw if it is null.
	 */
	public void setData(ArrayList<CommonSpinnerItemModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
