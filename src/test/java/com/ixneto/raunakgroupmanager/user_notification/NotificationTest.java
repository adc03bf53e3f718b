/*
 * Robolectric tests for notifications: the list screen and what its rows open, the NoDataView
 * button, pushes handled by the messaging service, and token refresh. Each test gets a new
 * backend, and each test signs in itself when it needs a user. The token test seeds storage and
 * the server's token array before refreshing, then checks both places.
 */
package com.ixneto.raunakgroupmanager.user_notification;

import android.app.Notification;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.ixneto.raunakgroupmanager.ActivitySplash;
import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.notification.MyFireBaseMessagingService;
import com.ixneto.raunakgroupmanager.notification.MyFireBaseTokenService;
import com.ixneto.raunakgroupmanager.notification.NotificationManager;
import com.ixneto.raunakgroupmanager.storage.StorageManager;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ModelIssue;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.detail.ActivityIssueDetail;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.ActivityNoticeAndUpdateDetails;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.NoticeAndUpdateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private BackendServer server;
    /**
     * JUnit builds a new test instance for each test, so this field gives every test its own
     * driver.
     */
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

    private ViewGroup list() {
        // The list is looked up on each call, because it belongs to whichever screen is current.
        return (ViewGroup) app.view("rv_notification_list");
    }

    private void waitForNoDataView() throws Exception {
        // The screen is started anew on each call, so the second call in a test reloads with
        // whatever session is stored by then.
        app.start(ActivityNotification.class);
        app.waitFor(() -> app.view("noDataView").getVisibility() == View.VISIBLE);
    }

    @Test
    public void theNotificationsListTheUsersNewsAndOpenWhatTheyAreAbout() throws Exception {
        Backend.signInAsManager();
        app.start(ActivityNotification.class);
        // Exactly 3 rows: one issue reply, one Notice and one Update.
        app.waitFor(() -> list().getChildCount() == 3);
        String shown = app.describe();
        assertTrue(shown, shown.contains("Rohan Mehta replied to your issue request #501"));
        assertTrue(shown, shown.contains("Anil Deshmukh posted a Notice for Raunak City, Tower A on 02 March 2025"));
        assertTrue(shown, shown.contains("Anil Deshmukh posted an Update for Raunak City, Tower A on 20 February 2025"));

        // Row 0, the issue reply, opens the issue detail with issue 501 in the parcel. Going back
        // is needed before row 2 can be clicked.
        list().getChildAt(0).performClick();
        ModelIssue issue = app.waitForScreen(ActivityIssueDetail.class).getIntent()
                .getParcelableExtra(ActivityIssueDetail.EXTRA_ISSUE_MODEL);
        assertEquals("501", issue.issue_id);
        app.back();
        list().getChildAt(2).performClick();
        ActivityNoticeAndUpdateDetails details = app.waitForScreen(ActivityNoticeAndUpdateDetails.class);
        assertEquals("6001", details.getIntent().<NoticeAndUpdateInfo>getParcelableExtra("EXTRA_NOTICE_UPDATE_PARCEL").id);
        // Row 2, the Update, opens the details screen with type 10002, the value the Update item
        // also passes to the notice list.
        assertEquals(10002, details.getIntent().getIntExtra("EXTRA_TYPE", 0));
    }

    @Test
    public void noNotificationsOrARefusedSessionShowTheNoDataView() throws Exception {
        // The employee account has no notifications, so the list stays empty and the empty-state
        // view shows.
        Backend.signIn("employee@raunakgroup.example", "employee123");
        waitForNoDataView();
        assertEquals(0, list().getChildCount());

        // Overwriting the stored user with token "expired" makes the backend refuse the session.
        // The screen then falls back to the empty view and toasts the sign-in message.
        UserInformationParser.parseAndGetData("{\"success\":true,\"data\":{\"user_id\":\"101\",\"token\":\"expired\"}}");
        waitForNoDataView();
        assertEquals("Please sign in again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoDataViewMadeInCodeAnswersItsButton() {
        // The view is built in code rather than from XML. A one-element array is used because the
        // lambda can only capture effectively final locals.
        NoDataView view = new NoDataView(RuntimeEnvironment.getApplication());
        boolean[] pressed = new boolean[1];
        view.addCallbacks(() -> pressed[0] = true);
        assertTrue(view.findViewById(R.id.buttonTextView).performClick());
        assertTrue(pressed[0]);
    }

    @Test
    public void aPushPostsANotificationThatOpensTheSplashButADataOnlyOneDoesNot() {
        Map<String, String> data = Collections.singletonMap("image", "http://127.0.0.1/notice.png");
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        android.app.NotificationManager system = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A message carrying only data, here an image key, posts no notification.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(system).size());

        // A message with a title and body posts one notification carrying both. Its content intent
        // opens ActivitySplash.
        service.onMessageReceived(new RemoteMessage(data, "Water supply shutdown", "No water on Sunday"));
        Notification notification = shadowOf(system).getAllNotifications().get(0);
        assertEquals("Water supply shutdown", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("No water on Sunday", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ActivitySplash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aRefreshedTokenReplacesTheOldOneOnTheServerAndIsKeptForSignIn() throws Exception {
        // Setup order matters: config is loaded, the old token is stored, and the manager reads
        // it. The server's token list starts as only "old-token".
        Backend.loadConfig();
        StorageManager.getInstance().saveData("KEY_STORAGE_NOTIFICATION_TOKEN", "old-token");
        NotificationManager.getInstance().setUp();
        JsonArray tokens = new JsonArray();
        tokens.add("old-token");
        server.getData().add("notification_tokens", tokens);

        Robolectric.setupService(MyFireBaseTokenService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // tokens is the same JsonArray placed in the server data, so changes the backend makes
        // show up here. The wait polls until the new token appears.
        Backend.await(() -> tokens.toString().contains(token));
        // Exactly one element means the old token was replaced, not kept alongside the new one.
        assertEquals("[\"" + token + "\"]", tokens.toString());
        // Running setUp again reloads from storage, which shows the refreshed token was saved for
        // the next sign-in.
        NotificationManager.getInstance().setUp();
        assertEquals(token, NotificationManager.getInstance().getToken());
    }
}
