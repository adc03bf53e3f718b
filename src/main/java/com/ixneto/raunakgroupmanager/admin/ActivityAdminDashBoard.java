/*
 * Admin dashboard screen built on the drawer activity. onCreate binds the views, shows the
 * progress layout and starts a user-information fetch, and a one-shot layout listener measures a
 * reference view to push the building grid below the header. When the fetch succeeds, the
 * residence name and background are applied and a four-column grid of the profile buildings gets
 * its layout manager and adapter. Each onResume sends a pending-issue-count request, and a
 * successful response replaces the stored buildings and issue types and rebuilds the adapter. The
 * grid's layout manager is set only in the fetch-success callback.
 */
package com.ixneto.raunakgroupmanager.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.IUserInformationFetchListener;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.AdapterResidentialPropertyItemBuildingGeneric;
import com.ixneto.raunakgroupmanager.user_residential_info.ResidentialType;
import com.ixneto.raunakgroupmanager.user_residential_info.UserResidentialInformationManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAdminDashBoard extends DrawerActivity implements IUserInformationFetchListener, IVolleyResponseListener {

    protected RelativeLayout progressBarLayout;
    private ImageView imgRaunakLogo;
    private RelativeLayout rlToolbarContainer;
    protected TextView residenceNameView;
    protected ImageView backgroundImage;
    protected RecyclerView residentialPropertyList;
    private RelativeLayout rlRootView;
    private View rlTopViewForRef;
    /**
     * -1 means the reference view has not been measured yet; adjustTheCardContainerPosition does
     * nothing until this is positive.
     */
    private int refHeight = -1;
    public int resType;
    /**
     * Set on the first adjustment so the margins are applied only once, even if the adjustment is
     * reached again.
     */
    private boolean isMarginSet;

    /**
     * Places the card list's top at the reference view's top minus one and a half toolbar heights.
     * For example, a top of 600 and a toolbar of 100 give 600 - 100 - 50 = 450. The logo's top
     * margin is then set to half that offset minus half the logo height, so 450 and a logo of 80
     * give 225 - 40 = 185.
     */
    private synchronized void adjustTheCardContainerPosition() {
        if (refHeight > 0 && !isMarginSet) {
            isMarginSet = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) residentialPropertyList.getLayoutParams();
            // refHeight is overwritten here, so after this call the field holds the list's top
            // margin rather than the measured top.
            refHeight = refHeight - rlToolbarContainer.getMeasuredHeight() - rlToolbarContainer.getMeasuredHeight() / 2;
            layoutParams.setMargins(0, refHeight, 0, 0);
            residentialPropertyList.setLayoutParams(layoutParams);
            residentialPropertyList.setNestedScrollingEnabled(false);
            layoutParams = (RelativeLayout.LayoutParams) imgRaunakLogo.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, (refHeight / 2) - ((imgRaunakLogo.getHeight()) / 2), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityAdminDashBoard.class);
    }

    /**
     * Builds a fresh adapter from whatever buildings UserInformationManager holds at call time. It
     * is called after the user fetch succeeds and after each pending-issue response.
     */
    protected void setDashBoardAdapter() {
        AdapterResidentialPropertyItemBuildingGeneric adapter = new AdapterResidentialPropertyItemBuildingGeneric(this);
        adapter.setData(UserInformationManager.getInstance().getProfileBuildingInfos());
        residentialPropertyList.setAdapter(adapter);
    }

    /**
     * This activity is the listener, so the result arrives in onUserInformationFetchSuccess or
     * onUserInformationFetchFailure.
     */
    public void fetchUserInfo() {
        UserInformationManager.getInstance().fetchUserInformation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_admin_dashboard_new);
        setRootActivity(true);
        RelativeLayout imgDrawerLogo = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerLogo);
        AndroidUtils.showView(imgDrawerLogo);
        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        AndroidUtils.showView(rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control simply closes this screen.
                ActivityAdminDashBoard.this.finish();
            }
        });
        progressBarLayout = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        imgRaunakLogo = (ImageView) container.findViewById(R.id.imgRaunakLogo);
        // The toolbar container and the reference view are looked up on the whole window, not
        // inside container.
        rlToolbarContainer = (RelativeLayout) findViewById(R.id.rlToolbarContainer);
        rlRootView = (RelativeLayout) container.findViewById(R.id.rlRootView);
        residenceNameView = (TextView) container.findViewById(R.id.tvResidenceName);
        backgroundImage = (ImageView) container.findViewById(R.id.imgBg);
        residentialPropertyList = (RecyclerView) container.findViewById(R.id.rvResidentialPropItem);
        rlTopViewForRef = findViewById(R.id.rlTopViewForRef);

        // Stays visible until either fetch callback hides it.
        AndroidUtils.showView(progressBarLayout);
        fetchUserInfo();

        // Position the card list once the layout has been measured
        rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the measurement is taken once,
                // after the first layout pass has given the views their positions.
                rlRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refHeight = rlTopViewForRef.getTop();
                adjustTheCardContainerPosition();
            }
        });

    }

    @Override
    public void onUserInformationFetchFailure(String message) {
        // On failure only the progress layout is hidden; no layout manager or adapter is set, so
        // the grid stays empty.
        AndroidUtils.goneView(progressBarLayout);
    }

    @Override
    public void onUserInformationFetchSuccess(UserInformation userInformation) {
        AndroidUtils.goneView(progressBarLayout);
        setUserInfoDataFromDrawer();
        // The residence type is looked up with the ADMIN_DASHBOARD key, and its name and top
        // background are shown in the header.
        ResidentialType selectedResidentialType = UserResidentialInformationManager.getResidential(ActivityAdminDashBoard.this, UserResidentialInformationManager.ADMIN_DASHBOARD);
        AndroidUtils.setText(residenceNameView, selectedResidentialType.name);
        AndroidUtils.setImageBackground(backgroundImage, selectedResidentialType.topBgResId);

        int size = UserInformationManager.getInstance().getProfileBuildingInfos().size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        AndroidUtils.centreItemSpan(size, 2, 4, gridLayoutManager);
        residentialPropertyList.setLayoutManager(gridLayoutManager);
        setDashBoardAdapter();
    }

    @Override
    public void onResponse(String response, String tag) {

        // Only the pending-issue-count tag is handled; responses with any other tag are ignored.
        switch (tag) {
            case "VOLLEY_TAG_REQUEST_URL_GET_PENDING_ISSUE_COUNT":

                // Nothing is changed unless AndroidUtils reports the response as successful.
                if (AndroidUtils.processAndReturnNetworkResponse(response).success) {

                    JSONObject resultsJson = AndroidUtils.createJsonObject(response);

                    JSONObject dataJson = AndroidUtils.optJsonObj(resultsJson, "data");

                    // The manage_buildings array from the data object replaces the stored building
                    // list. The issue_types array below replaces the stored issue types in the
                    // same way.
                    JSONArray profileBuildingArray = AndroidUtils.optJsonArray(dataJson, "manage_buildings");

                    UserInformationManager.getInstance().setProfileBuildingInfos(UserInformationParser.getProfileBuildingInfos(profileBuildingArray));

                    JSONArray issueTypeInfos = AndroidUtils.optJsonArray(dataJson, "issue_types");
                    UserInformationManager.getInstance().setIssueTypes(UserInformationParser.getIssueTypes(issueTypeInfos));

                    // The drawer and the grid are refreshed so that both show the new buildings
                    // and counts.
                    setUserInfoDataFromDrawer();
                    setDashBoardAdapter();
                }

                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, so returning to this screen refreshes the counts. The {user_id}
        // placeholder in the configured URL is replaced with the current user's id.
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_GET_PENDING_ISSUE_COUNT").replace("{user_id}", UserInformationManager.getInstance().getUserID()), "VOLLEY_TAG_REQUEST_URL_GET_PENDING_ISSUE_COUNT", this);
    }

    /**
     * Errors are ignored, and the previously shown data stays as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error, String tag) {


    }
}
