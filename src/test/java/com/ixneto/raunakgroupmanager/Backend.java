package com.ixneto.raunakgroupmanager;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.config.ConfigLoader;
import com.ixneto.raunakgroupmanager.config.IConfigDataLoad;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backendstub.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test, points the app's config at it, and waits for answers. */
public class Backend {

    public static final String MANAGER_EMAIL = "manager@raunakgroup.example";
    public static final String MANAGER_PASSWORD = "manager123";

    public static BackendServer start() throws Exception {
        // start must run before loadConfig so the config is read from this server. Callers clear
        // the property afterwards.
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("raunakgroupmanager.config.url", server.getConfigURL());
        return server;
    }

    /** Loads the config document as the splash does. */
    public static void loadConfig() throws Exception {
        // One-element arrays let the callbacks hand results back, since captured locals cannot be
        // reassigned.
        final boolean[] loaded = new boolean[1];
        ConfigLoader.getInstance().loadConfig(new IConfigDataLoad() {
            @Override
            public void onConfigSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onConfigFailure(int errorCode) {
                throw new AssertionError("config failed: " + errorCode);
            }
        });
        await(() -> loaded[0]);
    }

    /** Posts the sign-in form as the sign-in screen does and gives the backend's answer. */
    public static String postSignIn(String email, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("signin_type", "0");
        final String[] answer = new String[1];
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_SIGN_IN"), "TAG", map, new IVolleyResponseListener() {
            @Override
            public void onResponse(String response, String TAG) {
                answer[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error, String TAG) {
                // An error gives "" so the wait ends instead of timing out. null means no answer
                // yet.
                answer[0] = "";
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Loads the config and signs the seeded user in, keeping them as the sign-in screen does. */
    public static void signIn(String email, String password) throws Exception {
        loadConfig();
        UserInformationParser.parseAndGetData(postSignIn(email, password));
    }

    public static void signInAsManager() throws Exception {
        signIn(MANAGER_EMAIL, MANAGER_PASSWORD);
    }

    /** Runs the main looper until the condition holds, as the app's network answers arrive on it. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Callbacks arrive on the main looper, so it is run every 10 ms until the condition holds,
        // for at most 10 seconds.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 seconds");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
