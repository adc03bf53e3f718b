/*
 * Robolectric checks of the awards list: a listed award opens a details screen with its name, date
 * and description. A list whose backend reply comes only after the screen has been paused and
 * resumed must still fill and hide its spinner.
 */
package com.ixneto.raunakgroupmanager.award;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneto.raunakgroupmanager.about.InfoScreens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AwardTest extends InfoScreens {

    @Test
    public void awardsAreListedAndAnAwardOpensItsDetails() throws Exception {
        app.start(ActivityAward.class);
        app.waitForText("Developer of the Year");

        app.click("llAwardContainer");
        app.waitForScreen(ActivityAwardDetails.class);
        assertEquals("Best Residential Project, Thane", app.text("tvAwardName"));
        assertEquals("15 Mar 2025", app.text("tvAwardDate"));
        assertEquals("Raunak City won the realty award for its township.", app.text("tvAwardDesc"));
    }

    @Test
    public void awardsLeftAndReturnedToWhileLoadingStillLoad() throws Exception {
        synchronized (server) { // the backend answers once the screen is back
            app.start(ActivityAward.class);
            app.pauseAndResume();
        }
        // Waits outside the lock, where the late reply can arrive. Two rows and a hidden progress
        // bar show that the answer still reached the resumed screen.
        app.waitFor(() -> ((RecyclerView) app.view("rvAwards")).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, app.view("rlProgressBar").getVisibility());
    }
}
