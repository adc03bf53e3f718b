/*
 * Keeps all crop state in bitmap coordinates and converts only at the edges. getCropRectOnView
 * maps the rectangle through the image matrix and the padding for drawing and hit tests.
 * onTouchEvent divides finger movement by the matrix scale before moveBy or moveCornerBy change
 * cropRect. The setters for the aspect rule and the minimum size reset the rectangle, so they
 * should be called before the user drags.
 */
package com.ixneto.raunakgroupmanager.common.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

// Shows the image to crop with a crop rectangle over it, the whole image at first
// (the largest centred square when the aspect ratio is fixed). The rectangle is moved by
// dragging inside it and resized by dragging its corners. The rectangle is kept in the
// bitmap's own pixels, so getCroppedImage() cuts exactly what is shown.
public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF,
        ON
    }

    public enum CropShape {
        RECTANGLE
    }

    /**
     * Which part of the rectangle the current drag holds; chosen on ACTION_DOWN and kept until UP
     * or CANCEL.
     */
    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_MOVE = 1;
    private static final int HANDLE_TOP_LEFT = 2;
    private static final int HANDLE_TOP_RIGHT = 3;
    private static final int HANDLE_BOTTOM_LEFT = 4;
    private static final int HANDLE_BOTTOM_RIGHT = 5;

    /**
     * Half the side of the square touch area around each corner, in dp; at density 3 this is 72 px
     * each way.
     */
    private static final int TOUCH_RADIUS_DP = 24;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    /**
     * Only setImageBitmap records it; images set through other ImageView setters leave this field
     * as it was.
     */
    private Bitmap bitmap;
    /**
     * Kept in bitmap pixels and within the bitmap's bounds by resetCropRect, moveBy and
     * moveCornerBy.
     */
    private final RectF cropRect = new RectF();
    private Guidelines guidelines = Guidelines.OFF;
    private boolean fixAspectRatio;
    private int minCropWidth;
    private int minCropHeight;

    private int handle = HANDLE_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        initialize();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // FIT_CENTER scales the bitmap uniformly, which lets getScale read only the X scale.
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(Color.WHITE);
        guidelinePaint.setStrokeWidth(density);
        shadePaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetCropRect();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines == null ? Guidelines.OFF : guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    public void setMinCropWindowSize(int minCropWidth, int minCropHeight) {
        this.minCropWidth = Math.max(0, minCropWidth);
        this.minCropHeight = Math.max(0, minCropHeight);
        resetCropRect();
    }

    // The part of the image inside the crop rectangle, the whole image if it was never changed
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Example: an 800x600 bitmap and the rect (100.4, 50.6, 500.5, 450.2) give left 100, top
        // 51, width 400 and height 400; each value is clamped so the cut stays inside the bitmap
        // and is at least 1x1.
        int left = clamp(Math.round(cropRect.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(cropRect.top), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(cropRect.width()), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(cropRect.height()), 1, bitmap.getHeight() - top);
        // When the rectangle covers the whole image, the displayed bitmap object itself is
        // returned, not a new one.
        if (left == 0 && top == 0 && width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixAspectRatio) {
            float side = Math.min(width, height);
            // Example: an 800x600 bitmap with a fixed ratio gives side 600 and the rect (100, 0,
            // 700, 600).
            cropRect.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        } else {
            cropRect.set(0, 0, width, height);
        }
        invalidate();
    }

    /**
     * With a fixed ratio, the square's side must meet both minimums, so the larger one wins,
     * capped by the bitmap's shorter side. Example: minimums of 200x300 on a 1000x250 bitmap give
     * max(200, 250) = 250, which the cap leaves at 250. The result is at least 1, and the bitmap
     * must not be null.
     */
    private float getMinWidth() {
        float min = Math.min(minCropWidth, bitmap.getWidth());
        if (fixAspectRatio) {
            min = Math.max(min, Math.min(minCropHeight, bitmap.getHeight()));
            min = Math.min(min, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        }
        return Math.max(1, min);
    }

    private float getMinHeight() {
        // With a fixed ratio, the minimum height equals the minimum width, keeping the smallest
        // crop square.
        return fixAspectRatio ? getMinWidth() : Math.max(1, Math.min(minCropHeight, bitmap.getHeight()));
    }

    // The crop rectangle where it is drawn on the view
    private RectF getCropRectOnView() {
        RectF onView = new RectF(cropRect);
        // ImageView draws the bitmap through its image matrix after shifting by the padding, so
        // these same two steps map bitmap pixels to the view pixels that touch events use.
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(onView);
        return onView;
    }

    // View pixels per bitmap pixel
    private float getScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // Falls back to 1 while the matrix has no positive scale, which keeps the division in
        // onTouchEvent finite.
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF rect = getCropRectOnView();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(image);

        // Shades the image outside the rectangle in four bands: full-width bands above and below
        // it, then left and right bands limited to its height, so no area is shaded twice.
        canvas.drawRect(image.left, image.top, image.right, rect.top, shadePaint);
        canvas.drawRect(image.left, rect.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, rect.top, rect.left, rect.bottom, shadePaint);
        canvas.drawRect(rect.right, rect.top, image.right, rect.bottom, shadePaint);

        if (guidelines == Guidelines.ON) {
            float thirdWidth = rect.width() / 3;
            float thirdHeight = rect.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(rect.left + thirdWidth * i, rect.top, rect.left + thirdWidth * i, rect.bottom, guidelinePaint);
                canvas.drawLine(rect.left, rect.top + thirdHeight * i, rect.right, rect.top + thirdHeight * i, guidelinePaint);
            }
        }
        canvas.drawRect(rect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropRect.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = getHandleAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // Stops a scrolling parent from taking over the drag once a handle is grabbed.
                if (handle != HANDLE_NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false on DOWN outside the rectangle means this view gets no further
                // events of that gesture.
                return handle != HANDLE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle == HANDLE_NONE) {
                    return false;
                }
                float scale = getScale();
                // View movement is divided by the scale to get bitmap pixels: at scale 0.5, a 10
                // px finger move shifts the rectangle 20 bitmap pixels.
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                lastX = event.getX();
                lastY = event.getY();
                if (handle == HANDLE_MOVE) {
                    moveBy(dx, dy);
                } else {
                    moveCornerBy(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasHandled = handle != HANDLE_NONE;
                handle = HANDLE_NONE;
                return wasHandled;
            default:
                return handle != HANDLE_NONE;
        }
    }

    private int getHandleAt(float x, float y) {
        RectF rect = getCropRectOnView();
        // Corners are tested before the interior and in a fixed order, so when the rectangle is
        // small enough for the touch areas to overlap, the first matching corner wins; each area
        // is a square, not a circle.
        float radius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        if (isNear(x, y, rect.left, rect.top, radius)) return HANDLE_TOP_LEFT;
        if (isNear(x, y, rect.right, rect.top, radius)) return HANDLE_TOP_RIGHT;
        if (isNear(x, y, rect.left, rect.bottom, radius)) return HANDLE_BOTTOM_LEFT;
        if (isNear(x, y, rect.right, rect.bottom, radius)) return HANDLE_BOTTOM_RIGHT;
        if (rect.contains(x, y)) return HANDLE_MOVE;
        return HANDLE_NONE;
    }

    private static boolean isNear(float x, float y, float pointX, float pointY, float radius) {
        return Math.abs(x - pointX) <= radius && Math.abs(y - pointY) <= radius;
    }

    private void moveBy(float dx, float dy) {
        // The delta is clamped so the rectangle keeps its size and stays inside the bitmap.
        // Example: with left 10 and right 90 on a bitmap 100 wide, dx -30 becomes -10 and dx 20
        // becomes 10.
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    // Moves the dragged corner; the opposite corner stays where it is
    private void moveCornerBy(float dx, float dy) {
        boolean isLeft = handle == HANDLE_TOP_LEFT || handle == HANDLE_BOTTOM_LEFT;
        boolean isTop = handle == HANDLE_TOP_LEFT || handle == HANDLE_TOP_RIGHT;
        float anchorX = isLeft ? cropRect.right : cropRect.left;
        float anchorY = isTop ? cropRect.bottom : cropRect.top;
        float maxWidth = isLeft ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = isTop ? anchorY : bitmap.getHeight() - anchorY;

        float width = cropRect.width() + (isLeft ? -dx : dx);
        float height = cropRect.height() + (isTop ? -dy : dy);
        // Each size is kept between the minimum and the room left up to the bitmap edge; when the
        // room is smaller than the minimum, the room wins. Example: a bottom-right drag on a
        // bitmap 400 wide, with left 100 and width 200, turns dx 150 into 350, limited to 300.
        width = Math.max(Math.min(getMinWidth(), maxWidth), Math.min(width, maxWidth));
        height = Math.max(Math.min(getMinHeight(), maxHeight), Math.min(height, maxHeight));
        if (fixAspectRatio) {
            // The larger of the two sizes drives the square, so a drag along either axis grows it,
            // and both rooms limit it. Example: width 120, height 80 and rooms of 300 and 100 give
            // side 100.
            float side = Math.min(Math.max(width, height), Math.min(maxWidth, maxHeight));
            width = side;
            height = side;
        }

        float left = isLeft ? anchorX - width : anchorX;
        float top = isTop ? anchorY - height : anchorY;
        cropRect.set(left, top, left + width, top + height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
