/*
 * Fetches the signed-in user's profile over an authenticated GET and hands the parsed
 * UserInformation, or an error message, to the listener given at construction. Nothing happens
 * until fetch is called, and results arrive later through the Volley listener methods.
 */
package com.ixneto.raunakgroupmanager.login.userinfo;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

public class UserInformationFetcher implements IVolleyResponseListener {


    private IUserInformationFetchListener iUserInformationFetchListener;

    public UserInformationFetcher(IUserInformationFetchListener iUserInformationFetchListener) {
        this.iUserInformationFetchListener = iUserInformationFetchListener;
    }

    /**
     * The URL template's {user_id} placeholder is replaced with the ID from
     * UserInformationManager. The tag string is matched again in onResponse.
     */
    public void fetch() {
        NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_GET_USER_PROFILE_INFO").replace("{user_id}",
                UserInformationManager.getInstance().getUserID()),"VOLLEY_TAG_URL_GET_USER_PROFILE_INFO",this);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        iUserInformationFetchListener.onUserInformationFetchFailure("Issue while fetching user Information.");
    }

    @Override
    public void onResponse(String response, String tag) {

        // A successful response with any other tag produces no callback. An unsuccessful one
        // parses the response a second time to get its message.
        if(AndroidUtils.processAndReturnNetworkResponse(response).success) {
            if("VOLLEY_TAG_URL_GET_USER_PROFILE_INFO".equalsIgnoreCase(tag)) {
                UserInformation userInformation = UserInformationParser.parseAndGetData(response);
                iUserInformationFetchListener.onUserInformationFetchSuccess(userInformation);
            }
        } else {
            iUserInformationFetchListener.onUserInformationFetchFailure(AndroidUtils.processAndReturnNetworkResponse(response).message);
        }
    }
}
