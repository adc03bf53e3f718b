/* Stand-in for Fresco's entry point (not served by any registry): there is no image pipeline to set up. */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
    }
}
