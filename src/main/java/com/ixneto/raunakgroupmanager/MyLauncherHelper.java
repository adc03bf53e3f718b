/*
 * Chooses the first screen after startup and starts it. It opens the admin dashboard when
 * UserInformationManager reports a logged-in user, and otherwise the sign-in screen. The context
 * is cast to AppCompatActivity, so any other context type throws ClassCastException. Both callers
 * here, the disclaimer and splash screens, pass themselves.
 */
package com.ixneto.raunakgroupmanager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

public class MyLauncherHelper {
    public static void evaluateActivityToLaunchOmStartUp(Context context){

        Intent intentActivityToLaunch;
        AppCompatActivity activityFrom = (AppCompatActivity) context;
        if(UserInformationManager.getInstance().isUserLoggedIn()){
            intentActivityToLaunch = ActivityAdminDashBoard.getIntent(context);
        }
        else{
            intentActivityToLaunch = ActivitySignIn.getIntent(context);
        }
        AndroidUtils.startActivity(activityFrom,intentActivityToLaunch);
    }
}
