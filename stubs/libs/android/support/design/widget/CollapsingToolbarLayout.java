/* Stand-in for the Android support library's CollapsingToolbarLayout (not served by any registry): only the members this app calls. */
package android.support.design.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout inside an {@link AppBarLayout}; it never collapses here. */
public class CollapsingToolbarLayout extends FrameLayout {

    private Drawable mContentScrim;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The drawable shown over the content once collapsed; kept for when it would be. */
    public void setContentScrim(Drawable drawable) {
        mContentScrim = drawable;
    }
}
