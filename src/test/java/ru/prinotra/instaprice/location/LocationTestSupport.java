/*
 * Shared steps of the location tests. freshTracker clears static tracker and watcher state before
 * each test. at() and fix() make fixes and put them into the shadow LocationManager. gpsReports
 * lets the watcher register and then sends a GPS fix. waitFor idles the main looper until a
 * background result has been posted. savedPlace and coverPlace read the location text from the
 * stored profile and from the first cover row.
 */
package ru.prinotra.instaprice.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.adapter.ItemContainer;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.service.LocationWatcher;
import ru.prinotra.instaprice.settings.Settings;

/** Shared steps of the location tests. */
final class LocationTestSupport {

    /**
     * The point used as Moscow. Tests that geocode it expect "Moscow, Russia".
     */
    static final double MOSCOW_LAT = 55.7539, MOSCOW_LNG = 37.6208;

    /**
     * A real process makes one Application; each Robolectric test makes a new one, so the
     * tracker's watcher of an earlier test (bound to that test's context) is dropped here.
     */
    static void freshTracker() throws Exception {
        // The static locationService field is cleared through reflection because it is private.
        // Tracking is switched back on in case an earlier test turned it off, the delivered state
        // is reset, and settings are reloaded from this test's database.
        Field watcher = LocationTracker.class.getDeclaredField("locationService");
        watcher.setAccessible(true);
        watcher.set(null, null);
        LocationTracker.setEnabled(true);
        LocationWatcher.resetDelivered();
        Settings.loadSettings();
    }

    static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Each fix is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Location on, with the given last known fix. */
    static ShadowLocationManager fix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager lm = shadowOf(manager);
        // Location and the GPS provider are switched on, and the same last known fix is set on
        // every provider, so whichever provider the watcher asks returns this point.
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (String provider : manager.getAllProviders()) {
            lm.setLastKnownLocation(provider, at(lat, lng));
        }
        return lm;
    }

    /**
     * The watcher takes the last known fix first and, the fused service missing, asks the
     * providers for updates; the GPS provider then reports the fix.
     */
    static void gpsReports(double lat, double lng) {
        // Two seconds of looper time let the watcher's delayed steps run before simulateLocation
        // sends the fix to the listeners now registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fix(lat, lng).simulateLocation(at(lat, lng));
    }

    /** Runs the main looper until the value is there (background tasks post their results). */
    static <T> T waitFor(T expected, Supplier<T> value) throws InterruptedException {
        // At most 200 rounds of idling plus 50 ms of sleep, about 10 seconds, give background
        // threads time to post. The last value is returned even if it never matched, so the
        // caller's assertEquals shows what was found.
        for (int i = 0; i < 200 && !expected.equals(value.get()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    static String savedPlace() {
        return new PriceDatabase(RuntimeEnvironment.getApplication()).getProfile().location;
    }

    static String coverPlace(View root) {
        ItemContainer rows = (ItemContainer) ((ViewPager) root.findViewById(R.id.pager)).getAdapter();
        // Reads the place text of the pager's first row.
        return ((TextView) rows.views.get(0).findViewById(R.id.txtPlace)).getText().toString();
    }
}
