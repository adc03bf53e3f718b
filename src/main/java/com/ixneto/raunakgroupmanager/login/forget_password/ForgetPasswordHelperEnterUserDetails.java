/*
 * First step. It validates the email and mobile fields and posts them to request OTPs. On success
 * it stores them on the activity and reports completion so that the next step appears. The request
 * goes out through sendOtp and comes back through onResponse or onErrorResponse, and both handlers
 * hide the overlay. The OTP step extends this class to reuse sendOtp and the response handling,
 * and overrides onOtpRequestSuccess to change what success does.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordHelperEnterUserDetails extends ForgetPasswordHelper implements View.OnClickListener {

    private ValidationEditText edtEmail, edtMobile;
    private TextView tvErrorMsg, tvResetPassword;
    private AppThemePopUpHandler appThemePopUpHandlerSuccess;
    /**
     * The same object as callBack, cast to its second interface. The constructor throws
     * ClassCastException if the object does not implement it.
     */
    protected IForgetPasswordOnOTPSend iForgetPasswordOnOTPSend;


    public ForgetPasswordHelperEnterUserDetails(Object object, ViewGroup container, int layoutRes) {
        super(object, container, layoutRes);
        iForgetPasswordOnOTPSend = (IForgetPasswordOnOTPSend) object;
    }

    @NonNull
    private String getEmailId() {
        return AndroidUtils.getEditTextText(edtEmail);
    }

    private String getMobileNumber() {
        return AndroidUtils.getEditTextText(edtMobile);
    }

    private void performResetAction() {
        String email = getEmailId();
        String phone = getMobileNumber();

        // Empty checks come before format checks and stop at the first failure. With both fields
        // filled and a malformed email, only the email message shows and the phone is never
        // tested.
        AndroidUtils.setBlankText(tvErrorMsg);

        if (TextUtils.isEmpty(email)) {
            edtEmail.error();
        } else if (TextUtils.isEmpty(phone)) {
            edtMobile.error();
        } else if (!Utils.isValidEmail(email)) {
            AndroidUtils.setText(tvErrorMsg, "Enter valid Email Address.");
        } else if (!Utils.isValidMobile(phone)) {
            AndroidUtils.setText(tvErrorMsg, "Enter valid Mobile Number.");
        } else {
            sendOtp(email, phone);
        }
    }

    protected void onOtpRequestSuccess() {
        // The fields are read again at response time rather than reusing the values that were
        // sent. Saving has to happen before onHelperWorkDone, because the activity passes these
        // values to the OTP step's init there.
        iForgetPasswordOnOTPSend.saveStaticInformation(getEmailId(), getMobileNumber());
        callBack.onHelperWorkDone(this);
    }

    /**
     * Protected so that the OTP step can resend. No checks are made here, so callers must validate
     * the values first.
     */
    protected void sendOtp(String email, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("mobile", phone);
        // Shows the overlay; each response handler hides it again.
        callBack.onHelperRequestStart();
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_POST_FORGET_PASSWORD_REQUEST_SEND_OTP"),
                "VOLLEY_TAG_URL_POST_FORGET_PASSWORD_REQUEST_OTP",
                params, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvResetPassword:
                performResetAction();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        callBack.onHelperRequestEnd();
        // Every kind of error gets the same toast, and the typed values stay in place.
        AndroidUtils.showToast(context, "Something went Wrong!");
    }

    @Override
    public void onResponse(String response, String tag) {
        // On success the call goes through the overridable onOtpRequestSuccess, so a subclass
        // decides what success does.
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkPostResponse.success) {
            onOtpRequestSuccess();
        } else {
            AndroidUtils.setText(tvErrorMsg, networkPostResponse.message);
        }
        // Runs after the success handling, so the overlay is hidden even once onHelperWorkDone has
        // swapped the view.
        callBack.onHelperRequestEnd();
    }

    @Override
    public void setUp() {
        // Unlike the later steps, this view is added without an animation.
        container.removeAllViews();
        View view = LayoutInflater.from(context).inflate(layoutRes, container, false);
        edtEmail = (ValidationEditText) view.findViewById(R.id.edtEmail);
        edtMobile = (ValidationEditText) view.findViewById(R.id.edtMobile);
        tvErrorMsg = (TextView) view.findViewById(R.id.tvErrorMsg);
        tvResetPassword = (TextView) view.findViewById(R.id.tvResetPassword);
        tvResetPassword.setOnClickListener(this);
        container.addView(view);
    }
}
