/* Stand-in for the Android support library's SparseArrayCompat (not served by any registry): only the members the app's StaggeredGridView library (com.etsy.android.grid) calls. */
package android.support.v4.util;

import android.util.SparseArray;

/** The framework {@link SparseArray}, which has the same members. */
public class SparseArrayCompat<E> extends SparseArray<E> {

    public SparseArrayCompat() {
        super();
    }
}
