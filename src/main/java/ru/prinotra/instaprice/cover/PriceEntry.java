/*
 * Plain data holder for one stored price entry.
 */
package ru.prinotra.instaprice.cover;

public final class PriceEntry {
    public int position;
    public String code;
    public String name;
    public String currency;
    public String priceText;

    public int rowId;
}
