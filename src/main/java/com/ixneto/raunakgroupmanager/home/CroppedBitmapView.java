/*
 * Draws a slice of the home_screen_existing_user image, scaled to the view size. While the pager
 * moves from page 0 to page 1, the slice grows from the right edge; from any other position the
 * full image is drawn. onSizeChanged records the size and rescales the bitmap. onSwipe sets the
 * visible width and offset, then invalidates. onDraw crops that slice and draws it at the same x
 * offset, so it stays where it sits in the full image.
 */
package com.ixneto.raunakgroupmanager.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixneto.raunakgroupmanager.R;

public class CroppedBitmapView extends View {
    // region Class Properties
    Bitmap bitmap;

    int width;
    int height;

    float visibleWidth;
    float cropOffset;

    //endregion

    //region Lifecycle
    public CroppedBitmapView(Context context) {
        super(context);
        init(context);
    }

    public CroppedBitmapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CroppedBitmapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Decoded once; each size change replaces it with a copy scaled to the view.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_screen_existing_user);

    }

    //endregion

    //region Overridden Methods
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // A zero width, such as when resting on page 0, draws nothing.
            if (visibleWidth > 0) {
                Bitmap viewResizedBitmap;
                viewResizedBitmap = Bitmap.createBitmap(bitmap, (int) cropOffset, 0, (int) (visibleWidth), height);
                canvas.drawBitmap(viewResizedBitmap, cropOffset, 0, new Paint());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);

    }

    public void onSwipe(int position, float positionOffset) {
        if (position == 0) {
            // Example: width 1080 and offset 0.25 give a visible width of 270 and a crop offset of
            // 810, showing the rightmost 270 pixels.
            visibleWidth = width * (positionOffset);
            cropOffset = width - visibleWidth;
        } else {
            // Page 1 or beyond shows the whole image.
            visibleWidth = width;
            cropOffset = 0;
        }
        invalidate();
    }
    //endregion
}
