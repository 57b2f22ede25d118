package com.d.a;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Stands in for SQLiteAssetHelper (com.readystatesoftware.sqliteasset), handing on to the served
 * sqliteassethelper 2.0.1: the database is copied from assets/databases/<name> on first use.
 * The byte argument carries nothing; the schema version is 1.
 */
public class a_2 extends SQLiteAssetHelper {
    public a_2(Context context, String name, byte unused) {
        super(context, name, null, 1);
    }
}
