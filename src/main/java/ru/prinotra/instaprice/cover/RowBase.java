package ru.prinotra.instaprice.cover;

/**
 * Common base for rows that only need to report whether they are headers.
 */
public abstract class RowBase {
    public abstract boolean isHeader();
}
