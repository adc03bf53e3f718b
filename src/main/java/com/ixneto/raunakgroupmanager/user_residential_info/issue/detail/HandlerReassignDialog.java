/*
 * Shows a dialog that cannot be cancelled, in which the user picks a manager from a list loaded
 * from the server and reassigns one issue to them. showDialog builds the views and adapter and
 * then shows the dialog. The show callback fetches the employee list, and the reassign button
 * posts the chosen employee id with the issue id. Both requests answer through onResponse or
 * onErrorResponse, told apart by their Volley tag. A successful reassign notifies the hosting
 * context and dismisses the dialog.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.CommonSpinnerAdapter;
import com.ixneto.raunakgroupmanager.user_residential_info.CommonSpinnerItemModel;

import java.util.ArrayList;
import java.util.HashMap;

public class HandlerReassignDialog implements DialogInterface.OnShowListener, IVolleyResponseListener {
    private Context context;
    private Dialog dialog;
    private Spinner spnEmployeeList;
    private CommonSpinnerAdapter adapterEmployee;
    private ImageView imgClose;
    private RelativeLayout rlEmployeeSpinnerContainer;
    private FrameLayout rlProgressBar;
    private ObjectAnimator objAnimatorEmployee;
    private String issueID;
    private TextView tvReassign;
    /**
     * Points at the same object as context, cast once in the constructor, so the success result
     * reaches the screen that opened the dialog.
     */
    private IOnIssueReassignedSuccess iOnIssueReassignedSuccess;



    /**
     * The context must implement IOnIssueReassignedSuccess, or the cast throws ClassCastException
     * here before any dialog is built. All view fields stay null until showDialog runs, so call
     * showDialog before any other method.
     */
    public HandlerReassignDialog(Context context, String issueID) {
        this.context = context;
        this.issueID = issueID;
        iOnIssueReassignedSuccess = (IOnIssueReassignedSuccess) context;
    }

    /**
     * Restyles the selected view after each selection. It reads child 0 of the spinner as a
     * LinearLayout and that layout's child 0 as a TextView, so a different item layout fails these
     * casts, which the item-selected listener catches. The placeholder at position 0 gets
     * transparent white text so it reads as a hint, while real choices are plain white.
     */
    private void changeEmployeeSpinnerViewUIAfterSelection(AdapterView<?> spinner, int position, RelativeLayout container) {
        container.setBackgroundResource(R.drawable.edittext_no_underline);

        LinearLayout linearLayout = (LinearLayout) spinner.getChildAt(0);
        AndroidUtils.setBackgroundColor(context, linearLayout, R.color.colorPrimary);
        TextView textView = (TextView) linearLayout.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
        textView.setTextSize(22);
        AndroidUtils.setTextColor(context, textView, position == 0? R.color.transparent_white: R.color.white);
    }

    /**
     * An empty id means the placeholder is chosen or nothing is selected. In that case the error
     * animation runs on the spinner container and no request is sent.
     */
    private void reassignIssue() {
        String selectedEmployeeId = getSelectedId(spnEmployeeList, adapterEmployee);
        if (TextUtils.isEmpty(selectedEmployeeId)) {
            objAnimatorEmployee.start();
            return ;
        }

        // Stays visible until onResponse or onErrorResponse hides it.
        rlProgressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("issue_id", issueID);
        hashmap.put("builder_employee", selectedEmployeeId);

        // The configured URL has its {user_id} placeholder replaced by the current user's id. The
        // tag sends the answer to the reassign branch of onResponse.
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_POST_REASSIGN_ISSUE").
                replace("{user_id}", UserInformationManager.getInstance().getUserID()),
                "VOLLEY_TAG_REQUEST_URL_POST_REASSIGN_ISSUE", hashmap, this);
    }

    /**
     * Maps the spinner position to an id in the adapter list, which keeps the placeholder at index
     * 0. Position 0 and position -1 (nothing selected) both give an empty string. For example,
     * with three employees loaded the list has four entries, and position 2 returns the id of the
     * second employee. Any exception, such as an index past the end of the list, is printed and
     * also gives an empty string.
     */
    public String getSelectedId(Spinner spinner, CommonSpinnerAdapter commonAdapter) {
        try {
            int position = spinner.getSelectedItemPosition();
            if (position <= 0) return "";

            ArrayList<CommonSpinnerItemModel> data = commonAdapter.getList();
            if (data != null)
                return data.get(position).id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getSelectedId, but returns the display name of the entry.
     */
    public String getSelectedName(Spinner spinner, CommonSpinnerAdapter commonAdapter) {
        try {
            int position = spinner.getSelectedItemPosition();
            if (position <= 0) return "";

            ArrayList<CommonSpinnerItemModel> data = commonAdapter.getList();
            if (data != null)
                return data.get(position).name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Does not check volleyTag, so a failed list load and a failed reassign both just hide the
     * progress view and show the same toast, leaving the dialog open.
     */
    @Override
    public void onErrorResponse(VolleyError error, String volleyTag) {
        rlProgressBar.setVisibility(View.GONE);
        AndroidUtils.showToast(context, "Something went Wrong!");
    }

    /**
     * Cancels any pending employee-list request, matched by its Volley tag.
     */
    public void onPause() {
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_POST_GET_ALL_BUILDER_LIST");
    }

    @Override
    public void onResponse(String result, String volleyTag) {
        // Hidden first for both tags, since each request shows the progress view before it starts.
        rlProgressBar.setVisibility(View.GONE);

        switch (volleyTag) {
            case "VOLLEY_TAG_REQUEST_URL_POST_GET_ALL_BUILDER_LIST":
                NetworkPostResponse data = AndroidUtils.processAndReturnNetworkResponse(result);
                if (data.success) {
                    // The parsed employees become spinner items, and then a placeholder with id -1
                    // is put at index 0. This is why getSelectedId treats position 0 as no choice.
                    ArrayList<CommonSpinnerItemModel> models = CommonSpinnerItemModel.convert(ParserBuilderEmployeeList.getList(result));
                    CommonSpinnerItemModel firstItem = new CommonSpinnerItemModel();
                    firstItem.id = "-1"; firstItem.name = "Select Manager";
                    models.add(0, firstItem);

                    adapterEmployee.setData(models);
                } else {
                    AndroidUtils.showToast(context, data.message);
                }
                break;
            case "VOLLEY_TAG_REQUEST_URL_POST_REASSIGN_ISSUE":
                NetworkPostResponse responseData = AndroidUtils.processAndReturnNetworkResponse(result);
                if (responseData.success) {
                    AndroidUtils.showToast(context, responseData.message);
                    // The host is told before the dialog is dismissed. On failure the dialog stays
                    // open so the user can try again.
                    iOnIssueReassignedSuccess.onIssueReassignedSuccess(responseData.message);
                    dialog.dismiss();
                } else {
                    AndroidUtils.showToast(context, responseData.message);
                }
                break;
        }
    }

    /**
     * Runs when the dialog appears, so the list is fetched only after showDialog has created the
     * views this needs.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        rlProgressBar.setVisibility(View.VISIBLE);
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_POST_GET_ALL_BUILDER_LIST").
                        replace("{user_id}", UserInformationManager.getInstance().getUserID()),
                "VOLLEY_TAG_REQUEST_URL_POST_GET_ALL_BUILDER_LIST", this);
    }

    /**
     * Creates the dialog and assigns every view field that the other methods read.
     */
    public void showDialog() {
        dialog = new Dialog(context, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reassign_issue);
        // Back presses and taps outside do not close it; in this class only the close icon and a
        // successful reassign dismiss it.
        dialog.setCancelable(false);


        rlProgressBar = ((FrameLayout)dialog.findViewById(R.id.rlProgressBar));
        spnEmployeeList = (Spinner) AndroidUtils.inflateAndReturnView(dialog, R.id.spnIssueTypeList);
        rlEmployeeSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(dialog, R.id.rlIssueTypeSpinnerContainer);
        // Built once here against the container, so reassignIssue can replay it on each invalid
        // attempt.
        objAnimatorEmployee = AndroidUtils.getTranslationErrorAnimation(rlEmployeeSpinnerContainer);
        imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvReassign = (TextView) dialog.findViewById(R.id.tvReassign);
        tvReassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reassignIssue();
            }
        });

        adapterEmployee = new CommonSpinnerAdapter(context);
        spnEmployeeList.setAdapter(adapterEmployee);
        spnEmployeeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Checks the view id, so only the employee spinner is restyled. The try keeps a
                // layout mismatch from crashing the dialog.
                switch (adapterView.getId()) {
                    case R.id.spnIssueTypeList:
                        try {
                            changeEmployeeSpinnerViewUIAfterSelection(adapterView, position, rlEmployeeSpinnerContainer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Set before show(), so onShow fires for this showing and starts the list request.
        dialog.setOnShowListener(this);
        dialog.show();
    }
}
