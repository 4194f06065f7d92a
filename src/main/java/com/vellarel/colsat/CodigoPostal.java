/*
 * Looks up a postal code from two linked spinners. The first lists departments from ComboDep;
 * choosing one reads that department's table name from the departa table and refills the second
 * spinner with its municipalities through llenar. The averiguar button queries that department's
 * table for the selected municipality's codigo and shows it in the text field, and the copy button
 * puts the field's text on the clipboard. The descripcion field carries the table name from the
 * first spinner's handler to the button handler, so a department must have been selected before a
 * lookup. A change in either spinner clears the shown code.
 */
package com.vellarel.colsat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.vellarel.colsat.Adaptadores.Helper;
import com.vellarel.colsat.Combos.ComboAhua;
import com.vellarel.colsat.Combos.ComboCab;
import com.vellarel.colsat.Combos.ComboCha;
import com.vellarel.colsat.Combos.ComboCusc;
import com.vellarel.colsat.Combos.ComboDep;
import com.vellarel.colsat.Combos.ComboLap;
import com.vellarel.colsat.Combos.ComboLib;
import com.vellarel.colsat.Combos.ComboMor;
import com.vellarel.colsat.Combos.ComboSM;
import com.vellarel.colsat.Combos.ComboSalv;
import com.vellarel.colsat.Combos.ComboSant;
import com.vellarel.colsat.Combos.ComboSon;
import com.vellarel.colsat.Combos.ComboUn;
import com.vellarel.colsat.Combos.ComboUsu;
import com.vellarel.colsat.Combos.ComboVic;

import java.util.Locale;

public class CodigoPostal extends AppCompatActivity {
    Spinner combo1, combo2;
    Button averiguar;
    EditText editText;
    ImageButton copiar;
    /**
     * Table name read from departa for the current department. It stays null until a department
     * query finds a row, and keeps its old value when a later query finds none.
     */
    String descripcion;
    /**
     * Holds the database opened in onCreate so that onDestroy can close it.
     */
    private SQLiteDatabase baseDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codigo_postal);
        // Forces en-US as the process-wide default locale before any text is formatted on this
        // screen.
        Locale.setDefault(new Locale("en", "US"));

        Toolbar mToolbar = (Toolbar) findViewById(R.id.mibarrapostal);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard, using the text field's window token, before the screen
                // closes.
                InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                finish();
            }
        });

        //PARA LA BASE DE DATOS
        //************************************************************************
        Helper admin = new Helper(getApplicationContext());
        // Opened once here and captured by the first spinner's handler for every department query;
        // it is closed in onDestroy through baseDatos.
        final SQLiteDatabase database = admin.getWritableDatabase();
        baseDatos = database;
        //************************************************************************

        //ASIGNO LAS VARIABLES DEL XML A VARIABLES DEL ACTIVITY
        //************************************************************************
        combo1 = (Spinner) findViewById(R.id.idc1);
        combo2 = (Spinner) findViewById(R.id.idc2);
        averiguar = (Button) findViewById(R.id.averig);
        editText = (EditText) findViewById(R.id.idcod);
        copiar = (ImageButton) findViewById(R.id.idcop);
        //************************************************************************

        //COLOCO LAS OPCIONES EN EL SPINNER
        //************************************************************************
        ComboDep comboDep = new ComboDep(this);
        String[] dep = comboDep.getAllSpinnerContent();
        // The department names from ComboDep fill combo1 in order, and llenar later relies on that
        // order through the selected position.
        ArrayAdapter adaptador = new ArrayAdapter(this, R.layout.spinnerdeformato, dep);
        combo1.setAdapter(adaptador);
        //************************************************************************
        combo1.setSelection(9); //SELECCIONO UN DEPARTAMENTO POR DEFECTO
        // Selection 9 is set before this listener exists, but Spinner reports its initial
        // selection once it is laid out, so this handler still runs at startup and fills combo2
        // for position 9.
        combo1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //BUSCO LA TABLA DEL DEPARTAMENTO Y LLENO EL COMBO 2

                final String valorComb1 = combo1.getSelectedItem().toString();
                String[] parametrosRawQuery = new String[]{valorComb1};
                // The department text is bound as a ? parameter, so quotes in a name cannot change
                // the query; only the first matching row is read.
                Cursor cursor = database.rawQuery("select descrip from departa where departamento =? ", parametrosRawQuery);


                // With no matching row, descripcion keeps the previous department's table name, or
                // stays null if no query has matched yet.
                if (cursor.moveToFirst()) {
                    descripcion = cursor.getString(0);//0 es la columna descrip
                }
                cursor.close();


                // Clears the old code, since it belonged to the previous department.
                editText.setText("");

                // Refills combo2 by position, independent of whether the query above found a row.
                llenar();


            }//cierre onitemselected

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //FIN DE SELECCIONAR COMBO
        //************************************************************************


        combo2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new municipality makes any code shown for the previous one stale.
                editText.setText("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        averiguar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    // Opens its own helper and database rather than using baseDatos, and the
                    // finally below closes only this helper.
                    Helper admin = new Helper(getApplicationContext());
                    SQLiteDatabase database = admin.getWritableDatabase();
                    try {
                    final String valorComb2 = combo2.getSelectedItem().toString();
                    //nombres de las tablas
                    final String tlocalidad=descripcion;
                    // SQL placeholders bind values, not table names, so the name is concatenated
                    // into the query. A descrip of union becomes the table lunion, because a bare
                    // union would be read as the UNION keyword; any other descrip is used
                    // unchanged, e.g. "select codigo from lunion where municipio =? ".
                    final String tateando_union=descripcion.equals("union")?"lunion":tlocalidad;
                    Cursor cursor = database.rawQuery("select codigo from "+tateando_union+" where municipio =? ", new String[]{valorComb2});


                    try {
                    // Only the first matching codigo is shown; with no match the field stays
                    // empty, because the spinner handlers already cleared it.
                    if (cursor.moveToFirst()) {
                        String codigo = cursor.getString(0);//0 es la columna codigo

                        editText.setText(codigo);
                    }
                    } finally {
                        // Closing in finally releases the cursor even when getString throws.
                        cursor.close();
                    }
                    } finally {
                        admin.close();
                    }


                } catch (Exception e) {
                    // Reached for any failure in the lookup, including descripcion still being
                    // null or a table that does not exist; the field keeps whatever it showed
                    // before.
                    Toast.makeText(getApplicationContext(), "No se pudo obtener el codigo", Toast.LENGTH_SHORT).show();
                }


            }
        });//me permite averiguar el codigo postal


        copiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    // Trimming makes a field that holds only spaces count as empty, so nothing is
                    // copied.
                    String pegar=editText.getText().toString().trim();

                    if(pegar.isEmpty()==false) {


                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The label is only a description of the clip; the copied text is pegar.
                        ClipData clip = ClipData.newPlainText("label", pegar);
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getApplicationContext(), "Copiado", Toast.LENGTH_SHORT).show();

                    }
                    else
                        Toast.makeText(getApplicationContext(), "No hay nada que copiar", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No se pudo copiar", Toast.LENGTH_SHORT).show();


                }







            }
        });//me permite copiar al portapapeles




    }//fin create

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate never reached the database assignment.
        if (baseDatos != null) {
            baseDatos.close();
        }
    }

    /**
     * Maps combo1's position to the Combo class whose strings fill combo2, then preselects a
     * municipality index chosen per department. For example, the startup position 9 loads
     * ComboSalv and selects item 15. Positions outside 0 to 13 leave combo2 unchanged, and any
     * exception is swallowed, so a failure can leave combo2 partly updated.
     */
    public void llenar() {
        try {


            // The list is chosen by position, not by text, so these branches must follow the order
            // of the strings returned by ComboDep.
            Integer posicion = combo1.getSelectedItemPosition();


            // Each branch replaces the adapter first and only then sets the default index, because
            // that index must exist in the new list.
            if (posicion == 0) {
                ComboAhua comboAhua = new ComboAhua(this);
                String[] valoresAhua = comboAhua.getAllSpinnerContent();
                ArrayAdapter adaptadorAhua = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresAhua);
                combo2.setAdapter(adaptadorAhua);
                combo2.setSelection(0);
            }

            if (posicion == 1) {
                ComboCab comboCab = new ComboCab(this);
                String[] valoresCab = comboCab.getAllSpinnerContent();
                ArrayAdapter adaptadorCab = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresCab);
                combo2.setAdapter(adaptadorCab);
                combo2.setSelection(7);
            }

            if (posicion == 2) {
                ComboCha comboCha = new ComboCha(this);
                String[] valoresCha = comboCha.getAllSpinnerContent();
                ArrayAdapter adaptadorCha = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresCha);
                combo2.setAdapter(adaptadorCha);
                combo2.setSelection(3);
            }

            if (posicion == 3) {
                ComboCusc comboCusc = new ComboCusc(this);
                String[] valoresCusc = comboCusc.getAllSpinnerContent();
                ArrayAdapter adaptadorCusc = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresCusc);
                combo2.setAdapter(adaptadorCusc);
                combo2.setSelection(1);
            }

            if (posicion == 4) {
                ComboLib comboLib = new ComboLib(this);
                String[] valoresLib = comboLib.getAllSpinnerContent();
                ArrayAdapter adaptadorLib = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresLib);
                combo2.setAdapter(adaptadorLib);
                combo2.setSelection(15);
            }

            if (posicion == 5) {
                ComboLap comboLap = new ComboLap(this);
                String[] valoresLap = comboLap.getAllSpinnerContent();
                ArrayAdapter adaptadorLap = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresLap);
                combo2.setAdapter(adaptadorLap);
                combo2.setSelection(19);
            }

            if (posicion == 6) {
                ComboUn comboUn = new ComboUn(this);
                String[] valoresUn = comboUn.getAllSpinnerContent();
                ArrayAdapter adaptadorUn = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresUn);
                combo2.setAdapter(adaptadorUn);
                combo2.setSelection(7);
            }

            if (posicion == 7) {
                ComboMor comboMor = new ComboMor(this);
                String[] valoresMor = comboMor.getAllSpinnerContent();
                ArrayAdapter adaptadorMor = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresMor);
                combo2.setAdapter(adaptadorMor);
                combo2.setSelection(18);
            }

            if (posicion == 8) {
                ComboSM comboSM = new ComboSM(this);
                String[] valoresSM = comboSM.getAllSpinnerContent();
                ArrayAdapter adaptadorSM = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresSM);
                combo2.setAdapter(adaptadorSM);
                combo2.setSelection(16);
            }

            if (posicion == 9) {
                ComboSalv comboSalv = new ComboSalv(this);
                String[] valoresSalv = comboSalv.getAllSpinnerContent();
                ArrayAdapter adaptadorSalv = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresSalv);
                combo2.setAdapter(adaptadorSalv);
                combo2.setSelection(15);
            }

            if (posicion == 10) {
                ComboVic comboVic = new ComboVic(this);
                String[] valoresVic = comboVic.getAllSpinnerContent();
                ArrayAdapter adaptadorVic = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresVic);
                combo2.setAdapter(adaptadorVic);
                combo2.setSelection(7);
            }

            if (posicion == 11) {
                ComboSant comboSant = new ComboSant(this);
                String[] valoresSant = comboSant.getAllSpinnerContent();
                ArrayAdapter adaptadorSant = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresSant);
                combo2.setAdapter(adaptadorSant);
                combo2.setSelection(9);
            }

            if (posicion == 12) {
                ComboSon comboSon = new ComboSon(this);
                String[] valoresSon = comboSon.getAllSpinnerContent();
                ArrayAdapter adaptadorSon = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresSon);
                combo2.setAdapter(adaptadorSon);
                combo2.setSelection(14);
            }

            // Position 13 is the highest handled; a department list with more than fourteen
            // entries would leave combo2 unchanged for the extra positions.
            if (posicion == 13) {
                ComboUsu comboUsu = new ComboUsu(this);
                String[] valoresUsu = comboUsu.getAllSpinnerContent();
                ArrayAdapter adaptadorUsu = new ArrayAdapter(this, R.layout.spinnerdeformato, valoresUsu);
                combo2.setAdapter(adaptadorUsu);
                combo2.setSelection(22);
            }


        } catch (Exception e) {
        }

    }


}
