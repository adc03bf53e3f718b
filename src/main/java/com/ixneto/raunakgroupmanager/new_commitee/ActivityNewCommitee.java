/*
 * Shows committee members in swipeable tabs: it fetches the list with an authenticated GET, hands
 * the reply to CommitteeMemberParser and feeds the resulting pages to AdapterPagerCommitee behind
 * a SmartTabLayout. The request starts in onCreate and its outcome arrives in onResponse or
 * onErrorResponse, which use the views found in onCreate. Both callbacks end by hiding the
 * progress layout, and a failure or an empty result shows the no-data view.
 */
package com.ixneto.raunakgroupmanager.new_commitee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.common.smarttabLayout.SmartTabLayout;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.ArrayList;

public class ActivityNewCommitee extends DrawerActivity implements IVolleyResponseListener {
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout rlProgressBar;
    private AdapterPagerCommitee adapterPagerCommitee;
    /**
     * Intent extra holding the query text appended to the committee members URL; getIntent sets it
     * and onCreate reads it back.
     */
    public static final String EXTRA_URL_PARAMS="EXTRA_URL_PARAMS";
    private NoDataView noDataView;

    /**
     * Builds the launch intent so callers don't set the extra by hand and the key matches what
     * onCreate reads.
     */
    public static Intent getIntent(Context context,String url_params){
        Intent intent=new Intent(context,ActivityNewCommitee.class);
        intent.putExtra(EXTRA_URL_PARAMS,url_params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_commitee_new);
        setUpDrawerButton((RelativeLayout)container.findViewById(R.id.imgDrawerLogo));
        ((RelativeLayout)container.findViewById(R.id.rlBack))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        tabLayout=(SmartTabLayout)container.findViewById(R.id.tabLayout);
        viewPager=(ViewPager)container.findViewById(R.id.viewPager);
        rlProgressBar=(RelativeLayout) container.findViewById(R.id.rlProgressBar);
        // Created before the request so it already exists when onResponse attaches it to the
        // pager.
        adapterPagerCommitee=new AdapterPagerCommitee(ActivityNewCommitee.this);
        Intent intent=getIntent();
        if(intent!=null){
            String url_params=intent.getStringExtra(ActivityNewCommitee.EXTRA_URL_PARAMS);
            // The parameters are concatenated straight after the configured base URL, so they must
            // already carry whatever separator the URL needs; this activity receives both the
            // success and the error callback.
            NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_GET_COMMITTEE_MEMBERS") + url_params, "VOLLEY_TAG_URL_GET_COMMITTEE_MEMBERS", ActivityNewCommitee.this);
        }
        noDataView=(NoDataView)findViewById(R.id.noDataView);
    }


    /**
     * Any network failure is treated as no data: the placeholder and a generic toast take the
     * place of the progress layout.
     */
    @Override
    public void onErrorResponse(VolleyError error, String volleyTAG) {
        AndroidUtils.showView(noDataView);
        AndroidUtils.showToast(this,"Something went wrong");
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onResponse(String response, String volleyTAG) {
        // The tag is not checked because this activity starts only one request; a reply not marked
        // successful shows its own message in the toast.
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkPostResponse.success) {
            ArrayList<CommiteeMemberPagerModel> list=CommitteeMemberParser.parseData(response);
            // Order matters here: attach the adapter, fill it, then bind the tab strip to the
            // pager once it holds its pages.
            if(list.size()!=0) {
                viewPager.setAdapter(adapterPagerCommitee);
                adapterPagerCommitee.setData(list);
                tabLayout.setViewPager(viewPager);
            }else{
                AndroidUtils.showView(noDataView);
            }
        } else {
            AndroidUtils.showView(noDataView);
            AndroidUtils.showToast(this, networkPostResponse.message);
        }
        // Runs after every reply, successful or not, so the progress layout is hidden whatever the
        // reply held.
        AndroidUtils.goneView(rlProgressBar);
    }
}
