/*
 * Row with title, subtitle and category that counts as a header exactly when highlighted is true.
 */
package ru.prinotra.instaprice.cover;

public final class TextRow extends RowBase {
    public boolean highlighted;
    public String title;
    public String subtitle;
    public String category;
    public boolean enabled;

    @Override
    public final boolean isHeader() {
        return this.highlighted;
    }

}
