package com.ixneto.raunakgroupmanager.project_detail.brochure;

import org.json.JSONObject;

public class ParserBrouchure {
    public static BrochureData parseAndGetData(JSONObject jsonObject) {
        BrochureData bd = new BrochureData();
        if (jsonObject == null) return bd;
        bd.brochureId = jsonObject.optString("id");
        bd.brochureLink = jsonObject.optString("link");
        bd.downloadable = jsonObject.optString("downloadable");
        bd.brochureUrl = jsonObject.optString("url");
        return bd;
    }
}
