package com.ixneto.raunakgroupmanager.offers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;

public class OfferDialog extends Dialog {
    @SuppressWarnings("unused")
    private static final String TAG = "OfferDialog";

    private Context context;
    private Offer offer;
    private WebView descTextView;
    private CustomTextView titleTextView;
    private RelativeLayout relativeLayoutProgressBar;


    OfferDialog(Context context, Offer offer) {
        super(context, R.style.DialogCustomTheme);
        this.context = context;
        this.offer = offer;
    }

    private void initialize() {
        initializeViews();
        setUpView();
    }

    private void initializeViews() {
        titleTextView = (CustomTextView) findViewById(R.id.tv_offer_title);
        descTextView = (WebView) findViewById(R.id.wv_offer_desc);
        relativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgressBar);
    }

    private void setUpView() {
        titleTextView.setText(offer.getOfferTitle());
        descTextView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        descTextView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        descTextView.getSettings().setDefaultFontSize(12);
        AndroidUtils.handleHtmlStringForURLNavigation(context, descTextView, offer.getOfferDescription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.offer_dialog);
        initialize();
    }
}
