/* Stand-in for Google Maps MapsInitializer (not served by any registry): there is nothing to initialise. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
    }
}
