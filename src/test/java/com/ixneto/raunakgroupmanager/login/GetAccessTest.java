/*
 * Checks the access request form reached from sign-in. A resident picks a project and a building,
 * and the request goes to the backend, which keeps it in access_requests. setUp fills name,
 * mobile, email and flat. Each test then chooses the project and building, blanks a field, or
 * stops the backend.
 */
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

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

    /**
     * The backend's stored requests, read after a submit to check what arrived.
     */
    private JsonArray requests() {
        return server.getData().getAsJsonArray("access_requests");
    }

    @Test
    public void theRequestForABuildingIsSentAndKept() throws Exception {
        app.select("spnProjectList", "Raunak City");
        // Choosing a project fills the building spinner, which then holds three items.
        assertEquals(3, ((Spinner) app.view("spnBuildingList")).getCount());
        app.select("spnBuildingList", "Tower B");
        app.click("llSubmit");
        app.waitForText("Awesome!");

        assertEquals("Thank you! Your request has been sent.", app.text("tvMsg"));
        JsonObject kept = requests().get(0).getAsJsonObject();
        // The request carries the chosen building's id, not its name.
        assertEquals("22", kept.get("building_id").getAsString());
        assertEquals("B-101", kept.get("flat").getAsString());
        assertEquals("Meera", kept.get("first_name").getAsString());
    }

    @Test
    public void aMissingBuildingOrNameIsRefusedOnTheForm() throws Exception {
        app.select("spnProjectList", "Raunak City");
        app.click("llSubmit");
        // With no building picked, the submit starts no request, so the progress bar never shows.
        assertFalse(app.view("rlGetAccessProgressBar").isShown());
        app.type("edtFirstName", "");
        app.select("spnBuildingList", "Tower A");
        app.click("llSubmit");

        // A blank first name is refused by moving focus to that field.
        assertTrue(app.view("edtFirstName").hasFocus());
        app.type("edtFirstName", "Meera");
        app.click("llSubmit");
        app.waitForText("Awesome!");
        // Exactly one POST arrived, so both refused submits stayed on the device.
        assertEquals(1, Collections.frequency(server.received, "POST /api/access/request"));
    }

    @Test
    public void aRequestTheBackendNeverGotSaysSoAndKeepsTheForm() throws Exception {
        app.select("spnProjectList", "Raunak City");
        app.select("spnBuildingList", "Tower B");
        // The backend is stopped before submitting, so the request cannot arrive.
        server.stop();
        app.click("llSubmit");
        app.waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.view("rlGetAccessProgressBar").isShown());
        // The form stays usable, so the user can send again.
        assertTrue(app.view("llSubmit").isShown());
    }
}
