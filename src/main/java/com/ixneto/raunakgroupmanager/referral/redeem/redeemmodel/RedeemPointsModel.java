/*
 * Gson target for a redeem-points reply: a success flag, a message and the credit balance. These
 * default to false, null and 0 when their keys are missing.
 */
package com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemPointsModel {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("availableReferralCredits")
    @Expose
    private int availableReferralCredits;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getAvailableReferralCredits() {
        return availableReferralCredits;
    }

}
