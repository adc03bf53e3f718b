/* Stand-in for Twitter Kit's TwitterAuthClient (not served by any registry): no Twitter app or web login; the login activity's result intent carries the session. */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Authorizing starts an activity for result with {@link #ACTION_AUTHORIZE} and request code
 * {@link TwitterAuthConfig#DEFAULT_AUTH_REQUEST_CODE}. The answer given to {@link #onActivityResult(int, int, Intent)}:
 * {@code RESULT_OK} with {@link #EXTRA_USER_ID} (long or numeric String) and {@link #EXTRA_USER_NAME} gives a
 * session (plus optional {@link #EXTRA_TOKEN}, {@link #EXTRA_SECRET}, and {@link #EXTRA_EMAIL} for a later
 * {@link #requestEmail(TwitterSession, Callback)}); anything else is a failure.
 */
public class TwitterAuthClient {

    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "screen_name";
    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_SECRET = "ts";
    public static final String EXTRA_EMAIL = "email";

    private Callback<TwitterSession> pendingCallback;

    public TwitterAuthClient() {
    }

    public int getRequestCode() {
        return TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        // A second authorize replaces the waiting callback, which is then never answered; Twitter
        // Kit instead refuses a new authorize while one is in progress.
        pendingCallback = callback;
        try {
            activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), getRequestCode());
        } catch (ActivityNotFoundException e) {
            pendingCallback = null;
            callback.failure(new TwitterException("Authorize failed: the login activity could not be started"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode()) {
            return;
        }
        Callback<TwitterSession> callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null) {
            callback.failure(new TwitterException("Authorize failed."));
            return;
        }
        Long userId = parseUserId(extras.get(EXTRA_USER_ID));
        String userName = extras.getString(EXTRA_USER_NAME);
        if (userId == null || userName == null || userName.isEmpty()) {
            callback.failure(new TwitterException("Authorize failed: no user in the login result"));
            return;
        }
        TwitterSession session = new TwitterSession(
                new TwitterAuthToken(extras.getString(EXTRA_TOKEN), extras.getString(EXTRA_SECRET)),
                userId, userName, extras.getString(EXTRA_EMAIL));
        callback.success(new Result<>(session));
    }

    /** Answers on the main thread with the email given at login, or a failure when there was none. */
    public void requestEmail(TwitterSession session, final Callback<String> callback) {
        final String email = TwitterSession.emailOf(session);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (email == null || email.isEmpty()) {
                    callback.failure(new TwitterException("Your application may not have access to email addresses or the user may not have an email address."));
                } else {
                    callback.success(new Result<>(email));
                }
            }
        });
    }

    private static Long parseUserId(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
