/*
 * Turns a JSON response into IssueTypeModel objects. Each element of the root's data array becomes
 * one model holding its id and issue_type name, and every model gets the root-level categoryId. An
 * empty response string yields an empty list without any parsing.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.types;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserIssueTypeListData {

    public static ArrayList<IssueTypeModel> parseAndGetList(String response) {
        ArrayList<IssueTypeModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return list;
        }
        JSONObject root = AndroidUtils.createJsonObject(response);
        JSONArray dataArray = AndroidUtils.optJsonArray(root, "data");
        String catID = AndroidUtils.optString(root,"categoryId");
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject issueTypeObject = AndroidUtils.optJsonObjectAtIndex(dataArray, i);
            IssueTypeModel issueType = new IssueTypeModel();
            issueType.id = AndroidUtils.optString(issueTypeObject, "id");
            issueType.name = AndroidUtils.optString(issueTypeObject, "issue_type");
            // The category id is read once from the root, so all items in one response share it;
            // isSelected keeps its default of false.
            issueType.catId = catID;
            list.add(issueType);
        }
        return list;
    }
}
