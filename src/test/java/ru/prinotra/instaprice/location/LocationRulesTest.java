/*
 * Rules of location delivery and parsing. A LocationWatcher built by watcher() adds each delivered
 * fix to found. Moving away from the stored place counts only past one kilometre. With Play
 * services reported available, the first fix goes to FusedLocationService. A geocode status other
 * than OK or no results is a failure. GeocodeParser turns venue JSON into FoursquarePlace objects,
 * with fallbacks for a missing category, icon or location.
 */
package ru.prinotra.instaprice.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prinotra.instaprice.location.LocationTestSupport.*;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.foursquare.FoursquarePlace;
import ru.prinotra.instaprice.foursquare.GeocodeParser;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.model.LocalizationModel;
import ru.prinotra.instaprice.service.FusedLocationService;
import ru.prinotra.instaprice.service.LocationWatcher;

@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {

    /**
     * Collects every location the callback delivers. JUnit makes a new test instance, and so a new
     * list, for every test.
     */
    private final List<Location> found = new ArrayList<Location>();

    @Before
    public void setUp() throws Exception {
        freshTracker();
    }

    private LocationWatcher watcher() {
        // onLocationUnavailable is ignored here. Only deliveries are counted.
        return new LocationWatcher(RuntimeEnvironment.getApplication(), new LocationWatcher.LocationCallback() {
            public void onLocationFound(Location location) { found.add(location); }
            public void onLocationUnavailable() { }
        });
    }

    @Test
    public void afterADeliveryOnlyAMoveOfOverOneKilometreFromTheStoredPlaceIsDelivered() {
        // The stored place is set to Moscow, so later distances are measured from that point.
        CoverRepository.selectLocalization().latitude = MOSCOW_LAT;
        CoverRepository.selectLocalization().longitude = MOSCOW_LNG;
        LocationWatcher watcher = watcher();
        watcher.onLocationChanged(at(MOSCOW_LAT, MOSCOW_LNG)); // first fix: asks the providers (no fused service)
        watcher.onLocationChanged(at(MOSCOW_LAT, MOSCOW_LNG));
        // Of the two fixes at the same point, only one is delivered.
        assertEquals(1, found.size());
        // After resetDelivered, 0.008 degrees of latitude, about 0.008 × 111.2 km ≈ 890 m, is not
        // delivered, while 0.01 degrees, about 1112 m, is. This puts the limit between the two, at
        // one kilometre.
        LocationWatcher.resetDelivered();
        watcher.onLocationChanged(at(MOSCOW_LAT + 0.008, MOSCOW_LNG)); // about 890 m
        assertEquals(1, found.size());
        watcher.onLocationChanged(at(MOSCOW_LAT + 0.01, MOSCOW_LNG)); // about 1112 m
        assertEquals(2, found.size());
    }

    @Test
    public void withPlayServicesTheFirstFixComesFromTheFusedService() {
        // Status 0 makes Play services look available. The finally block sets it back to 1 so the
        // other tests keep the status they run with.
        GooglePlayServicesUtil.status = 0;
        try {
            LocationWatcher watcher = watcher();
            watcher.onLocationChanged(at(0.5, 0.5)); // first fix: hands over to the fused service
            assertTrue(watcher.isFusedServiceStarted());
            assertEquals(FusedLocationService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

            // fix() supplies the last known location. Starting the service reads it, and idling
            // the looper delivers its result to the watcher, which then reports the fused service
            // as stopped.
            fix(MOSCOW_LAT, MOSCOW_LNG);
            Robolectric.buildService(FusedLocationService.class).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, found.size());
            assertEquals(MOSCOW_LAT, found.get(0).getLatitude(), 1e-9);
            assertFalse(watcher.isFusedServiceStarted());
        } finally {
            GooglePlayServicesUtil.status = 1;
        }
    }

    @Test
    public void aGeocodeAnswerOtherThanOkOrNoResultsIsAFailedLookup() throws Exception {
        LocalizationModel model = new LocalizationModel();
        // OVER_QUERY_LIMIT is neither OK nor no results, so initializeWithGoogle returns false and
        // sets hasErrors.
        assertFalse(model.initializeWithGoogle(new JSONObject("{\"status\":\"OVER_QUERY_LIMIT\",\"results\":[]}")));
        assertTrue(model.hasErrors);
    }

    @Test
    public void parserKeepsTheVenuesOfAnAnswerAndPlacesReadTheirFields() throws Exception {
        GeocodeParser parser = new GeocodeParser();
        // An answer without a response object returns false and adds no places.
        assertFalse(parser.parse(new JSONObject("{\"meta\":{\"code\":200}}")));
        assertTrue(parser.places.isEmpty());
        // The icon prefix is built with a category folder. A shops category maps to
        // foursquare_shops, and another folder falls back to foursquare_default.
        String icon = "\"icon\":{\"prefix\":\"https://ss3.4sqi.net/img/categories_v2/%s/default_\"}";
        assertTrue(parser.parse(new JSONObject("{\"response\":{\"venues\":["
                + "{\"name\":\"GUM\",\"location\":{\"distance\":99},\"categories\":[{\"name\":\"Store\"," + String.format(icon, "shops") + "}]},"
                + "{\"name\":\"Kiosk\",\"location\":{\"distance\":5},\"categories\":[{\"name\":\"News\"," + String.format(icon, "misc") + "}]},"
                + "{\"name\":\"Bench\",\"location\":{\"distance\":7},\"categories\":[]},"
                + "{\"name\":\"Nowhere\"}]}}")));
        List<FoursquarePlace> p = parser.places;
        assertEquals(4, p.size());
        assertEquals("GUM", p.get(0).mName);
        assertEquals(99, p.get(0).mDistance);
        assertEquals("Store", p.get(0).mCategoryName);
        assertEquals(R.drawable.foursquare_shops, p.get(0).mIcon);
        assertEquals(R.drawable.foursquare_default, p.get(1).mIcon);
        // A venue with an empty categories list gets icon 0 and a null category name. A venue
        // without a location gets distance 0.
        assertEquals(0, p.get(2).mIcon);
        assertNull(p.get(2).mCategoryName);
        assertEquals("Nowhere", p.get(3).mName);
        assertEquals(0, p.get(3).mDistance);
    }
}
