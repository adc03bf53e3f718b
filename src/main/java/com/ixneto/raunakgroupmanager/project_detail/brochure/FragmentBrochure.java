/*
 * Fetches a project's brochure by project id, shows it in a WebView, and offers to open the file
 * when it is marked downloadable. getFragment stores the id in the arguments. setListener must be
 * called before onCreateView, which calls onRequestStart on that listener. The cached string
 * request answers through onResponse or onErrorResponse, and each one reports to IOnDataLoad. A
 * direct brochure link loads as is, and otherwise the file URL is encoded and opened through the
 * document viewer prefix.
 */
package com.ixneto.raunakgroupmanager.project_detail.brochure;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.IOnDataLoad;
import com.ixneto.raunakgroupmanager.project_detail.IRequestCallBacks;

import java.net.URLEncoder;

/**
 * {@link FragmentBrochure} is {@link Fragment} that shows the brochure of a project ({@link BrochureData})
 * and lets the user download it when it is downloadable.
 */
public class FragmentBrochure extends Fragment implements IVolleyResponseListener {

    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    private static final String title = "Brochure";
    /**
     * The brochure file URL is appended to this prefix URL-encoded, so it travels as one query
     * value.
     */
    private static final String PDF_VIEWER_URL = "https://docs.google.com/gview?embedded=true&url=";

    private String mProjectId;
    private TextView tvProjectDetailName;
    private IOnDataLoad iOnDataLoad;
    private IRequestCallBacks iRequestCallBack;
    private View view;
    private WebView wvBrochure;
    private RelativeLayout rlDownloadBrochure;

    public static FragmentBrochure getFragment(String projectId) {
        FragmentBrochure fragment = new FragmentBrochure();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_STRING_PROJECT_ID, projectId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.project_detail_fragment_brochure, container, false);

        // The toolbar title is set before the arguments check, so it shows even when no request is
        // made.
        AndroidUtils.setText(tvProjectDetailName, title);

        Bundle arguments = getArguments();
        // Without arguments no request starts, and the WebView and download views are never looked
        // up.
        if (arguments != null) {
            wvBrochure = (WebView) view.findViewById(R.id.wvBrochure);
            wvBrochure.getSettings().setJavaScriptEnabled(true);
            wvBrochure.setWebViewClient(new WebViewClient());
            rlDownloadBrochure = (RelativeLayout) view.findViewById(R.id.rlDownloadBrochure);

            iRequestCallBack.onRequestStart();
            mProjectId = arguments.getString(EXTRA_STRING_PROJECT_ID);
            // The "{*}" placeholder in the configured URL is replaced by the project id.
            NetworkUtils.startStringRequestCached(ConfigData.getURL("URL_PROJECT_DETAIL_BROCHURE")
                            .replace("{*}", mProjectId),
                    "VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_URL_PROJECT_DETAIL_BROCHURE", this);
        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {
        iOnDataLoad.onFailure();
        AndroidUtils.setUpAndShowComingSoonTextView(view);
    }

    @Override
    public void onResponse(String response, String requestTag) {
        final BrochureData brochureData = ParserBrouchure.parseAndGetData(AndroidUtils.createJsonObject(response));

        // The "coming soon" text shows only when both the link and the file URL are empty.
        if (TextUtils.isEmpty(brochureData.brochureLink) && TextUtils.isEmpty(brochureData.brochureUrl)) {
            AndroidUtils.setUpAndShowComingSoonTextView(view);
        } else {
            AndroidUtils.showView(wvBrochure);
            // brochureLink takes precedence over brochureUrl when both are present.
            if (!TextUtils.isEmpty(brochureData.brochureLink)) {
                wvBrochure.loadUrl(brochureData.brochureLink);
            } else {
                // Encoding turns ":" and "/" into "%3A" and "%2F", so the whole file URL stays one
                // parameter of the viewer URL.
                wvBrochure.loadUrl(PDF_VIEWER_URL + encode(brochureData.brochureUrl));
            }

            if (isDownloadable(brochureData)) {
                AndroidUtils.showView(rlDownloadBrochure);
                rlDownloadBrochure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The file URL opens with ACTION_VIEW in another app. Any exception,
                            // such as having no app that can open it, is caught and printed.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(brochureData.brochureUrl)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        iOnDataLoad.onSuccess();
    }

    /**
     * Downloadable needs a non-empty file URL and a downloadable value of "1" or "true" in any
     * case. For example, "TRUE" passes, while "0" or null does not.
     */
    private boolean isDownloadable(BrochureData brochureData) {
        return !TextUtils.isEmpty(brochureData.brochureUrl)
                && ("1".equals(brochureData.downloadable) || "true".equalsIgnoreCase(brochureData.downloadable));
    }

    private String encode(String url) {
        try {
            // If encoding throws, the raw URL is used unchanged.
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * The object must implement both IOnDataLoad and IRequestCallBacks, or the cast throws.
     */
    public void setListener(Object object) {
        iOnDataLoad = (IOnDataLoad) object;
        iRequestCallBack = (IRequestCallBacks) object;
    }

    public void setTitleTextView(TextView toolbarProjectDetailTitle) {
        tvProjectDetailName = toolbarProjectDetailTitle;
    }
}
