/*
 * Robolectric tests for the referral screens: referring a friend, referral points, FAQ, history
 * and redeeming. Each test drives the app through AppDriver against a BackendServer that is
 * started anew before every test, with the manager signed in. Many tests edit the server's JSON
 * data through account() or getData() before they open a screen, so that screen loads the changed
 * data. Other tests read that data after an action to prove whether a request reached the backend.
 * tearDown clears the config URL property and stops the server, so the next test begins with
 * neither.
 */
package com.ixneto.raunakgroupmanager.referral;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.referral.faq.ActivityReferralFaq;
import com.ixneto.raunakgroupmanager.referral.history.ActivityReferralHistory;
import com.ixneto.raunakgroupmanager.referral.redeem.ActivityRedeem;
import com.ixneto.raunakgroupmanager.referral.referralpoints.ActivityReferralPoints;
import com.ixneto.raunakgroupmanager.user_residential_info.ActivityResidentialInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    /**
     * The test reads and edits this backend's getData() JSON in place, and screens started
     * afterwards load what it now holds.
     */
    private BackendServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // The order matters: the server starts first, then the manager signs in, and the driver is
        // built last, so every screen opens with a signed-in session.
        server = Backend.start();
        Backend.signInAsManager();
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // A system property lives for the whole JVM, so it is cleared here or the next test would
        // still carry this server's config URL.
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** Opens Refer a Friend from the drawer, then the named item on it. */
    private void openFromReferAFriend(String item) throws Exception {
        // The route is dashboard, drawer, Refer a Friend, then the residential screen; only after
        // that screen is up is the named item tapped. The caller waits for the target screen
        // itself.
        app.start(ActivityAdminDashBoard.class);
        app.click("imgDrawerLogo");
        app.tap("Refer a Friend");
        app.waitForScreen(ActivityResidentialInformation.class);
        app.tap(item);
    }

    private JsonObject account() {
        // Returns user 101's live referral record from the server data, found under referrals,
        // users, "101". Gson hands back the same object, so tests can edit it before a screen
        // loads. If "101" has been removed, the caller's next call on the result fails.
        return server.getData().getAsJsonObject("referrals").getAsJsonObject("users").getAsJsonObject("101");
    }

    private boolean shown(String idName) {
        // Only View.VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return app.view(idName).getVisibility() == View.VISIBLE;
    }

    @Test
    public void referAFriendSendsTheFriendAndTheBackendKeepsIt() throws Exception {
        // The thank-you text and the cleared name field show that the form succeeded. Reopening
        // the points screen then shows the referral count the backend now reports.
        openFromReferAFriend("Refer");
        app.waitForScreen(ActivityReferFriend.class);
        app.type("edtName", "Asha Kulkarni");
        app.type("edtMobileNumber", "9820044444");
        app.type("edtEmail", "asha@example.com");
        app.click("rlSubmit");
        app.waitForText("Thank you for referring Asha Kulkarni.");

        // After a success the form is emptied, unlike the refusal case, where the name is kept.
        assertEquals("", app.text("edtName"));
        app.start(ActivityReferralPoints.class);
        app.waitForText("2 referrals");
    }

    @Test
    public void referFormRefusesBadDetailsWithoutSending() throws Exception {
        // Three submits are tried: a blank form, a mobile number with 5 digits and an email with
        // nothing after "@". Each must be stopped before any request is sent.
        app.start(ActivityReferFriend.class);
        app.click("rlSubmit");
        // A blank form shows no message at all, yet it still sends nothing, as the checks at the
        // end confirm.
        assertEquals("", app.text("tvMsg"));
        app.type("edtName", "Asha Kulkarni");
        app.type("edtMobileNumber", "98200");
        app.click("rlSubmit");
        assertEquals("Please enter a valid 10 digit mobile number.", app.text("tvMsg"));
        app.type("edtMobileNumber", "9820044444");
        app.type("edtEmail", "asha@");
        app.click("rlSubmit");
        assertEquals("Please enter a valid email address.", app.text("tvMsg"));

        // The progress bar never appearing, and the backend still holding its 3 starting
        // referrals, together show that none of the three submits went out.
        assertFalse(shown("rlProgressBar"));
        assertEquals(3, account().getAsJsonArray("referrals").size());
    }

    @Test
    public void referringAFriendAlreadyReferredShowsTheBackendsRefusal() throws Exception {
        // Mobile 9820011111 belongs to Priya Sharma, who is already in the referral list (see the
        // points dialog test). The backend's refusal text is shown exactly as the backend sends
        // it.
        app.start(ActivityReferFriend.class);
        app.type("edtName", "Priya");
        app.type("edtMobileNumber", "9820011111");
        app.click("rlSubmit");
        app.waitForText("This friend has already been referred.");
        // On refusal the typed name stays, so the user can correct the form instead of starting
        // again.
        assertEquals("Priya", app.text("edtName"));
    }

    @Test
    public void referralPointsShowPointsPerCategoryAndTheReferralsBehindThem() throws Exception {
        openFromReferAFriend("Referral Points");
        app.waitForScreen(ActivityReferralPoints.class);
        app.waitForText("Booked");
        // Points are shown with a thousands separator, so 1500 appears as "1,500".
        assertEquals("1,500", app.text("numberTextView"));
        // describe() dumps the view tree. The expected text pins the count and points as the
        // children printed right after the Booked label. Passing the dump as the assertion message
        // prints the whole screen on failure.
        assertTrue(app.describe(), app.shows("Booked\n  CustomTextView #countTextView: 1 referral\n"
                + "  CustomTextView #pointsTextView: 2,000"));

        app.tap("Booked");
        // The driver's "-- dialog" marker means a dialog is up; its rows then carry the referred
        // friend's name and mobile.
        app.waitForText("-- dialog");
        assertEquals("Priya Sharma", app.text("nameTextView"));
        assertEquals("9820011111", app.text("mobileTextView"));
    }

    @Test
    public void categoryWithoutReferralsSaysNothingToShow() throws Exception {
        // JsonObject.add replaces the existing referrals array with an empty one. Zero is still
        // pluralised, as "0 referrals".
        account().add("referrals", new JsonArray());
        app.start(ActivityReferralPoints.class);
        app.waitForText("Booked");
        assertEquals("0 referrals", app.text("countTextView"));

        app.tap("Booked");
        // An empty category answers the tap with a toast and opens no dialog.
        app.waitFor(() -> "Nothing to show".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.shows("-- dialog"));
    }

    @Test
    public void faqShowsTheQuestionsAndAnswers() throws Exception {
        openFromReferAFriend("FAQ");
        app.waitForScreen(ActivityReferralFaq.class);
        app.waitForText("When do I earn points?");
        assertTrue(app.shows("You earn 500 points when your friend visits the site"));
        // With FAQ entries present, the empty-state view stays hidden.
        assertFalse(shown("noDataView"));
    }

    @Test
    public void faqWithNoEntriesShowsTheNoDataView() throws Exception {
        // An empty faq array makes the screen show noDataView in place of the list.
        server.getData().getAsJsonObject("referrals").add("faq", new JsonArray());
        app.start(ActivityReferralFaq.class);
        app.waitFor(() -> shown("noDataView"));
        assertFalse(shown("recyclerView"));
    }

    @Test
    public void historyShowsAvailablePointsAndEntriesNewestFirst() throws Exception {
        openFromReferAFriend("History");
        app.waitForScreen(ActivityReferralHistory.class);
        app.waitForText("Priya Sharma");
        assertEquals("1,500", app.text("numberTextView"));
        String screen = app.describe();
        // Newest first means the redemption comes before Rohit Mehta, and Rohit Mehta before Priya
        // Sharma, judged by where each string first appears in the dump.
        assertTrue(screen, screen.indexOf("Shopping voucher") < screen.indexOf("Rohit Mehta")
                && screen.indexOf("Rohit Mehta") < screen.indexOf("Priya Sharma"));
        // The date reads as a short month name, the day, then a comma with no space and the year.
        assertEquals("Oct 20,2026", app.text("dateTextView"));
        assertEquals("Redeemed", app.text("statusTextView"));
    }

    @Test
    public void historyWithNoEntriesShowsTheNoDataView() throws Exception {
        // Without user 101's record, the history has no entries and the available points read "0",
        // not empty.
        server.getData().getAsJsonObject("referrals").getAsJsonObject("users").remove("101");
        app.start(ActivityReferralHistory.class);
        app.waitFor(() -> shown("noDataView"));
        assertEquals("0", app.text("numberTextView"));
    }

    @Test
    public void redeemAboveTheMinimumLowersThePointsTheHistoryShows() throws Exception {
        openFromReferAFriend("Redeem");
        app.waitForScreen(ActivityRedeem.class);
        app.waitForText("Modular kitchen upgrade");
        // The voucher costs 1000 points, so 1,500 available drops to 500 after redeeming. That
        // same 500 must then appear on the history screen.
        assertEquals("1,500", app.text("pointsTextView"));
        assertTrue(shown("claimRewardTextView"));

        app.tap("Shopping voucher");
        assertEquals("Redeem Now", app.text("referRedeemTextView"));
        app.click("bottomView");
        app.waitForText("You have redeemed 1000 points for Shopping voucher.");
        assertEquals("500", app.text("pointsTextView"));

        app.start(ActivityReferralHistory.class);
        app.waitForText("Priya Sharma");
        assertEquals("500", app.text("numberTextView"));
        assertEquals("Shopping voucher", app.text("nameTextView"));
        // The top entry's date differs from the starting redemption's, so the new redemption is
        // listed first.
        assertFalse("Oct 20,2026".equals(app.text("dateTextView")));
    }

    @Test
    public void redeemAtTheMinimumIsOfferedAndRedeems() throws Exception {
        // Raising the starting redemption to 1500 points leaves exactly 1,000 available, equal to
        // the voucher's cost. This tests the boundary: points equal to the cost are enough to
        // redeem.
        account().getAsJsonArray("redeemed").get(0).getAsJsonObject().addProperty("points", 1500);
        app.start(ActivityRedeem.class);
        app.waitForText("Shopping voucher");
        assertEquals("1,000", app.text("pointsTextView"));
        assertTrue(shown("claimRewardTextView"));

        app.tap("Shopping voucher");
        assertEquals("Redeem Now", app.text("referRedeemTextView"));
        assertFalse(shown("notEnoughPtTextView"));
        app.click("bottomView");
        app.waitForText("You have redeemed 1000 points for Shopping voucher.");
        // 1,000 minus the 1000-point cost leaves 0, shown as "0" without grouping.
        assertEquals("0", app.text("pointsTextView"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowShowingAClaimableRewardRecycledForAnUnaffordableOneIsNotClaimable() throws Exception {
        // The test imitates RecyclerView reuse. One holder is bound to position 0, a claimable
        // reward, and then to position 1, an unaffordable one. The binder must reset the claim
        // label to GONE and clear the background when rebinding, not just set them for affordable
        // rows.
        app.start(ActivityRedeem.class);
        app.waitForText("Modular kitchen upgrade");
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 is passed directly, with no call to getItemViewType.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.claimRewardTextView).getVisibility());
        assertEquals(null, row.itemView.findViewById(R.id.claimRewardView).getBackground());
    }

    @Test
    public void redeemTheBackendRefusesShowsItsMessage() throws Exception {
        app.start(ActivityRedeem.class);
        app.waitForText("Shopping voucher");
        // Points are raised only after the screen has loaded, so the voucher is still offered but
        // the backend refuses it. The redeemed list still holds its single entry, so nothing was
        // recorded.
        account().getAsJsonArray("redeemed").get(0).getAsJsonObject().addProperty("points", 2000);

        app.tap("Shopping voucher");
        app.click("bottomView");
        app.waitForText("You do not have enough points to redeem this reward.");
        assertEquals(1, account().getAsJsonArray("redeemed").size());
    }
}
