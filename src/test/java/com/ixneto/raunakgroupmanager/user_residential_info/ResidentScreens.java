package com.ixneto.raunakgroupmanager.user_residential_info;

import android.content.Intent;

import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;

import org.junit.After;
import org.junit.Before;

import backendstub.BackendServer;

/** Shared by the resident screens' tests: the stand-in, the signed-in manager's residential screen. */
public abstract class ResidentScreens {

    protected BackendServer server;
    protected final AppDriver app = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        // System properties outlive a test, so the config URL is cleared before the next test
        // runs.
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** Signs in and opens My Home, My Building, My Society or Refer a Friend from the drawer. */
    protected void open(int residentialType) throws Exception {
        Backend.signInAsManager();
        app.start(ActivityAdminDashBoard.class);
        app.click("imgDrawerLogo");
        // residentialType runs from 10001 upwards in label order, so subtracting 10001 gives the
        // index; for example, 10003 gives "My Society". Any other value throws
        // ArrayIndexOutOfBoundsException.
        app.tap(new String[] {"My Home", "My Building", "My Society", "Refer a Friend"}[residentialType - 10001]);
        app.waitForScreen(ActivityResidentialInformation.class);
    }

    /** The text, or the dialer's address, of the first intent the app sent to another app. */
    protected String sent() {
        Intent intent = app.outsideIntents.get(0);
        // A chooser wraps the real intent in EXTRA_INTENT. A direct intent, such as the dialer's,
        // has no wrapped intent and carries its address as data.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner == null ? intent.getDataString() : inner.getStringExtra(Intent.EXTRA_TEXT);
    }
}
