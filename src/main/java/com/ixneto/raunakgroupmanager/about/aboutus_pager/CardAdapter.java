/*
 * Lets a card transformer read each page's card view, the base elevation and the page count.
 */
package com.ixneto.raunakgroupmanager.about.aboutus_pager;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
