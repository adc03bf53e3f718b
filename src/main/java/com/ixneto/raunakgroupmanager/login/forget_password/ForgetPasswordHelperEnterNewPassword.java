/*
 * Final step. It checks that the two password fields are filled, equal and long enough, then posts
 * the email, both codes and the new password. On a successful reply it hands itself to the
 * callback so the activity can show its popup. setUp inflates the view and init supplies the
 * earlier steps' values, and both must have run before Continue is pressed.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordHelperEnterNewPassword extends ForgetPasswordHelper implements View.OnClickListener {

    private ValidationEditText edtNewPass, edtNewPassConfirm;
    private TextView tvErrorMsg;
    private CustomTextView tvSubmit;
    private String email, mobile, emailOTP, mobileOTP;

    public ForgetPasswordHelperEnterNewPassword(Object object, ViewGroup container, int layoutRes) {
        super(object, container, layoutRes);
    }

    private void performSubmitAction() {
        String pass = AndroidUtils.getEditTextText(edtNewPass);
        String confirmPass = AndroidUtils.getEditTextText(edtNewPassConfirm);

        // Clears any earlier message so that only this attempt's outcome is shown.
        AndroidUtils.setBlankText(tvErrorMsg);

        // Checks run in order and stop at the first failure: empty password, empty confirmation,
        // mismatch, then length. For example, "abc12" typed twice passes the match test but fails
        // on length.
        if (TextUtils.isEmpty(pass)) {
            edtNewPass.error();
        } else if (TextUtils.isEmpty(confirmPass)) {
            edtNewPassConfirm.error();
        } else if (!TextUtils.compareStrings(pass, confirmPass)) {
            AndroidUtils.setText(tvErrorMsg, "Passwords Combination does not match.");
        } else if (pass.trim().length() < 6) {
            AndroidUtils.setText(tvErrorMsg, "Passwords Length should be Greater then Six.");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("email_token", emailOTP);
            params.put("mobile_token", mobileOTP);
            // confirmPass has already passed compareStrings against pass at this point.
            params.put("new_password", confirmPass);
            // The overlay is shown before the request, and both response handlers hide it again.
            callBack.onHelperRequestStart();
            NetworkUtils.startStringRequest(ConfigData.getURL("URL_POST_FORGET_PASSWORD_REQUEST_RESET_PASSWORD"),
                    "VOLLEY_TAG_URL_POST_FORGET_PASSWORD_REQUEST_RESET_PASSWORD",
                    params, this);
        }
    }

    /**
     * Must be called before a submit; otherwise the fields are still null when the request map is
     * built.
     */
    public void init(String email, String mobile, String emailOTP, String mobileOTP) {
        this.email = email;
        this.mobile = mobile;
        this.emailOTP = emailOTP;
        this.mobileOTP = mobileOTP;
    }

    @Override
    public void onClick(View view) {
        // Only the Continue button is routed here; other ids are ignored.
        switch (view.getId()) {
            case R.id.tvContinueButton:
                performSubmitAction();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // On a network error only the overlay is hidden. No message is shown and the typed
        // passwords stay in place for another try.
        callBack.onHelperRequestEnd();
    }

    @Override
    public void onResponse(String response, String tag) {
        // On success this helper goes to onHelperWorkDone, where the activity shows the success
        // popup. Otherwise the server's message appears in tvErrorMsg.
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkPostResponse.success) {
            callBack.onHelperWorkDone(this);
        } else {
            AndroidUtils.setText(tvErrorMsg, networkPostResponse.message);
        }
        callBack.onHelperRequestEnd();
    }

    @Override
    public void setUp() {
        // Replaces whichever step the container held, so the previous step's views are gone after
        // this call.
        container.removeAllViews();
        View view = LayoutInflater.from(context).inflate(layoutRes, container, false);
        edtNewPass = (ValidationEditText) view.findViewById(R.id.edtNewPass);
        edtNewPassConfirm = (ValidationEditText) view.findViewById(R.id.edtConfirmNewPass);
        tvErrorMsg = (TextView) view.findViewById(R.id.tvErrorMsg);
        tvSubmit = (CustomTextView) view.findViewById(R.id.tvContinueButton);
        tvSubmit.setOnClickListener(this);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in);
        // A start offset of 0 runs the slide-in as soon as the view is added.
        animation.setStartOffset(0);
        view.startAnimation(animation);
        container.addView(view);
    }
}
