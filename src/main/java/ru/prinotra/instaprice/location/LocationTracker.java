/*
 * Keeps location tracking state in static fields and drives the lookup chain. startUpdates creates
 * or restarts a LocationWatcher whose callback stores each fix in the repository and settings,
 * notifies the listener and calls fetchAddress, which geocodes in a background task. When that
 * task reports false while the network is up, fetchAddress is retried after one second. init must
 * run first to supply the context, and setListener must run before any fix arrives, because
 * several paths call the listener without a null check.
 */
package ru.prinotra.instaprice.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;

import org.json.JSONObject;

import ru.prinotra.instaprice.events.EventBus;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.geo.GoogleMapsUrls;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.service.FusedLocationService;
import ru.prinotra.instaprice.service.LocationWatcher;
import ru.prinotra.instaprice.service.NetworkService;
import ru.prinotra.instaprice.tasks.BackgroundTask;
import ru.prinotra.instaprice.tasks.GeocodeTask;
import ru.prinotra.instaprice.util.DeviceInfo;
import ru.prinotra.instaprice.util.LocaleUtils;
import ru.prinotra.instaprice.util.NetworkUtils;

public final class LocationTracker {
    private static LocationWatcher locationService;
    private static GeocodeTask geocodeTask;
    private static TrackerListener listener;
    /**
     * When false, incoming fixes are ignored entirely by LocationServiceCallback.
     */
    private static boolean enabled = true;
    private static boolean locationReceived = false;
    private static boolean stopped = false;
    private static Context appContext;
    /**
     * Does nothing until startUpdates has created the watcher.
     */
    public static void stopUpdates() {
        if (locationService != null) {
            locationService.restart(true);
        }
    }
    /**
     * The coordinates are stored before geocoding starts. An unfinished earlier task is reset
     * before the field is replaced, and from Honeycomb on the task goes to the thread pool instead
     * of the default serial executor.
     */
    public static void fetchAddress(final Location location) {
        listener.onStart();
        CoverRepository.selectLocalization().latitude = location.getLatitude();
        CoverRepository.selectLocalization().longitude =
                location.getLongitude();
        if (geocodeTask != null && geocodeTask.finished == false) {
            geocodeTask.reset();
        }
        geocodeTask = new GeocodeTask(appContext, location);
        geocodeTask.listener = new GeocodeCallback(location);
        if (DeviceInfo.isHoneycombOrLater()) {
            geocodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            geocodeTask.execute();
        }
    }
    /**
     * The watcher reference survives stopTracking, so later calls restart the same watcher with
     * false instead of building a new one.
     */
    public static void startUpdates() {
        if (locationService == null) {
            locationService = new LocationWatcher(
                    appContext, new LocationServiceCallback());
        }
        else {
            locationService.restart(false);
        }
    }
    /**
     * A saved (0, 0) location is treated as no location, and nothing is fetched. The geocode
     * result is applied whenever it is non-null, but elevation only when isValidResponse accepts
     * it for the elevation path.
     */
    public static void updateLocationDetails() {
        Location location = Settings.getLocation();
        if (location != null) {
            if (location.getLongitude() == 0.0 &&
                    location.getLatitude() == 0.0) {
                location = null;
            }
        }
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String geocodeUrl =
                    GoogleMapsUrls.geocodeUrl(latitude, longitude,
                            LocaleUtils.getLanguageCode());
            JSONObject geocodeResult = NetworkService.getJson(
                    geocodeUrl,
                    latitude, longitude,
                    "maps.google.com/maps/api/geocode/",
                    false, false, 2147483647);
            if (geocodeResult != null) {
                CoverRepository.applyGoogleResult(geocodeResult);
            }
            String elevationUrl =
                    GoogleMapsUrls.elevationUrl(
                            latitude, longitude,
                            LocaleUtils.getLanguageCode());
            JSONObject elevations = NetworkService.getJson(elevationUrl,
                    latitude, longitude,
                    "maps.google.com/maps/api/elevation/",
                    false, false, 2147483647);
            if (NetworkService
                    .isValidResponse("maps.google.com/maps/api/elevation/",
                                    elevations)) {
                CoverRepository.selectLocalization()
                        .applyElevation(elevations);
            }
        }
    }
    public static void init(Context context) {
        stopped = false;
        appContext = context;
    }
    /**
     * Each part is torn down only if present. The fused service is stopped and its receiver
     * unregistered only when it was started. locationService itself is not cleared.
     */
    public static void stopTracking() {
        if (locationService != null) {
            LocationWatcher watcher = locationService;
            if (watcher.context != null && watcher.isFusedServiceStarted()) {
                watcher.context.stopService(
                        new Intent(watcher.context, FusedLocationService.class));
                EventBus.unregister(watcher.fusedReceiver);
            }
            if (watcher.locationManager != null) {
                watcher.locationManager.removeUpdates(watcher);
            }
            if (watcher.timeoutHandler != null) {
                watcher.timeoutHandler.removeCallbacksAndMessages(null);
            }
        }
    }
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
    public static void setListener(TrackerListener triggerListener) {
        listener = triggerListener;
    }
    public interface TrackerListener {
        void onStart();
        void onComplete();
        void onLocationReceived();
    }
    private static final class GeocodeCallback
            implements BackgroundTask.ResultListener {
        final Location location;
        GeocodeCallback(Location l) {
            location = l;
        }
        /**
         * The listener is told the lookup completed before any retry is scheduled.
         */
        @Override public final void onSuccess(Object obj) {
            Boolean detected = (Boolean) obj;
            if (listener != null) {
                listener.onComplete();
            }
            if (detected == false) {
                if (NetworkUtils.isNetworkConnected()) {
                    // The Handler binds to the looper of the thread running this callback, and the
                    // retry runs there after 1000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new RetryTask(), 1000L);
                }
            }
        }
        @Override public final void onFailure(Exception e) {
            e.printStackTrace();
            // the lookup has ended all the same
            if (listener != null) {
                listener.onComplete();
            }
        }
        final class RetryTask implements Runnable {
            RetryTask() {
            }
            @Override public final void run() {
                // geocodeTask is read when the retry runs, so it may be a newer task; the retry is
                // skipped only if that task was cancelled.
                if ((geocodeTask == null) || !geocodeTask.isCancelled()) {
                    fetchAddress(location);
                }
            }
        }
    }
    private static final class LocationServiceCallback
            implements LocationWatcher.LocationCallback {
        LocationServiceCallback() {
        }
        /**
         * Everything here is gated by enabled. The listener hears of every callback, but
         * coordinates are saved and geocoding starts only for a non-null location.
         */
        @Override public final void onLocationFound(Location location) {
            if (enabled) {
                if (location != null) {
                    locationReceived = true;
                    CoverRepository.selectLocalization().latitude =
                            location.getLatitude();
                    CoverRepository.selectLocalization().longitude =
                            location.getLongitude();
                    Settings.saveLocation(location.getLatitude(),
                            location.getLongitude());
                }
                listener.onLocationReceived();
                if (location != null) {
                    fetchAddress(location);
                }
            }
        }
        /**
         * onStart is signalled if tracking is enabled or a network connection exists.
         */
        @Override public final void onLocationUnavailable() {
            if (enabled || NetworkUtils.isNetworkConnected()) {
                listener.onStart();
            }
        }
    }
}
