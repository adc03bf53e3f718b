/* Stand-in for the Facebook SDK's LoginButton (not served by any registry): a Button that starts the LoginManager's login, or logs out when logged in. */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

    private static final List<String> DEFAULT_READ_PERMISSIONS = Collections.singletonList("public_profile");

    private OnClickListener externalOnClickListener;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
                if (externalOnClickListener != null) {
                    externalOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.externalOnClickListener = listener;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    private void onLoginClick() {
        LoginManager loginManager = LoginManager.getInstance();
        // Logs out at once whenever a current token exists, whereas the Facebook SDK's button by
        // default first shows a dialog asking the user to confirm the logout.
        if (AccessToken.getCurrentAccessToken() != null) {
            loginManager.logOut();
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new FacebookException("Unable to get Activity.");
        }
        try {
            loginManager.logInWithReadPermissions(activity, DEFAULT_READ_PERMISSIONS);
        } catch (FacebookException e) {
            if (callback == null) {
                throw e;
            }
            callback.onError(e);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
