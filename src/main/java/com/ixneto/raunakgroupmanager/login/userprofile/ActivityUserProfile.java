/*
 * Shows the signed-in user's profile. onCreate binds the header views, wires the back,
 * edit-profile and logout actions, and then sends one authenticated GET for the profile.
 * onResponse fills in the photo, the name, the profession and a swipeable pager of the user's
 * properties. The activity is its own IVolleyResponseListener, so both callbacks filter on the tag
 * string sent in onCreate. The views and the adapter are assigned before the request goes out
 * because the response handler writes into them.
 */
package com.ixneto.raunakgroupmanager.login.userprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.edit_profile.ActivityEditProfile;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

public class ActivityUserProfile extends DrawerActivity implements IVolleyResponseListener {
    public ActivityUserProfile() {
    }

    private ImageView imgUserImage;
    private TextView tvUserName, tvUserProfession, tvEdtProfile, tvLogout;

    private ViewPager pagerUserProjects;
    private TabLayout pagerTab;
    private AdapterUserProfilePropertyAddress adapterUserProfilePropertyAddress;

    /**
     * Callers get the launch intent here instead of naming the class. It carries no extras because
     * the profile is looked up by the stored user ID.
     */
    public static Intent getIntent(Context con) {
        return new Intent(con, ActivityUserProfile.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later view lookup goes through the inherited container, after the layout has been
        // set here.
        setMyContentView(R.layout.activity_user_profile);

        RelativeLayout rlDrawerLogo = container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(rlDrawerLogo);

        RelativeLayout rlBack = container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgUserImage = container.findViewById(R.id.imgUserImage);
        tvUserName = container.findViewById(R.id.tvUserName);
        tvUserProfession = container.findViewById(R.id.tvUserProfession);
        tvEdtProfile = container.findViewById(R.id.tvEdtProfile);
        tvLogout = container.findViewById(R.id.tvLogout);
        View.OnClickListener onEditProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActivityEditProfile.getIntent(ActivityUserProfile.this);
                AndroidUtils.startActivity(ActivityUserProfile.this, intent);
            }
        };

        View.OnClickListener onLogout = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is handed entirely to UserInformationManager, with this activity as the
                // context.
                UserInformationManager.getInstance().logoutOpenSignInPage(ActivityUserProfile.this);

            }
        };
        AndroidUtils.setOnClickListener(tvEdtProfile, onEditProfile);
        AndroidUtils.setOnClickListener(tvLogout, onLogout);

        pagerUserProjects = container.findViewById(R.id.pagerUserProjects);
        pagerTab = container.findViewById(R.id.pagerTab);
        // The adapter is created now but only attached in onResponse, because getCount reads the
        // list that setData supplies.
        adapterUserProfilePropertyAddress = new AdapterUserProfilePropertyAddress(this);

        String url = ConfigData.getURL("URL_GET_USER_PROFILE_INFO");
        // String.replace swaps every occurrence of the {user_id} placeholder, so for user ID "42"
        // each {user_id} becomes 42.
        url = url.replace("{user_id}", UserInformationManager.getInstance().getUserID());
        // This is a plain GET with no stored-response lookup, so each visit refetches; the tag
        // routes the result back to the callbacks below.
        NetworkUtils.startStringGetRequestAuth(url, "VOLLEY_TAG_URL_GET_USER_PROFILE_INFO", ActivityUserProfile.this);


    }


    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // This is reached only when a failure carried no readable body, such as a timeout.
        // NetworkUtils delivers a ServerError with a body to onResponse instead.
        if (tag.equalsIgnoreCase("VOLLEY_TAG_URL_GET_USER_PROFILE_INFO")) {
            AndroidUtils.showToast(this, getString(R.string.err_msg));
        }
    }

    @Override
    public void onResponse(String response, String tag) {
        if (tag.equalsIgnoreCase("VOLLEY_TAG_URL_GET_USER_PROFILE_INFO")) {
            // The same string is read twice: first for the success flag and message, then, only on
            // success, into a UserInformation.
            NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);

            if (networkPostResponse.success) {
                UserInformation userInfo = UserInformationParser.parseAndGetData(response);
                ImageLoad.setImage(this, userInfo.profile_img, imgUserImage);

                // The space is added only when a first name exists. "Asha" and "Rao" give "Asha
                // Rao", a missing first name gives "Rao", and a missing last name gives "Asha "
                // with a trailing space.
                String firstName = TextUtils.isEmpty(userInfo.first_name) ? "" : userInfo.first_name + " ";
                String lastName = TextUtils.isEmpty(userInfo.last_name) ? "" : userInfo.last_name;

                AndroidUtils.setTextGoneIfBlank(tvUserName, firstName + lastName);
                AndroidUtils.setTextGoneIfBlank(tvUserProfession, userInfo.profession);

                // setData has to come before setAdapter because the pager asks for getCount as
                // soon as it is attached.
                adapterUserProfilePropertyAddress.setData(userInfo.modelUserProjectBuildingFlatInformations);
                pagerUserProjects.setAdapter(adapterUserProfilePropertyAddress);
                // With zero or one property there is nothing to switch between, so the tab strip
                // is hidden. Otherwise tabs are built from the pager with autoRefresh false, so
                // later adapter changes do not rebuild them.
                if (userInfo.modelUserProjectBuildingFlatInformations.size() <= 1) {
                    AndroidUtils.goneView(pagerTab);
                } else {
                    pagerTab.setupWithViewPager(pagerUserProjects, false);
                }

            } else {
                AndroidUtils.showToast(this, networkPostResponse.message);
            }
        }
    }

}
