/*
 * Adapts a list of Flat records to a spinner, showing each flat's name in a row. Row 0 uses its
 * own default layout and keeps that layout's background, while every later row uses the regular
 * layout and is tinted by whether its Flat is selected. getView stores a Holder in each view's tag
 * that records which layout built the view, so a recycled view is reused only when its layout fits
 * the position.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.Flat;

import java.util.ArrayList;

public class FlatListSpinnerAdapter extends BaseAdapter {
    Context context;
    /**
     * The spinner reads this list by reference: setData swaps in the caller's list and getList
     * returns this same instance, so edits made through either show up in the spinner.
     */
    public ArrayList<Flat> list = new ArrayList<>();

    public FlatListSpinnerAdapter(Context context) {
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
        // The id is just the position, so it follows the row's place in the list rather than the
        // Flat itself.
        return position;
    }

    public ArrayList<Flat> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        // Position 0 uses the default layout; a recycled view of the other kind is re-inflated
        if (view == null) {
            holder = new Holder();
            if (position == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                holder.projectName = (TextView) view.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                holder.isDefaultLayout = true;
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                holder.projectName = (TextView) view.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                holder.isDefaultLayout = false;

            }
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
            // Example: a view built for position 3 comes back for position 0; its holder is not
            // marked default, so a fresh default-layout view is built in its place.
            if (position == 0 && !holder.isDefaultLayout) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                holder.projectName = (TextView) view.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                holder.isDefaultLayout = true;
                view.setTag(holder);
            } else if (position != 0 && holder.isDefaultLayout) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                holder.projectName = (TextView) view.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                holder.isDefaultLayout = false;
                view.setTag(holder);
            }
        }
        AndroidUtils.setText(holder.projectName, list.get(position).name);
        // Only rows above 0 are tinted; the white branch clears a hint tint that a recycled view
        // may carry from a selected row.
        if (list.get(position).isSelected && position > 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_hint));
        } else if (position > 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        AndroidUtils.goneView(holder.hiddenIcon);


        return view;
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged, so an attached
     * spinner redraws only when that is triggered elsewhere.
     */
    public void setData(ArrayList<Flat> list) {
        this.list = list;
    }

    /**
     * Caches the row's looked-up children and a flag telling which of the two layouts the view
     * came from.
     */
    class Holder {
        boolean isDefaultLayout = false;
        TextView projectName;
        LinearLayout container;
        ImageView hiddenIcon;
    }
}
