/*
 * Callbacks a home pager page uses to report a slide-button tap or a page tap, with that page's
 * position.
 */
package com.ixneto.raunakgroupmanager.home;

public interface IOnHomePagerItemClicked {
    void onSlideButtonClicked(int position);

    void onItemClicked(int position);
}
