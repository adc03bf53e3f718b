/*
 * Loads a project's walkthrough videos, lists them, and opens a tapped video through an outside
 * app. getFragment puts the project id in the arguments. The host must call setListener before the
 * view is created, since onCreateView reports request start through it and starts a cached request
 * with this fragment as callback. onResponse fills AdapterWalkthrough from ParserWalkthrough, or
 * shows the no-data view when nothing parses; onErrorResponse shows that view too. Taps return
 * through onVideoItemClick, which asks the host about connectivity first.
 */
package com.ixneto.raunakgroupmanager.project_detail.walkthrough;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.INetworkConnectivityViewShowListener;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.IOnDataLoad;
import com.ixneto.raunakgroupmanager.project_detail.IRequestCallBacks;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * {@link FragmentWalkthrough} is {@link Fragment} that shows {@link WalkThrough} which holds the data regarding walkthrough videos.
 */
public class FragmentWalkthrough extends Fragment implements IVolleyResponseListener, OnVideoItemClick {

    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    private static final String title = "Walkthrough";
    private String mProjectId;
    private AdapterWalkthrough adapterWalkthrough;
    private TextView tvProjectDetailName;
    private IOnDataLoad iOnDataLoad;
    private Context mContext;
    private View view;
    private NoDataView noDataView;
    private INetworkConnectivityViewShowListener iNetworkConnectivityViewShowListener;
    private IRequestCallBacks iRequestCallBack;

    public static FragmentWalkthrough getFragment(String projectId) {
        FragmentWalkthrough fragment = new FragmentWalkthrough();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_STRING_PROJECT_ID, projectId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.project_detail_fragment_walkthrough, container, false);

        // Found before the arguments check, so the error path and the empty-result path can both
        // show it.
        noDataView = (NoDataView) view.findViewById(R.id.noDataView);
        AndroidUtils.setText(tvProjectDetailName, title);

        Bundle arguments = getArguments();
        // Without arguments no list is set up and no request is made; the bare layout is returned.
        if (arguments != null) {

            RecyclerView rvWalkthrough = (RecyclerView) view.findViewById(R.id.rvWalkthrough);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
            rvWalkthrough.setLayoutManager(layoutManager);
            adapterWalkthrough = new AdapterWalkthrough(mContext, this);
            rvWalkthrough.setAdapter(adapterWalkthrough);

            // iRequestCallBack is only set by setListener, so onCreateView before setListener
            // throws NullPointerException here.
            iRequestCallBack.onRequestStart();
            mProjectId = arguments.getString(EXTRA_STRING_PROJECT_ID);
            // The {*} marker in the configured url template is replaced by the project id.
            NetworkUtils.startStringRequestCached(ConfigData.getURL("URL_PROJECT_DETAIL_WALK_THROUGH")
                            .replace("{*}", mProjectId),
                    "VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_URL_PROJECT_DETAIL_WALK_THROUGH", this);
        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {
        iOnDataLoad.onFailure();
        AndroidUtils.showView(noDataView);
    }

    @Override
    public void onResponse(String response, String requestTag) {
        JSONArray jsonArray = AndroidUtils.createJsonArray(response);
        ArrayList<WalkThrough> walkThroughs = ParserWalkthrough.parseAndGetData(jsonArray);
        // The parser returns an empty list for a null array, an empty array or an array with no
        // object entries, and all three show the no-data view.
        if (walkThroughs.isEmpty()) {
            AndroidUtils.showView(noDataView);
        } else {
            adapterWalkthrough.setData(walkThroughs);
            adapterWalkthrough.notifyDataSetChanged();
        }

        // Called for empty and filled results alike, so the host always hears that loading ended.
        iOnDataLoad.onSuccess();
    }

    @Override
    public void onVideoItemClick(WalkThrough walkThrough) {
        try {
            // A false answer from the host ends the tap here without opening anything.
            if(!iNetworkConnectivityViewShowListener.evaluateNoConnectionView()) return;
            // The url goes to whatever app handles ACTION_VIEW for it; if none does, startActivity
            // throws and the catch below only logs the error.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(walkThrough.videoUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One object is cast to IOnDataLoad, IRequestCallBacks and
     * INetworkConnectivityViewShowListener, so it must implement all three or a ClassCastException
     * is thrown.
     */
    public void setListener(Object object) {
        iOnDataLoad = (IOnDataLoad) object;
        iRequestCallBack = (IRequestCallBacks) object;
        iNetworkConnectivityViewShowListener = (INetworkConnectivityViewShowListener) object;
    }

    public void setTitleTextView(TextView toolbarProjectDetailTitle) {
        tvProjectDetailName = toolbarProjectDetailTitle;
    }
}
