/*
 * Callback pair for string requests; the tag tells which request finished.
 */
package com.ixneto.raunakgroupmanager.network;

import com.android.volley.VolleyError;

public interface IVolleyResponseListener {
    public void onResponse(String response, String tag);

    public void onErrorResponse(VolleyError error, String tag);
}
