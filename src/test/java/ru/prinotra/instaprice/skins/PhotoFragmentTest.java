/*
 * Exercises the main activity's photo screen under Robolectric with native graphics, where a
 * shadowed camera returns a JPEG of a chosen bitmap. A picture arrives from the shutter, a gallery
 * pick result or a shared intent, is processed in the background and then shown. The helpers poll
 * while idling the main looper until the photo is visible or the shot is saved. Later tests drive
 * the controls on a shown photo: price conversion, comment, crop with rotate, pinch and pan, save,
 * share, delete, back, currency picks, the paid two-currency switch and network change events.
 * Each test sets the activity field before the view helpers read it.
 */
package ru.prinotra.instaprice.skins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.adapter.ItemContainer;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.events.EventBus;
import ru.prinotra.instaprice.events.NetworkChangeEvent;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.settings.Settings;

import static ru.prinotra.instaprice.activity.MainActivityTest.back;
import static ru.prinotra.instaprice.activity.MainActivityTest.launch;
import static ru.prinotra.instaprice.activity.MainActivityTest.press;

/**
 * NATIVE graphics mode draws real pixels, so the colour checks on shown and saved pictures see
 * actual content. The JpegCamera shadow replaces every Camera in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoFragmentTest.JpegCamera.class)
public class PhotoFragmentTest {

    /** The camera's sensor: a shot delivers {@link #shot} as a JPEG, a blue 640x480 (landscape) one unless a test sets it. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static, so it is shared across tests. A test sets it before the shutter, and blueShots
         * clears it afterwards so the next test gets a new blue picture.
         */
        static Bitmap shot;
        /**
         * The shadowed Camera instance, passed to the JPEG callback as its camera argument.
         */
        @RealObject Camera real;

        /**
         * Ignores the shutter and raw callbacks. It calls the JPEG callback at once, on the
         * calling thread, with the picture compressed at quality 90.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            (shot != null ? shot : blue()).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    /**
     * Returns a new bitmap on every call, so callers can draw on it or compress it without
     * affecting each other.
     */
    static Bitmap blue() {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        return picture;
    }

    MainActivity activity;

    @After
    public void blueShots() {
        JpegCamera.shot = null;
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Idles the main looper after the click, so work the click posted runs before the test
     * asserts.
     */
    void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the photo shows (pictures are processed in the background). */
    void waitForPhoto() throws InterruptedException {
        // At most 100 rounds of 50 ms. The idle after the loop runs work posted when the photo
        // turned visible, and the assert fails if it never did.
        for (int i = 0; i < 100 && view(R.id.photo).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
    }

    /** The shot's picture, once it is saved under DCIM/InstaPrice and handed to the media scanner. */
    static Bitmap savedShot() throws Exception {
        // Polls without idling the looper, for at most 100 rounds of 50 ms. It waits until
        // imagePath is set and that exact path is among those given to the media scanner.
        for (int i = 0; i < 100 && (PhotoFragment.instance.imagePath == null
                || !ShadowMediaScannerConnection.getSavedPaths().contains(PhotoFragment.instance.imagePath)); i++) {
            Thread.sleep(50);
        }
        File saved = new File(PhotoFragment.instance.imagePath);
        // The file must sit directly in the InstaPrice folder of the public DCIM directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "InstaPrice"), saved.getParentFile());
        return decode(saved);
    }

    /** Which quarters of the picture are yellow, row by row: "1000" is the top left one. */
    static String yellowQuarters(Bitmap picture) {
        // Samples the centre of each quarter at width·x/4, height·y/4 with x and y in {1, 3}. For
        // 640x480 these are (160,120), (480,120), (160,360) and (480,360). Yellow has green 255
        // and magenta 0, so a green channel over 128 marks a yellow quarter.
        String quarters = "";
        for (int y : new int[] {1, 3}) {
            for (int x : new int[] {1, 3}) {
                quarters += Color.green(picture.getPixel(picture.getWidth() * x / 4, picture.getHeight() * y / 4)) > 128 ? "1" : "0";
            }
        }
        return quarters;
    }

    void assertPhotoControls() {
        // These six controls must be visible and the shutter button invisible once a photo is
        // shown.
        for (int id : new int[] {R.id.share, R.id.btnSave, R.id.btnDelete, R.id.money, R.id.btnCrop, R.id.geotag}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, view(R.id.camera).getVisibility());
    }

    /** A JPEG on the device (blue, its right half green) that the media store lists under the returned content Uri. */
    static Uri storedPicture() throws Exception {
        File file = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = blue();
            Paint green = new Paint();
            green.setColor(Color.GREEN);
            // The right half, x 320 to 640, is painted green over the blue, and the result is
            // compressed at quality 90 into the temp file.
            new Canvas(picture).drawRect(320, 0, 640, 480, green);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.parse("content://pictures/7");
        // One row whose DATA column holds the file path. It is registered for the content Uri, so
        // a query of that Uri leads to the file.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{file.getAbsolutePath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
        return uri;
    }

    /** The photo screen showing a picture shared to the app. */
    void shared() throws Exception {
        // Launches the main activity with a SEND intent whose stream extra is the stored picture's
        // Uri.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, storedPicture());
        activity = launch(send);
        waitForPhoto();
    }

    static void offline() {
        // A null active network makes the connectivity manager report no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Bitmap decode(File file) throws Exception {
        byte[] data = Files.readAllBytes(file.toPath());
        // BitmapFactory returns null for bytes it cannot decode, so a bad file surfaces at the
        // first pixel read.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** One touch event at the given pointer positions (x, y pairs). */
    static void touch(View target, int action, float... xy) {
        // xy holds x,y pairs, so four floats make two pointers. Each pointer's id is its index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The remaining arguments are meta state 0, button
        // state 0, precision 1 for x and y, then device, edge flags, source and flags all 0.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    TextView row(int id) {
        // The pager's adapter is the ItemContainer of cover rows and must hold 10. The lookup uses
        // the row view kept for the current page.
        ItemContainer rows = (ItemContainer) ((ViewPager) view(R.id.pager)).getAdapter();
        assertEquals(10, rows.getCount());
        return (TextView) rows.views.get(((ViewPager) view(R.id.pager)).getCurrentItem()).findViewById(id);
    }

    @Test
    public void shutterTakesAnUprightPictureShowsAndSavesItAsShownAndCamerasSwitch() throws Exception {
        // Registers camera 1 as a front camera with sensor orientation 270, so the switch button
        // has a second camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // the sensor's picture magenta, its top right quarter yellow
        JpegCamera.shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        JpegCamera.shot.eraseColor(Color.MAGENTA);
        Paint yellow = new Paint();
        yellow.setColor(Color.YELLOW);
        // Yellow fills x 320 to 640 and y 0 to 240, the top right quarter, so the unturned shot
        // reads 0100.
        new Canvas(JpegCamera.shot).drawRect(320, 0, 640, 240, yellow);
        activity = launch(null);
        click(R.id.switchcamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.camera);
        waitForPhoto();
        assertPhotoControls();
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(R.id.photo)).getDrawable()).getBitmap();
        // The 640x480 shot must show taller than wide, so it was turned a quarter, and some
        // quarter must still be yellow.
        assertTrue(shown.getHeight() > shown.getWidth());
        assertTrue(yellowQuarters(shown).contains("1"));
        Bitmap saved = savedShot();
        // The saved file is turned as well (taller than the sensor's 480), and its yellow quarter
        // matches the shown one.
        assertTrue(saved.getHeight() > 480);
        assertEquals(yellowQuarters(shown), yellowQuarters(saved));
    }

    @Test
    public void aShotThatNeedsNoTurningIsShownAndSaved() throws Exception {
        // a portrait JPEG, as a camera that turns its pictures itself delivers it
        JpegCamera.shot = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        // A 480x640 shot is already portrait, so the saved height must stay 640.
        activity = launch(null);
        click(R.id.camera);
        waitForPhoto();
        assertEquals(640, savedShot().getHeight());
    }

    @Test
    public void cameraPermissionIsAskedWhenMissingAndTheGrantStartsThePreview() throws Exception {
        // A back camera is registered, and location is granted while the camera is denied, so the
        // only request is for the camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The request carries code 101 and asks for the camera alone. No preview exists before the
        // grant.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {"android.permission.CAMERA"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(PhotoFragment.instance.cameraPreview);
        // granted on the permission screen, which pauses the activity while the user reads it
        controller.pause();
        Thread.sleep(200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // The grant is recorded in the shadow before the callback runs. The resume and idle that
        // follow let the screen open the preview.
        activity.onRequestPermissionsResult(101, new String[] {"android.permission.CAMERA"}, new int[] {PackageManager.PERMISSION_GRANTED});
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PhotoFragment.instance.cameraPreview);
        click(R.id.camera);
        waitForPhoto();
        assertTrue(savedShot().getHeight() > 480);
    }

    @Test
    public void pickedPictureShowsWithThePhotoControls() throws Exception {
        activity = launch(null);
        click(R.id.picture);
        // Peeks the started activity without removing it, checks that it is a PICK, and answers it
        // with RESULT_OK and the stored picture's Uri.
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(storedPicture()));
        waitForPhoto();
        assertPhotoControls();
    }

    @Test
    public void aPictureFromAProviderWithoutAFilePathIsReadFromTheProvider() throws Exception {
        // the gallery's provider has no path column, the sharing app's answers no query at all
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // picked has a cursor with only a display name, and sent has no cursor at all. Neither
        // gives a file path, so each photo must come from the stream registered for its Uri.
        Uri picked = Uri.parse("content://gallery/1"), sent = Uri.parse("content://sharing/2");
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Arrays.asList(MediaStore.Images.Media.DISPLAY_NAME));
        noPath.setResults(new Object[][] {{"shot.jpg"}});
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.setCursor(picked, noPath);
        // Each Uri gets its own stream over the same JPEG bytes, since a ByteArrayInputStream is
        // used up by one read.
        resolver.registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        resolver.registerInputStream(sent, new ByteArrayInputStream(jpeg.toByteArray()));
        activity = launch(null);
        click(R.id.picture);
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitForPhoto();
        // The second launch replaces the activity field with one started by a SEND intent.
        activity = launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, sent));
        waitForPhoto();
        assertPhotoControls();
    }

    @Test
    public void sharedPictureShowsWithThePhotoControls() throws Exception {
        shared();
        assertPhotoControls();
        // A shared picture is shown without opening the camera preview.
        assertNull(PhotoFragment.instance.cameraPreview);
    }

    @Test
    public void typedPriceIsConvertedWithTheStoredRateOntoTheCoverRow() throws Exception {
        // offline the screen takes the profile's stored rate as it is
        new PriceDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE profile SET rate_value = '0.456'");
        offline();
        shared();
        click(R.id.money);
        assertEquals(View.VISIBLE, view(R.id.layoutCurrency).getVisibility());
        ((TextView) view(R.id.editRateValue)).setText("100");
        click(R.id.money);
        assertEquals(View.GONE, view(R.id.layoutCurrency).getVisibility());
        assertEquals("100", row(R.id.txtPriceFrom).getText().toString());
        // The current cover row shows the typed 100 and 100 × 0.456 = 45.6.
        assertEquals("45.6", row(R.id.txtPriceTo).getText().toString());
        // a decimal comma reads as the point, a lone separator as zero
        for (String[] typed : new String[][] {{"12,5", "5.7"}, {",", "0"}}) {
            ((TextView) view(R.id.editRateValue)).setText(typed[0]);
            click(R.id.money);
            click(R.id.money);
            assertEquals(typed[1], row(R.id.txtPriceTo).getText().toString());
        }
        ((TextView) view(R.id.editRateValue)).setText("100");
        // With currencyRound at 1, the 45.6 for a price of 100 shows rounded to 46.
        Settings.setValue("currencyRound", "1");
        click(R.id.money);
        click(R.id.money);
        assertEquals("46", row(R.id.txtPriceTo).getText().toString());
    }

    @Test
    public void recalculatePriceTakesAMissingOrBadRateAsZero() throws Exception {
        activity = launch(null);
        PhotoFragment photo = PhotoFragment.instance;
        // An empty price gives 0 for both the primary and the secondary value.
        photo.recalculatePrice("");
        assertEquals("0", activity.primaryValue);
        assertEquals("0", activity.secondaryValue);
        // A rate of n/a or -1 keeps the price 12 as the primary value and gives 0 as the converted
        // one. A null rate also gives 0.
        for (String rate : new String[] {"n/a", "-1"}) {
            photo.photoProfile.rateValue = rate;
            photo.recalculatePrice("12");
            assertEquals("12", activity.primaryValue);
            assertEquals("0", activity.secondaryValue);
        }
        photo.photoProfile.rateValue = null;
        photo.recalculatePrice("12");
        assertEquals("0", activity.secondaryValue);
    }

    @Test
    public void typedCommentShowsOnTheCoverRow() throws Exception {
        shared();
        click(R.id.comment_photo);
        assertEquals(View.VISIBLE, view(R.id.layoutComment).getVisibility());
        ((TextView) view(R.id.editCommentValue)).setText("Fresh eggs");
        // The comment button hides the panel (INVISIBLE, not GONE) and puts the text on the
        // current cover row.
        click(R.id.btnComment);
        assertEquals(View.INVISIBLE, view(R.id.layoutComment).getVisibility());
        assertEquals("Fresh eggs", row(R.id.txtComment).getText().toString());
    }

    @Test
    public void cropModeHidesAndShowsTheControls() throws Exception {
        shared();
        // Crop mode must hide these five views and show the accept and rotate buttons.
        click(R.id.btnCrop);
        for (int id : new int[] {R.id.share, R.id.btnSave, R.id.money, R.id.pager, R.id.action_menu}) {
            assertEquals(View.INVISIBLE, view(id).getVisibility());
        }
        assertEquals(View.VISIBLE, view(R.id.btnAcceptCrop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnRotatePhoto).getVisibility());
        // rotate shows what the view shows turned a quarter: the left half goes to the top
        ImageView photo = (ImageView) view(R.id.photo);
        click(R.id.btnRotatePhoto);
        Bitmap turned = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Samples the middle column at a tenth and at nine tenths of the height. Blue over 200
        // must be at the top and green over 200 at the bottom.
        assertTrue(Color.blue(turned.getPixel(turned.getWidth() / 2, turned.getHeight() / 10)) > 200);
        assertTrue(Color.green(turned.getPixel(turned.getWidth() / 2, turned.getHeight() * 9 / 10)) > 200);
        // a pinch zooms the photo, then a drag pans it
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 220, 340);
        // Each step moves both fingers 15 px apart on each axis, ending at (25,25) and (295,415).
        // Their distance grows from about 268 to about 474, a factor near 1.77.
        for (int step = 1; step <= 5; step++) {
            touch(photo, MotionEvent.ACTION_MOVE, 100 - 15 * step, 100 - 15 * step, 220 + 15 * step, 340 + 15 * step);
        }
        touch(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 25, 25, 295, 415);
        touch(photo, MotionEvent.ACTION_UP, 25, 25);
        // mapRadius(1) gives the matrix's scale, which must exceed 1.5 after the pinch. The matrix
        // values are kept to compare the pan against.
        assertTrue(PhotoFragment.instance.photoZoomer.extraMatrix.mapRadius(1f) > 1.5f);
        float[] zoomed = new float[9];
        PhotoFragment.instance.photoZoomer.extraMatrix.getValues(zoomed);
        // A one-finger drag of 30 px right and 20 px down must raise the x translation by 30,
        // within 0.5.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
        touch(photo, MotionEvent.ACTION_UP, 130, 120);
        float[] panned = new float[9];
        PhotoFragment.instance.photoZoomer.extraMatrix.getValues(panned);
        assertEquals(zoomed[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 0.5f);
        // Accepting the crop must restore the five views and hide the accept button.
        click(R.id.btnAcceptCrop);
        for (int id : new int[] {R.id.share, R.id.btnSave, R.id.money, R.id.pager, R.id.action_menu}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, view(R.id.btnAcceptCrop).getVisibility());
    }

    @Test
    public void backLeavesCropModeThenAsksToDeleteThenReturnsTheCamera() throws Exception {
        shared();
        click(R.id.btnCrop);
        // The first back is consumed and ends crop mode.
        assertTrue(back(activity));
        assertFalse(PhotoFragment.instance.cropMode);
        // The second back is consumed too and leaves no quit dialog.
        assertTrue(back(activity));
        assertNull(activity.quitDialog);
        // The third back hides the photo, shows the shutter button and reopens the camera preview.
        assertTrue(back(activity));
        assertEquals(View.INVISIBLE, view(R.id.photo).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.camera).getVisibility());
        assertNotNull(PhotoFragment.instance.cameraPreview);
    }

    @Test
    public void saveWritesAJpegWithTheCoverRowDrawnOnItAndToasts() throws Exception {
        shared();
        click(R.id.btnSave);
        // Saving must toast Picture saved and write exactly one file to the InstaPrice folder of
        // the public Pictures directory.
        assertTrue(ShadowToast.showedToast("Picture saved"));
        File[] files = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "InstaPrice").listFiles();
        assertEquals(1, files.length);
        Bitmap saved = decode(files[0]);
        // The top left corner of the blue and green picture must stay blue: blue over 200 and red
        // under 60.
        int corner = saved.getPixel(2, 2);
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
        boolean rowDrawn = false;
        // The picture itself has no red, so any pixel with red over 200 comes from the cover row
        // drawn on it. Every pixel is scanned.
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                rowDrawn |= Color.red(saved.getPixel(x, y)) > 200;
            }
        }
        assertTrue(rowDrawn);
    }

    @Test
    public void aSaveThatCannotWriteSaysSo() throws Exception {
        shared();
        // a file stands where the picture folder should be
        File folder = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "InstaPrice");
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path stops the folder from being made. createNewFile
        // returning true shows nothing stood there before.
        assertTrue(folder.createNewFile());
        // The save must toast the failure message and never the success one.
        click(R.id.btnSave);
        assertTrue(ShadowToast.showedToast("Image retrieval failed."));
        assertFalse(ShadowToast.showedToast("Picture saved"));
    }

    @Test
    public void shareSendsTheSavedPictureWithTheShareTextThroughAChooser() throws Exception {
        shared();
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(PhotoFragment.instance.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void deleteReturnsToTheCamera() throws Exception {
        shared();
        click(R.id.btnDelete);
        // Delete asks through an AlertDialog, and pressing its positive button brings back the
        // camera.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.INVISIBLE, view(R.id.photo).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.camera).getVisibility());
        assertNotNull(PhotoFragment.instance.cameraPreview);
    }

    @Test
    public void fromAndToCurrencyPicksChangeTheProfile() {
        activity = launch(null);
        click(R.id.money);
        // The money panel opens first, then the from list, where the first item is picked. The to
        // list's fourth item is picked after it.
        click(R.id.btnCurrencyFrom);
        ListView from = (ListView) view(R.id.lvCurrencyFrom);
        assertEquals(View.VISIBLE, from.getVisibility());
        CoverGroupRecord first = (CoverGroupRecord) from.getAdapter().getItem(0);
        from.performItemClick(null, 0, 0);
        click(R.id.btnCurrencyTo);
        ListView to = (ListView) view(R.id.lvCurrencyTo);
        CoverGroupRecord fourth = (CoverGroupRecord) to.getAdapter().getItem(3);
        to.performItemClick(null, 3, 3);
        // The profile is read back through a new PriceDatabase to confirm both picks were stored.
        // The from label must show the picked name.
        ListingInfo profile = new PriceDatabase(activity).getProfile();
        assertEquals(first.coverId, profile.rateOwn);
        assertEquals(fourth.coverId, profile.rateTo);
        assertEquals(first.name, PhotoFragment.instance.fromCurrencyText.getText().toString());
    }

    @Test
    public void twoCurrencyModeStartsThePurchaseWhileUnpaidAndTogglesOncePaid() {
        activity = launch(null);
        // A static list of started purchases, cleared so the test counts only its own.
        BillingService.started.clear();
        click(R.id.btnChgCurrencyCount);
        // While unpaid, the click starts the sku_pro purchase, leaves twoCurrency at 0 and keeps
        // the to button hidden.
        assertEquals(Arrays.asList("sku_pro"), BillingService.started);
        assertEquals("0", Settings.getValue("twoCurrency"));
        assertEquals(View.INVISIBLE, view(R.id.btnCurrencyTo).getVisibility());
        // Once allCoverPaid is 1, the click turns two-currency mode on, shows the to button and
        // starts no second purchase.
        Settings.setValue("allCoverPaid", "1");
        click(R.id.btnChgCurrencyCount);
        assertEquals("1", Settings.getValue("twoCurrency"));
        assertEquals(View.VISIBLE, view(R.id.btnCurrencyTo).getVisibility());
        assertEquals(1, BillingService.started.size());
    }

    @Test
    public void aConnectivityChangeReachesThePhotoScreen() {
        activity = launch(null);
        offline();
        // A one-element array lets the anonymous receiver write a value the test reads. It starts
        // true, so the assert passes only if an event arrived carrying false.
        final boolean[] connected = {true};
        EventBus.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connected[0] = new NetworkChangeEvent(intent).connected;
            }
        }, new IntentFilter(NetworkChangeEvent.EVENT_NETWORK_CHANGE));
        // With the active network cleared, the system connectivity broadcast must reach the
        // receiver as a network change event reporting not connected once the looper idles.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(connected[0]);
        // the photo screen handles a change: offline, the location can't be synced
        EventBus.send(new Intent(NetworkChangeEvent.EVENT_NETWORK_CHANGE).putExtra("connected", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("No internet connection. Open the settings?"));
    }
}
