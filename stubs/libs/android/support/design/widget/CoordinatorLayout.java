/* Stand-in for the Android support library's CoordinatorLayout (not served by any registry): only the members this app calls. */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

/**
 * A FrameLayout whose children may have a {@link Behavior} ({@code app:layout_behavior} in the
 * layout). A child with an {@link AppBarLayout.ScrollingViewBehavior} is placed below the
 * {@link AppBarLayout}, overlapping it by the behavior's overlay top.
 */
public class CoordinatorLayout extends FrameLayout {

    private static final String TAG = "CoordinatorLayout";

    /** What a child does in its coordinator layout. */
    public abstract static class Behavior<V extends View> {

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        private Behavior mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            mBehavior = parseBehavior(context, attrs);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                mBehavior = ((LayoutParams) source).mBehavior;
            }
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return mBehavior;
        }
    }

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes the behavior named by the {@code layout_behavior} attribute, if there is one. */
    static Behavior parseBehavior(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        String name = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                name = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
                break;
            }
        }
        if (name == null || name.isEmpty()) {
            return null;
        }
        // A name with no dot at all is used as it stands in this stub, whereas the library adds
        // its own widget package in front of such a name.
        if (name.startsWith(".")) {
            name = context.getPackageName() + name;
        }
        // Any name ending in ScrollingViewBehavior gets this stub's class here, while the library
        // loads the named class by reflection.
        if (name.endsWith("ScrollingViewBehavior")) {
            return new AppBarLayout.ScrollingViewBehavior(context, attrs);
        }
        try {
            Class<?> type = Class.forName(name, false, context.getClassLoader());
            Constructor<?> constructor = type.getConstructor(Context.class, AttributeSet.class);
            return (Behavior) constructor.newInstance(context, attrs);
        } catch (Exception e) {
            Log.w(TAG, "Could not make the behavior " + name, e);
            return null;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The default is match_parent in both directions here, where the library uses
        // wrap_content.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) p);
        }
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private View findAppBar() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AppBarLayout && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    private static int overlayTop(View child) {
        Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.ScrollingViewBehavior) {
            return ((AppBarLayout.ScrollingViewBehavior) behavior).getOverlayTop();
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The library measures each child through its Behavior. This stub only measures the frame
        // again for match_parent children that have a ScrollingViewBehavior.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View appBar = findAppBar();
        if (appBar == null) {
            return;
        }
        // a scrolling view fills the height left under the app bar
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int overlay = overlayTop(child);
            if (overlay < 0 || child.getVisibility() == GONE
                    || child.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                continue;
            }
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                    - appBar.getMeasuredHeight() + overlay;
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View appBar = findAppBar();
        if (appBar == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int overlay = overlayTop(child);
            if (overlay < 0 || child.getVisibility() == GONE) {
                continue;
            }
            int childTop = appBar.getBottom() - overlay;
            child.layout(child.getLeft(), childTop, child.getRight(), childTop + child.getMeasuredHeight());
        }
    }
}
