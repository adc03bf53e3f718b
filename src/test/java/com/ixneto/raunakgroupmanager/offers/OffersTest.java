/*
 * Tests the offers screen, fed by the backend data that InfoScreens prepares. Offers arrive
 * asynchronously into a pager whose tab layout must match it. Clicking an offer's image shows its
 * title and HTML description, and its interest form checks its fields on the device before
 * anything is sent. Only a valid submission ends up stored by the backend under "offer_interests".
 */
package com.ixneto.raunakgroupmanager.offers;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixneto.raunakgroupmanager.about.InfoScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends InfoScreens {

    @Test
    public void offersFillThePagerAndAnOfferOpensItsDetails() throws Exception {
        app.start(ActivityOffers.class);
        ViewPager pager = (ViewPager) app.view("offer_view_pager");
        // Offers load asynchronously. The pager is looked up once, but its adapter is read again
        // on each poll until two offers are present.
        app.waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, ((TabLayout) app.view("offer_tab_layout")).getTabCount());

        app.click("iv_offer");
        assertEquals("Festive offer at Raunak City", app.text("tv_offer_title"));
        assertTrue(shadowOf((WebView) app.view("wv_offer_desc")).getLastLoadDataWithBaseURL().data
                .contains("No stamp duty"));
    }

    @Test
    public void interestIsCheckedOnTheFormThenKeptByTheBackend() throws Exception {
        app.start(ActivityOffers.class);
        app.waitFor(() -> ((ViewPager) app.view("offer_view_pager")).getAdapter().getCount() == 2);
        app.click("iv_offer");
        app.type("edtName", "Kiran Rao");
        // Refused on the device: the assertions below expect focus back on the email field and
        // nothing stored by the backend.
        app.type("edtEmail", "kiran@example");
        app.type("edtPhone", "9820077777");
        app.click("tvSubmit");
        assertTrue(app.view("edtEmail").hasFocus());
        assertEquals(0, kept("offer_interests"));

        // Only the email is corrected. Name and phone keep the values typed before, so this second
        // submit is accepted.
        app.type("edtEmail", "kiran@example.com");
        app.click("tvSubmit");
        app.waitFor(() -> "Thank you for your interest. We will get in touch with you soon."
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Reads the stored interest straight from the stub's data, so the test checks what the
        // backend kept, not what the screen shows.
        assertEquals("Kiran Rao", server.getData().getAsJsonArray("offer_interests").get(0)
                .getAsJsonObject().get("name").getAsString());
    }
}
