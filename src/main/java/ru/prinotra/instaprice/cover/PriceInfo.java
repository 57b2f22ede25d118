/*
 * Mutable record of one price list: place, category, currency pair, selection flag and its
 * entries.
 */
package ru.prinotra.instaprice.cover;

import java.util.ArrayList;

public final class PriceInfo {
    public int priceId;
    public String city;
    public String category;
    public String name;
    public String region;
    public String fromCurrency;
    public String toCurrency;
    public Boolean selected = false;

    public ArrayList<PriceEntry> prices;

    private Boolean highlighted = false;

    /**
     * Returns a Boolean equal to selected; unboxing throws NullPointerException if selected was
     * set to null.
     */
    public final Boolean isSelected(){
        if (selected){
            return Boolean.valueOf(true);
        } else{
            return Boolean.valueOf(false);
        }

    }
}
