/*
 * Sets up app-wide services when the process starts and installs a crash handler that relaunches
 * the splash screen. onCreate first stores the application and its context in static fields. It
 * then initializes crash reporting, Twitter, storage, networking, fonts, image loading, user
 * information, notifications and push messaging, in that order. The crash handler reads the static
 * instance, which onCreate sets before the handler is installed.
 */
package com.ixneto.raunakgroupmanager.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.onesignal.OneSignal;
import com.ixneto.raunakgroupmanager.ActivitySplash;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.notification.NotificationManager;
import com.ixneto.raunakgroupmanager.storage.StorageManager;
import com.twitter.sdk.android.core.Twitter;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends MultiDexApplication {

    /**
     * Static holders filled in onCreate so code without a Context, such as the crash handler, can
     * reach the application.
     */
    private static MyApplication myApplication;
    private static Context context;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return MyApplication.context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        myApplication = this;
        MyApplication.context = getApplicationContext();

        Fabric.with(this, new Crashlytics());
        Twitter.initialize(this);

        StorageManager.getInstance().setUpStorage(this);
        NetworkUtils.setUpNetworkPart(getApplicationContext());
        FontManager.getInstance().loadFonts(getApplicationContext());
        Fresco.initialize(this);
        UserInformationManager.getInstance().setUp();

        NotificationManager.getInstance().setUp();

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // The previous default handler is kept before it is replaced by the restarting handler
        // below.
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(mCaughtExceptionHandler);
    }

    private static Thread.UncaughtExceptionHandler mDefaultUEH;
    // Restarts the app at the splash screen after a crash and reports the exception
    private static Thread.UncaughtExceptionHandler mCaughtExceptionHandler =
            new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread,
                                              Throwable exception) {
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than an activity; CLEAR_TASK drops the crashed back stack.
                    Intent mStartActivity = new Intent(myApplication, ActivitySplash.class);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    myApplication.startActivity(mStartActivity);
                    // Besides the direct start, a one-shot alarm fires 100 ms later to launch the
                    // splash screen again in case the direct start dies with this process.
                    int mPendingIntentId = 0;
                    PendingIntent mPendingIntent = PendingIntent.getActivity(myApplication,
                            mPendingIntentId, mStartActivity,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager mgr = (AlarmManager) myApplication.getSystemService(Context.ALARM_SERVICE);
                    if (mgr != null)
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
                                mPendingIntent);

                    Crashlytics.logException(exception);

                    // Ends the process with status 2 so the alarm-driven launch starts in a fresh
                    // process.
                    System.exit(2);


                }
            };

}
