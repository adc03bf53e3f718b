/*
 * Robolectric tests for the issue flow: per-building issue lists, detail threads with replies and
 * images, closing, reassigning, and new issues reported by a resident or by the manager for a
 * user. Before each test a backend starts, the manager signs in, and the admin dashboard opens;
 * setup waits until a building tile is shown. thread() reads an issue's stored messages to prove
 * whether a reply was saved. Several tests hold the server's monitor around a click and
 * pauseAndResume so the answer lands only after the screen is back.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.project_detail.zoom_image.ActivityFullScreenLandScapeImage;
import com.ixneto.raunakgroupmanager.user_residential_info.ActivityResidentialInformation;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user.ActivityCreateIssueBehalfOfUser;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.detail.ActivityIssueDetail;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IssueJobsTest {

    private BackendServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInAsManager();
        app = new AppDriver();
        app.start(ActivityAdminDashBoard.class);
        // Waiting for a building tile makes sure the dashboard's data is in before any test taps.
        app.waitForText("Tower B, Raunak City");
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** Taps the row or tile showing this text, as a user would. */
    private void tap(String text) throws Exception {
        // Lists load asynchronously, so the text must be on screen before the tap.
        app.waitForText(text);
        app.tap(text);
    }

    private void openIssueList(String building) throws Exception {
        // Building tiles read as the building name followed by ", Raunak City".
        tap(building + ", Raunak City");
        tap("Grievance");
        app.waitForScreen(ActivityIssueList.class);
    }

    private JsonArray thread(String issueId) {
        // A linear search that matches each issue's "id" as a string. It returns null when no
        // issue has that id.
        for (JsonElement issue : server.getData().getAsJsonArray("issues")) {
            if (issue.getAsJsonObject().get("id").getAsString().equals(issueId)) {
                return issue.getAsJsonObject().getAsJsonArray("thread");
            }
        }
        return null;
    }

    /** Picks an image and crops it: the crop screen's result goes back to the screen that asked. */
    private void attachImage(Activity screen) throws Exception {
        // Clicking attach leaves the crop screen current, and that screen has launched an outside
        // pick intent.
        app.click("tvAttachIssueImage");
        Activity crop = app.current();
        File png = new File(crop.getCacheDir(), "pick.png");
        // The fixed bytes are written to pick.png in the crop screen's cache directory, so the
        // returned Uri points at a real file.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        // The pick result is matched to the last intent sent outside the app, which is the picker
        // launch, and returns the file's Uri with RESULT_OK.
        shadowOf(crop).receiveResult(app.outsideIntents.get(app.outsideIntents.size() - 1), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        app.click("tvCropDone");
        // The crop screen's result code and data are handed by hand to the screen that opened it,
        // keyed by the crop screen's own intent. settle then lets the pending work run.
        shadowOf(screen).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        app.settle();
    }

    @Test
    public void buildingIssueListShowsPendingIssuesAndOpensOne() throws Exception {
        openIssueList("Tower A");
        app.waitForText("Issue #501");
        // Tower A's pending list holds 501 and 502 but not 503. On this list the report-new-issue
        // button is hidden.
        assertTrue(app.shows("Issue #502") && app.shows("Electrical") && !app.shows("Issue #503"));
        assertFalse(app.view("tvReportNewIssue").isShown());

        tap("Issue #502");
        app.waitForScreen(ActivityIssueDetail.class);
        app.waitForText("The bedroom switch sparks when turned on.");
        assertEquals("Electrical", app.text("tvIssueName"));
    }

    @Test
    public void issueListLoadsWhenTheUserStepsAwayWhileItIsAsked() throws Exception {
        tap("Tower A, Raunak City");
        app.waitForText("Grievance");
        synchronized (server) { // the backend answers once the screen is back
            app.tap("Grievance");
            app.pauseAndResume();
        }
        app.waitForText("Issue #501");
        // Once the list has loaded after the pause, the progress overlay must also be gone.
        assertFalse(app.view("relativeLayoutProgressBar").isShown());
    }

    @Test
    public void buildingWithoutPendingIssuesShowsNoDataView() throws Exception {
        openIssueList("Tower B");
        // Tower B has no pending issues, so only the empty-state view shows.
        app.waitFor(() -> app.view("noDataView").isShown());
        assertFalse(app.shows("Issue #"));
    }

    @Test
    public void refreshClearsResolvedIssuesAndHidesTheEmptyViewWhenIssuesReturn() throws Exception {
        openIssueList("Tower A");
        app.waitForText("Issue #501");
        // First every issue is marked resolved, then open. The refresh is triggered by calling
        // onRefresh directly, and after each pass the list and the empty view must follow the
        // data.
        for (String status : new String[]{"resolved", "open"}) {
            for (JsonElement issue : server.getData().getAsJsonArray("issues")) {
                issue.getAsJsonObject().addProperty("status", status);
            }
            ((ActivityIssueList) app.current()).onRefresh();
            // The booleans are compared with ==. For resolved the wait lasts until 501 disappears;
            // for open, until it is back.
            app.waitFor(() -> app.shows("Issue #501") == status.equals("open"));
            assertEquals(status.equals("resolved"), app.view("noDataView").isShown());
        }
    }

    @Test
    public void addButtonOfAResidentsListOpensTheFormForItsCategory() throws Exception {
        // A list opened with these arguments shows the add button, and the form it opens lists 2
        // issue types, including Lift.
        app.current().startActivity(ActivityIssueList.getIntent(app.current(), "2", false, "21", "building_id", "builder"));
        app.waitForScreen(ActivityIssueList.class);
        app.click("tvReportNewIssue");
        app.waitForScreen(ActivityReportNewIssue.class);
        app.select("spnIssueTypeList", "Lift");
        assertEquals(2, ((Spinner) app.view("spnIssueTypeList")).getCount());
    }

    @Test
    public void detailsShowUserAndAdminMessagesAndImagesOpenFullScreen() throws Exception {
        openIssueList("Tower A");
        tap("Issue #501");
        app.waitForText("A plumber will visit on Thursday.");
        // The thread shows both the resident's and the admin's messages, with their date.
        // waitForImage holds off until the image has loaded, so the click can open the full-screen
        // view.
        assertTrue(app.shows("Rohan Mehta") && app.shows("API Admin") && app.shows("Nov 2, 2026"));
        app.waitForImage("imageView");

        app.click("imageView");
        app.waitForScreen(ActivityFullScreenLandScapeImage.class);
    }

    @Test
    public void replyWithImageShowsInTheThreadAndOnTheNextRead() throws Exception {
        openIssueList("Tower A");
        tap("Issue #502");
        ActivityIssueDetail detail = app.waitForScreen(ActivityIssueDetail.class);
        app.waitForText("sparks");
        // Two clicks with empty text only move focus to the reply field. The thread still holds
        // its single message.
        app.click("tvReply");
        app.click("tvReply");
        assertTrue(app.view("edtIssueDesc").isFocused());
        assertEquals(1, thread("502").size());

        app.type("edtIssueDesc", "Electrician booked");
        attachImage(detail);
        app.click("tvReply");
        // A cleared field marks a successful post. Reopening the issue afterwards re-reads it,
        // showing the reply with its author and an image.
        app.waitFor(() -> app.text("edtIssueDesc").isEmpty());
        assertEquals("Reply posted successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.shows("Electrician booked"));

        app.back();
        tap("Issue #502");
        app.waitFor(() -> app.shows("Electrician booked") && app.shows("Anil Deshmukh") && app.shows("#imageView"));
    }

    @Test
    public void replyRefusedByTheBackendKeepsTheTextAndAddsNothing() throws Exception {
        openIssueList("Tower A");
        tap("Issue #502");
        app.waitForText("#tvAuther");
        app.click("tvReply");
        app.type("edtIssueDesc", "Electrician booked");
        // The backend then answers "Unknown issue.". The typed text stays and the chat keeps its
        // one entry.
        server.getData().getAsJsonArray("issues").remove(1); // deleted on the backend meanwhile
        app.click("tvReply");
        app.waitFor(() -> "Unknown issue.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Electrician booked", app.text("edtIssueDesc"));
        assertEquals(1, ((RecyclerView) app.view("rvIssueChat")).getAdapter().getItemCount());
    }

    @Test
    public void closingNeedsAReasonThenResolvesAndLeavesThePendingList() throws Exception {
        openIssueList("Tower A");
        tap("Issue #501");
        app.waitForText("#tvAuther"); // the issue has loaded: its buttons act only then
        // With no reason typed, clicking Close puts focus in the reason field instead of closing
        // the issue.
        app.click("tvCloseIssue");
        app.click("tvCloseIssue");
        assertTrue(app.view("edtReson").isFocused());

        app.type("edtReson", "Tap replaced");
        app.click("tvCloseIssue");
        app.waitFor(() -> app.shows("This Issue is Resolved On") && app.shows("By Anil Deshmukh"));
        // After closing, the button turns into Re-open Issue. Going back refreshes the pending
        // list, which drops 501 but keeps 502.
        assertEquals("Re-open Issue", app.text("tvCloseIssue"));
        assertTrue(app.shows("Tap replaced"));

        app.back();
        app.waitFor(() -> !app.shows("Issue #501"));
        assertTrue(app.shows("Issue #502"));
    }

    @Test
    public void reassignNeedsAChoiceThenShowsTheNewAssignee() throws Exception {
        openIssueList("Tower A");
        tap("Issue #502");
        app.waitForText("#tvAuther"); // the issue has loaded: its buttons act only then
        app.click("tvReassignIssue");
        // Clicking reassign with no assignee chosen keeps the reassign controls open and stores
        // nothing.
        app.click("tvReassign");
        assertTrue(app.view("tvReassign").isShown());
        assertEquals(1, thread("502").size());

        app.select("spnIssueTypeList", "Priya");
        app.click("tvReassign");
        app.waitForText("Issue reassigned to Priya.");

        app.back();
        tap("Issue #502");
        // Reopening shows the reassignment note as a message from API Admin, read back from the
        // backend.
        app.waitFor(() -> app.shows("API Admin") && app.shows("Issue reassigned to Priya."));
    }

    @Test
    public void newIssueFromMyHomeShowsInTheBuildingList() throws Exception {
        app.current().startActivity(ActivityResidentialInformation.getIntent(app.current(), 10001));
        tap("Report New Issue");
        app.waitForScreen(ActivityReportNewIssue.class);
        app.select("spnIssueTypeList", "Plumbing");
        // Reported from My Home, the form lists 3 issue types.
        assertEquals(3, ((Spinner) app.view("spnIssueTypeList")).getCount());
        app.select("spnFlatList", "A-101, Tower A, Raunak City");
        app.type("edtIssueTitle", "Water seepage");
        app.type("edtIssueDesc", "Seepage on the bedroom wall");
        app.click("tvSubmitIssue");
        // Success returns to the residential screen with a toast. The backend started with three
        // issues, so the new one appears as Issue #504.
        app.waitForScreen(ActivityResidentialInformation.class);
        assertEquals("Issue reported successfully.", ShadowToast.getTextOfLatestToast());

        app.back();
        openIssueList("Tower A");
        app.waitForText("Issue #504");
    }

    @Test
    public void newIssueIsReportedWhenTheUserStepsAwayWhileItIsSent() throws Exception {
        // The answer lands after resume, and the form still returns to the dashboard and shows the
        // success toast.
        app.current().startActivity(ActivityReportNewIssue.getIntent(app.current(), "3"));
        app.waitForScreen(ActivityReportNewIssue.class);
        app.select("spnIssueTypeList", "Plumbing");
        app.select("spnFlatList", "A-101, Tower A, Raunak City");
        app.type("edtIssueTitle", "Water seepage");
        app.type("edtIssueDesc", "Seepage on the bedroom wall");
        synchronized (server) { // the backend answers once the screen is back
            app.click("tvSubmitIssue");
            app.pauseAndResume();
        }
        app.waitForScreen(ActivityAdminDashBoard.class);
        assertEquals("Issue reported successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newIssueFormRefusesMissingTypeFlatTitleAndDescription() throws Exception {
        app.current().startActivity(ActivityReportNewIssue.getIntent(app.current(), "3"));
        app.waitForScreen(ActivityReportNewIssue.class);
        // Checks run in a fixed order: type, then flat (each with a toast), then title and
        // description (each by moving focus). The backend still holds 3 issues, so nothing was
        // sent.
        app.click("tvSubmitIssue");
        assertEquals("Select the issue type.", ShadowToast.getTextOfLatestToast());
        app.select("spnIssueTypeList", "Electrical");
        app.click("tvSubmitIssue");
        assertEquals("Select the flat.", ShadowToast.getTextOfLatestToast());
        app.select("spnFlatList", "A-101, Tower A, Raunak City");
        app.click("tvSubmitIssue");
        assertTrue(app.view("edtIssueTitle").isFocused());
        app.type("edtIssueTitle", "Fan");
        app.click("tvSubmitIssue");
        assertTrue(app.view("edtIssueDesc").isFocused());
        assertEquals(3, server.getData().getAsJsonArray("issues").size());
    }

    @Test
    public void issueOnBehalfOfAUserShowsInThatBuildingsList() throws Exception {
        app.click("imgDrawerLogo");
        // The checks run in order: project, building, flat, then issue type. A complete form
        // returns to the dashboard, and the new issue appears in Tower A's list.
        app.click("rlCreateIssue");
        app.waitForScreen(ActivityCreateIssueBehalfOfUser.class);
        app.click("tvSubmitIssue");
        assertEquals("Select the project.", ShadowToast.getTextOfLatestToast());
        app.select("spnProjectList", "Raunak City");
        app.click("tvSubmitIssue");
        assertEquals("Select the building.", ShadowToast.getTextOfLatestToast());
        app.select("spnBuildingList", "Tower A");
        app.click("tvSubmitIssue");
        assertEquals("Select the flat.", ShadowToast.getTextOfLatestToast());
        app.select("spnFlatList", "A-101");
        app.click("tvSubmitIssue");
        assertEquals("Select the issue type.", ShadowToast.getTextOfLatestToast());
        app.select("spnIssueTypeList", "Lift");
        app.type("edtIssueTitle", "Lift noise");
        app.type("edtIssueDesc", "The lift rattles between floors");
        app.click("tvSubmitIssue");
        app.waitForScreen(ActivityAdminDashBoard.class);

        openIssueList("Tower A");
        app.waitFor(() -> app.shows("Issue #504") && app.shows("Lift"));
    }
}
