/*
 * Shows the signed-in user's profile and lets them edit it, link social accounts, verify their
 * mobile number and toggle whether profession and mobile number are visible. onCreate binds the
 * views, wires the listeners and starts an authenticated GET for the profile. Every network result
 * comes back through onResponse or onErrorResponse, which branch on the request's tag string. A
 * successful profile load is parsed into mUserInformation and pushed into the views by setData.
 * mUserInformation is state shared with the spinner selection, the mobile-number text watcher, the
 * OTP callbacks and the visibility responses, and it stays null until the profile GET succeeds.
 * The profession list arrives through a separate listener and may land before or after the
 * profile, so the spinner selection is applied from both paths.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Constants;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.common.ValidationRadioGroup;
import com.ixneto.raunakgroupmanager.common.ValidationTextView;
import com.ixneto.raunakgroupmanager.common.ViewTooltip;
import com.ixneto.raunakgroupmanager.common.cropper.CropImage;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.date_time.DatePickerFragment;
import com.ixneto.raunakgroupmanager.date_time.IOnDateSelected;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.drawer.DrawerMenuHandler;
import com.ixneto.raunakgroupmanager.login.optverification.IOnVerificationProcessCompleted;
import com.ixneto.raunakgroupmanager.login.optverification.OTPHandler;
import com.ixneto.raunakgroupmanager.login.social.ISocialLoginCallBack;
import com.ixneto.raunakgroupmanager.login.social.MySocialLoginManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.CommonSpinnerAdapter;
import com.ixneto.raunakgroupmanager.user_residential_info.CommonSpinnerItemModel;
import com.ixneto.raunakgroupmanager.user_residential_info.UserResidentialInformationManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One listener object serves the spinner, the date picker, image upload, the visibility toggles,
 * the profession list, OTP verification, social login and every Volley request; the Volley
 * requests are told apart only by the tag string passed when each one is started.
 */
public class ActivityEditProfile extends DrawerActivity implements AdapterView.OnItemSelectedListener, IOnDateSelected, IImageUploadStatus, IOnEnabledDisabledViewClicked, IProfessionListDataListener, IOnVerificationProcessCompleted, ISocialLoginCallBack, IVolleyResponseListener {

    /**
     * Ids handed to each EnableDisabledViewHandler and passed back as viewID in onViewEnabled and
     * onViewDisabled, where they choose which visibility endpoint and parameter to send.
     */
    private final int ENABLE_DISABLE_VIEW_PROFESSION = 1001;
    private final int ENABLE_DISABLE_VIEW_MOBILE = 1002;
    private ImageView imgUserProfile;
    private ValidationEditText edtFirstName, edtLastName, edtEmail, edtMobileNumber;
    private ValidationTextView tvBirtDate;
    private DatePickerFragment mDatePickerFragment;
    private RelativeLayout rlEditProfileProgressBar;
    private TextView tvVerifyNow;
    private ImageView imgMobileVerified;
    private OTPHandler otpHandler;
    private RadioButton rbFemale, rbMale;
    private ValidationRadioGroup radioGroupGender;
    private RecyclerView rvProjectBuildingFlatInfoContainer;
    private AdapterUserProjectBuildingFlatInformation adapterUserProjectBuildingFlatInformation;
    private LinearLayout llUpdateProfile;
    private UserProfileImageUpload userProfileImageUpload;
    private ImageView imgFbLogo, imgTwitterLogo, imgGoogleLogo;
    private RelativeLayout frmFbContainer, frmTwitter, frmGoogleContainer;

    private MySocialLoginManager mySocialLoginManager;

    private EnableDisabledViewHandler enableDisabledViewHandlerProfession;
    private EnableDisabledViewHandler enableDisabledViewHandlerMobile;


    private RelativeLayout rlProfessionSpinnerContainer;
    private Spinner spnProfession;
    private CommonSpinnerAdapter adapterProfessionDropDown;
    private ObjectAnimator objectAnimatorSpinner;

    /**
     * Profile returned by the server; it is null until the profile GET succeeds, so callbacks that
     * can fire earlier either check for null or catch the exception.
     */
    private UserInformation mUserInformation;

    /**
     * Builds the Intent callers use to open this screen, with no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityEditProfile.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view lookup below goes through container after this layout is set.
        setMyContentView(R.layout.activity_edit_profile);
        RelativeLayout rlDrawerButton = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(rlDrawerButton);

        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mySocialLoginManager = new MySocialLoginManager();

        imgUserProfile = (ImageView) container.findViewById(R.id.imgUserProfile);

        edtFirstName = (ValidationEditText) container.findViewById(R.id.edtFirstName);
        edtLastName = (ValidationEditText) container.findViewById(R.id.edtLastName);
        edtEmail = (ValidationEditText) container.findViewById(R.id.edtEmail);

        edtMobileNumber = (ValidationEditText) container.findViewById(R.id.edtMobileNumber);
        // The watcher is attached before any profile data exists; its body catches the exception
        // raised while mUserInformation is still null.
        handelMobileNumberEdtTextChange();


        tvBirtDate = (ValidationTextView) container.findViewById(R.id.tvBirtDate);
        tvBirtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same fragment instance is reused for every tap, so it is reset and given
                // fresh arguments before each show.
                mDatePickerFragment.reSet();
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_IS_DISABLE_FUTURE_DATES", true);// Disable future date
                mDatePickerFragment.setArguments(bundle);
                mDatePickerFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        // Created after the click listener is registered; that is fine because the listener only
        // reads the field when the user taps, by which point onCreate has finished.
        mDatePickerFragment = new DatePickerFragment();
        mDatePickerFragment.setListener(this);

        rlEditProfileProgressBar = (RelativeLayout) container.findViewById(R.id.rlEditProfileProgressBar);

        tvVerifyNow = (TextView) AndroidUtils.inflateAndReturnView(container, R.id.tvVerifyNow);
        imgMobileVerified = (ImageView) AndroidUtils.inflateAndReturnView(container, R.id.imgMobileVerified);
        // OTP results come back to this activity through onMobVerificationSuccess and
        // onMobVerificationFailed.
        otpHandler = new OTPHandler(this);
        setUpVerifyMobileNumberButton();


        rbFemale = (RadioButton) container.findViewById(R.id.rbFemale);
        rbMale = (RadioButton) container.findViewById(R.id.rbMale);
        radioGroupGender = (ValidationRadioGroup) container.findViewById(R.id.radioGroupGender);
        // Picking either gender clears the error background that updateProfile sets through
        // radioGroupGender.error() when no gender is chosen.
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                radioGroupGender.setDefaultBg();
            }
        });


        rvProjectBuildingFlatInfoContainer = (RecyclerView) container.findViewById(R.id.rvProjectBuildingFlatInfoContainer);
        rvProjectBuildingFlatInfoContainer.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvProjectBuildingFlatInfoContainer.setLayoutManager(layoutManager);
        // Rows stay empty until setData hands the adapter the flat information from the profile.
        adapterUserProjectBuildingFlatInformation = new AdapterUserProjectBuildingFlatInformation(this);
        rvProjectBuildingFlatInfoContainer.setAdapter(adapterUserProjectBuildingFlatInformation);

        llUpdateProfile = (LinearLayout) container.findViewById(R.id.llUpdateProfile);

        View.OnClickListener updateProfileListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        };
        AndroidUtils.setOnClickListener(llUpdateProfile, updateProfileListner);


        // The uploader reports back through onImageUploadSuccess and onImageUploadFailed; its crop
        // and permission results reach it through onActivityResult and onRequestPermissionsResult.
        userProfileImageUpload = new UserProfileImageUpload(this);
        userProfileImageUpload.setUp();


        imgFbLogo = (ImageView) container.findViewById(R.id.imgFbLogo);
        imgTwitterLogo = (ImageView) container.findViewById(R.id.imgTwitterLogo);
        imgGoogleLogo = (ImageView) container.findViewById(R.id.imgGoogleLogo);

        frmFbContainer = (RelativeLayout) container.findViewById(R.id.frmFbContainer);
        frmTwitter = (RelativeLayout) container.findViewById(R.id.frmTwitter);
        frmGoogleContainer = (RelativeLayout) container.findViewById(R.id.frmGoogleContainer);


        ImageView imgProfessionVisibilityEnabled = (ImageView) container.findViewById(R.id.imgProfessionVisibilityEnabled);
        ImageView imgProfessionVisibilityDisabled = (ImageView) container.findViewById(R.id.imgProfessionVisibilityDisabled);
        RelativeLayout rlConfidentialProfessionalContainer = (RelativeLayout) container.findViewById(R.id.rlConfidentialProfessionalContainer);
        // Both handlers start with false here; their real state is applied in setData through
        // handleVisibility, and user toggles call back into onViewEnabled or onViewDisabled with
        // the id given here.
        enableDisabledViewHandlerProfession = new EnableDisabledViewHandler(this, ENABLE_DISABLE_VIEW_PROFESSION, rlConfidentialProfessionalContainer, imgProfessionVisibilityEnabled, imgProfessionVisibilityDisabled, false);

        ImageView imgMobileVisibilityEnabled = (ImageView) container.findViewById(R.id.imgMobileVisibilityEnabled);
        ImageView imgMobileVisibilityDisabled = (ImageView) container.findViewById(R.id.imgMobileVisibilityDisabled);
        RelativeLayout rlConfidentialMobileContainer = (RelativeLayout) container.findViewById(R.id.rlConfidentialMobileContainer);
        enableDisabledViewHandlerMobile = new EnableDisabledViewHandler(this, ENABLE_DISABLE_VIEW_MOBILE, rlConfidentialMobileContainer, imgMobileVisibilityEnabled, imgMobileVisibilityDisabled, false);


        rlProfessionSpinnerContainer = (RelativeLayout) container.findViewById(R.id.rlProfessionSpinnerContainer);
        spnProfession = (Spinner) container.findViewById(R.id.spnProfession);
        spnProfession.setOnItemSelectedListener(this);
        // The animation is built once and replayed by updateProfile each time no profession is
        // chosen.
        objectAnimatorSpinner = AndroidUtils.getTranslationErrorAnimation(rlProfessionSpinnerContainer);
        setUpSpinner();
        // The list can be delivered before or after the profile response, which is why
        // onProfessionListLoad and setData both try to select the user's profession.
        ParserProfessionList.getInstance().addListener(this);


        // The {user_id} placeholder is filled with the current user's id; the tag lets onResponse
        // route the reply to setData and lets onDestroy cancel it.
        String url = ConfigData.getURL("URL_GET_USER_PROFILE_INFO").replace("{user_id}", UserInformationManager.getInstance().getUserID());
        NetworkUtils.startStringGetRequestAuth(url, "VOLLEY_TAG_URL_GET_USER_PROFILE_INFO", this);
    }

    /**
     * Builds the text in the "dd MMMM yyyy" shape that updateProfile parses; for example, day 5, a
     * month name of "March" and year 1990 give "5 March 1990".
     */
    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
        String month = Utils.getMonthName(monthOfYear);
        String strDate = dayOfMonth + " " + month + " " + year;
        AndroidUtils.setText(tvBirtDate, strDate);
    }


    /**
     * Crop results go only to the image uploader and return early; every other result is passed to
     * the social login manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            userProfileImageUpload.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mySocialLoginManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Upload progress is ignored; the screen only reacts to success or failure.
     */
    @Override
    public void onImageUploadProgress(int uploadingProgress) {

    }

    /**
     * The new picture is shown both on this page and in the drawer header.
     */
    @Override
    public void onImageUploadSuccess(String url) {
        setUserProfileImage(url);
        mDrawerLayoutHandler.setUserPicture(url);
    }

    @Override
    public void onImageUploadFailed(String failureReason) {
        AndroidUtils.showToast(this, failureReason);
    }

    /**
     * Sends "0" for the toggled field; an unknown viewID returns without a request. The handler's
     * state is set again only when the reply's visibility_status arrives in onResponse.
     */
    @Override
    public void onViewDisabled(int viewID) {
        String strUrl;
        String TAG;
        Map<String, String> params;
        switch (viewID) {
            case ENABLE_DISABLE_VIEW_PROFESSION:
                strUrl = ConfigData.getURL("URL_PUT_PROFESSION_VISIBILITY").replace("{user_id}", UserInformationManager.getInstance().getUserID());
                params = new HashMap<>();
                params.put("is_profession_visible", "0");
                TAG = "VOLLEY_TAG_URL_PUT_PROFESSION_VISIBILITY";
                break;
            case ENABLE_DISABLE_VIEW_MOBILE:
                strUrl = ConfigData.getURL("URL_PUT_MOBILE_NUMBER_VISIBILITY").replace("{user_id}", UserInformationManager.getInstance().getUserID());
                params = new HashMap<>();
                params.put("is_mobile_visible", "0");
                TAG = "VOLLEY_TAG_URL_PUT_MOBILE_NUMBER_VISIBILITY";
                break;

            default:
                return;
        }
        NetworkUtils.startStringPutRequestAuth(strUrl, TAG, params, this);
    }

    /**
     * Mirror of onViewDisabled, sending "1" to the same endpoints and tags; the UI follows the
     * server's visibility_status in onResponse.
     */
    @Override
    public void onViewEnabled(int viewID) {
        String strUrl;
        String TAG;
        Map<String, String> params;
        switch (viewID) {
            case ENABLE_DISABLE_VIEW_PROFESSION:
                strUrl = ConfigData.getURL("URL_PUT_PROFESSION_VISIBILITY").replace("{user_id}", UserInformationManager.getInstance().getUserID());
                params = new HashMap<>();
                params.put("is_profession_visible", "1");
                TAG = "VOLLEY_TAG_URL_PUT_PROFESSION_VISIBILITY";
                break;
            case ENABLE_DISABLE_VIEW_MOBILE:
                strUrl = ConfigData.getURL("URL_PUT_MOBILE_NUMBER_VISIBILITY").replace("{user_id}", UserInformationManager.getInstance().getUserID());
                params = new HashMap<>();
                params.put("is_mobile_visible", "1");
                TAG = "VOLLEY_TAG_URL_PUT_MOBILE_NUMBER_VISIBILITY";
                break;

            default:
                return;
        }
        NetworkUtils.startStringPutRequestAuth(strUrl, TAG, params, this);
    }


    /**
     * The number in the field is checked with PhoneNumberUtils.isGlobalPhoneNumber first; anything
     * it rejects only marks the field in error and sends no OTP.
     */
    private void setUpVerifyMobileNumberButton() {
        View.OnClickListener verifyNowButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = AndroidUtils.getEditTextText(edtMobileNumber);
                if (PhoneNumberUtils.isGlobalPhoneNumber(mobileNumber)) {
                    otpHandler.verify(mobileNumber);
                } else {
                    edtMobileNumber.error();
                }
            }
        };
        AndroidUtils.setOnClickListener(tvVerifyNow, verifyNowButtonListener);
    }


    /**
     * Stops the OTP handler and cancels the pending profile GET by its tag; no other tag is
     * cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        otpHandler.onPause();
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_URL_GET_USER_PROFILE_INFO");
    }

    /**
     * The URL is turned into a thumbnail URL first, and default_profile_image is passed to
     * ImageLoad along with it.
     */
    public void setUserProfileImage(String url) {
        ImageLoad.setImage(this, AndroidUtils.convertAndGetThumbUrlForUserProfile(url), imgUserProfile, R.drawable.default_profile_image);
    }

    /**
     * Checks the fields in a fixed order (email, profession, mobile, birth date, gender, first
     * name, last name) and returns at the first missing one, so only one field is flagged per tap.
     * When all pass, it shows the loader and sends the values as a PUT.
     */
    private void updateProfile() {
        String userInputFirstName = AndroidUtils.getTextViewText(edtFirstName);
        String userInputLastName = AndroidUtils.getTextViewText(edtLastName);
        String userInputEmail = AndroidUtils.getEditTextText(edtEmail);
        String userInputMobile = AndroidUtils.getEditTextText(edtMobileNumber);
        String userInputDOB = AndroidUtils.getTextViewText(tvBirtDate);
        String userInputGender = getSelectedGender();

        if (TextUtils.isEmpty(userInputEmail)) {
            edtEmail.error();
            return;
        }

        // Position 0 is the placeholder row, drawn in hint colour by
        // changeProfessionSpinnerViewUIAfterSelection, so it counts as no profession.
        if (spnProfession.getSelectedItemPosition() == 0) {
            rlProfessionSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
            objectAnimatorSpinner.start();
            return;
        }
        if (TextUtils.isEmpty(userInputMobile)) {
            edtMobileNumber.error();
            return;
        }
        if (TextUtils.isEmpty(userInputDOB)) {
            tvBirtDate.error();
            return;
        }
        if (TextUtils.isEmpty(userInputGender)) {
            radioGroupGender.error();
            return;
        }

        if (TextUtils.isEmpty(userInputFirstName)) {
            edtFirstName.error();
            return;
        }
        if (TextUtils.isEmpty(userInputLastName)) {
            edtLastName.error();
            return;
        }
        // The loader stays visible until onResponse or onErrorResponse hides it.
        showLoader();
        // This endpoint uses a {*} placeholder for the user id, unlike the {user_id} placeholder
        // in the other URLs.
        String strURL = ConfigData.getURL("URL_EDIT_PROFILE_PUT").replace("{*}", UserInformationManager.getInstance().getUserID());
        Map<String, String> params = new HashMap<>();
        params.put("email_id", userInputEmail);
        params.put("first_name", userInputFirstName);
        params.put("last_name", userInputLastName);
        params.put("profession", getSelectedProfession());
        params.put("mobile_number", userInputMobile);
        // Converts the displayed date to the request format; for example, "5 March 1990" becomes
        // "1990-03-05".
        params.put("dob", AndroidUtils.getDateInRequiredFormat(userInputDOB, "dd MMMM yyyy", "yyyy-MM-dd"));
        params.put("gender", userInputGender);

        String TAG = "VOLLEY_TAG_URL_EDIT_PROFILE_PUT";
        NetworkUtils.startStringPutRequestAuth(strURL, TAG, params, this);
    }

    private void showLoader() {
        AndroidUtils.showView(rlEditProfileProgressBar);
    }

    private void hideLoader() {
        AndroidUtils.goneView(rlEditProfileProgressBar);
    }

    /**
     * Fills every field from the parsed profile. Gender is checked only when the stored value
     * matches "Female" or "Male" ignoring case. A linked social account gets its filled,
     * non-clickable design; an unlinked one gets a tooltip, a tinted logo and a sign-in hook from
     * mySocialLoginManager.
     */
    private void setData(UserInformation userInformation) {
        setUserProfileImage(userInformation.profile_img);
        String firstName = TextUtils.getUsableString(userInformation.first_name);
        String lastName = TextUtils.getUsableString(userInformation.last_name);
        AndroidUtils.setText(edtFirstName, TextUtils.getUsableString(firstName));
        AndroidUtils.setText(edtLastName, TextUtils.getUsableString(lastName));
        AndroidUtils.setText(edtEmail, TextUtils.getUsableString(userInformation.email));
        // This needs mUserInformation, which onResponse assigns just before calling setData. If
        // the profession list has not loaded yet, the adapter is empty and nothing is selected
        // until onProfessionListLoad runs.
        setSpinnerSelection();
        AndroidUtils.setText(edtMobileNumber, TextUtils.getUsableString(userInformation.mobile_no));

        AndroidUtils.setText(tvBirtDate, TextUtils.getUsableString(userInformation.dob));

        // Any other gender value leaves both radio buttons as they were.
        if ("Female".equalsIgnoreCase(userInformation.gender)) {
            rbFemale.setChecked(true);
        } else if ("Male".equalsIgnoreCase(userInformation.gender)) {
            rbMale.setChecked(true);
        }

        adapterUserProjectBuildingFlatInformation.setData(userInformation.modelUserProjectBuildingFlatInformations);

        if (userInformation.isFbConnected) {
            setFbConnectedDesign();
        } else {
            ViewTooltip.on(frmFbContainer)
                    .autoHide(true, 1100)
                    .corner(10)
                    .clickToHide(true)
                    .position(ViewTooltip.Position.TOP)
                    .padding(0, 0, 0, 0)
                    .color(ContextCompat.getColor(this, R.color.fb_button_color))
                    .textSize(TypedValue.COMPLEX_UNIT_DIP, 8)
                    .text("Link Facebook Account")
                    .show();

            imgFbLogo.setColorFilter(ContextCompat.getColor(this, R.color.fb_button_color), PorterDuff.Mode.SRC_IN);
            AndroidUtils.setBackgroundColor(this, frmFbContainer, R.color.social_nw_not_linked_bg);
            // Sign-in is only wired up for accounts that are not yet linked; the connected design
            // makes the container unclickable instead.
            mySocialLoginManager.setUpFacebookSignIn(this, AndroidUtils.inflateAndReturnView(this, R.id.btnFbLogin), AndroidUtils.inflateAndReturnView(this, R.id.frmFbContainer));
        }

        if (userInformation.isTwitterConnected) {
            setTwitterConnectedDesign();
        } else {
            ViewTooltip.on(frmTwitter)
                    .autoHide(true, 1250)
                    .corner(10)
                    .clickToHide(true)
                    .position(ViewTooltip.Position.TOP)
                    .padding(0, 0, 0, 0)
                    .color(ContextCompat.getColor(this, R.color.twitter_button_color))
                    .textSize(TypedValue.COMPLEX_UNIT_DIP, 8)
                    .text("Link Twitter Account")
                    .show();

            imgTwitterLogo.setColorFilter(ContextCompat.getColor(this, R.color.twitter_button_color), PorterDuff.Mode.SRC_IN);
            AndroidUtils.setBackgroundColor(this, frmTwitter, R.color.social_nw_not_linked_bg);
            mySocialLoginManager.setUpTwitterSignIn(this, AndroidUtils.inflateAndReturnView(this, R.id.twitterLoginButton), AndroidUtils.inflateAndReturnView(this, R.id.frmTwitter));
        }

        if (userInformation.isGoogleConnected) {
            setgoogleConnectedDesign();
        } else {
            ViewTooltip.on(frmGoogleContainer)
                    .autoHide(true, 1200)
                    .corner(10)
                    .clickToHide(true)
                    .position(ViewTooltip.Position.TOP)
                    .padding(0, 0, 0, 0)
                    .color(ContextCompat.getColor(this, R.color.google_button_color))
                    .textSize(TypedValue.COMPLEX_UNIT_DIP, 8)
                    .text("Link Google Account")
                    .show();

            imgGoogleLogo.setColorFilter(ContextCompat.getColor(this, R.color.google_button_color), PorterDuff.Mode.SRC_IN);

            AndroidUtils.setBackgroundColor(this, frmGoogleContainer, R.color.social_nw_not_linked_bg);
            mySocialLoginManager.setUpGoogleSignIn(this, AndroidUtils.inflateAndReturnView(this, R.id.frmGoogleContainer));
        }

        // Applies the server's visibility flags to the toggles built in onCreate with a false
        // start state.
        enableDisabledViewHandlerProfession.handleVisibility(userInformation.is_profession_visible);
        enableDisabledViewHandlerMobile.handleVisibility(userInformation.is_mobile_visible);

        // Shows either the Verify Now button or the verified tick to match the stored flag.
        evaluateMobileVerificationView(userInformation);
    }

    /**
     * Any exception, such as a null userInformation, is printed and swallowed, leaving the views
     * unchanged.
     */
    private void evaluateMobileVerificationView(UserInformation userInformation) {
        try {
            if (userInformation.is_mobile_verified) {
                setUpMobViewVerified();
            } else {
                setUpMobViewNotVerified();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Verify Now button and the verified tick are always toggled as a pair, so exactly one of
     * them shows.
     */
    private void setUpMobViewNotVerified() {
        AndroidUtils.showView(tvVerifyNow);
        AndroidUtils.goneView(imgMobileVerified);
    }

    private void setUpMobViewVerified() {

        AndroidUtils.goneView(tvVerifyNow);
        AndroidUtils.showView(imgMobileVerified);
    }

    /**
     * White logo on the brand colour, with clicks on the container turned off, marks the account
     * as linked; onResponse uses this after a successful link with auth_id 1.
     */
    private void setFbConnectedDesign() {
        imgFbLogo.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        AndroidUtils.setBackgroundColor(this, frmFbContainer, R.color.fb_button_color);
        AndroidUtils.setClickable(frmFbContainer, false);
    }

    private void setTwitterConnectedDesign() {
        imgTwitterLogo.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        AndroidUtils.setBackgroundColor(this, frmTwitter, R.color.twitter_button_color);
        AndroidUtils.setClickable(frmTwitter, false);
    }

    private void setgoogleConnectedDesign() {
        imgGoogleLogo.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        AndroidUtils.setBackgroundColor(this, frmGoogleContainer, R.color.google_button_color);
        AndroidUtils.setClickable(frmGoogleContainer, false);
    }

    /**
     * The adapter has no rows until onProfessionListLoad supplies the converted list.
     */
    private void setUpSpinner() {
        adapterProfessionDropDown = new CommonSpinnerAdapter(this);
        spnProfession.setAdapter(adapterProfessionDropDown);
    }


    /**
     * Restyles the spinner and sets isSelected on the chosen item only, clearing it on all the
     * others. A null view returns early, before any restyling or flag changes.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view == null) return;
        switch (parent.getId()) {
            case R.id.spnProfession:
                try {

                    changeProfessionSpinnerViewUIAfterSelection(parent, position);

                    ArrayList<CommonSpinnerItemModel> list = adapterProfessionDropDown.getList();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            CommonSpinnerItemModel modelProfession = list.get(i);
                            if (i == position) {
                                modelProfession.isSelected = true;
                            } else {
                                modelProfession.isSelected = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


        }
    }

    /**
     * Clears the error background that updateProfile may have set, whitens the first child of the
     * spinner and zeroes its text's top and bottom margins. The text is given hint colour for the
     * placeholder at position 0 and black for a real choice.
     */
    private void changeProfessionSpinnerViewUIAfterSelection(AdapterView<?> parent, int position) {
        rlProfessionSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);

        // Relies on the spinner's first child being a LinearLayout whose first child is the
        // TextView; the casts throw otherwise, and onItemSelected catches that.
        LinearLayout llContainer = (LinearLayout) parent.getChildAt(0);
        AndroidUtils.setBackgroundColor(this, llContainer, R.color.white);


        TextView tvText = (TextView) llContainer.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvText.getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, 0);

        if (position == 0) {
            AndroidUtils.setTextColor(this, tvText, R.color.edit_text_hint);
        } else {
            AndroidUtils.setTextColor(this, tvText, R.color.black);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * A null or empty list is ignored. Otherwise the items are converted for the adapter, and the
     * user's profession is selected again if the profile has already arrived.
     */
    @Override
    public void onProfessionListLoad(ArrayList<Profession> listProfession) {
        if (listProfession != null && !listProfession.isEmpty()) {
            ArrayList<CommonSpinnerItemModel> list = CommonSpinnerItemModel.convert(listProfession);
            adapterProfessionDropDown.setData(list);
            if (mUserInformation != null) {
                setSpinnerSelection();
            }
        }
    }

    /**
     * Searches the adapter for the item whose id equals profession_id, ignoring case. For example,
     * a profession_id of "7" that matches the item at index 3 calls setSelection(3). If no item
     * matches, or profession_id is empty, position stays -1 and the current selection is left
     * alone.
     */
    private void setSpinnerSelection() {
        int position = -1;
        for (int i = 0; i < adapterProfessionDropDown.getCount(); i++) {
            CommonSpinnerItemModel item = adapterProfessionDropDown.getList().get(i);
            if (!TextUtils.isEmpty(mUserInformation.profession_id)) {
                if (mUserInformation.profession_id.equalsIgnoreCase(item.id)) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            spnProfession.setSelection(position);
        }
    }

    /**
     * Looks up the selected item by spinner position, which assumes the adapter list and the
     * spinner rows share the same indexes.
     */
    private String getSelectedProfession() {
        CommonSpinnerItemModel item = adapterProfessionDropDown.getList().get(spnProfession.getSelectedItemPosition());
        return item.id;
    }


    /**
     * Returns "" when neither button is checked, which updateProfile treats as a missing gender.
     * The two strings match those setData compares against.
     */
    @NonNull
    private String getSelectedGender() {
        String userInputGender = "";
        switch (radioGroupGender.getCheckedRadioButtonId()) {
            case R.id.rbFemale:
                userInputGender = "Female";
                break;
            case R.id.rbMale:
                userInputGender = "Male";
                break;

        }
        return userInputGender;
    }

    /**
     * Marks the number unverified and shows Verify Now again; if the profile has not loaded, the
     * resulting exception is caught.
     */
    @Override
    public void onMobVerificationFailed(String mobileNumber) {
        try {
            mUserInformation.is_mobile_verified = false;
            evaluateMobileVerificationView(mUserInformation);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Storing the verified number lets the text watcher show the tick again whenever the field
     * text equals it.
     */
    @Override
    public void onMobVerificationSuccess(String mobileNumber) {
        try {
            mUserInformation.mobile_no = mobileNumber;
            mUserInformation.is_mobile_verified = true;
            evaluateMobileVerificationView(mUserInformation);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSocialLoginFailure(String errorMessage, int requestCode) {
        AndroidUtils.showToast(this, errorMessage);
    }


    /**
     * The parameters built by the social login manager are posted to the link endpoint; onResponse
     * then reads auth_id to decide which account to mark as linked.
     */
    @Override
    public void onSocialLoginSuccess(HashMap<String, String> postParams, int requestCode) {
        showLoader();
        String strUrl = ConfigData.getURL("URL_POST_SOCIAL_LOGIN").replace("{user_id}", UserInformationManager.getInstance().getUserID());
        NetworkUtils.startStringRequest(strUrl, "VOLLEY_TAG_URL_POST_SOCIAL_LOGIN", postParams, this);
    }

    /**
     * Shows a message chosen by tag; an unrecognised tag shows nothing. The loader is hidden in
     * every case, including for requests that never showed it.
     */
    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        if ("VOLLEY_TAG_URL_GET_USER_PROFILE_INFO".equalsIgnoreCase(tag)) {
            AndroidUtils.showToast(this, "Something went wrong.");
        } else if ("VOLLEY_TAG_URL_EDIT_PROFILE_PUT".equalsIgnoreCase(tag)) {
            AndroidUtils.showToast(this, "Something went wrong.");
        } else if ("VOLLEY_TAG_URL_POST_SOCIAL_LOGIN".equalsIgnoreCase(tag)) {
            AndroidUtils.showToast(this, "Something went wrong.");
        } else if ("VOLLEY_TAG_URL_PUT_PROFESSION_VISIBILITY".equalsIgnoreCase(tag)) {
            AndroidUtils.showToast(this, "Problem in updating profile Visibility.");
        } else if ("VOLLEY_TAG_URL_PUT_MOBILE_NUMBER_VISIBILITY".equalsIgnoreCase(tag)) {
            AndroidUtils.showToast(this, "Problem in updating Mobile Number Visibility.");
        }
        hideLoader();
    }


    @Override
    public void onResponse(String response, String tag) {
        // The shared success flag decides between the tag-specific handling and the generic
        // failure toast.
        NetworkPostResponse postResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (postResponse.success) {
            if ("VOLLEY_TAG_URL_GET_USER_PROFILE_INFO".equalsIgnoreCase(tag)) {
                // Keeps the parsed profile as shared state before filling the views.
                mUserInformation = UserInformationParser.parseAndGetData(response);
                setData(mUserInformation);
            } else if ("VOLLEY_TAG_URL_EDIT_PROFILE_PUT".equalsIgnoreCase(tag)) {
                AndroidUtils.showToast(this, postResponse.message);
                // A successful save opens the residential information screen for the "my home"
                // type.
                DrawerMenuHandler.startResidentialInfoActivity(UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_HOME, this);

                if (mUserInformation != null) {
                    // Keeps the local copy in step with the saved number so the text watcher
                    // compares against it; the verified flag is left as it was.
                    mUserInformation.mobile_no = AndroidUtils.getEditTextText(edtMobileNumber);
                }

                UserInformationParser.parseAndGetData(response);

            } else if ("VOLLEY_TAG_URL_POST_SOCIAL_LOGIN".equalsIgnoreCase(tag)) {
                // auth_id picks the linked network: 1 gives the Facebook design, 2 the Google
                // design and 3 the Twitter design, and the matching login button is disabled each
                // time. Any other value changes nothing but still shows the message.
                JSONObject jsonObject = AndroidUtils.createJsonObject(response);
                int authID = AndroidUtils.optInt(jsonObject, "auth_id");
                switch (authID) {
                    case 1:
                        setFbConnectedDesign();
                        mySocialLoginManager.disableLoginButton(Constants.REQUEST_CODE_FACEBOOK_SIGN_IN);
                        break;
                    case 2:
                        setgoogleConnectedDesign();
                        mySocialLoginManager.disableLoginButton(10002);
                        break;
                    case 3:
                        setTwitterConnectedDesign();
                        mySocialLoginManager.disableLoginButton(TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
                        break;
                }
                AndroidUtils.showToast(this, postResponse.message);
            } else if ("VOLLEY_TAG_URL_PUT_PROFESSION_VISIBILITY".equalsIgnoreCase(tag)) {
                JSONObject jsonObject = AndroidUtils.createJsonObject(response);
                String visibilityStatus = AndroidUtils.optString(jsonObject, "visibility_status");

                // Only a status of "1" counts as visible; any other value, including a missing
                // one, hides the field.
                boolean isVisible = "1".equalsIgnoreCase(visibilityStatus);
                mUserInformation.is_profession_visible = isVisible;

                if (!isVisible) {
                    enableDisabledViewHandlerProfession.disable();
                } else {
                    enableDisabledViewHandlerProfession.enable();
                }

            } else if ("VOLLEY_TAG_URL_PUT_MOBILE_NUMBER_VISIBILITY".equalsIgnoreCase(tag)) {
                JSONObject jsonObject = AndroidUtils.createJsonObject(response);
                String visibilityStatus = AndroidUtils.optString(jsonObject, "visibility_status");

                boolean isVisible = "1".equalsIgnoreCase(visibilityStatus);
                mUserInformation.is_mobile_visible = isVisible;

                if (!isVisible) {
                    enableDisabledViewHandlerMobile.disable();
                } else {
                    enableDisabledViewHandlerMobile.enable();
                }
            }
            // Every success branch falls through to here, so the loader is hidden once per reply.
            hideLoader();
        } else {
            String msg;
            // Falls back to a generic message when the server sends none.
            if (TextUtils.isEmpty(postResponse.message)) {
                msg = "Something went wrong.";
            } else {
                msg = postResponse.message;
            }
            AndroidUtils.showToast(this, msg);
            hideLoader();
        }
    }

    /**
     * Shows the verified tick only while the typed text equals the stored number and that number
     * is verified. For example, if "9876543210" is stored and verified, changing one digit brings
     * back Verify Now, and typing the digit back restores the tick. Empty text or an empty stored
     * number leaves the views as they are.
     */
    private void handelMobileNumberEdtTextChange() {
        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = "";
                if (s != null) {
                    text = s.toString();
                }

                if (!TextUtils.isEmpty(text)) {


                    try {
                        // Throws while mUserInformation is still null, for example when text is
                        // set before the profile loads; the catch below absorbs it.
                        String mobileNo = mUserInformation.mobile_no;
                        if (!TextUtils.isEmpty(mobileNo)) {
                            if (mobileNo.equalsIgnoreCase(text) && mUserInformation.is_mobile_verified) {
                                setUpMobViewVerified();
                            } else {
                                setUpMobViewNotVerified();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is forwarded to the image uploader; all other permission results
        // are left to the superclass call above.
        if (requestCode == 10005) {
            userProfileImageUpload.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }
}
