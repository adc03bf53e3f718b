/*
 * Lays out a main view above a bottom panel and moves the panel between a collapsed position,
 * where only its header shows, and an expanded one. onMeasure sizes the panel, takes mPanelHeight
 * from the header and gives the main view the height left above it. onLayout and applySlideOffset
 * both place the panel from mSlideOffset through computePanelTop. setPanelStateInternal records
 * and announces state, while applySlideOffset moves the panel, redraws the fade and reports the
 * offset. onInterceptTouchEvent and onTouchEvent share the down position and drag flags, so a drag
 * can begin in either one.
 */
package com.ixneto.raunakgroupmanager.slidinguppanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link SlidingUpPanelLayout} holds two children: the first is the main content, the second is a panel
 * that slides up over it from the bottom.
 * When collapsed only the panel's header (its first child) stays in view, below the main content;
 * when expanded the whole panel is shown and the main content under it is faded.
 * The panel is dragged by its drag view (the header unless {@link #setDragView(View)} says otherwise),
 * a tap on the drag view opens or closes it.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * ARGB color whose alpha drawChild scales by the slide offset; its RGB part is kept as it is.
     */
    private static final int DEFAULT_FADE_COLOR = 0x99000000;
    private static final int ANIMATION_DURATION = 300;

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 when the panel is collapsed, 1 when it is expanded
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * CopyOnWriteArrayList lets a listener add another listener while notifications iterate,
     * without a ConcurrentModificationException.
     */
    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private final Paint mCoveredFadePaint = new Paint();
    /**
     * How far a finger must move vertically, in pixels, before a drag starts, taken from the
     * device's ViewConfiguration.
     */
    private final int mTouchSlop;

    private View mMainView;
    private View mSlideableView;
    private View mDragView;
    private View.OnClickListener mFadeOnClickListener;
    /**
     * Set by smoothSlideTo and cleared only by cancelAnimation; setPanelState and
     * onDetachedFromWindow read a non-null value as a slide that may still be running.
     */
    private ValueAnimator mAnimator;

    private PanelState mSlideState = PanelState.COLLAPSED;
    /**
     * Kept in the range 0 to 1 by applySlideOffset, and reused by onLayout so a relayout keeps the
     * panel where it was.
     */
    private float mSlideOffset;
    /**
     * Header height measured in onMeasure; it is 0 when there is no header or the header is GONE,
     * and the collapsed panel shows exactly this much.
     */
    private int mPanelHeight;

    /**
     * Set on each down; when a drag starts, the Y value moves to the drag's first point along with
     * mInitialSlideOffset, so finger travel is measured from where the drag began.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mInitialSlideOffset;
    private boolean mIsDragging;
    private boolean mIsDownOnDragView;
    private boolean mIsDownOnFade;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCoveredFadePaint.setColor(DEFAULT_FADE_COLOR);
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation fails unless the XML gives exactly two children; the first becomes the main
        // view and the second the panel.
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlidingUpPanelLayout must have exactly 2 children");
        }
        mMainView = getChildAt(0);
        mSlideableView = getChildAt(1);
        // A drag view set before inflation finished is kept; otherwise the header becomes the drag
        // view.
        if (mDragView == null) {
            setDragView(getHeaderView());
        }
    }

    // The part of the panel that stays in view when it is collapsed
    private View getHeaderView() {
        // Only the panel's first child counts as the header, so a panel that is not a ViewGroup or
        // has no children has none, which gives mPanelHeight 0.
        if (mSlideableView instanceof ViewGroup && ((ViewGroup) mSlideableView).getChildCount() > 0) {
            return ((ViewGroup) mSlideableView).getChildAt(0);
        }
        return null;
    }

    /**
     * Sets the view by which the panel is dragged; a tap on it opens or closes the panel.
     */
    public void setDragView(View dragView) {
        // The old drag view loses its listener and clickability, so only one view toggles the
        // panel.
        if (mDragView != null) {
            mDragView.setOnClickListener(null);
            mDragView.setClickable(false);
        }
        mDragView = dragView;
        if (mDragView != null) {
            // Setting a click listener makes the view clickable, so it consumes the down and taps
            // arrive here. Any state other than EXPANDED, DRAGGING included, expands the panel.
            mDragView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSlideState == PanelState.EXPANDED) {
                        setPanelState(PanelState.COLLAPSED);
                    } else {
                        setPanelState(PanelState.EXPANDED);
                    }
                }
            });
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    /**
     * Sets the listener told of a tap on the faded main content while the panel is open.
     */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    public boolean isPanelOpen() {
        return mSlideState != PanelState.COLLAPSED;
    }

    /**
     * Opens ({@link PanelState#EXPANDED}) or closes ({@link PanelState#COLLAPSED}) the panel.
     * The new state holds at once, the panel slides there.
     */
    public void setPanelState(PanelState state) {
        // DRAGGING is reached only through a touch drag, and a call made before inflation has no
        // panel to move.
        if (state == null || state == PanelState.DRAGGING || mSlideableView == null) {
            return;
        }
        // A repeat of the current state is skipped only when no animator is held; with one held,
        // the slide toward the target runs again from the current offset.
        if (state == mSlideState && mAnimator == null) {
            return;
        }
        // State is set and announced before the slide starts, so listeners see the new state while
        // onPanelSlide reports the offsets along the way.
        setPanelStateInternal(state);
        smoothSlideTo(state == PanelState.EXPANDED ? 1f : 0f);
    }

    private void setPanelStateInternal(PanelState state) {
        if (mSlideState == state) return;
        PanelState previousState = mSlideState;
        mSlideState = state;
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelStateChanged(mSlideableView, previousState, state);
        }
    }

    private void smoothSlideTo(float slideOffset) {
        // A running slide is stopped first, so two animators never move the panel at once. The new
        // one starts from wherever the old one left mSlideOffset, e.g. 0.5 down to 0 over the full
        // 300 ms.
        cancelAnimation();
        if (getHeight() == 0 || !isAttachedToWindow()) {
            // Not laid out yet: the panel is placed there on the first layout
            applySlideOffset(slideOffset);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, slideOffset);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applySlideOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    private int getSlideRange() {
        // Distance the panel travels between collapsed and expanded. It is 0 when the panel is no
        // taller than its header, which also prevents dragging in onTouchEvent.
        return Math.max(0, mSlideableView.getMeasuredHeight() - mPanelHeight);
    }

    private int computePanelTop(float slideOffset) {
        // Example: a height of 1000, no bottom padding, a header of 100 and a panel of 600 give a
        // range of 500. Offset 0 then puts the top at 900, 0.5 at 650 and 1 at 400.
        return getHeight() - getPaddingBottom() - mPanelHeight - (int) (slideOffset * getSlideRange());
    }

    private void applySlideOffset(float slideOffset) {
        mSlideOffset = Math.max(0f, Math.min(1f, slideOffset));
        // Before the panel has a laid-out height, only the offset is stored, and onLayout later
        // places the panel from mSlideOffset.
        if (mSlideableView.getHeight() > 0) {
            mSlideableView.offsetTopAndBottom(computePanelTop(mSlideOffset) - mSlideableView.getTop());
        }
        invalidate();
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelSlide(mSlideableView, mSlideOffset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach, a held animator is stopped and the panel jumps to the end of its current
        // state, so offset and state agree when it is attached again.
        if (mAnimator != null) {
            cancelAnimation();
            applySlideOffset(mSlideState == PanelState.EXPANDED ? 1f : 0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int layoutWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int layoutHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);

        if (mSlideableView != null) {
            LayoutParams lp = mSlideableView.getLayoutParams();
            int panelHeightSpec;
            // WRAP_CONTENT lets the panel grow up to the inner height and MATCH_PARENT fills it. A
            // fixed 2000 px panel inside an 800 px area is cut to 800.
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
            } else {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, layoutHeight), MeasureSpec.EXACTLY);
            }
            // The panel is measured before the main view because the main view's height depends on
            // the header height read from it.
            mSlideableView.measure(childWidthSpec, panelHeightSpec);
            View header = getHeaderView();
            mPanelHeight = header == null || header.getVisibility() == GONE ? 0 : header.getMeasuredHeight();
        }

        if (mMainView != null) {
            // The main view ends where the collapsed panel starts; for example, an inner height of
            // 1000 with a 100 px header gives it 900.
            mMainView.measure(childWidthSpec,
                    MeasureSpec.makeMeasureSpec(Math.max(0, layoutHeight - mPanelHeight), MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mMainView != null) {
            mMainView.layout(left, top, left + mMainView.getMeasuredWidth(), top + mMainView.getMeasuredHeight());
        }
        if (mSlideableView != null) {
            int panelTop = computePanelTop(mSlideOffset);
            mSlideableView.layout(left, panelTop, left + mSlideableView.getMeasuredWidth(),
                    panelTop + mSlideableView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mMainView && mSlideOffset > 0) {
            // Fades the main content under the open panel
            int baseAlpha = (DEFAULT_FADE_COLOR & 0xff000000) >>> 24;
            // Example: base alpha 0x99 is 153, so offset 0.5 gives alpha 76. The rectangle stops
            // at the panel's top, so only uncovered main content is darkened.
            mCoveredFadePaint.setColor((int) (baseAlpha * mSlideOffset) << 24 | (DEFAULT_FADE_COLOR & 0xffffff));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(),
                    Math.min(child.getBottom(), mSlideableView.getTop()), mCoveredFadePaint);
        }
        return result;
    }

    /**
     * Compares screen coordinates because the drag view usually sits inside the panel, so its own
     * left and top are relative to the panel, not to this layout.
     */
    private boolean isViewUnder(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + (int) x;
        int screenY = parentLocation[1] + (int) y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    private boolean isOverFade(float y) {
        // The faded area is whatever lies above the panel's top while the panel is at least partly
        // open.
        return mSlideOffset > 0 && mSlideableView != null && y < mSlideableView.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSlideableView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsDragging = false;
                // Both down flags are worked out here because a clickable drag view consumes the
                // down, and this layout then sees the gesture only through interception.
                mIsDownOnDragView = isViewUnder(mDragView, ev.getX(), ev.getY());
                mIsDownOnFade = isOverFade(ev.getY());
                // The faded main content takes no touches while the panel is open
                return mIsDownOnFade;
            case MotionEvent.ACTION_MOVE:
                // Interception begins once a drag starts, which sends a cancel to the drag view so
                // its click does not fire.
                return startDragIfMoved(ev);
            default:
                return mIsDragging;
        }
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        if (!mIsDragging && mIsDownOnDragView) {
            float dx = Math.abs(ev.getX() - mInitialMotionX);
            float dy = Math.abs(ev.getY() - mInitialMotionY);
            // A drag starts only from a down on the drag view, and only for a vertical move that
            // passes the slop and is larger than the horizontal move.
            if (dy > mTouchSlop && dy > dx) {
                mIsDragging = true;
                // Resetting the start point here stops the panel from jumping by the slop
                // distance.
                mInitialMotionY = ev.getY();
                mInitialSlideOffset = mSlideOffset;
                cancelAnimation();
                setPanelStateInternal(PanelState.DRAGGING);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSlideableView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsDragging = false;
                mIsDownOnDragView = isViewUnder(mDragView, ev.getX(), ev.getY());
                mIsDownOnFade = isOverFade(ev.getY());
                return mIsDownOnDragView || mIsDownOnFade;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfMoved(ev)) {
                    int slideRange = getSlideRange();
                    // With no range there is nothing to move, and skipping also avoids dividing by
                    // zero.
                    if (slideRange > 0) {
                        // Example: with a range of 500, a drag starting at offset 0 and a finger
                        // moved up 250 px gives offset 0.5; applySlideOffset clamps the value.
                        applySlideOffset(mInitialSlideOffset + (mInitialMotionY - ev.getY()) / slideRange);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    // The panel goes the way it was dragged
                    mIsDragging = false;
                    // Compared with the drag's start point, any net upward movement expands the
                    // panel and any other movement collapses it, however short.
                    PanelState state = ev.getY() < mInitialMotionY ? PanelState.EXPANDED : PanelState.COLLAPSED;
                    setPanelStateInternal(state);
                    smoothSlideTo(state == PanelState.EXPANDED ? 1f : 0f);
                } else if (mIsDownOnFade && isOverFade(ev.getY())
                        && Math.abs(ev.getX() - mInitialMotionX) <= mTouchSlop
                        && Math.abs(ev.getY() - mInitialMotionY) <= mTouchSlop) {
                    if (mFadeOnClickListener != null) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                        mFadeOnClickListener.onClick(this);
                    }
                }
                mIsDownOnFade = false;
                mIsDownOnDragView = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    // A cancelled drag has no final position to judge direction by, so it settles
                    // on the nearer end.
                    PanelState state = mSlideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED;
                    setPanelStateInternal(state);
                    smoothSlideTo(state == PanelState.EXPANDED ? 1f : 0f);
                }
                mIsDownOnFade = false;
                mIsDownOnDragView = false;
                return true;
            default:
                return true;
        }
    }
}
