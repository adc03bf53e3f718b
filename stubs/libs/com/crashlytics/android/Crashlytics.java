/* Stand-in for Crashlytics (not served by any registry): logged exceptions are dropped; no reports are sent. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    /**
     * Crashlytics itself records this as a non-fatal issue.
     */
    public static void logException(Throwable throwable) {
    }
}
