/*
 * Turns a JSON array of amenity objects into Amenity records grouped by their id. A LinkedHashMap
 * keeps the ids in first-seen order, and a null array gives an empty map.
 */
package com.ixneto.raunakgroupmanager.project_detail.amenity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmenityParser {
    public static HashMap<String, ArrayList<Amenity>> parseGetData(JSONArray jsonArray) {
        HashMap<String, ArrayList<Amenity>> data = new LinkedHashMap<>();
        if (jsonArray == null) return data;
        JSONObject jsonObject;
        Amenity amenity;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            amenity = new Amenity();
            amenity.amenityId = jsonObject.optString("id");
            amenity.amenityName = jsonObject.optString("amenity_name");
            amenity.amenitySlug = jsonObject.optString("amenity_slug");
            amenity.amenitiesName = jsonObject.optString("amenities_name");
            amenity.amenityUrl = jsonObject.optString("url");
            // Appends to an existing group for this id: ids "3", "1", "3" give keys 3 then 1, with
            // two amenities under 3.
            ArrayList<Amenity> list = data.get(amenity.amenityId);
            if (list == null) list = new ArrayList<>();
            list.add(amenity);
            data.put(amenity.amenityId, list);
        }
        return data;
    }
}
