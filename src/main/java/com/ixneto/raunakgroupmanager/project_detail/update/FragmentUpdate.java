/*
 * Fetches a project's site-progress updates and shows them month by month. getFragment stores the
 * project id in the arguments. The host must call setListener before the view is created, because
 * onCreateView signals request start through that listener and then starts a cached string request
 * with this fragment as the callback. onResponse parses the JSON with ParserUpdate, wraps each
 * month group in an UpdateModelMonth for AdapterUpdateMonth, and reports success. onErrorResponse
 * reports failure and shows the coming-soon text.
 */
package com.ixneto.raunakgroupmanager.project_detail.update;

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

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Map;

/**
 * {@link FragmentUpdate} is {@link Fragment} that shows updates data.
 */
public class FragmentUpdate extends Fragment implements IVolleyResponseListener {

    /**
     * Argument key under which getFragment stores the project id for onCreateView to read back.
     */
    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    private static final String title = "Site Progress";
    private RecyclerView rvUpdate;
    private String mProjectId;
    private Context mContext;
    private IOnDataLoad iOnDataLoad;
    private AdapterUpdateMonth adapterUpdateMonth;
    private TextView tvProjectDetailName;
    private IRequestCallBacks iRequestCallBack;
    private View view;

    public static FragmentUpdate getFragment(String projectId) {
        FragmentUpdate fragment = new FragmentUpdate();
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
        view = inflater.inflate(R.layout.project_detail_fragment_update, container, false);

        AndroidUtils.setText(tvProjectDetailName, title);
        Bundle arguments = getArguments();
        // A fragment without arguments gets no list setup and sends no request; the inflated
        // layout is returned as is.
        if (arguments != null) {
            mProjectId = arguments.getString(EXTRA_STRING_PROJECT_ID);
            rvUpdate = (RecyclerView) view.findViewById(R.id.rvUpdate);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
            rvUpdate.setLayoutManager(layoutManager);
            adapterUpdateMonth = new AdapterUpdateMonth(mContext);
            rvUpdate.setAdapter(adapterUpdateMonth);
            // iRequestCallBack is only assigned in setListener, so setListener must run before
            // onCreateView or this line throws NullPointerException.
            iRequestCallBack.onRequestStart();
            // The configured url template gets the project id in place of its {*} marker, and the
            // tag names this request.
            NetworkUtils.startStringRequestCached(ConfigData.getURL("URL_PROJECT_DETAIL_UPDATE").replace("{*}", mProjectId),
                    "VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_UPDATE", this);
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
        JSONArray jsonArray = AndroidUtils.createJsonArray(response);
        Map<String, ArrayList<UpdateModel>> data = ParserUpdate.parseAndGetData(jsonArray);
        // An empty map means no update had a parsable date, so the coming-soon text replaces the
        // list.
        if (data.isEmpty()) {
            AndroidUtils.setUpAndShowComingSoonTextView(view);
        } else {
            ArrayList<UpdateModelMonth> updateModelMonths = new ArrayList<>();
            // The parser returns a TreeMap in reverse key order, so months are visited newest
            // first and the rows keep that order.
            for (String s : data.keySet()) {
                UpdateModelMonth updateModelMonth = new UpdateModelMonth();
                ArrayList<UpdateModel> updateModels = data.get(s);
                if (updateModels != null && !updateModels.isEmpty()) {
                    // ParserUpdate has already rewritten every date in a group to the same month
                    // name and year, so the first item's date titles the whole group.
                    updateModelMonth.monthTitle = updateModels.get(0).date;
                    updateModelMonth.updates = updateModels;
                    updateModelMonths.add(updateModelMonth);
                }
            }
            adapterUpdateMonth.setData(updateModelMonths);
            // setData does not notify, so without this call the rows would not appear.
            adapterUpdateMonth.notifyDataSetChanged();
        }

        // Runs on both the empty and the filled path, so the host learns that loading finished
        // either way.
        iOnDataLoad.onSuccess();
    }

    /**
     * The same object is cast to both IOnDataLoad and IRequestCallBacks, so it must implement both
     * or a ClassCastException is thrown here.
     */
    public void setListener(Object object) {
        iOnDataLoad = (IOnDataLoad) object;
        iRequestCallBack = (IRequestCallBacks) object;
    }

    public void setTitleTextView(TextView toolbarProjectDetailTitle) {
        tvProjectDetailName = toolbarProjectDetailTitle;
    }
}
