package com.ixneto.raunakgroupmanager.award;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.about.InfoScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
        ActivityController<ActivityAward> screen;
        synchronized (server) { // the backend answers once the screen is back
            screen = Robolectric.buildActivity(ActivityAward.class).setup();
            screen.pause().stop().restart().resume();
        }
        Backend.await(() -> ((RecyclerView) screen.get().findViewById(R.id.rvAwards)).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, screen.get().findViewById(R.id.rlProgressBar).getVisibility());
    }
}
