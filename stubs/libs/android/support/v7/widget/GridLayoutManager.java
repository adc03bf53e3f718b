/* Stand-in for the Android support library's GridLayoutManager (not served by any registry): only the members this app calls. */
package android.support.v7.widget;

import android.content.Context;

/** Puts the items of a {@link RecyclerView} in rows of {@code spanCount} equal cells. */
public class GridLayoutManager extends LinearLayoutManager {

    /** How many cells of a row each item takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
        // Relayouts here; the support class only stores the lookup.
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }

    @Override
    int spanSize(int position) {
        return mSpanSizeLookup != null ? mSpanSizeLookup.getSpanSize(position) : 1;
    }
}
