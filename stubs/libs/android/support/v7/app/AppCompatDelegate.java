/* Stand-in for the Android support library's AppCompatDelegate (not served by any registry): only the members this app calls. */
package android.support.v7.app;

public abstract class AppCompatDelegate {

    private static boolean sCompatVectorFromResourcesEnabled;

    AppCompatDelegate() {
    }

    /** The framework inflates vector drawables itself, so this only records the wish. */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        sCompatVectorFromResourcesEnabled = enabled;
    }
}
