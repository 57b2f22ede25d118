/*
 * Caches the screen size in static fields the first time updateScreenSize gets an activity, and
 * later calls return at once. The getters return 0 until that call succeeds. On API 17 and above
 * it first stores the gap between the real and usable display heights as navigationBarHeight. It
 * then reads width and height from display metrics, and while either value is not positive it
 * falls back in turn to getSize or getWidth/getHeight, reflective raw-size methods, the decor
 * view's visible frame and resource metrics.
 */
package ru.prinotra.instaprice.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public final class ScreenMetrics {

    private static int screenWidth = 0, screenHeight = 0, navigationBarHeight = 0;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void updateScreenSize(Activity activity) {

        if (screenWidth != 0 && screenHeight != 0)
            return;

        boolean mHasNavigationBar;

        // getRealMetrics exists only from API 17, so on older versions navigationBarHeight stays
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mHasNavigationBar = true;
        }
        else {
            mHasNavigationBar = false;
        }

            // Space taken by system bars: real display height minus usable height
            int height = 0;
            if (mHasNavigationBar) {
                DisplayMetrics metrics = new DisplayMetrics();
            {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int diff1 = metrics.heightPixels;
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int diff2 = metrics.heightPixels;
                // For example, a usable height of 1794 and a real height of 1920 give 126; a zero
                // or negative gap leaves 0.
                if (diff2 > diff1)
                    height = diff2 - diff1;
            }
        }
        navigationBarHeight = height;

        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        // The fallbacks run only when the plain metrics report a zero dimension.
        if (w == 0 || h == 0) {

            Point point = new Point();

            if (DeviceInfo.isAtLeastHoneycombMr2()){
                display.getSize(point);
                w = point.x;
                h = point.y;
            } else {
                w = display.getWidth();
                h = display.getHeight();
            }

            if (w <= 0 || h <= 0) {
                try {
                    // Any reflection failure is swallowed and leaves w and h as they were, so the
                    // next check still applies.
                    w = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                    h = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                } catch (Exception ignored) {

                }

                if (w <= 0 || h <= 0) {
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    w = rect.width();
                    h = rect.height();

                    if (w <= 0 || h <= 0) {
                        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
                        w = outMetrics.widthPixels;
                        h = outMetrics.heightPixels;
                    }
                }
            }
        }
        // If every fallback yields 0, zeros are stored, and the guard above lets the next call try
        // again.
        screenWidth = w;
        screenHeight = h;
    }
}
