package ru.prinotra.instaprice.listener;

/**
 * Told when a venue search begins and when it has ended.
 */
public interface SearchCallback {

    void onSearchStarted();

    void onSearchFinished();
}
