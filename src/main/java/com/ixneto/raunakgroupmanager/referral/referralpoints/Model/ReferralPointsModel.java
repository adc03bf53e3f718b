/*
 * Top-level Gson target for the referral points response: "data" becomes a DataReferral and
 * "success" a Boolean.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralPointsModel {

    @SerializedName("data")
    @Expose
    private DataReferral dataReferral;
    /**
     * Boxed, so it is null when the response has no "success" key.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public DataReferral getDataReferral() {
        return dataReferral;
    }

    public void setDataReferral(DataReferral dataReferral) {
        this.dataReferral = dataReferral;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
