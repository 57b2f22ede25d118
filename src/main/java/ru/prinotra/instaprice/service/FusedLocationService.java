/*
 * Started by LocationWatcher, it resolves one fix and publishes it on EventBus. onStartCommand
 * hands a last known location straight to onLocationChanged, or else registers with every enabled
 * provider. The first update then lands in onLocationChanged, which unregisters the listener and
 * sends the intent. The service never stops itself; the receiver in LocationWatcher stops it after
 * the broadcast.
 */
package ru.prinotra.instaprice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import ru.prinotra.instaprice.events.EventBus;
import ru.prinotra.instaprice.util.LocationUtils;

/**
 * Gets one location, the last known fix or else the first update of an enabled provider, and
 * sends it as "fused.location.received" with the extras LOCATION and TIME (the fix time in ms).
 */
public final class FusedLocationService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This is fetched before the lookup because onLocationChanged, which may be called just
        // below, calls removeUpdates on this field.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location last = LocationUtils.getLastKnownLocation(this);
        if (last != null) {
            onLocationChanged(last);
        } else {
            for (String provider : locationManager.getProviders(true)) {
                // minTime 0 and minDistance 0 ask for the soonest update, and whichever provider
                // answers first ends every registration in onLocationChanged.
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        }
        // If the process is killed, the system does not recreate the service, so a lost request is
        // not retried.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        Intent intent = new Intent("fused.location.received");
        intent.putExtra("LOCATION", location);
        // TIME travels as a decimal string rather than a long, which is why FusedReceiver reads it
        // with getString.
        intent.putExtra("TIME", String.valueOf(location.getTime()));
        EventBus.send(intent);
    }

    @Override
    public void onDestroy() {
        // The field is null if onStartCommand never ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }
}
