/*
 * Snaps a RecyclerView after each user scroll. A scroll listener waits for the list to go idle,
 * then snapToNearestItem finds the visible child whose chosen edge is closest to the padded edge
 * of the list and smooth-scrolls it into line. isSnapping is shared between the listener and the
 * snap: it marks the scroll that the snap itself started, so the idle state at the end of that
 * scroll does not trigger another snap. Nothing happens until attachToRecyclerView is called,
 * since the listener is the only trigger.
 */
package com.ixneto.raunakgroupmanager.common.snap_recyclerview;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * {@link GravitySnapHelper} snaps the items of a {@link RecyclerView} to a gravity once the user stops scrolling:
 * {@link Gravity#START} / {@link Gravity#END} for a horizontal list, {@link Gravity#TOP} / {@link Gravity#BOTTOM}
 * for a vertical one. The item whose edge is nearest to that side of the list is brought to it.
 */
public class GravitySnapHelper {

    private final int gravity;
    private RecyclerView recyclerView;
    /**
     * True from the start of a snap until its scroll goes idle or the user drags again.
     */
    private boolean isSnapping;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A drag during a snap clears the flag, so the idle state after the user's own scroll
            // snaps again.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) isSnapping = false;
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

            // The scroll that ends here is the snap itself
            if (isSnapping) {
                isSnapping = false;
                return;
            }
            snapToNearestItem();
        }
    };

    public GravitySnapHelper(int gravity) {
        // LEFT and RIGHT are mapped to START and END before the check, so they are accepted too.
        if (gravity == Gravity.LEFT) {
            gravity = Gravity.START;
        } else if (gravity == Gravity.RIGHT) {
            gravity = Gravity.END;
        }
        if (gravity != Gravity.START && gravity != Gravity.END
                && gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | TOP | BOTTOM constants");
        }
        this.gravity = gravity;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Reattaching the same list does nothing. A different list, or null, first removes the
        // listener from the old list.
        if (this.recyclerView == recyclerView) return;
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private boolean isHorizontal() {
        return gravity == Gravity.START || gravity == Gravity.END;
    }

    private boolean isSnapToStart() {
        return gravity == Gravity.START || gravity == Gravity.TOP;
    }

    private void snapToNearestItem() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // This is the line inside the padding that an item edge is aligned to, for example
        // paddingLeft for START or height minus paddingBottom for BOTTOM.
        int snapLine;
        if (isHorizontal()) {
            snapLine = isSnapToStart() ? recyclerView.getPaddingLeft() : recyclerView.getWidth() - recyclerView.getPaddingRight();
        } else {
            snapLine = isSnapToStart() ? recyclerView.getPaddingTop() : recyclerView.getHeight() - recyclerView.getPaddingBottom();
        }

        View nearestChild = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            int edge;
            if (isHorizontal()) {
                edge = isSnapToStart() ? child.getLeft() : child.getRight();
            } else {
                edge = isSnapToStart() ? child.getTop() : child.getBottom();
            }
            // Example: with START, paddingLeft 16 and children whose left edges are at -40 and
            // 200, the distances are 56 and 184, so the first child is chosen.
            int distance = Math.abs(edge - snapLine);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestChild = child;
            }
        }

        // An item already on the line needs no scroll.
        if (nearestChild == null || nearestDistance == 0) return;

        int position = ((RecyclerView.LayoutParams) nearestChild.getLayoutParams()).getViewAdapterPosition();
        // An item without an adapter position cannot be used as a scroll target.
        if (position == RecyclerView.NO_POSITION) return;

        // The smooth scroller aligns the target's start or end with the list's, matching the
        // gravity, so the scrolled item ends on the snap line.
        final int snapPreference = isSnapToStart() ? LinearSmoothScroller.SNAP_TO_START : LinearSmoothScroller.SNAP_TO_END;
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return snapPreference;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return snapPreference;
            }
        };
        smoothScroller.setTargetPosition(position);
        isSnapping = true;
        layoutManager.startSmoothScroll(smoothScroller);
    }
}
