/*
 * Collects a project, building and flat from the spinner handler, an issue type from a spinner
 * filled over the network, and a title and description, then posts them through the report-issue
 * input handler. onCreate wires both handlers and starts a Volley GET for issue types. onResponse
 * swaps in the parsed types, with a placeholder heading kept at position 0. The access-call
 * callbacks supply project data and toggle the progress overlay. Activity and permission results
 * go to the input handler, and a pending post is cancelled when the screen is destroyed.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.get_access.GetAccessData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ReportIssueInputHandler;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.types.IssueTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

// A manager creates an issue on behalf of a user: the user's project, building and flat,
// the issue type (any type), a title, a description and images
public class ActivityCreateIssueBehalfOfUser extends DrawerActivity implements IOnGetAccessAPICallStatus, IVolleyResponseListener {

    private ProjectBuildingSpinnerHandlerBookingDialog projectBuildingSpinnerHandler;
    private ReportIssueInputHandler reportIssueInputHandler;
    private ValidationEditText edtIssueTitle;
    private Spinner spnIssueTypeList;
    private RelativeLayout rlIssueTypeSpinnerContainer;
    private ObjectAnimator objAnimatorIssueType;
    private IssueTypeSpinnerAdapter adapterIssueType;
    private RelativeLayout rlProgressBar;
    /**
     * Retrofit call returned by the input handler once a submit passes validation; it stays null
     * until then, so onDestroy checks for null before cancelling.
     */
    private Call<ResponseBody> requestPostIssue;

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityCreateIssueBehalfOfUser.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_create_issue_behalf_of_user);
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));
        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        edtIssueTitle = (ValidationEditText) container.findViewById(R.id.edtIssueTitle);

        spnIssueTypeList = (Spinner) container.findViewById(R.id.spnIssueTypeList);
        rlIssueTypeSpinnerContainer = (RelativeLayout) container.findViewById(R.id.rlIssueTypeSpinnerContainer);
        // The shake animator is built once here and replayed by createIssue each time the issue
        // type is missing.
        objAnimatorIssueType = AndroidUtils.getTranslationErrorAnimation(rlIssueTypeSpinnerContainer);
        adapterIssueType = new IssueTypeSpinnerAdapter(this);
        // Until the issue-type list arrives, the adapter holds only the placeholder heading, so
        // the spinner shows a prompt instead of being empty.
        adapterIssueType.setData(getIssueTypesWithHeading(new ArrayList<IssueTypeModel>()));
        spnIssueTypeList.setAdapter(adapterIssueType);
        spnIssueTypeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Flags only the chosen row, heading included; picking position 2 of [heading, A,
                // B] sets B selected and the heading and A unselected.
                ArrayList<IssueTypeModel> list = adapterIssueType.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelected = (i == position);
                }
                // Clears the error background that createIssue sets when no issue type was chosen.
                rlIssueTypeSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        reportIssueInputHandler = new ReportIssueInputHandler();
        reportIssueInputHandler.setUp(container, this);

        projectBuildingSpinnerHandler = new ProjectBuildingSpinnerHandlerBookingDialog();
        // The handler receives this activity, whose onAPICallStarted, onAPICallFinished and
        // onAPICallFailed callbacks below drive the loader and feed it the project list.
        projectBuildingSpinnerHandler.setUp(this, container, this);

        // The tag string must match the one checked in onResponse and onErrorResponse, or the
        // answer is ignored.
        NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_GET_ISSUE_LIST"), "VOLLEY_TAG_URL_GET_ALL_ISSUE_LIST", this);

        AndroidUtils.setOnClickListener(container.findViewById(R.id.tvSubmitIssue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createIssue();
            }
        });
    }

    /**
     * Copies the given list so the caller's list is left unchanged, then prepends a heading with
     * id "-1"; for example, [A, B] becomes [heading, A, B].
     */
    private ArrayList<IssueTypeModel> getIssueTypesWithHeading(ArrayList<IssueTypeModel> issueTypes) {
        ArrayList<IssueTypeModel> list = new ArrayList<>(issueTypes);
        IssueTypeModel heading = new IssueTypeModel();
        heading.id = "-1";
        heading.name = "Select Issue Type";
        list.add(0, heading);
        return list;
    }

    /**
     * Position 0 is the heading and a missing selection is negative, so both return "".
     * createIssue treats that as unselected, so the heading's "-1" id is never posted.
     */
    private String getSelectedIssueTypeId() {
        int position = spnIssueTypeList.getSelectedItemPosition();
        if (position > 0 && position < adapterIssueType.getCount()) {
            return adapterIssueType.getCurrentItem(position).id;
        }
        return "";
    }

    /**
     * Checks run in a fixed order and stop at the first missing value, so each tap flags only one
     * field. A post happens only when all six values are non-empty.
     */
    private void createIssue() {
        String projectId = projectBuildingSpinnerHandler.getSelectedProjectId();
        String buildingId = projectBuildingSpinnerHandler.getSelectedBuildingId();
        String flatId = projectBuildingSpinnerHandler.getSelectedFlatId();
        String issueTypeId = getSelectedIssueTypeId();
        String title = AndroidUtils.getEditTextText(edtIssueTitle);
        String description = AndroidUtils.getEditTextText(reportIssueInputHandler.edtIssueDesc);

        if (TextUtils.isEmpty(projectId)) {
            // Project, building and flat errors are shown by the spinner handler on its own
            // containers, followed by a toast.
            projectBuildingSpinnerHandler.rlProjectSpinnerContainerError();
            AndroidUtils.showToast(this, "Select the project.");
        } else if (TextUtils.isEmpty(buildingId)) {
            projectBuildingSpinnerHandler.rlBuildingSpinnerContainerError();
            AndroidUtils.showToast(this, "Select the building.");
        } else if (TextUtils.isEmpty(flatId)) {
            projectBuildingSpinnerHandler.rlFlatSpinnerContainerError();
            AndroidUtils.showToast(this, "Select the flat.");
        } else if (TextUtils.isEmpty(issueTypeId)) {
            rlIssueTypeSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
            objAnimatorIssueType.start();
            AndroidUtils.showToast(this, "Select the issue type.");
        } else if (TextUtils.isEmpty(title)) {
            // Title and description errors are shown on the fields themselves, without a toast.
            edtIssueTitle.error();
        } else if (TextUtils.isEmpty(description)) {
            reportIssueInputHandler.edtIssueDesc.error();
        } else {
            Map<String, String> fields = new HashMap<>();
            fields.put("project_id", projectId);
            fields.put("building_id", buildingId);
            fields.put("flat_id", flatId);
            fields.put("issue_type_id", issueTypeId);
            fields.put("issue_title", title);
            fields.put("issue_description", description);
            // The overlay is shown before posting and is also passed to the input handler along
            // with the request fields.
            showLoader();
            requestPostIssue = reportIssueInputHandler.postIssue(fields, rlProgressBar);
        }
    }

    private void showLoader() {
        AndroidUtils.showView(rlProgressBar);
    }

    private void hideLoader() {
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onAPICallStarted() {
        showLoader();
    }

    @Override
    public void onAPICallFinished(GetAccessData getAccessData) {
        // Project data from the access call goes to the spinner handler, which the project,
        // building and flat ids are later read back from.
        projectBuildingSpinnerHandler.setData(getAccessData.projects);
        hideLoader();
    }

    @Override
    public void onAPICallFailed() {
        hideLoader();
        AndroidUtils.showToast(this, "Something went wrong.");
    }

    @Override
    public void onResponse(String response, String tag) {
        // Tags are compared ignoring case; answers with any other tag fall through untouched.
        if ("VOLLEY_TAG_URL_GET_ALL_ISSUE_LIST".equalsIgnoreCase(tag)) {
            NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
            if (networkPostResponse.success) {
                // The parsed types replace the placeholder-only list, again with the heading in
                // front, so positions stay shifted by one from the server list.
                adapterIssueType.setData(getIssueTypesWithHeading(ParserAllIssueList.getData(response)));
            } else {
                // When the server reports failure, its own message is shown and the spinner keeps
                // whatever list it had.
                AndroidUtils.showToast(this, networkPostResponse.message);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        if ("VOLLEY_TAG_URL_GET_ALL_ISSUE_LIST".equalsIgnoreCase(tag)) {
            AndroidUtils.showToast(this, "Something went wrong.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass call, so the input handler receives results of activities
        // it started.
        reportIssueInputHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded the same way, letting the input handler carry on with
        // any step that needed the permission.
        reportIssueInputHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the post only while it exists and is not already cancelled, so leaving the
        // screen does not leave the request running.
        if (requestPostIssue != null && !requestPostIssue.isCanceled()) {
            requestPostIssue.cancel();
        }
    }
}
