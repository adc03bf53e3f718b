/*
 * Reacts to Firebase issuing a new device token by storing it locally and reporting it to the
 * server. onTokenRefresh posts the previously saved token together with the new one, then saves
 * the new token through NotificationManager. Both response callbacks are empty, so the request's
 * outcome is not acted on.
 */
package com.ixneto.raunakgroupmanager.notification;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class MyFireBaseTokenService extends FirebaseInstanceIdService implements IVolleyResponseListener {

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        if (firebaseInstanceId != null) {
            String refreshedToken = firebaseInstanceId.getToken();
            Utils.println("NOTIFICATION_TESTrefreshedToken received");

            Map<String, String> params = new HashMap<String, String>();
            // The old token must be read before saveToken below overwrites it. It is null unless
            // setUp or an earlier saveToken has run in this process.
            params.put("current_token", NotificationManager.getInstance().getToken());
            params.put("new_token", refreshedToken);

            // The new token is saved before the request is sent, so the local copy changes even if
            // the server call fails.
            NotificationManager.getInstance().saveToken(refreshedToken);

            NetworkUtils.startStringRequest(ConfigData.getURL("URL_POST_NOTIFICATION_TOKEN_RENEW"), "VOLLEY_TAG_URL_POST_NOTIFICATION_TOKEN_RENEW", params, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String networkTag) {

    }

    @Override
    public void onResponse(String response, String networkTag) {

    }
}
