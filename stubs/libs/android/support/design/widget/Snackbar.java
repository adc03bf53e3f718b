/* Stand-in for the Android support library's Snackbar (not served by any registry): only the members this app calls. */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A short message bar at the bottom of the screen, with an optional action. {@link #show} adds its
 * view to the nearest {@link CoordinatorLayout} or to the activity's content view above the given
 * view; it goes away after its duration, when its action is clicked, or on {@link #dismiss}. Only
 * one snackbar shows at a time.
 */
public final class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    /** Told when a snackbar is shown and dismissed. */
    public static class Callback {
        /**
         * No swipe gesture exists in this stub, so DISMISS_EVENT_SWIPE is never sent, whereas the
         * library lets the user swipe a snackbar away inside a CoordinatorLayout.
         */
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        public void onShown(Snackbar sb) {
        }

        public void onDismissed(Snackbar transientBottomBar, int event) {
        }
    }

    /**
     * Here only a snackbar in the same root view makes way for a new one; the library keeps one
     * current snackbar for the whole app and dismisses it with DISMISS_EVENT_CONSECUTIVE whatever
     * its window.
     */
    private static Snackbar sCurrent;

    private final ViewGroup mTargetParent;
    private final LinearLayout mView;
    private final TextView mMessageView;
    private final Button mActionView;
    private final int mDuration;
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            dispatchDismiss(Callback.DISMISS_EVENT_TIMEOUT);
        }
    };
    private boolean mShown;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mTargetParent = parent;
        mDuration = duration;
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);

        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setBackgroundColor(0xFF323232);
        mView.setClickable(true);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setPadding(padding, padding, padding, padding);
        mMessageView.setText(text);
        mView.addView(mMessageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        mActionView = new Button(context);
        mActionView.setBackgroundColor(Color.TRANSPARENT);
        mActionView.setVisibility(View.GONE);
        mView.addView(mActionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    /** The nearest CoordinatorLayout, else the activity's content view, else the topmost view group. */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout && view.getId() == android.R.id.content) {
                return (ViewGroup) view;
            }
            if (view instanceof ViewGroup) {
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        if (text == null || text.length() == 0 || listener == null) {
            mActionView.setVisibility(View.GONE);
            mActionView.setOnClickListener(null);
        } else {
            mActionView.setVisibility(View.VISIBLE);
            mActionView.setText(text);
            mActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
                }
            });
        }
        return this;
    }

    public View getView() {
        return mView;
    }

    public Snackbar addCallback(Callback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
        return this;
    }

    public void show() {
        if (mShown) {
            // Calling show again on a snackbar that is showing does nothing here, where the
            // library restarts its timeout.
            return;
        }
        // a snackbar still showing in the same window makes way for this one
        if (sCurrent != null && sCurrent.mTargetParent.getRootView() == mTargetParent.getRootView()) {
            sCurrent.dispatchDismiss(Callback.DISMISS_EVENT_CONSECUTIVE);
        }
        sCurrent = this;
        mShown = true;
        if (mView.getParent() == null) {
            mTargetParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Callbacks run at once here, with no enter or exit animation, whereas the library calls
        // onShown and onDismissed after the view's slide animation ends.
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onShown(this);
        }
        if (mDuration != LENGTH_INDEFINITE) {
            int duration = mDuration == LENGTH_SHORT ? SHORT_DURATION_MS
                    : mDuration == LENGTH_LONG ? LONG_DURATION_MS : mDuration;
            mHandler.postDelayed(mTimeout, duration);
        }
    }

    public void dismiss() {
        dispatchDismiss(Callback.DISMISS_EVENT_MANUAL);
    }

    private void dispatchDismiss(int event) {
        if (!mShown) {
            return;
        }
        mShown = false;
        mHandler.removeCallbacks(mTimeout);
        if (sCurrent == this) {
            sCurrent = null;
        }
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onDismissed(this, event);
        }
    }
}
