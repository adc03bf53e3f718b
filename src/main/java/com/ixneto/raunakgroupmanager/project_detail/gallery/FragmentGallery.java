/*
 * Loads one project's image gallery over the network and shows it in a staggered grid through
 * AdapterGallery. The host passes the project id through getFragment and must call setListener and
 * setTitleTextView before the view is created. onCreateView sets the title, attaches an empty
 * adapter and starts the request; onResponse parses the JSON array with ParserGalleryData and
 * hands the list to the adapter, or shows the no-data view when it is empty. Errors show the same
 * view and report onFailure to the host.
 */
package com.ixneto.raunakgroupmanager.project_detail.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.etsy.android.grid.StaggeredGridView;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.IOnDataLoad;
import com.ixneto.raunakgroupmanager.project_detail.IRequestCallBacks;

import java.util.ArrayList;

public class FragmentGallery extends Fragment implements IVolleyResponseListener {
    private static final String title = "Gallery";
    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    private Context mContext;
    private TextView tvProjectDetailName;
    private StaggeredGridView rvLayouts;
    private AdapterGallery adapterGallery;
    private IOnDataLoad iOnDataLoad;
    private IRequestCallBacks iRequestCallBack;
    private String mProjectId;
    private NoDataView noDataView;
    private View view;

    public static FragmentGallery getFragment(String id) {
        FragmentGallery fragmentGallery = new FragmentGallery();
        Bundle args = new Bundle();
        args.putString(EXTRA_STRING_PROJECT_ID, id);
        fragmentGallery.setArguments(args);
        return fragmentGallery;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.project_detail_fragment_gallery, container, false);
        noDataView = (NoDataView) view.findViewById(R.id.noDataView);

        // The title is set whether or not arguments exist, unlike the grid and request below.
        AndroidUtils.setText(tvProjectDetailName, title);


        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mProjectId = bundle.getString(EXTRA_STRING_PROJECT_ID);
            rvLayouts = (StaggeredGridView) view.findViewById(R.id.rvGallery);
            // Starts empty so the grid is attached before data arrives; onResponse swaps the list
            // in.
            adapterGallery = new AdapterGallery(mContext, new ArrayList<GalleryItem>());
            rvLayouts.setAdapter(adapterGallery);
            // The host is told a request starts before it is sent; onSuccess or onFailure closes
            // it.
            iRequestCallBack.onRequestStart();
            String url = ConfigData.getURL("URL_PROJECT_DETAIL_GALLERY")
                    .replace("{*}", mProjectId);
            NetworkUtils.startStringRequestCached(url, "VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_GALLERY", this);
        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String TAG) {
        iOnDataLoad.onFailure();
        AndroidUtils.showView(noDataView);
    }

    @Override
    public void onResponse(String response, String TAG) {
        ArrayList<GalleryItem> list = ParserGalleryData.parseAndGetData(AndroidUtils.createJsonArray(response));
        if (list.isEmpty()) {
            AndroidUtils.showView(noDataView);
        } else {
            // setData only swaps the list, so notifyDataSetChanged is needed for the grid to
            // redraw.
            adapterGallery.setData(list);
            adapterGallery.notifyDataSetChanged();
        }

        // Reported after both branches, so an empty gallery still counts as a successful load.
        iOnDataLoad.onSuccess();
    }


    /**
     * The same object must implement both IOnDataLoad and IRequestCallBacks, or the casts throw
     * ClassCastException.
     */
    public void setListener(Object context) {
        this.iOnDataLoad = (IOnDataLoad) context;
        this.iRequestCallBack = (IRequestCallBacks) context;
    }

    public void setTitleTextView(TextView tvProjectDetailName) {
        this.tvProjectDetailName = tvProjectDetailName;
    }
}
