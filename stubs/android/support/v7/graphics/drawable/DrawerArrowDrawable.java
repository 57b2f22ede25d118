package android.support.v7.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stands in for the support library's DrawerArrowDrawable (android.support.v7.graphics.drawable.
 * DrawerArrowDrawable): three bars that turn into a back arrow as the progress goes
 * from 0 to 1.
 */
public class DrawerArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * density);
        // The colour is always white here, while the support library takes the colour, bar
        // thickness and size from the theme's drawer arrow style.
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2 * density);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float half = b.width() * 0.35f;
        float gap = b.height() * 0.25f;
        // the outer bars' right ends move to the arrow's tip, their left ends to its wings
        float tipX = cx - half;
        float wingX = cx - half + (half * progress);
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(lerp(cx - half, wingX), cy - gap, lerp(cx + half, tipX), lerp(cy - gap, cy), paint);
        canvas.drawLine(lerp(cx - half, wingX), cy + gap, lerp(cx + half, tipX), lerp(cy + gap, cy), paint);
    }

    private float lerp(float from, float to) {
        return from + (to - from) * progress;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
