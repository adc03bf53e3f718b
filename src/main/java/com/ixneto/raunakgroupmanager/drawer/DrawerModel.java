package com.ixneto.raunakgroupmanager.drawer;

import android.view.View;

/**
 * One drawer row. The package-private fields are set only within this package.
 */
public class DrawerModel {
    String title;
    boolean selected;
    View.OnClickListener clickListener;

    // 100001 is a regular menu row, 100002 a divider
    int viewType = 100001;
}
