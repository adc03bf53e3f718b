/*
 * Holds the image, texts and button listener that AppThemePopUpHandler.setUp places in its dialog.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

import android.view.View;

public class AppThemePopUpItem {
    public int resIdMiddleImage;
    public String titleText, subText, clickText;
    public View.OnClickListener onClickListener;


}
