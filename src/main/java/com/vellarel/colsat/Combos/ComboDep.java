/*
 * Loads every row of the departa table through the DbObject connection and returns its
 * departamento column, not municipio like the other lists here, as a String array in cursor order.
 */
package com.vellarel.colsat.Combos;

import android.content.Context;
import android.database.Cursor;

import com.vellarel.colsat.Adaptadores.DbObject;

import java.util.ArrayList;

public class ComboDep extends DbObject {
    public ComboDep(Context context) {
        super(context);
    }

    public String[]getAllSpinnerContent(){
        String consulta="Select * from departa";
        Cursor cursor=this.getDbConnection().rawQuery(consulta, null);
        ArrayList<String> arrayList=new ArrayList<>();
        // An empty table gives an empty array; getColumnIndexOrThrow throws when no departamento
        // column exists.
        if (cursor.moveToFirst()){
            do {
                arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow("departamento")));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList.toArray(new String[arrayList.size()]);
    }
}
