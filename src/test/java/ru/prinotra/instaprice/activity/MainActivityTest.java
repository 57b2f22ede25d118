/*
 * Robolectric tests that drive MainActivity through its start, recreation, drawer menu, feedback
 * dialog and back-to-quit flow. Before every launch, the static helpers set up a back camera and
 * grant permissions. Each step that clicks or sends a key then idles the main looper, so posted
 * work runs before the asserts. Intents the activity starts are read one at a time from the
 * shadow's queue.
 */
package ru.prinotra.instaprice.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.ExtendedApplication;
import ru.prinotra.instaprice.skins.PhotoFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** The activity that {@link #start} started. */
    public static MainActivity launch(Intent intent) {
        return start(intent).get();
    }

    /**
     * Starts MainActivity as the launcher (or the given intent) would, on a device with a back
     * camera and the camera and storage permissions granted; the controller drives its lifecycle.
     */
    public static ActivityController<MainActivity> start(Intent intent) {
        // A CameraInfo's facing defaults to back, so registering it as id 0 with orientation 90
        // gives the activity one back camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Permissions are granted before the activity is built, so permission checks during setup
        // already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // setup() takes the activity through create, start, resume and becoming visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static void press(AlertDialog dialog, int button) {
        // The dialog must already be showing; a null or hidden dialog fails here rather than at
        // the click.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean back(MainActivity activity) {
        // Calls onKeyUp directly, bypassing key dispatch, and returns whether the activity claimed
        // the key.
        boolean handled = activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static Intent started(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity and repeated checks see different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(MainActivity activity) {
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT; the assert above fails if something
        // other than a chooser was started.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void startShowsPreviewCoverRowsDotsAndSendsTheStartEvent() {
        MainActivity activity = launch(null);
        assertNotNull(PhotoFragment.instance.cameraPreview);
        assertSame(activity.findViewById(R.id.camera_preview), PhotoFragment.instance.cameraPreview.getParent());
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
        assertEquals("start", ((ExtendedApplication) activity.getApplication()).getTracker().hits.get(0).get("&ea"));
    }

    @Test
    public void aRecreatedActivityKeepsItsOnePhotoScreen() {
        ActivityController<MainActivity> controller = start(null);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one child after recreation shows that the restored screen was not added a second
        // time.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
        assertNotNull(PhotoFragment.instance.cameraPreview);
    }

    @Test
    public void menuButtonOpensTheDrawerAndEachItemDoesItsJob() {
        MainActivity activity = launch(null);
        // Drawer items are found by child index, so items 0 to 3 must stay settings, rate, mail
        // and share, in that order.
        activity.findViewById(R.id.action_menu).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen());
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.nav_view);
        menu.getChildAt(0).performClick();
        assertEquals(SettingsActivity.class.getName(), started(activity).getComponent().getClassName());
        assertFalse(activity.drawerLayout.isDrawerOpen());
        menu.getChildAt(1).performClick();
        assertEquals("market://details?id=ru.prinotra.garagesale", started(activity).getDataString());
        menu.getChildAt(2).performClick();
        Intent mail = chosen(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
        menu.getChildAt(3).performClick();
        Intent text = chosen(activity);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=ru.prinotra.garagesale"));
    }

    @Test
    public void thirdLaunchShowsTheFeedbackDialogAndEachButtonStoresItsCount() {
        // startCount grows by one per launch within this test: the first launch shows no dialog,
        // the second leaves the count at 2, and the third shows the dialog.
        assertNull(launch(null).feedbackDialog);
        MainActivity activity = launch(null);
        assertEquals(2, activity.getPreferences(0).getInt("startCount", 0));
        activity = launch(null);
        press(activity.feedbackDialog, AlertDialog.BUTTON_NEGATIVE);
        // The negative button resets the count to 0, while the other two buttons set it to 100.
        assertEquals(0, activity.getPreferences(0).getInt("startCount", -1));

        // Putting 2 back makes the next launch act as the third again, so the dialog shows once
        // more.
        activity.getPreferences(0).edit().putInt("startCount", 2).commit();
        activity = launch(null);
        press(activity.feedbackDialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(100, activity.getPreferences(0).getInt("startCount", 0));
        assertEquals("market://details?id=ru.prinotra.garagesale", started(activity).getDataString());

        activity.getPreferences(0).edit().putInt("startCount", 2).commit();
        activity = launch(null);
        press(activity.feedbackDialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(100, activity.getPreferences(0).getInt("startCount", 0));
        assertEquals(Intent.ACTION_SENDTO, chosen(activity).getAction());
    }

    @Test
    public void backWithoutAPhotoAsksToQuitNoStaysYesFinishes() {
        MainActivity activity = launch(null);
        // With no photo taken, back is handled: instead of closing the activity, it opens
        // quitDialog.
        assertTrue(back(activity));
        press(activity.quitDialog, AlertDialog.BUTTON_NEGATIVE);
        // The negative button keeps the activity running; the positive one below finishes it.
        assertFalse(activity.isFinishing());
        back(activity);
        press(activity.quitDialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
