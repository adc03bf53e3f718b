/*
 * Turns the walkthrough JSON array into WalkThrough items in array order. Each field is copied
 * with optString, so a missing field becomes an empty string rather than null.
 */
package com.ixneto.raunakgroupmanager.project_detail.walkthrough;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserWalkthrough {

    public static ArrayList<WalkThrough> parseAndGetData(JSONArray jsonArray) {
        ArrayList<WalkThrough> walkThroughs = new ArrayList<>();
        if (jsonArray == null) return walkThroughs;
        if (jsonArray.length() == 0) return walkThroughs;
        for (int i = 0; i < jsonArray.length(); i++) {
           JSONObject jsonObject = jsonArray.optJSONObject(i);
           // Entries that are not JSON objects are skipped, so the list can be shorter than the
           // array.
           if(jsonObject == null) continue;
           WalkThrough walkThrough = new WalkThrough();
            walkThrough.key = jsonObject.optString("");
            walkThrough.name = jsonObject.optString("walk_through_name");
            walkThrough.slug = jsonObject.optString("walk_through_slug");
            walkThrough.videoUrl = jsonObject.optString("walk_through_video_url");
            walkThrough.videoId = jsonObject.optString("walk_through_video_id");
            walkThrough.description = jsonObject.optString("walk_through_video_description");
            walkThroughs.add(walkThrough);
        }
        return walkThroughs;
    }
}
