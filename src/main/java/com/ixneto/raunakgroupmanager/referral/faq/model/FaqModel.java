/*
 * Wraps the FAQ response that Gson fills: a success flag plus the list of FaqData entries found
 * under "data".
 */
package com.ixneto.raunakgroupmanager.referral.faq.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FaqModel {

    @SerializedName("data")
    @Expose
    private ArrayList<FaqData> data = null;
    @SerializedName("success")
    @Expose
    private boolean success;

    public ArrayList<FaqData> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<FaqData> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
