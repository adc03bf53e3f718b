/*
 * Top-level Gson model of a referral-history response, holding the success flag and the payload
 * under the JSON key data as a DataHistory.
 */
package com.ixneto.raunakgroupmanager.referral.history.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryModel {
    /**
     * Null when the response carries no data key, so check it before reading the counts.
     */
    @SerializedName("data")
    @Expose
    private DataHistory dataHistory;

    @SerializedName("success")
    @Expose
    private boolean success;

    public DataHistory getDataHistory() {
        return dataHistory;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setDataHistory(DataHistory dataHistory) {
        this.dataHistory = dataHistory;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
