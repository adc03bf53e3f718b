/*
 * Checks the committee screens reached from a resident's home, for both residential types. Each
 * test opens a type through the inherited open(), taps the Committee entry and waits for the
 * progress bar to leave. rows() then reads the designation and member-name labels together, so
 * their order shows which members sit under which designation. Calls are checked through the dial
 * URI that sent() returns. An empty or refused backend answer must show the no-data view.
 */
package com.ixneto.raunakgroupmanager.committee;

import android.view.View;

import com.google.gson.JsonArray;
import com.ixneto.raunakgroupmanager.new_commitee.ActivityNewCommitee;
import com.ixneto.raunakgroupmanager.user_residential_info.ResidentScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.ixneto.raunakgroupmanager.user_residential_info.UserResidentialInformationManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommitteeTest extends ResidentScreens {

    private void openCommittee(int residentialType) throws Exception {
        open(residentialType);
        app.tap("Committee");
        app.waitFor(() -> app.view("rlProgressBar").getVisibility() != View.VISIBLE);
    }

    private List<String> rows() {
        return app.texts("tvCommitteeType", "tvCommitteeMemberName");
    }

    @Test
    public void myBuildingCommitteeShowsEachBuildingsMembersUnderTheirDesignations() throws Exception {
        openCommittee(RESIDENTIAL_TYPE_MY_BUILDING);
        String shown = app.describe();
        // The first tower's header must come before the second tower's in the screen text, so
        // buildings are listed in that order.
        assertTrue(shown, shown.indexOf(": Tower A, Raunak City") < shown.indexOf(": Tower B, Raunak City"));
        // Per building, each designation heads only its own members, so the same designation
        // repeats under each building.
        assertEquals(Arrays.asList("Chairman", "Vikram Shah", "Secretary", "Ramesh Kulkarni", "Chairman", "Meena Joshi"),
                rows());
        assertEquals("+91 9820050501", app.text("tvCommitteeMemberPhone"));

        app.click("ivCommitteeCall");
        // The dial URI drops the space shown in the number but keeps the plus sign.
        assertEquals("tel:+919820050501", sent());
    }

    @Test
    public void mySocietyCommitteeListsMembersUnderDesignationsAndASwipeCallsOne() throws Exception {
        openCommittee(RESIDENTIAL_TYPE_MY_SOCIETY);
        assertEquals(ActivityCommittee.class, app.current().getClass());
        // Here one designation heads both members that share it, unlike the per-building layout.
        assertEquals(Arrays.asList("Chairman", "Vikram Shah", "Meena Joshi", "Secretary", "Ramesh Kulkarni"), rows());

        app.swipe("Meena Joshi");
        assertEquals("tel:+919820050502", sent());
    }

    @Test
    public void noMembersShowsTheNoDataView() throws Exception {
        // The stored committee is emptied before either screen loads it, so both types must fall
        // back to the no-data view.
        server.getData().add("committee", new JsonArray());
        openCommittee(RESIDENTIAL_TYPE_MY_BUILDING);
        assertEquals(View.VISIBLE, app.view("noDataView").getVisibility());
        openCommittee(RESIDENTIAL_TYPE_MY_SOCIETY);
        assertEquals(ActivityCommittee.class, app.current().getClass());
        assertEquals(View.VISIBLE, app.view("noDataView").getVisibility());
    }

    @Test
    public void aRefusedRequestShowsTheNoDataViewAndTheServersMessage() throws Exception {
        open(RESIDENTIAL_TYPE_MY_SOCIETY);
        // The screen is started directly with a building id that the backend does not know, so the
        // request is refused. The test expects the server's own message in the toast.
        app.current().startActivity(ActivityNewCommitee.getIntent(app.current(), "building_id=99"));
        app.waitForScreen(ActivityNewCommitee.class);
        app.waitFor(() -> "Unknown building: 99".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, app.view("noDataView").getVisibility());
    }
}
