/*
 * Plain mutable record of public fields with no logic; whoever fills it sets and reads each field
 * directly.
 */
package ru.prinotra.instaprice.model;

import java.util.Date;

/**
 * The profile row as PriceDatabase reads and writes it. abbr and image fields come from the
 * currency rows that rateOwn and rateTo point at.
 */
public final class ListingInfo {
    public String username;
    public int coverGroupId;
    public int coverItemId;

    public int rateOwn;
    public String abbrFrom;
    public String imageFrom;

    public String rateValue;
    public Date rateDate;

    public int rateTo;
    public String abbrTo;
    public String imageTo;

    /**
     * Boxed Double, so a missing coordinate can be held as null.
     */
    public Double latitude;
    public Double longitude;
    public String location;
    public Date updateDateLocation;
}
