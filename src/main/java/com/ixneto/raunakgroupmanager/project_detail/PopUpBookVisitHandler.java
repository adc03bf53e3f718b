/*
 * Runs a book-a-visit form inside a given dialog for one project and posts the entered details to
 * the server. evaluateUserInput must be called first: it stores the dialog, the project id and a
 * ScheduleVisitUIHandler in fields, and wires the close and submit buttons. Submit validates the
 * form through ScheduleVisitUIHandler, then networkRequest posts it. The listeners write the
 * server's message into the form's message view, or a generic error on failure. The progress bar
 * doubles as the busy flag: it is shown while a request runs and checked before any new submit.
 */
package com.ixneto.raunakgroupmanager.project_detail;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PopUpBookVisitHandler {

    private ScheduleVisitUIHandler mScheduleVisitUIHandler;
    private TextView mTvSubmitContactUs;
    private ProgressBar mProgressBar;
    private String mProjectId;
    private Dialog mDialog;

    private void networkRequest() {

        // Final so that the anonymous request subclass can return it from getParams; the values
        // are read from the form at the moment the request is built.
        final Map<String, String> params = new HashMap<>();
        String url = ConfigData.getURL("URL_CONTACT_US_POST_PROJECT_SPECIFIC");
        params.put("project_id", mProjectId);
        params.put("name", mScheduleVisitUIHandler.getNameStr());
        params.put("email", mScheduleVisitUIHandler.getEmailStr());
        params.put("phone", mScheduleVisitUIHandler.getPhoneStr());
        params.put("schedule_date_time", mScheduleVisitUIHandler.getDateTimeStrToSend());
        params.put("user_agent", "android");

        // Both listeners end by showing the submit button again and hiding the progress bar,
        // whatever the outcome.
        StringRequest stringRequest = new StringRequest(Request.Method.POST
                , url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {

                if (!Utils.isEmpty(responseStr)) {

                    try {
                        JSONObject response = new JSONObject(responseStr);

                        /*Status code*/
                        String key = "status_code";
                        // optString also turns a numeric code into text, so both 200 and "200"
                        // match below. Codes other than 200 and 422, or a missing code, leave the
                        // message view unchanged.
                        String value = response.optString(key);
                        if (!Utils.isEmpty(value)) {
                            if ("200".equalsIgnoreCase(value)) {
                                key = "msg";
                                value = response.optString(key);
                                if (!Utils.isEmpty(value)) {
                                    AndroidUtils.setText(mScheduleVisitUIHandler.tvMessage, value);
                                }
                            } else if ("422".equalsIgnoreCase(value)) {
                                // For a 422 reply the msg field is an object, which
                                // AndroidUtils.getSingleStringFromJson reduces to one string
                                // before it is shown.
                                JSONObject msgObj = response.optJSONObject("msg");
                                if (msgObj != null) {
                                    value = AndroidUtils.getSingleStringFromJson(msgObj);
                                    AndroidUtils.setText(mScheduleVisitUIHandler.tvMessage, value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON is only logged; the view reset below still
                        // runs.
                        e.printStackTrace();
                    }
                }
                handelVisibilityOfViewsAfterReqFinished(mProgressBar, mTvSubmitContactUs);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, mDialog, mScheduleVisitUIHandler.tvMessage);
                handelVisibilityOfViewsAfterReqFinished(mProgressBar, mTvSubmitContactUs);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            // Asks the server for a JSON reply, which both listeners expect to parse.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // The progress bar is shown before the request is queued, so a second tap during the
        // request hits the guard in the submit listener.
        handelVisibilityOfViewsBeforeReqStart(mProgressBar, mTvSubmitContactUs);
        // The tag identifies this request in the Volley queue, which can cancel requests by tag.
        stringRequest.setTag("VOLLEY_TAG_REQUEST_URL_CONTACT_US_POST_PROJECT_SPECIFIC_POP_UP");
        NetworkUtils.addToRequestQueue(stringRequest);
    }


    private void handelVisibilityOfViewsAfterReqFinished(ProgressBar progressBar, TextView tvSubmitContactUs) {
        AndroidUtils.showView(tvSubmitContactUs);
        AndroidUtils.hideView(progressBar);
    }

    private void handelVisibilityOfViewsBeforeReqStart(ProgressBar progressBar, TextView tvSubmitContactUs) {
        AndroidUtils.showView(progressBar);
        AndroidUtils.hideView(tvSubmitContactUs);
    }

    /**
     * Shows the server's msg text only when the error is a ServerError with a body whose JSON
     * holds a msg object. The body is decoded with the charset from the response headers, falling
     * back to UTF-8. Any other error, a body without that object, or a parse failure ends with the
     * generic err_msg string.
     */
    private void handleVolleyError(VolleyError error, Dialog dialog, TextView tvMessage) {
        if (error != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (error instanceof ServerError && networkResponse != null) {
                try {
                    String res = new String(networkResponse.data,
                            HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                    JSONObject reader = new JSONObject(res);
                    JSONObject msgJson = reader.optJSONObject("msg");
                    if (msgJson != null) {
                        String value = AndroidUtils.getSingleStringFromJson(msgJson);
                        AndroidUtils.setText(tvMessage, value);
                        // Returns early so that the generic message below does not overwrite the
                        // server's text.
                        return;
                    }

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        AndroidUtils.setText(tvMessage, dialog.getContext().getString(R.string.err_msg));
    }

    public void evaluateUserInput(final Object contextObj, final Dialog dialog, String projectId) {
        // This form hides its project selector, because the project is already fixed by projectId.
        AndroidUtils.inflateAndSetVisibilityView(dialog, R.id.llSelProjectSpinnerContainer, View.GONE);
        mScheduleVisitUIHandler = new ScheduleVisitUIHandler(contextObj, dialog, null);
        mProjectId = projectId;
        mDialog = dialog;
        mProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        mTvSubmitContactUs = (TextView) dialog.findViewById(R.id.tvSubmitContactUs);
        RelativeLayout rlImgClose = (RelativeLayout) dialog.findViewById(R.id.rlImgClose);
        rlImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Starts in the idle state, with submit visible and the progress bar hidden, so the guard
        // below lets the first tap through.
        handelVisibilityOfViewsAfterReqFinished(mProgressBar, mTvSubmitContactUs);

        RelativeLayout llSubmit = (RelativeLayout) dialog.findViewById(R.id.llSubmit);

        llSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtils.isVisible(mProgressBar)) {
                    return;
                }
                // The request is sent only when ScheduleVisitUIHandler.onClickAction accepts the
                // form, and networkRequest then reads the entered values through that same
                // handler.
                if (mScheduleVisitUIHandler.onClickAction()) {
                    networkRequest();
                }
            }
        });
    }
}
