/*
 * Runs a one-time-code SMS check of a phone number inside a dialog, then records the verified
 * number on the server. The constructor takes a Context that also implements
 * IOnVerificationProcessCompleted. verify(phone) shows the dialog, starts a 30-second resend
 * countdown and starts a SendOtp verification for country code plus number. The typed code goes to
 * Verification.verify, and the library answers through the VerificationListener callbacks: success
 * fires an authenticated PUT request, and failure shows the error. The Volley response then picks
 * which completion callback the host gets. onPause is public so the host can stop the timer and
 * cancel that pending request.
 */
package com.ixneto.raunakgroupmanager.login.optverification;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.msg91.sendotp.library.SendOtpVerification;
import com.msg91.sendotp.library.Verification;
import com.msg91.sendotp.library.VerificationListener;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OTPHandler implements VerificationListener, IVolleyResponseListener {

	/**
	 * The log tag takes the library Verification class's name, not this class's.
	 */
	private static final String TAG = Verification.class.getSimpleName();
	private TextView tvSentOtpToMobileNumText;
	private TextView tvResendCodeWithTimer;
	private ValidationEditText edtInputCode;
	private RelativeLayout rlSaveOPTRequestLoadingFade;
	private Verification mVerification;
	private RelativeLayout rlManualVerificationContainer;
	private TextView tvManualVerify;
	private TextView tvAfterVerificationMsg;
	private RelativeLayout rlSuccessFailureContainer;
	private RelativeLayout rlOkCancelButton;
	private TextView tvOkCancel;
	private Context mContext;
	private Dialog mDialogOTPVerification;
	/**
	 * Put in front of the number in the SendOtp config; the dialog text in verify hardcodes +91
	 * separately, so the two must change together.
	 */
	private String countryCode = "91";
	private String phoneNumber;
	private RelativeLayout rlVerify;
	private LinearLayout inputContainer;
	/**
	 * Shared by startTimer and onPause; startTimer cancels any earlier instance, so only one
	 * countdown drives the resend label.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * The same object as mContext, cast again; the constructor throws ClassCastException if the
	 * context does not implement the interface.
	 */
	private IOnVerificationProcessCompleted iOnVerificationProcessCompleted;
	private ProgressBar progressBarManualVerification;

	/**
	 * Takes Object so one argument serves as both Context and completion listener. The dialog is
	 * not cancelable, so back presses and outside taps do not close it, and only the close and OK
	 * buttons dismiss it through cancel().
	 */
	public OTPHandler(Object context){
		mContext = (Context ) context;
		iOnVerificationProcessCompleted = (IOnVerificationProcessCompleted)context;
		mDialogOTPVerification = new Dialog(mContext, R.style.project_detail_popup);
		mDialogOTPVerification.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogOTPVerification.setContentView(R.layout.auth_otp_verification);
		mDialogOTPVerification.setCancelable(false);
		try {
			// getWindow can return null, so the transparent background is applied only when a
			// window exists.
			if(mDialogOTPVerification.getWindow() != null) {
				mDialogOTPVerification.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvSentOtpToMobileNumText = (TextView) mDialogOTPVerification.findViewById(R.id.tvSentOtpToMobileNumText);
		rlVerify=(RelativeLayout)mDialogOTPVerification.findViewById(R.id.rlVerify);
		rlVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A visible progress bar means a verify call is in flight, so repeated taps are
				// ignored until a result resets the views.
				if(AndroidUtils.isVisible(progressBarManualVerification)) {
					return;
				} else {
					onSubmitClicked();
				}
			}
		});
		RelativeLayout rlClosePopUpButton=(RelativeLayout)mDialogOTPVerification.findViewById(R.id.rlClosePopUpButton);
		rlClosePopUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogOTPVerification.cancel();
			}
		});
		rlManualVerificationContainer = (RelativeLayout) mDialogOTPVerification.findViewById(R.id.rlManualVerificationContainer);
		tvManualVerify = (TextView) mDialogOTPVerification.findViewById(R.id.tvManualVerify);
		progressBarManualVerification= (ProgressBar) mDialogOTPVerification.findViewById(R.id.progressBarManualVerification);

		tvAfterVerificationMsg = (TextView) mDialogOTPVerification.findViewById(R.id.tvAfterVerificationMsg);
		rlSuccessFailureContainer = (RelativeLayout) mDialogOTPVerification.findViewById(R.id.rlSuccessFailureContainer);
		rlOkCancelButton=(RelativeLayout)mDialogOTPVerification.findViewById(R.id.rlOkCancelButton);
		tvOkCancel = (TextView) mDialogOTPVerification.findViewById(R.id.tvOkCancel);
		rlSaveOPTRequestLoadingFade = (RelativeLayout) mDialogOTPVerification.findViewById(R.id.rlSaveOPTRequestLoadingFade);
		rlOkCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogOTPVerification.cancel();
			}
		});
		tvResendCodeWithTimer = (TextView) mDialogOTPVerification.findViewById(R.id.tvResendCodeWithTimer);
		tvResendCodeWithTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resendCode();
			}
		});
		edtInputCode = (ValidationEditText) mDialogOTPVerification.findViewById(R.id.inputCode);
	}
	



	/**
	 * The label is clickable only after the countdown finishes, so mVerification has already been
	 * set by verify(). Restarting the timer first disables the label again before the resend by
	 * text.
	 */
	private void resendCode() {
		startTimer();
		mVerification.resend("text");
	}

	/**
	 * Builds a new Verification on each call, replacing the previous one; the number sent is
	 * countryCode + phoneNumber, e.g. "91" + "9876543210" gives "919876543210". The start result
	 * arrives in onInitiated or onInitiationFailed.
	 */
	private void createAndInitiateVerification (boolean showSoftKey) {
		startTimer();
		mVerification = SendOtpVerification.createSmsVerification
				(SendOtpVerification.config(countryCode + phoneNumber)
						.context(mContext)
						.autoVerification(showSoftKey)
						.build(), this);
		mVerification.initiate();;
	}

	/**
	 * The flag is ignored; the path always ends in createAndInitiateVerification(false).
	 */
	private void createVerification (boolean showSoftKey) {
		startVerificationAutomatic();
	}

	private void hideKeypad(){
		// Casts the context to AppCompatActivity, so the host must be one; with no focused view
		// nothing is hidden.
		View view = ((AppCompatActivity)mContext).getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void onSubmitClicked () {
		String code = AndroidUtils.getEditTextText(edtInputCode);

		// An empty code only marks the field as an error and sends nothing.
		if(code.isEmpty()) {
			edtInputCode.error();
		} else {
			hideKeypad();
			if (mVerification != null) {
				mVerification.verify(code);

                // The Verify label is swapped for the spinner. A failure restores it in
                // setSuccessFailureView, and a success hides the whole entry container instead.
                AndroidUtils.hideView(tvManualVerify);
                AndroidUtils.showView(progressBarManualVerification);

			}
		}
	}

	/**
	 * The exception message is read as a JSON body and its "message" field is shown. When that
	 * yields nothing, the generic text is used instead.
	 */
	private void setFailureView(Exception errorCause) {
		String errorMsg = "";
		if(errorCause != null){
			errorMsg= errorCause.getMessage();
		}
		if(!TextUtils.isEmpty(errorMsg)){
            JSONObject jsonObject = AndroidUtils.createJsonObject(errorMsg);
            errorMsg = AndroidUtils.optString(jsonObject, "message");
        }
		if(TextUtils.isEmpty(errorMsg)) errorMsg = "Problem in Verification.";
		setSuccessFailureView(false, errorMsg);
	}

	private void setSuccessFailureView(boolean isSuccess, String errorMsg){

		// Success hides code entry, shows the result panel, covers it with the loading fade and
		// saves the number. The host callback comes later, from onResponse or onErrorResponse.
		if (isSuccess) {

			AndroidUtils.hideView(rlManualVerificationContainer);

			AndroidUtils.showView(rlSuccessFailureContainer);

			AndroidUtils.setText(tvOkCancel, "Ok");
			AndroidUtils.hideView(tvResendCodeWithTimer);
			AndroidUtils.showView(rlSaveOPTRequestLoadingFade);
			startRequestToSaveVerifiedMobileNumber(phoneNumber);

		} else {
			// Failure brings back the Verify label and hides the spinner so the user can submit
			// again.
			AndroidUtils.showView(tvManualVerify);
			AndroidUtils.hideView(progressBarManualVerification);
			AndroidUtils.showToast(mContext, errorMsg);
		}
		// Despite the parameter name, on success this shows "Verified".
		AndroidUtils.setText(tvAfterVerificationMsg, errorMsg);
	}

	/**
	 * Also resets the input's background and text on every call, so each resend starts with an
	 * empty field and the entry view visible.
	 */
	private void startTimer() {
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		edtInputCode.setDefaultBg();
		AndroidUtils.setBlankText(edtInputCode);

		AndroidUtils.showView(tvResendCodeWithTimer);
		AndroidUtils.showView(rlManualVerificationContainer);
		AndroidUtils.hideView(rlSuccessFailureContainer);
		tvResendCodeWithTimer.setClickable(false);
		// Counts down 30 seconds, ticking every 1000 ms.
		countDownTimer = new CountDownTimer(30000, 1000) {
			int secondsRemaining = 0;
			@Override
			public void onTick(long millisUntilFinished) {

				// Rounding makes the label change once per whole second even if ticks drift: a
				// tick at 29 990 ms shows 30 and one at 29 010 ms shows 29. secondsRemaining
				// starts at 0, so the first tick always writes the label.
				float seconds = millisUntilFinished/1000.0f;
				if(Math.round(seconds) != secondsRemaining){
					secondsRemaining = Math.round(seconds);
					tvResendCodeWithTimer.setText("Resend in ( " + secondsRemaining + " )");
				}
			}

			@Override
			public void onFinish() {
				tvResendCodeWithTimer.setClickable(true);
				tvResendCodeWithTimer.setText("Resend");
			}
		};
		countDownTimer.start();
	}

	/**
	 * Passes false, so the library's automatic verification is turned off.
	 */
	private void startVerificationAutomatic () {
		createAndInitiateVerification(false);
	}

	private void startVerificationManual () {
		createAndInitiateVerification(false);
	}



    /**
     * The save request failed at network level, so the host is told the verification failed even
     * though the code itself was accepted.
     */
    @Override
    public void onErrorResponse(VolleyError error, String currentRequestTag) {
        AndroidUtils.goneView(rlSaveOPTRequestLoadingFade);
        AndroidUtils.showToast(mContext, "Something is not right.");
		iOnVerificationProcessCompleted.onMobVerificationFailed(phoneNumber);
    }

    @Override
	public void onInitiated(String response) {

		Log.d(TAG, "Initialized!" + response);

	}

	/**
	 * Uses the same failure view as a wrong code, restoring the Verify label and showing the
	 * parsed message.
	 */
	@Override
	public void onInitiationFailed(Exception exception) {
		Log.e(TAG, "Verification initialization failed: " + exception.getMessage());
		setFailureView(exception);
	}

	public void onPause() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The tag must match the one passed in startRequestToSaveVerifiedMobileNumber, or this
		// cancel misses the request.
		NetworkUtils.cancelPendingRequests("VOLLEY_TAG_URL_EDIT_PROFILE_OTP_VERIFY");
	}

    @Override
    public void onResponse(String response, String currentRequestTag) {
        AndroidUtils.goneView(rlSaveOPTRequestLoadingFade);
        NetworkPostResponse networkResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkResponse.success) {
			iOnVerificationProcessCompleted.onMobVerificationSuccess(phoneNumber);
        } else{
			iOnVerificationProcessCompleted.onMobVerificationFailed(phoneNumber);
		}
        AndroidUtils.showToast(mContext, networkResponse.message);


    }

    /**
     * The entry view stays visible, so the user can correct the code and submit again or wait to
     * resend.
     */
    @Override
	public void onVerificationFailed(Exception exception) {
		Log.e(TAG, "Verification failed: " + exception.getMessage());
		setFailureView(exception);
		hideKeypad();
	}

	/**
	 * Reached after the library accepts the code; setSuccessFailureView then starts the server
	 * save.
	 */
	@Override
	public void onVerified(String response) {
		Log.d(TAG, "Verified!\n" + response);
		hideKeypad();
		setSuccessFailureView(true, "Verified");
	}

	/**
	 * Sends is_mobile_verified=1 with the bare number, without the country code, as an
	 * authenticated PUT. The response comes back to this object's onResponse or onErrorResponse.
	 */
	public void startRequestToSaveVerifiedMobileNumber(String mobileNumber){

		Map<String, String> params = new HashMap<>();
		params.put("is_mobile_verified","1");
		params.put("current_mobile_no",mobileNumber);
		NetworkUtils.startStringPutRequestAuth(ConfigData.getURL("URL_EDIT_PROFILE_OTP_VERIFY"), "VOLLEY_TAG_URL_EDIT_PROFILE_OTP_VERIFY", params, this);
	}

	/**
	 * Entry point. It stores the number every later step uses, and it resets the spinner, label
	 * and input so a reused dialog starts clean before verification begins.
	 */
	public void verify(String phoneNumber){
		this.phoneNumber = phoneNumber;
        AndroidUtils.setText(tvSentOtpToMobileNumText,"Please type the verification code sent to \n +91"+ this.phoneNumber );
		mDialogOTPVerification.show();

		AndroidUtils.showView(tvManualVerify);
		AndroidUtils.hideView(progressBarManualVerification);
		edtInputCode.setDefaultBg();
		AndroidUtils.setBlankText(edtInputCode);
		createVerification(false);
	}
}
