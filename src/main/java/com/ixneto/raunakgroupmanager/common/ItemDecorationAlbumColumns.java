/*
 * Splits spacingPx between the left and right offsets of each column so that every gap between
 * neighbouring columns equals spacingPx, and puts spacingPx above every row but the first.
 */
package com.ixneto.raunakgroupmanager.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Equal spacing between the columns and rows of a grid, none at its outer edges
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    private final int spacingPx;
    private final int columns;

    public ItemDecorationAlbumColumns(int spacingPx, int columns) {
        this.spacingPx = spacingPx;
        // Floored at 1 so the modulo and divisions below never divide by zero.
        this.columns = Math.max(1, columns);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % columns;
        // Example with spacingPx 12 and 3 columns: columns 0, 1, 2 get left/right 0/8, 4/4 and
        // 8/0, so each inner gap is 8 + 4 = 12 and the outer edges get 0.
        outRect.left = column * spacingPx / columns;
        outRect.right = spacingPx - (column + 1) * spacingPx / columns;
        outRect.top = position >= columns ? spacingPx : 0;
        outRect.bottom = 0;
    }
}
