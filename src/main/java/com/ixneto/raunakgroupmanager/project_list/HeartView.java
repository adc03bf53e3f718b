/*
 * Custom view that paints a filled-heart drawable at its natural pixel size in its top-left
 * corner. Each constructor calls init, which decodes the bitmap once, and onDraw reuses that
 * bitmap. The view registers itself as its own click listener, but the handler only writes an
 * empty debug log.
 */
package com.ixneto.raunakgroupmanager.project_list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixneto.raunakgroupmanager.R;

public class HeartView extends View implements View.OnClickListener {
    Paint paint;
    Bitmap heartBitmap;

    public HeartView(Context context) {
        super(context);
        init(context);
    }

    public HeartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setOnClickListener(this);
        paint = new Paint();
        heartBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_filled);
    }

    @Override
    public void onClick(View view) {
        Log.d("", "");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Source and destination rectangles are the same size, so the bitmap is drawn unscaled,
        // and it is clipped when the view is smaller than the bitmap.
        Rect src = new Rect(0, 0, heartBitmap.getWidth(), heartBitmap.getHeight());
        RectF dst = new RectF(0, 0, 0 + heartBitmap.getWidth(), 0 + heartBitmap.getHeight());
        canvas.drawBitmap(heartBitmap, src, new Rect(0, 0, (int) dst.right, (int) dst.bottom), null);
    }
}
