/*
 * Shows one row per suggested project, giving its name. A tap hands the whole current list and the
 * tapped position to the listener. The constructor casts a single object to both Context and
 * IOnUserSugessionClicked, so it must receive an object that is both, such as the search activity.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class AdapterSearchProjectListSuggession extends RecyclerView.Adapter<AdapterSearchProjectListSuggession.ViewHolder> {

    private Context mContext;
    private ArrayList<Project> mList = new ArrayList<>();
    private IOnUserSugessionClicked iOnUserSugessionClicked;

    /**
     * A ClassCastException is thrown here if the object is not both a Context and an
     * IOnUserSugessionClicked.
     */
    public AdapterSearchProjectListSuggession(Object object) {
        mContext = (Context) object;
        iOnUserSugessionClicked = (IOnUserSugessionClicked) object;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<Project> getItems() {
        return mList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Project data = mList.get(position);
        AndroidUtils.setText(holder.nameText, data.name);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the full list so the next screen can page through every suggestion,
                // starting at the tapped one.
                iOnUserSugessionClicked.iOnUserSugessionClicked(mList, position);
            }
        };
        AndroidUtils.setOnClickListener(holder.containerLayout,onClickListener);
    }

    @Override
    public AdapterSearchProjectListSuggession.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_drop_down, parent, false));
    }


    /**
     * Takes the given list by reference and redraws every row.
     */
    public void setData(ArrayList<Project> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout containerLayout;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_search_drop_down, or these fields are null and binding
            // fails.
            containerLayout = (LinearLayout) itemView.findViewById(R.id.llProjectNameContainer);
            nameText = (TextView) itemView.findViewById(R.id.tvSearchItem);
        }
    }
}
