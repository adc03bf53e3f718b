/*
 * Turns the employee-list response into BuilderEmployee objects, in array order. It reads id,
 * first_name and email from each entry of the top-level data array. HandlerReassignDialog converts
 * the result into spinner items.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserBuilderEmployeeList {
    public static ArrayList<BuilderEmployee> getList(String string) {
        ArrayList<BuilderEmployee> items = new ArrayList<>();

        JSONObject jsonObject = AndroidUtils.createJsonObject(string);
        JSONArray jsonArray = AndroidUtils.optJsonArray(jsonObject, "data");
        for (int n = 0; n < jsonArray.length(); n++) {
            // Reuses the outer jsonObject variable for each array entry, so after the loop it no
            // longer holds the root object.
            jsonObject = AndroidUtils.optJsonObjectAtIndex(jsonArray, n);
            BuilderEmployee item = new BuilderEmployee();
            item.id = AndroidUtils.optString(jsonObject, "id");
            item.first_name = AndroidUtils.optString(jsonObject, "first_name");
            item.email = AndroidUtils.optString(jsonObject, "email");
            items.add(item);
        }

        return items;
    }
}
