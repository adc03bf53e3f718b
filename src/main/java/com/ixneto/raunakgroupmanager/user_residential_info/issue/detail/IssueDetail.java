/*
 * Holds one parsed issue and its message threads. Most fields are package-private, so
 * ParserIssueDetail in this package writes them directly.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

import java.util.ArrayList;

public class IssueDetail {
    String issueId;
    String status, issueType, issueTypeId, resolvedOn, resolvedBy, statusId;
    public boolean isReopen;
    boolean isResolved;

    ArrayList<IssueDetailThread> threads = new ArrayList<>();

    public static class IssueDetailThread {
        /**
         * ParserIssueDetail sets TYPE_ADMIN_MSG for posts attributed to "API Admin", and TYPE_DATA
         * for all others.
         */
        public static final int TYPE_DATA = 1001, TYPE_ADMIN_MSG = 1002;
        String threadId, message, images, postedBy, createdAt;
        String postedUserId;
        int type;
        boolean isOwnPost;
        public String customDateStr;

        ArrayList<String> imageUrls = new ArrayList<>();
    }
}
