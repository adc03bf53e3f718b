/*
 * Turns the award list response text into ModelAward objects.
 */
package com.ixneto.raunakgroupmanager.award;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAward
{
    /**
     * Each element of the top-level data array becomes one model, in array order. For example, a
     * response whose data holds one object with id 7 and award_name Gold yields a one-item list
     * with those two fields set. An empty response returns an empty list without parsing.
     */
    public static ArrayList<ModelAward> parseAndGetList(String response)
    {
        final ArrayList<ModelAward> awardList = new ArrayList<>();
        if(TextUtils.isEmpty(response))
        {
            return awardList;
        }

        JSONObject rootObject = AndroidUtils.createJsonObject(response);
        JSONArray array = AndroidUtils.optJsonArray(rootObject, "data");
        for(int i=0; i<array.length(); i++)
        {
            JSONObject obj = AndroidUtils.optJsonObjectAtIndex(array, i);
            ModelAward model = new ModelAward();
            model.id =  AndroidUtils.optString(obj, "id");
            model.awardName =  AndroidUtils.optString(obj, "award_name");
            model.awardDescription =  AndroidUtils.optString(obj, "award_description");
            model.date =  AndroidUtils.optString(obj, "date");
            model.media =  AndroidUtils.optString(obj, "media");

            awardList.add(model);
        }

        return awardList;
    }
}
