/*
 * Holds the referral summary that Gson fills from a response's "data" object: available credits,
 * redeemed points and a category list, plus a total that no annotation maps.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataReferral {

    @SerializedName("availableReferralCredits")
    @Expose
    private int availableReferralCredits;
    @SerializedName("redeemedReferralPoints")
    @Expose
    private int redeemedReferralPoints;
    /**
     * Starts as null and stays null when the JSON has no "categories" key, so callers of
     * getCategories must handle null.
     */
    @SerializedName("categories")
    @Expose
    private ArrayList<Category> categories = null;

    /**
     * Unannotated, so Gson skips it when set to require Expose; otherwise it stays 0 until
     * setTotalReferralPoints is called.
     */
    private int totalReferralPoints;


    public int getAvailableReferralCredits() {
        return availableReferralCredits;
    }

    public void setAvailableReferralCredits(int availableReferralCredits) {
        this.availableReferralCredits = availableReferralCredits;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public int getRedeemedReferralPoints() {
        return redeemedReferralPoints;
    }

    public void setRedeemedReferralPoints(int redeemedReferralPoints) {
        this.redeemedReferralPoints = redeemedReferralPoints;
    }

    public int getTotalReferralPoints() {
        return totalReferralPoints;
    }

    public void setTotalReferralPoints(int totalReferralPoints) {
        this.totalReferralPoints = totalReferralPoints;
    }
}
