/*
 * Loads one project's amenities over the network and shows them as a two-column grid through
 * AdapterAmenity. The host passes the project id through getFragment and must call setListener and
 * setTitleTextView before the view is created, since onCreateView uses the request callback and
 * the title view. The response is grouped by AmenityParser, flattened by setUpUI and handed to the
 * adapter; an empty result or a network error shows the coming-soon text instead. The host's
 * IOnDataLoad hears onSuccess after any parsed response and onFailure after an error.
 */
package com.ixneto.raunakgroupmanager.project_detail.amenity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class FragmentAmenity extends Fragment implements IVolleyResponseListener {
    private static final String title = "Amenities";
    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    View rootView;
    private Context mContext;
    private String mProjectId;
    private TextView tvProjectDetailName;


    private AdapterAmenity adapterAmenity;
    private IOnDataLoad iOnDataLoad;
    private IRequestCallBacks iRequestCallBack;

    /**
     * Stores the id in the arguments bundle, which onCreateView reads; without arguments no grid
     * or request is set up.
     */
    public static FragmentAmenity getFragment(String id) {
        FragmentAmenity fragmentAmenity = new FragmentAmenity();
        Bundle args = new Bundle();
        args.putString(EXTRA_STRING_PROJECT_ID, id);
        fragmentAmenity.setArguments(args);
        return fragmentAmenity;
    }

    /**
     * Walks the groups in map order and concatenates them, skipping null or empty lists, so
     * amenities sharing an id sit next to each other in the grid.
     */
    private void setUpUI(HashMap<String, ArrayList<Amenity>> mapData) {
        ArrayList<Amenity> list;
        ArrayList<Amenity> amenities = new ArrayList<>();
        Set<String> strings = mapData.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            list = mapData.get(iterator.next());
            if (list == null || list.isEmpty()) continue;
            amenities.addAll(list);
        }
        adapterAmenity.setData(amenities);
        adapterAmenity.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.project_detail_fragment_amenity, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mProjectId = bundle.getString(EXTRA_STRING_PROJECT_ID);

            AndroidUtils.setText(tvProjectDetailName, title);

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rvAmenity);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            adapterAmenity = new AdapterAmenity(mContext);
            recyclerView.setAdapter(adapterAmenity);

            // The {*} placeholder in the configured url is replaced by the project id.
            String url = ConfigData.getURL("URL_PROJECT_DETAIL_AMENITY")
                    .replace("{*}", mProjectId);
            // Signals the host before the request starts; onSuccess or onFailure later closes it.
            iRequestCallBack.onRequestStart();
            NetworkUtils.startStringRequestCached(url, "VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_AMENITY", this);
        }

        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String TAG) {
        iOnDataLoad.onFailure();
        AndroidUtils.setUpAndShowComingSoonTextView(rootView);
    }

    @Override
    public void onResponse(String response, String TAG) {
        HashMap<String, ArrayList<Amenity>> mapData = AmenityParser.parseGetData(AndroidUtils.createJsonArray(response));
        if (mapData.isEmpty()) {
            AndroidUtils.setUpAndShowComingSoonTextView(rootView);
        } else {
            setUpUI(mapData);
        }
        // Called even when nothing was parsed, so the host treats an empty list as a finished
        // load.
        iOnDataLoad.onSuccess();
    }


    /**
     * One object is cast to both callback interfaces, so the host must implement IOnDataLoad and
     * IRequestCallBacks.
     */
    public void setListener(Object context) {
        this.iOnDataLoad = (IOnDataLoad) context;
        this.iRequestCallBack = (IRequestCallBacks) context;
    }

    public void setTitleTextView(TextView tvProjectDetailName) {
        this.tvProjectDetailName = tvProjectDetailName;
    }
}
