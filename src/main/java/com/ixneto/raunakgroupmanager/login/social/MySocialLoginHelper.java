/*
 * Base for one social sign-in button. It keeps the activity, the button view and the request code
 * that marks that sign-in's results.
 */
package com.ixneto.raunakgroupmanager.login.social;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class MySocialLoginHelper {

    protected AppCompatActivity activity;
    protected View signInView;
    /**
     * MySocialLoginManager matches this to choose which helper's button to disable.
     */
    protected int requestCode;

    public MySocialLoginHelper(AppCompatActivity activity, View signInView, int requestCode) {
        this.activity = activity;
        this.signInView = signInView;
        this.requestCode = requestCode;
    }

    public abstract void disableClick();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void setUp();
}
