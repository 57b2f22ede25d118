/*
 * Mutable record of one cover group: its sku, details, cover id, name, image URL and price text.
 */
package ru.prinotra.instaprice.model;

public final class CoverGroupRecord {

    public String sku;
    public String details;
    public int coverId;
    public String name;
    public String imageUrl;
    public String price;


}
