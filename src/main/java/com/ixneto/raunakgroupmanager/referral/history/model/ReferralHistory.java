/*
 * Gson model for one referral history entry: each field is filled from the JSON key in its
 * SerializedName, and the getters only read them back. A key missing from the JSON leaves its
 * field null, or 0 for points.
 */
package com.ixneto.raunakgroupmanager.referral.history.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralHistory {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("points")
    @Expose
    private int points;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("alias_for_history")
    @Expose
    private String alias_for_history;
    /**
     * The key is matched exactly as spelled here.
     */
    @SerializedName("transcation_date")
    @Expose
    private String transcationDate;

    public String getName() {
        return name;
    }


    public int getPoints() {
        return points;
    }


    public String getType() {
        return type;
    }


    public String getStatus() {
        return status;
    }


    public String getAlias_for_history() {
        return alias_for_history;
    }


    public String getTranscationDate() {
        return transcationDate;
    }

}
