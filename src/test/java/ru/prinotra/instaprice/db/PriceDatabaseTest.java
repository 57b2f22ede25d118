/*
 * Tests of the app database and the static Settings store. They cover: first launch creating
 * instaprice.db, with MainActivity showing the default USD to EUR profile; settings surviving an
 * activity recreate; the profile round trip and its currency join; how location text is built from
 * city and country; and how a setting name absent from the table is written.
 */
package ru.prinotra.instaprice.db;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class PriceDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshStartCopiesDatabaseAndMainActivityReadsProfileAndSettings() {
        // No database file exists before the first launch. Setting up MainActivity creates it.
        assertFalse(app.getDatabasePath("instaprice.db").exists());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(app.getDatabasePath("instaprice.db").exists());
        assertEquals("USD", ((TextView) main.findViewById(R.id.txtCurrencyFrom)).getText().toString());
        assertEquals("EUR", ((TextView) main.findViewById(R.id.txtCurrencyTo)).getText().toString());
        assertEquals("0", Settings.getValue("allCoverPaid"));
    }

    @Test
    public void settingChangedStaysSetAfterActivityIsMadeAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Settings.setValue("currencyRound", "1");
        // Clearing the in-memory entries makes recreate read currencyRound back from the database,
        // so the assertion proves the value was stored.
        Settings.entries.clear();
        controller.recreate();
        assertEquals("1", Settings.getValue("currencyRound"));
    }

    @Test
    public void savedProfileReadsBack() {
        PriceDatabase db = new PriceDatabase(app);
        ListingInfo profile = db.getProfile();
        // rateOwn and rateTo hold currency row ids. They read back as RUB and JPY with their flag
        // names, which the profile query joins from those rows.
        profile.rateOwn = 3;
        profile.rateTo = 6;
        profile.rateValue = "1.6667";
        // A fixed millisecond value lets the read-back Date be compared for exact equality.
        profile.rateDate = new Date(1700000000000L);
        profile.coverGroupId = 4;
        profile.location = "Paris, France";
        profile.latitude = 48.85;
        profile.longitude = 2.35;
        profile.updateDateLocation = DateUtils.parse("05.03.2024");
        db.saveProfile(profile);

        ListingInfo read = db.getProfile();
        assertEquals("RUB", read.abbrFrom);
        assertEquals("flag_rub", read.imageFrom);
        assertEquals("JPY", read.abbrTo);
        assertEquals("flag_jpy", read.imageTo);
        assertEquals("1.6667", read.rateValue);
        assertEquals(profile.rateDate, read.rateDate);
        assertEquals(4, read.coverGroupId);
        assertEquals("Paris, France", read.location);
        // A delta of 0 requires the coordinates to round-trip exactly.
        assertEquals(48.85, read.latitude, 0);
        assertEquals(2.35, read.longitude, 0);
        assertEquals(profile.updateDateLocation, read.updateDateLocation);
    }

    @Test
    public void profileJoinNeedsBothCurrenciesAndNullDatesReadBackAsNull() {
        PriceDatabase db = new PriceDatabase(app);
        ListingInfo profile = db.getProfile();
        // A null rateDate is stored and read back as null, while updateDateLocation keeps its
        // value. Setting rateTo to 99 makes the join find no row, so getProfile returns null.
        profile.rateDate = null;
        db.saveProfile(profile);
        assertNull(db.getProfile().rateDate);
        assertNotNull(db.getProfile().updateDateLocation);
        profile.rateTo = 99;
        db.saveProfile(profile);
        assertNull(db.getProfile());
    }

    @Test
    public void locationTextJoinsCityAndCountry() {
        PriceDatabase db = new PriceDatabase(app);
        // Both parts give "city, country". A null or empty part is dropped along with the
        // separator. Both missing gives "".
        db.updateLocation("Moscow", "Russia");
        assertEquals("Moscow, Russia", db.getProfile().location);
        db.updateLocation(null, "Russia");
        assertEquals("Russia", db.getProfile().location);
        db.updateLocation("Moscow", "");
        assertEquals("Moscow", db.getProfile().location);
        db.updateLocation(null, null);
        assertEquals("", db.getProfile().location);
    }

    @Test
    public void unknownSettingIsIgnoredUntilReadThenInsertedAndUpdated() {
        Settings.loadSettings();
        // Writing a name that is not in the settings table yet has no visible effect, and getValue
        // returns "". After that read, the next write inserts the row and the one after updates
        // it, so a reload gives "3".
        Settings.setValue("launches", "1");
        assertEquals("", Settings.getValue("launches"));
        Settings.setValue("launches", "2");
        Settings.setValue("launches", "3");
        Settings.loadSettings();
        assertEquals("3", Settings.getValue("launches"));
        // Exactly one row with that name shows the later write updated the row rather than adding
        // a second one.
        Cursor cursor = new PriceDatabase(app).getReadableDatabase()
                .rawQuery("SELECT id FROM settings WHERE name = 'launches'", null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
