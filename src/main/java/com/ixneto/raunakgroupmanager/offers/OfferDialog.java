/*
 * Displays one offer's title and HTML description in a custom dialog with a name, email and phone
 * form. The constructor only stores the offer and the listener; views are looked up and filled in
 * onCreate, so nothing view-related works before the dialog is shown. A valid submission is passed
 * to the listener, and then the dialog closes.
 */
package com.ixneto.raunakgroupmanager.offers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;

public class OfferDialog extends Dialog {
    @SuppressWarnings("unused")
    private static final String TAG = "OfferDialog";

    /**
     * Kept for the HTML navigation helper called in setUpView.
     */
    private Context context;
    private Offer offer;
    private WebView descTextView;
    private CustomTextView titleTextView;
    private RelativeLayout relativeLayoutProgressBar;
    private ValidationEditText edtName;
    private ValidationEditText edtEmail;
    private ValidationEditText edtPhone;
    private IOnUserInfoSubmitClickedListener listener;


    OfferDialog(Context context, Offer offer, IOnUserInfoSubmitClickedListener listener) {
        super(context, R.style.DialogCustomTheme);
        this.context = context;
        this.offer = offer;
        this.listener = listener;
    }

    private void initialize() {
        initializeViews();
        setUpView();
    }

    private void initializeViews() {
        titleTextView = (CustomTextView) findViewById(R.id.tv_offer_title);
        descTextView = (WebView) findViewById(R.id.wv_offer_desc);
        relativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgressBar);
        edtName = (ValidationEditText) findViewById(R.id.edtName);
        edtEmail = (ValidationEditText) findViewById(R.id.edtEmail);
        edtPhone = (ValidationEditText) findViewById(R.id.edtPhone);
        AndroidUtils.setOnClickListener(findViewById(R.id.tvSubmit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    // The user's interest in the offer, checked on the form, goes to the offers screen to be sent
    private void submit() {
        // The checks run in form order and stop at the first failure. With an empty name and a bad
        // email, only the name field is marked. The listener is called only when all three checks
        // pass.
        String name = AndroidUtils.getEditTextText(edtName);
        String email = AndroidUtils.getEditTextText(edtEmail);
        String phone = AndroidUtils.getEditTextText(edtPhone);
        if (TextUtils.isEmpty(name)) {
            edtName.error();
        } else if (!Utils.isValidEmail(email)) {
            edtEmail.error();
        } else if (!Utils.isValidMobile(phone)) {
            edtPhone.error();
        } else {
            // The int id is turned into text here, so an id of 7 reaches onPostUserInfo as "7".
            listener.onPostUserInfo(String.valueOf(offer.getOfferId()), name, email, phone);
            dismiss();
        }
    }

    private void setUpView() {
        titleTextView.setText(offer.getOfferTitle());
        // An alpha of 1 out of 255 makes the WebView background almost fully transparent.
        descTextView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        descTextView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        descTextView.getSettings().setDefaultFontSize(12);
        AndroidUtils.handleHtmlStringForURLNavigation(context, descTextView, offer.getOfferDescription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.offer_dialog);
        // Must run after setContentView, because every findViewById in initializeViews looks
        // inside that layout.
        initialize();
    }
}
