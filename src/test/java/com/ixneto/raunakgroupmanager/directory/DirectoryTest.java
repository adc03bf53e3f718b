/*
 * Checks the resident's building directory: its listing, the profession filters, case-insensitive
 * search, a contact with a hidden number, and replacing the adapter's data. @Before opens the
 * building type and waits for the last contact, so every test starts with the full three-contact
 * list. filter() and the search field then narrow that list, and names() reads what remains.
 */
package com.ixneto.raunakgroupmanager.directory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.user_residential_info.ResidentScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixneto.raunakgroupmanager.user_residential_info.UserResidentialInformationManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest extends ResidentScreens {

    @Before
    public void openMyBuildingDirectory() throws Exception {
        open(RESIDENTIAL_TYPE_MY_BUILDING);
        app.tap("Directory");
        app.waitForText("Suresh Patil");
    }

    /** Taps the icon above the filter's label. */
    private void filter(String label) {
        ((View) app.withText(app.current().getWindow().getDecorView(), label).getParent()).findViewById(R.id.icons).performClick();
        // Lets the click's effects run before the list is read.
        app.settle();
    }

    private List<String> names() {
        return app.texts("tvBuildingMemberName");
    }

    @Test
    public void myBuildingDirectoryListsTheContactsAndASwipeCallsOne() throws Exception {
        assertEquals("My Building Directory", app.text("tvDirectoryTitle"));
        assertEquals(Arrays.asList("Rahul Mehta", "Priya Nair", "Suresh Patil"), names());
        assertEquals(Arrays.asList("A-102", "A-201", "B-301"), app.texts("tvBuildingFlatNo"));
        // The textView labels are the filter entries, with All last.
        assertEquals(Arrays.asList("Doctor", "Lawyer", "All"), app.texts("textView"));

        app.swipe("Priya Nair");
        assertEquals("tel:+919820060202", sent());
    }

    @Test
    public void theFiltersAndTheSearchNarrowTheContacts() throws Exception {
        filter("Doctor");
        assertEquals(Arrays.asList("Rahul Mehta"), names());
        filter("All");
        assertEquals(3, names().size());

        // Mixed case still finds the lawyer, so search ignores case. An empty search brings all
        // three contacts back.
        app.type("search", "LAWyer");
        assertEquals(Arrays.asList("Priya Nair"), names());
        app.type("search", "");
        assertEquals(3, names().size());
    }

    @Test
    public void aContactWithAHiddenNumberShowsNoNumberAndCannotBeCalled() throws Exception {
        // Only two numbers show for three contacts; the hidden one shows none.
        assertEquals(Arrays.asList("9820060201", "9820060202"), app.texts("tvBuildingMemberMobile"));
        app.swipe("Suresh Patil");
        // No intent left the app, so the swipe placed no call.
        assertTrue(app.outsideIntents.isEmpty());
    }

    @Test
    public void contactsSetAgainReplaceTheOnesTheSearchClearsTo() throws Exception {
        AdapterBuildingsContact adapter = (AdapterBuildingsContact) ((RecyclerView) app.view("rvBuildingDirectoryList")).getAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(new BuildingContact(9, "1", "Meera", "", "Joshi", "", "", "", 0, 0, "", "A-101", 0))));
        // Clearing the search must rebuild the list from what setData gave, not from the list
        // first loaded.
        app.type("search", "");
        assertEquals(Arrays.asList("Meera Joshi"), names());
    }
}
