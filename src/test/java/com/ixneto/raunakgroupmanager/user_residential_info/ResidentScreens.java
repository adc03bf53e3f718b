package com.ixneto.raunakgroupmanager.user_residential_info;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backendstub.BackendServer;

/** Shared by the resident screens' tests: the stand-in, the signed-in manager's residential screen, views found by text. */
public abstract class ResidentScreens {

    protected BackendServer server;
    protected final AppDriver app = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** Signs in and opens My Home, My Building, My Society or Refer a Friend from the drawer. */
    protected void open(int residentialType) throws Exception {
        Backend.signInAsManager();
        app.start(ActivityAdminDashBoard.class);
        app.click("imgDrawerLogo");
        app.tap(new String[] {"My Home", "My Building", "My Society", "Refer a Friend"}[residentialType - 10001]);
        app.waitForScreen(ActivityResidentialInformation.class);
    }

    /** The text, or the dialer's address, of the first intent the app sent to another app. */
    protected String sent() {
        Intent intent = app.outsideIntents.get(0);
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner == null ? intent.getDataString() : inner.getStringExtra(Intent.EXTRA_TEXT);
    }

    protected View view(String text) {
        for (View view : shown(root(), new ArrayList<View>())) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("nothing shows " + text + " on\n" + app.describe());
    }

    /** The texts of the shown views with these id names, in screen order. */
    protected List<String> texts(String... idNames) {
        List<String> out = new ArrayList<>();
        for (View view : shown(root(), new ArrayList<View>())) {
            for (String idName : idNames) {
                if (view.getId() == view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName())) {
                    out.add(((TextView) view).getText().toString());
                }
            }
        }
        return out;
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : app.current().getWindow().getDecorView();
    }

    private static List<View> shown(View view, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
