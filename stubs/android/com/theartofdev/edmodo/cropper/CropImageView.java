// Stand-in for the image cropper's view (com.theartofdev.edmodo:android-image-cropper, not served): shows a
// bitmap with a crop window that can be moved and resized by touch, and returns the cropped bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** When the window's guide lines (thirds) are drawn. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /** What a crop produced. */
    public static class CropResult {
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;

        CropResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        /** The cropped image. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private static final float MIN_SIZE = 48f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF window = new RectF();
    private final RectF imageBounds = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;
    // 0 move, 1 left-top, 2 right-top, 3 left-bottom, 4 right-bottom
    private int handle = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
        shadePaint.setColor(0x99000000);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        window.setEmpty();
        requestLayout();
        invalidate();
    }

    /** The part of the image inside the crop window, in the image's own pixels. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        updateImageBounds();
        if (window.isEmpty() || imageBounds.isEmpty()) {
            return bitmap;
        }
        float scale = bitmap.getWidth() / imageBounds.width();
        int left = clamp(Math.round((window.left - imageBounds.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((window.top - imageBounds.top) * scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(window.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(window.height() * scale), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private void updateImageBounds() {
        imageBounds.setEmpty();
        if (bitmap == null) {
            return;
        }
        Matrix m = getImageMatrix();
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        imageBounds.set(r);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        window.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateImageBounds();
        if (window.isEmpty()) {
            // the window starts at the image less a tenth on each side
            window.set(imageBounds);
            window.inset(imageBounds.width() / 10f, imageBounds.height() / 10f);
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageBounds, Path.Direction.CW);
        shade.addRect(window, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(window, borderPaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            float dx = window.width() / 3f;
            float dy = window.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(window.left + dx * i, window.top, window.left + dx * i, window.bottom, guidePaint);
                canvas.drawLine(window.left, window.top + dy * i, window.right, window.top + dy * i, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || window.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = pickHandle(x, y);
                touching = handle >= 0;
                lastX = x;
                lastY = y;
                invalidate();
                return touching;
            case MotionEvent.ACTION_MOVE:
                if (handle >= 0) {
                    drag(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = -1;
                touching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int pickHandle(float x, float y) {
        float reach = 24 * getResources().getDisplayMetrics().density;
        boolean nearLeft = Math.abs(x - window.left) < reach;
        boolean nearRight = Math.abs(x - window.right) < reach;
        boolean nearTop = Math.abs(y - window.top) < reach;
        boolean nearBottom = Math.abs(y - window.bottom) < reach;
        if (nearLeft && nearTop) {
            return 1;
        }
        if (nearRight && nearTop) {
            return 2;
        }
        if (nearLeft && nearBottom) {
            return 3;
        }
        if (nearRight && nearBottom) {
            return 4;
        }
        return window.contains(x, y) ? 0 : -1;
    }

    private void drag(float dx, float dy) {
        RectF w = new RectF(window);
        switch (handle) {
            case 0:
                dx = Math.max(imageBounds.left - w.left, Math.min(imageBounds.right - w.right, dx));
                dy = Math.max(imageBounds.top - w.top, Math.min(imageBounds.bottom - w.bottom, dy));
                w.offset(dx, dy);
                break;
            case 1:
                w.left = Math.max(imageBounds.left, Math.min(w.right - MIN_SIZE, w.left + dx));
                w.top = Math.max(imageBounds.top, Math.min(w.bottom - MIN_SIZE, w.top + dy));
                break;
            case 2:
                w.right = Math.min(imageBounds.right, Math.max(w.left + MIN_SIZE, w.right + dx));
                w.top = Math.max(imageBounds.top, Math.min(w.bottom - MIN_SIZE, w.top + dy));
                break;
            case 3:
                w.left = Math.max(imageBounds.left, Math.min(w.right - MIN_SIZE, w.left + dx));
                w.bottom = Math.min(imageBounds.bottom, Math.max(w.top + MIN_SIZE, w.bottom + dy));
                break;
            case 4:
                w.right = Math.min(imageBounds.right, Math.max(w.left + MIN_SIZE, w.right + dx));
                w.bottom = Math.min(imageBounds.bottom, Math.max(w.top + MIN_SIZE, w.bottom + dy));
                break;
            default:
                return;
        }
        window.set(w);
    }
}
