/*
 * Converts one geographic coordinate between decimal degrees and degrees-minutes-seconds, and
 * shares the result as a text file. onCreate may stop early behind a storage-permission dialog.
 * Otherwise it empties the shared folder, wires two spinners that are pushed to opposite formats
 * and record the direction in vpar, and hooks up the buttons. The convert button sends vpar 0 to
 * metodo1 and vpar 1 to metodo2, and both write into et4. The share button creates a timestamped
 * file and fills lista from the visible fields, then hands off to conversion, which writes lista
 * and calls compartir to send the file and reset lista and the button.
 */
package com.vellarel.colsat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GeoConv extends AppCompatActivity {

    FloatingActionButton share,limpiar;
    /**
     * Conversion direction set by the spinner listeners: 0 reads decimal degrees from et0 and runs
     * metodo1, 1 reads degrees, minutes and seconds from et1 to et3 and runs metodo2.
     */
    double vpar;
    /**
     * sepde holds the default locale's decimal separator and selects the number patterns; txtPath
     * is the shared-files folder that onCreate empties and where share files are created.
     */
    String sepde,txtPath;
    /**
     * Text lines for the share file, filled by the share button and cleared by compartir or by
     * conversion's create-failure path before the next share.
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * File of the current share, set by the share button before conversion and compartir read it.
     */
    File filef;
    Spinner combo1,combo2;
    TableLayout tb1,tb2;
    /**
     * et0 takes decimal degrees, et1 to et3 take degrees, minutes and seconds, and et4 shows the
     * result of either conversion.
     */
    EditText et0,et1,et2,et3,et4;
    TextView tvresult;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_conv);
        // Forcing en-US also makes the default formatting locale use '.' as the decimal separator,
        // which the separator lookup further down picks up.
        Locale.setDefault(new Locale("en", "US"));

        Toolbar toolbar = findViewById(R.id.mibarrageoconv);
        toolbar.setTitle("Conversión de coordenadas geográficas");
        setSupportActionBar(toolbar);

        try {
            // Below API 30, writing to the public Downloads folder needs WRITE_EXTERNAL_STORAGE.
            // Without it, a non-cancelable dialog is shown and the return skips all later setup,
            // so the user can only open settings or close.
            if(Build.VERSION.SDK_INT<30){
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

                    AlertDialog.Builder builder = new AlertDialog.Builder(GeoConv.this);
                    View view = getLayoutInflater().inflate(R.layout.dialogo_permisoalm,null);

                    builder.setView(view);
                    builder.setCancelable(false);

                    AlertDialog ad = builder.create();
                    ad.show();

                    Button configs = view.findViewById(R.id.configs);
                    ImageButton btnclose = view.findViewById(R.id.btnclose);

                    configs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's system settings page so storage access can be
                            // granted; the activity finishes and must be reopened to run its
                            // setup.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",getPackageName(),null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();
                        }
                    });

                    btnclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                    return;
                }
            }
        } catch (Exception e){

        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //--Eliminar archivos compartidos anteriormente
        try {
            // Every file in Download/ColSatFiles/Shared is deleted on each start, including files
            // written by other screens that use the same folder; errors are ignored.
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
            File folder1= new File(txtPath);

            File files[] = folder1.listFiles();

            if(files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String filePath = file.getAbsolutePath();
                    file.delete();
                }
            }
        }catch (Exception e){}



        // With the default locale set to en-US above, this gives '.', so metodo1 and metodo2 pick
        // their '.' patterns.
        DecimalFormatSymbols simbolo = DecimalFormatSymbols.getInstance();
        char decimalSeparator = simbolo.getDecimalSeparator();
        sepde =  Character.toString(decimalSeparator);

        combo1 = findViewById(R.id.idformat1);
        combo2 = findViewById(R.id.idformat2);
        tb1 = findViewById(R.id.tbl1);
        tb2 = findViewById(R.id.tbl2);
        et0 = findViewById(R.id.idlat);
        et1 = findViewById(R.id.idgrad);
        et2 = findViewById(R.id.idmin);
        et3 = findViewById(R.id.idseg);
        et4 = findViewById(R.id.rnorte);
        tvresult = findViewById(R.id.tvres);

        button = (Button) findViewById(R.id.idconv);


        // Both spinners use one adapter from R.array.formato and start at index 0; the listeners
        // below each push the other spinner to the opposite index.
        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource( getApplicationContext(),R.array.formato,R.layout.formatspn );
        combo1.setAdapter(adaptador);
        combo1.setSelection(0);
        combo2.setAdapter(adaptador);
        combo2.setSelection(0);

        combo1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Index 0 of combo1 means decimal input: combo2 moves to 1, the decimal table tb1
                // is shown, the label names the DMS output and vpar becomes 0. Any other index
                // shows tb2 and sets vpar to 1. et4 is cleared either way, so an old result never
                // stays under the wrong format.
                int cu =  combo1.getSelectedItemPosition();

                if(Integer.valueOf(cu) == 0){

                    combo2.setSelection(1);

                    tb1.setVisibility(View.VISIBLE);
                    tb2.setVisibility(View.GONE);
                    tvresult.setText("Grados, minutos, segundos");
                    et4.setText("");
                    vpar = 0;

                } else {
                    combo2.setSelection(0);

                    tb1.setVisibility(View.GONE);
                    tb2.setVisibility(View.VISIBLE);
                    tvresult.setText("Grados decimales");
                    et4.setText("");
                    vpar = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        combo2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Mirror of the combo1 listener: index 0 here means decimal output, so combo1 goes
                // to 1 and vpar to 1, while index 1 means DMS output and vpar 0. Each setSelection
                // asks for the index the other listener maps to the same mode, so both spinners
                // describe one direction.
                int cu =  combo2.getSelectedItemPosition();

                if(Integer.valueOf(cu) == 0){

                    combo1.setSelection(1);

                    tb1.setVisibility(View.GONE);
                    tb2.setVisibility(View.VISIBLE);
                    tvresult.setText("Grados decimales");
                    et4.setText("");
                    vpar = 1;

                } else {
                    combo1.setSelection(0);

                    tb1.setVisibility(View.VISIBLE);
                    tb2.setVisibility(View.GONE);
                    tvresult.setText("Grados, minutos, segundos");
                    et4.setText("");
                    vpar = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        share = findViewById(R.id.fabshare);
        limpiar = findViewById(R.id.fablimpiar);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---Crear archivos de coordenadas
                try {
                    // The file name carries the current time in whole seconds, as
                    // ConverGeoCoor<seconds>.txt, so each share gets its own name.
                    Long tsLong = System.currentTimeMillis();
                    tsLong = TimeUnit.MILLISECONDS.toSeconds(tsLong);
                    Integer timestamp = Integer.valueOf(String.valueOf(tsLong));

                    filef = new File(txtPath, "ConverGeoCoor"+timestamp+".txt");
                    File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared");

                    // Opening and closing a FileOutputStream creates an empty file, or empties one
                    // with the same name, before conversion appends the text.
                    if (directory.exists() || directory.mkdirs()) {
                        File file = new File(filef.getAbsolutePath());
                        FileOutputStream f = new FileOutputStream(file);
                        f.close();
                    } else
                        Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();

                } catch (FileNotFoundException e) {
                    share.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // The shared text comes from the fields as they stand, not from a new
                    // conversion, so et4 must already hold a result; combo1 index 0 means decimal
                    // input, any other index means DMS input.
                    if(Integer.valueOf( combo1.getSelectedItemPosition()) == 0){

                        if (et0.getText().toString().isEmpty() || et4.getText().toString().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Debe realizar una conversión",
                                    Toast.LENGTH_SHORT).show();

                        } else {

                            // Stays disabled until compartir or the create-failure path in
                            // conversion enables it again, so a second tap cannot add lines to
                            // lista in the meantime.
                            share.setEnabled(false);
                            
                            lista.add("CONVERSIÓN DE COORDENADAS GEOGRÁFICAS");
                            lista.add("");
                            lista.add("Datos de entrada:");
                            lista.add("Grados decimales: "+et0.getText().toString());
                            lista.add("");
                            lista.add("RESULTADO:");
                            lista.add("Grados, minutos y segundos: "+et4.getText().toString());
                            
                            conversion();
                            
                        }
                    } else {

                        if (et1.getText().toString().isEmpty() || et2.getText().toString().isEmpty() ||
                            et3.getText().toString().isEmpty() || et4.getText().toString().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Debe realizar un cálculo",
                                    Toast.LENGTH_SHORT).show();

                        } else {

                            share.setEnabled(false);

                            lista.add("CONVERSIÓN DE COORDENADAS GEOGRÁFICAS");
                            lista.add("");
                            lista.add("Datos de entrada:");
                            // Example: fields 4, 30 and 45 are written as 4°30'45''.
                            lista.add("Grados, minutos y segundos: "+et1.getText().toString()+"°"+
                                    et2.getText().toString()+"'"+
                                    et3.getText().toString()+"''");
                            lista.add("");
                            lista.add("RESULTADO:");
                            lista.add("Grados decimales: "+et4.getText().toString());
                            
                            conversion();

                        }
                    }
                } catch (Exception ex){
                    share.setEnabled(true);
                }
            }
        });

        limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears inputs and the result only; the spinners and vpar keep the current
                // direction.
                et0.setText("");
                et1.setText("");
                et2.setText("");
                et3.setText("");
                et4.setText("");

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Hides the keyboard before converting; et0's window token names this window even
                // when another field has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et0.getWindowToken(), 0);

                if(vpar == 0){
                    metodo1();
                }
                else {
                    metodo2();
                }

            }
        });

    }

    /**
     * Appends lista to filef as lines joined by "\n", with no trailing newline, then shares the
     * file. If the file is missing it is created first; if that fails, nothing is shared and lista
     * is emptied.
     */
    private void conversion(){

        // The share button normally creates the file first, so this is the usual branch.
        if (filef.exists()) {

            FileWriter writer;

            try {

                // The second argument opens the file in append mode, so the text goes after
                // anything the file already holds.
                writer = new FileWriter(filef,true);

                int n = lista.size();

                for (int j = 0; j < n; j++){
                    writer.write(lista.get(j).toString());
                    if (j < n-1){
                        writer.write("\n");
                    }
                }

                writer.close();

                // compartir runs only after the writer is closed, so the shared file holds the
                // full text.
                compartir();

            }catch (Exception e){}

        } else {
            try {
                // After creating the file, the method calls itself once. The file now exists, so
                // that call takes the writing branch, and the return stops this call from also
                // clearing lista.
                if (filef.createNewFile()) {
                    conversion();
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lista.clear();
            share.setEnabled(true);
        }

    }

    /**
     * Sends filef through a chooser as a text/plain stream. FileProvider turns the file into a
     * content URI under the authority package name plus ".provider", which has to match a provider
     * declared for the app, and FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
     * lista is cleared and share is enabled again once the chooser is started.
     */
    private void compartir(){

        if (!filef.exists()){
            Toast.makeText(getApplicationContext(), "No se pudo crear el archivo de conversión",
                    Toast.LENGTH_LONG).show();

        } else {

            Uri filetoshare = FileProvider.getUriForFile(getApplicationContext(),
                    getPackageName() +".provider", filef);

            Intent shareintet = new Intent(Intent.ACTION_SEND);
            shareintet.setType("text/plain");
            shareintet.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareintet.putExtra(Intent.EXTRA_STREAM,filetoshare);
            startActivity(Intent.createChooser(shareintet,"Share the file ..."));

            lista.clear();
            share.setEnabled(true);

        }

    }

    /**
     * Decimal degrees to DMS in et4. Degrees are floor(|v|), minutes are the floor of the fraction
     * times 60, and seconds are the leftover times 60 rounded to 5 places; the sign is put back in
     * front. Example: -4.5125 gives 4 degrees, then 0.5125×60 = 30.75, so 30 minutes, then 0.75×60
     * = 45 seconds, shown as -4°30'45''.
     */
    private void metodo1(){

        try {
            if(et0.getText().toString().equals("")){
                Toast.makeText(getApplicationContext(), "Por favor ingrese el valor a convertir",
                        Toast.LENGTH_SHORT).show();
            } else {

                // Only values above 360 are rejected. No lower bound is checked. Input that isn't
                // a number throws here, and the catch clears et4 and shows a message.
                if(Double.valueOf(et0.getText().toString())>360){
                    Toast.makeText(getApplicationContext(), "Valor fuera de rango",
                            Toast.LENGTH_SHORT).show();
                    et4.setText("");
                } else {

                    double v1 ;
                    double v2 ;

                    v1 = Double.valueOf(et0.getText().toString());
                    v2 = Math.floor(Math.abs(v1));


                    // Minutes and seconds pass through float before the next step, so they keep
                    // only single precision.
                    double v3 = (float) ((Math.abs(v1)-v2)*60) ;
                    double v4 = Math.floor(v3) ;

                    double v5 = new BigDecimal((float) ((v3 - v4)*60)).setScale(5,
                            RoundingMode.HALF_UP).doubleValue();

                    DecimalFormat formatoe,formatog;

                    if (sepde.equals(".")){
                        formatoe = new DecimalFormat("#.##");

                    } else {
                        formatoe = new DecimalFormat("#,##");

                    }

                    if (sepde.equals(".")){
                        formatog = new DecimalFormat("#.#####");
                    } else {
                        formatog = new DecimalFormat("#,#####");
                    }

                    // Seconds that print as 60 with two decimals roll over. For example, 59.996
                    // prints as 60, so seconds become 0 and minutes go up by one; if minutes then
                    // reach 60, they become 0 and the degree goes up by one.
                    if (formatoe.format(v5).equals("60")) {
                        v5 = 0;
                        v4 = v4 + 1;
                        if (v4 == 60) {
                            v4 = 0;
                            v2 = v2 + 1;
                        }
                    }

                    String kko,kkm;

                    // Minutes below 10 get a leading zero, so 5 becomes 05. Seconds get one only
                    // when exactly zero, giving 00, so 7.5 seconds stay 7.5.
                    if (v4 < 10){
                        kko = ("0" +formatoe.format(v4));
                    } else {
                        kko = formatoe.format(v4);
                    }

                    if (v5 == 0){
                        kkm = ("0" +formatoe.format(v5));
                    } else {
                        kkm = formatoe.format(v5);
                    }

                    // The minus sign comes from v1 because v2 was built from the absolute value;
                    // Html.fromHtml renders the degree, minute and second marks in bold.
                    et4.setText(Html.fromHtml((v1 < 0 ? "-" : "")+formatoe.format(v2)+"<b>°</b>"+kko+"<b>'</b>"+kkm+"<b>''</b>"));
                }
            }
        } catch (Exception e){
            et4.setText("");
            Toast.makeText(getApplicationContext(), "Valor no válido",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * DMS to decimal degrees as |d| + m/60 + s/3600 with the sign of d. Example: 4°30'45'' gives 4 + 0.5 + 0.0125 =
     * 4.5125, shown with at most 5 decimals.
     */
    private void metodo2(){

        try {

            if(et1.getText().toString().equals("") || et2.getText().toString().equals("") || et3.getText().toString().equals("")){
                Toast.makeText(getApplicationContext(), "Por favor complete todos los campos",
                        Toast.LENGTH_SHORT).show();
            } else {

                // The checks run in the order degrees, minutes, seconds and stop at the first
                // value out of range; text that is not a number throws, and the catch shows the
                // invalid-value message.
                if(Double.valueOf(et1.getText().toString())>360){
                    Toast.makeText(getApplicationContext(), "Valor de grados fuera de rango",
                            Toast.LENGTH_SHORT).show();
                    et4.setText("");
                }
                else if(Double.valueOf(et2.getText().toString())>=60){
                    Toast.makeText(getApplicationContext(), "Valor de minutos fuera de rango",
                            Toast.LENGTH_SHORT).show();
                    et4.setText("");
                }
                else if(Double.valueOf(et3.getText().toString())>=60){
                    Toast.makeText(getApplicationContext(), "Valor de segundos fuera de rango",
                            Toast.LENGTH_SHORT).show();
                    et4.setText("");
                }
                else {

                    DecimalFormat formatog;

                    if (sepde.equals(".")){

                        formatog = new DecimalFormat("#.#####");
                    } else {
                        formatog = new DecimalFormat("#,#####");
                    }

                    double rs1;
                    // copySign takes the sign of the parsed degrees, so "-0" degrees still gives a
                    // negative result: -0, 30 and 0 give -0.5.
                    rs1 = Math.copySign(Math.abs(Double.valueOf(et1.getText().toString()))+
                            ((Double.valueOf(et2.getText().toString())/60) +
                                    (Double.valueOf(et3.getText().toString())/3600)),
                            Double.valueOf(et1.getText().toString())) ;

                    et4.setText(formatog.format(rs1));
                }

            }
        } catch (Exception e){
            et4.setText("");
            Toast.makeText(getApplicationContext(), "Valor no válido",
                    Toast.LENGTH_SHORT).show();
        }

    }

}
