package com.ixneto.raunakgroupmanager;

import android.os.Looper;


import java.util.concurrent.Callable;

import backendstub.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test, points the app's config at it, and waits for answers. */
public class Backend {

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("raunakgroupmanager.config.url", server.getConfigURL());
        return server;
    }

    /** Runs the main looper until the condition holds, as the app's network answers arrive on it. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 seconds");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
