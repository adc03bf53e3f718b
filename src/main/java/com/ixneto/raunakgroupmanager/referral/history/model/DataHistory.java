/*
 * Holds the payload of a referral-history response as Gson maps it: three point and credit counts
 * plus a list of ReferralHistory entries. Each field is bound to the JSON key named in its
 * @SerializedName. @Expose only has an effect with a Gson instance set to exclude fields that lack
 * it.
 */
package com.ixneto.raunakgroupmanager.referral.history.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataHistory {

    /**
     * An absent key leaves each int field at 0, so 0 can mean either no credits or no value sent.
     */
    @SerializedName("availableReferralCredits")
    @Expose
    private int availableReferralCredits;
    @SerializedName("redeemedReferralPoints")
    @Expose
    private int redeemedReferralPoints;
    @SerializedName("totalReferralPoints")
    @Expose
    private int totalReferralPoints;
    /**
     * Stays null when the JSON has no referralHistory key, so callers of getReferralHistory must
     * handle null as well as an empty list.
     */
    @SerializedName("referralHistory")
    @Expose
    private ArrayList<ReferralHistory> referralHistory = null;

    public int getAvailableReferralCredits() {
        return availableReferralCredits;
    }


    public int getRedeemedReferralPoints() {
        return redeemedReferralPoints;
    }


    public ArrayList<ReferralHistory> getReferralHistory() {
        return referralHistory;
    }


    public int getTotalReferralPoints() {
        return totalReferralPoints;
    }


    public void setAvailableReferralCredits(int availableReferralCredits) {
        this.availableReferralCredits = availableReferralCredits;
    }


    public void setRedeemedReferralPoints(int redeemedReferralPoints) {
        this.redeemedReferralPoints = redeemedReferralPoints;
    }

    public void setReferralHistory(ArrayList<ReferralHistory> referralHistory) {
        this.referralHistory = referralHistory;
    }

    public void setTotalReferralPoints(int totalReferralPoints) {
        this.totalReferralPoints = totalReferralPoints;
    }

}
