/*
 * Tests for the site-visit booking form, using the server and app fields from InfoScreens. Before
 * each test, a POST /api/projects route is added that returns one project. The cached project list
 * is then cleared and the form opened, and setup waits until the spinner holds the prompt plus
 * that project. Each test fills the contact fields, picks a date and time, schedules, and reads
 * tvMessage. kept() counts what the backend stored, so a test can prove whether a visit was sent.
 */
package com.ixneto.raunakgroupmanager.schedulevisit;

import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneto.raunakgroupmanager.about.InfoScreens;
import com.ixneto.raunakgroupmanager.project_list.Project;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class ScheduleVisitTest extends InfoScreens {

    private Spinner spinner;

    @Before
    public void openTheForm() throws Exception {
        // The projects area serves this list; until it does, this route stands in for it.
        server.route("POST", "/api/projects", request -> JsonParser.parseString(
                "{\"success\":true,\"data\":{\"projectList\":[{\"id\":\"11\",\"project_name\":\"Raunak City\"}]}}"));
        // The cache must be cleared before the form opens; otherwise the form reuses a list loaded
        // by an earlier test and never calls the route.
        forgetProjectList();
        app.start(ActivityScheduleVisit.class);
        spinner = (Spinner) app.view("spinnerProject");
        // Entry 0 is the "Select Interested Project" prompt, so a count above 1 means the project
        // arrived. fillContact picks index 1 for that reason.
        app.waitFor(() -> spinner.getCount() > 1);
    }

    /** The list is kept once loaded: a form opened after this loads it again. */
    private void forgetProjectList() throws Exception {
        // The field is static, so Field.set takes null as its target, and setAccessible lets the
        // test write to a private field.
        Field cached = ParserProjectList.class.getDeclaredField("instance");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private void fillContact() {
        spinner.setSelection(1);
        app.type("edtName", "Meera Joshi");
        app.type("edtEmail", "meera@example.com");
        app.type("edtPhone", "9820098200");
    }

    private String schedule() throws Exception {
        app.click("rlSchedule");
        // The reply comes back asynchronously, so the test waits for a non-empty message before
        // reading it.
        app.waitFor(() -> !app.text("tvMessage").isEmpty());
        return app.text("tvMessage");
    }

    @Test
    public void aVisitIsBookedForTheChosenProjectDateAndTime() throws Exception {
        assertEquals("Select Interested Project", app.text("tvProjectName"));
        fillContact();
        app.pick("tvDate", "2030-01-15");
        app.pick("tvTime", "11:30");
        // The form displays the day with a short month name and a 12-hour time. The reply echoes
        // the value as sent, in yyyy-MM-dd HH:mm:ss form.
        assertEquals("15 Jan 2030", app.text("tvDate"));
        assertEquals("11:30 AM", app.text("tvTime"));

        assertEquals("Thank you, your site visit on 2030-01-15 11:30:00 is booked.", schedule());
        JsonObject visit = server.getData().getAsJsonArray("site_visits").get(0).getAsJsonObject();
        // The booking sends the id of the Project chosen in the spinner.
        assertEquals(((Project) spinner.getSelectedItem()).id, visit.get("project_id").getAsString());
    }

    @Test
    public void theFormAsksForAProjectThenTheDateAndSendsNothing() throws Exception {
        app.click("rlSchedule");
        assertEquals("Please select a project.", app.text("tvMessage"));
        fillContact();
        app.click("rlSchedule");
        assertEquals("Please select the date of your visit.", app.text("tvMessage"));
        assertEquals(0, kept("site_visits"));
    }

    @Test
    public void aTimeAlreadyPastIsRefusedWithTheBackendsValidationMessage() throws Exception {
        fillContact();
        // Today's date with a time of 00:00 is already past, and the backend's validation message
        // is shown as it is.
        app.pick("tvDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        app.pick("tvTime", "00:00");
        assertEquals("The schedule date time must be a date after now.", schedule());
        assertEquals(0, kept("site_visits"));
    }

    @Test
    public void aVisitSentJustBeforeTheUserLeavesIsAnsweredOnReturn() throws Exception {
        fillContact();
        app.pick("tvDate", "2030-01-15");
        app.pick("tvTime", "11:30");
        synchronized (server) { // the backend answers once the form is back
            app.view("rlSchedule").performClick();
            app.pauseAndResume();
        }
        // The reply can arrive only once the lock is released after resume. Exactly one stored
        // visit shows the request went through once and its answer was not lost.
        app.waitFor(() -> !app.text("tvMessage").isEmpty());
        assertEquals(1, kept("site_visits"));
    }

    @Test
    public void aProjectListThatCannotLoadSaysSo() throws Exception {
        forgetProjectList();
        // With the server stopped, the project list request fails and the form shows its generic
        // error.
        server.stop();
        app.start(ActivityScheduleVisit.class);
        app.waitFor(() -> app.text("tvMessage").equals("Something went wrong. Please try again."));
    }
}
