/*
 * Plain data for one entry: label, icon resource id and click listener.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import android.view.View;

public class ResidentialPropertyItem {

    public String name;
    public int iconResId;
    public View.OnClickListener onClickListener;
}
