/* Stand-in for chauthai's SwipeRevealLayout (not served by any registry): a FrameLayout whose second child (the main view) slides right to reveal the first (the secondary view). */
package com.chauthai.swipereveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /** Told when the layout settles open or closed; used by ViewBinderHelper. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }

    private static final long ANIMATION_DURATION_MS = 300;

    private final int touchSlop;

    private SwipeListener swipeListener;
    private StateListener stateListener;
    private boolean opened;
    private boolean dragLocked;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private float dragStartOffset;
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any library attributes in attrs, such as dragEdge and mode, are only handed to FrameLayout
     * here, so the main view always slides right over a secondary view on the left. The published
     * layout reads them and can also drag from the other edges.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    void setLockDrag(boolean lock) {
        this.dragLocked = lock;
        if (lock) {
            dragging = false;
        }
    }

    boolean isDragLocked() {
        return dragLocked;
    }

    /** Puts the layout open or closed at once, telling no listener (restoring a bound item's state). */
    void restoreState(boolean open) {
        cancelAnimation();
        opened = open;
        View main = getMainView();
        if (main != null) {
            main.setTranslationX(open ? getRevealDistance() : 0f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = getMainView();
        if (main != null && (animator == null || !animator.isRunning()) && !dragging) {
            main.setTranslationX(opened ? getRevealDistance() : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragLocked || getMainView() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLocked || getMainView() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float distance = getRevealDistance();
                    float offset = Math.max(0f, Math.min(distance, dragStartOffset + dx));
                    getMainView().setTranslationX(offset);
                    dispatchSlide(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float distance = getRevealDistance();
                    // The layout settles by position alone: it opens only when the main view has
                    // moved past half the secondary view's width. The published layout also
                    // settles by fling velocity, which this stub does not track.
                    moveTo(distance > 0 && getMainView().getTranslationX() > distance / 2f, true);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent event) {
        cancelAnimation();
        downX = event.getX();
        downY = event.getY();
        dragStartOffset = getMainView().getTranslationX();
        dragging = false;
    }

    private void moveTo(final boolean open, boolean animation) {
        cancelAnimation();
        final View main = getMainView();
        final float target = open ? getRevealDistance() : 0f;
        if (main == null || !animation || main.getTranslationX() == target) {
            if (main != null) {
                main.setTranslationX(target);
                dispatchSlide(target);
            }
            settle(open);
            return;
        }
        animator = ValueAnimator.ofFloat(main.getTranslationX(), target);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                main.setTranslationX(value);
                dispatchSlide(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle(open);
                }
            }
        });
        animator.start();
    }

    private void settle(boolean open) {
        boolean changed = opened != open;
        opened = open;
        if (!changed) {
            return;
        }
        if (stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    private void dispatchSlide(float offset) {
        if (swipeListener == null) {
            return;
        }
        float distance = getRevealDistance();
        swipeListener.onSlide(this, distance > 0 ? offset / distance : (offset > 0 ? 1f : 0f));
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private View getSecondaryView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getMainView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }

    private float getRevealDistance() {
        View secondary = getSecondaryView();
        return secondary == null ? 0f : secondary.getWidth();
    }
}
