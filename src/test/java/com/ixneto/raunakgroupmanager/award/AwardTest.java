package com.ixneto.raunakgroupmanager.award;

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
}
