/*
 * Receives the issue whose row was tapped in AdapterIssueList.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

public interface IOnIssueListClick {

	void onIssueListClick(ModelIssue modelIssue);
}
