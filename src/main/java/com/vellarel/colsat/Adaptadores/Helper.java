/*
 * Opens postal.db at version 1, which SQLiteAssetHelper copies from the app's assets on first use.
 */
package com.vellarel.colsat.Adaptadores;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class Helper extends SQLiteAssetHelper {
    private static final String DATABASE_NAMES = "postal.db";
    private static final int DATABASE_VERSION = 1;

    public Helper(Context ctx) {
        super(ctx, DATABASE_NAMES, null, DATABASE_VERSION);
    }
}
