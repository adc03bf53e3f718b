/*
 * Checks the news list and its detail screen against the backend data set up by InfoScreens, which
 * also provides the app driver. The list shows each item's age in relative words, and clicking an
 * item opens details with the same age format, a two-page image pager and an HTML description.
 */
package com.ixneto.raunakgroupmanager.news;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixneto.raunakgroupmanager.about.InfoScreens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends InfoScreens {

    /**
     * Matches relative ages such as "3 days ago" or "1 hour ago"; "s?" accepts both the singular
     * and the plural unit.
     */
    private static final String AGO = "\\d+ (year|month|week|day|hour|minute)s? ago";

    @Test
    public void newsIsListedWithItsAgeAndAnItemOpensItsDetails() throws Exception {
        app.start(NewsActivity.class);
        app.waitForText("New clubhouse opens at Raunak City");
        assertTrue(app.text("tv_time_ago"), app.text("tv_time_ago").matches(AGO));

        app.click("rl_of_news");
        app.waitForScreen(NewsDetailActivity.class);
        assertEquals("Raunak City Tower B gets its occupancy certificate", app.text("tv_headline"));
        assertTrue(app.text("tv_news_time").matches(AGO));
        assertEquals(2, ((ViewPager) app.view("news_view_pager")).getAdapter().getCount());
        // The description is loaded into the WebView as data, so the check reads it through the
        // shadow's last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) app.view("wv_news_description")).getLastLoadDataWithBaseURL().data
                .contains("Families move in"));
    }
}
