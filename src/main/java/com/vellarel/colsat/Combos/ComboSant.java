/*
 * Loads every row of the santana table through the DbObject connection and returns the municipio
 * column as a String array, in the order the cursor yields rows.
 */
package com.vellarel.colsat.Combos;

import android.content.Context;
import android.database.Cursor;

import com.vellarel.colsat.Adaptadores.DbObject;

import java.util.ArrayList;

public class ComboSant extends DbObject {
    public ComboSant(Context context) {
        super(context);
    }

    public String[]getAllSpinnerContent(){
        String consulta="Select * from santana";
        Cursor cursor=this.getDbConnection().rawQuery(consulta, null);
        ArrayList<String> arrayList=new ArrayList<>();
        // An empty table makes moveToFirst return false and the result an empty array; a missing
        // municipio column throws before close runs.
        if (cursor.moveToFirst()){
            do {
                arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow("municipio")));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList.toArray(new String[arrayList.size()]);
    }
}
