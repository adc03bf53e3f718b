/*
 * Builds and wires the contents of the navigation drawer inside a host Activity. setUpUI must run
 * first: it stores the activity and DrawerLayout in fields, finds the views the other methods use,
 * fills either the logged-in user header or a guest image, fills the main menu list and wires the
 * bottom bar. setUserInfoFromDrawer and setUserPicture read from the UserInformationManager
 * singleton and depend on fields set by setUpUI. onActivityStart, onDrawerOpened and
 * onDrawerClosed have empty bodies.
 */
package com.ixneto.raunakgroupmanager.drawer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.ProfileBuildingInfo;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user.ActivityCreateIssueBehalfOfUser;
import com.ixneto.raunakgroupmanager.version.ActivityVersion;

import java.util.ArrayList;

public class DrawerLayoutHandler {

    /**
     * DrawerLayout.closeDrawer finds the drawer attached to this edge, so it must match the edge
     * the drawer view is laid out on.
     */
    public static final int DRAWER_GRAVITY = Gravity.START;
    private View dividerView;
    private Activity mActivity;
    private DrawerLayout mDuoDrawerLayout;
    private RecyclerView mrvMainMenu;
    private RecyclerView mrvBuildingMenu;
    private RelativeLayout imgCrossDrawer;
    private LinearLayout llViewDrawerUserInfo;
    private ImageView imgViewGuest;
    private ImageView imgDrawerUserPic;
    private TextView tvDrawerUserName, tvDrawerUserEmail;
    private TextView tvProjectInfoTitle, tvProjectInfo, tvBuildingInfoTitle, tvBuildingInfo;

    /**
     * Unlike setUpUI, these views are looked up through mActivity, not the passed view, so they
     * must be in the activity's own hierarchy and mActivity must already be set.
     */
    private void setUpBottomLayout() {
        TextView tvLogOut = (TextView) mActivity.findViewById(R.id.tvLogOut);
        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInformationManager.getInstance().logoutOpenSignInPage(mActivity);
            }
        });

        //app share
        ImageView imgShare = (ImageView) mActivity.findViewById(R.id.imgShare);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is the app name plus a store link built from the runtime package
                // name; a package "a.b" gives a link ending in "id=a.b".
                AndroidUtils.sendShareIntent(mActivity, "Download the " + mActivity.getString(R.string.app_name) + " application from here " + Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
            }
        });

        final TextView tvVersion = (TextView) mActivity.findViewById(R.id.tvVersion);
        PackageInfo pInfo = null;
        try {
            // Flags of 0 ask only for basic info about this app's own package. If the lookup
            // throws, both the version text and its click listener are skipped, so the label stays
            // unset and does nothing on click.
            pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            String version = pInfo.versionName;
            tvVersion.setText("v " + version);

            tvVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtils.startActivity(mActivity, ActivityVersion.getIntent(mActivity));
                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu items come from DrawerMenuHandler, which is handed the DrawerLayout as well as the
     * activity.
     */
    private void setUpDrawerMenu() {
        ArrayList<DrawerModel> arr = DrawerMenuHandler.getDrawerMenuList(mActivity, mDuoDrawerLayout);
        AdapterDrawerList adapterDrawerList = new AdapterDrawerList(mActivity);
        mrvMainMenu.setAdapter(adapterDrawerList);
        adapterDrawerList.setData(arr);

        // Scrolls to the first item marked selected and ignores any later ones. If items 3 and 5
        // are both selected, the list scrolls to position 3; if none is selected, it stays at the
        // top.
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).selected) {
                mrvMainMenu.scrollToPosition(i);
                break;
            }
        }
        adapterDrawerList.notifyDataSetChanged();
    }

    /**
     * Must be called before setUserInfoFromDrawer or setUserPicture, since those use the activity,
     * layout and view fields assigned here.
     */
    public void setUpUI(View view, final Activity activity, DrawerLayout drawerLayout) {
        this.mActivity = activity;
        this.mDuoDrawerLayout = drawerLayout;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mrvMainMenu = (RecyclerView) view.findViewById(R.id.rvMainMenu);
        mrvMainMenu.setLayoutManager(linearLayoutManager);
        mrvBuildingMenu = (RecyclerView) view.findViewById(R.id.rvBuildingMenu);
        mrvBuildingMenu.setLayoutManager(new LinearLayoutManager(activity));
        dividerView = view.findViewById(R.id.dividerView);

        // "x" should be bring to front, to make it clickable
        imgCrossDrawer = (RelativeLayout) view.findViewById(R.id.imgCrossDrawer);
        imgCrossDrawer.bringToFront();
        View.OnClickListener crossClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDuoDrawerLayout.closeDrawer(DRAWER_GRAVITY);
            }
        };
        AndroidUtils.setOnClickListener(imgCrossDrawer, crossClickListener);

        llViewDrawerUserInfo = (LinearLayout) view.findViewById(R.id.llViewDrawerUserInfo);
        imgViewGuest = (ImageView) view.findViewById(R.id.imgViewGuest);
        imgDrawerUserPic = (ImageView) view.findViewById(R.id.imgDrawerUserPic);
        tvDrawerUserName = (TextView) view.findViewById(R.id.tvDrawerUserName);
        tvDrawerUserEmail = (TextView) view.findViewById(R.id.tvDrawerUserEmail);

        tvProjectInfo = (TextView) view.findViewById(R.id.tvProjectInfo);
        tvProjectInfoTitle = (TextView) view.findViewById(R.id.tvProjectInfoTitle);
        tvBuildingInfo = (TextView) view.findViewById(R.id.tvBuildingInfo);
        tvBuildingInfoTitle = (TextView) view.findViewById(R.id.tvBuildingInfoTitle);

        // In the guest case the building list gets no adapter and the project and building labels
        // keep their layout visibility.
        if (UserInformationManager.getInstance().isUserLoggedIn()) {
            setUserInfoFromDrawer();
        } else {
            AndroidUtils.hideView(llViewDrawerUserInfo);
            AndroidUtils.showView(imgViewGuest);
        }
        setUpDrawerMenu();

        RelativeLayout rlCreateIssue = (RelativeLayout) view.findViewById(R.id.rlCreateIssue);
        rlCreateIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed after the new activity is started, so it is not left open
                // on return.
                AndroidUtils.startActivity(activity, ActivityCreateIssueBehalfOfUser.getIntent(mActivity));
                mDuoDrawerLayout.closeDrawer(DRAWER_GRAVITY);
            }
        });

        setUpBottomLayout();
    }

    public void onActivityStart() {

    }

    public void onDrawerOpened(View drawerView) {

    }

    public void onDrawerClosed(View drawerView) {

    }

    /**
     * Public so the header can be refilled, for example after a login. Each call sets a new
     * adapter on the building list, so the old list is replaced rather than appended to. The
     * project and building labels and the divider use goneView so they take no space.
     */
    public void setUserInfoFromDrawer() {
        AndroidUtils.showView(llViewDrawerUserInfo);
        AndroidUtils.hideView(imgViewGuest);
        setUserPicture(UserInformationManager.getInstance().getUserPicUrl());
        AndroidUtils.setText(tvDrawerUserName, UserInformationManager.getInstance().getUserName());
        AndroidUtils.setText(tvDrawerUserEmail, UserInformationManager.getInstance().getUserEmail());

        AndroidUtils.goneView(tvProjectInfo);
        AndroidUtils.goneView(tvProjectInfoTitle);
        AndroidUtils.goneView(tvBuildingInfo);
        AndroidUtils.goneView(tvBuildingInfoTitle);
        AndroidUtils.goneView(dividerView);

        AdapterDrawerListForBuildingGeneric adapterDrawerList = new AdapterDrawerListForBuildingGeneric(mActivity);
        mrvBuildingMenu.setAdapter(adapterDrawerList);

        // The combined list holds the buildings, then one divider entry only when issue types
        // exist, then the issue types. Two buildings and three issue types give six rows; two
        // buildings and no issue types give two rows with no divider.
        ArrayList<ProfileBuildingInfo> arr = new ArrayList<>();
        arr.addAll(UserInformationManager.getInstance().getProfileBuildingInfos());
        if (!UserInformationManager.getInstance().getIssueTypes().isEmpty()) {
            ProfileBuildingInfo model = new ProfileBuildingInfo();
            model.type = ProfileBuildingInfo.TYPE_DIVIDER;
            arr.add(model);
        }
        arr.addAll(UserInformationManager.getInstance().getIssueTypes());
        adapterDrawerList.setData(arr);
        adapterDrawerList.notifyDataSetChanged();
    }

    /**
     * The URL is turned into a thumbnail URL by AndroidUtils before loading, and
     * default_profile_image is passed along with it.
     */
    public void setUserPicture(String userPic) {
        ImageLoad.setImage(mActivity, AndroidUtils.convertAndGetThumbUrlForUserProfile(userPic), imgDrawerUserPic, R.drawable.default_profile_image);
    }
}
