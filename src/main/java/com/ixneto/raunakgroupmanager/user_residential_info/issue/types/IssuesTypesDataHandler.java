/*
 * Loads the issue types for a category. It answers from a process-wide cache when that cache holds
 * a non-empty list for the category id, and otherwise issues an authenticated GET whose reply
 * arrives in onResponse. A successful, non-empty reply is parsed, stored in the cache and handed
 * to the listener given to the most recent fetchIssueTypeList call.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.types;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class IssuesTypesDataHandler implements IVolleyResponseListener{

    private IOnIssueTypeDataLoaded listener;

    /**
     * Static, so all handler instances share this cache for as long as the class stays loaded.
     */
    private static HashMap<String,ArrayList<IssueTypeModel>>issueTypesByCategory = new HashMap<>();

    public void fetchIssueTypeList(String catId, IOnIssueTypeDataLoaded listener){

        this.listener = listener;
        ArrayList<IssueTypeModel> cachedList = issueTypesByCategory.get(catId);
        if(cachedList==null||cachedList.isEmpty()){
            NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_GET_ISSUE_LIST")+catId, "VOLLEY_TAG_URL_GET_ISSUE_LIST",this);
        }else{
            this.listener.onIssueTypeDataLoaded(cachedList);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {

    }

    @Override
    public void onResponse(String response, String requestTag) {
        NetworkPostResponse postResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (postResponse.success) {
            ArrayList<IssueTypeModel> list = ParserIssueTypeListData.parseAndGetList(response);
            if(!list.isEmpty()){
                IssueTypeModel firstIssueType = list.get(0);
                // The cache key is the category id parsed from the response, not the id passed to
                // fetchIssueTypeList. A later fetch hits the cache only when the two match, and an
                // empty list is neither cached nor delivered.
                issueTypesByCategory.put(firstIssueType.catId,list);
                listener.onIssueTypeDataLoaded(list);
            }
        }
    }
}
