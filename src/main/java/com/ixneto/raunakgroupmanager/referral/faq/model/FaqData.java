/*
 * Holds one FAQ or terms entry as Gson maps it from JSON, with each annotation tying a field to
 * its snake_case key; plain getters and setters expose the values.
 */
package com.ixneto.raunakgroupmanager.referral.faq.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaqData {

    /**
     * When the JSON has no "id" key this stays 0, because it is a primitive int.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("terms_description")
    @Expose
    private String termsDescription;
    @SerializedName("terms_title")
    @Expose
    private String termsTitle;

    public int getId() {
        return id;
    }

    public String getTermsDescription() {
        return termsDescription;
    }

    public String getTermsTitle() {
        return termsTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTermsDescription(String termsDescription) {
        this.termsDescription = termsDescription;
    }

    public void setTermsTitle(String termsTitle) {
        this.termsTitle = termsTitle;
    }
}
