/* Stand-in for Google Play services GoogleApiClient (not served by any registry): keeps the APIs and options it was built with; nothing connects anywhere. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    private final Context context;
    private final Activity autoManageActivity;
    private final OnConnectionFailedListener connectionFailedListener;
    private final Map<Api<?>, Object> apis;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.autoManageActivity = builder.autoManageActivity;
        this.connectionFailedListener = builder.connectionFailedListener;
        this.apis = Collections.unmodifiableMap(new LinkedHashMap<Api<?>, Object>(builder.apis));
    }

    /**
     * Stand-in helper (not part of the provider's surface): the options this client was built with for {@code api},
     * or null when the API was not added.
     */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    public static final class Builder {

        private final Context context;
        private Activity autoManageActivity;
        private OnConnectionFailedListener connectionFailedListener;
        private final Map<Api<?>, Object> apis = new LinkedHashMap<>();

        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("context must not be null");
            }
            this.context = context;
        }

        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            if (activity == null) {
                throw new NullPointerException("activity must not be null");
            }
            this.autoManageActivity = activity;
            this.connectionFailedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            if (api == null) {
                throw new NullPointerException("api must not be null");
            }
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
