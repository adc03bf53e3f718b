/*
 * Row model for AdapterProjectDetailPopUp: label, icon, highlight flag, click action.
 */
package com.ixneto.raunakgroupmanager.project_detail;

import android.view.View;

public class PopUpItem {
    boolean selected;
    View.OnClickListener onClickListener;
    int imageResource;
    String text;
}
