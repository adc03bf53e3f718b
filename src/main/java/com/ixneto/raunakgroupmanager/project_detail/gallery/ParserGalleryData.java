/*
 * Turns a JSON array of gallery objects into GalleryItem records in array order; a null or empty
 * array gives an empty list.
 */
package com.ixneto.raunakgroupmanager.project_detail.gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserGalleryData {
    public static ArrayList<GalleryItem> parseAndGetData(JSONArray jsonArray) {
        ArrayList<GalleryItem> data = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) return data;
        JSONObject jObj;
        GalleryItem item;
        for (int i = 0; i < jsonArray.length(); i++) {
            jObj = jsonArray.optJSONObject(i);
            item = new GalleryItem();
            item.id = jObj.optString("id");
            item.gallery_name = jObj.optString("gallery_name");
            item.gallery_slug = jObj.optString("gallery_slug");
            item.url = jObj.optString("url");
            item.file_title = jObj.optString("file_title");
            // Missing keys come back from optString as empty strings, so the item fields are never
            // null.
            data.add(item);
        }
        return data;
    }
}
