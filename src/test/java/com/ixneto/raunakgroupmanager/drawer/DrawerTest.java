/*
 * Checks the side drawer shared by drawer screens, for a signed-in manager and for a guest, plus
 * the home pager. Each test starts a screen and opens the drawer with its logo. It reads each menu
 * through entries() and clicks entries through clickClosesDrawer(), which reports whether the
 * drawer shut before the next screen is awaited. The backend is started and configured before each
 * test and stopped after it, with the config URL property cleared.
 */
package com.ixneto.raunakgroupmanager.drawer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.award.ActivityAdminProjectOption;
import com.ixneto.raunakgroupmanager.emicalc.ActivityEmiCalculator;
import com.ixneto.raunakgroupmanager.home.ActivityHome;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.news.NewsActivity;
import com.ixneto.raunakgroupmanager.project_list.ActivityProjectList;
import com.ixneto.raunakgroupmanager.user_notification.ActivityNotification;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user.ActivityCreateIssueBehalfOfUser;
import com.ixneto.raunakgroupmanager.version.ActivityVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private BackendServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loadConfig();
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so clearing this one keeps a later test from
        // reading this test's URL.
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** The entries of one of the drawer's lists, the selected one marked "*". */
    private List<String> entries(String list) {
        List<String> labels = new ArrayList<>();
        ViewGroup menu = (ViewGroup) app.view(list);
        // The selected entry is told apart only by its background colour, compared with this
        // resource.
        int selected = app.current().getResources().getColor(R.color.drawer_selected_item_bg);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.tvLabel);
            if (label == null) continue; // a divider
            // The cast assumes that every labelled row has a plain colour background.
            boolean marked = ((ColorDrawable) menu.getChildAt(i).getBackground()).getColor() == selected;
            labels.add(label.getText() + (marked ? "*" : ""));
        }
        return labels;
    }

    /** Clicks the entry and tells whether the drawer it was in has closed. */
    private boolean clickClosesDrawer(String list, String label) {
        // The screen is taken before the click, since the click may start another screen and
        // app.current() would then return that one.
        DrawerActivity screen = (DrawerActivity) app.current();
        ((View) app.withText(app.view(list), label).getParent()).performClick();
        app.settle();
        return !screen.mDuoDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void theManagersDrawerListsTheirBuildingsAndMenuWhoseEntriesOpenTheirScreens() throws Exception {
        Backend.signInAsManager();
        app.start(ActivityAdminDashBoard.class);
        app.waitFor(() -> app.view("rlProgressBar").getVisibility() == View.GONE);
        app.click("imgDrawerLogo");
        assertEquals("Anil Deshmukh", app.text("tvDrawerUserName"));
        // While the dashboard is shown, no building entry is marked selected.
        assertEquals(Arrays.asList("Tower A, Raunak City", "Tower B, Raunak City"), entries("rvBuildingMenu"));
        // On the dashboard, the first main entry is the one marked selected.
        assertEquals(Arrays.asList("Dashboard*", "My Home", "My Building", "My Society", "Refer a Friend",
                "Notifications", "Notice", "Update", "Grievance", "Committee Member", "Projects", "Favourites",
                "Offers", "Schedule a Site Visit", "EMI Calculator", "Awards", "News", "About Us", "Contact Us"),
                entries("rvMainMenu"));
        assertTrue(clickClosesDrawer("rvMainMenu", "Notifications"));
        app.waitForScreen(ActivityNotification.class);
        app.back();

        // The earlier entry click closed the drawer, so it is opened again.
        app.click("imgDrawerLogo");
        assertTrue(clickClosesDrawer("rvBuildingMenu", "Tower B, Raunak City"));
        app.waitForScreen(ActivityAdminProjectOption.class);
        app.waitForText("Committee Member");
        app.click("imgDrawerLogo");
        // After the second building is chosen, its entry carries the selection mark.
        assertEquals(Arrays.asList("Tower A, Raunak City", "Tower B, Raunak City*"), entries("rvBuildingMenu"));

        DrawerActivity option = (DrawerActivity) app.current();
        // Clicking a screen control while the drawer is open also shuts the drawer as the next
        // screen opens.
        app.click("rlCreateIssue");
        assertFalse(option.mDuoDrawerLayout.isDrawerOpen(GravityCompat.START));
        app.waitForScreen(ActivityCreateIssueBehalfOfUser.class);
    }

    @Test
    public void aGuestGetsTheGuestListWhoseEntriesOpenTheirScreens() throws Exception {
        app.start(ActivityEmiCalculator.class);
        app.click("imgDrawerLogo");
        // A guest's list lacks the signed-in entries and marks the screen it was opened from.
        assertEquals(Arrays.asList("Home", "Projects", "Favourites", "Offers", "Schedule a Site Visit",
                "EMI Calculator*", "Awards", "News", "About Us", "Contact Us"), entries("rvMainMenu"));
        assertTrue(clickClosesDrawer("rvMainMenu", "News"));
        app.waitForScreen(NewsActivity.class);
        app.back();

        app.click("imgDrawerLogo");
        app.click("imgShare");
        // The share click sends a chooser out of the app. The shared text sits in the intent the
        // chooser wraps under EXTRA_INTENT.
        String shared = app.outsideIntents.get(0).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith("details?id=com.ixneto.raunakgroupmanager"));
        app.click("tvVersion");
        app.waitForScreen(ActivityVersion.class);
        assertEquals("VERSION 1.0", app.text("tv_version_name"));
        app.back();

        app.click("imgDrawerLogo");
        assertTrue(clickClosesDrawer("rvMainMenu", "Home"));
        app.waitForScreen(ActivityHome.class);
    }

    @Test
    public void homePagesLeadNewUsersToTheProjectsAndExistingUsersToSignIn() throws Exception {
        app.start(ActivityHome.class);
        assertEquals("New User", app.text("tvUserType"));
        app.click("rlHomePagerItemContainer");
        app.waitForScreen(ActivityProjectList.class);
        app.back();

        app.click("imgButtonRightSide");
        assertEquals("Existing User", app.text("tvUserType"));
        View picture = app.view("customView"); // the existing user's picture, drawn whole
        // Drawing the view into a bitmap of its own size lets Robolectric's canvas record the
        // drawing calls.
        Canvas canvas = new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888));
        picture.draw(canvas);
        String drawn = shadowOf(canvas).getDescription();
        // The last drawing call must scale the existing-user image to the view's full width and
        // height.
        assertTrue(drawn, drawn.endsWith("home_screen_existing_user scaled to " + picture.getWidth() + " x " + picture.getHeight()));
        app.click("tvUserType");
        app.waitForScreen(ActivitySignIn.class);
    }
}
