/*
 * Feeds the share dialog's RecyclerView with one text row per address and turns a tap on a row
 * into a callback. Each row shows the user name and address in the same three-line format the
 * handler shares. When a row is bound, its position is stored as the view's tag. The click
 * listener reads that tag back, looks up the address and passes it to the ShareAddressFromAdapter
 * given at construction.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.shareaddress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.login.edit_profile.ModelUserProjectBuildingFlatInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

import java.util.ArrayList;

class ShareAddressRecyclerAdapter extends RecyclerView.Adapter<ShareAddressRecyclerAdapter.ViewHolder> {

    private ArrayList<ModelUserProjectBuildingFlatInformation> userAddressList;
    private ShareAddressFromAdapter shareAddress;

    public ShareAddressRecyclerAdapter(ShareAddressFromAdapter shareAddress, ArrayList<ModelUserProjectBuildingFlatInformation> userAddressList) {
        this.userAddressList = userAddressList;
        this.shareAddress = shareAddress;
    }

    /**
     * Reads the current user name from UserInformationManager on every bind rather than once, so
     * each row reflects the name at the time it is bound.
     */
    private String getAddressText(ModelUserProjectBuildingFlatInformation modelAddress) {
        return UserInformationManager.getInstance().getUserName() +
                "\n" +
                modelAddress.flat_name + ", " + modelAddress.building_name
                + "\n" +
                modelAddress.city + " " +
                modelAddress.state;
    }

    @Override
    public int getItemCount() {
        return userAddressList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.addressTextView.setText(getAddressText(userAddressList.get(position)));
        // Holders are reused across rows, so the tag is rewritten on each bind and read at click
        // time, giving the row this view currently shows.
        holder.addressTextView.setTag(position);
        holder.addressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag();
                shareAddress.shareAddressFromAdapter(userAddressList.get(position));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_address_dialog, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView addressTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            addressTextView = (TextView) itemView.findViewById(R.id.addressTextView);
        }
    }

    /**
     * Implemented by ShareAddressDialog to receive the address of the tapped row.
     */
    interface ShareAddressFromAdapter{
        void shareAddressFromAdapter(ModelUserProjectBuildingFlatInformation modelAddress);
    }
}
