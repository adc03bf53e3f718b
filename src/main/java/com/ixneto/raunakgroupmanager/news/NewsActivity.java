/*
 * Shows a scrolling list of news items fetched from the server. onCreate wires the back button and
 * sets up a vertical RecyclerView backed by an empty NewsAdapter. It then sends an authenticated
 * GET request with this activity as the listener. When the reply arrives, onResponse checks the
 * success flag, parses the same raw string with NewsParser and hands the list to the adapter.
 * Either callback hides the progress overlay, which otherwise stays visible over the list.
 */
package com.ixneto.raunakgroupmanager.news;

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
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

public class NewsActivity extends DrawerActivity implements IVolleyResponseListener {
    /**
     * Created in onCreate before the request is sent, so it already exists when onResponse fills
     * it.
     */
    private NewsAdapter adapter;
    private RelativeLayout rlProgressBar;

    public static Intent getIntent(Context context) {
        return new Intent(context, NewsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_news);
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));

        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView newsRecyclerView = (RecyclerView) findViewById(R.id.rv_news);
        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        newsRecyclerView.setLayoutManager(layoutManager);
        newsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new NewsAdapter(this);
        newsRecyclerView.setAdapter(adapter);

        // Network request for the news list
        if (getIntent() != null) {
            // The tag string comes back as networkTag in both callbacks; this screen sends one
            // request only, so the callbacks do not branch on it.
            NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_GET_NEWS"), "VOLLEY_TAG_URL_GET_NEWS", this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String networkTag) {
        // The overlay is hidden on failure too; otherwise the spinner would stay over an empty
        // list.
        AndroidUtils.goneView(rlProgressBar);
        AndroidUtils.showToast(this, "Something went wrong");
    }

    @Override
    public void onResponse(String response, String networkTag) {
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkPostResponse.success) {
            // The raw response is parsed a second time here by NewsParser, which reads its "data"
            // array, and setData replaces the whole list shown.
            adapter.setData(NewsParser.parseData(response));
        } else {
            AndroidUtils.showToast(this, networkPostResponse.message);
        }
        // Runs after both branches, so the overlay goes away whether the server reported success
        // or returned a message.
        AndroidUtils.goneView(rlProgressBar);
    }
}
