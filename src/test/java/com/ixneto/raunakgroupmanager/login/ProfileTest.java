/*
 * Checks the signed-in manager's profile: reading it, editing and saving details, verifying a
 * changed mobile number by SMS code, the visibility switches, linking a social account, uploading
 * a cropped picture, and failures. setUp signs in and keeps the first stored user's profile
 * object; tests read it after a save to see what the backend holds. Screen tests start the edit
 * screen through startEditProfile, which waits until both the profile and the profession list have
 * loaded, then drive the fields through AppDriver. A few tests skip the screens and call the
 * user-information parser, the manager or the crop screen directly.
 */
package com.ixneto.raunakgroupmanager.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.common.cropper.CropImageActivity;
import com.ixneto.raunakgroupmanager.login.edit_profile.ActivityEditProfile;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.login.userinfo.IUserInformationFetchListener;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.login.userprofile.ActivityUserProfile;
import com.msg91.sendotp.library.SendOtpVerification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.io.FileOutputStream;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private BackendServer server;
    private AppDriver app;
    /**
     * The first user's profile as the backend stores it, checked after each save.
     */
    private JsonObject profile;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInAsManager();
        profile = server.getData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("profile");
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** Waits until the edit screen shows the profile read and the professions. */
    private void waitForEditProfile() throws Exception {
        app.waitForScreen(ActivityEditProfile.class);
        // The first name proves the profile arrived, and the profession position proves the list
        // was filled and matched. Either can come first, so both are awaited.
        app.waitFor(() -> app.text("edtFirstName").equals("Anil")
                && ((Spinner) app.view("spnProfession")).getSelectedItemPosition() == 2);
    }

    private void startEditProfile() throws Exception {
        app.start(ActivityEditProfile.class);
        waitForEditProfile();
    }

    @Test
    public void editedDetailsShowOnTheNextProfileRead() throws Exception {
        app.start(ActivityUserProfile.class);
        app.waitFor(() -> app.text("tvUserName").equals("Anil Deshmukh"));
        assertEquals("Engineer", app.text("tvUserProfession"));
        app.click("tvEdtProfile");
        waitForEditProfile();

        app.type("edtLastName", "Deshpande");
        app.pick("tvBirtDate", "1981-01-05");
        // The picker's value is shown reformatted with a short month name.
        assertEquals("5 Jan 1981", app.text("tvBirtDate"));
        app.click("llUpdateProfile");
        app.waitForText("Profile updated successfully.");
        // The backend keeps the date in the form the picker was given.
        assertEquals("1981-01-05", profile.get("dob").getAsString());

        app.start(ActivityUserProfile.class);
        // A fresh profile screen reads the saved name back from the backend.
        app.waitFor(() -> app.text("tvUserName").equals("Anil Deshpande"));
    }

    @Test
    public void missingDetailsAreRefusedOnTheForm() throws Exception {
        startEditProfile();
        app.type("edtEmail", "");
        app.click("llUpdateProfile");
        assertTrue(app.view("edtEmail").hasFocus());
        app.type("edtEmail", Backend.MANAGER_EMAIL);
        app.type("edtFirstName", "");
        app.click("llUpdateProfile");
        assertTrue(app.view("edtFirstName").hasFocus());
        // Neither refusal started a save.
        assertFalse(app.view("rlEditProfileProgressBar").isShown());
        app.type("edtFirstName", "Anil");
        app.click("llUpdateProfile");
        app.waitForText("Profile updated successfully.");
        // Only one PUT arrived, so the two refused attempts never reached the backend.
        assertEquals(1, Collections.frequency(server.received, "PUT /api/user/101/profile"));
    }

    @Test
    public void aChangedMobileNumberIsVerifiedWithTheSmsCode() throws Exception {
        startEditProfile();
        app.type("edtMobileNumber", "9820077777");
        // Changing the number shows the verify link.
        assertTrue(app.view("tvVerifyNow").isShown());
        app.click("tvVerifyNow");
        // A code with an extra character must be refused.
        app.type("inputCode", "x" + SendOtpVerification.getLastIssuedCode());
        app.click("rlVerify");
        assertTrue(app.shows("last toast: Invalid OTP"));

        app.type("inputCode", SendOtpVerification.getLastIssuedCode());
        app.click("rlVerify");
        app.waitFor(() -> app.view("imgMobileVerified").isShown());
        // After the right code, the new number is stored.
        assertEquals("9820077777", profile.get("mobile_no").getAsString());
    }

    @Test
    public void visibilitySwitchesAreKept() throws Exception {
        startEditProfile();
        app.click("rlConfidentialMobileContainer");
        app.waitFor(() -> app.view("imgMobileVisibilityEnabled").isShown());
        app.click("rlConfidentialProfessionalContainer");
        app.waitFor(() -> app.view("imgProfessionVisibilityDisabled").isShown());
        // Each container click flips one switch, and the backend keeps the new state.
        assertTrue(profile.get("is_mobile_visible").getAsBoolean());
        assertFalse(profile.get("is_profession_visible").getAsBoolean());
    }

    @Test
    public void aLinkedFacebookAccountThenSignsIn() throws Exception {
        startEditProfile();
        // The extras a social sign-in returns, fed to the screen through SignInTest's helper.
        Intent facebook = new Intent().putExtra("access_token", "t").putExtra("user_id", "fb-555");
        SignInTest.signInWith(app, "frmFbContainer", facebook);
        app.waitForText("Account linked successfully.");
        // Once the account is linked, the link control stops taking clicks.
        assertFalse(app.view("frmFbContainer").isClickable());

        // The test signs out, then signs in with the same linked account to reach the dashboard.
        UserInformationManager.getInstance().logoutOpenSignInPage(app.current());
        app.waitForScreen(ActivitySignIn.class);
        SignInTest.signInWith(app, "imgFb", facebook);
        app.waitForScreen(ActivityAdminDashBoard.class);
    }

    @Test
    public void aCroppedPictureIsUploadedAndShown() throws Exception {
        startEditProfile();
        ActivityEditProfile edit = (ActivityEditProfile) app.current();
        ImageView picture = (ImageView) app.view("imgUserProfile");
        Drawable before = picture.getDrawable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click("imgUserProfile");
        Activity crop = app.waitForScreen(CropImageActivity.class);
        // A small PNG written to the crop screen's cache serves as the picked image.
        File picked = new File(crop.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric does not deliver results between activities. The picker's result is
        // therefore handed to the crop screen by hand, against the intent it started.
        shadowOf(crop).receiveResult(app.outsideIntents.get(0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        app.click("tvCropDone");
        // Likewise, the crop screen's result code and data are passed back to the edit screen.
        shadowOf(edit).receiveResult(new Intent(edit, CropImageActivity.class),
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The drawables are compared by identity; a new drawable means the uploaded picture is
        // shown.
        app.waitFor(() -> picture.getDrawable() != before);
        assertTrue(profile.get("profile_img").getAsString().endsWith("/media/profile/101-1.jpg"));
    }

    @Test
    public void theProfileStillLoadsWhenItArrivesAfterThePauseOfTheScreen() throws Exception {
        synchronized (server) { // the backend answers once the screen is back, as after a permission dialog
            app.start(ActivityEditProfile.class);
            app.pauseAndResume();
        }
        // Waits outside the lock, where the late profile reply can arrive and must still fill the
        // resumed screen.
        waitForEditProfile();
    }

    @Test
    public void aFailedSaveOrLoadSaysSo() throws Exception {
        startEditProfile();
        // With the backend stopped, both the save and a fresh load fail.
        server.stop();
        app.click("llUpdateProfile");
        app.waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.view("rlEditProfileProgressBar").isShown());
        // Clears the first toast, so the next wait can only match a toast from the new load.
        ShadowToast.reset();
        app.start(ActivityEditProfile.class);
        app.waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSignedInUserKeepsFlatsAndAddressesThroughAParcel() throws Exception {
        // Parses the sign-in reply directly, without any screen.
        UserInformation info = UserInformationParser.parseAndGetData(Backend.postSignIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD));
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds so that reading starts where writing began.
        parcel.setDataPosition(0);
        UserInformation copy = UserInformation.CREATOR.createFromParcel(parcel);
        assertEquals("A-101", copy.flats.get(0).name);
        // Both nested lists must survive the parcel round trip with their entries.
        assertEquals("B-1203", copy.modelUserProjectBuildingFlatInformations.get(1).flat_name);
    }

    @Test
    public void aRefusedProfileReadReachesTheFetchersListener() throws Exception {
        server.stop();
        server = Backend.start(); // a new backend knows no earlier sign-in
        Backend.loadConfig();
        // A one-element array lets the listener hand the message out of the anonymous class.
        String[] failure = new String[1];
        UserInformationManager.getInstance().fetchUserInformation(new IUserInformationFetchListener() {
            @Override
            public void onUserInformationFetchSuccess(UserInformation userInformation) {
            }

            @Override
            public void onUserInformationFetchFailure(String message) {
                failure[0] = message;
            }
        });
        // The fetch answers asynchronously, so the test waits for the listener.
        Backend.await(() -> failure[0] != null);
        assertEquals("Please sign in again.", failure[0]);
    }

    @Test
    public void aCropScreenRecreatedWhileItsPickerIsOpenKeepsThatPickerAndTakesItsPick() throws Exception {
        // setup() runs the crop screen to resumed, and by then it has started a picker.
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class).setup();
        // Kept so that the result can be addressed to the picker started before recreation.
        Intent picker = shadowOf(crop.get()).getNextStartedActivity();
        crop.recreate();
        // getNextStartedActivity removes the intent it returns. The null here therefore means the
        // recreated screen started no second picker.
        assertNull(shadowOf(crop.get()).getNextStartedActivity());
        File picked = new File(crop.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The recreated screen takes the pick and keeps running.
        shadowOf(crop.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertFalse(crop.get().isFinishing());
    }
}
