/*
 * Parses issue-detail responses into IssueDetail and IssueDetailThread objects. parseAndGetData
 * reads the issue fields and the issue_thread array from the data object and builds each thread
 * with getIssueDetailThread. parseAndGetIssueDetailThread reads a single thread from
 * data.issue_thread with the same helper, so both paths fill threads the same way. Empty input
 * returns a fresh object with default fields.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

import android.support.annotation.NonNull;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.detail.IssueDetail.IssueDetailThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserIssueDetail {

    @NonNull
    private static IssueDetailThread getIssueDetailThread(JSONObject jsonObject) {
        IssueDetailThread thread = new IssueDetailThread();
        thread.threadId = AndroidUtils.optString(jsonObject, "thread_id");
        thread.message = AndroidUtils.optString(jsonObject, "issue_message");
        thread.images = AndroidUtils.optString(jsonObject, "issue_images");
        thread.postedBy = AndroidUtils.optString(jsonObject, "issue_posted_by");
        thread.createdAt = AndroidUtils.optString(jsonObject, "created_at");
        // Turns created_at from the full server timestamp pattern into a short month, day and year
        // form for display.
        thread.customDateStr = AndroidUtils.getDateInRequiredFormat(thread.createdAt,
                "yyyy-MM-dd HH:mm:ss", "MMM d, yyyy");
        thread.postedUserId = AndroidUtils.optString(jsonObject, "issue_posted_user_id");
        // With no poster id, isOwnPost keeps its default value of false.
        if (!TextUtils.isEmpty(thread.postedUserId)) {
            thread.isOwnPost = thread.postedUserId.equals(UserInformationManager.getInstance().getUserID());
        }

        // Image URLs come from the issueImages array, a different key from the issue_images string
        // stored above.
        JSONArray jsonArrayImages = AndroidUtils.optJsonArray(jsonObject, "issueImages");
        for (int i = 0; i< jsonArrayImages.length(); i++) {
            thread.imageUrls.add(AndroidUtils.optStringAtIndex(jsonArrayImages, i));
        }

        // A poster name matching "API Admin" makes the post an admin message; every other poster
        // gives a regular data row.
        thread.type = ((TextUtils.compareStrings("API Admin", thread.postedBy))? IssueDetailThread.TYPE_ADMIN_MSG: IssueDetailThread.TYPE_DATA);

        return thread;
    }

    public static IssueDetail parseAndGetData(String string) {
        IssueDetail issue = new IssueDetail();
        // Empty input returns an issue with null strings, false flags and an empty thread list.
        if (TextUtils.isEmpty(string)) return issue;

        JSONObject jsonObject = AndroidUtils.createJsonObject(string);
        jsonObject = AndroidUtils.optJsonObj(jsonObject, "data");

        issue.issueId = AndroidUtils.optString(jsonObject, "id");
        issue.status = AndroidUtils.optString(jsonObject, "status");
        issue.issueType = AndroidUtils.optString(jsonObject, "issue_Type");
        issue.issueTypeId = AndroidUtils.optString(jsonObject, "issue_type_id");
        issue.resolvedOn = AndroidUtils.optString(jsonObject, "resolved_on");
        issue.resolvedBy = AndroidUtils.optString(jsonObject, "resolved_by");
        issue.statusId = AndroidUtils.optString(jsonObject, "status_id");

        issue.isReopen = AndroidUtils.optBoolean(jsonObject, "reopen");

        // Only status id "1" counts as resolved; any other value, including an empty one, does
        // not.
        issue.isResolved = "1".equalsIgnoreCase(issue.statusId);
        JSONArray jsonArray = AndroidUtils.optJsonArray(jsonObject, "issue_thread");
        // Replaces the field's initial list, so each parse starts with no threads.
        issue.threads = new ArrayList<>();
        for (int i = 0; i< jsonArray.length(); i++) {
            IssueDetailThread thread = getIssueDetailThread(AndroidUtils.optJsonObjectAtIndex(jsonArray, i));
            issue.threads.add(thread);
        }

        return issue;
    }

    public static IssueDetailThread parseAndGetIssueDetailThread(String string) {
        IssueDetailThread thread = new IssueDetailThread();
        if (TextUtils.isEmpty(string)) return thread;

        JSONObject jsonObject = AndroidUtils.createJsonObject(string);
        jsonObject = AndroidUtils.optJsonObj(jsonObject, "data");
        // The helper's result replaces the empty thread created above.
        thread = getIssueDetailThread(AndroidUtils.optJsonObj(jsonObject, "issue_thread"));

        return thread;
    }
}
