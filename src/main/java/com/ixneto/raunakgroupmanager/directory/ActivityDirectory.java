/*
 * Shows a building's member directory. It fetches contacts with an authenticated GET request,
 * lists them vertically, and offers a horizontal row of profession filters plus a search box. The
 * title and extra query text arrive through the intent built by getIntent, and onCreate sends the
 * request. onResponse parses the reply once into contacts and filters and gives each list to its
 * adapter. The progress view is then hidden and the directory shown, whether or not the request
 * worked. After that, typing and tapping a filter icon both narrow the same contact adapter, and
 * whichever runs last replaces the other's result.
 */
package com.ixneto.raunakgroupmanager.directory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

public class ActivityDirectory extends DrawerActivity implements TextWatcher, IOnDirectoryContactFilterClickedListener, IVolleyResponseListener {

    /**
     * Intent extra keys. getIntent writes them and onCreate reads them back, so both must use
     * these same constants.
     */
    private static final String EXTRA_DIRECTORY_ACTIVITY_TITLE =    "EXTRA_DIRECTORY_ACTIVITY_TITLE";
    private static final String EXTRA_DIRECTORY_PARAMS =            "EXTRA_DIRECTORY_PARAMS";
    private RecyclerView rvBuildingMembers;
    private RecyclerView rvBuildingMembersProfession;
    private AdapterBuildingsContact adapter;
    private AdapterBuildingFilter filterAdapter;
    private EditText searchView;
    private LinearLayout directoryLayout;
    private RelativeLayout rlProgressBar;

    /**
     * Builds the intent that opens this screen. params is added as is to the end of the directory
     * URL, so any separator it needs must be part of the string.
     */
    public static Intent getIntent(Context context, String title, String params) {
        Intent intent = new Intent(context, ActivityDirectory.class);
        intent.putExtra(EXTRA_DIRECTORY_ACTIVITY_TITLE, title);
        intent.putExtra(EXTRA_DIRECTORY_PARAMS, params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMyContentView comes from the drawer base class, and every later lookup here goes
        // through its container view.
        setMyContentView(R.layout.activity_directory);
        RelativeLayout menuLayout = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(menuLayout);

        ((RelativeLayout) container.findViewById(R.id.rlBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityDirectory.this.finish();
            }
        });

        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        directoryLayout = (LinearLayout) container.findViewById(R.id.ll_directory_contact);
        searchView = (EditText) container.findViewById(R.id.search);
        rvBuildingMembers = (RecyclerView) container.findViewById(R.id.rvBuildingDirectoryList);
        rvBuildingMembersProfession = (RecyclerView) container.findViewById(R.id.rvBuildingDirectoryFilterList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBuildingMembers.setLayoutManager(layoutManager);
        rvBuildingMembers.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdapterBuildingsContact(this);
        rvBuildingMembers.setAdapter(adapter);

        // Horizontal layout, so the profession filters scroll sideways.
        LinearLayoutManager filterManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvBuildingMembersProfession.setLayoutManager(filterManager);
        rvBuildingMembersProfession.setItemAnimator(new DefaultItemAnimator());
        // The filter adapter casts its argument to both Context and the click listener, so the
        // caller must be this activity, which implements IOnDirectoryContactFilterClickedListener.
        filterAdapter = new AdapterBuildingFilter(this);
        rvBuildingMembersProfession.setAdapter(filterAdapter);

        TextView directoryTitle = (TextView) container.findViewById(R.id.tvDirectoryTitle);

        // Gaining focus clears the search box. That change fires onTextChanged, which reruns the
        // name filter with the cleared text.
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchView.setText("");
                }
            }
        });

        searchView.addTextChangedListener(this);

        // The title and the network request are only set up when an intent is present.
        Intent intent = getIntent();
        if (null != intent) {
            String title = intent.getStringExtra(EXTRA_DIRECTORY_ACTIVITY_TITLE);
            AndroidUtils.setText(directoryTitle, title);

            String params = intent.getStringExtra(EXTRA_DIRECTORY_PARAMS);
            // The URL template is looked up in config data by name. The current user's ID fills
            // the {user_id} placeholder and params follows it. The tag sent with the request is
            // the one onResponse checks.
            String url = ConfigData.getURL("URL_GET_BUILDINGS_DIRECTORY")
                    .replace("{user_id}", UserInformationManager.getInstance().getUserID())
                    + params;
            NetworkUtils.startStringGetRequestAuth(url, "VOLLEY_TAG_URL_GET_BUILDINGS_DIRECTORY", this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each keystroke refilters the contacts by name and profession text, replacing any profession
     * filter chosen before.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.filterByNameAndDesignation(String.valueOf(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The parser creates the All filter with ID "0", and filterByProfessionId answers that ID with
     * the full contact list.
     */
    @Override
    public void onFilteredClicked(BuildingContactFilter filter) {
        adapter.filterByProfessionId(String.valueOf(filter.getId()));
    }

    @Override
    public void onResponse(String response, String tag) {
        // The reply is first checked through the helper's success flag. Only a successful reply is
        // parsed into directory data; otherwise the server's message is shown as a toast.
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if(networkPostResponse.success) {
            // Only the directory tag is handled. A successful reply with another tag leaves the
            // lists unchanged but still reveals the layout below.
            if ("VOLLEY_TAG_URL_GET_BUILDINGS_DIRECTORY".equalsIgnoreCase(tag)) {
                BuildingDirectoryInfo directoryInfo = BuildingDirectoryParser.parseAndGetData(response);
                adapter.setData(directoryInfo.contacts);
                adapter.notifyDataSetChanged();

                filterAdapter.setData(directoryInfo.filters);
                filterAdapter.notifyDataSetChanged();
            }
        } else {
            AndroidUtils.showToast(this, networkPostResponse.message);
        }
        // Runs on both branches, so the list replaces the progress view even after a failed reply.
        AndroidUtils.showView(directoryLayout);
        AndroidUtils.goneView(rlProgressBar);
    }

    /**
     * Network-level failures show a generic toast and reveal the directory, which stays empty if
     * nothing was loaded before.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        AndroidUtils.showView(directoryLayout);
        AndroidUtils.goneView(rlProgressBar);
        AndroidUtils.showToast(this, "Something went wrong");
    }
}
