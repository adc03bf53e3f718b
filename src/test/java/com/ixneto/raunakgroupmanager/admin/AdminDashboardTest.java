/*
 * Tests the admin dashboard for several seeded accounts. It covers issue counts on building cards
 * and drawer entries, how those counts refresh on returning to the dashboard, and where tapping a
 * card leads for each role. startDashboard signs in through Backend, starts the dashboard and
 * waits for the first load to finish. reportOpenIssueOnTowerB writes an open issue straight into
 * the server's data, so only a later refresh can show it.
 */
package com.ixneto.raunakgroupmanager.admin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.admin.noticeupdate.ActivityAdminNoticeUpdateList;
import com.ixneto.raunakgroupmanager.award.ActivityAdminProjectOption;
import com.ixneto.raunakgroupmanager.new_commitee.ActivityNewCommitee;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;
import com.ixneto.raunakgroupmanager.version.ActivityVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AdminDashboardTest {

    private BackendServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** The text of the view with this id on the shown card or drawer entry of the building. */
    private String count(String building, int id) {
        // This finds the view showing the building's name in the current window, goes up to its
        // parent, and reads the view with the given id there, so that id must sit beside the name.
        // For Tower B with R.id.issueCount, it gives "0" before an issue is reported and "1"
        // after.
        return ((TextView) ((View) app.withText(app.current().getWindow().getDecorView(), building).getParent()).findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(String text, Class<T> screen) throws Exception {
        app.tap(text);
        return app.waitForScreen(screen);
    }

    private void startDashboard(String email, String password) throws Exception {
        Backend.signIn(email, password);
        app.start(ActivityAdminDashBoard.class);
        // GONE means the dashboard's first load has finished.
        app.waitFor(() -> app.view("rlProgressBar").getVisibility() == View.GONE);
    }

    private void reportOpenIssueOnTowerB() {
        // Gson returns null for a missing key, so the issues array is created first if the seed
        // has none.
        if (!server.getData().has("issues")) {
            server.getData().add("issues", new JsonArray());
        }
        JsonObject issue = new JsonObject();
        // Building id "22" is Tower B, the id its card passes on as EXTRA_PROJECT_ID.
        issue.addProperty("building_id", "22");
        issue.addProperty("status", "open");
        server.getData().getAsJsonArray("issues").add(issue);
    }

    @Test
    public void returningToTheDashboardCountsTheOpenIssuesAndACardOpensItsBuilding() throws Exception {
        startDashboard(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD);
        assertEquals("0", count("Tower B, Raunak City", R.id.issueCount));
        reportOpenIssueOnTowerB();
        // Going to the version screen and back is what makes the dashboard recount; the count only
        // changes from "0" to "1" after the return.
        app.click("imgDrawerLogo");
        app.click("tvVersion");
        app.waitForScreen(ActivityVersion.class);
        app.back();
        app.waitFor(() -> "1".equals(count("Tower B, Raunak City", R.id.issueCount)));

        ActivityAdminProjectOption option = open("Tower B, Raunak City", ActivityAdminProjectOption.class);
        assertEquals("22", option.getIntent().getStringExtra(ActivityAdminProjectOption.EXTRA_PROJECT_ID));
    }

    @Test
    public void theBuildingOptionsOpenTheirScreensAndStayAfterTheCountsRefresh() throws Exception {
        startDashboard(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD);
        open("Tower A, Raunak City", ActivityAdminProjectOption.class);
        app.waitForText("Committee Member");
        ActivityAdminNoticeUpdateList notices = open("Notice", ActivityAdminNoticeUpdateList.class);
        // The manager's notice list opens with type 10001 and parameters that cover both
        // buildings, 21 and 22.
        assertEquals(10001, notices.getIntent().getIntExtra("EXTRA_TYPE", 0));
        assertEquals("building_id=21,22", notices.getIntent().getStringExtra("EXTRA_URL_PARAMS"));
        app.back();
        assertEquals("building_id=21,22", open("Committee Member", ActivityNewCommitee.class).getIntent()
                .getStringExtra(ActivityNewCommitee.EXTRA_URL_PARAMS));
        app.back();

        reportOpenIssueOnTowerB();
        // The Grievance option carries Tower A's id, 21.
        assertEquals("21", open("Grievance", ActivityIssueList.class).getIntent().getStringExtra(ActivityIssueList.EXTRA_PROJECT_ID));
        app.back();
        app.click("imgDrawerLogo");
        // After the return, the drawer entry's tvIssueCount shows Tower B's new open issue.
        app.waitFor(() -> "1".equals(count("Tower B, Raunak City", R.id.tvIssueCount)));
        // No card count view is shown, so the building options stayed in place rather than being
        // replaced by the card list.
        assertFalse(app.describe(), app.shows("#issueCount"));
    }

    @Test
    public void theRoleDecidesWhereACardLeads() throws Exception {
        // For the employee account, a card leads straight to the building's issue list instead of
        // the options screen.
        startDashboard("employee@raunakgroup.example", "employee123");
        assertEquals("21", open("Tower A, Raunak City", ActivityIssueList.class).getIntent()
                .getStringExtra(ActivityIssueList.EXTRA_PROJECT_ID));
        // The issue list is closed before the next role signs in and starts its own dashboard.
        app.current().finish();

        startDashboard("projects@raunakgroup.example", "projects123");
        open("Tower A, Raunak City", ActivityAdminProjectOption.class);
        app.waitForText("Committee Member");
        // The projects account's committee screen is filtered by project_id=11 rather than by
        // building ids.
        assertEquals("project_id=11", open("Committee Member", ActivityNewCommitee.class).getIntent()
                .getStringExtra(ActivityNewCommitee.EXTRA_URL_PARAMS));
    }
}
