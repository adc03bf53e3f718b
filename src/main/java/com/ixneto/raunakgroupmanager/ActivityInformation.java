/*
 * Shows one of two text pages, privacy policy or terms and conditions, inside the drawer layout.
 * getIntent maps a type constant to a title, a config URL and a request tag and stores them as
 * extras. onCreate reads those extras back, sets the title and starts a cached string request with
 * that URL and tag. onResponse loads the JSON "description" field into a WebView and hides the
 * progress bar, while onErrorResponse only hides the bar.
 */
package com.ixneto.raunakgroupmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import org.json.JSONObject;

public class ActivityInformation extends DrawerActivity implements IVolleyResponseListener {

    /**
     * Values accepted by getIntent; any other value gives an intent without extras.
     */
    public static final int INFORMATION_TYPE_TERMS_CONDITION = 2;
    public static final int INFORMATION_TYPE_PRIVACY_POLICY = 3;
    private static final String EXTRA_DATA_INFORMATION_URL_VOLLEY_TAG = "EXTRA_DATA_INFORMATION_URL_VOLLEY_TAG";
    private static final String EXTRA_DATA_INFORMATION_NAME = "EXTRA_DATA_INFORMATION_NAME";
    private static final String EXTRA_DATA_INFORMATION_URL = "EXTRA_DATA_INFORMATION_URL";
    private String mInformationName;
    private String mVolleyTag;
    private String mUrl;
    private RelativeLayout rlProgressbar;
    private WebView tvWebView;

    /**
     * Example: INFORMATION_TYPE_PRIVACY_POLICY (3) yields the title "Privacy Policy", the URL
     * under key URL_PROJECT_PRIVACY_POLICY and the tag VOLLEY_TAG_REQUEST_URL_PRIVACY_POLICY.
     */
    public static Intent getIntent(Context context, int informationToView) {

        Intent intent = new Intent(context, ActivityInformation.class);

        String url = "";
        String volleyTag = "";
        String informationName = "";

        switch (informationToView) {

            case INFORMATION_TYPE_PRIVACY_POLICY:

                informationName = "Privacy Policy";
                url = ConfigData.getURL("URL_PROJECT_PRIVACY_POLICY");
                volleyTag = "VOLLEY_TAG_REQUEST_URL_PRIVACY_POLICY";
                break;

            case INFORMATION_TYPE_TERMS_CONDITION:

                informationName = "Terms & Conditions";
                url = ConfigData.getURL("URL_TERMS_CONDITION");
                volleyTag = "VOLLEY_TAG_REQUEST_URL_URL_TERMS_CONDITION";
                break;

            default:
                // An unknown type returns early, so onCreate reads null for all three extras.
                return intent;
        }
        intent.putExtra(EXTRA_DATA_INFORMATION_NAME, informationName);
        intent.putExtra(EXTRA_DATA_INFORMATION_URL, url);
        intent.putExtra(EXTRA_DATA_INFORMATION_URL_VOLLEY_TAG, volleyTag);
        return intent;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_information);
        setUpContainerTopBarButtons();

        RelativeLayout rlInfoActivityContainer = (RelativeLayout) container.findViewById(R.id.rlInfoActivityContainer);

        // Only shows a message when offline; the result is ignored and the request is still sent.
        AndroidUtils.checkForConnectionAndShowMsg(rlInfoActivityContainer,this);

        Intent intent = getIntent();
        // The fields stay null when the intent lacks these extras.
        if (intent != null) {
            mInformationName = intent.getStringExtra(EXTRA_DATA_INFORMATION_NAME);
            mUrl = intent.getStringExtra(EXTRA_DATA_INFORMATION_URL);
            mVolleyTag = intent.getStringExtra(EXTRA_DATA_INFORMATION_URL_VOLLEY_TAG);
        }


        TextView tvTitle = (TextView) container.findViewById(R.id.tvInformationName);
        rlProgressbar = (RelativeLayout) container.findViewById(R.id.rlProgressbar);
        tvWebView = (WebView) container.findViewById(R.id.tvInformationDetailWeb);

        AndroidUtils.setHTMLText(tvTitle,mInformationName);

        // The reply comes back to this activity through IVolleyResponseListener; the tag it passes
        // back is not used here.
        NetworkUtils.startStringRequestCached(mUrl, mVolleyTag, this);
    }


    @Override
    public void onErrorResponse(VolleyError error, String tag) {

        // The title stays and the body is left empty.
        AndroidUtils.goneView(rlProgressbar);
    }

    @Override
    public void onResponse(String response, String tag) {


        // A null response leaves the progress bar showing.
        if(response!=null) {
            JSONObject jsonObject = AndroidUtils.createJsonObject(response);
            // The description is loaded as is, without the HTML wrapper and custom font that the
            // disclaimer screen adds.
            String data = jsonObject.optString("description");
            Log.d("HTML data", data);
            // The font size is set before loading so the content renders at size 12.
            tvWebView.getSettings().setDefaultFontSize(12);

            AndroidUtils.loadWebViewData(tvWebView,data);
            AndroidUtils.goneView(rlProgressbar);

        }
    }
}
