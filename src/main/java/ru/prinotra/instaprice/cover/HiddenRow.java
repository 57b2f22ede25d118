package ru.prinotra.instaprice.cover;

/**
 * Never shown, whatever label holds.
 */
public final class HiddenRow extends RowBase {

    public String label;

    @Override
    public final boolean isVisible() {
        return false;
    }
}
