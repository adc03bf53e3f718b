/*
 * Checks the About screen, with a running backend and loaded config supplied by InfoScreens. One
 * test looks at its web content, achievement figures, two-card pager and image. The other leaves
 * and returns to the screen while it is still loading and checks that the content still appears.
 */
package com.ixneto.raunakgroupmanager.about;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends InfoScreens {

    @Test
    public void aboutPageShowsItsContentAchievementsAndCards() throws Exception {
        app.start(ActivityAbout.class);
        app.waitForText("Our achievements");
        assertEquals(View.VISIBLE, app.view("llAboutInfoContainer").getVisibility());
        assertTrue(shadowOf((WebView) app.view("tvInfoWeb")).getLastLoadDataWithBaseURL().data
                .contains("built homes in Thane since 1980"));
        assertEquals("45+", app.text("tvAchivementNum1"));
        assertEquals("Happy families", app.text("tvAchivementName2"));

        assertEquals(2, ((ViewPager) app.view("viewPager")).getAdapter().getCount());
        assertEquals("Vision", app.text("titleTextView"));
        // Picasso hands a loaded image to the view after a short delay on the main thread's clock
        app.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) app.view("iv_contact_us")).getDrawable() != null;
        });
    }

    @Test
    public void aboutPageLeftAndReturnedToWhileLoadingStillLoads() throws Exception {
        synchronized (server) { // the backend answers once the screen is back
            app.start(ActivityAbout.class);
            app.pauseAndResume();
        }
        // Once the progress bar is hidden, the answer that arrived after the resume has been
        // applied, and the content container must be visible.
        app.waitFor(() -> !app.view("rlProgressbar").isShown());
        assertEquals(View.VISIBLE, app.view("llAboutInfoContainer").getVisibility());
    }
}
