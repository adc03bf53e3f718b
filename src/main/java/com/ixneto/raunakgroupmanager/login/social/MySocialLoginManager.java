/*
 * Collects one helper per social sign-in provider set up on a screen and forwards events to each
 * of them. Each setUp call adds a helper, and a second call for the same provider adds another.
 */
package com.ixneto.raunakgroupmanager.login.social;

import android.content.Intent;
import android.view.View;

import com.ixneto.raunakgroupmanager.login.social.facebook.FacebookSocialLoginHelper;
import com.ixneto.raunakgroupmanager.login.social.google.GoogleSocialLoginHelper;
import com.ixneto.raunakgroupmanager.login.social.twitter.TwitterSocialLoginHelper;

import java.util.ArrayList;

public class MySocialLoginManager {

    private ArrayList<MySocialLoginHelper> socialLoginHelpers = new ArrayList<>();

    /**
     * Disables every helper whose request code matches, several if codes repeat and none if none
     * match.
     */
    public void disableLoginButton(int requestCode) {
        for (MySocialLoginHelper helper : socialLoginHelpers) {
            if (helper.requestCode == requestCode) {
                helper.disableClick();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (MySocialLoginHelper helper : socialLoginHelpers) {
            // Every helper receives every result, whatever its request code, so filtering by code
            // is left to each helper.
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setUpFacebookSignIn(Object object, View fbSignInView, View viewFbButtonForUI) {
        // The object argument is passed unchanged to the helper's constructor.
        socialLoginHelpers.add(new FacebookSocialLoginHelper(object, fbSignInView, viewFbButtonForUI));
    }

    public void setUpGoogleSignIn(Object object, View googleSignInView) {
        socialLoginHelpers.add(new GoogleSocialLoginHelper(object, googleSignInView));
    }

    public void setUpTwitterSignIn(Object object, View twitterSignInView, View viewTwitterButtonForUI) {
        socialLoginHelpers.add(new TwitterSocialLoginHelper(object, twitterSignInView, viewTwitterButtonForUI));
    }
}
