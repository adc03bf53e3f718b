/*
 * One redeemable item as Gson reads it, with snake_case JSON keys mapped to camelCase fields
 * through SerializedName. Missing numeric keys give 0 and missing strings give null. @Expose only
 * matters if the Gson instance excludes fields that lack it.
 */
package com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserReferralRedeemableDatum {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("media_url")
    @Expose
    private String mediaUrl;
    @SerializedName("minimum_redeemable_points")
    @Expose
    private int minimumRedeemablePoints;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getMinimumRedeemablePoints() {
        return minimumRedeemablePoints;
    }

}
