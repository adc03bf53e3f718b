/*
 * Both public methods start from an empty LocationInfo with an empty detail, unwrap the payload
 * with getDataObject, and copy the text fields. parseNearbyLocation turns "latitude" and
 * "longitude" into a map point, or into null when they are missing or not numbers. The project
 * parser then adds each nearby entry that has usable coordinates, along with its distance. The
 * contact parser adds only the office point. A null response gives an empty LocationInfo, never
 * null.
 */
package com.ixneto.raunakgroupmanager.project_detail.location;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@link ParserLocation} parses the location of a project (with the places near it) and the location of the office
 * shown on the contact us screen into a {@link LocationInfo}.
 * The place itself comes first in {@link LocationInfo#nearbyLocations} when its coordinates are known.
 */
public class ParserLocation {

    public static final String CATEGORY_PROJECT = "project";
    public static final String CATEGORY_OFFICE = "office";

    /**
     * {"project_name", "address", "description", "img_url", "latitude", "longitude",
     * "nearby_locations": [{"name", "category", "distance", "latitude", "longitude"}]}
     */
    public static LocationInfo parseAndGetLocationInfoForProjectDetails(JSONObject response) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.projectLocationDetail = new LocationInfo.ProjectLocationDetail();
        JSONObject jsonObject = getDataObject(response);
        // No payload returns the empty info, so callers can read projectLocationDetail without a
        // null check.
        if (jsonObject == null) return locationInfo;

        LocationInfo.ProjectLocationDetail detail = locationInfo.projectLocationDetail;
        detail.project_name = jsonObject.optString("project_name");
        detail.address = jsonObject.optString("address");
        detail.description = jsonObject.optString("description");
        detail.img_url = jsonObject.optString("img_url");

        // The project's own point takes the project name and CATEGORY_PROJECT and has no distance.
        LocationInfo.NearbyLocation projectLocation = parseNearbyLocation(jsonObject, detail.project_name, CATEGORY_PROJECT);
        if (projectLocation != null) {
            locationInfo.nearbyLocations.add(projectLocation);
        }

        JSONArray arrNearby = AndroidUtils.optJsonArray(jsonObject, "nearby_locations");
        if (arrNearby != null) {
            for (int i = 0; i < arrNearby.length(); i++) {
                JSONObject jsonNearby = arrNearby.optJSONObject(i);
                // Entries that are not JSON objects are skipped rather than ending the loop.
                if (jsonNearby == null) continue;
                LocationInfo.NearbyLocation nearbyLocation = parseNearbyLocation(jsonNearby,
                        jsonNearby.optString("name"), jsonNearby.optString("category"));
                if (nearbyLocation != null) {
                    // Distance is set only after the coordinates parse, since entries without them
                    // are dropped.
                    nearbyLocation.distance = jsonNearby.optString("distance");
                    locationInfo.nearbyLocations.add(nearbyLocation);
                }
            }
        }
        return locationInfo;
    }

    /**
     * {"company_name", "address", "img_url", "latitude", "longitude"}
     */
    public static LocationInfo parseAndGetLocationInfoForContactUs(JSONObject response) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.projectLocationDetail = new LocationInfo.ProjectLocationDetail();
        JSONObject jsonObject = getDataObject(response);
        if (jsonObject == null) return locationInfo;

        LocationInfo.ProjectLocationDetail detail = locationInfo.projectLocationDetail;
        // The company name goes into project_name so that both screens read the same field.
        detail.project_name = jsonObject.optString("company_name");
        detail.address = jsonObject.optString("address");
        detail.description = jsonObject.optString("description");
        detail.img_url = jsonObject.optString("img_url");

        LocationInfo.NearbyLocation officeLocation = parseNearbyLocation(jsonObject, detail.project_name, CATEGORY_OFFICE);
        if (officeLocation != null) {
            locationInfo.nearbyLocations.add(officeLocation);
        }
        return locationInfo;
    }

    // The response's "data" object when it is sent within one
    private static JSONObject getDataObject(JSONObject response) {
        if (response == null) return null;
        JSONObject data = response.optJSONObject("data");
        // For example, {"data":{...}} yields the inner object, while a bare object without "data"
        // is used as it is.
        return data != null ? data : response;
    }

    // A place from its "latitude" and "longitude", or null when they are not given
    private static LocationInfo.NearbyLocation parseNearbyLocation(JSONObject jsonObject, String name, String category) {
        String latitude = jsonObject.optString("latitude");
        String longitude = jsonObject.optString("longitude");
        // optString gives "" for a missing key, so a missing or empty coordinate returns null
        // before any parsing.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) return null;
        try {
            LocationInfo.NearbyLocation location = new LocationInfo.NearbyLocation();
            // Values are trimmed first, so " 12.5 " parses. Text like "abc" throws, and the entry
            // is dropped.
            location.latitude = Double.parseDouble(latitude.trim());
            location.longitude = Double.parseDouble(longitude.trim());
            location.name = name;
            location.category = category;
            return location;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
