/*
 * Lists a user's addresses in a RecyclerView, one row per ModelUserProjectBuildingFlatInformation,
 * showing address, email and mobile. setData swaps the whole list and redraws it. Each row passes
 * its values to AndroidUtils.setTextGoneIfBlank, which fills or hides each text view.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class AdapterUserProjectBuildingFlatInformation extends RecyclerView.Adapter<AdapterUserProjectBuildingFlatInformation.Holder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData.
     */
    private ArrayList<ModelUserProjectBuildingFlatInformation> list = new ArrayList<>();
    private Context context;

    public AdapterUserProjectBuildingFlatInformation(Context context) {
        this.context = context;
    }

    @Override
    public AdapterUserProjectBuildingFlatInformation.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterUserProjectBuildingFlatInformation.Holder(LayoutInflater.from(context).inflate(R.layout.item_user_profile_property_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterUserProjectBuildingFlatInformation.Holder holder, int position) {
        ModelUserProjectBuildingFlatInformation information = list.get(position);

        // Two lines: flat "A-1", building "Tower", city "Pune", state "MH" gives "A-1, Tower",
        // then "Pune, MH". A null part is concatenated as the text null.
        String address = "" + information.flat_name + ", "
                + information.building_name + "\n"
                + information.city
                + ", "
                + information.state + "";

        AndroidUtils.setTextGoneIfBlank(holder.tvUserAddress, address);
        AndroidUtils.setTextGoneIfBlank(holder.tvUserEmail, information.email);
        AndroidUtils.setTextGoneIfBlank(holder.tvUserMobile, information.mobile);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(ArrayList<ModelUserProjectBuildingFlatInformation> list) {
        // A null list becomes an empty one, so later calls never see null. A non-null list is kept
        // as passed, so later changes to it need another notify.
        this.list = (list == null) ? new ArrayList<ModelUserProjectBuildingFlatInformation>() : list;
        notifyDataSetChanged();
    }

    /**
     * Finds a row's three text views once, when the row is created, so binding only sets text.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView tvUserAddress;
        TextView tvUserEmail;
        TextView tvUserMobile;

        Holder(View itemView) {
            super(itemView);
            tvUserAddress = (TextView) itemView.findViewById(R.id.tvUserAddress);
            tvUserEmail = (TextView) itemView.findViewById(R.id.tvUserEmail);
            tvUserMobile = (TextView) itemView.findViewById(R.id.tvUserMobile);
        }
    }
}
