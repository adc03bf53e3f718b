/*
 * Callback that receives a loaded list of issue types.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.types;

import java.util.ArrayList;

public interface IOnIssueTypeDataLoaded {

    void onIssueTypeDataLoaded(ArrayList<IssueTypeModel>arrayList);
}
