/* Stand-in for the Android support library's LinearSmoothScroller (not served by any registry): only the members this app calls. */
package android.support.v7.widget;

import android.content.Context;

/** Brings the target item into view. */
public class LinearSmoothScroller extends RecyclerView.SmoothScroller {

    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;

    public LinearSmoothScroller(Context context) {
    }

    /** Where the target goes in a vertical list. */
    protected int getVerticalSnapPreference() {
        // Fixed here; the support class follows scroll direction.
        return SNAP_TO_ANY;
    }

    /** Where the target goes in a horizontal list. */
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    @Override
    int snapPreference(boolean vertical) {
        return vertical ? getVerticalSnapPreference() : getHorizontalSnapPreference();
    }
}
