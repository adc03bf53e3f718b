/*
 * Shows the signed-in user's referral credit total and a per-category breakdown; tapping a
 * category shows that category's referrals in a dialog. onCreate binds the views, sets up the
 * toolbar and fires the summary GET. CategoryRecyclerAdapter calls back into categoryClicked,
 * which fires a second GET keyed by user and category ID. Both requests share onResponse and
 * onErrorResponse, and the Volley tag decides the path: list results only open a dialog or a
 * toast, while summary failures replace the screen with the no-data view.
 */
package com.ixneto.raunakgroupmanager.referral.referralpoints;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.referral.referralpoints.Model.Category;
import com.ixneto.raunakgroupmanager.referral.referralpoints.Model.DataReferral;
import com.ixneto.raunakgroupmanager.referral.referralpoints.Model.ReferralPointsModel;
import com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog.ReferralPointsDialog;
import com.ixneto.raunakgroupmanager.referral.referralpoints.refferaldialog.model.ReferralDialogModel;

public class ActivityReferralPoints extends DrawerActivity implements IVolleyResponseListener,
        CategoryRecyclerAdapter.CategoryOnClickCallback {

    /**
     * Two tags let the shared callbacks tell a summary reply from a category list reply.
     */
    private static final String VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS = "VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS";
    private static final String VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS_LIST = "VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS_LIST";
    private TextView numberTextView;
    private CustomTextView pointTextView;
    private RelativeLayout relativeLayoutProgressBar;
    private RecyclerView recyclerView;
    private CategoryRecyclerAdapter categoryRecyclerAdapter;
    private NoDataView noDataView;
    private AppBarLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_referral_points);

        initialize();
    }

    @Override
    public void categoryClicked(Category category) {
        // The spinner is shown on each tap and hidden by whichever callback answers. The URL
        // template gets the user ID first and the category ID second.
        AndroidUtils.showView(relativeLayoutProgressBar);
        NetworkUtils.startStringGetRequestAuth(
                String.format(ConfigData.getURL("URL_REFERRAL_POINTS_LIST"), UserInformationManager.getInstance().getUserID(), category.getId()),
                VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS_LIST,
                this);
    }

    private void pointsRequest() {
        AndroidUtils.showView(relativeLayoutProgressBar);
        NetworkUtils.startStringGetRequestAuth(
                String.format(ConfigData.getURL("URL_REFERRAL_POINTS"), UserInformationManager.getInstance().getUserID()),
                VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS,
                this);
    }

    /**
     * The views and the adapter are bound before the request starts, so the response handlers
     * always find them set.
     */
    private void initialize() {
        initializeViews();
        setUpToolbar();
        pointsRequest();
    }

    private void initializeViews() {
        numberTextView = (TextView) findViewById(R.id.numberTextView);
        pointTextView = (CustomTextView) findViewById(R.id.pointTextView);
        relativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is passed because the adapter casts its context to
        // CategoryOnClickCallback.
        categoryRecyclerAdapter = new CategoryRecyclerAdapter(this);
        recyclerView.setAdapter(categoryRecyclerAdapter);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.referral_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The menu button toggles the base class drawer: an open drawer is closed, otherwise
            // it opens from the start edge. Both handled items still reach the base class
            // afterwards.
            case R.id.referral_menu:
                if (mDuoDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDuoDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDuoDrawerLayout.openDrawer(Gravity.START);
                }
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String response, String tag) {
        // The spinner is hidden first for both tags, since either request may be the one that
        // showed it.
        AndroidUtils.hideView(relativeLayoutProgressBar);

        // List replies are handled separately and never touch the summary views or the no-data
        // screen.
        if (VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS_LIST.equals(tag)) {
            showReferralList(response);
            return;
        }

        if (AndroidUtils.processAndReturnNetworkResponse(response).success) {

            ReferralPointsModel referralPointsModel = new GsonBuilder().setPrettyPrinting().create().fromJson(response, ReferralPointsModel.class);

            // Boolean.TRUE.equals accepts only a true success value, so false or null counts as
            // failure. The data block must also be present.
            if (Boolean.TRUE.equals(referralPointsModel.getSuccess()) && referralPointsModel.getDataReferral() != null) {

                DataReferral dataReferral = referralPointsModel.getDataReferral();

                //  set available referral points
                AndroidUtils.setText(numberTextView, AndroidUtils.getFormattedAmountStr(dataReferral.getAvailableReferralCredits(), "#,##,###"));

                // set sub title
                pointTextView.setText(R.string.points);

                // points per category
                if (dataReferral.getCategories() != null && dataReferral.getCategories().size() != 0) {
                    // With categories, the method returns here and leaves the list visible. The
                    // total and subtitle are already set even when the category list turns out
                    // empty.
                    categoryRecyclerAdapter.setData(dataReferral.getCategories());
                    return;
                } else {
                    // An empty or absent category list falls through to hide the list below, yet
                    // the total set above stays shown.
                    showNoDataView();
                }

            } else {
                // show no data found
                showNoDataView();
                AndroidUtils.showToast(ActivityReferralPoints.this, getString(R.string.err_msg));
            }
            // Both no-data paths inside a successful reply arrive here, so the list is hidden
            // behind the no-data view.
            AndroidUtils.hideView(recyclerView);
        } else {
            // A reply the common helper marks as failed ends like a failed model: no-data view,
            // hidden list and the generic error toast.
            showNoDataView();
            AndroidUtils.hideView(recyclerView);
            AndroidUtils.showToast(ActivityReferralPoints.this, getString(R.string.err_msg));
        }
    }

    /**
     * Parses a category list reply into ReferralDialogModel. A non-empty list opens
     * ReferralPointsDialog with the whole model, an empty or absent list shows the nothing-to-show
     * toast, and a failed reply shows the generic error toast.
     */
    private void showReferralList(String response) {
        if (AndroidUtils.processAndReturnNetworkResponse(response).success) {

            ReferralDialogModel referralDialogModel = new GsonBuilder().setPrettyPrinting().create().fromJson(response, ReferralDialogModel.class);

            if (referralDialogModel.getData() != null && referralDialogModel.getData().size() != 0) {
                new ReferralPointsDialog(this, referralDialogModel).show();
            } else {
                AndroidUtils.showToast(ActivityReferralPoints.this, getString(R.string.nothing_to_show));
            }
        } else {
            AndroidUtils.showToast(ActivityReferralPoints.this, getString(R.string.err_msg));
        }
    }

    /**
     * Collapses the app bar before showing the no-data view; the callers hide the list, not this
     * method.
     */
    private void showNoDataView() {
        appBar.setExpanded(false);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        AndroidUtils.hideView(relativeLayoutProgressBar);
        // A failed category list leaves the summary on screen and only shows a toast, while a
        // failed summary also swaps in the no-data view. For example, with categories shown, a tap
        // whose request fails keeps every category row visible.
        if (!VOLLEY_TAG_REQUEST_URL_REFERRAL_POINTS_LIST.equals(tag)) {
            showNoDataView();
            AndroidUtils.hideView(recyclerView);
        }
        AndroidUtils.showToast(ActivityReferralPoints.this, getString(R.string.err_msg));
    }
}
