/*
 * Shows the referral FAQ list, fetched once when the screen is created. onCreate calls initialize,
 * which binds the views and the adapter before setting up the toolbar and starting the
 * authenticated GET, so the adapter exists when the response lands. A reply is read twice: first
 * by the common response helper for its success flag, then by Gson into FaqModel. A non-empty list
 * goes to the adapter. Empty, unsuccessful or failed replies collapse the app bar, show the
 * no-data view and hide the list.
 */
package com.ixneto.raunakgroupmanager.referral.faq;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.referral.faq.model.FaqModel;

public class ActivityReferralFaq extends DrawerActivity implements IVolleyResponseListener {

    private RelativeLayout relativeLayoutProgressBar;
    private RecyclerView recyclerView;
    private FaqRecyclerAdapter faqRecyclerAdapter;
    private NoDataView noDataView;
    private AppBarLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_referral_faq);

        initialize();
    }

    private void faqRequest() {
        AndroidUtils.showView(relativeLayoutProgressBar);
        // The tag is passed, but no callback here reads it, since this is the only request the
        // screen makes.
        NetworkUtils.startStringGetRequestAuth(
                ConfigData.getURL("URL_REFERRAL_FAQ"),
                "VOLLEY_TAG_REQUEST_URL_REFERRAL_FAQ",
                this);
    }

    private void initialize() {
        initializeViews();
        setUpToolbar();
        faqRequest();
    }

    private void initializeViews() {
        relativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        faqRecyclerAdapter = new FaqRecyclerAdapter();
        recyclerView.setAdapter(faqRecyclerAdapter);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_arrow_left);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow closes the screen, and the item is still handed to the base class
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String response, String tag) {
        AndroidUtils.hideView(relativeLayoutProgressBar);

        if (AndroidUtils.processAndReturnNetworkResponse(response).success) {

            // Pretty printing only changes Gson's output, so parsing works as with a default Gson.
            FaqModel faqModel = new GsonBuilder().setPrettyPrinting().create().fromJson(response, FaqModel.class);

            // The helper's flag and the model's own success flag must both hold, and the list must
            // be non-null and non-empty. Only then does the method return early with the list left
            // visible.
            if (faqModel.getSuccess() && faqModel.getData() != null && faqModel.getData().size() != 0) {
                faqRecyclerAdapter.setData(faqModel.getData());
                return;
            }
            showNoDataView();
        } else {
            showNoDataView();
            AndroidUtils.showToast(ActivityReferralFaq.this, getString(R.string.err_msg));
        }
        // Every no-data path reaches this line, so the list never shows behind the no-data view.
        AndroidUtils.hideView(recyclerView);
    }

    private void showNoDataView() {
        appBar.setExpanded(false);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        // A network error ends like a rejected reply: the spinner goes, the list is hidden, and
        // the no-data view and a toast appear. Nothing here retries the request.
        showNoDataView();
        AndroidUtils.hideView(relativeLayoutProgressBar);
        AndroidUtils.hideView(recyclerView);
        AndroidUtils.showToast(ActivityReferralFaq.this, getString(R.string.err_msg));
    }
}
