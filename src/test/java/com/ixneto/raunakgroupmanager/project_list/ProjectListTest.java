/*
 * Robolectric tests drive the project list, the favourites and the search against a stub backend,
 * signed in as the manager. open starts a list screen and keeps it in list, so tests can read its
 * adapter. favourite reads the backend's stored favourites under "101" directly, so like and
 * unlike checks verify what the backend kept. suggestions counts the search suggestions from the
 * driver's view-tree text.
 */
package com.ixneto.raunakgroupmanager.project_list;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.common.like.LikeButton;
import com.ixneto.raunakgroupmanager.project_detail.ProjectDetailsActivity;
import com.ixneto.raunakgroupmanager.project_list.favourite.ActivityFavouriteProjectsList;
import com.ixneto.raunakgroupmanager.project_list.search.ActivityProjectSearch;
import com.ixneto.raunakgroupmanager.project_list.search.ActivitySearchResultClick;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

    private BackendServer server;
    private final AppDriver app = new AppDriver();
    /**
     * Set by open, or directly in the loading test, and read by firstShownProject and the like
     * checks.
     */
    private ActivityProjectList list;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInAsManager();
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /**
     * Reads the stub's data, not the screen, so a true result means the backend itself kept the
     * favourite.
     */
    private boolean favourite(String id) {
        return server.getData().getAsJsonObject("project_list").getAsJsonObject("favourites").getAsJsonArray("101")
                .contains(new JsonPrimitive(id));
    }

    private void open(Class<? extends ActivityProjectList> screen, String shows) throws Exception {
        list = app.start(screen);
        app.waitForText(shows);
    }

    private String firstShownProject() {
        RecyclerView projects = (RecyclerView) app.view("rvProjects");
        // Uses the first completely visible position, so an item that is partly scrolled off does
        // not count as the first shown.
        int first = ((LinearLayoutManager) projects.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return list.projectAdapter.getProjectAtIndex(first).name;
    }

    private int suggestions() {
        // Zero while the card is hidden. Otherwise n "#tvSearchItem" entries split into n+1
        // pieces, and subtracting 4 also discounts three such views that are not suggestions. For
        // example, 6 entries give 7 pieces, which count as 3 suggestions.
        return app.view("cardSearchResult").getVisibility() != View.VISIBLE ? 0
                : app.describe().split("#tvSearchItem").length - 4;
    }

    @Test
    public void listShowsTheProjectsByCityAndTheHeartLikesAndUnlikesAtTheBackend() throws Exception {
        open(ActivityProjectList.class, "Raunak Delight");
        assertEquals("Homes by Raunak Group in Thane, Kalyan and Mumbai", app.text("tvDesc"));
        // The three city labels must appear adjacent and in this order.
        assertTrue(app.shows("#cityName: Thane\n  TextView #cityName: Kalyan\n  TextView #cityName: Mumbai"));
        app.waitForImage("imgProject");
        app.click("likeButton");
        // Project 0 is "11". The adapter's flag, the backend's list and the button must all agree
        // after the like, then again after the unlike.
        app.waitFor(() -> list.projectAdapter.getProjectAtIndex(0).isFavourite);
        assertTrue(favourite("11") && ((LikeButton) app.view("likeButton")).isLiked());
        app.click("likeButton");
        app.waitFor(() -> !list.projectAdapter.getProjectAtIndex(0).isFavourite);
        assertFalse(favourite("11") || ((LikeButton) app.view("likeButton")).isLiked());
    }

    @Test
    public void aCityScrollsTheListToItsFirstProject() throws Exception {
        open(ActivityProjectList.class, "Raunak Delight");
        app.tap("Mumbai");
        // Scrolling is asynchronous, so the test polls until "Unnathi Woods" is the first fully
        // visible project.
        app.waitFor(() -> "Unnathi Woods".equals(firstShownProject()));
    }

    @Test
    public void aListStillLoadingWhenTheUserLeavesShowsOnReturn() throws Exception {
        synchronized (server) { // holds the backend's answer until the user is back
            list = app.start(ActivityProjectList.class);
            app.pauseAndResume();
        }
        app.waitForText("Raunak Delight");
    }

    @Test
    public void aHeartTheBackendRefusesShowsItsMessageAndTurnsBack() throws Exception {
        open(ActivityProjectList.class, "Raunak Delight");
        // The first project is removed from the backend after the list has shown it, so liking it
        // is refused; the toast carries the backend's message and the heart returns to unliked.
        server.getData().getAsJsonObject("project_list").getAsJsonArray("projects").remove(0);
        app.click("likeButton");
        app.waitFor(() -> "No such project.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((LikeButton) app.view("likeButton")).isLiked());
    }

    @Test
    public void noProjectsShowComingSoon() throws Exception {
        // An empty projects array makes the list show "Coming Soon" and hide the search entry.
        server.getData().getAsJsonObject("project_list").add("projects", new JsonArray());
        open(ActivityProjectList.class, "Coming Soon");
        assertFalse(app.view("llSearchContainer").getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouritesShowTheLikedProjectsAndUndoPutsARemovedOneBack() throws Exception {
        open(ActivityFavouriteProjectsList.class, "Raunak Heights");
        assertFalse(app.shows("Raunak City"));
        // Unliking in favourites removes the row at once, and UNDO restores it.
        app.click("likeButton");
        assertFalse(app.shows("Raunak Heights"));
        app.tap("UNDO");
        assertTrue(app.shows("Raunak Heights"));
        // Idling 5 s lets any pending removal run, and "12" must still be stored after the undo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(favourite("12"));
    }

    @Test
    public void aRemovalLeftToTimeOutSticksAtTheBackendAndNoneLeftShowsNoData() throws Exception {
        open(ActivityFavouriteProjectsList.class, "Raunak Heights");
        app.click("likeButton");
        assertTrue(app.shows("Project has been removed from Favourite List"));
        // Left alone for 3 s, the removal reaches the backend and the emptied list shows its
        // no-data view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.waitFor(() -> app.view("noDataView").getVisibility() == View.VISIBLE);
        assertFalse(favourite("12"));
    }

    private void openSearch() throws Exception {
        open(ActivityProjectList.class, "Raunak Delight");
        app.click("llSearchContainer");
        app.waitForScreen(ActivityProjectSearch.class);
    }

    @Test
    public void searchSuggestsFromTypedLettersAndTheChosenProjectOpensItsDetails() throws Exception {
        openSearch();
        assertTrue(app.shows("#tvSearchItem: Ready to move"));
        // Typed texts paired with the suggestion counts expected after each one. "Ra" shows none
        // at first, yet returning to "Ra" after "Rau" keeps the three, and "heights" narrows them
        // to one.
        String[] typed = {"Ra", "Rau", "Ra", "heights"};
        int[] shown = {0, 3, 3, 1};
        for (int i = 0; i < typed.length; i++) {
            app.type("edtProjectName", typed[i]);
            // typed[i] is the failure message, so a failing step names its input.
            assertEquals(typed[i], shown[i], suggestions());
        }
        assertEquals("Showing results for \"heights\"", app.text("tvResultsListText"));
        app.tap("Raunak Heights");
        app.waitForScreen(ActivitySearchResultClick.class);
        assertEquals("Thane, Maharashtra", app.text("tvLocation"));
        app.click("rlExploreContainer");
        // waitForScreen returns the opened activity, so the test reads which project id it was
        // given.
        assertEquals("12", app.waitForScreen(ProjectDetailsActivity.class).mProjectId);
    }

    @Test
    public void aTrendingSearchListsItsProjectsAndNoMatchShowsNoData() throws Exception {
        openSearch();
        app.tap("Thane");
        app.waitForScreen(ActivitySearchResultClick.class);
        // The trending "Thane" entry lists only the projects in Thane.
        assertTrue(app.shows("Raunak City") && app.shows("Raunak Heights"));
        assertFalse(app.shows("Raunak Delight"));
        app.back();
        EditText search = (EditText) app.view("edtProjectName");
        search.setText("Pune");
        // Triggers the keyboard's search action directly. "Pune" matches no project, so the
        // results screen shows its no-data layout.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitForScreen(ActivitySearchResultClick.class);
        assertEquals(View.VISIBLE, app.view("llNoDataFound").getVisibility());
    }
}
