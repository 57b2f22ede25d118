/*
 * Wraps the app's SQLite database, which SQLiteAssetHelper opens from the packaged instaprice.db
 * asset at schema version 1. Each public method opens its own database handle and runs one query
 * or statement. Results are copied from cursor columns into a model object or list, and the cursor
 * and handle are closed before returning, so no connection is held between calls. The profile
 * table is treated as a single row: its updates carry no WHERE clause and getProfile reads only
 * the first row. The stored context is used only when onUpgrade rebuilds the database and restarts
 * the app.
 */
package ru.prinotra.instaprice.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.prinotra.instaprice.cover.PriceEntry;
import ru.prinotra.instaprice.cover.PriceInfo;
import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.settings.Setting;
import ru.prinotra.instaprice.util.DateUtils;

/**
 * Класс основной БД приложения
 */
public final class PriceDatabase extends SQLiteAssetHelper {

    /**
     * Kept so onUpgrade can delete the database file, build it again and launch the app.
     */
    private Context context;

    public PriceDatabase(Context paramContext) {
        // Version 1 is the value onUpgrade compares against; a stored version different from this
        // one makes the helper call onUpgrade on the next open.
        super(paramContext, "instaprice.db", null, 1);
        context = paramContext;

        // открываем БД, при необходимости она создаётся
        getWritableDatabase().close();
    }

// ======= CREATE
    /**
     * При понижении версии БД удаляет её, создаёт заново и перезапускает приложение
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a real upgrade is passed to the library's handling; an old version that is not
        // lower than the new one takes the rebuild path below.
        if (oldVersion < newVersion) super.onUpgrade(db, oldVersion, newVersion);
        else {
            context.deleteDatabase("instaprice.db");
            // Constructing a new helper is what recreates the file, because the constructor calls
            // getWritableDatabase, which creates the database again from the asset.
            new PriceDatabase(context);
            Intent mStartActivity = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            // If the launch activity is already running in the task, FLAG_ACTIVITY_CLEAR_TOP
            // closes the activities above it instead of stacking a new copy.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
        }
    }

// ======= PROFILE
    /**
     * Возвращает значения из таблицы с профилем пользователя
     * @return - текущие значения в виде объекта {@link ListingInfo}
     */
    public final ListingInfo getProfile() {
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        // Both currency joins are inner joins, so if rate_own or rate_to has no matching currency
        // row the query returns no row and the method returns null. The aliases give the two
        // joined currencies separate column names within one result row.
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT p.* , c1.image as image_from, " +
                "c1.name as abbr_from, c2.image as image_to, c2.name as abbr_to FROM profile p " +
                "JOIN currency c1 on c1._id = p.rate_own JOIN currency c2 on c2._id = p.rate_to", null);
        ListingInfo localProfile = null;
        // Only the first row is read, since the profile is kept as one row.
        if (localCursor.moveToFirst()) {
            localProfile = new ListingInfo();
            localProfile.username = localCursor
                    .getString(localCursor.getColumnIndex("username"));
            localProfile.coverGroupId = localCursor
                    .getInt(localCursor.getColumnIndex("cover_group_id"));
            localProfile.coverItemId = localCursor
                    .getInt(localCursor.getColumnIndex("cover_item_id"));

            localProfile.rateOwn = localCursor
                    .getInt(localCursor.getColumnIndex("rate_own"));
            localProfile.abbrFrom = localCursor
                    .getString(localCursor.getColumnIndex("abbr_from"));
            localProfile.imageFrom = localCursor
                    .getString(localCursor.getColumnIndex("image_from"));

            localProfile.rateValue = localCursor
                    .getString(localCursor.getColumnIndex("rate_value"));
            // A null rate_date is skipped, so rateDate keeps its default instead of going through
            // DateUtils.parse; update_date_location below is handled the same way.
            if (localCursor.getString(localCursor.getColumnIndex("rate_date")) != null)
                localProfile.rateDate = DateUtils.parse(localCursor.getString(localCursor.
                        getColumnIndex("rate_date")));

            localProfile.rateTo = localCursor
                    .getInt(localCursor.getColumnIndex("rate_to"));
            localProfile.abbrTo = localCursor
                    .getString(localCursor.getColumnIndex("abbr_to"));
            localProfile.imageTo = localCursor
                    .getString(localCursor.getColumnIndex("image_to"));

            localProfile.latitude = localCursor
                    .getDouble(localCursor.getColumnIndex("latitude"));
            localProfile.longitude = localCursor
                    .getDouble(localCursor.getColumnIndex("longitude"));
            localProfile.location = localCursor
                    .getString(localCursor.getColumnIndex("location"));
            if (localCursor.getString(localCursor.getColumnIndex("update_date_location")) != null)
                localProfile.updateDateLocation = DateUtils.parse(localCursor.getString(localCursor.getColumnIndex("update_date_location")));
        }
        localCursor.close();
        // The handle is closed here, so the returned object is detached and changes to it persist
        // only through saveProfile.
        localSQLiteDatabase.close();
        return localProfile;
    }

    /**
     * Сохраняет данные в таблицу с профилем пользователя
     * @param paramProfile - текущие значения в виде объекта {@link ListingInfo}
     */
    public final void saveProfile(ListingInfo paramProfile) {

        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        // The statement has no WHERE clause, so it writes every row of profile. cover_item_id is
        // not among the columns, so it keeps its stored value.
        String str = "update profile set username = ?"
                + ", latitude= ?"
                + ", rate_own = ?"
                + ",rate_to = ?"
                + ",rate_value = ?"
                + ",rate_date = ?"
                + ",longitude= ?"
                + ", location= ?"
                + ", cover_group_id = ?"
                + ", update_date_location= ?";
        // без даты обновления местоположения сохраняется текущая дата
        Date updateDate = paramProfile.updateDateLocation == null
                ? new Date() : paramProfile.updateDateLocation;
        // Every value goes through String.valueOf, so a null field is stored as the text "null"
        // and numbers as decimal text, e.g. latitude 55.75 becomes "55.75". rateDate is stored in
        // Date.toString form, while update_date_location is formatted as two-digit day, two-digit
        // month and four-digit year separated by dots.
        localSQLiteDatabase.execSQL(str, new Object[]{
                String.valueOf(paramProfile.username),
                String.valueOf(paramProfile.latitude),
                String.valueOf(paramProfile.rateOwn),
                String.valueOf(paramProfile.rateTo),
                String.valueOf(paramProfile.rateValue),
                String.valueOf(paramProfile.rateDate),
                String.valueOf(paramProfile.longitude),
                String.valueOf(paramProfile.location),
                String.valueOf(paramProfile.coverGroupId),
                new SimpleDateFormat("dd.MM.yyyy").format(updateDate)});
        localSQLiteDatabase.close();
    }

    /**
     * Обновляет (сохраняет) строку адреса в профиле
     * @param paramCity - первая часть адреса
     * @param paramCountry - вторая часть адреса
     */
    public final void updateLocation(String paramCity, String paramCountry) {

        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        // A null city becomes the empty string, so the statement below never binds null.
        if ((paramCity == null) || (paramCity.equals("")))
            paramCity = "";

        // Traced cases: city Moscow with country Russia gives "Moscow, Russia"; an empty city with
        // Russia gives "Russia"; Moscow with an empty country gives "Moscow"; both empty gives the
        // empty string.
        if ((paramCountry != null) && (!paramCountry.equals(""))) {

            if ((paramCity != null) && (!paramCity.equals("")))
                paramCountry = paramCity + ", " + paramCountry;
            // The combined text is moved into paramCity so a single variable is bound in every
            // branch.
            paramCity = paramCountry;
        }
        // Only location changes, in every profile row; coordinates and the location date stay as
        // they are.
        localSQLiteDatabase.execSQL("UPDATE profile SET location= ?", new Object[]{paramCity});
        localSQLiteDatabase.close();
    }

    /**
     * Writes only the rate and its date into the profile, so a place saved meanwhile by another
     * thread (the address lookup) stays. The values are stored as saveProfile stores them.
     */
    public final void updateRate(String paramRateValue, Date paramRateDate) {

        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        // As in saveProfile, a null value or date is written as the text "null".
        localSQLiteDatabase.execSQL("UPDATE profile SET rate_value = ?, rate_date = ?",
                new Object[]{String.valueOf(paramRateValue), String.valueOf(paramRateDate)});
        localSQLiteDatabase.close();
    }

// ======= CURRENCIES
    /**
     * Возвращает список видимых валют
     * @return - текущие значения в виде заполненного списка типа {@link CoverGroupRecord}
     */
    public final ArrayList<CoverGroupRecord> getCurrencies() {
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        // Only rows with visible set to 1 are returned, sorted by country; an empty result gives
        // an empty list, never null.
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT * FROM currency WHERE visible = 1 ORDER BY country",
                null);

        ArrayList<CoverGroupRecord> localArrayList = new ArrayList<>();
        CoverGroupRecord localGroup;
        if (localCursor.moveToFirst()) {
            do {
                localGroup = new CoverGroupRecord();
                localGroup.coverId = localCursor.getInt(localCursor.getColumnIndex("_id"));
                localGroup.name = localCursor.getString(localCursor.getColumnIndex("name"));
                localGroup.imageUrl = localCursor.getString(localCursor.getColumnIndex("image"));
                // Column names and model fields differ here: abbr goes to details, country to sku
                // and desc to price.
                localGroup.details = localCursor.getString(localCursor.getColumnIndex("abbr"));
                localGroup.sku = localCursor.getString(localCursor.getColumnIndex("country"));
                localGroup.price = localCursor.getString(localCursor.getColumnIndex("desc"));
                localArrayList.add(localGroup);
            } while (localCursor.moveToNext());
        }
        localCursor.close();
        localSQLiteDatabase.close();
        return localArrayList;
    }

    /**
     * Возвращает значение курса валюты
     * @return - курс в виде строки
     */
    public final String getRateValue(int currencyOwn, int currencyOut) {

        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        // Only the first row for the own/out currency pair is read; null is returned when the pair
        // has no rate row.
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT * FROM rate WHERE rate_own= '"
                + currencyOwn + "' and rate_out= '" + currencyOut + "'", null);

        String localString = null;
        if (localCursor.moveToFirst())
            localString = localCursor.getString(localCursor.getColumnIndex("value"));
        localCursor.close();
        localSQLiteDatabase.close();
        return localString;
    }

// ======= COVERS
    /**
     * Обновляет в базе статус покупки и цену набора обоев
     */
    public final void updateCoverGroup(PriceInfo info) {

        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        // Concatenation writes the paid flag as the text "true" or "false" from isSelected, and
        // the price from info.city; the row is matched by info.priceId.
        localSQLiteDatabase.execSQL("UPDATE cover_group SET paid = '" + info.isSelected() +
                "', price = '" + info.city + "' WHERE id = " + info.priceId);
        localSQLiteDatabase.close();
    }

    public final ArrayList<PriceEntry> getCoverItems(int groupId) {

        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        // The LEFT JOIN keeps items whose group row is missing, leaving parentName null. The
        // group's name is aliased to parentName, so the name column read below is the item's own.
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT t.*, p.name as parentName FROM cover_item t " +
                "LEFT JOIN cover_group p ON p.id = t.group_id WHERE group_id='" + groupId + "'", null);

        ArrayList<PriceEntry> localArrayList = new ArrayList<>();
        PriceEntry localItem;
        if (localCursor.moveToFirst()) {
            do {
                localItem = new PriceEntry();
                localItem.rowId = localCursor.getInt(localCursor.getColumnIndex("id"));
                // Mapping: id to rowId, group_id to position, image to code, layout to priceText
                // and the group name to currency.
                localItem.position = localCursor.getInt(localCursor.getColumnIndex("group_id"));
                localItem.name = localCursor.getString(localCursor.getColumnIndex("name"));
                localItem.code = localCursor.getString(localCursor.getColumnIndex("image"));
                localItem.priceText = localCursor.getString(localCursor.getColumnIndex("layout"));
                localItem.currency = localCursor.getString(localCursor.getColumnIndex("parentName"));
                localArrayList.add(localItem);
            } while (localCursor.moveToNext());
        }
        localCursor.close();
        localSQLiteDatabase.close();
        return localArrayList;
    }

// ======= SETTINGS
    public void saveSetting(Setting paramSetting) {

        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        String settingName = String.valueOf(paramSetting.settingName);
        // Upsert in two steps: a missing name first gets a row holding only the name, then the
        // value is written by name, so an existing setting is overwritten rather than duplicated.
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT id FROM settings WHERE name = ?",
                new String[]{settingName});
        if (!localCursor.moveToFirst())
            localSQLiteDatabase.execSQL("INSERT INTO settings (name) VALUES (?)",
                    new Object[]{settingName});
        // The lookup cursor is closed before the update runs on the same handle.
        localCursor.close();
        // If several rows already share the name, all of them receive the value.
        localSQLiteDatabase.execSQL("UPDATE settings SET value= ? WHERE name = ?",
                new Object[]{paramSetting.settingValue, settingName});
        localSQLiteDatabase.close();
    }

    /**
     * Выставляет все обои как купленные. Используется если клиент купил PRO.
     */
    public void markAllCoverPaid() {

        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        // Every group row is marked paid, whatever its current value.
        localSQLiteDatabase.execSQL("UPDATE cover_group SET paid = 1");
        // This handle is closed before saveSetting, which opens its own.
        localSQLiteDatabase.close();
        Setting setting = new Setting();
        setting.settingName = "allCoverPaid";
        setting.settingValue = "1";
        // The name allCoverPaid and value 1 match the check in SkinSetsFragment.createProButton,
        // so after this call that method returns no PRO row.
        saveSetting(setting);
    }

}
