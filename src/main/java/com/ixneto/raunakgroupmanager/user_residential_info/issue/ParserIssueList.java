/*
 * Turns the JSON response for the issue list into ModelIssue objects in the order the response
 * gives them, and marks each one read or unread from what this device has stored.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserIssueList {

	// data: [{"id": ..., "issue_type": ...}]; an issue already opened on this device is read
	public static ArrayList<ModelIssue> parseAndGetData(String response) {
		ArrayList<ModelIssue> list = new ArrayList<>();
		// A null or empty response gives an empty list instead of an error.
		if (TextUtils.isEmpty(response)) {
			return list;
		}
		JSONObject root = AndroidUtils.createJsonObject(response);
		JSONArray dataArray = AndroidUtils.optJsonArray(root, "data");
		for (int i = 0; i < dataArray.length(); i++) {
			JSONObject issueObj = AndroidUtils.optJsonObjectAtIndex(dataArray, i);
			ModelIssue issue = new ModelIssue();
			issue.issue_id = AndroidUtils.optString(issueObj, "id");
			issue.issue_type = AndroidUtils.optString(issueObj, "issue_type");
			// The read state is looked up by id under the issue-read key through
			// UserInformationManager; it does not come from the response.
			issue.isRead = UserInformationManager.getInstance().isRead("KEY_STORAGE_ISSUE_READ_ID", issue.issue_id);
			list.add(issue);
		}
		return list;
	}
}
