/*
 * Turns a venue-search JSON answer into FoursquarePlace objects; each call to parse replaces the
 * public places list with whatever it managed to read.
 */
package ru.prinotra.instaprice.foursquare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the venues of a Foursquare venue search answer into FoursquarePlace items. places holds
 * the items of the last answer parsed.
 */
public final class GeocodeParser {

    public ArrayList<FoursquarePlace> places = new ArrayList<FoursquarePlace>();

    /**
     * True when the answer held at least one venue. An answer without response.venues gives an
     * empty list.
     */
    public boolean parse(JSONObject root) {
        ArrayList<FoursquarePlace> found = new ArrayList<FoursquarePlace>();
        try {
            // A missing response or venues key throws here, so the list stays empty and parse
            // returns false.
            JSONArray venues = root.getJSONObject("response").getJSONArray("venues");
            for (int i = 0; i < venues.length(); i++) {
                // A venue that fails to read ends the loop, but the venues read before it are
                // still kept.
                found.add(new FoursquarePlace(venues.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned even when empty, which drops the previous answer's places.
        places = found;
        return !found.isEmpty();
    }
}
