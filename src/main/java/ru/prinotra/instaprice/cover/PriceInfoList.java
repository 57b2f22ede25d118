/*
 * Holds a list of PriceInfo records and finds one by id.
 */
package ru.prinotra.instaprice.cover;

import java.util.ArrayList;

public final class PriceInfoList {
    public ArrayList<PriceInfo> items;

    /**
     * Linear scan that returns the first item with a matching priceId, or null when none matches;
     * items must not be null.
     */
    public final PriceInfo findById(int priceId) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            PriceInfo pi = this.items.get(i);
            if (pi.priceId == priceId) {
                return pi;
            }
        }
        return null;
    }

}
