/*
 * Shows a tabbed pager of offers fetched from the server, and sends a user's interest in one offer
 * back to the server. onCreate builds the pager and tabs around an OfferPagerAdapter, then starts
 * a GET request through NetworkUtils; onResponse parses the reply and hands the list to the
 * adapter. The activity is also the adapter's IOnUserInfoSubmitClickedListener, so a submitted
 * OfferDialog form lands in onPostUserInfo, which posts it. That reply comes back through the same
 * onResponse, told apart by its request tag.
 */
package com.ixneto.raunakgroupmanager.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import java.util.Map;

public class ActivityOffers extends DrawerActivity implements IVolleyResponseListener, IOnUserInfoSubmitClickedListener {

    private RelativeLayout rlProgressBar;
    /**
     * Created once in onCreate and refilled by onResponse; its constructor casts this activity to
     * IOnUserInfoSubmitClickedListener, which is why the class implements that interface.
     */
    private OfferPagerAdapter adapter;

    /**
     * Static helper that builds an explicit intent to launch this screen; it is separate from the
     * instance getIntent() checked in onCreate.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityOffers.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_offers);
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));
        ((RelativeLayout) container.findViewById(R.id.rlBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) container.findViewById(R.id.offer_view_pager);
        TabLayout tabLayout = (TabLayout) container.findViewById(R.id.offer_tab_layout);
        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        adapter = new OfferPagerAdapter(this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        if (getIntent() != null) {
            String URL_GET_OFFER = ConfigData.getURL("URL_GET_OFFER");
            String VOLLEY_TAG_URL_GET_OFFER = "VOLLEY_TAG_URL_GET_OFFER";
            // This tag string must match the one compared in onResponse, or the offer list is
            // never parsed.
            NetworkUtils.startStringGetRequestAuth(URL_GET_OFFER, VOLLEY_TAG_URL_GET_OFFER, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        AndroidUtils.showToast(this, "Something went wrong");
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onResponse(String response, String tag) {
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        // Only a successful reply that is not the user-info post is parsed. A failed reply to
        // either request, and any reply to the post whether it succeeded or not, shows the
        // server's message as a toast instead.
        if (networkPostResponse.success && !"VOLLEY_TAG_URL_POST_OFFER_USER_INFO".equalsIgnoreCase(tag)) {
            if ("VOLLEY_TAG_URL_GET_OFFER".equalsIgnoreCase(tag)) {
                if (networkPostResponse.success) {
                    ArrayList<Offer> data = OfferParser.parse(response);
                    adapter.setData(data);
                } else {
                    AndroidUtils.showToast(this, networkPostResponse.message);
                }
            }
        } else {
            AndroidUtils.showToast(this, networkPostResponse.message);
        }
        // Runs for every tag and every outcome, so the progress overlay is hidden once any reply
        // arrives.
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onPostUserInfo(String offerId, String userName, String userEmail, String userPhone) {
        String URL_POST_OFFER_USER_INFO = ConfigData.getURL("URL_POST_OFFER_USER_INFO");
        String VOLLEY_TAG_URL_POST_OFFER_USER_INFO = "VOLLEY_TAG_URL_POST_OFFER_USER_INFO";
        // Starts from the shared default post parameters and adds the form fields; offerId arrives
        // already turned into a string by OfferDialog.
        Map<String, String> params = NetworkUtils.getDefaultPostParams();
        params.put("offer_id", offerId);
        params.put("name", userName);
        params.put("email", userEmail);
        params.put("phone", userPhone);
        params.put("data_request_from", "API");
        params.put("data_request_agent", "android");
        // Sent with the tag that onResponse checks for, so its reply takes the toast branch rather
        // than being parsed as offers.
        NetworkUtils.startStringRequest(URL_POST_OFFER_USER_INFO, VOLLEY_TAG_URL_POST_OFFER_USER_INFO, params, this);
    }
}
