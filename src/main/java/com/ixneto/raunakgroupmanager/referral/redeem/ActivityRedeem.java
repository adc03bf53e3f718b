/*
 * Shows the redeemable referral offers and the user's available credits. onCreate loads the
 * layout, binds views, sets up the toolbar and starts an authenticated GET, and this activity
 * receives the result as the Volley listener. onResponse parses the body into RedeemModel and
 * passes its DataRedeem to the header text and the adapter. Tapping a card comes back through
 * cardClicked, which opens a RedeemDialog. The dialog reports a redeem result through
 * RedeemSuccessCallback, so the popup and the new credit total are shown here.
 */
package com.ixneto.raunakgroupmanager.referral.redeem;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatDelegate;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.forget_password.AppThemePopUpHandler;
import com.ixneto.raunakgroupmanager.login.forget_password.AppThemePopUpItem;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel.DataRedeem;
import com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel.RedeemModel;
import com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel.UserReferralRedeemableDatum;

/**
 * Both RedeemRecyclerAdapter and RedeemDialog cast the Context they receive to their callback
 * interface, so whatever hosts them must implement these interfaces or a ClassCastException
 * follows.
 */
public class ActivityRedeem extends DrawerActivity implements IVolleyResponseListener,
        RedeemDialog.RedeemSuccessCallback, RedeemRecyclerAdapter.CardOnClickCallback {
    private final static String TAG = ActivityRedeem.class.getSimpleName();
    private RecyclerView recyclerView;
    private RedeemRecyclerAdapter redeemRecyclerAdapter;
    private RelativeLayout relativeLayoutProgressBar;
    private TextView pointsTextView;
    private CustomTextView pointText;
    private NoDataView noDataView;
    private AppBarLayout appBar;

    static {
        // Runs once when the class loads, before any instance exists, and lets AppCompat use
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void cardClicked(int totalPoints, UserReferralRedeemableDatum userReferralRedeemableDatum) {
        // totalPoints comes from the adapter's copy taken in setData; setRemainingRedeemPts only
        // updates the header text, so cards opened after a redeem still carry the earlier value.
        RedeemDialog redeemDialog = new RedeemDialog(this, totalPoints, userReferralRedeemableDatum);
        redeemDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_redeem);
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.referral_menu, menu);
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError error, String volleyCallTag) {
        // A network failure collapses the app bar, reveals the empty view and hides the spinner,
        // leaves the list as it was, and makes no retry.
        showNoDataView();
        AndroidUtils.hideView(relativeLayoutProgressBar);
        AndroidUtils.showToast(this, getString(R.string.err_msg));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Toggles the side drawer provided by DrawerActivity.
            case R.id.referral_menu:
                if (mDuoDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDuoDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDuoDrawerLayout.openDrawer(Gravity.START);
                }
                break;
            // The up arrow closes this screen; control then still falls through to the super call
            // below.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String responseStr, String volleyCallTag) {
        // Hidden first so the spinner goes away whatever the parse outcome is.
        AndroidUtils.hideView(relativeLayoutProgressBar);
        // Reads the body twice: first as the generic success envelope, then as RedeemModel. If the
        // envelope succeeds but the model's success is false, the screen stays unchanged and no
        // message is shown.
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(responseStr);
        if (networkPostResponse.success) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            RedeemModel redeemModel = gson.fromJson(responseStr, RedeemModel.class);
            if (redeemModel.getSuccess()) {
                setDataFromResponse(redeemModel);
            }
        } else {
            showNoDataView();
            AndroidUtils.showToast(this, getString(R.string.err_msg));
        }
    }

    @Override
    public void setRemainingRedeemPts(int totalPoints) {
        // Uses the same pattern as setDataFromResponse so the header looks the same after a
        // redeem.
        AndroidUtils.setText(pointsTextView, AndroidUtils.getFormattedAmountStr(totalPoints, "#,##,###"));
    }

    @Override
    public void showRedeemSuccessDialog(String msg) {
        // Declared final so the Ok listener can dismiss the popup; only the message and the button
        // are shown.
        final AppThemePopUpHandler popup = new AppThemePopUpHandler();
        AppThemePopUpItem item = new AppThemePopUpItem();
        item.subText = msg;
        item.clickText = "Ok";
        item.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        };
        popup.setUp(this, item);
        popup.hideImage();
        popup.hideTitle();
        popup.show();
    }

    private void fetchRedeemData() {
        AndroidUtils.showView(relativeLayoutProgressBar);
        // Fills the configured URL template with the current user ID through String.format; the
        // tag names this call in onResponse and onErrorResponse.
        NetworkUtils.startStringGetRequestAuth(String.format(ConfigData.getURL("URL_REFERRAL_REDEEM"), UserInformationManager.getInstance().getUserID()), "VOLLEY_TAG_REQUEST_URL_REFERRAL_REDEEM", this);
    }

    private void initialize() {
        // Views must be bound before fetchRedeemData, since the fetch shows the progress bar and
        // its callbacks write to the bound views.
        initializeViews();
        setUpToolbar();
        fetchRedeemData();
    }

    private void initializeViews() {
        pointsTextView = (TextView) findViewById(R.id.pointsTextView);
        pointText = (CustomTextView) findViewById(R.id.pointText);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this activity and casts it to CardOnClickCallback for card taps.
        redeemRecyclerAdapter = new RedeemRecyclerAdapter(this);
        recyclerView.setAdapter(redeemRecyclerAdapter);
        relativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgressBar);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
    }

    private void setDataFromResponse(RedeemModel redeemModel) {
        DataRedeem dataRedeem = redeemModel.getDataRedeem();
        // Expects the parsed model to contain a data object; the header shows the available
        // credits.
        AndroidUtils.setText(pointsTextView, AndroidUtils.getFormattedAmountStr(dataRedeem.getAvailableReferralCredits(), "#,##,###"));
        // The points label is set only once data has arrived.
        pointText.setText(R.string.points);
        // The adapter takes both the credit count, used to highlight claimable offers, and the
        // offer list from this object.
        redeemRecyclerAdapter.setData(dataRedeem);
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is checked here because it returns null when no action bar is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_arrow_left);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showNoDataView() {
        // Collapses the app bar before revealing the empty view; nothing in this class hides that
        // view again.
        appBar.setExpanded(false);
        noDataView.setVisibility(View.VISIBLE);
    }
}
