/* Stand-in for the Android support library's AppBarLayout (not served by any registry): only the members this app calls. */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A vertical LinearLayout at the top of a {@link CoordinatorLayout}. */
public class AppBarLayout extends LinearLayout {

    /** Puts a scrolling view below the app bar (see {@link CoordinatorLayout}). */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

        private int mOverlayTop;

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** How far the scrolling view goes up over the bottom of the app bar. */
        public void setOverlayTop(int overlayTop) {
            mOverlayTop = overlayTop;
        }

        public int getOverlayTop() {
            return mOverlayTop;
        }
    }

    private boolean mExpanded = true;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Nothing here scrolls the app bar away, so this only records whether it should be expanded. */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
