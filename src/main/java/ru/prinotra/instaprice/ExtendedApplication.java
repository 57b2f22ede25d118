/*
 * Runs once per process before any activity starts. It hands the resources and the application
 * context to the static helpers, starts location tracking and gives EventBus a fresh start. It
 * then turns system connectivity broadcasts into in-process network events. The analytics tracker
 * is made on first request and shared after that.
 */
package ru.prinotra.instaprice;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.gms.analytics.Tracker;

import ru.prinotra.instaprice.events.EventBus;
import ru.prinotra.instaprice.events.NetworkChangeEvent;
import ru.prinotra.instaprice.location.LocationTracker;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.util.FileStorage;
import ru.prinotra.instaprice.util.NetworkUtils;
import ru.prinotra.instaprice.util.ResourcesHolder;

/**
 * The application: attaches the context that the static helpers read before any screen starts,
 * holds the analytics tracker, and passes connectivity changes on through the EventBus.
 */
public final class ExtendedApplication extends Application {

    /**
     * Stays null until getTracker is first called.
     */
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ResourcesHolder.resources = getResources();
        Settings.attachContext(this);
        NetworkUtils.context = this;
        FileStorage.context = this;
        LocationTracker.init(this);
        // This resets EventBus's receiver lists, so it has to run before anything registers.
        // Screens register only after onCreate, so nothing is lost.
        EventBus.attachContext(this);
        // Registered after EventBus and NetworkUtils have their context, because onReceive needs
        // both at once.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Synchronized so that two threads asking at the same moment still share a single Tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    /**
     * Static, so it holds no reference to the application.
     */
    private static final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent event = new Intent(NetworkChangeEvent.EVENT_NETWORK_CHANGE);
            // The state is read again through NetworkUtils instead of from the broadcast's own
            // extras.
            event.putExtra("connected", NetworkUtils.isNetworkConnected());
            EventBus.send(event);
        }
    }
}
