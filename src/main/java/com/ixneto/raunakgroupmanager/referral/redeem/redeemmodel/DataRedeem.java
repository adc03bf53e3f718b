/*
 * Gson target for the redeem data block: the available credit count and the list of redeemable
 * items. A missing key leaves the count at 0 and the list null, so callers must check the list
 * before using it.
 */
package com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataRedeem {

    @SerializedName("availableReferralCredits")
    @Expose
    private int availableReferralCredits;
    @SerializedName("userReferralRedeemableData")
    @Expose
    private ArrayList<UserReferralRedeemableDatum> userReferralRedeemableData = null;

    public int getAvailableReferralCredits() {
        return availableReferralCredits;
    }


    public ArrayList<UserReferralRedeemableDatum> getUserReferralRedeemableData() {
        return userReferralRedeemableData;
    }

}
