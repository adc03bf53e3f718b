/*
 * Shows a list of awards fetched from the server under a drawer layout. onCreate sets up the
 * drawer and back buttons and attaches an empty AdapterAwards to a vertical list. It then shows
 * the progress layout and starts one string request tagged VOLLEY_TAG_URL_GET_AWARDS, with this
 * activity as listener. The reply comes back to onResponse or onErrorResponse, each of which hides
 * the progress layout, and onDestroy cancels the request by the same tag.
 */
package com.ixneto.raunakgroupmanager.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.ArrayList;

public class ActivityAward extends DrawerActivity implements IVolleyResponseListener
{
    /**
     * Both are set in onCreate and used by the network callbacks, so those callbacks rely on
     * onCreate having run first.
     */
    private RelativeLayout rlProgressBar =null;
    private AdapterAwards adapterAwards =null;

    public static Intent getIntent(Context context)
    {
        return new Intent(context, ActivityAward.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_award);
        RelativeLayout imgDrawerLogo= container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerLogo);
        RelativeLayout rlBack= container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        rlProgressBar = container.findViewById(R.id.rlProgressBar);

        RecyclerView rvAwards = container.findViewById(R.id.rvAwards);
        rvAwards.setLayoutManager(new LinearLayoutManager(ActivityAward.this));

        adapterAwards = new AdapterAwards(ActivityAward.this);
        rvAwards.setAdapter(adapterAwards);

        AndroidUtils.showView(rlProgressBar);
        // The tag given here must match the one in onDestroy for cancellation to reach this
        // request.
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_GET_AWARDS"), "VOLLEY_TAG_URL_GET_AWARDS", this);
    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag)
    {
        AndroidUtils.showToast(ActivityAward.this, "Something went Wrong.");
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_URL_GET_AWARDS");
    }

    @Override
    public void onResponse(String response, String requestTag)
    {
        // The success flag and message come from the shared response check, while the list is
        // parsed again from the raw response text. On failure the server message is shown and the
        // list stays as it was.
        NetworkPostResponse output = AndroidUtils.processAndReturnNetworkResponse(response);
        if(output.success)
        {
            ArrayList<ModelAward> awardList = ParserAward.parseAndGetList(response);
            adapterAwards.setData(awardList);
        }
        else
        {
            AndroidUtils.showToast(ActivityAward.this, output.message);
        }

        AndroidUtils.goneView(rlProgressBar);
    }
}
