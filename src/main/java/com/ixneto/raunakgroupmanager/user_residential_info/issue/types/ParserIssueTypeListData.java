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
            JSONObject any = AndroidUtils.optJsonObjectAtIndex(dataArray, i);
            IssueTypeModel back = new IssueTypeModel();
            back.id = AndroidUtils.optString(any, "id");
            back.name = AndroidUtils.optString(any, "issue_type");
            back.catId = catID;
            list.add(back);
        }
        return list;
    }
}
