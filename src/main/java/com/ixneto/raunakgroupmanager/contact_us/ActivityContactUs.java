/*
 * Shows a contact page. onCreate binds the views and starts a GET request; its JSON reply, through
 * onResponse, fills in the company name, address and header image, and is kept as locationInfo for
 * the map screen. The submit row sends the form held by ScheduleVisitUIHandler as a separate POST.
 * onRequestStart and onRequestFinished swap the submit label for a spinner while that POST runs.
 * locationInfo stays null until the GET reply has been parsed.
 */
package com.ixneto.raunakgroupmanager.contact_us;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.ScheduleVisitUIHandler;
import com.ixneto.raunakgroupmanager.project_detail.location.LocationInfo;
import com.ixneto.raunakgroupmanager.project_detail.location.ParserLocation;

import java.util.HashMap;
import java.util.Map;

public class ActivityContactUs extends DrawerActivity implements IVolleyResponseListener {

    private RelativeLayout rlProgressbar;
    private ImageView imgcollapsingImage;
    private TextView tvCompanyName;
    private TextView tvAddress;
    private NestedScrollView fragmentContainer;
    private LocationInfo locationInfo;
    private ProgressBar progressSubmit;
    private TextView tvSubmit;
    /**
     * Holds the name, email, phone and message inputs and the status text view; the POST body
     * reads its values, and POST errors are handed to it.
     */
    private ScheduleVisitUIHandler mScheduleVisitUIHandler;

    /**
     * Builds the explicit intent that opens this screen; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityContactUs.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMyContentView(R.layout.activity_contact_us);

        // The project selector is inflated and set to GONE, so this page shows no project choice.
        AndroidUtils.inflateAndSetVisibilityView(container, R.id.llSelProjectSpinnerContainer, View.GONE);

        RelativeLayout rlDrawerContainer = (RelativeLayout)container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(rlDrawerContainer);
        RelativeLayout rlBack = (RelativeLayout)container.findViewById(R.id.rlBack);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RelativeLayout rlInofLocationContainer = (RelativeLayout)container.findViewById(R.id.rlInofLocationContainer);
        rlInofLocationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the last parsed locationInfo to the map screen; a tap before the GET
                // reply arrives passes null.
                startActivity(ActivityContactUsMap.getIntent(ActivityContactUs.this, locationInfo));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        mScheduleVisitUIHandler = new ScheduleVisitUIHandler(this, container, null);

        tvCompanyName = (TextView)container.findViewById(R.id.tvCompanyName);
        tvAddress = (TextView)container.findViewById(R.id.tvAddress);
        imgcollapsingImage = (ImageView)container.findViewById(R.id.imgcollapsingImage);
        fragmentContainer = (NestedScrollView)container.findViewById(R.id.fragmentContainer);

        tvSubmit = (TextView)container.findViewById(R.id.tvSubmit);

        progressSubmit = (ProgressBar)container.findViewById(R.id.progressSubmit);

        rlProgressbar = (RelativeLayout)container.findViewById(R.id.rlProgressbar);

        RelativeLayout rlSubmit = (RelativeLayout) container.findViewById(R.id.rlSubmit);

        rlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: a false result from evaluateNoConnectionView stops the
                // tap, then a visible submit spinner stops it, and only then does the handler
                // decide whether to send.
                if(!evaluateNoConnectionView()) {
                    return;
                }

                // The spinner is visible only between onRequestStart and onRequestFinished, so a
                // second tap during a pending POST sends no duplicate.
                if(AndroidUtils.isVisible(progressSubmit))
                    return;

                // onClickAction decides whether the form may be sent; a false result sends
                // nothing.
                if (mScheduleVisitUIHandler.onClickAction()) {
                    networkRequest();
                }
            }
        });

        //hide date time container for schedule visit fragment
        LinearLayout llDateTime = (LinearLayout) container.findViewById(R.id.llDateTimeInputContainer);
        AndroidUtils.goneView(llDateTime);

        LinearLayout lledtMessageContainer = (LinearLayout) container.findViewById(R.id.lledtMessageContainer);
        // The message box is shown because getMessageStr is part of the POST body.
        AndroidUtils.showView(lledtMessageContainer);


        // Loads the contact details; the reply comes back to this activity through onResponse or
        // onErrorResponse.
        NetworkUtils.startStringRequestCached(ConfigData.getURL("URL_CONTACT_US_GET"), "VOLLEY_TAG_REQUEST_URL_CONTACT_US", this);

    }


    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // On failure only the loading overlay is hidden; the content stays as the layout set it
        // and locationInfo stays null.
        AndroidUtils.hideView(rlProgressbar);
    }


    @Override
    public void onResponse(String response, String tag) {
        // The parsed result replaces locationInfo; every field below is read through its
        // projectLocationDetail.
        locationInfo = ParserLocation.parseAndGetLocationInfoForContactUs(AndroidUtils.createJsonObject(response));

        AndroidUtils.showView(fragmentContainer);
        AndroidUtils.hideView(rlProgressbar);


        AndroidUtils.setHTMLText(tvCompanyName, locationInfo.projectLocationDetail.project_name);

        if(!TextUtils.isEmpty(locationInfo.projectLocationDetail.address)) {
            // Each comma followed by a space becomes a line break, so "12 Road, Thane" shows as
            // two lines. Linkify then makes phone numbers, emails and web addresses tappable. An
            // empty address leaves the view's text unchanged.
            String addr = locationInfo.projectLocationDetail.address.replace(", ", "\n");
            AndroidUtils.setText(tvAddress, addr);
            Linkify.addLinks(tvAddress, Linkify.ALL);
        }
        ImageLoad.setImage(this, locationInfo.projectLocationDetail.img_url, imgcollapsingImage);

    }


    /**
     * Restores the submit label and hides the spinner; both POST listeners call it, so the button
     * works again after success or error.
     */
    public void onRequestFinished() {
        AndroidUtils.hideView(progressSubmit);
        AndroidUtils.showView(tvSubmit);
    }

    /**
     * Shows the spinner in place of the label; the click handler reads this spinner to drop repeat
     * taps.
     */
    public void onRequestStart() {
        AndroidUtils.showView(progressSubmit);
        AndroidUtils.hideView(tvSubmit);
    }

    private void networkRequest() {


        // Posts the contact form; the reply's message is written into the handler's message view.
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigData.getURL("URL_CONTACT_US_POST_DRAWER_MENU"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                NetworkPostResponse postResponse = AndroidUtils.processAndReturnNetworkResponse(response);
                AndroidUtils.setText(mScheduleVisitUIHandler.tvMessage, postResponse.message);

                onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mScheduleVisitUIHandler.handleVolleyError(volleyError);

                onRequestFinished();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The four form values come from the handler at send time, and both agent fields
                // are fixed to "android".
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", mScheduleVisitUIHandler.getNameStr());
                params.put("email", mScheduleVisitUIHandler.getEmailStr());
                params.put("phone", mScheduleVisitUIHandler.getPhoneStr());
                params.put("message", mScheduleVisitUIHandler.getMessageStr());
                params.put("user_agent", "android");
                params.put("data_request_agent", "android");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The Accept header asks the server for a JSON reply.
                headers.put("Accept", "application/json");
                return headers;
            }
        };


        // The tag lets this request be matched in the Volley queue, for example to cancel it.
        strReq.setTag("VOLLEY_TAG_REQUEST_URL_CONTACT_US_POST_DRAWER_MENU");

        NetworkUtils.addToRequestQueue(strReq);

        // The spinner is shown after queueing, and it stays visible until one of the listeners
        // calls onRequestFinished.
        onRequestStart();
    }

}
