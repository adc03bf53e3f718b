/* Stand-in for the Android support library's ViewCompat (not served by any registry): only the members the app's StaggeredGridView library (com.etsy.android.grid) calls. */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    protected ViewCompat() {
    }

    public static boolean hasTransientState(View view) {
        return view.hasTransientState();
    }

    /**
     * API 16 only; ViewCompat also covers older versions.
     */
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
