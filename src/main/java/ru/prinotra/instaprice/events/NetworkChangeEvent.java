/*
 * Wraps an EventBus Intent sent with EVENT_NETWORK_CHANGE and reads the connected extra that
 * ExtendedApplication's receiver sets.
 */
package ru.prinotra.instaprice.events;

import android.content.Intent;

/**
 * A connectivity change: connected tells whether a network is up.
 */
public final class NetworkChangeEvent {

    public static final String EVENT_NETWORK_CHANGE = "events.NetworkChangeEvent.EVENT_NETWORK_CHANGE";

    public boolean connected;

    public NetworkChangeEvent(Intent intent) {
        // An Intent without the extra reads as disconnected.
        connected = intent.getBooleanExtra("connected", false);
    }
}
