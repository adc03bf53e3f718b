/*
 * Shows a request-access form, fills its project and building pickers from the server, and posts
 * the filled form back. onCreate binds the views and starts a cached GET whose reply
 * ParserGetAccess turns into the project list for the spinner handler, after which the form and
 * submit button are shown. performSubmitAction checks the fields in a fixed order and either flags
 * the first missing one or shows the progress bar and sends a POST. Both replies arrive in
 * onResponse and are told apart by their request tags; a successful POST replaces the form with
 * the server message and a popup that leads to sign-in.
 */
package com.ixneto.raunakgroupmanager.login.get_access;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.forget_password.AppThemePopUpHandler;
import com.ixneto.raunakgroupmanager.login.forget_password.AppThemePopUpItem;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.user_residential_info.ProjectBuildingSpinnerHandler;

import java.util.ArrayList;
import java.util.Map;

public class ActivityGetAccess extends DrawerActivity implements View.OnClickListener, IVolleyResponseListener {

    private ValidationEditText edtFirstName, edtLastName, edtMobileNumber, edtEmail, edtFlat, edtMessage;
    /**
     * Owns the project and building spinners; setUpData fills it, and its selection feeds both
     * validation and the POST parameters.
     */
    private ProjectBuildingSpinnerHandler projectBuildingSpinnerHandler;
    private LinearLayout llSubmit;
    private RelativeLayout rlGetAccessProgressBar;
    private ScrollView svInputContainer;
    private TextView tvMsg;

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityGetAccess.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llSubmit:
                performSubmitAction();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_get_access);

        RelativeLayout imgDrawerLogo = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerLogo);

        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        AndroidUtils.setOnClickListener(rlBack, this);

        edtFirstName = (ValidationEditText) AndroidUtils.inflateAndReturnView(this, R.id.edtFirstName);
        edtLastName = (ValidationEditText) AndroidUtils.inflateAndReturnView(this, R.id.edtLastName);
        edtMobileNumber = (ValidationEditText) AndroidUtils.inflateAndReturnView(this, R.id.edtMobileNumber);
        edtEmail = (ValidationEditText) AndroidUtils.inflateAndReturnView(this, R.id.edtEmail);
        projectBuildingSpinnerHandler = new ProjectBuildingSpinnerHandler();
        projectBuildingSpinnerHandler.setUp(this, container);
        edtFlat = (ValidationEditText) AndroidUtils.inflateAndReturnView(this, R.id.edtFlat);
        edtMessage = (ValidationEditText) AndroidUtils.inflateAndReturnView(this, R.id.edtMessage);
        llSubmit = (LinearLayout) AndroidUtils.inflateAndReturnView(this, R.id.llSubmit);
        AndroidUtils.setOnClickListener(llSubmit, this);
        rlGetAccessProgressBar = (RelativeLayout) AndroidUtils.inflateAndReturnView(this, R.id.rlGetAccessProgressBar);
        svInputContainer = (ScrollView) container.findViewById(R.id.svInputContainer);
        tvMsg = (TextView) container.findViewById(R.id.tvMsg);

        // onResponse shows llSubmit and svInputContainer only after this request's reply has been
        // parsed into the spinners.
        String url = ConfigData.getURL("URL_REQUEST_ACCESS_GET_API");
        // This tag must equal the string onResponse compares against, or a successful reply does
        // nothing beyond hiding the progress bar.
        String volleyTagRequest = "VOLLEY_TAG_REQUEST_URL_GET_ACCESS";
        NetworkUtils.startStringRequestCached(url, volleyTagRequest, this);
    }


    /**
     * Validates the form and, if every required field is present, posts it; the message field is
     * optional and never checked.
     */
    private void performSubmitAction() {
        String firstName = AndroidUtils.getEditTextText(edtFirstName);
        String lastName = AndroidUtils.getEditTextText(edtLastName);
        String mobileNumber = AndroidUtils.getEditTextText(edtMobileNumber);
        String email = AndroidUtils.getEditTextText(edtEmail);
        ValidationEditText validationEditText = null;
        // An index of 0 or below counts as no real choice, which matches the placeholder the
        // parser puts first in each list.
        int selectedProjectIndex = AndroidUtils.getSpinnerSelectionIndex(projectBuildingSpinnerHandler.spnProjectList);
        int selectedBuildingIndex = AndroidUtils.getSpinnerSelectionIndex(projectBuildingSpinnerHandler.spnBuildingList);
        String flat = AndroidUtils.getEditTextText(edtFlat);
        String message = AndroidUtils.getEditTextText(edtMessage);

        // Checks run top to bottom and stop at the first failure, so only one field is flagged per
        // tap: with a first name but no last name, edtLastName gets the error and the mobile,
        // email and later checks are skipped.
        if (TextUtils.isEmpty(firstName)) {
            validationEditText = edtFirstName;
        } else if (TextUtils.isEmpty(lastName)) {
            validationEditText = edtLastName;
        } else if (TextUtils.isEmpty(mobileNumber)) {
            validationEditText = edtMobileNumber;
        } else if (TextUtils.isEmpty(email)) {
            validationEditText = edtEmail;
        } else if (selectedProjectIndex <= 0) {
            projectBuildingSpinnerHandler.rlProjectSpinnerContainerError();
            return;
        } else if (selectedBuildingIndex <= 0) {
            projectBuildingSpinnerHandler.rlBuildingSpinnerContainerError();
            return;
        } else if (TextUtils.isEmpty(flat)) {
            validationEditText = edtFlat;
        }
        if (validationEditText == null) {
            AndroidUtils.showView(rlGetAccessProgressBar);
            Map<String, String> params = NetworkUtils.getDefaultPostParams();
            params.put("first_name", firstName);
            params.put("last_name", lastName);
            params.put("mobile_number", mobileNumber);
            params.put("email", email);
            String projectId = projectBuildingSpinnerHandler.getSelectedProjectId();
            params.put("project_id", projectId);
            params.put("flat", flat);
            String buildingId = projectBuildingSpinnerHandler.getSelectedBuildingId();
            params.put("building_id", buildingId);
            params.put("message", message);
            String url = ConfigData.getURL("URL_LOGIN_GET_ACCESS_POST");
            String stringTag = "VOLLEY_TAG_REQUEST_URL_GET_ACCESS_POST";
            // This tag differs from the GET tag so onResponse can tell the submit reply from the
            // project-list reply.
            NetworkUtils.startStringRequest(url, stringTag, params, this);
        } else {
            validationEditText.error();
        }
    }

    private void setUpData(GetAccessData getAccessData) {
        ArrayList<Project> arrProjects = getAccessData.projects;
        projectBuildingSpinnerHandler.setData(arrProjects);
    }

    /**
     * Handles failures of the GET and the POST alike: a generic toast, and the progress bar hidden
     * so the form can be submitted again.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        AndroidUtils.showToast(this, getString(R.string.err_msg));
        AndroidUtils.hideView(rlGetAccessProgressBar);
    }

    @Override
    public void onResponse(String response, String tag) {
        // The reply's success flag picks the branch; a failed reply of either kind only shows the
        // server's message as a toast.
        NetworkPostResponse postResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (postResponse.success) {
            if ("VOLLEY_TAG_REQUEST_URL_GET_ACCESS".equalsIgnoreCase(tag)) {
                // Passing false gives the placeholder entries empty names, so each picker starts
                // with a blank first row rather than a prompt.
                setUpData(ParserGetAccess.parseData(response, false));
                AndroidUtils.showView(llSubmit);
                AndroidUtils.showView(svInputContainer);

            } else if ("VOLLEY_TAG_REQUEST_URL_GET_ACCESS_POST".equalsIgnoreCase(tag)) {
                // After a successful submit the form is taken away so the same request is not sent
                // again, and the server message is shown in its place.
                AndroidUtils.hideView(llSubmit);
                AndroidUtils.goneView(svInputContainer);
                AndroidUtils.setText(tvMsg, postResponse.message);
                AndroidUtils.showView(tvMsg);
                AppThemePopUpHandler appThemePopUpHandler = new AppThemePopUpHandler();
                AppThemePopUpItem popUpItem = new AppThemePopUpItem();
                popUpItem.resIdMiddleImage = R.drawable.svg_correct;
                popUpItem.titleText = "Awesome!";
                popUpItem.subText = postResponse.message;
                popUpItem.clickText = "Login";
                popUpItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityGetAccess.this.finish();
                        Intent intent = ActivitySignIn.getIntent(ActivityGetAccess.this);
                        // These flags clear the existing task when sign-in starts, so back does
                        // not return to the access form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        AndroidUtils.startActivity(ActivityGetAccess.this, intent);
                    }
                };
                appThemePopUpHandler.setUp(this, popUpItem);
                appThemePopUpHandler.show();
            }
        } else {
            AndroidUtils.showToast(this, postResponse.message);
        }
        // Runs for every reply, matched tag or not, so the progress bar shown on submit is hidden
        // in all cases.
        AndroidUtils.hideView(rlGetAccessProgressBar);
    }
}
