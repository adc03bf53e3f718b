/*
 * Builds one text tab per page of a ViewPager inside a horizontal scroll view and draws an
 * underline beneath the selected tab. setViewPager rebuilds the tabs and registers a page
 * listener. That listener keeps selectedPosition and selectionOffset up to date. updateTabs uses
 * them to colour the tabs, scrollToTab to centre the current tab, and dispatchDraw to slide the
 * underline between two tabs during a swipe.
 */
package com.ixneto.raunakgroupmanager.common.smarttabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

/**
 * {@link SmartTabLayout} is a horizontally scrolling strip of tabs for a {@link ViewPager}:
 * one tab per page with the page title, the selected one highlighted and underlined.
 * A tap on a tab shows its page; the strip follows the pager as it is swiped.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_DP = 16;
    private static final int INDICATOR_THICKNESS_DP = 2;

    /**
     * Child i is the tab for page i, and every child is a TextView, which updateTabs relies on
     * when it casts.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorThickness;

    private ViewPager viewPager;
    /**
     * Page the underline starts from; during a drag it is the left-hand page reported by
     * onPageScrolled.
     */
    private int selectedPosition;
    /**
     * Fraction of the way from selectedPosition toward the next tab, 0 when a page is settled.
     */
    private float selectionOffset;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full view width when the tabs together are narrower.
        setFillViewport(true);
        setWillNotDraw(false);

        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        indicatorThickness = AndroidUtils.dpToPx(context, INDICATOR_THICKNESS_DP);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.app_theme));
    }

    /**
     * Makes a tab for each page of the pager's adapter; call it once the adapter has its pages.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a null pager or adapter leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the scroll and the underline follow the drag; tab colours change only in
                // onPageSelected.
                selectedPosition = position;
                selectionOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                selectionOffset = 0;
                updateTabs();
                scrollToTab(position, 0);
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        PagerAdapter adapter = viewPager.getAdapter();
        int padding = AndroidUtils.dpToPx(getContext(), TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes empty text, so the tab is still added and tab indexes still
            // match page indexes.
            tab.setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // Starts from the pager's current page without waiting for a scroll event.
        selectedPosition = viewPager.getCurrentItem();
        selectionOffset = 0;
        updateTabs();
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            AndroidUtils.setTextColor(getContext(), tab, selected ? R.color.app_theme : R.color.edit_text_hint);
        }
    }

    private void scrollToTab(int position, float positionOffset) {
        View tab = tabStrip.getChildAt(position);
        // With no tab at that index, for example before any tabs exist, nothing scrolls.
        if (tab == null) return;
        // Example: a tab with left 300 and width 100, at offset 0.5, in a 400-wide view gives 300
        // + 50 - 150 = 200. For the first tabs the target can be negative, so it is clamped to 0.
        int offset = (int) (positionOffset * tab.getWidth());
        // Keeps the selected tab in the middle of the strip where it can be
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the underline above the tab views.
        super.dispatchDraw(canvas);
        View tab = tabStrip.getChildAt(selectedPosition);
        if (tab == null) return;

        float left = tab.getLeft();
        float right = tab.getRight();
        View nextTab = tabStrip.getChildAt(selectedPosition + 1);
        // Both edges move toward the next tab in proportion to the offset: left 100, next left
        // 200, offset 0.25 gives 125. The last tab has no next tab, so its edges stay put.
        if (nextTab != null && selectionOffset > 0) {
            left = left + selectionOffset * (nextTab.getLeft() - left);
            right = right + selectionOffset * (nextTab.getRight() - right);
        }
        // Tab bounds are relative to the strip, so the strip's own left is added to them.
        float stripLeft = tabStrip.getLeft();
        // The bar sits on the bottom padding line and is indicatorThickness pixels tall.
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(stripLeft + left, bottom - indicatorThickness, stripLeft + right, bottom, indicatorPaint);
    }
}
