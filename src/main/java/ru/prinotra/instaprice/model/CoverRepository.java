/*
 * Holds static, process-wide state for price data and location: a shared PriceInfoList filled from
 * the local database, a geocode parser, and two LocalizationModel instances. A flag chooses which
 * of the two instances is selected. Location data comes in through applyAddress (an Android
 * Address) or applyGoogleResult (a Google geocoding JSON reply), and both write only the primary
 * model. refresh stores a time-stamped snapshot of the selected model in current, so later writes
 * to that model do not show in the snapshot. getStore returns a list with items only after
 * loadCoverGroups has run.
 */
package ru.prinotra.instaprice.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;

import java.util.ArrayList;

import org.json.JSONObject;

import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.foursquare.GeocodeParser;
import ru.prinotra.instaprice.cover.PriceInfo;
import ru.prinotra.instaprice.cover.PriceInfoList;

public final class CoverRepository {

    //*********** Workers **************/
    private static final PriceInfoList store = new PriceInfoList();
    private static final SyncState holder = new SyncState();
    private static final GeocodeParser geocodeParser = new GeocodeParser();
    //*********** Geolocation **************/
    private static final SyncState syncState = new SyncState();
    private static final LocalizationModel localization = new LocalizationModel();
    private static final LocalizationModel pendingLocalization = new LocalizationModel();
    /**
     * When true, selectLocalization returns pendingLocalization instead of localization. It starts
     * false.
     */
    private static boolean useAlternate = false;
    /**
     * Snapshot made by refresh. It is null until refresh is first called.
     */
    private static LocalizationModel current;

    public static void refresh() {
        // copy() returns a separate instance stamped with the current time, so current does not
        // follow later changes to the selected model.
        current = selectLocalization().copy();
    }

    public static PriceInfoList getStore() {
        return store;
    }

    public static boolean parseGeocode(JSONObject geocodeRoot) {
        return geocodeParser.parse(geocodeRoot);
    }

    public static void applyAddress(Address address) {

        // A null address leaves the model untouched.
        if (address != null) {
            LocalizationModel localizationModel = localization;
            localizationModel.hasErrors = false;
            localizationModel.hasResults = true;
            // Locality is preferred and thoroughfare is the fallback. For example, with a null
            // locality and thoroughfare "Main St", both city and street become "Main St". A getter
            // that returns null keeps the earlier value, so fields from a previous address can
            // remain.
            if (address.getLocality() != null)
                localizationModel.city = address.getLocality();
            else if (address.getThoroughfare() != null)
                localizationModel.city = address.getThoroughfare();

            if (address.getCountryName() != null)
                localizationModel.country = address.getCountryName();

            if (address.getCountryCode() != null)
                localizationModel.countryCode = address.getCountryCode();

            if (address.getThoroughfare() != null)
                localizationModel.street = address.getThoroughfare();

            if (address.getAdminArea() != null)
                localizationModel.province = address.getAdminArea();

            // currentCity copies city, even when city was kept from an earlier call.
            localizationModel.currentCity = localizationModel.city;
        }
    }

    public static boolean applyGoogleResult(JSONObject googleLocation) {
        // The model is reset before it is parsed, so a failed reply leaves it empty.
        return localization.initializeWithGoogle(googleLocation);
    }

    public static void loadCoverGroups(Context context) {

        // Items are fetched through coverDb only after the cursor and database are closed, with
        // one getCoverItems call per group.
        PriceDatabase coverDb = new PriceDatabase(context);
        SQLiteDatabase db = coverDb.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cover_group", null);

        boolean paid=false;

        ArrayList<PriceInfo> groups = new ArrayList<PriceInfo>();
        // With an empty table, store.items is still replaced, by an empty list.
        if (cursor.moveToFirst()) {


            do {
                // Only "1" or "true" in any case counts as paid; text such as "yes" gives false. A
                // null paid value makes equalsIgnoreCase throw a NullPointerException.
                paid=cursor.getString(cursor.getColumnIndex("paid")).equalsIgnoreCase("1")
                        ||cursor.getString(cursor.getColumnIndex("paid")).equalsIgnoreCase("true");
                PriceInfo group = new PriceInfo();
                group.priceId=cursor.getInt(cursor.getColumnIndex("id"));
                group.name=cursor.getString(cursor.getColumnIndex("name"));
                group.category=cursor.getString(cursor.getColumnIndex("image"));
                // Built from the lowercased name, for example "Gold" gives "sku_cover_gold". The
                // name must not be null.
                group.fromCurrency= "sku_cover_" + group.name.toLowerCase();
                group.selected=paid;
                group.city=cursor.getString(cursor.getColumnIndex("price"));
                groups.add(group);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();


        for (PriceInfo group:groups) {

            group.prices=coverDb.getCoverItems(group.priceId);
        }




        // The whole list is swapped in only after every group has its prices.
        store.items = groups;
    }
    public static GeocodeParser getGeocodeParser() {
        return geocodeParser;
    }

    public static LocalizationModel selectLocalization() {
        return !useAlternate ? localization : pendingLocalization;
    }
}
