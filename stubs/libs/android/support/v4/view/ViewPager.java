/* Stand-in for the Android support library's ViewPager (not served by any registry): only the members this app calls. */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pages of a {@link PagerAdapter} one at a time. Every page is instantiated as a child;
 * the pages sit side by side and the pager scrolls horizontally to the current one. Dragging
 * sideways moves to the next or previous page.
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private static final class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mPageListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> mAdapterListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int mTouchSlop;

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private PageTransformer mPageTransformer;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mFirstLayout = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = mAdapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(mObserver);
            oldAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                oldAdapter.destroyItem(this, ii.position, ii.object);
            }
            oldAdapter.finishUpdate(this);
            mItems.clear();
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        mCurItem = 0;
        mFirstLayout = true;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        for (OnAdapterChangeListener listener : new ArrayList<>(mAdapterListeners)) {
            listener.onAdapterChanged(this, oldAdapter, adapter);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, !mFirstLayout);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        // Asking for a smooth scroll only reports SETTLING and then IDLE to the listeners, and
        // selectItem jumps straight to the page; the support library animates the scroll to the
        // page before it reports IDLE.
        if (changed && smoothScroll) {
            setScrollState(SCROLL_STATE_SETTLING);
        }
        selectItem(item);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** All pages are kept anyway, so the limit is only recorded. */
    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
    }

    /**
     * This stub ignores reverseDrawingOrder. In the support library it sets whether the pages are
     * drawn in reverse order, so overlapping transformed pages may stack differently here.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mPageTransformer = transformer;
        transformPages();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) {
            mPageListeners.add(listener);
        }
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mPageListeners.remove(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        if (listener != null) {
            mAdapterListeners.add(listener);
        }
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterListeners.remove(listener);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /** Makes sure every position of the adapter has its page. */
    private void populate() {
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (int position = 0; position < count; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = mAdapter.instantiateItem(this, position);
                mItems.add(ii);
            }
        }
        ItemInfo current = infoForPosition(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    /** The adapter's data changed: moves or destroys the pages as it says, then adds the missing ones. */
    private void dataSetChanged() {
        int count = mAdapter.getCount();
        int newCurItem = mCurItem;
        boolean updating = false;
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            int newPosition = mAdapter.getItemPosition(ii.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                newPosition = ii.position;
            }
            if (newPosition == PagerAdapter.POSITION_NONE || newPosition >= count) {
                if (!updating) {
                    mAdapter.startUpdate(this);
                    updating = true;
                }
                mItems.remove(i--);
                mAdapter.destroyItem(this, ii.position, ii.object);
                continue;
            }
            if (ii.position == mCurItem) {
                newCurItem = newPosition;
            }
            ii.position = newPosition;
        }
        if (updating) {
            mAdapter.finishUpdate(this);
        }
        newCurItem = count == 0 ? 0 : Math.max(0, Math.min(newCurItem, count - 1));
        populate();
        if (newCurItem != mCurItem) {
            selectItem(newCurItem);
        }
    }

    private void selectItem(int item) {
        boolean changed = item != mCurItem;
        mCurItem = item;
        ItemInfo ii = infoForPosition(item);
        if (ii != null) {
            mAdapter.startUpdate(this);
            mAdapter.setPrimaryItem(this, item, ii.object);
            mAdapter.finishUpdate(this);
        }
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mPageListeners)) {
                listener.onPageSelected(item);
            }
        }
        if (!mFirstLayout) {
            scrollToX(item * getPageWidth());
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnPageChangeListener listener : new ArrayList<>(mPageListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollToX(int x) {
        if (x != getScrollX()) {
            scrollTo(x, 0);
            pageScrolled(x);
        }
    }

    private void pageScrolled(int x) {
        int pageWidth = getPageWidth();
        if (pageWidth <= 0) {
            return;
        }
        int position = x / pageWidth;
        int offsetPixels = x - position * pageWidth;
        float offset = (float) offsetPixels / pageWidth;
        for (OnPageChangeListener listener : new ArrayList<>(mPageListeners)) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
        transformPages();
    }

    private void transformPages() {
        int pageWidth = getPageWidth();
        if (mPageTransformer == null || pageWidth <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = (float) (child.getLeft() - getPaddingLeft() - getScrollX()) / pageWidth;
            mPageTransformer.transformPage(child, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int height;
        // When the height is not exact, this stub wraps the tallest page. The support library
        // ignores wrap_content and takes the whole height it is offered, or none when the height
        // is unspecified.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // wrap_content: as tall as the tallest page
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec,
                            verticalPadding, child.getLayoutParams().height));
                    tallest = Math.max(tallest, child.getMeasuredHeight());
                }
            }
            height = Math.max(tallest + verticalPadding, getSuggestedMinimumHeight());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - verticalPadding),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = getPageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = mAdapter != null ? infoForChild(child) : null;
            int position = ii != null ? ii.position : mCurItem;
            int left = getPaddingLeft() + position * pageWidth;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (!mDragging) {
            int x = mCurItem * pageWidth;
            if (mFirstLayout || x != getScrollX()) {
                scrollTo(x, 0);
                pageScrolled(x);
            }
        }
        mFirstLayout = false;
        transformPages();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null) {
            return false;
        }
        if (direction < 0) {
            return getScrollX() > 0;
        }
        return direction > 0 && getScrollX() < (mAdapter.getCount() - 1) * getPageWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfMoved(ev);
                }
                if (mDragging) {
                    int maxX = (mAdapter.getCount() - 1) * getPageWidth();
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    mLastX = ev.getX();
                    x = Math.max(0, Math.min(x, maxX));
                    if (x != getScrollX()) {
                        scrollTo(x, 0);
                        pageScrolled(x);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    float moved = mDownX - ev.getX();
                    int target = mCurItem;
                    // The target page depends only on how far the finger travelled: more than a
                    // third of the page width moves one page. The support library also weighs
                    // fling velocity and the current scroll offset, so a quick short flick turns a
                    // page there but not here.
                    if (Math.abs(moved) > getPageWidth() / 3f) {
                        target += moved > 0 ? 1 : -1;
                    }
                    endDrag(target);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    endDrag(mCurItem);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfMoved(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // This stub starts a drag on any mostly sideways move past the slop, even over a child
        // that could scroll sideways itself. The support library leaves such a move to the
        // scrollable child and wants the sideways distance to be more than twice the vertical one.
        if (dx > mTouchSlop && dx > dy) {
            mDragging = true;
            mLastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void endDrag(int target) {
        mDragging = false;
        setScrollState(SCROLL_STATE_SETTLING);
        selectItem(Math.max(0, Math.min(target, mAdapter.getCount() - 1)));
        // The pager jumps to the chosen page at once instead of settling with an animation.
        // Listeners therefore get a single onPageScrolled with the final offset, not one per
        // frame.
        scrollToX(mCurItem * getPageWidth());
        setScrollState(SCROLL_STATE_IDLE);
    }
}
