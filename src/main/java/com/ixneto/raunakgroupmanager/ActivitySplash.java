/*
 * Splash screen that loads the remote configuration and then routes to the first real screen.
 * onCreate records the start time, starts a shimmer animation and asks ConfigLoader to load the
 * config with this activity as callback. On success, a server version code above the build's shows
 * an update dialog. Otherwise startThread waits out the rest of the minimum display time on a
 * background thread and posts to the Handler, which launches the next activity and finishes. On
 * failure a connectivity message stays on screen.
 */
package com.ixneto.raunakgroupmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.config.ConfigLoader;
import com.ixneto.raunakgroupmanager.config.IConfigDataLoad;

public class ActivitySplash extends AppCompatActivity implements IConfigDataLoad {

    /**
     * Minimum time in milliseconds the splash stays up, measured from onCreate.
     */
    private final long SPLASH_SCREEN_DURATION = 1840;
    ImageView splashView;
    private long mThreadSleepDuration = 0;
    private long mStartTime = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            proceedWithAppFlow();
        }
    };

    /**
     * Sleeps for the duration set by startThread, then posts an empty message; if the sleep
     * throws, the trace is printed and no message is sent.
     */
    private Thread mThread = new Thread(new Runnable() {

        @Override
        public void run() {
            try {
                Thread.sleep(mThreadSleepDuration);
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    private void ShowUpdateDialog(){
        final Dialog dialog = new Dialog(this, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_update);
        dialog.setCancelable(false);


        TextView tvMsg = (TextView) dialog.findViewById(R.id.msgTextView);
        TextView tvSkipUpdate = (TextView) dialog.findViewById(R.id.cancelTextView);
        TextView tvUpdate = (TextView) dialog.findViewById(R.id.updateTextView);

        // A forced update hides the skip option, and since the dialog is not cancelable, only the
        // update button remains.
        if(ConfigData.get("IS_FORCE_UPDATE").equalsIgnoreCase("true")) {

            tvSkipUpdate.setVisibility(View.GONE);
        }

        tvMsg.setText(ConfigData.get("UPDATE_MESSAGE"));

        tvSkipUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Skipping goes back to the normal timed path.
                startThread();
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                redirectToAppUpdate();
                dialog.dismiss();
                // After opening the store the splash finishes without launching the next screen.
                finish();
            }
        });

        dialog.show();
    }

    private void proceedWithAppFlow() {

        MyLauncherHelper.evaluateActivityToLaunchOmStartUp(this);
        finish();
    }

    private void redirectToAppUpdate() {

        String appPackageName = getPackageName();
        try {
            // Opens the store entry for this app's own package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // No store app installed, fall back to the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void startThread() {
        long currentTime = System.currentTimeMillis();
        long timeTaken = currentTime - mStartTime;
        // Example: config ready 500 ms after onCreate gives a sleep of 1840 − 500 = 1340 ms; ready
        // after 2000 ms gives 0, so there is no extra wait.
        mThreadSleepDuration = (timeTaken > SPLASH_SCREEN_DURATION) ? 0 : SPLASH_SCREEN_DURATION - (timeTaken);
        mThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 10001 result from ActivityPermission with RESULT_OK continues the flow.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            proceedWithAppFlow();
        }
    }

    /**
     * The back key is ignored while the splash runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigFailure(int errorCode) {
        // The indefinite snackbar stays until dismissed, and the flow does not continue from here.
        AndroidUtils.checkForConnectionAndShowMsg(AndroidUtils.inflateAndReturnView(this, android.R.id.content), this, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void onConfigSuccess() {

        // Example: a server value "5" against build code 4 shows the update dialog and skips the
        // timer.
        if (Utils.convertToInt(ConfigData.get("CURRENT_APP_VERSION_CODE")) > BuildConfig.VERSION_CODE) {
            ShowUpdateDialog();
            return;
        }

        startThread();
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        splashView = (ImageView) findViewById(R.id.splashview);

        mStartTime = System.currentTimeMillis();

        // The outcome arrives in onConfigSuccess or onConfigFailure.
        ConfigLoader.getInstance().loadConfig(this);

        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.imgDirectorsShimmer);
        shimmerFrameLayout.startShimmerAnimation();
    }
}
