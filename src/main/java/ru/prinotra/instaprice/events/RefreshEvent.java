/*
 * Reads the refresh flag from an Intent sent with EVENT_REFRESH. The action string names a
 * different class than this one, so match on the constant, not on a class name.
 */
package ru.prinotra.instaprice.events;

import android.content.Intent;

/**
 * A request to refresh the location: refresh asks for the address of the last place, otherwise
 * location updates start again.
 */
public final class RefreshEvent {

    public static final String EVENT_REFRESH = "events.RefreshModelEvent.EVENT_REFRESH";

    public boolean refresh;

    public RefreshEvent(Intent intent) {
        // A missing extra gives false, which is the restart case.
        refresh = intent.getBooleanExtra("refresh", false);
    }
}
