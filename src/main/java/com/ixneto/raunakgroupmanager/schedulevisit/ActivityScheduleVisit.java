/*
 * Screen where a user books a visit for a project. onCreate reads the project id from the
 * launching intent, builds a ScheduleVisitUIHandler over the container that owns the form values
 * and message view, and hooks the schedule button. A tap must pass three gates (no request in
 * flight, connection present, form accepted by the handler) before networkRequest posts the form.
 * The progress bar's visibility acts as the in-flight flag: onRequestStart shows it and
 * onRequestFinished hides it. onDestroy cancels the project-list and schedule requests by their
 * tags.
 */
package com.ixneto.raunakgroupmanager.schedulevisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.IRequestCallBacks;
import com.ixneto.raunakgroupmanager.project_detail.ScheduleVisitUIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityScheduleVisit extends DrawerActivity implements IRequestCallBacks {
    /**
     * Key shared by the static getIntent factory and onCreate, so writer and reader always match.
     */
    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";

    private String mProjectId;

    private ScheduleVisitUIHandler mScheduleVisitUIHandler;

    private ProgressBar mProgressBar;
    private TextView mTvScheduleVisit;

    /**
     * Overloads Activity.getIntent(); the no-argument call in onCreate still returns the intent
     * that launched this screen.
     */
    public static Intent getIntent(Context context, String project_id){
        Intent intent = new Intent(context, ActivityScheduleVisit.class);
        intent.putExtra(EXTRA_STRING_PROJECT_ID, project_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_schedule_visit);

        // mProjectId stays null when the extra is missing, and the handler is then built with that
        // null.
        Intent intent = getIntent();
        if(intent!=null) {
            mProjectId = intent.getStringExtra(EXTRA_STRING_PROJECT_ID);
        }

        /*
        To be displayed on this screen
         */
        AndroidUtils.inflateAndSetVisibilityView(container, R.id.llSelProjectSpinnerContainer, View.VISIBLE);

        // The click handler, both response listeners and getParams read form values and the
        // message view from this handler.
        mScheduleVisitUIHandler = new ScheduleVisitUIHandler(this, container, mProjectId);

        setUpBackAndDrawerButtons();

        mProgressBar = (ProgressBar)container.findViewById(R.id.progressBar);
        mTvScheduleVisit = (TextView)container.findViewById(R.id.tvScheduleVisit);

        RelativeLayout scheduleButton = (RelativeLayout) container.findViewById(R.id.rlSchedule);
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar means a request is in flight, so repeated taps are
                // ignored until onRequestFinished hides it.
                if(AndroidUtils.isVisible(mProgressBar)) {
                    return;
                }
                if (!AndroidUtils.checkForConnectionAndShowMsg(container, ActivityScheduleVisit.this)) {
                    return;
                }
                // networkRequest runs only when onClickAction returns true; otherwise nothing is
                // sent.
                if(mScheduleVisitUIHandler.onClickAction()){
                    networkRequest();
                }
            }
        });
    }

    private void setUpBackAndDrawerButtons() {
        RelativeLayout rlDrawer = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(rlDrawer);

        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags must equal the ones used when the requests were queued, or nothing is
        // cancelled and a reply could arrive after the screen is gone.
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_PROJECTS_LIST_SPINNER");
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_SCHEDULE_A_VISIT");
    }

    @Override
    public void onRequestFinished() {
        // Restores the button label; called from both the success and error listeners.
        AndroidUtils.hideView(mProgressBar);
        AndroidUtils.showView(mTvScheduleVisit);
    }

    @Override
    public void onRequestStart() {
        AndroidUtils.showView(mProgressBar);
        AndroidUtils.hideView(mTvScheduleVisit);
    }

    public void networkRequest(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigData.getURL("URL_SCHEDULE_A_VISIT_POST"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(!Utils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);

                        // optString yields an empty string for a missing key, so a reply without
                        // status_code matches neither branch and only the busy state is reset.
                        String status_code = jsonObject.optString("status_code");
                        // Example: {"status_code":"200","msg":"Booked"} puts "Booked" in the
                        // handler's message view; a 200 with no msg leaves the view as it was.
                        if (!Utils.isEmpty(status_code) && "200".equalsIgnoreCase(status_code)) {
                            String msg = jsonObject.optString("msg");
                            if (!Utils.isEmpty(msg)) {
                                AndroidUtils.setText(mScheduleVisitUIHandler.tvMessage, msg);
                            }
                        } else if ("422".equalsIgnoreCase(status_code)) {
                            // Validation errors come as a JSON object under "msg"
                            JSONObject jsonObjectMsg = jsonObject.optJSONObject("msg");
                            if (jsonObjectMsg != null) {
                                // Turns the validation error object into a single String for the
                                // message view.
                                String msgSingle = AndroidUtils.getSingleStringFromJson(jsonObjectMsg);
                                AndroidUtils.setText(mScheduleVisitUIHandler.tvMessage, msgSingle);
                            }
                        }

                    } catch (Exception e) {
                        // A body that is not valid JSON is only logged; onRequestFinished below
                        // still runs.
                        e.printStackTrace();
                    }
                }

                // Placed outside the if and the try so the busy state clears for empty and
                // malformed replies as well.
                onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error display is left to the handler, which shares the message view with the
                // success path.
                mScheduleVisitUIHandler.handleVolleyError(error);

                onRequestFinished();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the form values are read at
                // send time rather than when this request object is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("project_id",mScheduleVisitUIHandler.getProjectId());
                params.put("name",mScheduleVisitUIHandler.getNameStr());
                params.put("email",mScheduleVisitUIHandler.getEmailStr());
                params.put("phone",mScheduleVisitUIHandler.getPhoneStr());
                params.put("schedule_date_time",mScheduleVisitUIHandler.getDateTimeStrToSend());
                // Fixed value that marks the request as coming from this app.
                params.put("user_agent","android");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only Accept is set, asking for a JSON reply that the response listener parses.
                Map<String,String> map = new HashMap<>();
                map.put("Accept", "application/json");
                return map;
            }
        };

        // Must equal the tag that onDestroy cancels.
        stringRequest.setTag("VOLLEY_TAG_REQUEST_URL_SCHEDULE_A_VISIT");
        NetworkUtils.addToRequestQueue(stringRequest);

        // Called after queuing; the progress bar shown here is what blocks further taps until
        // onRequestFinished.
        onRequestStart();
    }
}
