package com.ixneto.raunakgroupmanager.offers;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixneto.raunakgroupmanager.about.InfoScreens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends InfoScreens {

    @Test
    public void offersFillThePagerAndAnOfferOpensItsDetails() throws Exception {
        app.start(ActivityOffers.class);
        ViewPager pager = (ViewPager) app.view("offer_view_pager");
        app.waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, ((TabLayout) app.view("offer_tab_layout")).getTabCount());

        app.click("iv_offer");
        assertEquals("Festive offer at Raunak City", app.text("tv_offer_title"));
        assertTrue(shadowOf((WebView) app.view("wv_offer_desc")).getLastLoadDataWithBaseURL().data
                .contains("No stamp duty"));
    }
}
