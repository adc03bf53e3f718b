/*
 * Fetches the app's configuration document as a cached string request and hands the parsed JSON
 * object to ConfigData. It then tells the listener from the latest loadConfig call whether loading
 * worked. The instance is a lazily created singleton, so a second load replaces the first load's
 * listener.
 */
package com.ixneto.raunakgroupmanager.config;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.BuildConfig;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import org.json.JSONObject;

public class ConfigLoader implements IVolleyResponseListener {

    private static ConfigLoader instance;
    private IConfigDataLoad listener;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    // The system property points a run at another config document, such as a local backend
    public static String getConfigURL() {
        return System.getProperty("raunakgroupmanager.config.url", BuildConfig.BASE_URL);
    }

    public void loadConfig(IConfigDataLoad listener) {
        this.listener = listener;
        NetworkUtils.startStringRequestCached(getConfigURL(), "VOLLEY_TAG_CONFIG", this);
    }

    @Override
    public void onResponse(String response, String tag) {
        JSONObject config = AndroidUtils.createJsonObject(response);
        // A response that parses to an object with no keys counts as a failure, with -1 as the
        // code.
        if (config.length() == 0) {
            listener.onConfigFailure(-1);
            return;
        }
        ConfigData.setData(config);
        listener.onConfigSuccess();
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // The HTTP status is passed on when the error carries a network response; otherwise -1 is
        // used.
        listener.onConfigFailure(error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1);
    }
}
