package ru.prinotra.instaprice.task;

/**
 * hasResults title starts null. An index of -1 means no position has been assigned yet.
 */
public final class SearchTask {

    public String title;
    public String query;
    public int index;
    public boolean isActive;

    public boolean isCancelled = false;

    public SearchTask(String query) {

        this.query = query;
        this.isActive = true;
        this.index = -1;
    }
}
