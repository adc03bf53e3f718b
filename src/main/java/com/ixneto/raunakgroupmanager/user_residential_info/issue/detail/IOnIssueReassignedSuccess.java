/*
 * Implemented by the hosting context to receive the reassignment success message.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

public interface IOnIssueReassignedSuccess {
    void onIssueReassignedSuccess(String message);
}
