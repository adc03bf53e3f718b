/*
 * Tests the residential information screen opened from the drawer as My Home, My Building, My
 * Society or Refer a Friend. open() from ResidentScreens maps each type constant to its drawer
 * label. checkItems taps items and compares the screen that opens with an expected intent. Other
 * tests cover Documents, Leader Board and Share Address, reading the shared text through sent().
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixneto.raunakgroupmanager.committee.ActivityCommittee;
import com.ixneto.raunakgroupmanager.directory.ActivityDirectory;
import com.ixneto.raunakgroupmanager.new_commitee.ActivityNewCommitee;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityReportNewIssue;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.ActivityNoticeAndUpdateList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.ixneto.raunakgroupmanager.user_residential_info.UserResidentialInformationManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResidentialInformationTest extends ResidentScreens {

    /**
     * Each address is three lines: name, flat with tower, and city with state. This is both how
     * the list shows it and exactly what is shared.
     */
    private static final String TOWER_A = "Anil Deshmukh\nA-101, Tower A\nThane Maharashtra";
    private static final String TOWER_B = "Anil Deshmukh\nB-1203, Tower B\nThane Maharashtra";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Clicks each named item: it opens the screen of the paired intent, with its extras. */
    private void checkItems(int type, Object... itemsAndIntents) throws Exception {
        open(type);
        for (int i = 0; i < itemsAndIntents.length; i += 2) {
            app.tap((String) itemsAndIntents[i]);
            Intent expected = (Intent) itemsAndIntents[i + 1];
            assertEquals(expected.getComponent().getClassName(), app.current().getClass().getName());
            assertEquals(String.valueOf(expected.getExtras()), String.valueOf(app.current().getIntent().getExtras()));
            // Going back returns to the residential screen, so the next label is tapped from
            // there.
            app.back();
        }
    }

    @Test
    public void buildingAndSocietyItemsOpenTheirScreensForTheUsersBuildingsOrProjects() throws Exception {
        // My Building passes the user's building filter and My Society passes the project filter.
        // Committee opens a different activity for each, and Report New Issue gets "2" or "1".
        String buildings = "building_id=21,22";
        checkItems(RESIDENTIAL_TYPE_MY_BUILDING,
                "Directory", ActivityDirectory.getIntent(context, "My Building Directory", buildings),
                "Committee", ActivityNewCommitee.getIntent(context, buildings),
                "Notice", ActivityNoticeAndUpdateList.getIntent(context, buildings, 10001),
                "Update", ActivityNoticeAndUpdateList.getIntent(context, buildings, 10002),
                "Report New Issue", ActivityReportNewIssue.getIntent(context, "2"));
        String projects = "project_id=11";
        checkItems(RESIDENTIAL_TYPE_MY_SOCIETY,
                "Directory", ActivityDirectory.getIntent(context, "My Society Directory", projects),
                "Committee", ActivityCommittee.getIntent(context, projects),
                "Notice", ActivityNoticeAndUpdateList.getIntent(context, projects, 10001),
                "Update", ActivityNoticeAndUpdateList.getIntent(context, projects, 10002),
                "Report New Issue", ActivityReportNewIssue.getIntent(context, "1"));
    }

    @Test
    public void theLeaderBoardIsNotOpenYet() throws Exception {
        open(REFER_A_FRIEND);
        app.tap("Leader Board");
        // Leader Board leaves the user on the same screen and only shows a "Coming Soon" toast.
        assertEquals(ActivityResidentialInformation.class, app.current().getClass());
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentsShowTheUsersPropertyAndDocumentsAndShareTheirInformation() throws Exception {
        open(RESIDENTIAL_TYPE_MY_HOME);
        app.tap("Documents");
        // Waits for the progress bar to clear, meaning the documents have loaded.
        app.waitFor(() -> app.view("rlProgressBar").getVisibility() != View.VISIBLE);
        assertEquals("Anil, Deshmukh", app.text("user_name"));
        assertEquals(Arrays.asList("A-101, Tower A", "Thane, Maharashtra, India"), app.texts("user_address", "user_address2"));
        assertEquals(Arrays.asList("Agreement for Sale", "Possession Letter"), app.texts("text_docs"));

        app.click("share");
        // The shared text is the first name, then the address on one line joined with commas.
        assertEquals("Anil\nA-101, Tower A, Thane, Maharashtra, India", sent());
    }

    @Test
    public void shareWithNoPropertyLoadedSendsNothing() throws Exception {
        // With no projects in user 101's documents, share is clicked both while loading and after
        // loading. Neither click sends any intent.
        server.getData().getAsJsonObject("documents").getAsJsonObject("101").remove("projects");
        open(RESIDENTIAL_TYPE_MY_HOME);
        app.tap("Documents");
        app.click("share");
        app.waitFor(() -> app.view("rlProgressBar").getVisibility() != View.VISIBLE);
        app.click("share");
        assertTrue(app.outsideIntents.isEmpty());
    }

    @Test
    public void shareAddressListsTheUsersAddressesAndSharesTheChosenOne() throws Exception {
        open(RESIDENTIAL_TYPE_MY_HOME);
        app.tap("Share Address");
        assertEquals(Arrays.asList(TOWER_A, TOWER_B), app.texts("addressTextView"));

        // Tapping an address shares it and closes the choice dialog.
        app.tap(TOWER_B);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(TOWER_B, sent());
    }

    @Test
    public void aSingleAddressIsSharedWithoutAsking() throws Exception {
        // Removing the second address leaves one. That address is shared at once, with no dialog
        // shown.
        server.getData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("profile")
                .getAsJsonArray("user_addresses").remove(1);
        open(RESIDENTIAL_TYPE_MY_HOME);
        app.tap("Share Address");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(TOWER_A, sent());
    }
}
