/*
 * Lets the user pick one of six coordinate systems, the national CTM12 origin or one of five
 * Gauss-Krüger origins, and stores the choice in the app's private preferences. On opening, the
 * index saved under the key slc preselects the spinner. The save button writes the current index
 * under the same key and closes the screen. A floating button opens the Distor screen.
 */
package com.vellarel.colsat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Configuraciones extends AppCompatActivity {
    Spinner spnsistema;//primer opcion
    EditText etnor, eteste;//segunda opcion
    String selec;
    Button boton;
    private String vlat, vlong;

    TableLayout tbl1, tbl2;
    TableRow tr1, tr2;

    ArrayList<String> lista = new ArrayList<String>();
    LinearLayout linhor;
    FloatingActionButton distri;

    double valid;

    /**
     * Preferences file named after the app_name string. The key slc holds the chosen system's
     * spinner index as text, and this screen writes it only as "0" to "5".
     */
    private SharedPreferences settings;

    //PARA FIREBASE
    FirebaseFirestore mFirestore;
    String presu, presd, prest;
    EditText este, norte;
    String txtPath, valprelev;

    FloatingActionButton share, limpiar;
    File filef;
    View unif;
    Double counter;
    int vf;


    private String usuario;

    private String sepde;


    //VARIABLES DISTORCIONES
    double originMeridian = -88.99998297;
    /**
     * These latitudes are converted from degrees to radians once, when the object is built;
     * originMeridian and the other values stay as written.
     */
    double latitudeOne = Math.toRadians(13.317632673333334);
    double pointLatitude = Math.toRadians(177.3593407);
    double latitudeTwo = Math.toRadians(14.2509660066666);
    double originLatitude = Math.toRadians(13.78429934);
    double semiMajorAxis = 6378137.00;
    double fnorte = 295809.184;
    double feste = 500000.0000;
    double fesc = 0.99996704;


    ImageButton imgps;
    EditText este2, norte2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuraciones);
        Locale.setDefault(new Locale("en", "US"));

        Toolbar mToolbar = (Toolbar) findViewById(R.id.mibarra);
        setTitle("Configuraciones");
        setSupportActionBar(mToolbar);
        valid = 0.0;
        settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

        // An empty string means no choice has been saved yet, and the spinner then falls back to
        // index 0 below.
        selec = settings.getString("slc", "");

        //FireBase
        mFirestore = FirebaseFirestore.getInstance();
        //FireBase

        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");


        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();


            }
        });//me cancela la actividad

        NumberFormat.getInstance();
        DecimalFormatSymbols unusualSymbols = DecimalFormatSymbols.getInstance();
        char decimal = unusualSymbols.getDecimalSeparator();
        // This is read after the default locale was forced to en-US above, so it holds that
        // locale's decimal separator.
        sepde = Character.toString(decimal);


        //ASIGNO LOS OBJETOS DEL ACTIVITY A VARIABLES DEL MISMO
        //****************************************************
        spnsistema = (Spinner) findViewById(R.id.idsistem);
        tr1 = (TableRow) findViewById(R.id.trlat);
        tr2 = (TableRow) findViewById(R.id.trlong);

        linhor = (LinearLayout) findViewById(R.id.idlh);

        tbl1 = (TableLayout) findViewById(R.id.tblat);
        tbl2 = (TableLayout) findViewById(R.id.tblong);


        etnor = (EditText) findViewById(R.id.idlat);
        eteste = (EditText) findViewById(R.id.idlong);

        distri = (FloatingActionButton) findViewById(R.id.mapdist);


        boton = (Button) findViewById(R.id.idguardar);

        este = (EditText) findViewById(R.id.reste);
        norte = (EditText) findViewById(R.id.rnorte);

        este2 = (EditText) findViewById(R.id.reste2);
        norte2 = (EditText) findViewById(R.id.rnorte2);


        //************************************************************************

        //ColocO LAS OPCIONES EN EL SPINNER
        //************************************************************************
        ArrayList<String> options = new ArrayList<String>();
        // The order of these entries defines the indexes saved under slc, so reordering them
        // changes which system an already stored value selects.
        options.add("Origen nacional CTM12");
        options.add("Gauss-Krüger, origen Este-Este");
        options.add("Gauss-Krüger, origen Este");
        options.add("Gauss-Krüger, origen Central");
        options.add("Gauss-Krüger, origen Oeste");
        options.add("Gauss-Krüger, origen Oeste-Oeste");
        final ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.spnformatconfig, options);
        spnsistema.setAdapter(dataadapter);
        //************************************************************************

        //************************************************************************

        if (!selec.equals("")) {
            // The stored text is parsed back into an index; it matches an option because the save
            // button writes only "0" to "5".
            Integer sl = Integer.parseInt(selec);
            spnsistema.setSelection(sl);
        } else
            spnsistema.setSelection(0);


        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {


                    Integer posicion = spnsistema.getSelectedItemPosition();

                    SharedPreferences.Editor editor = settings.edit();

                    // Each position from 0 to 5 writes its own index as text, and the spinner has
                    // exactly six options, so every selection stores a value.
                    if (posicion == 0) {
                        editor.putString("slc", "0");
                    }


                    if (posicion == 1) {
                        editor.putString("slc", "1");
                    }


                    if (posicion == 2) {
                        editor.putString("slc", "2");
                    }


                    if (posicion == 3) {
                        editor.putString("slc", "3");
                    }


                    if (posicion == 4) {
                        editor.putString("slc", "4");
                    }


                    if (posicion == 5) {
                        editor.putString("slc", "5");
                    }

                    // commit stores the change synchronously before finish closes the screen.
                    editor.commit();

                    finish();


                } catch (Exception ex) //esta excepcion es para adelantarme a los errores del try
                {

                }


            }
        });//me guarda las variables de configuracion

        distri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens Distor without extras; this screen stays in the back stack underneath it.
                Intent intent = new Intent(getApplicationContext(), Distor.class);

                startActivity(intent);//para que se inicie
            }
        });


    }//Cierro del oncreate

    @Override
    public void onBackPressed() {
        // Back only closes the screen; only the save button writes slc.
        finish();
    }

}
