/*
 * Checks the password reset path from sign-in. The user asks for codes with email and mobile,
 * enters the email and SMS codes, chooses a new password, then signs in with it. setUp reaches the
 * reset screen, and askForOtp, enterCodes and enterNewPassword each fill one step's fields and
 * submit it. sentCodes reads the codes the backend recorded for the manager, so a test can type
 * them. After each flow, a direct call to the sign-in endpoint shows which password the backend
 * accepts.
 */
package com.ixneto.raunakgroupmanager.login;

import com.google.gson.JsonObject;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.forget_password.ActivityForgetPassword;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private BackendServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loadConfig();
        app = new AppDriver();
        app.start(ActivitySignIn.class);
        app.click("imgForgetPassword");
        app.waitForScreen(ActivityForgetPassword.class);
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    private void askForOtp(String email, String mobile) {
        app.type("edtEmail", email);
        app.type("edtMobile", mobile);
        app.click("tvResetPassword");
    }

    /** The codes the email and the SMS bring. */
    private JsonObject sentCodes() throws Exception {
        // Waiting for the code step first means the request that stores the codes has already been
        // answered.
        app.waitForText("#edt_email_otp");
        return server.getData().getAsJsonObject("password_resets").getAsJsonObject(Backend.MANAGER_EMAIL);
    }

    private void enterCodes(String email, String mobile) {
        app.type("edt_email_otp", email);
        app.type("edt_phone_otp", mobile);
        app.click("tvSubmit");
    }

    private void enterNewPassword(String password, String confirm) {
        app.type("edtNewPass", password);
        app.type("edtConfirmNewPass", confirm);
        app.click("tvContinueButton");
    }

    @Test
    public void aResetPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        askForOtp(Backend.MANAGER_EMAIL, "9820012345");
        JsonObject codes = sentCodes();
        enterCodes(codes.get("email_token").getAsString(), codes.get("mobile_token").getAsString());
        enterNewPassword("secret77", "secret77");
        app.waitForText("Your password has Successfully reset.");
        app.click("llLoginButton");
        app.waitForScreen(ActivitySignIn.class);

        app.type("edtUsername", Backend.MANAGER_EMAIL);
        app.type("edtPassword", "secret77");
        app.click("rrSubmit");
        app.waitForScreen(ActivityAdminDashBoard.class);
        // The old password, sent straight to the backend, must now fail.
        assertFalse(AndroidUtils.processAndReturnNetworkResponse(
                Backend.postSignIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD)).success);
    }

    @Test
    public void eachStepRefusesWhatItMust() throws Exception {
        askForOtp("manager@raunakgroup", "9820012345");
        // The first two inputs are refused on the form, so the label is read at once.
        assertEquals("Enter valid Email Address.", app.text("tvErrorMsg"));
        askForOtp(Backend.MANAGER_EMAIL, "98200");
        assertEquals("Enter valid Mobile Number.", app.text("tvErrorMsg"));
        askForOtp(Backend.MANAGER_EMAIL, "9820099999");
        // An unknown email and mobile pair is refused by the backend, so its message has to be
        // awaited.
        app.waitFor(() -> app.text("tvErrorMsg").equals("No account matches this email and mobile number."));

        askForOtp(Backend.MANAGER_EMAIL, "9820012345");
        JsonObject codes = sentCodes();
        // The email code is right and the SMS code is wrong; the codes are judged only once a
        // valid password is submitted.
        enterCodes(codes.get("email_token").getAsString(), "0000");
        enterNewPassword("secret77", "secret78");
        assertEquals("Passwords Combination does not match.", app.text("tvErrorMsg"));
        // Five characters are refused; the eight-character password below passes the length check.
        enterNewPassword("short", "short");
        assertEquals("Passwords Length should be Greater then Six.", app.text("tvErrorMsg"));
        enterNewPassword("secret77", "secret77");
        app.waitFor(() -> app.text("tvErrorMsg").equals("OTP Does Not Match."));
        // The failed attempt leaves the reset pending and the old password still working.
        assertTrue(server.getData().getAsJsonObject("password_resets").has(Backend.MANAGER_EMAIL));
        assertTrue(AndroidUtils.processAndReturnNetworkResponse(
                Backend.postSignIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD)).success);
    }
}
