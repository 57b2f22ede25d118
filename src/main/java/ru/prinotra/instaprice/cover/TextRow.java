package ru.prinotra.instaprice.cover;

public final class TextRow extends RowBase {
    public boolean visible;
    public String title;
    public String subtitle;
    public String body;
    public boolean enabled;

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

}
