/*
 * Holds a last-update time (-1 for none) and validity and freshness flags, all starting unset.
 */
package ru.prinotra.instaprice.model;

public final class SyncState {
    private long lastUpdated=-1;
    private boolean isValid=false;
    private boolean isFresh=false;
}
