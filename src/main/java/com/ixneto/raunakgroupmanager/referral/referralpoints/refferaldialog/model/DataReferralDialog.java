/*
 * Gson target for one referred person in a category list reply. Its keys name, mobile_no and email
 * match the fields ActivityReferFriend posts, and missing keys read as null.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataReferralDialog {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("email")
    @Expose
    private String email;

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmail() {
        return email;
    }

}
