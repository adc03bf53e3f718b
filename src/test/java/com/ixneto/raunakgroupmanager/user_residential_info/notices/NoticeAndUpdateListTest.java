/*
 * Robolectric tests for the notice and update list and its details screen, run against a local
 * backend stub that is started and signed in as a manager before each test and stopped after it.
 * Tests either walk from the dashboard through the building screen or open the list directly with
 * a building query and a list type (10001 gives "Notices", 10002 gives "Updates"). Several tests
 * edit the server's seeded JSON between steps, so the next request sees the change, and then check
 * the screen, toasts and WebView content.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.admin.noticeupdate.ActivityAdminNoticeUpdateList;
import com.ixneto.raunakgroupmanager.award.ActivityAdminProjectOption;
import com.ixneto.raunakgroupmanager.project_detail.zoom_image.ActivityFullScreenLandScapeImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndUpdateListTest {

    private BackendServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInAsManager();
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so the config URL is cleared here to keep
        // it from carrying into the next test.
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** Opens the list as the building screen does, with the buildings as its query. */
    private void openList(String query, int type) throws Exception {
        // Starting an activity from the application context rather than from an activity needs
        // FLAG_ACTIVITY_NEW_TASK on Android.
        RuntimeEnvironment.getApplication().startActivity(ActivityAdminNoticeUpdateList.getIntent(
                RuntimeEnvironment.getApplication(), query, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Waits until the progress overlay is gone, so the first load has finished before the test
        // checks anything.
        app.waitFor(() -> app.view("rlProgressBar").getVisibility() == View.GONE);
    }

    /**
     * Searches the server's notices by id and returns the server's own object, not a copy, so
     * edits to it change what the next request sees; an unknown id gives null.
     */
    private JsonElement seeded(String id) {
        for (JsonElement notice : server.getData().getAsJsonArray("notices")) {
            if (notice.getAsJsonObject().get("id").getAsString().equals(id)) {
                return notice;
            }
        }
        return null;
    }

    @Test
    public void managerSeesTheNoticesOfTheirBuildingsFromTheBuildingScreen() throws Exception {
        // Walks the manager's path: dashboard, then a building, then its option screen, then the
        // notice list.
        app.start(ActivityAdminDashBoard.class);
        app.waitForText("Tower A, Raunak City");
        app.click("llResidentialItemContainer");
        app.waitForScreen(ActivityAdminProjectOption.class);
        app.waitForText("llResidentialItemContainer");
        app.click("llResidentialItemContainer");
        app.waitForScreen(ActivityAdminNoticeUpdateList.class);
        app.waitForText("Lift maintenance");

        String screen = app.describe();
        assertEquals("Notices", app.text("tvTitle"));
        // Each notice is expected under its status heading, draft "Annual general meeting" as
        // PENDING and "Water supply shutdown" as PUBLISHED.
        assertTrue(screen, screen.contains("PENDING\n  TextView #notice_title: Annual general meeting"));
        assertTrue(screen, screen.contains("PUBLISHED\n  TextView #notice_title: Water supply shutdown"));
        assertTrue(screen, screen.contains("By Anil Deshmukh"));
        // This item belongs to the updates list (seed 6001), so it must not appear among the
        // notices.
        assertFalse(screen, screen.contains("Terrace waterproofing done"));
        assertEquals(View.GONE, app.view("createNewNoticeUpdate").getVisibility());
    }

    @Test
    public void emptyListShowsTheNoDataView() throws Exception {
        openList("building_id=22", 10002);
        assertEquals("Updates", app.text("tvTitle"));
        assertEquals(View.VISIBLE, app.view("noDataView").getVisibility());
        // An empty list is expected to show the no-data view with no toast, so empty is not
        // treated as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshThatBringsItemsHidesTheNoDataView() throws Exception {
        openList("building_id=22", 10002);
        // Moves seeded update 6001 into building 22 so that the refresh below finds one item where
        // the first load found none.
        seeded("6001").getAsJsonObject().addProperty("building_id", "22");
        ((ActivityNoticeAndUpdateList) app.current()).onRefresh();
        app.waitForText("Terrace waterproofing done");
        assertEquals(View.GONE, app.view("noDataView").getVisibility());
    }

    @Test
    public void refusedListShowsTheServersMessage() throws Exception {
        // Restarting the server and then only loading the config, with no sign-in, means the list
        // request is expected to be refused with the "Please sign in again." message.
        server.stop();
        server = Backend.start();
        Backend.loadConfig();
        openList("building_id=21", 10001);
        assertEquals("Please sign in again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, app.view("noDataView").getVisibility());
    }

    @Test
    public void detailsShowTheTextDateAndImagesThatOpenFullScreen() throws Exception {
        openList("building_id=21", 10001);
        app.click("llNoticeContainer");
        app.waitForScreen(ActivityNoticeAndUpdateDetails.class);
        // The details load after the screen opens, so the test waits for a non-empty title before
        // asserting.
        app.waitFor(() -> app.text("notice_title").length() > 0);

        assertEquals("Annual general meeting", app.text("notice_title"));
        assertEquals("Anil Deshmukh", app.text("developer"));
        // The age is relative to now, so only its shape is checked, for example "2 weeks ago" or
        // "1 year ago".
        assertTrue(app.text("mins"), app.text("mins").matches("\\d+ (year|month|week|day)s? ago"));
        assertTrue(shadowOf((WebView) app.view("tvNoticeDetail")).getLastLoadDataWithBaseURL().data
                .contains("The society's AGM is on 20 March in the club house."));
        app.click("imgNoticeImage");
        assertTrue(app.current() instanceof ActivityFullScreenLandScapeImage);
    }

    @Test
    public void publishingADraftShowsItPublishedInTheListNext() throws Exception {
        openList("building_id=21", 10001);
        app.click("llNoticeContainer");
        // The status label reads "PUBLISH NOW" only once the draft's details have loaded.
        app.waitFor(() -> "PUBLISH NOW".equals(app.text("tvUpdateNoticeStatus")));
        app.click("tvUpdateNoticeStatus");
        app.click("tvPublish");
        app.waitFor(() -> "PUBLISHED".equals(app.text("tvUpdateNoticeStatus")));

        app.back();
        // The list is expected to reload on return and show the notice under PUBLISHED.
        app.waitForText("PUBLISHED\n  TextView #notice_title: Annual general meeting");
    }

    @Test
    public void publishingRefusedByTheServerKeepsTheDraft() throws Exception {
        openList("building_id=21", 10001);
        app.click("llNoticeContainer");
        app.waitFor(() -> "PUBLISH NOW".equals(app.text("tvUpdateNoticeStatus")));
        // Marks draft 5003 as published on the server only after the screen has loaded it as a
        // draft, so the publish request is refused.
        seeded("5003").getAsJsonObject().addProperty("status", "1");
        app.click("tvUpdateNoticeStatus");
        app.click("tvPublish");
        app.waitFor(() -> "This notice is already published.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PUBLISH NOW", app.text("tvUpdateNoticeStatus"));
    }

    @Test
    public void detailsOfARemovedNoticeShowTheServersMessage() throws Exception {
        openList("building_id=21", 10001);
        // Removes draft 5003 after the list has loaded but before its details are requested, so
        // the details request is answered with "Notice not found."
        server.getData().getAsJsonArray("notices").remove(seeded("5003"));
        app.click("llNoticeContainer");
        app.waitFor(() -> "Notice not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", app.text("notice_title"));
    }
}
