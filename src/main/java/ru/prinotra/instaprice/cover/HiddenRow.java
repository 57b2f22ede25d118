package ru.prinotra.instaprice.cover;

/**
 * Never a header, whatever label holds.
 */
public final class HiddenRow extends RowBase {

    public String label;

    @Override
    public final boolean isHeader() {
        return false;
    }
}
