/* Stand-in for Twitter Kit's TwitterAuthConfig (not served by any registry): the login request code. */
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {

    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    private TwitterAuthConfig() {
    }
}
