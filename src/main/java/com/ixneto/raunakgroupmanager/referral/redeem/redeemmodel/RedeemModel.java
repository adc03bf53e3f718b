/*
 * Gson root for the redeem reply; it maps "data" to DataRedeem and "success" to a flag that stays
 * false when the key is absent.
 */
package com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemModel {
    @SerializedName("data")
    @Expose
    private DataRedeem dataRedeem;

    @SerializedName("success")
    @Expose
    private boolean success;

    public DataRedeem getDataRedeem() {
        return dataRedeem;
    }

    public boolean getSuccess() {
        return success;
    }

}
