/*
 * Dialog that lists referral entries: it keeps the model given to its constructor until onCreate,
 * which sets the layout and then wires a vertical RecyclerView to a ReferralListRecyclerAdapter
 * built over the model's data list.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog.model.ReferralDialogModel;

public class ReferralPointsDialog extends Dialog {

    private static final String TAG = "ReferralPointsDialog";
    private ReferralDialogModel referralDialogModel;

    public ReferralPointsDialog(@NonNull Context context, ReferralDialogModel referralDialogModel) {
        super(context,R.style.DialogCustomTheme);
        this.referralDialogModel = referralDialogModel;
    }

    private void initialize() {

        initializeViews();

    }

    private void initializeViews() {
        // Runs only after setContentView in onCreate, so the RecyclerView exists in the dialog's
        // layout.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The model's data list must be non-null, because the adapter reads its size to count
        // rows.
        ReferralListRecyclerAdapter referralListRecyclerAdapter = new ReferralListRecyclerAdapter(referralDialogModel.getData());
        recyclerView.setAdapter(referralListRecyclerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_referral_points_list);
        initialize();
    }
}
