/*
 * Runs Facebook login through the SDK's LoginButton and turns a successful login into a flat map
 * of user fields for the host's ISocialLoginCallBack. The visible view gets a click listener that
 * logs out and then clicks the LoginButton. The host activity must forward onActivityResult here
 * so callbackManager can deliver the outcome to the registered FacebookCallback. On success, token
 * details are captured first and profile fields are then fetched with an asynchronous Graph call.
 * The map is built and sent to the caller only after that call returns. Cancel, error and
 * connection failure all go to the failure callback.
 */
package com.ixneto.raunakgroupmanager.login.social.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Constants;
import com.ixneto.raunakgroupmanager.login.social.ISocialLoginCallBack;
import com.ixneto.raunakgroupmanager.login.social.MySocialLoginHelper;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class FacebookSocialLoginHelper extends MySocialLoginHelper
        implements GoogleApiClient.OnConnectionFailedListener {

    private ISocialLoginCallBack iSocialLoginCallBack;

    private final String TAG = FacebookSocialLoginHelper.class.getSimpleName();

    /**
     * Holds signInView cast to the SDK LoginButton; it receives programmatic clicks from the
     * visible view.
     */
    private LoginButton loginButton;
    private View viewFbButtonForUI;
    private CallbackManager callbackManager;

    /**
     * object must be both an AppCompatActivity and an ISocialLoginCallBack, or the casts throw
     * ClassCastException. viewFbButtonForUI is assigned before setUp runs because setUp attaches
     * the click listener to it.
     */
    public FacebookSocialLoginHelper(Object object, View fbSigninView, View viewFbButtonForUI) {
        super((AppCompatActivity) object, fbSigninView, Constants.REQUEST_CODE_FACEBOOK_SIGN_IN);
        this.viewFbButtonForUI = viewFbButtonForUI;
        iSocialLoginCallBack = (ISocialLoginCallBack) object;
        setUp();
    }

    @Override
    public void disableClick() {
        AndroidUtils.setClickable(viewFbButtonForUI, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so several helpers can share one activity's
        // onActivityResult. Matching results go to callbackManager, which invokes the
        // FacebookCallback registered in setUp.
        if (requestCode == this.requestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        iSocialLoginCallBack.onSocialLoginFailure(connectionResult.getErrorMessage(), Constants.REQUEST_CODE_FACEBOOK_SIGN_IN);
    }

    @Override
    public void setUp() {
        loginButton = (LoginButton) signInView;
        callbackManager = CallbackManager.Factory.create();
        // Clears any session left by an earlier login, so the button starts from a logged-out
        // state.
        LoginManager.getInstance().logOut();

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                iSocialLoginCallBack.onSocialLoginFailure("Facebook Login Failed.", Constants.REQUEST_CODE_FACEBOOK_SIGN_IN);
            }

            @Override
            public void onError(FacebookException e) {
                iSocialLoginCallBack.onSocialLoginFailure("Facebook Login Failed.", Constants.REQUEST_CODE_FACEBOOK_SIGN_IN);
            }

            @Override
            public void onSuccess(LoginResult result) {

                AccessToken accessToken = result.getAccessToken();
                final String token = accessToken.getToken();
                final String userID = accessToken.getUserId();
                final String expirationDate = accessToken.getExpires().toString();
                final String strGrantedPermissions = accessToken.getPermissions().toString();
                final String strDeclinedPermissions = accessToken.getDeclinedPermissions().toString();

                // The profile comes from a second, asynchronous Graph "me" call, so success is
                // reported later from onCompleted and not from here.
                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                            public void onCompleted(JSONObject user, GraphResponse response) {
                                try {

                                    final String strEMail = AndroidUtils.optString(user,"email");
                                    final String birthday = AndroidUtils.optString(user, "birthday");
                                    final String user_name = AndroidUtils.optString(user, "name");
                                    final String profile_url = AndroidUtils.optString(user, "link");
                                    final String gender = AndroidUtils.optString(user, "gender");


                                    // The picture URL is built from the current token's user ID.
                                    // Any exception in this block lands in the catch below, which
                                    // only prints it, so the caller then receives neither success
                                    // nor failure.
                                    URL facebook_profile = new URL("https://graph.facebook.com/" +
                                            AccessToken.getCurrentAccessToken().getUserId() + "/picture?type=large");
                                    String mFacebook_Profile_Pic = String.valueOf(facebook_profile);

                                    HashMap<String, String> mHashMap = new HashMap<>();
                                   
                                    //facebook
                                    mHashMap.put("user_external_authentication_providers", "1");
                                    mHashMap.put("email", strEMail);
                                    
                                    // username is filled with the email, not the profile name.
                                    mHashMap.put("username", strEMail);
                                    mHashMap.put("external_auth_id", userID);
                                    mHashMap.put("access_token", token);
                                    mHashMap.put("dob", birthday);
                                    mHashMap.put("facebook_link", profile_url);
                                    mHashMap.put("profile_url", mFacebook_Profile_Pic);
                                    mHashMap.put("granted_permission", strGrantedPermissions);
                                    mHashMap.put("declined_permissions", strDeclinedPermissions);
                                    mHashMap.put("expiration_date", expirationDate);
                                    mHashMap.put("name", user_name);
                                    mHashMap.put("gender", gender);

                                    iSocialLoginCallBack.onSocialLoginSuccess(mHashMap, Constants.REQUEST_CODE_FACEBOOK_SIGN_IN);




                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
                // The fields parameter limits the Graph reply to these profile keys, which are the
                // ones read in onCompleted.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday,link");
                request.setParameters(parameters);
                request.executeAsync();

            }
        });

        // Logging out before forwarding the click makes every tap on the visible view start a new
        // login.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logOut();
                loginButton.performClick();
            }
        };

        AndroidUtils.setOnClickListener(viewFbButtonForUI, listener);

    }
}
