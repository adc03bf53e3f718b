/*
 * Presents a list of the user's saved addresses in a dialog and reports the one the user taps. The
 * dialog builds a ShareAddressRecyclerAdapter over the given list, with itself as the tap
 * listener. When a row is tapped, the adapter calls back here, the choice goes to the ShareAddress
 * receiver passed in at construction, and the dialog closes.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.shareaddress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.login.edit_profile.ModelUserProjectBuildingFlatInformation;

import java.util.ArrayList;

public class ShareAddressDialog extends Dialog implements ShareAddressRecyclerAdapter.ShareAddressFromAdapter {

    private static final String TAG = ShareAddressDialog.class.getSimpleName();
    private Activity activity;
    private ArrayList<ModelUserProjectBuildingFlatInformation> userAddressList;
    private ShareAddress shareAddress;

    public ShareAddressDialog(@NonNull Context context, ArrayList<ModelUserProjectBuildingFlatInformation> userAddressList, ShareAddressHandler shareAddress) {
        super(context, R.style.DialogCustomTheme);
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException here.
        this.activity = (Activity)context;
        this.userAddressList = userAddressList;
        this.shareAddress = shareAddress;
    }

    private void initialize() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ShareAddressRecyclerAdapter shareAddressRecyclerAdapter = new ShareAddressRecyclerAdapter(this, userAddressList);
        recyclerView.setAdapter(shareAddressRecyclerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_address);
        // Runs after setContentView so that findViewById can find the RecyclerView in the inflated
        // layout.
        initialize();
    }

    @Override
    public void shareAddressFromAdapter(ModelUserProjectBuildingFlatInformation modelAddress) {
        // The receiver is notified before dismiss, so the selection is handed on even though the
        // dialog closes right after.
        shareAddress.shareAddress(modelAddress);
        dismiss();
    }

    interface ShareAddress{
        void shareAddress(ModelUserProjectBuildingFlatInformation modelAddress);
    }
}
