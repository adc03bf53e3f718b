/*
 * Works in two steps. The fluent setters only record settings on this object; show() later turns
 * them into a PopupWindow holding a styled TextView placed beside the anchor. Placement uses the
 * tip's measured size and the anchor's current size. The optional auto-hide is scheduled on the
 * anchor's message queue. Each show() call creates a new popup, so calling it twice shows two
 * bubbles.
 */
package com.ixneto.raunakgroupmanager.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

// A small text bubble shown next to a view, e.g.
// ViewTooltip.on(view).position(ViewTooltip.Position.TOP).text("...").show();
public class ViewTooltip {

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final View anchor;
    private Position position = Position.TOP;
    private boolean autoHide;
    private long autoHideDuration;
    private boolean clickToHide;
    /**
     * Corner radius, in pixels, given to the GradientDrawable background.
     */
    private int corner;
    private int color = Color.BLACK;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * -1 means textSize() was never called, so the TextView keeps its default size.
     */
    private int textSizeUnit = -1;
    private float textSize;
    private CharSequence text;

    private ViewTooltip(View anchor) {
        this.anchor = anchor;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.autoHideDuration = duration;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip padding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    public ViewTooltip textSize(int unit, float textSize) {
        this.textSizeUnit = unit;
        this.textSize = textSize;
        return this;
    }

    public ViewTooltip text(CharSequence text) {
        this.text = text;
        return this;
    }

    // Shows the tooltip once the anchor is laid out and attached to a window
    public void show() {
        if (anchor == null) {
            return;
        }
        anchor.post(new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        });
    }

    private void showNow() {
        // Nothing is shown when the anchor is no longer attached to a window.
        if (anchor.getWindowToken() == null) {
            return;
        }
        TextView textView = new TextView(anchor.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(FontManager.getInstance().getTypeface());
        if (textSizeUnit >= 0) {
            textView.setTextSize(textSizeUnit, textSize);
        }
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(corner);
        textView.setBackground(background);

        final PopupWindow popupWindow = new PopupWindow(textView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clickToHide, the popup also accepts outside touches, and a tap on the bubble itself
        // dismisses it.
        popupWindow.setOutsideTouchable(clickToHide);
        if (clickToHide) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }

        // Measuring with no size limits gives the bubble's natural size, which the offsets below
        // need before the popup is on screen.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int tipWidth = textView.getMeasuredWidth();
        int tipHeight = textView.getMeasuredHeight();
        int xOff;
        int yOff;
        // offsets from the anchor's bottom-left corner
        switch (position) {
            case LEFT:
                xOff = -tipWidth;
                // Example for LEFT and RIGHT with an anchor 40 high and a tip 30 high: yOff = -(40
                // + 30) / 2 = -35, so the tip spans from 35 to 5 px above the anchor's bottom and
                // shares its centre line; integer division can shift it by one pixel.
                yOff = -(anchor.getHeight() + tipHeight) / 2;
                break;
            case RIGHT:
                xOff = anchor.getWidth();
                yOff = -(anchor.getHeight() + tipHeight) / 2;
                break;
            case BOTTOM:
                xOff = (anchor.getWidth() - tipWidth) / 2;
                yOff = 0;
                break;
            case TOP:
            default:
                xOff = (anchor.getWidth() - tipWidth) / 2;
                // Example: an anchor of 100x40 and a tip of 60x30 give xOff 20 and yOff -70, so
                // the tip is centred with its bottom on the anchor's top edge.
                yOff = -(anchor.getHeight() + tipHeight);
                break;
        }
        // A failure to show is only logged, and the auto-hide below is then not scheduled.
        try {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (autoHide) {
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delay ends because the bubble may already have been
                    // dismissed by a tap, or the anchor detached, in the meantime.
                    if (popupWindow.isShowing() && anchor.getWindowToken() != null) {
                        popupWindow.dismiss();
                    }
                }
            }, autoHideDuration);
        }
    }
}
