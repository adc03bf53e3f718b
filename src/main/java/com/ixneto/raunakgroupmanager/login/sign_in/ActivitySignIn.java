/*
 * Sign-in screen that accepts email and password or Google, Facebook or Twitter sign-in, and sends
 * every path through startLoginRequest as one request. Each path builds a parameter map with the
 * notification token, device OS and a signin_type code derived from a request code. The activity
 * receives the result as IVolleyResponseListener. On success it logs a login event with Answers,
 * lets MyLauncherHelper choose the next screen and finishes; otherwise it shows the server's
 * message inline. Social SDK results reach MySocialLoginManager through onActivityResult, which
 * then calls onSocialLoginSuccess or onSocialLoginFailure.
 */
package com.ixneto.raunakgroupmanager.login.sign_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.hbb20.CountryCodePicker;
import com.ixneto.raunakgroupmanager.MyLauncherHelper;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Constants;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.login.forget_password.ActivityForgetPassword;
import com.ixneto.raunakgroupmanager.login.get_access.ActivityGetAccess;
import com.ixneto.raunakgroupmanager.login.social.ISocialLoginCallBack;
import com.ixneto.raunakgroupmanager.login.social.MySocialLoginManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.notification.NotificationManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.util.HashMap;
import java.util.Map;

public class ActivitySignIn extends AppCompatActivity implements View.OnClickListener, ISocialLoginCallBack, IVolleyResponseListener {

    /**
     * Created once in onCreate so onBackPressed can test whether this same toast is still showing.
     */
    private Toast mToast;
    private EditText edtUsername;
    private EditText edtPassword;
    private MySocialLoginManager mySocialLoginManager;
    private RelativeLayout rlSignInProgressBar;
	private TextView tvErrorMsg;
	private CountryCodePicker edtPhoneCountryCode;

	public static Intent getIntent(Context context){
        return new Intent(context, ActivitySignIn.class);
    }

    /**
     * Maps the caller's request code to the server's signin_type: the Facebook constant gives "1",
     * 10002 gives "2", Twitter's default auth code gives "3", and anything else gives "0". Email
     * sign-in passes -1000 to get "0".
     */
    private String getSignOnType(int requestCode) {
        if (Constants.REQUEST_CODE_FACEBOOK_SIGN_IN == requestCode) {
            return "1";
        } else if (10002 == requestCode) {
            return "2";
        } else if (TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE == requestCode) {
            return "3";
        } else {
            return "0";
        }
    }

    /**
     * The username must pass Utils.isValidEmail, and the password is checked only for being
     * non-empty. Either failure sets an error on that field and sends nothing.
     */
    private void performSubmitAction() {
        String username = AndroidUtils.getEditTextText(edtUsername);
        String password = AndroidUtils.getEditTextText(edtPassword);

        if (!Utils.isValidEmail(username)) {
            edtUsername.setError("Invalid Email");

        } else if (!TextUtils.isEmpty(password)) {
			// Clears any earlier server error before a new attempt.
			AndroidUtils.setBlankText(tvErrorMsg);

            AndroidUtils.clearFocus(edtUsername, edtPassword);

            Map<String, String> map = new HashMap<>();
            map.put("email", username);
            map.put("password", password);
            map.put("notification_token", NotificationManager.getInstance().getToken());
            map.put("device_os", "android");
            map.put("signin_type", getSignOnType(-1000));
            startLoginRequest(map);

        } else {
            edtPassword.setError("Invalid Password");
        }
    }

	/**
	 * The progress overlay appears once the request is queued; onResponse and onErrorResponse hide
	 * it again.
	 */
	private void startLoginRequest(Map<String, String> map){

		NetworkUtils.startStringRequest(ConfigData.getURL("URL_SIGN_IN"), "VOLLEY_TAG_REQUEST_URL_SIGN_IN", map, this);
		AndroidUtils.showView(rlSignInProgressBar);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed because the social SDKs deliver their sign-in results through this
        // activity result.
        mySocialLoginManager.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onBackPressed(){
		// The first press shows the toast; a second press while it is still visible closes the
		// screen.
		if (AndroidUtils.isToastVisible(mToast)) {
			finish();
		} else {
			AndroidUtils.showToast(mToast);
		}
	}

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // onCreate registers only the submit and get-access views with this listener.
        switch (viewId) {
            case R.id.rrSubmit:
                performSubmitAction();
                break;
			case R.id.llClickhereGetUserNamePass:
                AndroidUtils.startActivity(this, ActivityGetAccess.getIntent(this));
				break;
            case R.id.rlBack:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in_new);

		// The drawer logo and back button are hidden on this screen.
		AndroidUtils.hideView((RelativeLayout)findViewById(R.id.imgDrawerLogo));
		AndroidUtils.hideView((RelativeLayout)findViewById(R.id.rlBack));

        edtUsername = (EditText) AndroidUtils.inflateAndReturnView(this, R.id.edtUsername);
        edtPassword = (EditText) AndroidUtils.inflateAndReturnView(this, R.id.edtPassword);
		tvErrorMsg = (TextView) AndroidUtils.inflateAndReturnView(this, R.id.tvErrorMsg);
		edtPhoneCountryCode = (CountryCodePicker) this.findViewById(R.id.edtPhoneCountryCode);

		LinearLayout llSubmit = (LinearLayout) AndroidUtils.inflateAndReturnView(this, R.id.llSubmit);

		RelativeLayout rlSubmit = (RelativeLayout) AndroidUtils.inflateAndReturnView(this, R.id.rrSubmit);
		AndroidUtils.setOnClickListener(rlSubmit, this);

        // The manager is built with the SDK buttons and their icon views and must exist before
        // onActivityResult forwards to it.
        mySocialLoginManager = new MySocialLoginManager();
        mySocialLoginManager.setUpGoogleSignIn(this, AndroidUtils.inflateAndReturnView(this, R.id.imgGoogle));
        mySocialLoginManager.setUpFacebookSignIn(this,
				AndroidUtils.inflateAndReturnView(this, R.id.btnFbLogin),
				AndroidUtils.inflateAndReturnView(this, R.id.imgFb));
        mySocialLoginManager.setUpTwitterSignIn(this,
				AndroidUtils.inflateAndReturnView(this, R.id.twitterLoginButton),
				AndroidUtils.inflateAndReturnView(this, R.id.imgTwitter));

		LinearLayout llClickhereGetUserNamePass = (LinearLayout) AndroidUtils.inflateAndReturnView(this, R.id.llClickhereGetUserNamePass);
		AndroidUtils.setOnClickListener(llClickhereGetUserNamePass, this);
        rlSignInProgressBar = (RelativeLayout)AndroidUtils.inflateAndReturnView(this, R.id.rlSignInProgressBar);

		View.OnClickListener getForgetPasswordListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtils.startActivity(ActivitySignIn.this, ActivityForgetPassword.getIntent(ActivitySignIn.this));
			}
		};
		LinearLayout forgetPassword = (LinearLayout) AndroidUtils.inflateAndReturnView(this, R.id.imgForgetPassword);

		mToast = AndroidUtils.getToast(this, "Press Again to Exit");

		AndroidUtils.setOnClickListener(forgetPassword, getForgetPasswordListener);

    }

    @Override
	public void onErrorResponse(VolleyError error, String currentRequestTag) {
		AndroidUtils.setText(tvErrorMsg, "Something went wrong.");
		AndroidUtils.goneView(rlSignInProgressBar);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Cancels any sign-in request still queued under the tag used in startLoginRequest.
		NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_SIGN_IN");
    }

    @Override
	public void onResponse(String response, String currentRequestTag) {
		// The response is parsed twice: once for the success flag and message, and once on success
		// for the user details sent with the Answers login event.
		NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
		if (networkPostResponse.success) {
			UserInformation userInformation = UserInformationParser.parseAndGetData(response);

			Answers.getInstance().logLogin(new LoginEvent()
					.putMethod("signin")
					.putSuccess(true)
					.putCustomAttribute("email", userInformation.email)
					.putCustomAttribute("username", userInformation.username));

			// The next screen is started before this one finishes, so sign-in leaves no screen
			// behind on success.
			MyLauncherHelper.evaluateActivityToLaunchOmStartUp(this);
			finish();
		}else{
			AndroidUtils.setText(tvErrorMsg, networkPostResponse.message);
		}
		// Runs on both outcomes so the overlay never stays up after a response.
		AndroidUtils.goneView(rlSignInProgressBar);
	}

    @Override
    public void onSocialLoginFailure(String message, int requestCode) {
        AndroidUtils.showToast(this, message);
    }

    @Override
    public void onSocialLoginSuccess(HashMap<String, String> userInfo, int requestCode) {

        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("email", userInfo.get("email"));
        requestParam.put("external_auth_id", userInfo.get("external_auth_id"));
        requestParam.put("notification_token", NotificationManager.getInstance().getToken());
        requestParam.put("device_os", "android");
        requestParam.put("signin_type", getSignOnType(requestCode));

        startLoginRequest(requestParam);

    }
}
