/*
 * Feeds a horizontal strip of city names that loops without end: the count is Integer.MAX_VALUE
 * once any city is set, and each position maps onto the list by remainder. One city at a time is
 * highlighted through the Project.isSelected flags. setSelection sets them, called either from a
 * click or from the host's scroll sync. The host passed to the constructor is both the Context
 * used for colours and the IOnCityClick that receives clicks.
 */
package com.ixneto.raunakgroupmanager.project_list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;

public class AdapterCity extends RecyclerView.Adapter<AdapterCity.ViewHolder> {
    private ArrayList<Project> mList = new ArrayList<>();
    private Context mContext;
    private IOnCityClick iOnCityClick;
    /**
     * City id selected last. setSelection skips repeats of it, and setData clears it.
     */
    private String currentAreaIdSelected = "";

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCityName = (TextView) itemView.findViewById(R.id.cityName);
        }
    }

    public AdapterCity(Object host) {
        // The host must implement IOnCityClick as well as be a Context, or these casts throw.
        this.mContext = (Context) host;
        this.iOnCityClick = (IOnCityClick) host;
    }

    // A non-empty list is shown as an endless loop
    @Override
    public int getItemCount() {
        return (mList.size()>0 ? Integer.MAX_VALUE : mList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With 4 cities, position 9 binds city 9 % 4 = 1.
        int index = mList.size() != 0 ? position%mList.size() : position;

        final Project project = mList.get(index);
        AndroidUtils.setText(holder.tvCityName, project.city);
        if(project.isSelected) {
            holder.tvCityName.setTextColor(ContextCompat.getColor(mContext, R.color.project_city_names_highlited));
        } else {
            holder.tvCityName.setTextColor(ContextCompat.getColor(mContext, R.color.project_city_names_de_highlited));
        }

        View.OnClickListener projectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is notified before the highlight moves, so its project scroll and its
                // scroll hold start first.
                iOnCityClick.onCityClick(project);
                setSelection(project.city_id);
            }
        };
        AndroidUtils.setOnClickListener(holder.tvCityName, projectClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View projectView = inflater.inflate(R.layout.item_project_slider_city, viewGroup, false);
        return new ViewHolder(projectView);
    }

    public void setData(ArrayList<Project> list) {
        this.mList = list;
        // Cleared so the next setSelection applies even for the previously selected id.
        currentAreaIdSelected = "";
        notifyDataSetChanged();
    }

    public int setSelection(String cityID) {
        if(TextUtils.isEmpty(cityID)) return -1;

        // Reselecting the current city returns -1 and skips the redraw, which also tells the host
        // not to move the strip.
        if(currentAreaIdSelected.equalsIgnoreCase(cityID)) {
            return -1;
        }

       // Every entry is visited so that all other cities lose their flag, and with duplicate ids
       // the last match gives the index. If none matches, all flags are cleared, the stored id
       // stays, and -1 is returned.
       int index = -1;
       for(int i=0; i<mList.size(); i++) {
            Project project = mList.get(i);
            if(cityID.equalsIgnoreCase(project.city_id)) {
                currentAreaIdSelected = cityID;
                project.isSelected = true;
                index = i;
            } else {
                project.isSelected = false;
            }
        }

        // Redraws all bound rows, since any of them may have changed colour.
        notifyDataSetChanged();
        return index;
    }
}
