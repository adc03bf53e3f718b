/*
 * Shows the signed-in user's notifications. On creation it sets up the drawer, the back button and
 * a vertical list, then fires one authenticated GET for the user's notifications. The reply
 * arrives in onResponse, which parses it with NotificationParser and hands the list to
 * NotificationAdapter. An empty list, a failed reply or a network error reveals the no-data view
 * instead. Taps on notice and update rows come back from the adapter through
 * onNoticeAndUpdateNotificationClick and open the detail screen.
 */
package com.ixneto.raunakgroupmanager.user_notification;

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
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.ActivityNoticeAndUpdateDetails;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.NoticeAndUpdateInfo;

import java.util.ArrayList;

public class ActivityNotification extends DrawerActivity implements IVolleyResponseListener, IOnUserNotificationClickedListener{


    RecyclerView notificationList;
    NotificationAdapter adapter;
    private NoDataView noDataView;

    /**
     * Builds the Intent that opens this screen; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityNotification.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_notification);

        // container is inherited from DrawerActivity and used after setMyContentView, so these
        // lookups must come after that call.
        RelativeLayout rlLogo = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(rlLogo);

        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        notificationList = (RecyclerView) container.findViewById(R.id.rv_notification_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        notificationList.setLayoutManager(layoutManager);
        notificationList.setItemAnimator(new DefaultItemAnimator());
        // The adapter casts this activity to IOnUserNotificationClickedListener, which is why the
        // activity implements that interface.
        adapter = new NotificationAdapter(this);
        notificationList.setAdapter(adapter);
        // The {user_id} placeholder in the configured URL is replaced with the current user's id.
        String notificationUrl = ConfigData.getURL("URL_GET_USER_NOTIFICATION").replace("{user_id}", UserInformationManager.getInstance().getUserID());
        // The tag passed here is the same one onResponse checks before parsing.
        NetworkUtils.startStringGetRequestAuth(notificationUrl, "VOLLEY_TAG_REQUEST_URL_GET_USER_NOTIFICATION", this);
        // Looked up on the activity rather than on container; this class only ever shows it and
        // never hides it.
        noDataView = (NoDataView) findViewById(R.id.noDataView);
    }


    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // Any network failure gets a generic toast plus the empty state.
        AndroidUtils.showToast(this,"Something went wrong");
        AndroidUtils.showView(noDataView);
    }

    @Override
    public void onNoticeAndUpdateNotificationClick(NoticeAndUpdateInfo notice, int type) {
        AndroidUtils.startActivity(this, ActivityNoticeAndUpdateDetails.getIntent(this, notice, type));
    }

    @Override
    public void onResponse(String response, String tag) {
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkPostResponse.success) {
            // The tag match ignores case; a successful reply with any other tag is ignored.
            if ("VOLLEY_TAG_REQUEST_URL_GET_USER_NOTIFICATION".equalsIgnoreCase(tag)) {
                ArrayList<Notification> notification = NotificationParser.parseData(response);
                // An empty parsed list leaves the adapter untouched and shows the no-data view
                // instead.
                if (notification.size() != 0) {
                    adapter.setData(notification);
                } else {
                    AndroidUtils.showView(noDataView);
                }
            }
        } else {
            // A server-side failure shows the empty state together with the message the server
            // sent back.
            AndroidUtils.showView(noDataView);
            AndroidUtils.showToast(this, networkPostResponse.message);
        }
    }
}
