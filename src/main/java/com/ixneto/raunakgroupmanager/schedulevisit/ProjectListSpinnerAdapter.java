/*
 * Spinner adapter for the project list, where index 0 is the prompt row with its own layout.
 * getView reuses a recycled row only when its layout kind, recorded in Holder.isDefault, matches
 * the position, and otherwise inflates the right layout. Rows after index 0 get a highlight
 * background when their Project is marked selected and white otherwise.
 */
package com.ixneto.raunakgroupmanager.schedulevisit;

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
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class ProjectListSpinnerAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts empty so getCount works before setData; setData swaps in the caller's list by
     * reference, so later changes to that list show after notifyDataSetChanged.
     */
    public ArrayList<Project> list = new ArrayList<>();

    public ProjectListSpinnerAdapter(Context context) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Example: a first call for position 0 inflates the prompt layout and tags the view
            // with isDefault true.
            if (position == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                holder.textView = (TextView)view.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                holder.isDefault = true;
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                holder.textView = (TextView)view.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                holder.isDefault = false;
            }
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
            // A recycled project row offered for position 0 is dropped and the prompt layout
            // inflated instead, since the two layouts differ.
            if (position == 0 && !holder.isDefault) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                holder.textView = (TextView)view.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                holder.isDefault = true;
                view.setTag(holder);
            } else {
                // The reverse case: a recycled prompt row is never reused for a project row.
                if (position != 0 && holder.isDefault) {
                    holder = new Holder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                    holder.textView = (TextView)view.findViewById(R.id.tvProjectName);
                    holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
                    holder.isDefault = false;
                    view.setTag(holder);
                }
            }
        }

        AndroidUtils.setText(holder.textView, list.get(position).name);

        // Index 0 is skipped in both branches, so the prompt row keeps the background from its own
        // layout.
        if(list.get(position).isSelected  && position>0){
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_hint));
        } else if(position > 0){
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        return view;
    }

    public void setData(ArrayList<Project> projectArrayList) {
        this.list = projectArrayList;
    }

    public ArrayList<Project> getList(){
        return list;
    }

    class Holder {
        LinearLayout container;
        TextView textView;
        /**
         * True only for views inflated from the prompt layout; getView checks it before reusing a
         * recycled row.
         */
        boolean isDefault = false;
    }
}
