/*
 * Renders ResidentialPropertyItem entries as icon-and-name cells and attaches each item's own
 * click listener to its cell. Data arrives through setData, which swaps in the caller's list and
 * rebinds every row. The Holder looks up the cell views once per inflated row so binding does not
 * search the view tree again.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class AdapterResidentialPropertyItem extends RecyclerView.Adapter<AdapterResidentialPropertyItem.Holder> {
	private ArrayList<ResidentialPropertyItem> list = new ArrayList<>();
	private Context context;

	public AdapterResidentialPropertyItem(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// Each cell's click behaviour comes from the item itself, so rebinding a recycled row
		// replaces the previous item's listener.
		ResidentialPropertyItem residentialPropertyItem = list.get(position);
		AndroidUtils.setText(holder.nameText, residentialPropertyItem.name);
		ImageLoad.setImageResource(context, residentialPropertyItem.iconResId, holder.icon);
		AndroidUtils.setOnClickListener(holder.container, residentialPropertyItem.onClickListener);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_user_residential_property, parent, false);
		return new Holder(view);
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so it must not be null; getItemCount
	 * calls size on it.
	 */
	public void setData(ArrayList<ResidentialPropertyItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Caches the container, icon and name views found once when the row is inflated.
	 */
	class Holder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView nameText;
		RelativeLayout container;

		public Holder(View itemView) {
			super(itemView);
			container = (RelativeLayout) itemView.findViewById(R.id.llResidentialItemContainer);
			icon = (ImageView) itemView.findViewById(R.id.imgResidentialItem);
			nameText = (TextView) itemView.findViewById(R.id.tvResidentialItemName);
		}
	}
}
