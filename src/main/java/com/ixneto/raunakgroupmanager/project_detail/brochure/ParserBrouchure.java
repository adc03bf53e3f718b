/*
 * Copies the id, link, downloadable and url values of one JSON object into a BrochureData; a null
 * object yields a BrochureData whose fields all stay null.
 */
package com.ixneto.raunakgroupmanager.project_detail.brochure;

import org.json.JSONObject;

public class ParserBrouchure {
    public static BrochureData parseAndGetData(JSONObject jsonObject) {
        BrochureData brochureData = new BrochureData();
        if (jsonObject == null) return brochureData;
        brochureData.brochureId = jsonObject.optString("id");
        brochureData.brochureLink = jsonObject.optString("link");
        brochureData.downloadable = jsonObject.optString("downloadable");
        brochureData.brochureUrl = jsonObject.optString("url");
        return brochureData;
    }
}
