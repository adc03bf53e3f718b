/* Stand-in for the Facebook SDK's LoginManager (not served by any registry): no Facebook app or web login; the login activity's result intent carries the account. */
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Logging in starts an activity for result with {@link #ACTION_LOGIN} (extra {@link #EXTRA_PERMISSIONS}: the
 * read permissions asked for) and request code {@link #LOGIN_REQUEST_CODE}. The answer handed back through
 * {@link CallbackManager#onActivityResult(int, int, Intent)}:
 * <ul>
 * <li>{@code RESULT_CANCELED}: onCancel;</li>
 * <li>{@code RESULT_OK} with {@link #EXTRA_ACCESS_TOKEN} and {@link #EXTRA_USER_ID}: onSuccess with that token;
 * {@link #EXTRA_GRANTED_PERMISSIONS}/{@link #EXTRA_DECLINED_PERMISSIONS} (String[]) default to the asked
 * permissions / none; {@link #EXTRA_EXPIRES} (long, epoch millis) defaults to 60 days from now; every other
 * extra (name, email, gender, birthday, link, ...) is a profile field the Graph "me" request answers with;</li>
 * <li>anything else: onError.</li>
 * </ul>
 */
public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0xface;

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_GRANTED_PERMISSIONS = "granted_permissions";
    public static final String EXTRA_DECLINED_PERMISSIONS = "declined_permissions";
    public static final String EXTRA_EXPIRES = "expires";

    private static final long DEFAULT_TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static final LoginManager INSTANCE = new LoginManager();

    private volatile List<String> pendingPermissions = Collections.emptyList();

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerLoginCallback(new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return LoginManager.this.onActivityResult(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        List<String> asked = permissions == null
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(permissions));
        pendingPermissions = asked;
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_PERMISSIONS, asked.toArray(new String[0]));
        try {
            activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            throw new FacebookException("Log in attempt failed: the login activity could not be started");
        }
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        Bundle extras = data == null ? null : data.getExtras();
        String token = extras == null ? null : extras.getString(EXTRA_ACCESS_TOKEN);
        String userId = extras == null ? null : stringOf(extras.get(EXTRA_USER_ID));
        if (resultCode != Activity.RESULT_OK || isEmpty(token) || isEmpty(userId)) {
            if (callback != null) {
                callback.onError(new FacebookException("Login failed: no access token in the login result"));
            }
            return true;
        }

        String[] granted = extras.getStringArray(EXTRA_GRANTED_PERMISSIONS);
        String[] declined = extras.getStringArray(EXTRA_DECLINED_PERMISSIONS);
        long expiresAt = extras.getLong(EXTRA_EXPIRES, System.currentTimeMillis() + DEFAULT_TOKEN_LIFETIME_MILLIS);

        Bundle userFields = new Bundle(extras);
        userFields.remove(EXTRA_ACCESS_TOKEN);
        userFields.remove(EXTRA_USER_ID);
        userFields.remove(EXTRA_GRANTED_PERMISSIONS);
        userFields.remove(EXTRA_DECLINED_PERMISSIONS);
        userFields.remove(EXTRA_EXPIRES);
        userFields.remove(EXTRA_PERMISSIONS);

        AccessToken accessToken = new AccessToken(
                token,
                userId,
                granted != null ? Arrays.asList(granted) : pendingPermissions,
                declined != null ? Arrays.asList(declined) : Collections.<String>emptyList(),
                new Date(expiresAt),
                userFields);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }

    private static String stringOf(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
