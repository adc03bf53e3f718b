/*
 * Robolectric tests drive the project details screen against a stub backend, signed in as the
 * manager. Project "11" carries full details and "12" carries none. open launches the screen at a
 * given tab, as the list and search do, and openTab switches tabs through the project-name menu.
 * Each step waits for visible text or a "#id" in the driver's view tree. The site-visit form is a
 * dialog: openBookingForm stores it in form, and submit and awaitAnswer then read its fields and
 * its message.
 */
package com.ixneto.raunakgroupmanager.project_detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.project_detail.specification.ActivitySpecificationDetail;
import com.ixneto.raunakgroupmanager.project_detail.zoom_image.ActivityFullScreenLandScapeImage;
import com.ixneto.raunakgroupmanager.project_list.ActivityProjectList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {

    /**
     * Path relative to the server's base URL. The brochure tab must load this address in its
     * WebView and also hand it outside the app when the brochure is downloaded.
     */
    private static final String BROCHURE = "project/media/city_brochure.pdf";
    private BackendServer server;
    private final AppDriver app = new AppDriver();
    /**
     * Null until openBookingForm runs, so submit and awaitAnswer must only be called after it.
     */
    private Dialog form;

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

    /** Opens a project's details at a tab, as the list and the search results do. */
    private void open(String projectId, int tab, String shows) throws Exception {
        // The activity is started from the Application context rather than from an activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that.
        RuntimeEnvironment.getApplication().startActivity(ProjectDetailsActivity.getIntent(
                RuntimeEnvironment.getApplication(), projectId, tab).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitForText(shows);
    }

    private void openTab(String name, String shows) throws Exception {
        // Tabs are reached by clicking the project name, then tapping the tab's label in what
        // opens.
        app.click("tvProjectDetailName");
        app.tap(name);
        app.waitForText(shows);
    }

    /**
     * True only when the image's drawable is a PictureDrawable; no drawable, or any other kind,
     * gives false.
     */
    private boolean svgShown(String idName) {
        return ((ImageView) app.view(idName)).getDrawable() instanceof PictureDrawable;
    }

    @Test
    public void aProjectFromTheListShowsItsIntroduction() throws Exception {
        app.start(ActivityProjectList.class);
        app.waitForText("Raunak Delight");
        app.click("imgProject");
        app.waitForText("P51700000011");
        assertEquals("Raunak City", app.text("tvProjectName"));
        assertEquals("From Rs 65 Lakh", app.text("tvProjectBudget"));
        // Matches the driver's indented view-tree text: the overview name row, then its text
        // container holding the value "20 acres".
        assertTrue(app.shows("#tvOverviewName: Land parcel\n  LinearLayout #llOverviewDescContainerText\n  CustomTextView: 20 acres"));
        // Climbs from the "Loans from" label to its row, then counts the two images in that row's
        // image container.
        View loans = (View) app.withText(app.view("llOverviewContainer"), "Loans from").getParent().getParent();
        assertEquals(2, ((ViewGroup) loans.findViewById(R.id.llOverviewDescContainerImage)).getChildCount());
        // The icon arrives asynchronously, so the test polls instead of asserting right away.
        app.waitFor(() -> svgShown("imgOverviewIcon"));
    }

    @Test
    public void listTabsShowTheirItems() throws Exception {
        open("11", ProjectDetailsActivity.FRAGMENT_INTRO_ID, "Raunak City");
        openTab("Amenities", "Club house");
        app.waitFor(() -> svgShown("imgAmenity"));
        openTab("Layouts", "#tvLayoutName: 2 BHK");
        openTab("Site Progress", "May 2026");
        // Months are listed newest first: June 2026 must come before May 2026 in the view tree.
        assertTrue(app.describe().indexOf("June 2026") < app.describe().indexOf("May 2026"));
        assertEquals(2, ((ViewGroup) app.view("rvMonthUpdateList")).getChildCount());
        openTab("Highlights", "#tvSpecName: Kitchen");
    }

    @Test
    public void aProjectOpenedWithoutATabShowsItsIntroduction() throws Exception {
        // This intent carries a project id but no tab, and the screen falls back to the
        // introduction, where the registration number is shown.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class)
                .putExtra(ProjectDetailsActivity.EXTRA_STRING_PROJECT_ID, "11").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitForText("P51700000011");
    }

    @Test
    public void amenitiesOfEveryKindAndUpdatesOfEachYearShow() throws Exception {
        // The stub data is changed before the screen opens, so the screen's fetch already returns
        // the extra amenity and the 2025 update.
        JsonObject details = server.getData().getAsJsonObject("project_details").getAsJsonObject("11");
        details.getAsJsonArray("amenity").add(JsonParser.parseString("{\"id\":\"2\",\"amenities_name\":\"Jogging track\",\"url\":\"{base}project/media/track.svg\"}"));
        details.getAsJsonArray("update").add(JsonParser.parseString("{\"date\":\"2025-06-10\",\"url\":\"{base}project/media/site.png\"}"));
        open("11", ProjectDetailsActivity.FRAGMENT_AMENITIES_ID, "Jogging track");
        assertTrue(app.shows("Club house"));
        openTab("Site Progress", "June 2025");
        // Years are listed newest first as well, so May 2026 precedes June 2025.
        assertTrue(app.describe().indexOf("May 2026") < app.describe().indexOf("June 2025"));
    }

    @Test
    public void aMonthBoundAgainKeepsTheSpacingOfItsImages() throws Exception {
        open("11", ProjectDetailsActivity.FRAGMENT_SITE_PROGRESS_ID, "June 2026");
        // The second child's left edge is recorded, the list is rebound, and the edge must not
        // move, so rebinding must not add spacing a second time.
        int left = ((ViewGroup) app.view("rvMonthUpdateList")).getChildAt(1).getLeft();
        ((RecyclerView) app.view("rvUpdate")).getAdapter().notifyDataSetChanged();
        // Gives the rebinding 100 ms of main-looper time to lay out again before the edge is
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(left, ((ViewGroup) app.view("rvMonthUpdateList")).getChildAt(1).getLeft());
    }

    @Test
    public void aGalleryImageOpensFullScreen() throws Exception {
        // waitForText also matches "#id" entries, so this waits until a gallery image view exists.
        open("11", ProjectDetailsActivity.FRAGMENT_GALLERY_ID, "#imgGallery");
        app.click("imgGallery");
        app.waitForScreen(ActivityFullScreenLandScapeImage.class);
        assertEquals("Tower A at dusk", app.text("tvDescription"));
    }

    @Test
    public void theLocationShowsItsPlacesOnTheMapAndTheEnquiryPanel() throws Exception {
        open("11", ProjectDetailsActivity.FRAGMENT_LOCATION_ID, "Kapurbawdi Junction");
        assertFalse(app.shows("Book a site visit")); // the booking button and its word hide on this tab
        // The callback runs inside a lambda, which cannot assign a local variable, so a one-slot
        // array carries the map out.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) app.view("mapView")).getMapAsync(googleMap -> map[0] = googleMap);
        // Three markers are expected, and the first one is titled with the project itself.
        app.waitFor(() -> map[0] != null && map[0].getMarkers().size() == 3);
        assertEquals("Raunak City", map[0].getMarkers().get(0).getTitle());
        ((View) app.view("tvScheduleSiteVisit").getParent()).performClick();
        app.settle();
        assertEquals(R.drawable.arrow_down, shadowOf(app.view("imgArrowIndicator").getBackground()).getCreatedFromResId());
    }

    @Test
    public void aWalkthroughVideoAndTheBrochureOpenTheirAddresses() throws Exception {
        open("11", ProjectDetailsActivity.FRAGMENT_WALK_THROUGH_ID, "Show flat");
        app.click("rlVideoContainer");
        // Outside launches are recorded in order: index 0 is the video and index 1 the brochure
        // download.
        assertEquals("https://www.youtube.com/watch?v=rcShowFlat1", app.outsideIntents.get(0).getDataString());
        openTab("Brochure", "Download Brochure");
        assertEquals(server.getBaseURL() + BROCHURE, shadowOf((WebView) app.view("wvBrochure")).getLastLoadedUrl());
        app.click("rlDownloadBrochure");
        assertEquals(server.getBaseURL() + BROCHURE, app.outsideIntents.get(1).getDataString());
    }

    @Test
    public void aProjectWithoutDetailsShowsComingSoonAndNoData() throws Exception {
        // Project "12" has no details, so its introduction reads "Coming Soon" and its gallery
        // shows the no-data view.
        open("12", ProjectDetailsActivity.FRAGMENT_INTRO_ID, "Coming Soon");
        openTab("Gallery", "#noDataView");
    }

    @Test
    public void aTappedSpecificationOpensTheDetailPagerAtIt() throws Exception {
        open("11", ProjectDetailsActivity.FRAGMENT_HIGHLIGHTS_ID, "Kitchen");
        app.tap("Kitchen");
        app.waitForScreen(ActivitySpecificationDetail.class);
        // The pager opens at the tapped item, and the test expects "Kitchen" at index 1 rather
        // than at the start.
        assertEquals(1, ((ViewPager) app.view("pagerSpecDetail")).getCurrentItem());
        assertTrue(app.shows("Granite platform"));
    }

    private void openBookingForm() throws Exception {
        open("11", ProjectDetailsActivity.FRAGMENT_INTRO_ID, "Raunak City");
        app.click("fabBookASiteVisit");
        // Clicking the floating button opens a dialog, and ShadowDialog returns the newest one,
        // which is kept for the helpers below.
        form = ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the dialog's three fields, submits, settles, and returns whatever message the dialog
     * then shows. Local validation messages come back here directly, while a server answer needs
     * awaitAnswer.
     */
    private String submit(String name, String email, String phone) {
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        ((EditText) form.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) form.findViewById(R.id.edtPhone)).setText(phone);
        form.findViewById(R.id.llSubmit).performClick();
        app.settle();
        return ((TextView) form.findViewById(R.id.tvMessage)).getText().toString();
    }

    private void awaitAnswer(String message) throws Exception {
        app.waitFor(() -> message.equals(((TextView) form.findViewById(R.id.tvMessage)).getText().toString()));
    }

    @Test
    public void aBookedVisitIsKeptByTheBackendAndItsAnswerShown() throws Exception {
        openBookingForm();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow keeps the visit in the future. The yyyy-MM-dd form with an English locale
        // matches the value the backend stores, checked below as day + " 10:30:00".
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(tomorrow.getTime());
        app.pick("tvDate", day);
        app.pick("tvTime", "10:30");
        submit("Priya Shah", "priya@example.com", "9876543210");
        awaitAnswer("Thank you. Your site visit is booked; we will call you to confirm it.");
        JsonObject booking = server.getData().getAsJsonArray("project_enquiries").get(0).getAsJsonObject();
        assertEquals("11", booking.get("project_id").getAsString());
        assertEquals(day + " 10:30:00", booking.get("schedule_date_time").getAsString());
    }

    @Test
    public void theBookingFormRefusesWhatIsMissingOrWrong() throws Exception {
        openBookingForm();
        // Each call fixes one more field, so the next rule's message shows, in the order name,
        // email, phone, then date.
        assertEquals("Please enter your name.", submit("", "", ""));
        assertEquals("Enter valid Email Address.", submit("Priya Shah", "priya@", ""));
        assertEquals("Enter valid Mobile Number.", submit("Priya Shah", "priya@example.com", "98765"));
        assertEquals("Please select the date of your visit.", submit("Priya Shah", "priya@example.com", "9876543210"));
        // All four refusals were local, so the backend has no enquiries key at all.
        assertFalse(server.getData().has("project_enquiries"));
    }

    @Test
    public void theBackendRefusesAVisitTimeAlreadyPast() throws Exception {
        openBookingForm();
        // Today at 00:00 is already past when the test runs, so the form sends it and only the
        // backend rejects it.
        app.pick("tvDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        app.pick("tvTime", "00:00");
        submit("Priya Shah", "priya@example.com", "9876543210");
        awaitAnswer("The schedule date time must be a date after now.");
        assertFalse(server.getData().has("project_enquiries"));
    }

    @Test
    public void theLocationTabSendsAnEnquiryWithoutADate() throws Exception {
        // The location tab's own enquiry form has no date or time fields, so its stored enquiry
        // has no schedule_date_time.
        open("11", ProjectDetailsActivity.FRAGMENT_LOCATION_ID, "Kapurbawdi Junction");
        app.type("edtName", "Priya Shah");
        app.type("edtEmail", "priya@example.com");
        app.type("edtPhone", "9876543210");
        app.click("llSubmit");
        app.waitFor(() -> app.text("tvMessage").equals("Thank you for your enquiry. We will get in touch with you soon."));
        assertFalse(server.getData().getAsJsonArray("project_enquiries").get(0).getAsJsonObject().has("schedule_date_time"));
    }
}
