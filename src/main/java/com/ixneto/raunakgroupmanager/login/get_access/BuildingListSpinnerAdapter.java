/*
 * Adapter for a building spinner that draws the first row with a default layout and every other
 * row with the normal item layout. BaseAdapter reports a single view type, so getView checks the
 * recycled view's Holder and inflates a fresh view when its layout kind does not fit the row. Rows
 * after the first are tinted by their isSelected flag.
 */
package com.ixneto.raunakgroupmanager.login.get_access;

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

public class BuildingListSpinnerAdapter extends BaseAdapter {

    /**
     * PROPERTIES
     */
    Context context;
    /**
     * setData stores the caller's list itself rather than a copy, so adapter and caller share it.
     */
    public ArrayList<Building> list = new ArrayList<>();

    /**
     * CONSTRUCTOR
     */
    public BuildingListSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * FUNCTIONS
     */
    public void setData(ArrayList<Building> buildings) {
        this.list = buildings;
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
        // The row position doubles as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    public ArrayList<Building> getList() {
        return list;
    }

    class Holder {
        TextView nameText;
        LinearLayout container;
        /**
         * Records which layout the view came from, so getView can tell whether a recycled view
         * fits row 0 or a later row.
         */
        boolean isDefaultLayout = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            if (position == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
                holder.isDefaultLayout = true;
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
                holder.isDefaultLayout = false;
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // A recycled normal row cannot show row 0 and a recycled default row cannot show a
            // later row, so each mismatch inflates a new view instead of reusing the old one.
            if (position == 0 && !holder.isDefaultLayout) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
                holder.isDefaultLayout = true;
                convertView.setTag(holder);
            } else if (position != 0 && holder.isDefaultLayout) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
                holder.isDefaultLayout = false;
                convertView.setTag(holder);
            }
        }

        //Set Data
        AndroidUtils.setText(holder.nameText, list.get(position).name);
        // Row 0 keeps its layout's own background; later rows are set on every call because a
        // recycled view may still carry the previous row's colour.
        if (list.get(position).isSelected && position > 0)
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_hint));
        else if (position > 0)
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));


        return convertView;
    }

}
