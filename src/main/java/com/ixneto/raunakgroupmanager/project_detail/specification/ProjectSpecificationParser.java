/*
 * Converts a JSON array of specification objects into ProjectSpecification models. It copies id,
 * name, slug and image, collects the description strings Utils.isEmpty does not reject, and tags
 * every model with the given project id.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import com.ixneto.raunakgroupmanager.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectSpecificationParser {

    public static ArrayList<ProjectSpecification> parseAndGetData(JSONArray array
            , String projectId) {
        ArrayList<ProjectSpecification> list = new ArrayList<>();
        // A null or empty array yields an empty list rather than null, which FragmentSpecification
        // relies on when it calls isEmpty.
        if (array == null)
            return list;
        if (array.length() == 0)
            return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            // Entries that are not objects are skipped, so an array of three with a number in the
            // middle gives two models.
            if (jsonObject != null) {
                ProjectSpecification model = new ProjectSpecification();
                // optString returns an empty string for a missing key, so absent fields end up
                // empty rather than null.
                model.specificationId = jsonObject.optString("id");
                model.specificationName = jsonObject.optString("name");
                model.specificationSlug = jsonObject.optString("slug");
                model.imageUrl = jsonObject.optString("image");
                JSONArray jArray = jsonObject.optJSONArray("description");
                if (jArray != null) {
                    for (int j = 0; j < jArray.length(); j++) {
                        String str = jArray.optString(j);
                        if (!Utils.isEmpty(str)) model.descriptionList.add(str);
                    }
                }
                model.projectId = projectId;
                list.add(model);
            }

        }
        return list;
    }

}
