/*
 * FoursquareFragment implements this and registers itself as a VenueSearchTask's listener.
 */
package ru.prinotra.instaprice.listener;

/**
 * Told when a venue search begins and when it has ended, and whether it found venues.
 */
public interface SearchCallback {

    void onSearchStarted();

    void onSearchFinished(boolean success);
}
