package com.ixneto.raunakgroupmanager;

import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private BackendServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The server's data is changed before any screen starts, so the config the splash fetches
        // already carries the newer version code.
        server.getData().getAsJsonObject("config").addProperty("CURRENT_APP_VERSION_CODE", "5");
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    private void startSplash() throws Exception {
        app.start(ActivitySplash.class);
        app.waitForText("A new version of Raunak Group Manager is available.");
    }

    @Test
    public void aNewerVersionAsksToUpdateAndSkipGoesOn() throws Exception {
        startSplash();
        app.click("cancelTextView");
        app.waitForScreen(ActivitySignIn.class);
        // Skipping the update opens nothing outside the app.
        assertTrue(app.outsideIntents.isEmpty());
    }

    @Test
    public void theNextScreenIsStartedOnTheMainThreadOnceTheSplashTimeIsUp() throws Exception {
        startSplash();
        ActivitySplash splash = (ActivitySplash) app.current();
        // performClick does not idle the main looper, so whatever the skip schedules can only run
        // the next time the looper runs.
        app.view("cancelTextView").performClick();
        Thread.sleep(2500); // past the splash time, while the main thread runs nothing
        assertFalse(splash.isFinishing());
        // Nothing has been started yet, showing that the next screen waits for the main thread
        // rather than being started from another thread.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        app.waitForScreen(ActivitySignIn.class);
    }

    @Test
    public void aForcedUpdateCannotBeSkippedAndUpdateOpensTheStore() throws Exception {
        // The forced-update flag is served as the string "true".
        server.getData().getAsJsonObject("config").addProperty("IS_FORCE_UPDATE", "true");
        startSplash();
        assertFalse(app.view("cancelTextView").isShown());
        app.click("updateTextView");

        assertEquals("market://details?id=com.ixneto.raunakgroupmanager", app.outsideIntents.get(0).getDataString());
        // Update sends the store intent out of the app, and no app screen is left open.
        assertNull(app.current());
    }

    @Test
    public void aConfigThatCannotBeLoadedShowsTheConnectionMessage() throws Exception {
        // A loopback URL on port 1, where the request is expected to fail to connect.
        System.setProperty("raunakgroupmanager.config.url", "http://127.0.0.1:1/config.json");
        app.start(ActivitySplash.class);
        app.waitForText("Unable to load data. Please try again.");
        // On failure the splash stays and shows the message instead of moving on.
        assertTrue(app.current() instanceof ActivitySplash);
    }

    @Test
    public void aConfigServerThatNeverAnswersShowsTheMessageInTime() throws Exception {
        // The socket accepts the connection but never replies, so the message can only come from
        // the request timing out; try-with-resources closes it afterwards.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // takes the connection, never answers
            System.setProperty("raunakgroupmanager.config.url", "http://127.0.0.1:" + silent.getLocalPort() + "/config.json");
            app.start(ActivitySplash.class);
            app.waitForText("Unable to load data. Please try again.");
        }
    }
}
