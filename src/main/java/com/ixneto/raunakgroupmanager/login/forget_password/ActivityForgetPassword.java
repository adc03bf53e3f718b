/*
 * Runs a three-step password reset inside one container. The details step requests OTPs. The OTP
 * step collects the two codes. The new-password step posts the reset, and then a success popup
 * leads back to sign-in. Each step reports request start and end, which show and hide the progress
 * overlay, and reports completion through onHelperWorkDone, which picks the next step by the
 * helper's runtime type. Email and mobile arrive through saveStaticInformation and the codes
 * through saveDynamicInformation, so both must be stored before the step that reads them is
 * initialised.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;

public class ActivityForgetPassword extends DrawerActivity implements IForgetPasswordHelperCallBack, IForgetPasswordOnOTPSend {

    /**
     * Overlay that is visible while a helper has a request in flight.
     */
    private RelativeLayout rlProgressBar;
    private ForgetPasswordHelper fpHelperEnterOTPDetail, fpHelperEnterDetail, fpHelperEnternewPassword;
    private AppThemePopUpHandler appThemePopUpHandler;
    /**
     * Filled by the helpers through the IForgetPasswordOnOTPSend callbacks and passed on to later
     * steps. They stay null until the matching step succeeds.
     */
    private String emailOTP, mobileOTP, email, mobile;

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityForgetPassword.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_forget_password);
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));

        ((RelativeLayout) container.findViewById(R.id.rlBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        RelativeLayout relativeLayoutContainer = (RelativeLayout) container.findViewById(R.id.rlForgetPasswordViewContainer);

        // Only the first step is set up here. Each setUp empties the shared container, so the
        // other two steps are built now but inflated only when the previous one finishes.
        fpHelperEnterDetail = new ForgetPasswordHelperEnterUserDetails(this, relativeLayoutContainer, R.layout.auth_forget_password_enter_user_details);
        fpHelperEnterDetail.setUp();

        fpHelperEnterOTPDetail = new ForgetPasswordHelperEnterOTPDetails(this, relativeLayoutContainer, R.layout.auth_forget_password_enter_otp_details);
        fpHelperEnternewPassword = new ForgetPasswordHelperEnterNewPassword(this, relativeLayoutContainer, R.layout.auth_forget_password_code_verifyed_enter_confirm_new_pass);

        // The popup is built once, with all its content, so onHelperWorkDone only has to call
        // show.
        appThemePopUpHandler = new AppThemePopUpHandler();

        AppThemePopUpItem appThemePopUpItem = new AppThemePopUpItem();
        appThemePopUpItem.resIdMiddleImage = R.drawable.svg_correct;
        appThemePopUpItem.titleText = "Awesome!";
        appThemePopUpItem.subText = "Your password has Successfully reset.";
        appThemePopUpItem.clickText = "Login";
        appThemePopUpItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = ActivitySignIn.getIntent(ActivityForgetPassword.this);
                // Together with the finish above, these flags start sign-in as the root of a fresh
                // task, so pressing back from sign-in does not return to the reset screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AndroidUtils.startActivity(ActivityForgetPassword.this, intent);
            }
        };
        appThemePopUpHandler.setUp(ActivityForgetPassword.this, appThemePopUpItem);
    }


    @Override
    public void onHelperRequestEnd() {
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onHelperRequestStart() {
        AndroidUtils.showView(rlProgressBar);
    }

    @Override
    public void onHelperWorkDone(ForgetPasswordHelper item) {
        // The OTP helper extends the user details helper, so the most specific types are checked first
        if (item instanceof ForgetPasswordHelperEnterNewPassword) {
            appThemePopUpHandler.show();
        } else if (item instanceof ForgetPasswordHelperEnterOTPDetails) {
            // Here setUp runs before init. This works because the new-password step reads the
            // stored values only when Continue is pressed.
            fpHelperEnternewPassword.setUp();
            ((ForgetPasswordHelperEnterNewPassword) fpHelperEnternewPassword).init(email, mobile, emailOTP, mobileOTP);
        } else if (item instanceof ForgetPasswordHelperEnterUserDetails) {
            ((ForgetPasswordHelperEnterOTPDetails) fpHelperEnterOTPDetail).init(email, mobile);
            fpHelperEnterOTPDetail.setUp();
        }
    }

    @Override
    public void saveDynamicInformation(String emailOTP, String mobileOTP) {
        this.emailOTP = emailOTP;
        this.mobileOTP = mobileOTP;
    }

    @Override
    public void saveStaticInformation(String email, String mobile) {
        this.email = email;
        this.mobile = mobile;
    }
}
