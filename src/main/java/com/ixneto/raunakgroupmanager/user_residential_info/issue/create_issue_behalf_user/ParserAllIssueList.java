/*
 * Turns an API response string into issue types: it reads the "data" array from the parsed JSON
 * and builds one IssueTypeModel per element, in array order. Each model takes its id from "id" and
 * its name from "issue_type". Every call builds a new list.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.types.IssueTypeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAllIssueList {
  public static ArrayList<IssueTypeModel> getData(String response) {
    ArrayList<IssueTypeModel> data = new ArrayList<>();
    JSONObject json = AndroidUtils.createJsonObject(response);
    JSONArray array = AndroidUtils.optJsonArray(json, "data");
    for (int i = 0; i < array.length(); i++) {
      JSONObject singleObject = AndroidUtils.optJsonObjectAtIndex(array, i);
      IssueTypeModel model = new IssueTypeModel();
      model.id = AndroidUtils.optString(singleObject, "id");
      model.name = AndroidUtils.optString(singleObject,"issue_type");
      data.add(model);
    }
    return data;
  }
}
