/*
 * Second step. It collects the email and mobile codes, checks their length locally, stores them on
 * the activity and finishes without a network call, so the codes reach the server only in the
 * final reset request. Resend reuses the parent's OTP request, and onOtpRequestSuccess is
 * overridden so that a resend does not advance the flow. init must run before setUp, because setUp
 * shows the stored mobile number.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;

public class ForgetPasswordHelperEnterOTPDetails extends ForgetPasswordHelperEnterUserDetails implements View.OnClickListener {

    private ValidationEditText edtOTPEmail, edtOTPMobile, edtMobile;
    private TextView tvErrorMsg, tvResend;
    private TextView tvSubmit;
    /**
     * Separate from the parent's fields. These hold the values given by init, which are used for
     * display and resend.
     */
    private String email, mobile;

    public ForgetPasswordHelperEnterOTPDetails(Object object, ViewGroup container, int layoutRes) {
        super(object, container, layoutRes);
    }

    private void performSubmitAction() {
        String tokenEmail = AndroidUtils.getEditTextText(edtOTPEmail);
        String tokenMobile = AndroidUtils.getEditTextText(edtOTPMobile);
        AndroidUtils.setBlankText(tvErrorMsg);
        // Each code must be non-empty and at least 4 characters after trimming. For example, "12 "
        // trims to length 2 and is rejected.
        if (TextUtils.isEmpty(tokenEmail) || tokenEmail.trim().length() < 4) {
            edtOTPEmail.error();
        } else if (TextUtils.isEmpty(tokenMobile) || tokenMobile.trim().length() < 4) {
            edtOTPMobile.error();
        } else {
            verifyOtp(tokenEmail, tokenMobile);
        }
    }

    private void verifyOtp(String tokenEmail, String tokenMobile) {
        // Values arriving from performSubmitAction have already passed the length checks, so this
        // toast branch is not reached from there.
        if (TextUtils.isEmpty(tokenEmail) || TextUtils.isEmpty(tokenMobile)) {
            AndroidUtils.showToast(context, "Some Field[s] are Empty.");
        } else {
            // The codes must be saved before onHelperWorkDone, because the activity reads them
            // while setting up the next step.
            iForgetPasswordOnOTPSend.saveDynamicInformation(tokenEmail, tokenMobile);
            callBack.onHelperWorkDone(this);
        }
    }

    @Override
    protected void onOtpRequestSuccess() {
        Log.d("", "");
    }

    public void init(String email, String mobile) {
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                performSubmitAction();
                break;
            case R.id.tvResend:
                // Resend sends the values from init, not the text in the mobile field.
                sendOtp(email, mobile);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        super.onErrorResponse(error, tag);
    }

    @Override
    public void onResponse(String response, String tag) {
        // The parent parses the reply and, on success, calls the overridden onOtpRequestSuccess
        // above.
        super.onResponse(response, tag);
    }

    @Override
    public void setUp() {
        // Same container swap as the other steps; unlike the first step, this view slides in.
        container.removeAllViews();
        View view = LayoutInflater.from(context).inflate(layoutRes, container, false);
        edtMobile = (ValidationEditText) view.findViewById(R.id.tvMobileNumber);
        edtOTPEmail = (ValidationEditText) view.findViewById(R.id.edt_email_otp);
        edtOTPMobile = (ValidationEditText) view.findViewById(R.id.edt_phone_otp);
        tvErrorMsg = (TextView) view.findViewById(R.id.tvErrorMsg);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        tvResend = (TextView) view.findViewById(R.id.tvResend);
        tvResend.setOnClickListener(this);
        AndroidUtils.setText(edtMobile, mobile);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in);
        animation.setStartOffset(0);
        view.startAnimation(animation);
        container.addView(view);
    }
}
