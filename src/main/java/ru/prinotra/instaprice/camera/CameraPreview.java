/*
 * Shows a live camera preview in a surface view and configures the camera once, when it is built.
 * The constructor hands the open camera to setCamera, which picks a JPEG picture size limited by
 * the app's memory class, a 4:3 preview size that fits the screen, focus and flash modes and a
 * rotation, then sends them in one setParameters call. The surface callbacks then attach the
 * display when the surface appears and start the preview whenever it changes. The camera passed in
 * must be open and non-null, because setCamera reads its parameters straight away.
 */
package ru.prinotra.instaprice.camera;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.util.DeviceInfo;
import ru.prinotra.instaprice.util.ScreenMetrics;

public final class CameraPreview extends SurfaceView
        implements SurfaceHolder.Callback {
    /**
     * The supported size and mode lists are read only in setCamera, so they are not refreshed when
     * surfaceCreated reopens the camera.
     */
    private Camera camera;	private Context context;
    private List<Camera.Size> pictureSizes;	private SurfaceHolder holder;
    private List<Camera.Size> previewSizes;	private List<String> focusModes;
    private View overlay;	public Camera.Parameters parameters;
    private List<String> flashModes;
    public CameraPreview(Context context, Camera camera, View overlay) {
        super(context);
        this.overlay = overlay;	this.context = context;
        // setCamera runs before the holder callback is added, so the parameters are in place
        // before surfaceCreated or surfaceChanged can start the preview.
        parameters = null;	setCamera(camera);
        holder = getHolder();	holder.addCallback(this);
        holder.setKeepScreenOn(true);
    }
    public final void startPreview() {
        // The display must be attached before startPreview; a failure in either call only shows a
        // long toast and leaves the preview stopped.
        try {	camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(context,
                    getResources().getString(
                    R.string.error_cant_connect_camera), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * If attaching the surface throws, camera 0 is reopened when the CAMERA permission is granted
     * and the attach is tried once more, and a second failure is only logged. Without the
     * permission the retry reuses the camera that just failed.
     */
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            Log.e("camera_error", "surfaceCreated");
            e.printStackTrace();
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                camera = Camera.open(0);
            }
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException iE) {
                Log.e("camera_error", "surfaceCreated");
                iE.printStackTrace();
            }
        }
    }
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }
    private void setCamera(Camera camera1) {
        camera = camera1;
        previewSizes = camera.getParameters().getSupportedPreviewSizes();
        pictureSizes = camera.getParameters().getSupportedPictureSizes();
        flashModes = camera.getParameters().getSupportedFlashModes();
        focusModes = camera.getParameters().getSupportedFocusModes();
        // The settings below are made on this local object and reach the camera only when
        // applyParameters passes it to setParameters at the end.
        Camera.Parameters parameters = camera.getParameters();
        // Quality 100 is the highest JPEG quality.
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        // Continuous-picture focus is preferred and auto focus is the fallback; if neither is
        // supported, the camera's own focus mode is left as it is.
        if (focusModes != null) {
            if (focusModes.contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            else if (focusModes.contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        List<Camera.Size> supportedPictureSizes =
                parameters.getSupportedPictureSizes();
        ActivityManager am = ((ActivityManager)getContext().getSystemService(
                Context.ACTIVITY_SERVICE));
        // The memory classes are per-app heap limits in megabytes; before Honeycomb the large
        // class falls back to the normal one.
        int memoryClass = am.getMemoryClass();
        int largeMemoryClass = memoryClass;
        if (DeviceInfo.isHoneycombOrLater()) {
            largeMemoryClass = am.getLargeMemoryClass();
            new StringBuilder("Memory: ").append(memoryClass)
                    .append(" Large Memory: ").append(largeMemoryClass);
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Walk the sizes from smallest to largest, keeping the last 4:3 one,
        // and stop once the size gets too big for the available memory
        Camera.Size largestPicture = null;
        if (supportedPictureSizes != null) {
            int count = supportedPictureSizes.size();
            if (count == 1) {
                largestPicture = supportedPictureSizes.get(0);
            }
            else {
                // The list may run either way. If the last width is smaller than the one before
                // it, the list is largest-first and is walked backwards from its end; otherwise it
                // is walked forwards. Either way the walk starts at the smallest size, which stays
                // the choice if no 4:3 size is met.
                if (supportedPictureSizes.get(count - 1).width <
                        supportedPictureSizes.get(count - 2).width) {
                    largestPicture = supportedPictureSizes.get(count - 1);
                    int i = count - 1;
                    while (i >= 0) {
                        Camera.Size picSize = supportedPictureSizes.get(i);
                        // Integer division makes this a 4:3 test: 1600x1200 gives 400 == 400 and
                        // passes, while 1280x720 gives 320 against 240 and fails.
                        if (picSize.width / 4 == picSize.height / 3) {
                            largestPicture = picSize;
                        }
                        // Each size is tested for 4:3 before the memory limits, so the size that
                        // hits a limit can still be kept. With a class of 32, the sizes 1024x768
                        // then 1280x960 end on 1280x960, because its height of 960 passes 800 only
                        // after it was taken.
                        if (picSize.height > 800 && largeMemoryClass <= 32) {
                            break;
                        }
                        if (picSize.height > 1200 && largeMemoryClass <= 64) {
                            break;
                        }
                        if (picSize.height > 2000 && largeMemoryClass <= 256) {
                            break;
                        }
                        // Above 256 MB no memory limit applies, and the walk ends once a kept size
                        // reaches a height of 2560.
                        if (largestPicture.height >= 2560) {
                            break;
                        }
                        i--;
                    }
                }
                else {
                    // Index 0 is already the default, so the forward walk starts at 1 with the
                    // same 4:3 and limit checks.
                    largestPicture = supportedPictureSizes.get(0);
                    for (int i = 1; i < count; i++) {
                        Camera.Size picSize = supportedPictureSizes.get(i);
                        if (picSize.width / 4 == picSize.height / 3) {
                            largestPicture = picSize;
                        }
                        if (picSize.height > 800 && largeMemoryClass <= 32) {
                            break;
                        }
                        if (picSize.height > 1200 && largeMemoryClass <= 64) {
                            break;
                        }
                        if (picSize.height > 2000 && largeMemoryClass <= 256) {
                            break;
                        }
                        if (largestPicture.height >= 2560) {
                            break;
                        }
                    }
                }
            }
        }
        if (largestPicture != null) {
            parameters.setPictureSize(largestPicture.width,
                    largestPicture.height);
        }
        // A null result leaves the camera's default preview size unchanged.
        Camera.Size previewSize = choosePreviewSize(
                ScreenMetrics.getScreenWidth(),
                ScreenMetrics.getScreenHeight(), parameters);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width,
                    previewSize.height);
        }
        if (flashModes != null &&
                flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }
        int rotation = 0;
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        // The rotation always comes from camera 0's info, whichever camera was passed in.
        Camera.getCameraInfo(0, info);
        WindowManager wm = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        // Front camera with orientation 270 on an unrotated display: (270 + 0) % 360 = 270, then
        // (360 - 270) % 360 = 90. Back camera with orientation 90 and a display at 90: (90 - 90 +
        // 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + degrees) % 360;
            rotation = (360 - rotation) % 360;
        } else {
            rotation = (info.orientation - degrees + 360) % 360;
        }
        // The same value sets both the JPEG rotation and the on-screen preview orientation.
        parameters.setRotation(rotation);
        this.camera.setDisplayOrientation(rotation);
        parameters.set("orientation", "portrait");
        // The boolean result is ignored; a rejected set is only printed.
        applyParameters(parameters);
        requestLayout();
    }
    /**
     * Returns true only when setParameters did not throw.
     */
    private boolean applyParameters(Camera.Parameters parameters) {
        boolean success = false;
        try {
            camera.setParameters(parameters);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
    /**
     * Restarts the preview on every format or size change, but only once the holder has a surface.
     */
    @Override public final void surfaceChanged(SurfaceHolder holder, int format,
                                         int width, int height) {
        if (this.holder == null || this.holder.getSurface() == null) {
            return;
        }
        startPreview();
    }
    /**
     * Each dimension comes from the parent's measure spec through resolveSize, with the suggested
     * minimum as the wanted size.
     */
    @Override protected final void onMeasure(int widthMeasureSpec,
                                             int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(),
                        heightMeasureSpec));
    }
    /**
     * The view has no children, so there is nothing to place.
     */
    @Override protected final void onLayout(boolean changed, int left, int top,
                                           int right, int bottom) {
    }
    /**
     * Returns null only when no sizes are offered. A single size is returned unchecked. Otherwise
     * it returns the widest 4:3 size that fits, falling back to the widest size of all.
     */
    private Camera.Size choosePreviewSize(int screenWidth, int screenHeight,
                                   Camera.Parameters parameters) {
        List<Camera.Size> localSizes = parameters.getSupportedPreviewSizes();
        Camera.Size size = null;
        if (localSizes == null || localSizes.size() == 0) {
            return size;
        }
        int count = localSizes.size();
        if (count == 1) {
            size = localSizes.get(0);
        } else {
            // The comparator sorts widest first, so the first 4:3 size within bounds is the
            // largest one that fits.
            Collections.sort(localSizes, new SizeComparator());
            size = localSizes.get(0);
            for (int i = 0; i < count; i++) {
                Camera.Size temp = localSizes.get(i);
                // Screen 1080x1920: 1600x1200 is skipped because 1200 > 1080, and 1280x960 is
                // returned because 1280 <= 1920 and 960 <= 1080.
                if (temp.width / 4 == temp.height / 3) {
                    // the preview width is matched against the screen height
                    if (temp.width > screenHeight) {
                        continue;
                    }
                    if (temp.height > screenWidth) {
                        continue;
                    }
                    return temp;
                }
            }
        }
        return size;
    }
    /**
     * Returns 1 whenever lhs is no wider than rhs, so wider sizes sort first; it never reports two
     * sizes as equal.
     */
    private final class SizeComparator implements Comparator {
        @Override public final int compare(Object lhs, Object rhs) {
            return ((Camera.Size) lhs).width <= ((Camera.Size) rhs).width ? 1 : -1;
        }
    }
}
