/*
 * Callbacks for the start, the successful finish with its GetAccessData, and the failure of an
 * access API call.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user;

import com.ixneto.raunakgroupmanager.login.get_access.GetAccessData;

public interface IOnGetAccessAPICallStatus {
    public void onAPICallStarted();
    public void onAPICallFinished(GetAccessData getAccessData);
    public void onAPICallFailed();
}
