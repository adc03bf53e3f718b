/*
 * Shows a disclaimer page fetched from a configured URL and records that the user accepted it
 * before startup continues. onCreate wires the views, checks connectivity and starts a cached
 * string request under a fixed tag. The response callback wraps the JSON "description" field in an
 * HTML page, shows it in a WebView, hides the progress bar and reveals the accept control.
 * Accepting stores a flag and hands off to MyLauncherHelper, while declining only finishes.
 * onDestroy cancels pending requests by the same tag string that onCreate used, so the two
 * literals must stay equal.
 */
package com.ixneto.raunakgroupmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.storage.StorageManager;

import org.json.JSONObject;

public class ActivityDisclaimer extends AppCompatActivity implements IVolleyResponseListener {

    private LinearLayout mRlIAgree;
    private RelativeLayout mRlProgressbar;
    private RelativeLayout mRlInfoActivityContainer;

    /**
     * Builds the launch intent with no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityDisclaimer.class);
    }

    /**
     * Empty override swallows the back key, so the user has to accept or decline.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        AndroidUtils.setStatusBarColor(this, R.color.status_bar);

        mRlInfoActivityContainer = (RelativeLayout) findViewById(R.id.rlInfoActivityContainer);
        // The result is ignored here: when offline it only shows a message, and the request below
        // is still sent.
        AndroidUtils.checkForConnectionAndShowMsg(mRlInfoActivityContainer, this);


        String informationName = "Disclaimer";
        TextView tvTitle = (TextView) findViewById(R.id.tvInformationName);
        AndroidUtils.setHTMLText(tvTitle, informationName);

        mRlProgressbar = (RelativeLayout) findViewById(R.id.rlProgressbar);
        // The accept container gets its click listener only in onResponse, after the content has
        // loaded.
        mRlIAgree = (LinearLayout) findViewById(R.id.llAcceptContainer);

        RelativeLayout rlDecline = (RelativeLayout) findViewById(R.id.rlDecline);
        rlDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining finishes without saving the flag.
                finish();
            }
        });


        String url = ConfigData.getURL("URL_DISCLAIMER");
        // Must match the literal cancelled in onDestroy.
        String tag = "VOLLEY_TAG_REQUEST_URL_URL_DISCLAIMER";

        NetworkUtils.startStringRequestCached(url, tag, this);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // On failure only the progress bar is hidden and the accept control is never shown, so
        // declining is the only way out.
        AndroidUtils.goneView(mRlProgressbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_URL_DISCLAIMER");
    }

    @Override
    public void onResponse(String response, String tag) {
        // A null response is ignored and the progress bar stays visible.
        if (response == null) {
            return;
        }
        try {
            // The head declares a font face loaded from fonts/font.ttf and justifies the body
            // text; the body is filled from the response and closed two steps below.
            String disclaimerDataHTML = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont; src: url(\"fonts/font.ttf\")} body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head><body>";

            JSONObject jsonObject = new JSONObject(response);
            // optString returns an empty string for a missing key, so the page still loads with an
            // empty body instead of throwing.
            disclaimerDataHTML += jsonObject.optString("description");

            disclaimerDataHTML += "</body></html>";


            WebView wvDisclaimer = (WebView) findViewById(R.id.tvInformationDetail);
            wvDisclaimer.getSettings().setDefaultFontSize(12);
            AndroidUtils.loadWebViewData(wvDisclaimer, disclaimerDataHTML);
            AndroidUtils.goneView(mRlProgressbar);
            AndroidUtils.showView(mRlIAgree);

            mRlIAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acceptance needs a connection; when offline the message is shown and nothing
                    // is saved.
                    if (!AndroidUtils.checkForConnectionAndShowMsg(mRlInfoActivityContainer, ActivityDisclaimer.this)) {
                        return;
                    }
                    // The flag is persisted first. finish() does not destroy the activity at once,
                    // so it is still valid as the context for the launcher helper on the next
                    // line.
                    StorageManager.getInstance().saveData("KEY_STORAGE_IS_DISCLAIMER_DISPLAYED", true);
                    finish();
                    MyLauncherHelper.evaluateActivityToLaunchOmStartUp(ActivityDisclaimer.this);
                }
            });

        } catch (Exception e) {
            // A JSON parse failure hides the progress bar and leaves the accept control hidden.
            e.printStackTrace();
            AndroidUtils.goneView(mRlProgressbar);
        }
    }
}
