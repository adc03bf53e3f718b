/*
 * Shows the signed-in user's referral point balance and a newest-first list of point transactions.
 * onCreate inflates the layout, then initialize binds views, sets up the toolbar and fires one
 * authenticated GET built from the user ID. The progress overlay stays up until onResponse or
 * onErrorResponse arrives. A successful parse fills the balance text and hands the sorted history
 * to HistoryRecyclerAdapter. A failed request, a failed response check or an empty history shows
 * the no-data view with the app bar collapsed.
 */
package com.ixneto.raunakgroupmanager.referral.history;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.ixneto.raunakgroupmanager.referral.history.model.DataHistory;
import com.ixneto.raunakgroupmanager.referral.history.model.HistoryModel;
import com.ixneto.raunakgroupmanager.referral.history.model.ReferralHistory;
import com.ixneto.raunakgroupmanager.referral.referralpoints.ActivityReferralPoints;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ActivityReferralHistory extends DrawerActivity implements IVolleyResponseListener {

    private static final String TAG = ActivityReferralPoints.class.getSimpleName();
    private TextView numberTextView;
    private CustomTextView pointTextView;
    private RelativeLayout relativeLayoutProgressBar;
    private RecyclerView recyclerView;
    private HistoryRecyclerAdapter historyRecyclerAdapter;
    private NoDataView noDataView;
    private AppBarLayout appBar;
    private ImageView bgImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_referral_history);

        initialize();
    }

    /**
     * The user ID is put into the configured URL template with String.format, and the tag string
     * comes back in the callbacks.
     */
    private void historyRequest() {
        AndroidUtils.showView(relativeLayoutProgressBar);
        NetworkUtils.startStringGetRequestAuth(
                String.format(ConfigData.getURL("URL_REFERRAL_HISTORY"), UserInformationManager.getInstance().getUserID()),
                "VOLLEY_TAG_REQUEST_URL_REFERRAL_HISTORY",
                this);
    }

    /**
     * Views must be bound before historyRequest runs, because the callbacks touch the progress
     * overlay, the recycler and the no-data view.
     */
    private void initialize() {
        initializeViews();
        setUpToolbar();
        historyRequest();

    }

    private void initializeViews() {
        numberTextView = (TextView) findViewById(R.id.numberTextView);
        pointTextView = (CustomTextView) findViewById(R.id.pointTextView);
        relativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter starts with an empty list, so the recycler shows nothing until onResponse
        // calls setData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerAdapter = new HistoryRecyclerAdapter(this);
        recyclerView.setAdapter(historyRecyclerAdapter);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Guarded because getSupportActionBar may return null; the title is hidden and the
        // left-arrow icon acts as Up, which onOptionsItemSelected handles.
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

        // The referral menu item toggles the drawer on the start edge, and Up finishes the
        // activity; both cases still fall through to the superclass handler.
        switch (id) {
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
        AndroidUtils.hideView(relativeLayoutProgressBar);

        // There are two checks: the shared response check first, then the success flag inside the
        // parsed HistoryModel. If either fails, the no-data view and an error toast are shown.
        if (AndroidUtils.processAndReturnNetworkResponse(response).success) {

            HistoryModel historyModel = new GsonBuilder().setPrettyPrinting().create().fromJson(response, HistoryModel.class);

            if (historyModel.getSuccess()) {

                DataHistory dataHistory = historyModel.getDataHistory();

                //  set available referral points
                AndroidUtils.setText(numberTextView, AndroidUtils.getFormattedAmountStr(dataHistory.getAvailableReferralCredits(), "#,##,###"));

                // set sub title
                pointTextView.setText(R.string.points);

                // points history
                if (dataHistory.getReferralHistory() != null && dataHistory.getReferralHistory().size() != 0) {
                    // The list is sorted in place and the adapter keeps this same object.
                    // Returning here skips the hideView call below, which runs only when no rows
                    // are shown.
                    ArrayList<ReferralHistory> referralHistoryArrayList = dataHistory.getReferralHistory();
                    Collections.sort(referralHistoryArrayList, new DateComparator());
                    historyRecyclerAdapter.setData(referralHistoryArrayList);
                    return;
                } else {
                    // An empty or missing history is not treated as an error, so no toast is
                    // shown, but the recycler is still hidden below.
                    showNoDataView();
                }

            } else {
                // show no data found
                showNoDataView();
                AndroidUtils.showToast(ActivityReferralHistory.this, getString(R.string.err_msg));
            }
            AndroidUtils.hideView(recyclerView);
        } else {
            showNoDataView();
            AndroidUtils.hideView(recyclerView);
            AndroidUtils.showToast(ActivityReferralHistory.this, getString(R.string.err_msg));
        }

    }

    /**
     * Collapses the app bar before revealing the no-data view; each caller hides the recycler
     * itself.
     */
    private void showNoDataView() {
        appBar.setExpanded(false);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        // A network failure takes the same path as a failed response: no-data view shown, progress
        // and list hidden, and an error toast.
        showNoDataView();
        AndroidUtils.hideView(relativeLayoutProgressBar);
        AndroidUtils.hideView(recyclerView);
        AndroidUtils.showToast(ActivityReferralHistory.this, getString(R.string.err_msg));
    }

    /**
     * Orders history newest first by parsing each transaction date with the pattern the adapter
     * reads, and puts entries without a date at the end.
     */
    class DateComparator implements Comparator<ReferralHistory> {

        @Override
        public int compare(ReferralHistory o1,
                           ReferralHistory o2) {

            // Two null dates compare equal, and a null date on the first entry returns 1 so it
            // sorts after any dated entry.
            if (o1.getTranscationDate() == null) {
                return o2.getTranscationDate() == null ? 0 : 1;
            }

            if (o2.getTranscationDate() == null) {
                return -1;
            }

            // newest first; same format the adapter parses
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {

                Date date1 = dateFormat.parse(o1.getTranscationDate());
                Date date2 = dateFormat.parse(o2.getTranscationDate());
                // The order is reversed: if o1 is earlier than o2, date2.compareTo(date1) is
                // positive, so o1 sorts after o2.
                return date2.compareTo(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If either date fails to parse, the pair compares equal, so Collections.sort, being
            // stable, leaves the two in their existing relative order.
            return 0;// if ParseException
        }
    }
}
