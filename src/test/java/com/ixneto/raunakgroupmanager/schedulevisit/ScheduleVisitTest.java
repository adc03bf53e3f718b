package com.ixneto.raunakgroupmanager.schedulevisit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneto.raunakgroupmanager.about.InfoScreens;
import com.ixneto.raunakgroupmanager.project_list.Project;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class ScheduleVisitTest extends InfoScreens {

    private Spinner spinner;

    @Before
    public void openTheForm() throws Exception {
        // The projects area serves this list; until it does, this route stands in for it.
        server.route("POST", "/api/projects", request -> JsonParser.parseString(
                "{\"success\":true,\"data\":{\"projectList\":[{\"id\":\"11\",\"project_name\":\"Raunak City\"}]}}"));
        Field cached = ParserProjectList.class.getDeclaredField("instance");
        cached.setAccessible(true);
        cached.set(null, null);
        app.start(ActivityScheduleVisit.class);
        spinner = (Spinner) app.view("spinnerProject");
        app.waitFor(() -> spinner.getCount() > 1);
    }

    private void fillContact() {
        spinner.setSelection(1);
        app.type("edtName", "Meera Joshi");
        app.type("edtEmail", "meera@example.com");
        app.type("edtPhone", "9820098200");
    }

    private void pick(int year, int month, int day, int hour, int minute) {
        app.click("tvDate");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.click("tvTime");
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private String schedule() throws Exception {
        app.click("rlSchedule");
        app.waitFor(() -> !app.text("tvMessage").isEmpty());
        return app.text("tvMessage");
    }

    @Test
    public void aVisitIsBookedForTheChosenProjectDateAndTime() throws Exception {
        assertEquals("Select Interested Project", app.text("tvProjectName"));
        fillContact();
        pick(2030, 0, 15, 11, 30);
        assertEquals("15 Jan 2030", app.text("tvDate"));
        assertEquals("11:30 AM", app.text("tvTime"));

        assertEquals("Thank you, your site visit on 2030-01-15 11:30:00 is booked.", schedule());
        JsonObject visit = server.getData().getAsJsonArray("site_visits").get(0).getAsJsonObject();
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
        Calendar today = Calendar.getInstance();
        fillContact();
        pick(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0);
        assertEquals("The schedule date time must be a date after now.", schedule());
        assertEquals(0, kept("site_visits"));
    }
}
