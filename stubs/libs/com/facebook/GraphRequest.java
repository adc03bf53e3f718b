/* Stand-in for the Facebook SDK's GraphRequest (not served by any registry): a "me" request answered from the fields the login gave, no network. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splits the "fields" parameter on commas and answers on the main thread: "id" comes from the
 * token's user id and other names from the profile fields the login stored, with unknown names
 * left out, where the real SDK asks the Graph server for them.
 */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final String DEFAULT_ME_FIELDS = "id,name";

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
    }

    /** Answers the callback on the main thread, after the current message. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    private void execute() {
        JSONObject user = null;
        GraphResponse response;
        if (accessToken == null) {
            response = new GraphResponse(null, "An active access token must be used to query information about the current user.");
        } else {
            user = new JSONObject();
            String fields = parameters.getString("fields");
            if (fields == null || fields.trim().isEmpty()) {
                fields = DEFAULT_ME_FIELDS;
            }
            Bundle known = accessToken.getUserFields();
            try {
                for (String field : fields.split(",")) {
                    String name = field.trim();
                    if (name.isEmpty()) {
                        continue;
                    }
                    if ("id".equals(name)) {
                        user.put("id", accessToken.getUserId());
                    } else if (known.get(name) != null) {
                        user.put(name, String.valueOf(known.get(name)));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            response = new GraphResponse(user, null);
        }
        if (callback != null) {
            callback.onCompleted(user, response);
        }
    }
}
