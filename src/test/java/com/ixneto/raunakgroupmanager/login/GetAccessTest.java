package com.ixneto.raunakgroupmanager.login;

import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.login.get_access.ActivityGetAccess;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetAccessTest {

    private BackendServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loadConfig();
        app = new AppDriver();
        app.start(ActivitySignIn.class);
        app.click("llClickhereGetUserNamePass");
        app.waitForScreen(ActivityGetAccess.class);
        app.waitFor(() -> spinner("spnProjectList").getCount() == 2);
        app.type("edtFirstName", "Meera");
        app.type("edtLastName", "Joshi");
        app.type("edtMobileNumber", "9820055555");
        app.type("edtEmail", "meera@example.com");
        app.type("edtFlat", "B-101");
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    private Spinner spinner(String id) {
        return (Spinner) app.view(id);
    }

    private void choose(String id, int position) {
        spinner(id).setSelection(position);
        app.settle();
    }

    private JsonArray requests() {
        return server.getData().getAsJsonArray("access_requests");
    }

    @Test
    public void theRequestForABuildingIsSentAndKept() throws Exception {
        choose("spnProjectList", 1);
        assertEquals(3, spinner("spnBuildingList").getCount());
        choose("spnBuildingList", 2);
        app.click("llSubmit");
        app.waitFor(() -> app.describe().contains("Awesome!"));

        assertEquals("Thank you! Your request has been sent.", app.text("tvMsg"));
        JsonObject kept = requests().get(0).getAsJsonObject();
        assertEquals("22", kept.get("building_id").getAsString());
        assertEquals("B-101", kept.get("flat").getAsString());
        assertEquals("Meera", kept.get("first_name").getAsString());
    }

    @Test
    public void aMissingBuildingOrNameIsRefusedOnTheForm() {
        choose("spnProjectList", 1);
        app.click("llSubmit");
        assertFalse(app.view("rlGetAccessProgressBar").isShown());
        app.type("edtFirstName", "");
        choose("spnBuildingList", 1);
        app.click("llSubmit");

        assertTrue(app.view("edtFirstName").hasFocus());
        assertFalse(app.view("rlGetAccessProgressBar").isShown());
    }
}
