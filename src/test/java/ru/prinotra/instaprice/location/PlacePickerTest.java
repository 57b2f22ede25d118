/*
 * Drives the place picker with Robolectric. The main screen's geotag button starts the picker for
 * a result, and the venue tab searches near the current position on the local web API server. The
 * chosen venue or the typed name comes back to the main screen as the saved place. The tests share
 * the tracker and location helpers imported from LocationTestSupport. One test checks the gzip
 * file cache on its own: a round trip, then expiry by file age.
 */
package ru.prinotra.instaprice.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prinotra.instaprice.location.LocationTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.LocationActivity;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.activity.MainActivityTest;
import ru.prinotra.instaprice.adapter.ItemContainer;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.skins.PhotoFragment;
import ru.prinotra.instaprice.util.FileStorage;
import webapi.WebApiServer;

/** The place picker opened by the geotag button, request 903. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {

    /**
     * Runs before every test, so each one starts with the web API server up and a fresh tracker.
     * The failed-search test stops the server itself partway through.
     */
    @Before
    public void setUp() throws Exception {
        WebApiServer.start();
        freshTracker();
    }

    /**
     * Reads the text of the TextView with this id inside a venue row or cover row. The cast throws
     * ClassCastException if the id names a view of another kind.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 while the list has no adapter. A wait for 0 therefore passes only once an adapter
     * is set and holds no items.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void foursquareTabListsVenuesNearTheFixAndThePickIsSavedAsThePlace() throws Exception {
        // Location is granted before the main screen is built, so it can report the position. The
        // wait holds until the saved place reads the name for these coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        fix(MOSCOW_LAT, MOSCOW_LNG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        gpsReports(MOSCOW_LAT, MOSCOW_LNG);
        waitFor("Moscow, Russia", LocationTestSupport::savedPlace);

        // The picker must be started for a result with request code 903. It is then built from
        // that very intent, as the system would launch it.
        main.findViewById(R.id.geotag).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(903, started.requestCode);
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
        ListView venues = picker.findViewById(R.id.venue_list);
        // Two venues come back for the position. The first row, made straight from the adapter,
        // must show its name, the distance text and a loaded icon.
        assertEquals(2, (int) waitFor(2, () -> count(venues)));
        View first = venues.getAdapter().getView(0, null, venues);
        assertEquals("GUM", text(first, R.id.venue_name));
        assertEquals("99 m", text(first, R.id.venue_distance));
        assertTrue(((ImageView) first.findViewById(R.id.venue_icon)).getDrawable() != null);

        ((EditText) picker.findViewById(R.id.venue_query)).setText("cafe");
        picker.findViewById(R.id.venue_search).performClick();
        assertEquals(1, (int) waitFor(1, () -> count(venues)));
        View cafe = venues.getAdapter().getView(0, null, venues);
        assertEquals("Cafe Pushkin", text(cafe, R.id.venue_name));
        venues.performItemClick(cafe, 0, 0);

        assertTrue(picker.isFinishing());
        // The picker's result intent is delivered to the main screen by hand, which turns the
        // picked venue into the saved place.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Cafe Pushkin", savedPlace());
    }

    @Test
    public void aFailedVenueSearchListsNoVenues() throws Exception {
        // The position is written straight into the selected localization, so the picker can
        // search without a permission grant or a location fix.
        CoverRepository.selectLocalization().latitude = MOSCOW_LAT;
        CoverRepository.selectLocalization().longitude = MOSCOW_LNG;
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView venues = picker.findViewById(R.id.venue_list);
        assertEquals(2, (int) waitFor(2, () -> count(venues)));
        // With the server stopped the cafe search fails. The list must end with an adapter holding
        // zero items, not the earlier two.
        WebApiServer.stop();
        ((EditText) picker.findViewById(R.id.venue_query)).setText("cafe");
        picker.findViewById(R.id.venue_search).performClick();
        assertEquals(0, (int) waitFor(0, () -> count(venues)));
    }

    /** Offline, a venue search is answered from the cache that the last good answer was written to. */
    @Test
    public void aCachedAnswerReadsBackWholeAndIsFreshForAQuarterOfAnHour() {
        String url = "https://api.foursquare.com/v2/venues/search?intent=checkin&query=cafe";
        String answer = "{\n  \"meta\" : {\"code\" : 200},\n  \"response\" : {\"venues\" : []}\n}";
        // writeGzipFile returns the written file's path. Reading it back must give the whole
        // multi-line answer unchanged.
        File cached = new File(FileStorage.writeGzipFile(url, answer));
        assertEquals(answer, FileStorage.readGzipFile(cached));
        // Age is set through the modification time. 60 000 ms (one minute) old is still fresh,
        // while 960 000 ms (sixteen minutes) old is past the quarter hour and expired.
        cached.setLastModified(System.currentTimeMillis() - 60 * 1000L);
        assertFalse(FileStorage.isCacheExpired(url, -1));
        cached.setLastModified(System.currentTimeMillis() - 16 * 60 * 1000L);
        assertTrue(FileStorage.isCacheExpired(url, -1));
    }

    @Test
    public void customTabReturnsTheTypedNameAndTheCoverRowShowsItAfterEachReturn() {
        ActivityController<MainActivity> controller = MainActivityTest.start(null);
        MainActivity main = controller.get();
        for (String name : new String[] {"Flea market", "Car boot sale", "Bazaar"}) {
            main.findViewById(R.id.geotag).performClick();
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            // The main screen is paused and stopped while the picker covers it, then restarted and
            // resumed after the result, as in a real round trip. Three rounds show this works more
            // than once.
            controller.pause().stop();
            LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
            // The tab layout's first child is its strip of tab views. Its second tab, Custom, must
            // switch the pager to page 1 and show the name field.
            ViewGroup tabStrip = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.tabs)).getChildAt(0);
            assertEquals("Custom", ((TextView) tabStrip.getChildAt(1)).getText().toString());
            tabStrip.getChildAt(1).performClick();
            assertEquals(1, ((ViewPager) picker.findViewById(R.id.pager)).getCurrentItem());
            assertTrue(picker.findViewById(R.id.custom_name).isShown());

            ((EditText) picker.findViewById(R.id.custom_name)).setText(name);
            picker.findViewById(R.id.custom_ok).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            controller.restart().resume();
            // Idling the main looper runs layout and posted work, so the current cover row has a
            // nonzero size when it is measured.
            shadowOf(Looper.getMainLooper()).idle();

            // the camera is open again and the cover row is laid out with the place
            assertNotNull(PhotoFragment.instance.cameraPreview);
            ViewPager rows = main.findViewById(R.id.pager);
            View row = ((ItemContainer) rows.getAdapter()).views.get(rows.getCurrentItem());
            assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
            assertEquals(name, text(row, R.id.txtPlace));
        }
    }
}
