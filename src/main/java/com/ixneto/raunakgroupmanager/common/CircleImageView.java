/*
 * Clips the ImageView's normal drawing to a circle. onSizeChanged rebuilds circlePath from the
 * size and padding, and onDraw draws only through that path, so a padding change without a size
 * change keeps the old circle.
 */
package com.ixneto.raunakgroupmanager.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

// An ImageView that draws its image inside the largest circle fitting its content area
public class CircleImageView extends ImageView {

    /**
     * Stays empty until the first onSizeChanged, so nothing is drawn before the view has a size.
     */
    private final Path circlePath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Example: a 100x80 view with 10 px padding on each side has an 80x60 content area, giving
        // radius 30 centred at (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        circlePath.reset();
        if (radius > 0) {
            circlePath.addCircle(getPaddingLeft() + contentWidth / 2f,
                    getPaddingTop() + contentHeight / 2f, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circlePath.isEmpty()) {
            return;
        }
        // The save/restore pair limits the circular clip to the image, so drawing done on the
        // canvas after onDraw is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
