/*
 * Feeds a list of issue types to a spinner-style BaseAdapter, drawing the first entry with one row
 * layout and every later entry with another. The list is replaced as a whole through setData,
 * which triggers a redraw, and getView reads each row's name and isSelected flag from it. Each row
 * view carries a Holder tag recording which layout it was inflated from, so a recycled view is
 * reused only when its kind matches the position it is asked to draw.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.types;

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

public class IssueTypesListSpinnerAdapter extends BaseAdapter {

    Context context;

    /**
     * getList hands back this same object, and setData swaps in the caller's list without copying
     * it, so outside code and the adapter share one list.
     */
    public ArrayList<IssueTypeModel> list = new ArrayList<>();

    public IssueTypesListSpinnerAdapter(Context applicationContext) {
        context = applicationContext;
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
        // The position doubles as the id, so an id only stays tied to the same item while the list
        // order is unchanged.
        return position;
    }

    public ArrayList<IssueTypeModel> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View rowView;

        // Position 0 uses the default layout; a recycled view is re-inflated when its layout kind doesn't match
        if (convertView == null) {
            holder = new Holder();
            if (position == 0) {
                rowView = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                holder.projectName = (TextView) rowView.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) rowView.findViewById(R.id.llContainer);
                holder.useDefaultLayout = true;
            } else {
                rowView = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                holder.projectName = (TextView) rowView.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) rowView.findViewById(R.id.llContainer);
                holder.useDefaultLayout = false;
            }
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (Holder) rowView.getTag();
            if (position == 0) {
                if (!holder.useDefaultLayout) {
                    holder = new Holder();
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_def_project_list_spinner, parent, false);
                    holder.projectName = (TextView) rowView.findViewById(R.id.tvProjectName);
                    holder.container = (LinearLayout) rowView.findViewById(R.id.llContainer);
                    holder.useDefaultLayout = true;
                    rowView.setTag(holder);
                }
            } else if (holder.useDefaultLayout) {
                holder = new Holder();
                rowView = LayoutInflater.from(context).inflate(R.layout.item_project_list_spinner, parent, false);
                holder.projectName = (TextView) rowView.findViewById(R.id.tvProjectName);
                holder.container = (LinearLayout) rowView.findViewById(R.id.llContainer);
                holder.useDefaultLayout = false;
                rowView.setTag(holder);
            }
        }

        // position must be below list.size(), which getCount reports to the spinner.
        AndroidUtils.setText(holder.projectName, list.get(position).name);
        // Only rows after the first get a background: selected rows use the hint color and the
        // others white, while the first row keeps whatever its layout defines. Setting white
        // explicitly matters because a recycled row may still carry the selected color from the
        // position it showed before.
        if (list.get(position).isSelected && position > 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_hint));
        } else if (position > 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        return rowView;
    }

    class Holder {
        TextView projectName;

        LinearLayout container;

        /**
         * Marks which of the two row layouts the view was inflated from, so getView can tell
         * whether a recycled view fits the requested position.
         */
        boolean useDefaultLayout = false;
    }

    /**
     * The caller's list becomes the adapter's list by reference; passing null would make getCount
     * throw on its next call.
     */
    public void setData(ArrayList<IssueTypeModel> projectModelArrayList) {
        list = projectModelArrayList;
        this.notifyDataSetChanged();
    }
}
