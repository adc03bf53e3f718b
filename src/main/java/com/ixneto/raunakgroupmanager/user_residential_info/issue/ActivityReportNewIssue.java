/*
 * Builds the new issue screen on DrawerActivity, reads the category id from its Intent and hands
 * the form to a ReportIssueInputHandler. The handler loads the issue type and flat lists, collects
 * images and sends the post. reportIssue checks the input and starts the post, and the handler
 * hides the progress view and closes the screen on success. Activity and permission results are
 * forwarded to the handler, and onDestroy cancels a post still running.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.Flat;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

// Reports a new issue of a category ("1" society, "2" building, "3" home): its issue type, the flat,
// a title, a description and images, sent to the backend as a multipart post
public class ActivityReportNewIssue extends DrawerActivity {

    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    private ReportIssueInputHandler reportIssueInputHandler;
    private ValidationEditText edtIssueTitle;
    private RelativeLayout rlProgressBar;
    /**
     * Kept so onDestroy can cancel a post still in flight.
     */
    private Call<ResponseBody> requestPostIssue;

    /**
     * Static factory for the launch Intent; categoryID is read back in onCreate.
     */
    public static Intent getIntent(Context context, String categoryID) {
        Intent intent = new Intent(context, ActivityReportNewIssue.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_report_new_issue);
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

        String catID = "";
        // This is the no-argument Activity getIntent, not the static factory above.
        Intent intent = getIntent();
        // A missing or empty extra leaves catID empty, and it is still passed on to the issue type
        // request.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_CATEGORY_ID))) {
            catID = intent.getStringExtra(EXTRA_CATEGORY_ID);
        }

        reportIssueInputHandler = new ReportIssueInputHandler();
        // setUp must run first: it stores the activity that setUpIssueSpinners uses to build its
        // spinner adapters.
        reportIssueInputHandler.setUp(container, this);
        reportIssueInputHandler.setUpIssueSpinners(container, catID);

        AndroidUtils.setOnClickListener(container.findViewById(R.id.tvSubmitIssue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportIssue();
            }
        });
    }

    private void reportIssue() {
        String issueTypeId = reportIssueInputHandler.getSelectedIssueTypeId();
        Flat flat = reportIssueInputHandler.getSelectedFlat();
        String title = AndroidUtils.getEditTextText(edtIssueTitle);
        String description = AndroidUtils.getEditTextText(reportIssueInputHandler.edtIssueDesc);

        // Checks stop at the first failure in screen order. The spinners get a toast as well as a
        // mark, while the title and description get only their own error mark.
        if (TextUtils.isEmpty(issueTypeId)) {
            reportIssueInputHandler.issueTypeSpinnerError();
            AndroidUtils.showToast(this, "Select the issue type.");
        } else if (flat == null && reportIssueInputHandler.isFlatRequired()) {
            reportIssueInputHandler.flatSpinnerError();
            AndroidUtils.showToast(this, "Select the flat.");
        } else if (TextUtils.isEmpty(title)) {
            edtIssueTitle.error();
        } else if (TextUtils.isEmpty(description)) {
            reportIssueInputHandler.edtIssueDesc.error();
        } else {
            Map<String, String> fields = new HashMap<>();
            fields.put("issue_type_id", issueTypeId);
            fields.put("issue_title", title);
            fields.put("issue_description", description);
            // Project, building and flat ids are sent only when a flat was picked, so a user with
            // no flats posts without them.
            if (flat != null) {
                fields.put("project_id", flat.projectId);
                fields.put("building_id", flat.buildingId);
                fields.put("flat_id", flat.id);
            }
            // The loader is shown here and hidden by the handler once the answer or the failure
            // arrives.
            showLoader();
            requestPostIssue = reportIssueInputHandler.postIssue(fields, rlProgressBar);
        }
    }

    private void showLoader() {
        AndroidUtils.showView(rlProgressBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so cropped images reach the form; the handler ignores request codes it
        // did not start.
        reportIssueInputHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needed so a granted storage permission goes on to open the image picker.
        reportIssueInputHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running post makes its failure callback skip the error toast.
        if (requestPostIssue != null && !requestPostIssue.isCanceled()) {
            requestPostIssue.cancel();
        }
    }
}
