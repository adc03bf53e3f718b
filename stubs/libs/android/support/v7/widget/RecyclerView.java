/* Stand-in for the Android support library's RecyclerView (not served by any registry): only the members this app calls. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of an {@link Adapter} in a list or grid, as its {@link LayoutManager} says.
 * Nothing is recycled: every item has its view holder and its view is a child, in adapter order;
 * for a huge count (an endless loop) only a window of items does: from the first shown one (or the
 * one scrolled to) until a screen past the end of the view, grown as the items scroll.
 * The adapter's notify calls create, bind or remove holders right away. The items scroll along
 * the layout manager's orientation, by dragging or through the scroll methods.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int CHANGE_ALL = 0;
    private static final int CHANGE_RANGE = 1;
    private static final int INSERT_RANGE = 2;
    private static final int REMOVE_RANGE = 3;

    private static final int SNAP_TO_ANY = 0;
    private static final int NO_OFFSET = Integer.MIN_VALUE;
    private static final int MAX_ALL_ITEMS = 1000;

    /** Supplies the items: makes a view holder per item and binds the item's data into it. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        /** Called when the holder's view leaves the recycler view. */
        public void onViewDetachedFromWindow(VH holder) {
        }

        public final void notifyDataSetChanged() {
            notifyRecyclerViews(CHANGE_ALL, 0, 0);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyRecyclerViews(CHANGE_RANGE, positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            notifyRecyclerViews(INSERT_RANGE, position, 1);
        }

        public final void notifyItemRemoved(int position) {
            notifyRecyclerViews(REMOVE_RANGE, position, 1);
        }

        private void notifyRecyclerViews(int change, int positionStart, int itemCount) {
            for (RecyclerView recyclerView : new ArrayList<>(mRecyclerViews)) {
                recyclerView.onAdapterChanged(change, positionStart, itemCount);
            }
        }

        @SuppressWarnings("unchecked")
        private void bind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        @SuppressWarnings("unchecked")
        private void detached(ViewHolder holder) {
            onViewDetachedFromWindow((VH) holder);
        }
    }

    /** Holds the view of one item. */
    public abstract static class ViewHolder {

        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The item's position in the adapter, or {@link #NO_POSITION} once it was removed. */
        public final int getAdapterPosition() {
            return mOwner != null ? mPosition : NO_POSITION;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    /** Layout params of the item views; they know their view holder. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        /** Where the item's cell starts along and across the scroll direction, and its length along it. */
        int mMainStart;
        int mMainSize;
        int mCrossStart;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewAdapterPosition() {
            return mViewHolder != null ? mViewHolder.getAdapterPosition() : NO_POSITION;
        }

        public int getViewLayoutPosition() {
            return mViewHolder != null ? mViewHolder.getLayoutPosition() : NO_POSITION;
        }
    }

    /** Decides how the items are placed; see {@link LinearLayoutManager} and {@link GridLayoutManager}. */
    public abstract static class LayoutManager {

        RecyclerView mRecyclerView;

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollTo(smoothScroller.getTargetPosition(),
                        smoothScroller.snapPreference(isVertical()));
            }
        }

        boolean isVertical() {
            return true;
        }

        boolean isReversed() {
            return false;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }

    /** Adds space around items (and may draw on the recycler view). */
    public abstract static class ItemDecoration {

        /**
         * Decorations in this stub can only add offsets. It has no onDraw or onDrawOver, so
         * decorations never draw, unlike in the support library.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Animates item changes; items change at once here, so animators are only kept. */
    public abstract static class ItemAnimator {
    }

    /** Told when the recycler view scrolls. */
    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Brings an item into view; see {@link LinearSmoothScroller}. */
    public abstract static class SmoothScroller {

        private int mTargetPosition = NO_POSITION;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }

        /** Where the target ends up: -1 at the start, 1 at the end, 0 anywhere it is fully seen. */
        int snapPreference(boolean vertical) {
            return SNAP_TO_ANY;
        }
    }

    /** What an item decoration may want to know about the recycler view. */
    public static class State {

        private final RecyclerView mRecyclerView;

        State(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public int getItemCount() {
            return mRecyclerView.mAdapter != null ? mRecyclerView.mAdapter.getItemCount() : 0;
        }
    }

    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State(this);
    private final Rect mTempRect = new Rect();
    private final int mTouchSlop;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private boolean mBinding;
    private boolean mPendingFullUpdate;
    private int mScrollState = SCROLL_STATE_IDLE;
    /** How far the items are scrolled along the scroll direction, and how long they are in all. */
    private int mScrollOffset;
    /** The adapter position of the first holder. */
    private int mFirstPosition;
    private int mContentSize;
    private int mPendingScrollPosition = NO_POSITION;
    private int mPendingScrollOffset = NO_OFFSET;
    private int mFirstVisible = NO_POSITION;
    private int mLastVisible = NO_POSITION;
    private boolean mHasLayout;
    private boolean mDragging;
    private float mInitialMain;
    private float mInitialCross;
    private float mLastMain;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- adapter and items

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        while (!mHolders.isEmpty()) {
            removeHolder(mHolders.size() - 1);
        }
        mAdapter = adapter;
        mScrollOffset = 0;
        mFirstPosition = 0;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
            updateAll();
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout
                        + " is already attached to a RecyclerView: " + layout.mRecyclerView);
            }
            layout.mRecyclerView = this;
        }
        mScrollOffset = 0;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    void onAdapterChanged(int change, int positionStart, int itemCount) {
        // Deferring a notify that arrives during binding happens only in this stub. The support
        // library throws IllegalStateException when data is notified while it computes a layout or
        // scrolls, which is when it binds.
        if (mBinding) {
            // notified while binding an item: bring everything up to date once the binding is over
            mPendingFullUpdate = true;
            return;
        }
        positionStart -= mFirstPosition;
        switch (change) {
            case CHANGE_RANGE:
                for (int i = positionStart; i < positionStart + itemCount && i < mHolders.size(); i++) {
                    updateAt(i);
                }
                break;
            case INSERT_RANGE:
                if (positionStart >= 0 && positionStart <= mHolders.size()) {
                    for (int i = 0; i < itemCount; i++) {
                        insertAt(positionStart + i);
                    }
                    renumber();
                }
                break;
            case REMOVE_RANGE:
                for (int i = 0; i < itemCount && positionStart >= 0 && positionStart < mHolders.size(); i++) {
                    removeHolder(positionStart);
                }
                renumber();
                break;
            default:
                updateAll();
                break;
        }
        if (mHolders.size() != windowSize()) {
            // the notifications did not match the adapter's data: start over from the data
            updateAll();
        }
        requestLayout();
    }

    private boolean isWindowed() {
        return mAdapter != null && mAdapter.getItemCount() > MAX_ALL_ITEMS;
    }

    /** How many holders the items get: all items, or those of the window so far. */
    private int windowSize() {
        int count = mAdapter.getItemCount();
        if (count <= MAX_ALL_ITEMS || mFirstPosition >= count) {
            mFirstPosition = 0;
        }
        return count <= MAX_ALL_ITEMS ? count : Math.min(count - mFirstPosition, mHolders.size());
    }

    private void updateAll() {
        int count = windowSize();
        while (mHolders.size() > count) {
            removeHolder(mHolders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i < mHolders.size()) {
                updateAt(i);
            } else {
                insertAt(i);
            }
        }
    }

    /** Binds the item again, in a new holder if its view type changed. */
    private void updateAt(int position) {
        int viewType = mAdapter.getItemViewType(mFirstPosition + position);
        if (mHolders.get(position).mItemViewType != viewType) {
            removeHolder(position);
            insertAt(position);
        } else {
            bind(mHolders.get(position), mFirstPosition + position);
        }
    }

    private void insertAt(int position) {
        int viewType = mAdapter.getItemViewType(mFirstPosition + position);
        ViewHolder holder = mAdapter.onCreateViewHolder(this, viewType);
        if (holder == null) {
            throw new IllegalStateException("onCreateViewHolder returned null for view type " + viewType);
        }
        holder.mItemViewType = viewType;
        holder.mOwner = this;
        mHolders.add(position, holder);
        bind(holder, mFirstPosition + position);
        addView(holder.itemView, position);
        ((LayoutParams) holder.itemView.getLayoutParams()).mViewHolder = holder;
    }

    private void removeHolder(int position) {
        ViewHolder holder = mHolders.remove(position);
        removeView(holder.itemView);
        // onViewDetachedFromWindow is called only here, when a holder is removed. The support
        // library also calls it whenever an item scrolls out of view and is detached; here
        // scrolling alone keeps every view attached.
        mAdapter.detached(holder);
        holder.mOwner = null;
        holder.mPosition = NO_POSITION;
    }

    private void renumber() {
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).mPosition = mFirstPosition + i;
        }
    }

    private void bind(ViewHolder holder, int position) {
        holder.mPosition = position;
        mBinding = true;
        try {
            mAdapter.bind(holder, position);
        } finally {
            mBinding = false;
        }
        if (mPendingFullUpdate) {
            mPendingFullUpdate = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        onAdapterChanged(CHANGE_ALL, 0, 0);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private boolean isVertical() {
        return mLayout == null || mLayout.isVertical();
    }

    private int mainPadding() {
        return isVertical() ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
    }

    /** The length of the visible part of the items along the scroll direction. */
    private int viewportSize() {
        return (isVertical() ? getHeight() : getWidth()) - mainPadding();
    }

    private int maxScrollOffset() {
        return Math.max(0, mContentSize - viewportSize());
    }

    private Rect decorInsets(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.mDecorInsets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : mDecorations) {
            mTempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(mTempRect, child, this, mState);
            lp.mDecorInsets.left += mTempRect.left;
            lp.mDecorInsets.top += mTempRect.top;
            lp.mDecorInsets.right += mTempRect.right;
            lp.mDecorInsets.bottom += mTempRect.bottom;
        }
        return lp.mDecorInsets;
    }

    /**
     * Measures every item for the given size of this view and works out its cell: the items go
     * in rows of {@code spanCount} cells (one for a list) along the scroll direction.
     *
     * @return the size of the items across and along the scroll direction
     */
    private int[] measureItems(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossSize = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainSize = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding());
        int spanCount = Math.max(1, mLayout.spanCount());
        int count = mHolders.size();
        // a window grows until a screen past the end of the view
        boolean grow = isWindowed() && !mLayout.isReversed();
        int fill = mScrollOffset + mainSize + Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);

        int rowStart = 0;
        int rowSize = 0;
        int span = 0;
        int crossContent = 0;
        for (int i = 0; i < count || (grow && i < MAX_ALL_ITEMS && rowStart + rowSize < fill
                && mFirstPosition + i < mAdapter.getItemCount()); i++) {
            if (i == count) {
                insertAt(count++);
            }
            int position = mLayout.isReversed() ? count - 1 - i : i;
            View child = mHolders.get(position).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = decorInsets(child);
            int spanSize = Math.max(1, Math.min(spanCount, mLayout.spanSize(mFirstPosition + position)));
            if (span + spanSize > spanCount) {
                rowStart += rowSize;
                rowSize = 0;
                span = 0;
            }
            int crossMargins = vertical
                    ? lp.leftMargin + lp.rightMargin + insets.left + insets.right
                    : lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int mainMargins = vertical
                    ? lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                    : lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int cellStart = crossSize * span / spanCount;
            int cellSize = crossSize * (span + spanSize) / spanCount - cellStart;
            int cellMode = spanCount == 1 || crossMode == MeasureSpec.UNSPECIFIED ? crossMode : MeasureSpec.EXACTLY;
            int childCrossSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellSize, cellMode),
                    crossMargins, vertical ? lp.width : lp.height);
            int mainDimension = vertical ? lp.height : lp.width;
            int childMainSpec;
            if (mainDimension >= 0) {
                childMainSpec = MeasureSpec.makeMeasureSpec(mainDimension, MeasureSpec.EXACTLY);
            } else if (mainDimension == ViewGroup.LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED) {
                childMainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainSize - mainMargins), MeasureSpec.EXACTLY);
            } else {
                childMainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (child.getVisibility() == GONE) {
                lp.mMainStart = rowStart;
                lp.mMainSize = 0;
                lp.mCrossStart = cellStart;
                continue;
            }
            if (vertical) {
                child.measure(childCrossSpec, childMainSpec);
            } else {
                child.measure(childMainSpec, childCrossSpec);
            }
            int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            lp.mMainStart = rowStart;
            lp.mMainSize = childMain;
            lp.mCrossStart = cellStart;
            rowSize = Math.max(rowSize, childMain);
            crossContent = Math.max(crossContent, cellStart + childCross);
            span += spanSize;
        }
        return new int[] {crossContent, rowStart + rowSize};
    }

    private static int chooseSize(int spec, int desired) {
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(spec);
            case MeasureSpec.AT_MOST:
                return Math.min(desired, MeasureSpec.getSize(spec));
            default:
                return desired;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        if (mLayout == null) {
            setMeasuredDimension(
                    chooseSize(widthMeasureSpec, Math.max(horizontalPadding, getSuggestedMinimumWidth())),
                    chooseSize(heightMeasureSpec, Math.max(verticalPadding, getSuggestedMinimumHeight())));
            return;
        }
        int[] content = measureItems(widthMeasureSpec, heightMeasureSpec);
        boolean vertical = isVertical();
        int contentWidth = vertical ? content[0] : content[1];
        int contentHeight = vertical ? content[1] : content[0];
        setMeasuredDimension(
                chooseSize(widthMeasureSpec, Math.max(contentWidth + horizontalPadding, getSuggestedMinimumWidth())),
                chooseSize(heightMeasureSpec, Math.max(contentHeight + verticalPadding, getSuggestedMinimumHeight())));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        mHasLayout = true;
        // measure again for the final size, which item decorations may look at
        int[] content = measureItems(
                MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        mContentSize = content[1];
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScrollOffset()));
        placeItems();
        if (mPendingScrollPosition != NO_POSITION) {
            scrollToItem(mPendingScrollPosition, mPendingScrollOffset, SNAP_TO_ANY);
        }
        int oldFirst = mFirstVisible;
        int oldLast = mLastVisible;
        mFirstVisible = findVisibleItem(true, false);
        mLastVisible = findVisibleItem(false, false);
        if (oldFirst != mFirstVisible || oldLast != mLastVisible) {
            // as in the support library: the range of shown items changed
            dispatchOnScrolled(0, 0);
        }
    }

    private void placeItems() {
        boolean vertical = isVertical();
        for (ViewHolder holder : mHolders) {
            View child = holder.itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int main = lp.mMainStart - mScrollOffset;
            int left = getPaddingLeft() + (vertical ? lp.mCrossStart : main) + lp.leftMargin + lp.mDecorInsets.left;
            int top = getPaddingTop() + (vertical ? main : lp.mCrossStart) + lp.topMargin + lp.mDecorInsets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    // ---------------------------------------------------------------- scrolling

    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, NO_OFFSET);
    }

    /** Puts the item {@code offset} pixels from the start, or just into view for {@link #NO_OFFSET}. */
    void scrollToPositionWithOffset(int position, int offset) {
        if (mLayout == null) {
            return;
        }
        mPendingScrollPosition = position;
        mPendingScrollOffset = offset;
        if (mHasLayout && !isLayoutRequested()) {
            scrollToItem(position, offset, SNAP_TO_ANY);
        } else {
            requestLayout();
        }
    }

    /** Scrolls to the item once the current work on the main thread is done, as a smooth scroll would. */
    void smoothScrollTo(final int position, final int snapPreference) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position < 0 || mAdapter == null || position >= mAdapter.getItemCount()) {
                    return;
                }
                setScrollState(SCROLL_STATE_SETTLING);
                // The smooth scroll lands in one jump on the next turn of the main loop, with
                // SETTLING and IDLE reported around it. The support library animates it over
                // several frames and reports onScrolled along the way.
                scrollToItem(position, NO_OFFSET, snapPreference);
                setScrollState(SCROLL_STATE_IDLE);
            }
        });
    }

    private void scrollToItem(int position, int offset, int snapPreference) {
        mPendingScrollPosition = NO_POSITION;
        mPendingScrollOffset = NO_OFFSET;
        int index = position - mFirstPosition;
        boolean inWindow = index >= 0 && index < mHolders.size();
        if (!inWindow && (!isWindowed() || position < 0 || position >= mAdapter.getItemCount())) {
            return;
        }
        LayoutParams lp = inWindow ? (LayoutParams) mHolders.get(index).itemView.getLayoutParams() : null;
        int start = inWindow ? lp.mMainStart : 0;
        int end = inWindow ? lp.mMainStart + lp.mMainSize : 0;
        int viewport = viewportSize();
        int target;
        if (!inWindow) {
            target = Integer.MAX_VALUE;
        } else if (offset != NO_OFFSET) {
            target = start - offset;
        } else if (snapPreference < 0) {
            target = start;
        } else if (snapPreference > 0) {
            target = end - viewport;
        } else if (start < mScrollOffset) {
            target = start;
        } else if (end > mScrollOffset + viewport) {
            target = end - viewport;
        } else {
            target = mScrollOffset;
        }
        if (isWindowed() && target > maxScrollOffset()) {
            // the window moves to start at the item
            while (!mHolders.isEmpty()) {
                removeHolder(mHolders.size() - 1);
            }
            mFirstPosition = position;
            mScrollOffset = 0;
            requestLayout();
            return;
        }
        scrollByInternal(target - mScrollOffset);
    }

    private int scrollByInternal(int delta) {
        int target = Math.max(0, Math.min(mScrollOffset + delta, maxScrollOffset()));
        int consumed = target - mScrollOffset;
        if (consumed == 0) {
            return 0;
        }
        mScrollOffset = target;
        boolean vertical = isVertical();
        for (ViewHolder holder : mHolders) {
            if (vertical) {
                holder.itemView.offsetTopAndBottom(-consumed);
            } else {
                holder.itemView.offsetLeftAndRight(-consumed);
            }
        }
        invalidate();
        if (isWindowed()) {
            requestLayout();
        }
        mFirstVisible = findVisibleItem(true, false);
        mLastVisible = findVisibleItem(false, false);
        dispatchOnScrolled(vertical ? 0 : consumed, vertical ? consumed : 0);
        return consumed;
    }

    /**
     * The first (or last) item shown, wholly or in part.
     */
    int findVisibleItem(boolean first, boolean completely) {
        if (mLayout == null || !mHasLayout) {
            return NO_POSITION;
        }
        int viewStart = mScrollOffset;
        int viewEnd = mScrollOffset + viewportSize();
        int count = mHolders.size();
        for (int i = 0; i < count; i++) {
            int position = first ? i : count - 1 - i;
            View child = mHolders.get(position).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int start = lp.mMainStart;
            int end = lp.mMainStart + lp.mMainSize;
            boolean shown = completely ? start >= viewStart && end <= viewEnd : start < viewEnd && end > viewStart;
            if (shown) {
                return mFirstPosition + position;
            }
        }
        return NO_POSITION;
    }

    private void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mLayout != null && isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mLayout != null && isVertical() ? viewportSize() : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && isVertical() ? Math.max(mContentSize, viewportSize()) : 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && !isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && !isVertical() ? viewportSize() : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && !isVertical() ? Math.max(mContentSize, viewportSize()) : 0;
    }

    // ---------------------------------------------------------------- dragging

    private float mainCoordinate(MotionEvent ev) {
        return isVertical() ? ev.getY() : ev.getX();
    }

    private float crossCoordinate(MotionEvent ev) {
        return isVertical() ? ev.getX() : ev.getY();
    }

    private void startDragIfMoved(MotionEvent ev) {
        float delta = mInitialMain - mainCoordinate(ev);
        float crossDelta = Math.abs(crossCoordinate(ev) - mInitialCross);
        // A drag starts only if the content can still scroll that way and the move runs more along
        // the scroll axis than across it. The support library starts dragging on any move past the
        // slop along a scrollable axis, even at an end, where it shows the edge glow.
        if (Math.abs(delta) > mTouchSlop && Math.abs(delta) > crossDelta
                && (delta > 0 ? mScrollOffset < maxScrollOffset() : mScrollOffset > 0)) {
            mDragging = true;
            mLastMain = mainCoordinate(ev);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLayout == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMain = mainCoordinate(ev);
                mInitialCross = crossCoordinate(ev);
                mLastMain = mInitialMain;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfMoved(ev);
                }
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
        if (mLayout == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMain = mainCoordinate(ev);
                mInitialCross = crossCoordinate(ev);
                mLastMain = mInitialMain;
                // This stub claims the touch only when there is something to scroll. The support
                // library claims it whenever the layout manager scrolls along that axis, even when
                // all items fit.
                return maxScrollOffset() > 0;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfMoved(ev);
                }
                if (mDragging) {
                    float main = mainCoordinate(ev);
                    scrollByInternal((int) (mLastMain - main));
                    mLastMain = main;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll where it is, because this stub has no fling.
                // The support library keeps scrolling with the release velocity and reports
                // SETTLING before IDLE.
                if (mDragging) {
                    mDragging = false;
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }
}
