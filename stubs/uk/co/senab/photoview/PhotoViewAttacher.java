/*
 * Pinches scale the extra matrix between 1x and 3x about the fingers' focus, and drags translate
 * it by the mean movement of the fingers still down. Each change passes through
 * checkAndDisplayMatrix, and a layout with a new size refits the base matrix through update().
 * PhotoView's attacher also zooms on a double tap and flings, which this stub does not.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Stands in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview): zoom and pan of an
 * ImageView by touch. The view draws its picture through the base matrix (the scale type's
 * fit) followed by the extra matrix that a drag translates and a pinch scales (1x to 3x);
 * the picture is kept over the view's edges.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final ImageView view;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    // the extra (zoom and pan) matrix
    public final Matrix extraMatrix = new Matrix();
    // the scale type the picture is fitted by
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private int lastWidth, lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        view = imageView;
        view.setOnTouchListener(this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = extraMatrix.mapRadius(1f);
                float factor = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor())) / scale;
                extraMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        update();
    }

    // supported scale types: all but MATRIX, which this class sets on the view itself
    public static boolean isSupportedScaleType(ScaleType scaleType) {
        // MATRIX simply gives false here, whereas PhotoView's check throws
        // IllegalArgumentException for it.
        return scaleType != null && scaleType != ScaleType.MATRIX;
    }

    public ImageView getImageView() {
        return view;
    }

    // update: fit the current picture anew and drop any zoom and pan
    public void update() {
        view.setScaleType(ScaleType.MATRIX);
        baseMatrix.reset();
        Drawable drawable = view.getDrawable();
        float viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            float scale = 1f;
            if (scaleType == ScaleType.CENTER_CROP) scale = Math.max(viewWidth / width, viewHeight / height);
            else if (scaleType == ScaleType.CENTER_INSIDE) scale = Math.min(1f, Math.min(viewWidth / width, viewHeight / height));
            if (scaleType == ScaleType.CENTER || scaleType == ScaleType.CENTER_CROP || scaleType == ScaleType.CENTER_INSIDE) {
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
            } else {
                Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                        : scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, viewWidth, viewHeight), fit);
            }
        }
        extraMatrix.reset();
        setImageViewMatrix(getDisplayMatrix());
    }

    // the display matrix: base then extra
    public Matrix getDisplayMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(extraMatrix);
        return new Matrix(drawMatrix);
    }

    // draw the picture through matrix
    public void setImageViewMatrix(Matrix matrix) {
        view.setImageMatrix(matrix);
    }

    // keep the picture over the view's edges, then show it through the display matrix
    public void checkAndDisplayMatrix() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getDisplayMatrix().mapRect(rect);
            extraMatrix.postTranslate(shift(rect.left, rect.right, view.getWidth()), shift(rect.top, rect.bottom, view.getHeight()));
        }
        setImageViewMatrix(getDisplayMatrix());
    }

    // the shift that centres a side smaller than the view, or closes a gap at an edge
    private static float shift(float start, float end, int size) {
        // A side shorter than the view is always centred here, whereas PhotoView aligns it to the
        // start or the end under FIT_START and FIT_END.
        if (end - start <= size) return (size - start - end) / 2f;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // the drag follows the middle of the fingers down
        float x = 0, y = 0;
        int count = event.getPointerCount();
        int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        for (int p = 0; p < count; p++) {
            if (p == up) continue;
            x += event.getX(p);
            y += event.getY(p);
        }
        int fingers = up < 0 ? count : count - 1;
        x /= fingers;
        y /= fingers;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            extraMatrix.postTranslate(x - lastX, y - lastY);
            checkAndDisplayMatrix();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public void onGlobalLayout() {
        // the view's size changed: fit the picture again
        if (view.getWidth() != lastWidth || view.getHeight() != lastHeight) {
            lastWidth = view.getWidth();
            lastHeight = view.getHeight();
            update();
        }
    }
}
