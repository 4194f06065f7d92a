/*
 * Opens the postal.db asset database through Helper when constructed and keeps that connection
 * until closeDbConnection closes it; the helper is shared statically.
 */
package com.vellarel.colsat.Adaptadores;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbObject {
    private static Helper dbHelper;
    private SQLiteDatabase db;

    public DbObject(Context ctx) {
        dbHelper=new Helper(ctx);
        db = dbHelper.getReadableDatabase();
    }

    public SQLiteDatabase getDbConnection(){
        return this.db;
    }

    public void closeDbConnection(){
        if(this.db != null){
            this.db.close();
        }
    }
}
