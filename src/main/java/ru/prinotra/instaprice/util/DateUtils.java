/*
 * Static helpers: one looks up a resource id by type and name, and the other turns date text back
 * into a Date by trying two patterns.
 */
package ru.prinotra.instaprice.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * Id of the resource of the given type ("drawable", "layout") and name in the app's package,
     * 0 when there is none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Reads the dates PriceDatabase stores: day.month.year for the location date and the text of
     * Date.toString() for the rate date. Any other text, such as "null", gives null.
     */
    public static Date parse(String text) {
        // Patterns are tried in order and the first that parses wins, so "05.03.2014" stops at the
        // first. Locale.US lets the English day and month names of the second pattern parse on any
        // device.
        for (String pattern : new String[]{"dd.MM.yyyy", "EEE MMM dd HH:mm:ss zzz yyyy"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException e) {
            }
        }
        // This is reached only after both patterns have thrown ParseException.
        return null;
    }
}
