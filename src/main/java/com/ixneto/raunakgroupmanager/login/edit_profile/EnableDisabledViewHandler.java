/*
 * Keeps one on/off flag per handler and shows the image that matches it, tagging every request
 * with the view id it was built with.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;

// A visibility switch: a click asks the listener to enable or disable the view; enable()/disable() then show the new state
public class EnableDisabledViewHandler {

    private IOnEnabledDisabledViewClicked iOnEnabledDisabledViewClicked;
    private int viewID;
    private ImageView imgEnabled;
    private ImageView imgDisabled;
    private boolean isEnabled;

    public EnableDisabledViewHandler(Object object, int viewID, RelativeLayout rlContainer, ImageView imgEnabled, ImageView imgDisabled, boolean isEnabled) {
        // The object must implement IOnEnabledDisabledViewClicked; otherwise this cast throws
        // ClassCastException.
        this.iOnEnabledDisabledViewClicked = (IOnEnabledDisabledViewClicked) object;
        this.viewID = viewID;
        this.imgEnabled = imgEnabled;
        this.imgDisabled = imgDisabled;
        // The parameter shares the field's name. The field stays false until this call sets it and
        // shows the matching image.
        handleVisibility(isEnabled);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the request is the opposite of what the images
                // show now.
                if (EnableDisabledViewHandler.this.isEnabled) {
                    iOnEnabledDisabledViewClicked.onViewDisabled(EnableDisabledViewHandler.this.viewID);
                } else {
                    iOnEnabledDisabledViewClicked.onViewEnabled(EnableDisabledViewHandler.this.viewID);
                }
            }
        };
        AndroidUtils.setOnClickListener(rlContainer, listener);
    }

    public void disable() {
        isEnabled = false;
        AndroidUtils.goneView(imgEnabled);
        AndroidUtils.showView(imgDisabled);
    }

    public void enable() {
        isEnabled = true;
        AndroidUtils.showView(imgEnabled);
        AndroidUtils.goneView(imgDisabled);
    }

    /**
     * Same as calling enable or disable directly.
     */
    public void handleVisibility(boolean isVisible) {
        if (isVisible) {
            enable();
        } else {
            disable();
        }
    }
}
