/*
 * Collects a name, mobile number and optional email and posts them as a referral for the signed-in
 * user. onCreate binds the views and click handlers. A tap on submit runs validation, a
 * connectivity check and then a tagged POST whose URL carries the user ID. The progress overlay's
 * visibility doubles as the in-flight flag: it is shown before the request and hidden in both
 * response callbacks and in onPause, which also cancels the request by its tag. A success clears
 * the form and opens a confirmation popup, while a rejection shows the server message inline.
 */
package com.ixneto.raunakgroupmanager.referral;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.forget_password.AppThemePopUpHandler;
import com.ixneto.raunakgroupmanager.login.forget_password.AppThemePopUpItem;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.Map;

public class ActivityReferFriend extends DrawerActivity implements View.OnClickListener, IVolleyResponseListener {

    /**
     * The same tag is used for the POST and for the cancel call in onPause, so only this screen's
     * request is dropped.
     */
    private static final String VOLLEY_TAG_REQUEST_URL_REFER_FRIEND_POST = "VOLLEY_TAG_REQUEST_URL_REFER_FRIEND_POST";
    private ValidationEditText edtName, edtMobileNumber, edtEmail;
    private RelativeLayout rlProgressBar;
    private TextView tvMsg;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlSubmit:
                performSubmitAction();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_refer_friend);

        RelativeLayout imgDrawerLogo = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerLogo);

        AndroidUtils.setOnClickListener(container.findViewById(R.id.rlBack), this);
        AndroidUtils.setOnClickListener(container.findViewById(R.id.rlSubmit), this);

        edtName = (ValidationEditText) container.findViewById(R.id.edtName);
        edtMobileNumber = (ValidationEditText) container.findViewById(R.id.edtMobileNumber);
        edtEmail = (ValidationEditText) container.findViewById(R.id.edtEmail);
        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        tvMsg = (TextView) container.findViewById(R.id.tvMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling by tag stops Volley from delivering this request's response, and hiding the
        // overlay re-enables submit, which performSubmitAction refuses while the overlay is
        // visible.
        NetworkUtils.cancelPendingRequests(VOLLEY_TAG_REQUEST_URL_REFER_FRIEND_POST);
        AndroidUtils.goneView(rlProgressBar);
    }

    private void performSubmitAction() {
        // A visible overlay means a request is still running, so a second tap sends nothing.
        if (AndroidUtils.isVisible(rlProgressBar)) {
            return;
        }

        String name = AndroidUtils.getEditTextText(edtName);
        String mobileNumber = AndroidUtils.getEditTextText(edtMobileNumber);
        String email = AndroidUtils.getEditTextText(edtEmail);

        // Any earlier message is cleared before checking again, so a stale error does not stay
        // after the input is fixed.
        AndroidUtils.setBlankText(tvMsg);

        // Checks run in order and stop at the first failure, and an empty name only marks the
        // field with no text message. Email is optional: for example, a valid name and mobile with
        // an empty email pass, and the empty value is still posted.
        if (TextUtils.isEmpty(name)) {
            edtName.error();
            return;
        } else if (!Utils.isValidMobile(mobileNumber)) {
            edtMobileNumber.error();
            AndroidUtils.setText(tvMsg, "Please enter a valid 10 digit mobile number.");
            return;
        } else if (!TextUtils.isEmpty(email) && !Utils.isValidEmail(email)) {
            edtEmail.error();
            AndroidUtils.setText(tvMsg, "Please enter a valid email address.");
            return;
        }

        // Returns before the overlay is shown, so a failed check leaves no submit lock in place.
        if (!AndroidUtils.checkForConnectionAndShowMsg(container, this)) {
            return;
        }

        AndroidUtils.closeKeyBoard(this);
        AndroidUtils.showView(rlProgressBar);

        Map<String, String> params = NetworkUtils.getDefaultPostParams();
        params.put("name", name);
        params.put("mobile_no", mobileNumber);
        params.put("email", email);
        // The user ID fills the placeholder of the configured URL template, and the reply comes
        // back to onResponse or onErrorResponse of this activity.
        NetworkUtils.startStringRequest(
                String.format(ConfigData.getURL("URL_REFER_FRIEND_POST"), UserInformationManager.getInstance().getUserID()),
                VOLLEY_TAG_REQUEST_URL_REFER_FRIEND_POST, params, this);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        // A network failure keeps the typed values, so the user can resubmit after the generic
        // toast.
        AndroidUtils.goneView(rlProgressBar);
        AndroidUtils.showToast(this, getString(R.string.err_msg));
    }

    @Override
    public void onResponse(String response, String tag) {
        AndroidUtils.goneView(rlProgressBar);

        NetworkPostResponse postResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        // Only a successful result clears the fields and their focus; the popup shows the server
        // message, and its Ok button just dismisses it.
        if (postResponse.success) {
            AndroidUtils.setBlankText(edtName);
            AndroidUtils.setBlankText(edtMobileNumber);
            AndroidUtils.setBlankText(edtEmail);
            AndroidUtils.clearFocus(edtName, edtMobileNumber, edtEmail);

            final AppThemePopUpHandler popup = new AppThemePopUpHandler();
            AppThemePopUpItem item = new AppThemePopUpItem();
            item.resIdMiddleImage = R.drawable.svg_correct;
            item.titleText = "Thank you!";
            item.subText = postResponse.message;
            item.clickText = "Ok";
            item.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            };
            popup.setUp(this, item);
            popup.show();
        } else {
            // A rejected referral keeps the input and shows the server's message under the form.
            AndroidUtils.setText(tvMsg, postResponse.message);
        }
    }
}
