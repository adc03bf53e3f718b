/*
 * Runs Google sign-in through a GoogleApiClient and converts the returned account into a flat map
 * of user fields for the host's ISocialLoginCallBack. setUp builds sign-in options that request an
 * ID token and the email. It auto-manages the client on the activity and wires a click on the
 * sign-in view to start the sign-in Intent. The host activity must forward onActivityResult here.
 * The result is decoded, mapped and reported as success, or reported as failure.
 */
package com.ixneto.raunakgroupmanager.login.social.google;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.login.social.ISocialLoginCallBack;
import com.ixneto.raunakgroupmanager.login.social.MySocialLoginHelper;

import java.util.HashMap;
import java.util.Set;

public class GoogleSocialLoginHelper extends MySocialLoginHelper
        implements GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = GoogleSocialLoginHelper.class.getSimpleName();
    private ISocialLoginCallBack iSocialLoginCallBack;

    /**
     * object must be an AppCompatActivity implementing ISocialLoginCallBack. The literal 10002 is
     * the request code, and the same literal tags every callback from this helper.
     */
    public GoogleSocialLoginHelper(Object object, View googleSignInButton) {
        super((AppCompatActivity) object, googleSignInButton, 10002);
        iSocialLoginCallBack = (ISocialLoginCallBack) object;
        setUp();
    }

    /**
     * A successful result with a null account reports nothing to the caller; only an unsuccessful
     * result produces a failure callback.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG,"handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if(acct != null) {

                String token = acct.getIdToken();
                String googleUserID = acct.getId();
                String display_name = acct.getDisplayName();
                String email = acct.getEmail();
                acct.getFamilyName();
                String name = acct.getGivenName();
                Uri profile_url = acct.getPhotoUrl();
                Set<Scope> grantedScopes = acct.getGrantedScopes();

                HashMap<String, String> map = new HashMap<>();
              
                //google
                map.put("user_external_authentication_providers", "2");
                map.put("email", email);
                
                // username takes the given name, while the display name goes under its own key.
                map.put("username", name);
                map.put("external_auth_id", googleUserID);
                // The ID token requested in setUp is stored under both access_token and
                // google_token.
                map.put("access_token", token);
                map.put("google_token", token);
                map.put("display_name", display_name);
                // String.valueOf turns a missing photo URI into the text "null" rather than
                // leaving the value null.
                map.put("profile_url", String.valueOf(profile_url));
                map.put("scope", grantedScopes.toString());
                map.put("location", "cv");

                iSocialLoginCallBack.onSocialLoginSuccess(map, 10002);
            }
        } else {
            iSocialLoginCallBack.onSocialLoginFailure("Google Signin Failed", 10002);
        }
    }

    @Override
    public void disableClick() {
        AndroidUtils.setClickable(signInView,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Non-matching request codes are ignored. The result Intent is decoded by the Google
        // sign-in API and logged before handling.
        if (requestCode == this.requestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            Utils.println("" + result);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        iSocialLoginCallBack.onSocialLoginFailure(connectionResult.getErrorMessage(), 10002);
    }

    @Override
    public void setUp() {

        // requestIdToken makes the returned account carry an ID token for the configured web
        // client ID; without it, getIdToken returns null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to the activity lifecycle and routes
        // connection failures to this helper's onConnectionFailed.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Each click builds a fresh sign-in Intent and starts it with this helper's request code,
        // so the result returns through onActivityResult.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                activity.startActivityForResult(signInIntent, requestCode);
            }
        };
        AndroidUtils.setOnClickListener(signInView, listener);
    }
}
