/*
 * Builds one themed, non-cancelable dialog filled from an AppThemePopUpItem and lets callers show
 * it, dismiss it or hide parts of it. setUp must run first, since every other method uses the
 * dialog or the views it creates.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

public class AppThemePopUpHandler {

    private Dialog mDialogPasswordChangeSuccess;
    private ImageView imgPopUp;
    private TextView tvTitleText;


    public void dismiss() {
        mDialogPasswordChangeSuccess.dismiss();
    }

    /**
     * Acts on the view bound in setUp, so calling it earlier fails.
     */
    public void hideImage() {
        imgPopUp.setVisibility(View.GONE);
    }

    public void hideTitle() {
        tvTitleText.setVisibility(View.GONE);
    }

    public void setCancelable(boolean cancelable) {
        mDialogPasswordChangeSuccess.setCancelable(cancelable);
    }

    public void setUp(Activity activity, AppThemePopUpItem item) {
        // A new dialog is created on each call, so calling setUp again replaces the earlier dialog
        // and its views.
        mDialogPasswordChangeSuccess = new Dialog(activity, R.style.project_detail_popup);
        // requestWindowFeature has to come before setContentView, because Android refuses window
        // feature requests once content is set.
        mDialogPasswordChangeSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogPasswordChangeSuccess.setContentView(R.layout.auth_forget_password_new_pass_set_success_pop_up);
        // By default back presses and outside taps do not close it. setCancelable can change this
        // later.
        mDialogPasswordChangeSuccess.setCancelable(false);

        try {
            if (mDialogPasswordChangeSuccess.getWindow() != null) {
                // The transparent window background lets the layout's own shape show instead of
                // the default dialog frame.
                mDialogPasswordChangeSuccess.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imgPopUp = (ImageView) AndroidUtils.inflateAndReturnView(mDialogPasswordChangeSuccess, R.id.imgPopUp);
        tvTitleText = (TextView) AndroidUtils.inflateAndReturnView(mDialogPasswordChangeSuccess, R.id.tvTitleText);
        TextView tvSubText = (TextView) AndroidUtils.inflateAndReturnView(mDialogPasswordChangeSuccess, R.id.tvSubText);
        TextView tvClickText = (TextView) AndroidUtils.inflateAndReturnView(mDialogPasswordChangeSuccess, R.id.tvClickText);
        // Only this row receives the item's listener. The handler adds no dismiss action of its
        // own to the click.
        LinearLayout llLoginButton = (LinearLayout) mDialogPasswordChangeSuccess.findViewById(R.id.llLoginButton);

        ImageLoad.setImageResource(activity, item.resIdMiddleImage, imgPopUp);
        AndroidUtils.setText(tvTitleText, item.titleText);
        AndroidUtils.setText(tvSubText, item.subText);
        AndroidUtils.setText(tvClickText, item.clickText);
        AndroidUtils.setOnClickListener(llLoginButton, item.onClickListener);
    }

    public void show() {
        mDialogPasswordChangeSuccess.show();
    }

}
