/*
 * Central Volley helper. setUpNetworkPart creates one shared request queue and connectivity
 * manager, and it must run before any request or connectivity check because those use the static
 * fields without a null check. Every request passes through the six-argument startStringRequest,
 * which adds JSON Accept and token Authorization headers and sends once with no retries. It can
 * save the body in StorageManager under the URL and reports to an IVolleyResponseListener with the
 * caller's tag. Cached variants answer from that store first, and server-error bodies are logged
 * and delivered as ordinary responses.
 */
package com.ixneto.raunakgroupmanager.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixneto.raunakgroupmanager.common.MyApplication;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigLoader;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.notification.NotificationManager;
import com.ixneto.raunakgroupmanager.storage.StorageManager;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {

    /**
     * Created once from the application context and shared by every request; it stays null until
     * setUpNetworkPart runs.
     */
    private static RequestQueue mRequestQueue;
    private static ConnectivityManager connectivityManager;

    public static <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }

    /**
     * Returns false when there is no active network or it is not connected; connectivityManager
     * must already be set.
     */
    public static boolean amIConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Cancels every queued or running request carrying the tag; it does nothing before setup
     * because of the null check.
     */
    public static void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Returns true when the listener has already been answered from the store, so the caller sends
     * nothing. Offline, any stored response is used. Online, a stored response is still preferred
     * for every URL except the config URL. For example, online with a saved body for a profile
     * URL, the saved body is returned without a network call. Offline with nothing saved, the
     * method returns false.
     */
    private static boolean checkForLocalStorage(
            final String URL, IVolleyResponseListener listener, String volleyTagUrlGetSearch) {
        if (!amIConnected()) {
            String response = StorageManager.getInstance().getDataString(URL);
            if (!TextUtils.isEmpty(response)) {
                listener.onResponse(response, volleyTagUrlGetSearch);
                return true;
            }
        } else {
            if (!ConfigLoader.getConfigURL().equalsIgnoreCase(URL)) {
                String response = StorageManager.getInstance().getDataString(URL);
                if (!TextUtils.isEmpty(response)) {
                    listener.onResponse(response, volleyTagUrlGetSearch);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new map is built on each call, so callers can add their own fields; the device token is
     * read from NotificationManager at call time.
     */
    public static HashMap<String, String> getDefaultPostParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("device_token", NotificationManager.getInstance().getToken());
        hashMap.put("device_os", "android");
        hashMap.put("data_request_from", "android");
        hashMap.put("data_request_agent", "api");
        return hashMap;
    }

    /**
     * Uses the application context, so the static queue holds no activity.
     */
    private static RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Returns the decoded body of a ServerError. It returns "" when there is no network response,
     * as with timeouts, or when decoding fails.
     */
    public static String handleVolleyInternalError(VolleyError volleyError, String URL, String params) {
        String data = "";

        if (volleyError != null && volleyError.networkResponse != null) {
            // Only status codes 500 and 400 are reported to Crashlytics, Answers and Firebase
            // Analytics, with the URL and the params text. Other codes are not logged but can
            // still yield a body below.
            if (volleyError.networkResponse.statusCode == 500 || volleyError.networkResponse.statusCode == 400) {
                Crashlytics.logException(new AssertionError(URL + " : params : " + params));

                Answers.getInstance().logCustom(new CustomEvent("URL FAILED")
                        .putCustomAttribute("URL", "" + URL)
                        .putCustomAttribute("STATUS_CODE", "" + volleyError.networkResponse.statusCode)
                        .putCustomAttribute("IS_USER_LOGGED_IN", "" + UserInformationManager.getInstance().isUserLoggedIn())
                        .putCustomAttribute("USER_ID", "" + UserInformationManager.getInstance().getUserID()));


                Bundle bundle = new Bundle();
                bundle.putString("item_name", "URL_FAILED");
                bundle.putString("content_type", "string");
                bundle.putString("content", URL + " : params : " + params);
                FirebaseAnalytics.getInstance(MyApplication.getAppContext()).logEvent("URL_FAILED", bundle);
            }


            if (volleyError instanceof ServerError
                    ) {
                try {
                    // The charset comes from the Content-Type header, falling back to utf-8.
                    data = new String(volleyError.
                            networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return data;
    }

    private static void initConnectionManager(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Must run before any request is queued or amIConnected is called.
     */
    public static void setUpNetworkPart(Context context) {
        getRequestQueue(context);
        initConnectionManager(context);
    }

    public static void startStringGetRequestAuth(final String URL,
                                                 final String volleyTag,
                                                 final IVolleyResponseListener
                                                         listener) {
        // GET without saving the body; the Authorization header is still added for every request
        // in startStringRequest.
        startStringRequest(Request.Method.GET, URL,
                volleyTag, null, listener, false);

    }

    public static void startStringPostRequestCheckConnectivity(final String URL,
                                                               final String volleyTag,
                                                               final Map<String, String> params,
                                                               final IVolleyResponseListener
                                                                       listener) {

        // Online, the POST runs with saving on. Offline, the listener is called at once with the
        // stored body, or "" if none, so it always gets onResponse and never onErrorResponse; for
        // example, offline with nothing saved, onResponse("", tag) runs.
        if (amIConnected()) {
            startStringRequest(Request.Method.POST, URL,
                    volleyTag, params, listener, true);
        } else {
            String response = StorageManager.getInstance().getDataString(URL);
            listener.onResponse(TextUtils.isEmpty(response) ? "" : response, volleyTag);
        }
    }

    public static void startStringPutRequestAuth(final String URL,
                                                 final String volleyTag,
                                                 final Map<String, String> params,
                                                 final IVolleyResponseListener
                                                         listener) {
        // PUT sends the params as the form body through getParams, with no saving.
        startStringRequest(Request.Method.PUT, URL, volleyTag, params, listener, false);
    }

    public static void startStringRequest(final int methodType, final String URL,
                                          final String volleyTag,
                                          final Map<String, String> params,
                                          final IVolleyResponseListener
                                                  listener, final boolean isCachedResponse) {

        final String TAG = volleyTag;

        Log.d("Networkcall", "URL: " + URL);
        Log.d("Networkcall", "methodType: " + methodType);
        Log.d("Networkcall", "TAG: " + volleyTag);
        Log.d("Networkcall", "params: " + params);
        Log.d("Networkcall", "isCachedResponse: " + isCachedResponse);

        StringRequest stringRequest =
                new StringRequest(methodType, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Networkcall ", TAG + ": (onResponse): " + response);

                        // Only successful bodies are saved, keyed by the exact URL string;
                        // checkForLocalStorage and the offline POST branch read them back.
                        if (isCachedResponse) {
                            StorageManager.getInstance().saveData(URL, response);
                        }
                        listener.onResponse(response, TAG);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String response;
                        // params is null for GET, so an empty string is logged in its place.
                        if (params != null) {
                            response = NetworkUtils.handleVolleyInternalError(error, URL, params.toString());
                        } else {
                            response = NetworkUtils.handleVolleyInternalError(error, URL, "");
                        }

                        Log.d("Networkcall ", TAG + ": (onErrorResponse): " + response);
                        // A server error with a body is passed on as a response, letting the
                        // caller read the server's own failure message; only a failure without a
                        // body reaches onErrorResponse.
                        if (!TextUtils.isEmpty(response)) {
                            listener.onResponse(response, TAG);
                        } else {
                            listener.onErrorResponse(error, TAG);
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        return params;
                    }


                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // The headers are built when Volley sends the request, so the token is
                        // read at send time rather than when the request was queued.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Accept", "application/json");
                        headers.put("Authorization", "Token " + UserInformationManager.getInstance().getToken());
                        return headers;
                    }
                };
        // Tagging with the same string lets cancelPendingRequests cancel by the tag that the
        // listener receives.
        stringRequest.setTag(volleyTag);
        // Default timeout, zero retries and zero backoff mean each request is attempted exactly
        // once, so a POST is never repeated automatically.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                0,
                0.0F));

        NetworkUtils.addToRequestQueue(stringRequest);
    }

    public static void startStringRequest(final String URL,
                                          final String volleyTag,
                                          final IVolleyResponseListener
                                                  listener) {
        // The three-argument form is an uncached GET.
        startStringRequest(Request.Method.GET,
                URL, volleyTag, null, listener, false);
    }

    public static void startStringRequest(final String URL,
                                          final String volleyTag,
                                          final Map<String, String> params,
                                          final IVolleyResponseListener
                                                  listener) {
        // The four-argument form is a POST that does not save its body, unlike
        // startStringPostRequestCheckConnectivity.
        startStringRequest(Request.Method.POST, URL,
                volleyTag, params, listener, false);
    }

    /**
     * Synchronized on the class, so the store lookup and the queuing of one cached call do not
     * interleave with another's.
     */
    public static synchronized void startStringRequestCached(final int methodType, final String URL,
                                                             final String volleyTag,

                                                             final IVolleyResponseListener
                                                                     listener) {


        // A stored answer ends the call here. Otherwise the request runs with saving on, so a
        // later call can be served from the store.
        if (checkForLocalStorage(URL, listener, volleyTag)) {
            return;
        }
        startStringRequest(methodType, URL, volleyTag, null, listener, true);
    }

    public static synchronized void startStringRequestCached(final String URL,
                                                             final String volleyTag,

                                                             final IVolleyResponseListener
                                                                     listener) {
        // This GET form re-enters the synchronized overload, which Java's reentrant class lock
        // allows.
        startStringRequestCached(Request.Method.GET, URL,
                volleyTag, listener
        );
    }

}
