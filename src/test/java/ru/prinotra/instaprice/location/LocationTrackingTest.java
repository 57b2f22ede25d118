/*
 * End-to-end location tests on MainActivity: a granted permission leads to a fix, an address
 * lookup, a saved place and the cover rows. They also check the platform Geocoder fallback, a
 * refresh event, an unknown place, the offline and location-off dialogs, and the once-an-hour
 * resync when the network changes. PlatformGeocoder shadows Geocoder with a static address each
 * test sets. Every test starts WebApiServer and resets the tracker first, and waitFor covers the
 * background lookups.
 */
package ru.prinotra.instaprice.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ru.prinotra.instaprice.location.LocationTestSupport.*;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.events.EventBus;
import ru.prinotra.instaprice.events.RefreshEvent;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.model.LocalizationModel;
import webapi.WebApiServer;

/** Location: tracking, address lookup, start checks, re-sync on a network change. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTrackingTest.PlatformGeocoder.class)
public class LocationTrackingTest {

    /** The platform Geocoder's answer for any point: none without an address. */
    @Implements(Geocoder.class)
    public static class PlatformGeocoder {
        /**
         * Static, so a test sets it before any lookup. When it is null, getFromLocation returns
         * null.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return address == null ? null : Collections.singletonList(address);
        }
    }

    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Before
    public void setUp() throws Exception {
        // Started before each test, together with freshTracker's reset of the static tracker
        // state.
        WebApiServer.start();
        freshTracker();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    @Test
    public void permissionThenFixIsGeocodedSavedAndShownOnCoverRows() throws Exception {
        fix(MOSCOW_LAT, MOSCOW_LNG);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On start, MainActivity asks for location permission with request code 102. The test
        // grants both permissions and then forwards a result in which both are granted (0).
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant();
        activity.onRequestPermissionsResult(102, LOCATION, new int[] {0, 0});
        gpsReports(MOSCOW_LAT, MOSCOW_LNG);

        // Polls the first cover row until the looked-up address has been posted to it.
        assertEquals("Moscow, Russia", waitFor("Moscow, Russia", () -> coverPlace(activity.getWindow().getDecorView())));
        assertEquals("Moscow, Russia", savedPlace());
        assertEquals(MOSCOW_LAT, CoverRepository.selectLocalization().latitude, 1e-9);
    }

    @Test
    public void platformGeocoderNamesThePlaceWhenTheServiceFindsNothing() throws Exception {
        // The service is meant to find nothing at these coordinates, so the saved text is the
        // platform Geocoder's locality and country joined as "Timbuktu, Mali".
        PlatformGeocoder.address = new Address(Locale.US);
        PlatformGeocoder.address.setLocality("Timbuktu");
        PlatformGeocoder.address.setCountryName("Mali");
        grant();
        fix(16.77, -3.01);
        Robolectric.buildActivity(MainActivity.class).setup();
        gpsReports(16.77, -3.01);

        assertEquals("Timbuktu, Mali", waitFor("Timbuktu, Mali", LocationTestSupport::savedPlace));
    }

    @Test
    public void aRefreshEventLooksUpTheAddressOfTheLastPlace() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        CoverRepository.selectLocalization().latitude = MOSCOW_LAT;
        CoverRepository.selectLocalization().longitude = MOSCOW_LNG;
        // A refresh event with refresh set to true looks up the address of the stored latitude and
        // longitude.
        EventBus.send(new Intent(RefreshEvent.EVENT_REFRESH).putExtra("refresh", true));
        assertEquals("Moscow, Russia", waitFor("Moscow, Russia", LocationTestSupport::savedPlace));
    }

    @Test
    public void aPlaceNeitherGeocoderKnowsIsSavedEmpty() throws Exception {
        PlatformGeocoder.address = null;
        grant();
        fix(0.5, -150);
        Robolectric.buildActivity(MainActivity.class).setup();
        gpsReports(0.5, -150);

        // When neither geocoder names the point, the saved location is the empty string.
        assertEquals("", waitFor("", LocationTestSupport::savedPlace));
    }

    @Test
    public void offlineAndLocationOffDialogsOpenSettingsAndCancelStopsTracking() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No active network brings up the offline dialog, and location switched off brings up the
        // location-off dialog. They are shown in that order.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fix(MOSCOW_LAT, MOSCOW_LNG).setLocationEnabled(false);
        grant();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        AlertDialog offline = (AlertDialog) dialogs.get(0), locationOff = (AlertDialog) dialogs.get(1);
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each positive button opens the matching system settings screen.
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        locationOff.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // Cancelling the location-off dialog stops tracking. A fix that appears later and 13
        // seconds of looper time still leave the stored latitude at 0.
        locationOff.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(locationOff.isShowing());
        // the user turns location on later: the fix the watcher finds is dropped
        fix(MOSCOW_LAT, MOSCOW_LNG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(0, CoverRepository.selectLocalization().latitude, 0);
    }

    @Test
    public void networkChangeResyncsTheLocationOnlyAnHourAfterTheLastLookup() throws Exception {
        grant();
        fix(MOSCOW_LAT, MOSCOW_LNG);
        Robolectric.buildActivity(MainActivity.class).setup();
        gpsReports(MOSCOW_LAT, MOSCOW_LNG);
        waitFor("Moscow, Russia", LocationTestSupport::savedPlace);

        // The fix moves to Saint Petersburg. A connectivity broadcast within the hour keeps
        // "Moscow, Russia", and the sleep gives any background lookup time to finish first.
        fix(59.9343, 30.3351);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Moscow, Russia", savedPlace());

        Field stamp = LocalizationModel.class.getDeclaredField("createdAt");
        stamp.setAccessible(true);
        // Moving createdAt back 61 minutes puts the last lookup past the one-hour limit, so the
        // next broadcast looks up the new place.
        stamp.set(CoverRepository.selectLocalization(), System.currentTimeMillis() - 61 * 60 * 1000L);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("Saint Petersburg, Russia", waitFor("Saint Petersburg, Russia", LocationTestSupport::savedPlace));
    }
}
