/*
 * Gson target for the referral list response: "data" becomes a list of DataReferralDialog entries
 * and "success" a nullable Boolean; ReferralPointsDialog hands getData to its adapter.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReferralDialogModel {

    @SerializedName("data")
    @Expose
    private ArrayList<DataReferralDialog> data = null;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public ArrayList<DataReferralDialog> getData() {
        return data;
    }

    public void setData(ArrayList<DataReferralDialog> data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
