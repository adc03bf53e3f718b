/* Stand-in for the Android support library's GravityCompat (not served by any registry): only the members this app calls. */
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {

    public static final int START = Gravity.START;
    public static final int END = Gravity.END;

    private GravityCompat() {
    }
}
