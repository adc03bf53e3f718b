package com.ixneto.raunakgroupmanager;

import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    @Test
    public void splashLoadsTheConfigThenSignInOpensTheDashboard() throws Exception {
        AppDriver app = new AppDriver();
        app.start(ActivitySplash.class);
        app.waitForScreen(ActivitySignIn.class);

        // These are the seeded manager credentials, the same ones as Backend.MANAGER_EMAIL and
        // MANAGER_PASSWORD.
        app.type("edtUsername", "manager@raunakgroup.example");
        app.type("edtPassword", "manager123");
        app.click("rrSubmit");
        app.waitForScreen(ActivityAdminDashBoard.class);
        // Waiting for the second building's text ensures the building list has loaded before
        // anything is checked.
        app.waitForText("Tower B, Raunak City");

        // describe is passed as the failure message, so a failing run prints the screen.
        assertTrue(app.describe(), app.shows("Tower A, Raunak City"));
        assertEquals("2", app.text("issueCount"));
    }
}
