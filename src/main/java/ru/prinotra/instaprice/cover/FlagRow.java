package ru.prinotra.instaprice.cover;

/**
 * Being a header comes from a private field that this class never assigns, so it keeps its
 * default of false.
 */
public final class FlagRow extends RowBase {
    private boolean header;
    public String category;
    public boolean enabled;
    public Integer groupId;

    @Override
    public final boolean isHeader() {
        return this.header;
    }

}
