/* Stand-in for the Android support library's DrawerLayout (not served by any registry): only the members this app calls. */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The first children are the content; a child with a horizontal {@code layout_gravity}
 * (start/left or end/right) is a drawer. A closed drawer is invisible, an open one is shown
 * over the dimmed content; touching the content outside it closes it.
 */
public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    private static final int SCRIM_COLOR = 0x99000000;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final List<DrawerListener> mListeners = new ArrayList<>();
    private final List<View> mOpenDrawers = new ArrayList<>();
    private int mLockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addDrawerListener(DrawerListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /** Locks or unlocks the drawers; a locked drawer is closed (or opened) right away. */
    public void setDrawerLockMode(int lockMode) {
        mLockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                    closeDrawer(child);
                } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                    openDrawer(child);
                }
            }
        }
    }

    public void openDrawer(int gravity) {
        openDrawer(findDrawerWithGravity(gravity, true));
    }

    public void openDrawer(View drawerView) {
        checkDrawerView(drawerView);
        if (mOpenDrawers.contains(drawerView)) {
            return;
        }
        mOpenDrawers.add(drawerView);
        drawerView.setVisibility(VISIBLE);
        invalidate();
        // The drawer appears at once. Listeners get one slide of 1 and then onDrawerOpened, and
        // onDrawerStateChanged is never called. The support library animates the slide and reports
        // dragging and settling states.
        for (DrawerListener listener : new ArrayList<>(mListeners)) {
            listener.onDrawerSlide(drawerView, 1f);
            listener.onDrawerOpened(drawerView);
        }
    }

    public void closeDrawer(int gravity) {
        closeDrawer(findDrawerWithGravity(gravity, true));
    }

    public void closeDrawer(View drawerView) {
        checkDrawerView(drawerView);
        if (!mOpenDrawers.remove(drawerView)) {
            return;
        }
        drawerView.setVisibility(INVISIBLE);
        invalidate();
        for (DrawerListener listener : new ArrayList<>(mListeners)) {
            listener.onDrawerSlide(drawerView, 0f);
            listener.onDrawerClosed(drawerView);
        }
    }

    public void closeDrawers() {
        for (View drawer : new ArrayList<>(mOpenDrawers)) {
            closeDrawer(drawer);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerWithGravity(gravity, false);
        return drawer != null && isDrawerOpen(drawer);
    }

    public boolean isDrawerOpen(View drawerView) {
        return mOpenDrawers.contains(drawerView);
    }

    private int absoluteHorizontalGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private int drawerGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity == LayoutParams.UNSPECIFIED_GRAVITY ? Gravity.NO_GRAVITY : absoluteHorizontalGravity(gravity);
    }

    boolean isDrawerView(View child) {
        int gravity = drawerGravity(child);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    private void checkDrawerView(View view) {
        if (view == null || view.getParent() != this || !isDrawerView(view)) {
            throw new IllegalArgumentException("View " + view + " is not a sliding drawer");
        }
    }

    private View findDrawerWithGravity(int gravity, boolean required) {
        int wanted = absoluteHorizontalGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && drawerGravity(child) == wanted) {
                return child;
            }
        }
        if (required) {
            throw new IllegalArgumentException("No drawer view found with gravity "
                    + (wanted == Gravity.LEFT ? "LEFT" : "RIGHT"));
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child) && !mOpenDrawers.contains(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mOpenDrawers.remove(child);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (!mOpenDrawers.isEmpty() && !isDrawerView(child)) {
            canvas.save();
            canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawColor(SCRIM_COLOR);
            canvas.restore();
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This stub closes every open drawer as soon as a finger goes down outside them, and has
        // no swipe from the screen edge to open a drawer. The support library closes on a tap
        // outside and lets a drawer be dragged open from the edge.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !mOpenDrawers.isEmpty()
                && mLockMode != LOCK_MODE_LOCKED_OPEN) {
            for (View drawer : mOpenDrawers) {
                if (ev.getX() >= drawer.getLeft() && ev.getX() < drawer.getRight()
                        && ev.getY() >= drawer.getTop() && ev.getY() < drawer.getBottom()) {
                    return super.onInterceptTouchEvent(ev);
                }
            }
            closeDrawers();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
