/* Stand-in for Crashlytics (not served by any registry): keeps logged exceptions in memory; no reports are sent. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics extends Kit {

    private static final List<Throwable> loggedExceptions = new ArrayList<>();

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (loggedExceptions) {
            loggedExceptions.add(throwable);
        }
    }

    /** Stand-in helper: the exceptions logged so far, oldest first. */
    public static List<Throwable> getLoggedExceptions() {
        synchronized (loggedExceptions) {
            return Collections.unmodifiableList(new ArrayList<>(loggedExceptions));
        }
    }

    /** Stand-in helper: forgets the logged exceptions. */
    public static void clearLoggedExceptions() {
        synchronized (loggedExceptions) {
            loggedExceptions.clear();
        }
    }
}
