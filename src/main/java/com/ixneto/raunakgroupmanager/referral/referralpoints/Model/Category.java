/*
 * Gson model for a referral points category, filled from the id, name, points and referral_count
 * keys and read through getters. Missing numbers stay 0 and a missing name stays null.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("points")
    @Expose
    private int points;
    @SerializedName("referral_count")
    @Expose
    private int referralCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getReferralCount() {
        return referralCount;
    }

}
