/*
 * Fetches a project's specifications over the network and shows them in a two-column grid.
 * onCreateView reads the project id stored by getFragment, creates the grid adapter, tells the
 * host through onRequestStart and starts a cached Volley string request with this fragment as its
 * listener. onResponse parses the JSON into ProjectSpecification models and either fills the
 * adapter or shows a placeholder. onErrorResponse shows the placeholder. Both outcomes are
 * reported to the host through IOnDataLoad. setListener and setTitleTextView must be called before
 * the view is created.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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

import org.json.JSONArray;

import java.util.ArrayList;

public class FragmentSpecification extends Fragment implements IVolleyResponseListener {
    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    /**
     * Kept as a field so that onResponse can stamp it onto every parsed model.
     */
    private String mProjectId;
    private static final String title = "Highlights";
    private TextView tvProjectDetailName;
    private Context mContext;
    private IRequestCallBacks iRequestCallBack;
    private AdapterSpecification adapterSpecification;
    /**
     * Root view kept so the response callbacks can show the placeholder text in it.
     */
    private View view;
    private IOnDataLoad iOnDataLoad;

    /**
     * The id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static FragmentSpecification getFragment(String projectId) {
        FragmentSpecification fragment = new FragmentSpecification();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STRING_PROJECT_ID, projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.project_detail_fragment_specification, container, false);
        // Relies on setTitleTextView having been called first; the view handed over there receives
        // the fixed title.
        AndroidUtils.setText(tvProjectDetailName, title);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mProjectId = bundle.getString(EXTRA_STRING_PROJECT_ID);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvSpecification);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            adapterSpecification = new AdapterSpecification(mContext);
            recyclerView.setAdapter(adapterSpecification);
            // Uses the listener from setListener without a null check, so the host must register
            // it before the view is created.
            iRequestCallBack.onRequestStart();
            // The "{*}" slot in the configured URL is replaced with the project id; for example,
            // project id 42 puts "42" in that slot.
            NetworkUtils.startStringRequestCached(
                    ConfigData.getURL("URL_PROJECT_DETAIL_SPECIFICATION").replace("{*}", mProjectId),
                    "VOLLEY_TAG_REQUEST_URL_PROJECTS_DETAILS_SPECIFICATION", this);
        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        iOnDataLoad.onFailure();
        AndroidUtils.setUpAndShowComingSoonTextView(view);
    }

    @Override
    public void onResponse(String response, String tag) {
        JSONArray res = AndroidUtils.createJsonArray(response);
        ArrayList<ProjectSpecification> list = ProjectSpecificationParser.parseAndGetData(res, mProjectId);
        // An empty result, including the empty list the parser returns for a null array, shows the
        // placeholder instead of the grid.
        if (list.isEmpty()) {
            AndroidUtils.setUpAndShowComingSoonTextView(view);
        } else {
            adapterSpecification.setData(list);
            adapterSpecification.notifyDataSetChanged();
        }
        // Success is reported to the host even when the list was empty.
        iOnDataLoad.onSuccess();
    }


    /**
     * The one listener object must implement both IOnDataLoad and IRequestCallBacks, or one of the
     * casts throws ClassCastException.
     */
    public void setListener(Object listener) {
        iOnDataLoad = (IOnDataLoad) listener;
        this.iRequestCallBack = (IRequestCallBacks) listener;
    }

    public void setTitleTextView(TextView view) {
        tvProjectDetailName = view;
    }
}
