/*
 * Shows a screen listing committee members, grouped under designation labels. On creation it wires
 * the drawer and back buttons and attaches an AdapterCommitteeMember to a vertical RecyclerView.
 * It then starts an authenticated GET request for the committee members URL with the caller's
 * parameters appended. The activity itself is the Volley listener: onResponse parses the body with
 * CommitteeMemberParser and hands a non-empty list to the adapter, while failures and empty
 * results show the no-data view. Both callbacks hide the progress overlay.
 */
package com.ixneto.raunakgroupmanager.committee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.new_commitee.CommitteeMemberInformation;

import java.util.ArrayList;

public class ActivityCommittee extends DrawerActivity implements IVolleyResponseListener
{
    public static final String EXTRA_URL_PARAMS = "EXTRA_URL_PARAMS";
    private RecyclerView rvCommitteeMembers;
    private    AdapterCommitteeMember adapter;
    private RelativeLayout rlProgressBar;
    private NoDataView noDataView;

    /**
     * Builds the launch intent. urlParams is appended as-is to the committee members URL with no
     * separator added, so it must carry any query delimiters itself.
     */
    public static Intent getIntent(Context context, String urlParams)
    {
        Intent intent = new Intent(context, ActivityCommittee.class);
        intent.putExtra(EXTRA_URL_PARAMS, urlParams);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setMyContentView(R.layout.activity_commitee);

        // These views are found through the inherited container, after setMyContentView has set
        // the layout.
        RelativeLayout btnDrawerLogo = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        this.setUpDrawerButton(btnDrawerLogo);

        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCommittee.this.finish();
            }
        });

        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        rvCommitteeMembers = (RecyclerView) container.findViewById(R.id.rvCommitteeList);

        // The layout manager, animator and adapter are set before the request starts, so the
        // parsed rows go into a list that is already configured and empty.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCommitteeMembers.setLayoutManager(linearLayoutManager);

        rvCommitteeMembers.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdapterCommitteeMember(this);
        rvCommitteeMembers.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null)
        {
            String urlParams = intent.getStringExtra(EXTRA_URL_PARAMS);
            // The activity passes itself as the listener, so the reply arrives in onResponse or
            // onErrorResponse below.
            NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_GET_COMMITTEE_MEMBERS") + urlParams, "VOLLEY_TAG_URL_GET_COMMITTEE_MEMBERS", this);
        }

        // Unlike the other views, this one is found on the activity's own view tree rather than
        // through container.
        noDataView = (NoDataView) findViewById(R.id.noDataView);
    }

    @Override
    public void onErrorResponse(VolleyError error, String key)
    {
        AndroidUtils.showView(noDataView);
        AndroidUtils.showToast(this , "Something went wrong");
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onResponse(String response, String key)
    {
        // The envelope's success flag and message decide the branch before the body is parsed for
        // rows.
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkPostResponse.success)
        {
            ArrayList<CommitteeMemberInformation> arrayList = CommitteeMemberParser.parseData(response) ;

            // An empty list means no designation had any members, because the parser only emits a
            // label together with at least one member.
            if(arrayList.size() != 0)
            {
                adapter.setData(CommitteeMemberParser.parseData(response));
            }
            else
            {
                AndroidUtils.showView(noDataView);
            }

        }
        else
        {
            AndroidUtils.showView(noDataView);
            AndroidUtils.showToast(this, networkPostResponse.message);
        }

        // This runs on every branch, so the spinner is removed whatever the response holds.
        AndroidUtils.goneView(rlProgressBar);
    }

}
