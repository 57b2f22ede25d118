/*
 * Keeps the app's settings in static fields shared across the process. attachContext must run
 * before loadSettings, which creates the PriceDatabase, reads the settings table into entries and
 * caches the profile's coordinates; getValue, setValue and saveLocation rely on that state. Names
 * match ignoring case.
 */
package ru.prinotra.instaprice.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import java.util.ArrayList;

import ru.prinotra.instaprice.db.PriceDatabase;

public final class Settings {

    private static Context appContext; 
	
   	private static boolean loaded = false;
	private static PriceDatabase dbHelper;
	
	public static ArrayList<Setting> entries;
	public static void attachContext(Context context)
	{
		appContext = context;
	}

	/**
	 * Returns the first entry whose name matches ignoring case. For an unknown name, such as
	 * "hideLogo" on a fresh table, an entry with value "" is appended and the recursive call finds
	 * it, so the caller gets "".
	 */
	public static String getValue(String name)
	{
		if (name.equalsIgnoreCase("allCoverPaid"))
		{
		}
		for (Setting s : entries)
		{
			
			if (s.settingName.equalsIgnoreCase(name))
			{
				return s.settingValue;
			}
		}
		// Unknown settings are added with an empty value and looked up again
		boolean done = addEntry(name);
		if (!done) return null;
		return getValue(name);
	}
	
	private static boolean addEntry(String name) {
		try
		{
			Setting s = new Setting();
			s.settingName = name;
			s.settingValue = "";
			entries.add(s);
			return true;
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * Changes and saves every matching entry; a name with no entry is ignored, and nothing is
	 * added or written.
	 */
	public static void setValue(String name, String value)
    {		
    	for (Setting s : entries)
		{
			if (s.settingName.equalsIgnoreCase(name))
			{
				s.settingValue = value;
				dbHelper.saveSetting(s);
			}
		}
    }
    
    /**
     * Replaces entries as a whole, so entries added only in memory by getValue are dropped on
     * reload.
     */
    public static void loadSettings()
    {
		dbHelper = new PriceDatabase(appContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String query = "SELECT * FROM settings";		
		Cursor cur = db.rawQuery(query, null);
		ArrayList<Setting> entries = new ArrayList<Setting>();
		
		if (cur.moveToFirst()) {
			do {
				Setting s = new Setting();
				s.settingId = cur.getInt(cur.getColumnIndex("id"));		
				s.settingName = cur.getString(cur.getColumnIndex("name"));
				s.settingValue = cur.getString(cur.getColumnIndex("value"));
	 
				entries.add(s);
			} while (cur.moveToNext());
	    }
		cur.close();
		db.close();		

		Settings.entries = entries;
		Settings.latitude = dbHelper.getProfile().latitude;
		Settings.longitude = dbHelper.getProfile().longitude;
    }
   
	public static boolean isLoaded()
    {
   		return loaded;
    }
	private static Double longitude;
	private static Double latitude;
	
	/**
	 * Returns null when either cached coordinate is null or exactly 0, as with latitude 55.7 and
	 * longitude 0.0.
	 */
	public static Location getLocation(){
		Location loc = new Location("");

		if (getLatitudeOrZero() == 0 || getLongitudeOrZero() == 0) return null;
		
		loc.setLatitude(getLatitudeOrZero());
		loc.setLongitude(getLongitudeOrZero());
		
		return loc;
	}
	
	/**
	 * The cache changes before the write, and the UPDATE has no condition, so it sets every
	 * profile row.
	 */
	public static void saveLocation(Double latitude, Double longitude){
		Settings.latitude = latitude;
		Settings.longitude = longitude;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("update profile set latitude= '" + latitude + "', longitude= '" + longitude + "'");
		db.close();
		
	}
	
	private static Double getLatitudeOrZero() {
		return latitude==null?0:latitude;
	}

	private static Double getLongitudeOrZero() {
		return longitude==null?0:longitude;
	}
}
