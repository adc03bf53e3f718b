/*
 * Shows one redeemable offer with its title, an HTML description in a WebView and a logo loaded by
 * Picasso. setUpView compares the user's points with the offer's minimum to decide whether the
 * bottom button redeems or opens the refer-a-friend screen. Redeeming sends the offer id and
 * handles its own Volley response, reporting the message and the new credit count to the host
 * through RedeemSuccessCallback before it dismisses. The Context passed in must implement that
 * callback. Views exist only after show triggers onCreate.
 */
package com.ixneto.raunakgroupmanager.referral.redeem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.referral.ActivityReferFriend;
import com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel.RedeemPointsModel;
import com.ixneto.raunakgroupmanager.referral.redeem.redeemmodel.UserReferralRedeemableDatum;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class RedeemDialog extends Dialog implements View.OnClickListener, IVolleyResponseListener {
    private final static String TAG = RedeemDialog.class.getSimpleName();
    private CustomTextView titleTextView, referRedeemTextView, notEnoughPtTextView;
    private RedeemSuccessCallback redeemSuccessCallback;
    private ImageView offerLogoImageView;
    private int totalPoints;
    private WebView webView;
    private UserReferralRedeemableDatum userReferralRedeemableDatum;
    /**
     * Set once in setUpView and read in onClick to choose the bottom button's action.
     */
    private boolean isRedeem;
    private LinearLayout bottomView;
    private RelativeLayout relativeLayoutProgressBar;

    RedeemDialog(@NonNull Context context, int totalPoints, UserReferralRedeemableDatum userReferralRedeemableDatum) {
        super(context, R.style.DialogCustomTheme);
        this.totalPoints = totalPoints;
        this.userReferralRedeemableDatum = userReferralRedeemableDatum;
        // Fails with ClassCastException if the context does not implement RedeemSuccessCallback.
        redeemSuccessCallback = (RedeemSuccessCallback) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomView:
                if (isRedeem) {
                    // Keeps the dialog open with its spinner until onResponse or onErrorResponse
                    // dismisses it.
                    redeemPointRequest();
                } else {
                    // Without enough points the button sends the user to ActivityReferFriend and
                    // closes the dialog.
                    getContext().startActivity(new Intent(getContext(), ActivityReferFriend.class));
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_redeem);
        initialize();
    }

    @Override
    public void onErrorResponse(VolleyError error, String volleyCallTag) {
        // The host is not notified on error, so its points header stays as it was.
        relativeLayoutProgressBar.setVisibility(View.GONE);
        AndroidUtils.showToast(getContext(), getContext().getString(R.string.err_msg));
        dismiss();
    }

    @Override
    public void onResponse(String responseStr, String volleyCallTag) {
        relativeLayoutProgressBar.setVisibility(View.GONE);
        processResponse(responseStr);
    }

    private void initialize() {
        initializeViews();
        setUpView();
        setListener();
    }

    private void initializeViews() {
        titleTextView = (CustomTextView) findViewById(R.id.titleTextView);
        referRedeemTextView = (CustomTextView) findViewById(R.id.referRedeemTextView);
        notEnoughPtTextView = (CustomTextView) findViewById(R.id.notEnoughPtTextView);
        offerLogoImageView = (ImageView) findViewById(R.id.offerLogoImageView);
        bottomView = (LinearLayout) findViewById(R.id.bottomView);
        relativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgressBar);
        webView = (WebView) findViewById(R.id.webView);
    }

    private void processResponse(String responseStr) {
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(responseStr);
        // Handles three outcomes, and every one ends in dismiss: if both the envelope and the
        // model succeed, the host shows the message and the new credits; if the envelope succeeds
        // but the model fails, a toast is shown; if the envelope fails, the host's popup shows the
        // server's message.
        if (networkPostResponse.success) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            RedeemPointsModel redeemModel = gson.fromJson(responseStr, RedeemPointsModel.class);
            if (redeemModel.getSuccess()) {
                redeemSuccessCallback.showRedeemSuccessDialog(redeemModel.getMsg());
                redeemSuccessCallback.setRemainingRedeemPts(redeemModel.getAvailableReferralCredits());
            } else {
                AndroidUtils.showToast(getContext(), getContext().getString(R.string.err_msg));
            }
        } else {
            redeemSuccessCallback.showRedeemSuccessDialog(networkPostResponse.message);
        }
        dismiss();
    }

    private void redeemPointRequest() {
        relativeLayoutProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // The offer is identified to the server only by its id, sent as the referral_redeemable_id
        // parameter; the URL is filled with the user ID like the list fetch.
        params.put("referral_redeemable_id", String.valueOf(userReferralRedeemableDatum.getId()));
        NetworkUtils.startStringRequest(String.format(ConfigData.getURL("URL_REDEEM_POINTS"), UserInformationManager.getInstance().getUserID()), "VOLLEY_TAG_REQUEST_URL_REDEEM_POINTS", params, this);
    }

    private void setListener() {
        bottomView.setOnClickListener(this);
    }

    private void setUpView() {
        titleTextView.setText(userReferralRedeemableDatum.getTitle());
        // An alpha of 1 out of 255 makes the WebView background almost fully transparent.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        AndroidUtils.loadWebViewDataWithBg(webView, userReferralRedeemableDatum.getDescription());
        // Applies to description text that sets no font size of its own.
        webView.getSettings().setDefaultFontSize(13);
        // fit waits until the ImageView is measured, then scales the logo to its bounds, cropping
        // from the center.
        Picasso.with(getContext()).load(userReferralRedeemableDatum.getMediaUrl()).fit().centerCrop().into(offerLogoImageView);
        // The comparison includes equality: with 500 points and a minimum of 500 the button
        // redeems; with 300 against 500 it shows refer-now and the not-enough-points text.
        if (totalPoints >= userReferralRedeemableDatum.getMinimumRedeemablePoints()) {
            notEnoughPtTextView.setVisibility(View.GONE);
            referRedeemTextView.setText(R.string.redeem_now);
            isRedeem = true;
        } else {
            isRedeem = false;
            referRedeemTextView.setText(R.string.refer_now);
            notEnoughPtTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host Context; it is called after a redeem to show the server's message
     * and refresh the displayed credit total.
     */
    public interface RedeemSuccessCallback {
        void showRedeemSuccessDialog
                (String msg);

        void setRemainingRedeemPts(int totalPoints);
    }
}
