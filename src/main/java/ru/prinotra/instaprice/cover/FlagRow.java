package ru.prinotra.instaprice.cover;

/**
 * Visibility comes from a private field that this class never assigns, so it keeps its default of
 * false.
 */
public final class FlagRow extends RowBase {
    private boolean visible;
    public String title;
    public boolean enabled;
    public Integer count;

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

}
