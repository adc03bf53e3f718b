/* Stand-in for the Android support library's MultiDexApplication (not served by any registry): a plain Application, as every class lives in one place here. */
package android.support.multidex;

import android.app.Application;

/**
 * The library class also installs MultiDex in attachBaseContext; this one does not.
 */
public class MultiDexApplication extends Application {
}
