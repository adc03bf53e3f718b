/*
 * Robolectric tests drive the sign-in screen against a stub backend server. Each test starts the
 * server, loads the configuration, opens ActivitySignIn through an AppDriver, and then acts only
 * through view ids, as a user would. Helpers submit credentials, imitate a cold start by going
 * back through the splash, and answer the external login that a provider button launches. Teardown
 * clears the config URL property and stops the server, so every test begins from its own fresh
 * backend.
 */
package com.ixneto.raunakgroupmanager.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneto.raunakgroupmanager.ActivitySplash;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Started in every setUp and stopped in tearDown; tests also lock on it to hold back the
     * backend's answers.
     */
    private BackendServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Runs after the server is up and before the screen starts, so the screen opens with the
        // configuration already in place.
        Backend.loadConfig();
        app = new AppDriver();
        app.start(ActivitySignIn.class);
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so no later test inherits this test's configuration
        // address.
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    private void signIn(String email, String password) {
        app.type("edtUsername", email);
        app.type("edtPassword", password);
        app.click("rrSubmit");
    }

    /** As Android starts the app again: the Application restores the kept user, then the splash routes. */
    private void restart() throws Exception {
        // The kept user must be restored before the splash starts, because the splash's routing
        // depends on it.
        UserInformationManager.getInstance().setUp();
        app.start(ActivitySplash.class);
        // Returns only once the splash has handed over, so callers can then check app.current()
        // for the screen the routing chose.
        app.waitFor(() -> !(app.current() instanceof ActivitySplash));
    }

    /** Clicks a provider's button, then answers the login it started, as the provider's app would. */
    static void signInWith(AppDriver app, String button, Intent answer) {
        // The result must go to the screen that launched the login, so that screen is captured
        // before the click can move the driver on.
        Activity screen = app.current();
        app.click(button);
        // The click's launch is the last outside intent, and removing it keeps the list for later
        // checks. A null answer becomes RESULT_CANCELED; any intent is returned as RESULT_OK
        // carrying its extras.
        shadowOf(screen).receiveResult(app.outsideIntents.remove(app.outsideIntents.size() - 1),
                answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        // Lets the screen process the delivered result before the caller checks anything.
        app.settle();
    }

    @Test
    public void signInOpensTheDashboardAndTheNextStartGoesStraightThere() throws Exception {
        signIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD);
        app.waitForScreen(ActivityAdminDashBoard.class);
        // Waiting for the drawer's name shows that the user's details have loaded before the
        // restart checks where a cold start lands.
        app.waitFor(() -> app.text("tvDrawerUserName").equals("Anil Deshmukh"));
        restart();
        assertTrue(app.describe(), app.current() instanceof ActivityAdminDashBoard);
    }

    @Test
    public void theFormRefusesAnInvalidEmailAndAnEmptyPasswordAndTheServerAWrongOne() throws Exception {
        // "manager@" fails the local email check, so the server is never called.
        signIn("manager@", "manager123");
        assertEquals("Invalid Email", ((EditText) app.view("edtUsername")).getError().toString());
        signIn(Backend.MANAGER_EMAIL, "");
        assertEquals("Invalid Password", ((EditText) app.view("edtPassword")).getError().toString());
        // A progress bar that stayed hidden shows that neither refused submit reached the backend.
        assertFalse(app.view("rlSignInProgressBar").isShown());

        // A well-formed but wrong password is refused by the server, and no user is kept.
        signIn(Backend.MANAGER_EMAIL, "manager124");
        app.waitFor(() -> app.text("tvErrorMsg").equals("Invalid email or password."));
        assertFalse(UserInformationManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void aSignInAnsweredAfterThePauseOfTheScreenStillOpensTheDashboard() throws Exception {
        synchronized (server) { // the backend answers once the screen is back
            signIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD);
            app.pauseAndResume();
        }
        app.waitForScreen(ActivityAdminDashBoard.class);
    }

    @Test
    public void backPressedTwiceLeaves() {
        // The first back only warns, and the screen stays. The second back finishes it, so no
        // activity is current.
        app.back();
        assertTrue(app.shows("Press Again to Exit"));
        assertTrue(app.current() instanceof ActivitySignIn);
        app.back();
        assertNull(app.current());
    }

    @Test
    public void signOutFromTheDrawerReturnsToSignInAndTheNextStartShowsIt() throws Exception {
        signIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD);
        app.waitForScreen(ActivityAdminDashBoard.class);
        app.click("imgDrawerLogo");
        app.click("tvLogOut");
        app.waitForScreen(ActivitySignIn.class);
        restart();
        assertTrue(app.describe(), app.current() instanceof ActivitySignIn);
    }

    @Test
    public void googleAndTwitterSignTheLinkedAccountIn() throws Exception {
        signInWith(app, "imgGoogle", new Intent().putExtra("id", "g-anil-101").putExtra("email", Backend.MANAGER_EMAIL));
        app.waitForScreen(ActivityAdminDashBoard.class);

        // Signing out between the two providers brings the second login back to the sign-in
        // screen, starting from no kept user.
        UserInformationManager.getInstance().logoutOpenSignInPage(app.current());
        app.waitForScreen(ActivitySignIn.class);
        signInWith(app, "imgTwitter", new Intent().putExtra("user_id", 7001L).putExtra("screen_name", "anil")
                .putExtra("email", Backend.MANAGER_EMAIL));
        app.waitForScreen(ActivityAdminDashBoard.class);
    }

    @Test
    public void anUnlinkedFacebookAccountIsRefusedAndACancelledGoogleSignInSaysSo() throws Exception {
        // The Facebook answer is valid, but its id is linked to no account, so the backend refuses
        // it.
        signInWith(app, "imgFb", new Intent().putExtra("access_token", "t").putExtra("user_id", "fb-555"));
        app.waitFor(() -> app.text("tvErrorMsg").equals("No account is linked with this login."));
        // A null answer cancels the Google login, which shows a toast and leaves the user on the
        // sign-in screen.
        signInWith(app, "imgGoogle", null);
        assertTrue(app.shows("last toast: Google Signin Failed"));
        assertTrue(app.current() instanceof ActivitySignIn);
    }
}
