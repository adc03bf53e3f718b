package com.ixneto.raunakgroupmanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.walkthrough.ActivityWalkthrough;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    private BackendServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Backend.start sets the config URL system property to this server's port, which is why
        // tearDown must clear it.
        server = Backend.start();
        // Loaded here because screens started directly skip the splash, and their
        // ConfigData.getURL lookups need the config in place.
        Backend.loadConfig();
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    private String page(String webViewId) throws Exception {
        // The page content arrives later from the backend, so getLastLoadDataWithBaseURL stays
        // null until the screen has loaded it; the view is looked up afresh on each check.
        app.waitFor(() -> shadowOf((WebView) app.view(webViewId)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) app.view(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    private void open(int information) throws Exception {
        Activity from = app.current();
        // Started from the current screen so the information screen stacks on top of it, and
        // leaving it returns there.
        from.startActivity(ActivityInformation.getIntent(from, information));
        app.waitForScreen(ActivityInformation.class);
    }

    @Test
    public void termsAndPrivacyPolicyShowTheirPages() throws Exception {
        app.start(UITest.class);
        open(ActivityInformation.INFORMATION_TYPE_TERMS_CONDITION);
        assertEquals("Terms & Conditions", app.text("tvInformationName"));
        assertTrue(page("tvInformationDetailWeb").contains("limited to Raunak Group's managers"));

        // The terms screen is left first, so the privacy screen is opened from the host again
        // rather than on top of the terms.
        app.click("drawerBack");
        open(ActivityInformation.INFORMATION_TYPE_PRIVACY_POLICY);
        assertEquals("Privacy Policy", app.text("tvInformationName"));
        assertTrue(page("tvInformationDetailWeb").contains("shown only to their building's managers"));
    }

    @Test
    public void theWalkthroughSkipsToTheDisclaimerWhichOnAgreeingGoesToSignIn() throws Exception {
        app.start(ActivityWalkthrough.class);
        ViewPager pager = (ViewPager) app.view("pagerWalkThrough");
        // The pager holds three pages, and the skip/next control is hidden on the first page,
        // index 0.
        assertEquals(3, pager.getAdapter().getCount());
        // Child 0 of the pager is the first page's view, whose WebView loads a bundled asset file.
        WebView first = (WebView) pager.getChildAt(0).findViewById(R.id.webView);
        assertEquals("file:///android_asset/walkthrough1.html", shadowOf(first).getLastLoadedUrl());
        assertFalse(app.view("llSkipNextLayout").isShown());
        // Moving to the last page, index 2, is what lets the skip/next control be clicked through
        // to the disclaimer.
        pager.setCurrentItem(2);
        app.click("llSkipNextLayout");

        app.waitForScreen(ActivityDisclaimer.class);
        assertTrue(page("tvInformationDetail").contains("indicative and may change"));
        app.click("llAcceptContainer");
        app.waitForScreen(ActivitySignIn.class);
    }

    @Test
    public void theDisclaimerStillArrivesWhenTheScreenIsLeftAndResumedBeforeIt() throws Exception {
        ActivityController<ActivityDisclaimer> disclaimer = Robolectric.buildActivity(ActivityDisclaimer.class);
        // The disclaimer is paused, stopped and restarted before its content can arrive, so the
        // answer lands on a screen that was left and resumed.
        disclaimer.create().start().resume().pause().stop().restart().resume().visible();
        // Backend.await is used because no AppDriver screen is involved; it idles the main looper,
        // where the answer is delivered.
        Backend.await(() -> disclaimer.get().findViewById(R.id.llAcceptContainer).isShown());
        assertFalse(disclaimer.get().findViewById(R.id.rlProgressbar).isShown());
    }

    @Test
    public void thePermissionScreenAsksForWhatIsNotGrantedAndAnswersEitherWay() throws Exception {
        Activity host = app.start(UITest.class);
        ArrayList<String> wanted = new ArrayList<>(Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE));
        // True means the permission was missing and the permission screen was started.
        assertTrue(ActivityPermission.checkPermissionsAndStartActivityIfNeeded(host, wanted));
        Activity screen = app.waitForScreen(ActivityPermission.class);
        assertEquals(wanted.get(0), shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // A denial is fed in directly; the screen must still finish with RESULT_OK.
        screen.onRequestPermissionsResult(1001, new String[]{wanted.get(0)}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted.get(0));
        // Once the permission is granted there is nothing to ask, so false comes back and no
        // screen is started.
        assertFalse(ActivityPermission.checkPermissionsAndStartActivityIfNeeded(host, wanted));
    }
}
