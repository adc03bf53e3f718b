/*
 * Fetches the profession list and caches it in a singleton created on first use. addListener
 * either hands over the cached list at once or starts an authenticated GET. onResponse builds the
 * list, led by a placeholder entry, and passes it to the listener stored by the latest request.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserProfessionList implements IVolleyResponseListener {
    private static ParserProfessionList instance;

    /**
     * Stays null until a response has at least one entry; while null, each addListener call sends
     * a new request.
     */
    private ArrayList<Profession> list = null;

    /**
     * Only one listener is kept; a second addListener before the reply replaces the first.
     */
    private IProfessionListDataListener mListener;

    private ParserProfessionList() {

    }

    public static ParserProfessionList getInstance() {
        if (instance == null) {
            instance = new ParserProfessionList();
        }
        return instance;
    }

    private void performNetworkCall(IProfessionListDataListener listener) {
        this.mListener = listener;
        // The URL is read from ConfigData under URL_GET_PROFESSION_LIST, and this object receives
        // the reply.
        NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_GET_PROFESSION_LIST"), "VOLLEY_TAG_URL_GET_PROFESSION_LIST", this);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {

    }

    @Override
    public void onResponse(String msg, String tag) {
        JSONObject json = AndroidUtils.createJsonObject(msg);
        JSONArray professionArray = AndroidUtils.optJsonArray(json, "data");

        // An empty array leaves list as it was, so the listener can receive null.
        if (professionArray.length() > 0) {
            list = new ArrayList<>();

            // Add Default Item at the beginning
            Profession professionDefault = new Profession();
            // The placeholder sits at index 0 with id -1, so a server array of 3 entries gives a
            // list of 4.
            professionDefault.id = "-1";
            professionDefault.profession = "Select Profession";
            list.add(professionDefault);

            for (int i = 0; i < professionArray.length(); i++) {
                JSONObject professionObj = AndroidUtils.optJsonObjectAtIndex(professionArray, i);
                Profession profession = new Profession();
                profession.id = AndroidUtils.optString(professionObj, "id");
                profession.profession = AndroidUtils.optString(professionObj, "profession");
                list.add(profession);
            }
        }

        if (mListener != null) {
            mListener.onProfessionListLoad(list);
        }
    }

    public void addListener(IProfessionListDataListener listener) {
        if (list == null) {
            performNetworkCall(listener);
        } else {
            listener.onProfessionListLoad(list);
        }
    }
}
