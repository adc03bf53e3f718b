/*
 * Shows a project's layouts. The fragment is created with a project id in its arguments. It builds
 * a RecyclerView with AdapterLayout and fires a cached string request for the layouts URL with
 * that id filled in. ParserLayoutData parses the response, and the result is either fed to the
 * adapter or replaced by a coming-soon message when nothing parses. setListener and
 * setTitleTextView must be called before the view is created, because onCreateView and the
 * response callbacks use both.
 */
package com.ixneto.raunakgroupmanager.project_detail.layout;

import android.content.Context;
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
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.IOnDataLoad;
import com.ixneto.raunakgroupmanager.project_detail.IRequestCallBacks;

import java.util.ArrayList;

import org.json.JSONArray;

public class FragmentLayout extends Fragment implements IVolleyResponseListener {

    private AdapterLayout adapterLayout;


    private Context mContext;
    private static final String title = "Layouts";
    private RecyclerView rvLayouts;


    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";

    private String mProjectId;

    private IOnDataLoad iOnDataLoad;

    private TextView tvProjectDetailName;

    View layoutView;

    private IRequestCallBacks iRequestCallBack;

    /**
     * Stores the project id in the arguments bundle that onCreateView reads. Without the
     * arguments, no list or request is set up.
     */
    public static FragmentLayout getFragment(String projectId) {
        FragmentLayout fragmentLayout = new FragmentLayout();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STRING_PROJECT_ID, projectId);
        fragmentLayout.setArguments(bundle);
        return fragmentLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        layoutView = inflater.inflate(R.layout.project_detail_fragment_layouts, container, false);

        // Writes the fixed title into the shared title view passed in through setTitleTextView.
        AndroidUtils.setText(tvProjectDetailName, title);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mProjectId = bundle.getString(EXTRA_STRING_PROJECT_ID);
            rvLayouts = (RecyclerView) layoutView.findViewById(R.id.rvLayouts);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

            rvLayouts.setLayoutManager(layoutManager);

            adapterLayout = new AdapterLayout(mContext);
            rvLayouts.setAdapter(adapterLayout);


            // Tells the host that loading has started before sending the request. The configured
            // URL has its {*} placeholder replaced by the project id, and the tag identifies the
            // request.
            iRequestCallBack.onRequestStart();
            NetworkUtils.
                    startStringRequestCached(ConfigData.getURL("URL_PROJECT_DETAIL_LAYOUTS").
                            replace("{*}", mProjectId), "VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_LAYOUT", this);
        }

        return layoutView;
    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {
        // Reports the failure to the host and shows the coming-soon message in this fragment's
        // view.
        iOnDataLoad.onFailure();
        AndroidUtils.setUpAndShowComingSoonTextView(layoutView);
    }

    @Override
    public void onResponse(String response, String requestTag) {

        JSONArray array = AndroidUtils.createJsonArray(response);

        ArrayList<Layout> list = ParserLayoutData.parseAndGetData(array);
        // When nothing parsed, including a null or empty array, the coming-soon message replaces
        // the list. Success is still reported to the host in both cases.
        if (list.isEmpty()) {
            AndroidUtils.setUpAndShowComingSoonTextView(layoutView);
        } else {
            adapterLayout.setData(list);
            adapterLayout.notifyDataSetChanged();
        }

        iOnDataLoad.onSuccess();
    }

    /**
     * The single listener object must implement both IOnDataLoad and IRequestCallBacks, or one of
     * these casts throws ClassCastException.
     */
    public void setListener(Object listener) {
        iOnDataLoad = (IOnDataLoad) listener;
        iRequestCallBack = (IRequestCallBacks) listener;
    }

    public void setTitleTextView(TextView textView) {
        tvProjectDetailName = textView;
    }
}
