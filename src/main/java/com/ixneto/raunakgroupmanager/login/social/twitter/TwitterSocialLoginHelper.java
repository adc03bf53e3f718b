/*
 * Connects Twitter sign-in to the app's social login callback. The constructor treats the given
 * object as both the activity and the ISocialLoginCallBack, hands the sign-in view and Twitter's
 * default auth request code to the base helper, then calls setUp. setUp sets a callback on the
 * TwitterLoginButton and makes a tap on the separate UI view click that button. After a Twitter
 * session arrives, the user's email is requested, and a map of provider, email, user name, id and
 * tokens goes to onSocialLoginSuccess. A failure at either step goes to onSocialLoginFailure with
 * the request code.
 */
package com.ixneto.raunakgroupmanager.login.social.twitter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.social.ISocialLoginCallBack;
import com.ixneto.raunakgroupmanager.login.social.MySocialLoginHelper;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.HashMap;

public class TwitterSocialLoginHelper extends MySocialLoginHelper {

    private ISocialLoginCallBack iSocialLoginCallBack;

    private TwitterLoginButton loginButton;
    private View viewTwitterButtonForUI;

    /**
     * The object must be both an AppCompatActivity and an ISocialLoginCallBack, or a
     * ClassCastException is thrown. viewTwitterButtonForUI is assigned before setUp because setUp
     * attaches its click listener to that view.
     */
    public TwitterSocialLoginHelper(Object object, View twitterSignInView, View viewTwitterButtonForUI) {
        super((AppCompatActivity) object, twitterSignInView, TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
        this.viewTwitterButtonForUI = viewTwitterButtonForUI;
        iSocialLoginCallBack = (ISocialLoginCallBack) object;
        setUp();
    }

    private void requestEmailAndFinish(final TwitterSession session) {
        new TwitterAuthClient().requestEmail(session, new Callback<String>() {
            @Override
            public void success(Result<String> result) {
                HashMap<String, String> map = new HashMap<>();

                //twitter
                map.put("user_external_authentication_providers", "3");
                // result.data is the email that Twitter returns for this session.
                map.put("email", result.data);

                map.put("username", session.getUserName());
                map.put("external_auth_id", String.valueOf(session.getUserId()));
                map.put("access_token", session.getAuthToken().token);
                map.put("access_token_secret", session.getAuthToken().secret);

                iSocialLoginCallBack.onSocialLoginSuccess(map, requestCode);
            }

            @Override
            public void failure(TwitterException exception) {
                // Email lookup failures pass on the exception's own message, while login failures
                // below send a fixed text.
                iSocialLoginCallBack.onSocialLoginFailure(exception.getMessage(), requestCode);
            }
        });
    }

    @Override
    public void disableClick() {
        AndroidUtils.setClickable(viewTwitterButtonForUI, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying this helper's request code reach the Twitter button, so results
        // meant for other sign-in flows are ignored here.
        if (requestCode == this.requestCode) {
            loginButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setUp() {
        // The sign-in view passed to the constructor must be a TwitterLoginButton, or this cast
        // fails.
        loginButton = (TwitterLoginButton) signInView;

        loginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                requestEmailAndFinish(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                iSocialLoginCallBack.onSocialLoginFailure("Twitter Login Failed.", requestCode);
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible UI view only forwards its tap, so the Twitter button's own callback
                // still runs the login.
                loginButton.performClick();
            }
        };

        AndroidUtils.setOnClickListener(viewTwitterButtonForUI, listener);
    }
}
