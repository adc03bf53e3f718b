/* Stand-in for the Android support library's AppCompatActivity (not served by any registry): only the members this app calls. */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/** A {@link FragmentActivity} whose action bar can be a {@link Toolbar} of its layout. */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The framework action bar (the support library has its own ActionBar type with the same members). */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
