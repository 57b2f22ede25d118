/*
 * Runs one location lookup at a time for a LocationCallback. The constructor reports unavailable,
 * then either posts the last known fix for delivery a second later or registers with every
 * provider and arms a 12 s timeout through startOperation. On devices with fused support, the
 * first fix starts FusedLocationService and waits for FusedReceiver; later fixes go through a
 * distance check and are delivered while the static locationDelivered flag is false. The
 * constructor, timeout, receiver and listener all share the boolean flags, and Handlers bind to
 * the constructing thread, so that thread needs a Looper.
 */
package ru.prinotra.instaprice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.List;

import ru.prinotra.instaprice.events.EventBus;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.model.LocalizationModel;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.util.DeviceInfo;
import ru.prinotra.instaprice.util.LocationUtils;
import ru.prinotra.instaprice.util.NetworkUtils;

/**
 * Gets one location per operation from the last known fix, the platform providers or
 * FusedLocationService, and reports it through LocationCallback. A 12 s timeout falls back to the
 * last known fix.
 */
public final class LocationWatcher implements LocationListener {

    /**
     * onLocationUnavailable is called once, from the constructor, and onLocationFound is called
     * from onLocationChanged whenever a fix passes the delivery check.
     */
    public interface LocationCallback {

        public void onLocationFound(Location location);

        public void onLocationUnavailable();

    }

    /**
     * The receiver is registered on EventBus for the fused broadcast while this watcher's service
     * request runs, and unregistered by FusedReceiver itself and by restart(true).
     */
    public BroadcastReceiver fusedReceiver = new FusedReceiver();
    public LocationManager locationManager;

    /**
     * Handler that runs the delayed timeout check.
     */
    public Handler timeoutHandler;

    public Context context;

    /**
     * Delivery gate: it is set true at each operation start and whenever a fix lies more than 1000
     * m from the stored localization, and cleared on delivery.
     */
    private Boolean needsUpdate = true;

    private LocationCallback callback;

    /**
     * Once true, onLocationChanged skips the fused-start branch and goes to delivery, and the
     * timeout does nothing.
     */
    private Boolean hasFix = false;

    /**
     * initialFix is cleared on the first delivery, operationPending keeps startOperation from
     * arming a second timeout, and fixReceived is set on delivery and cleared by
     * requestFromFallback.
     */
    private boolean initialFix = true, operationPending = false, fixReceived = false;

    /**
     * The timeout runnable currently posted; it is replaced each time startOperation arms a new
     * one.
     */
    private Thread timeoutThread;

    /**
     * Set when this watcher starts FusedLocationService and cleared when FusedReceiver stops it.
     */
    private boolean fusedServiceStarted = false;

    /**
     * Static, so it is shared by every instance; resetDelivered clears it from outside.
     */
    private static Boolean locationDelivered = false;

    public final boolean isFusedServiceStarted(){
        return fusedServiceStarted;
    }

    /**
     * isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when Play services
     * are usable; any other code sends onLocationChanged to the provider path instead.
     */
    public final boolean isGooglePlayAvailable(){
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context) == 0;
    }

    public LocationWatcher(Context c, LocationCallback listener){
        context = c;
        callback = listener;
        locationManager = (LocationManager)c.getSystemService(Context.LOCATION_SERVICE);

        // Called before any lookup, so the listener always starts in the unavailable state.
        callback.onLocationUnavailable();

        // Without network and location, nothing is requested here and only the timeout is armed
        // below; that timeout then tries the last known fix and, failing that, the providers.
        if(NetworkUtils.isNetworkConnected() && NetworkUtils.isLocationEnabled()) {
            Location initial = LocationUtils.getLastKnownLocation(c);

            new StringBuilder("isOnline(): ").append(String.valueOf(NetworkUtils.isNetworkConnected()));
            new StringBuilder("hasLocationProviderEnabled(): ").append(String.valueOf(NetworkUtils.isLocationEnabled()));
            String.valueOf(initial);

            if (initial != null) {
                // Setting this before posting makes the delayed onLocationChanged take the
                // distance-and-delivery branch instead of starting the fused service.
                hasFix = true;

                Handler mHandler = new Handler();
                DeliverLocationRunnable deliverRunnable = new DeliverLocationRunnable(initial);
                // Delivered one second later on this thread's looper. The return skips the timeout
                // because a location is already in hand.
                mHandler.postDelayed(deliverRunnable, 1000);
                return;
            } else {
                // With no fix in hand, this registers with every provider and clears
                // operationPending, so the startOperation call below arms the timeout.
                requestFromFallback();
            }
        }

        // Reached when location or network is off, or when no last known fix exists; the
        // one-second delivery path returned above without arming a timeout.
        startOperation();
    }

    private boolean startOperation() {

        new StringBuilder("execute() mIsOperationPending: ").append(operationPending);

        // The guard stops repeated calls from stacking timeouts. It is cleared on delivery, on
        // fallback and on restart(true).
        if (!operationPending){

            // Because locationDelivered is static, clearing it here re-enables delivery for every
            // watcher instance, not just this one.
            locationDelivered = false;
            needsUpdate = true;
            hasFix = false;
            operationPending = true;

            // A new Handler binds to the calling thread's Looper, so the timeout check later runs
            // on that same thread.
            timeoutHandler = new Handler();
            // Used only as a Runnable: run executes on the handler's thread and the Thread is
            // never started.
            timeoutThread = new TimeoutThread();
            // Runs the timeout check on the handler after 12 seconds.
            timeoutHandler.postDelayed(timeoutThread, 12000L);
        }

        // Always false, so restart also always returns false.
        return false;
    }

    /**
     * Resets the same flags as startOperation but leaves operationPending false and arms no
     * timeout, so a later startOperation or restart can arm one.
     */
    private void requestFromFallback(){
        locationDelivered = false;
        needsUpdate = true;
        hasFix = false;
        operationPending = false;
        fixReceived = false;

        requestProviderUpdates();
    }

    private void requestProviderUpdates() {

        // Removing first stops this listener from being registered twice.
        locationManager.removeUpdates(this);

        // getAllProviders also lists disabled providers, unlike the getProviders(true) used in
        // FusedLocationService.
        List<String> matchingProviders = locationManager.getAllProviders();

        int iSize = matchingProviders.size();
        String provider;
        for (int i = 0; i < iSize; i++) {

            try {
                provider = matchingProviders.get(i);
                // minTime 0, minDistance 1000 m. Each provider is caught on its own, so one
                // failure does not stop the rest.
                locationManager.requestLocationUpdates(provider, 0, 1000, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final class TimeoutThread extends Thread{
        public final void run() {
            // Does nothing if a fix has been seen or delivered since the timeout was armed.
            if (!hasFix && !locationDelivered) {

                Location initial = LocationUtils.getLastKnownLocation(LocationWatcher.this.context);

                if (initial == null){
                    // With no last known fix, this re-registers with every provider and resets the
                    // operation flags, so the next startOperation can arm a new timeout.
                    requestFromFallback();
                }

                // initial may be null here; onLocationChanged ignores null.
                if (!LocationWatcher.this.timeoutThread.isInterrupted()) {
                    // hasFix is set first so that onLocationChanged delivers the fix directly
                    // rather than starting the fused service.
                    hasFix = true;
                    LocationWatcher.this.onLocationChanged(initial);
                }
            }
        }
    }

    /**
     * Lets any watcher deliver again without resetting the rest of an operation.
     */
    public static void resetDelivered(){
        locationDelivered = false;
    }

    @Override
    public final void onLocationChanged(Location location) {

        // A null fix, such as the timeout can pass, changes no state and saves nothing.
        if (location == null)
            return;

        new StringBuilder("onLocationChanged(): ").append(location);
        // Every non-null fix is saved, even one that is not delivered.
        Settings.saveLocation(location.getLatitude(), location.getLongitude());

        // Prefer the fused location service for the first fix when it is supported
        if (DeviceInfo.isFusedLocationSupported() && !hasFix) {
            // This branch runs once per operation. The location is not delivered here; delivery
            // comes from the fused broadcast or later provider updates.
            hasFix = true;
            // From here on hasFix is true, so the timeout will not act; with a null context
            // nothing is started, and only later provider updates can deliver.
            if (context != null) {

                if (isGooglePlayAvailable()){
                    // This starts a one-shot fused request whose broadcast FusedReceiver handles,
                    // after which the delivery branch runs.
                    context.startService(new Intent(context, FusedLocationService.class));
                    fusedServiceStarted = true;
                    EventBus.register(fusedReceiver, new IntentFilter("fused.location.received"));
                } else {
                    // Without Play services, this re-registers with all providers, and because
                    // hasFix is now true, their next update takes the delivery branch.
                    requestProviderUpdates();
                }
            }
        }
        else {
            LocalizationModel lastLoc = CoverRepository.selectLocalization();

            // A stored latitude of 0 counts as no stored localization.
            if (lastLoc != null && lastLoc.latitude != 0) {
                // This block only ever sets needsUpdate, never clears it, so the first fix of an
                // operation is delivered whatever its distance, since startOperation already set
                // needsUpdate true.
                double a = lastLoc.latitude;
                double b = lastLoc.longitude;
                double c = location.getLatitude();
                double d = location.getLongitude();

                // Degrees to radians, then haversine with an Earth radius of 6371000 m. Example:
                // 0.01° of latitude gives about 1112 m, which exceeds 1000.
                double lat1 = a * 0.0174532925199432957;
                double lng1 = b * 0.0174532925199432957;
                double lat2 = c * 0.0174532925199432957;
                double lng2 = d * 0.0174532925199432957;

                double dlat = Math.sin(0.5 * (lat2 - lat1));
                double dlng = Math.sin(0.5 * (lng2 - lng1));
                double x = dlat * dlat + dlng * dlng * Math.cos(lat1) * Math.cos(lat2);
                double res = 2 * Math.atan2(Math.sqrt(x), Math.sqrt(1 - x)) * 6371000;

                // ceil rounds up, so 1000.2 m becomes 1001 and sets needsUpdate, while exactly
                // 1000 m does not.
                if ((int)Math.ceil(res) > 1000)
                       needsUpdate = true;
            }

            // Delivered at most once until startOperation, requestFromFallback, restart or
            // resetDelivered clears locationDelivered.
            if (!locationDelivered && needsUpdate) {

                String.valueOf(location);
                if (initialFix)
                    initialFix = false;

                // Once this is cleared, a later fix is delivered only if it is more than 1000 m
                // from the stored point and locationDelivered has been cleared again.
                needsUpdate = false;

                // Cancel the pending timeout check
                if (timeoutThread != null && timeoutHandler != null && !timeoutThread.isInterrupted()) {
                    // timeoutHandler only ever holds the timeout runnable, so clearing all of its
                    // callbacks cancels just that check; the one-second delivery uses its own
                    // Handler.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    timeoutThread.interrupt();
                }

                // Clearing this lets the next restart or startOperation arm a fresh timeout.
                operationPending = false;

                locationDelivered = true;
                fixReceived = true;

                // The callback is invoked last, after every flag is settled, so a callback that
                // calls restart(false) finds no pending operation and gets a new timeout.
                callback.onLocationFound(location);
            }
        }
    }

    /**
     * Provider status and enable/disable changes are ignored; only fixes move an operation
     * forward.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public final boolean restart(boolean unregister){

        // With unregister false, the flags are left as they are, so if an operation is still
        // pending startOperation changes nothing.
        if (unregister){

            locationDelivered = false;
            needsUpdate = true;
            hasFix = false;
            operationPending = false;

            // Without Play services, only the flags are reset here, and the timeout armed below
            // falls back to the last known fix or to the providers.
            if (isGooglePlayAvailable()) {
                context.stopService(new Intent(context, FusedLocationService.class));
                EventBus.unregister(fusedReceiver);
                // The receiver is unregistered before it registers again, so only one registration
                // is active. Restarting the service begins a fresh fused request.
                context.startService(new Intent(context, FusedLocationService.class));
                fusedServiceStarted = true;
                EventBus.register(fusedReceiver, new IntentFilter("fused.location.received"));
            }
        }
        return startOperation();
    }

    /**
     * Carries the constructor's last known fix into onLocationChanged after the one-second delay.
     */
    private final class DeliverLocationRunnable implements Runnable {

        final Location l;

        public final void run() {
            LocationWatcher.this.onLocationChanged(l);
        }
        DeliverLocationRunnable(Location loc) {
            l = loc;
        }
    }

    private final class FusedReceiver extends BroadcastReceiver {
        public final void onReceive(Context c, Intent i) {
            Location intentLocation = null;
            String time = "";
            // With no extras, intentLocation stays null; the service is still stopped and the
            // receiver unregistered, and onLocationChanged then ignores the null.
            if (i.getExtras() != null){
                intentLocation =(Location)i.getExtras().get("LOCATION");
                time = i.getExtras().getString("TIME");
            }

            new StringBuilder("onReceive(): ").append(c);

            // One-shot: the service stops after the first broadcast. Because hasFix is already
            // true, onLocationChanged takes the delivery branch.
            if (c != null){
                hasFix = true;
                context.stopService(new Intent(context, FusedLocationService.class));
                fusedServiceStarted = false;
                EventBus.unregister(fusedReceiver);
                onLocationChanged(intentLocation);
            }
        }
    }
}
