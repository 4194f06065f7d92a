/*
 * Loads a set of plane points, either from a picked text file or from a saved survey, and turns
 * each point into a map marker and a line of a text file that can be shared. It can also join the
 * points into a polygon or a polyline and show their plane and geodesic figures. Both load paths
 * run limpiar, then crearchivo, then agregarpunto once per point, then mostrarconjunto. Each
 * point's values travel through the fields latit, longit, cnorte, ceste and descrip, so they must
 * be set before each agregarpunto call. The lists latLngList, valx, valy and allmarkers stay
 * index-aligned, and unirpuntos, createpolygon and createpolyline read them in load order. The
 * coordinate system enters only through planasgeo, with leerorigen and nombreorigen for its
 * settings and labels.
 */
package com.vellarel.colsat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.maps.android.SphericalUtil;
import com.vellarel.colsat.Adaptadores.AdapterLevantamientosVis;
import com.vellarel.colsat.Entidades.Lvts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Point viewer in the national origin CTM12. It shows on the map the points of a text file the
 * user picks (north and east converted to latitude and longitude with the CTM12 inverse, as the
 * file converter FragmentCTG2 does) or of a saved survey (Usuarios/{email}/Lvts), and joins them
 * into a polygon (areas on the map and on the ground, perimeter) or a polyline (lengths). The
 * points are also written to "<name> (PNEZD).txt" under Downloads/ColSatFiles/Shared, which
 * "Guardar" shares. VerMediciones, the viewer of one saved measurement, shares this screen's
 * layout and map code. Visualizador2, the Gauss-Krüger viewer, extends this screen and changes only
 * its coordinate system, through leerorigen, nombreorigen and planasgeo.
 */
public class Visualizador extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * contador shows the marker count, txtam, txtat and txtman the polygon figures, and txtlot and
     * txtlots the polyline lengths. parmap holds the applied map-type code. snippet is replaced
     * every time an info window is built.
     */
    TextView contador, txtlot, txtlots, txtam, txtat, txtman, snippet, tvtiempo, parmap, tvindi;
    GoogleMap mMap;
    FirebaseFirestore mFirestore;
    /**
     * imexaminar opens points, imtrazar joins them, imguardar shares the file, ima clears the map
     * and imcapa picks the map layer.
     */
    ImageButton imcapa, imexaminar, imtrazar, imguardar, ima;
    CheckBox checkBox;
    Spinner metocorde;
    /**
     * valdec 0 means a blue polygon fill and 1 a transparent one. valformat is the format
     * spinner's position, 0 for north before east and 1 for east before north, and leerarchivo
     * reads it.
     */
    Integer valdec, valformat;
    View mapView;
    SupportMapFragment mapFragment;
    /**
     * marketotal holds only the most recent marker, while agregarpunto sets its snippet and
     * visibility.
     */
    Marker marketotal;
    /**
     * numarkers counts the lines written to the points file and returns to 0 in limpiar. latit,
     * longit, cnorte and ceste carry the current point into agregarpunto and insertardatos. The
     * other doubles keep the last figures computed by createpolygon or createpolyline.
     */
    double numarkers, latit, longit, cnorte, ceste, pointNumber, norte, este, area, arecfin, varaf, mvaraf,
            farman, ftarman, per, perimetro, fperimetro, sperimetro, valorex, valorey;
    int columns;
    /**
     * These four lists grow together, one entry per point in load order, so index i in each refers
     * to the same point. limpiar empties all four at once.
     */
    List<Marker> allmarkers = new ArrayList<>();
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * valx holds east and valy north in plane metres, as read from the file or the survey. Only
     * the plane figures use them.
     */
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    /**
     * nombremed is both the screen title and the base of the points file's name. desicvi is the
     * stored fill choice. usuario is the account key used in the Firestore paths. sepde is read
     * after the default locale is switched.
     */
    String txtPath, descrip, desicvi, usuario, presu, presd, prest, sepde, nombremed, vdvs;
    /**
     * filef is the points file of the current set. It stays null until crearchivo first runs.
     */
    File filef;
    /**
     * finalUri keeps the picked document, so leerarchivo can open it after the format dialog is
     * accepted.
     */
    Uri finalUri;
    /**
     * At most one of polyline and polygon is on the map, because each create method removes the
     * other one and sets it to null.
     */
    Polyline polyline = null;
    Polygon polygon = null;
    TableLayout tblmarcador, ven1, ven2;
    ImageButton masinfo, masinfod;
    AdapterLevantamientosVis adapterlev;
    /**
     * settings is the preferences file named after the app. It holds "dsvs", "vcvs", "email" and
     * the row choice "nlev".
     */
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizador);
        final Locale loc = new Locale("en", "US");
        // As in VerMediciones: the default locale is set before DecimalFormatSymbols is read, so
        // sepde is "." and the formatters group with "," and use "." for decimals.
        Locale.setDefault(loc);
        // Any failure of this check is dropped by the empty catch, and the normal setup below
        // continues.
        try {
            // Below API 30, writing the points file to the public Downloads folder needs
            // WRITE_EXTERNAL_STORAGE. Without it, both buttons of the dialog finish the screen.
            if (Build.VERSION.SDK_INT < 30) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The dialog cannot be cancelled, so the user leaves it only through its two
                    // buttons. Both of them finish this screen, so a new grant takes effect only
                    // when the screen is opened again.
                    AlertDialog.Builder alb = new AlertDialog.Builder(this);
                    View vistateng = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
                    alb.setView(vistateng);
                    alb.setCancelable(false);
                    alb.create().show();
                    Button configs = vistateng.findViewById(R.id.configs);
                    ImageButton btnclose = vistateng.findViewById(R.id.btnclose);
                    configs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            Visualizador.this.finish();
                        }
                    });
                    btnclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Visualizador.this.finish();
                        }
                    });
                    // Returning here skips all the setup below, including the map request, so only
                    // the dialog is shown.
                    return;
                }
            }
        } catch (Exception e) {

        }
        // Without an active connection nothing below runs: no handlers are attached, settings
        // stays null and the map is never requested, so the screen shows only the toast.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            try {
                // The Shared folder is emptied on each open, so it only holds this screen's file.
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
                // listFiles returns null when the folder does not exist yet, hence the null check.
                // File.delete removes plain files and empty folders only.
                File folder = new File(txtPath);
                File[] listFiles = folder.listFiles();
                if (listFiles != null ){
                    for (int i=0; i<listFiles.length; i++){
                        listFiles[i].delete();
                    }
                }
            } catch (Exception e) {

            }
            this.settings = this.getSharedPreferences(this.getString(R.string.app_name), Context.MODE_PRIVATE);
            desicvi = settings.getString("dsvs", "");
            // leerorigen runs before any file can be read, so a subclass's origin is ready by the
            // time planasgeo is called.
            leerorigen(settings);
            usuario = settings.getString("email", "");
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            ima = findViewById(R.id.imgdel);
            imcapa = findViewById(R.id.imgcap);
            imexaminar = findViewById(R.id.btnbrow);
            imtrazar = findViewById(R.id.idraw);
            imguardar = findViewById(R.id.idguard);
            metocorde = findViewById(R.id.spnmc);
            tvtiempo = findViewById(R.id.idtvtime);
            tvindi = findViewById(R.id.idrc);
            parmap = findViewById(R.id.tvpp);
            mFirestore = FirebaseFirestore.getInstance();
            contador = findViewById(R.id.tvcount);
            DecimalFormatSymbols unusualSymbols = DecimalFormatSymbols.getInstance();
            char separator = unusualSymbols.getDecimalSeparator();
            checkBox = (CheckBox) findViewById(R.id.idcheck);
            sepde = Character.toString(separator);
            tblmarcador=findViewById(R.id.tblra);
            ven1=findViewById(R.id.tblinfo);
            ven2=findViewById(R.id.tblinfod);
            txtam=findViewById(R.id.arm);
            txtat=findViewById(R.id.art);
            txtman=findViewById(R.id.tvman);
            txtlot=findViewById(R.id.tvlot);
            txtlots=findViewById(R.id.tvlsr);
            masinfo=findViewById(R.id.imored);
            masinfod=findViewById(R.id.imore);
            // numarkers starts at 0, so the first line written to the points file is numbered 1.
            numarkers=0.0;
            // "si" gives 0, a blue polygon fill; "no" or nothing stored gives 1, a transparent one.
            if (desicvi.equals("si")){
                valdec=0;
            }if (desicvi.equals("no")){
                valdec=1;
            }if (valdec==null){
                valdec=1;
            }
            // The notice shows until the user ticks "No volver a mostrar", which stores "no".
            vdvs = settings.getString("vcvs", "");
            if (!vdvs.equals("no")){
                AlertDialog.Builder builder = new AlertDialog.Builder(Visualizador.this);
                View vista = getLayoutInflater().inflate(R.layout.dialogo_visualizador,null);
                builder.setView(vista);
                builder.setCancelable(false);
                AlertDialog ndialogo = builder.create();
                ndialogo.show();
                TextView sistema = vista.findViewById(R.id.textView46);
                // nombreorigen lets the notice name whichever system the running class reads.
                sistema.setText("Las coordenadas Norte y Este de los archivos se leen en el " + nombreorigen() + ".");
                CheckBox acknowledgedCB = (CheckBox) vista.findViewById(R.id.cb0);
                Button okey = (Button) vista.findViewById(R.id.okey);
                // Only this button closes the notice. It saves "no" or "si" on every press, so the
                // stored choice always matches the box at the last close.
                okey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = settings.edit();
                        if(acknowledgedCB.isChecked()){
                            editor.putString("vcvs","no");
                        }else{
                            editor.putString("vcvs","si");
                        }
                        editor.commit();
                        ndialogo.dismiss();
                    }
                });
            }
            // "Abrir": a point file from the device, or a survey saved in the account.
            final PopupMenu menuabrir = new PopupMenu(getApplicationContext(), imexaminar);
            Menu menuAbr = menuabrir.getMenu();
            menuabrir.getMenuInflater().inflate(R.menu.menuabrir, menuAbr);
            menuabrir.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // The two ids are checked separately. Any other item does nothing but still
                    // returns true, which consumes the click.
                    if (item.getItemId() == R.id.abrirarchivo) {
                        // The picker answers in onActivityResult with the file's Uri.
                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        i.setType("text/*");
                        // Request code 1 is the only one that onActivityResult handles.
                        startActivityForResult(i, 1);
                    }
                    if (item.getItemId() == R.id.abrirlev) {
                        listalevantamientos();
                    }
                    return true;
                }
            });
            imexaminar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    menuabrir.show();
                }
            });
            // "Trazar": join the points shown, in their order, as a polygon or a polyline.
            final PopupMenu menuraw = new PopupMenu(getApplicationContext(), imtrazar);
            Menu menuOps = menuraw.getMenu();
            menuraw.getMenuInflater().inflate(R.menu.menutrazar, menuOps);
            menuraw.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // The flag is the only thing passed, so any item other than the polygon one
                    // draws a polyline.
                    unirpuntos(item.getItemId() == R.id.trazpoligono);
                    return true;
                }
            });
            imtrazar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    menuraw.show();
                }
            });
            ima.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // limpiar also deletes the current points file, so after clearing there is
                    // nothing left to share.
                    limpiar();
                }
            });
            setTitle("Visualizador de puntos");
            Toolbar myToolbar = findViewById(R.id.mibarravisual);
            setSupportActionBar(myToolbar);
            myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    atras();
                }
            });
            // The method spinner is filled from R.array.metocoorde and starts at position 1.
            ArrayAdapter<CharSequence> adapterm = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocoorde,R.layout.spinnerdeformato);
            metocorde.setAdapter(adapterm);
            metocorde.setSelection(1);
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady receives the map later. Until then mMap is null and the map handlers are
            // not set.
            supportMapFragment.getMapAsync(this);
        }else {
            Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet" , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picker's answer (request 1). The chosen file's name is shown in the format dialog, and
     * the file is read when the user accepts the column order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code returns right after the super call.
        if (requestCode != 1) {
            return;
        }
        try {
            // A cancelled picker leaves data null, and the catch reports that no file was chosen.
            Uri uri = data.getData();
            finalUri = uri;
            // getName can return null; the Aceptar handler falls back to "Puntos" in that case.
            DocumentFile file = DocumentFile.fromSingleUri(this, uri);
            final String nombrearchivo = file.getName();
            AlertDialog.Builder alb = new AlertDialog.Builder(Visualizador.this);
            View vistaform = getLayoutInflater().inflate(R.layout.dialogo_formato, null);
            alb.setView(vistaform);
            alb.setCancelable(false);
            final AlertDialog dialogof = alb.create();
            dialogof.show();
            TextView nomarchi = vistaform.findViewById(R.id.nomarchi);
            TextView sistema = vistaform.findViewById(R.id.idlkm2);
            final Spinner formato = vistaform.findViewById(R.id.idnr);
            Button aceptar = vistaform.findViewById(R.id.aceptar);
            Button cancelar = vistaform.findViewById(R.id.cancelar);
            nomarchi.setText(nombrearchivo);
            sistema.setText("Coordenadas planas: " + nombreorigen());
            List<String> formatos = new ArrayList<>();
            formatos.add("PNEZD (Punto, Norte, Este, Cota, Descripción)");
            formatos.add("PENZD (Punto, Este, Norte, Cota, Descripción)");
            ArrayAdapter<String> adapterf = new ArrayAdapter<>(getApplicationContext(), R.layout.spinnerdeformato, formatos);
            formato.setAdapter(adapterf);
            aceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when Aceptar is pressed, so the spinner's last choice
                    // is the one used.
                    valformat = formato.getSelectedItemPosition();
                    dialogof.dismiss();
                    // For example, "lote 3.txt" becomes "lote 3". ".csv" keeps its whole name,
                    // because its dot is at index 0. A null name becomes "Puntos".
                    String nombre = nombrearchivo == null ? "Puntos" : nombrearchivo;
                    if (nombre.lastIndexOf('.') > 0) {
                        nombre = nombre.substring(0, nombre.lastIndexOf('.'));
                    }
                    // The name becomes the screen title and the base of "<name> (PNEZD).txt".
                    leerarchivo(nombre);
                }
            });
            cancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogof.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "No ha seleccionado ningún archivo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the whole file before drawing anything. As in the file converters, it must have no
     * header, commas between columns and "." as decimal separator; the first bad line stops the
     * reading with its message and leaves the map as it was. The columns are the point number,
     * then north and east in the order chosen (valformat 0 PNEZD, 1 PENZD), an elevation that is
     * not used and a description, which becomes the marker's title (the point number without it).
     */
    private void leerarchivo(String nombre) {
        // Points are first collected in two parallel lists, so a bad line anywhere leaves the
        // current markers, title and points file untouched.
        List<double[]> coordenadas = new ArrayList<>();
        List<String> descripciones = new ArrayList<>();
        String line = null;
        // The try-with-resources closes the reader on every return path, including the early ones
        // inside the loop.
        try (BufferedReader fin = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(finalUri)))) {
            while ((line = fin.readLine()) != null) {
                // For example, "7,1000.5,2000.25,30,Poste" splits into 5 parts. A blank line
                // splits into one empty part and fails the column check, while a file that simply
                // ends with a newline does not produce that blank line.
                String[] dosStr = line.split(",");
                // columns is a field, so after the loop it holds the column count of the last line
                // read.
                columns = dosStr.length;
                if (columns < 3) {
                    mensaje("Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. Verifique también que no hayan 2 ó más filas vacias al final del archivo.");
                    return;
                }
                try {
                    // valueOf accepts both "7" and "7.0", and both pass the integer check below.
                    // "7.5" fails that check.
                    pointNumber = Double.valueOf(dosStr[0]);
                    if (valformat == 0) {
                        norte = Double.parseDouble(dosStr[1]);
                        este = Double.parseDouble(dosStr[2]);
                    } else {
                        este = Double.parseDouble(dosStr[1]);
                        norte = Double.parseDouble(dosStr[2]);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Verifique que el archivo esté configurado correctamente", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The value 0 passes, because only fractions and negatives are refused.
                if (pointNumber % 1 != 0 || pointNumber < 0) {
                    Toast.makeText(getApplicationContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // planasgeo shows its own message before returning null, so this return adds none.
                double[] geo = planasgeo(norte, este);
                if (geo == null) {
                    return;
                }
                // Each entry is {latitude, longitude, north, east}, the order the drawing loop
                // below reads.
                coordenadas.add(new double[]{geo[0], geo[1], norte, este});
                descripciones.add(columns >= 5 ? dosStr[4] : dosStr[0].trim());
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "No ha seleccionado ningún archivo", Toast.LENGTH_SHORT).show();
            return;
        }
        // limpiar must run before crearchivo. It deletes filef, which still names the previous
        // set's file; if it ran afterwards, it would delete the new file.
        limpiar();
        nombremed = nombre;
        crearchivo();
        // agregarpunto and insertardatos read the point from these fields, so all five are set
        // before each call.
        for (int i = 0; i < coordenadas.size(); i++) {
            latit = coordenadas.get(i)[0];
            longit = coordenadas.get(i)[1];
            cnorte = coordenadas.get(i)[2];
            ceste = coordenadas.get(i)[3];
            descrip = descripciones.get(i);
            agregarpunto(null);
        }
        mostrarconjunto();
    }

    /**
     * Reads the settings of the coordinate system, after "dsvs" in onCreate. CTM12 has none;
     * Visualizador2 reads its origin "slc" here.
     */
    protected void leerorigen(SharedPreferences settings) {
    }

    /** The coordinate system's name in the notice and the format dialog. */
    protected String nombreorigen() {
        return "origen nacional CTM12";
    }

    /**
     * A file point's north/east as {latitude, longitude} in degrees, or null, after its message,
     * when it falls outside the system's band (the reading then stops). Converted CTM12 points must
     * fall in Colombia's window, as in FragmentCTG2.
     */
    protected double[] planasgeo(double norte, double este) {
        double[] geo = ctmgeo(norte, este);
        // Example: north 1558049.53147795 with east 5000000 converts to {0, -73}, which is inside
        // both ranges. A latitude above 13.5 or a longitude east of -66.57750792 makes the point
        // fail.
        if (geo[0] > 13.5 || geo[0] < -4.25 || geo[1] > -66.57750792 || geo[1] < -84.57750792) {
            mensaje("Verifique que todas las coordenadas correspondan a Colombia");
            return null;
        }
        return geo;
    }

    /**
     * CTM12 north/east to latitude/longitude in degrees: the inverse transverse Mercator of the file
     * converter FragmentCTG2 (orgLatitude 0 with the false northing N0 carried to it).
     */
    private double[] ctmgeo(double norte, double este) {
        // Boxed Double and plain double values mix freely in this method, and all the arithmetic
        // unboxes to double.
        Double  a = 6378137.0;
        Double  e2 = 0.00669438000426083;
        Double  e = 0.0818191909289063;
        Double  orgLongitude = -73.0;
        Double  orgLatitude = 0.0;
        // TM projection factor
        Double  f0 = 0.9992;
        // Add on the falsing values
        Double  E0 = 5000000.0;
        Double  N0 = 1558049.53147795;
        Double  e4 = 0.0067394967565869;
        Double JTG_latitud = norte;
        Double JTG_longitud = este;
        // d is the leading factor of the arc series, and mu reuses it.
        double d = 1.0 - e2 / 4.0;
        // With orgLatitude 0, every sine term and the radian term are 0, so M reduces to (N0 -
        // norte) / f0. North 1558049.53147795 gives M 0.
        Double M = a * ((d - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0) * Math.toRadians(orgLatitude)
                - (e2 * 3.0 / 8.0 + Math.pow(e, 4.0) * 3.0 / 32.0 + Math.pow(e, 6.0) * 45.0 / 1024.0) * Math.sin(Math.toRadians(orgLatitude) * 2.0)
                + (Math.pow(e, 4.0) * 15.0 / 256.0 + Math.pow(e, 6.0) * 45.0 / 1024.0) * Math.sin(Math.toRadians(orgLatitude) * 4.0)
                - Math.pow(e, 6.0) * 35.0 / 3072.0 * Math.sin(Math.toRadians(orgLatitude) * 6.0))
                + (N0 - JTG_latitud) / f0;
        double d1 = 1.0 - e2;
        Double eRatio = (1.0 - Math.sqrt(d1)) / (Math.sqrt(d1) + 1.0);
        // mu is M divided by the arc length per radian, the starting value for the foot latitude
        // in radians.
        Double mu = M / (a * (d - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0));
        // Latitud del pie
        Double footLat = mu + (eRatio * 3.0 / 2.0 - Math.pow(eRatio, 3.0) * 27.0 / 32.0) * Math.sin(mu * 2.0)
                + (Math.pow(eRatio, 2.0) * 21.0 / 16.0 - Math.pow(eRatio, 4.0) * 55.0 / 32.0) * Math.sin(mu * 4.0)
                + Math.pow(eRatio, 3.0) * 151.0 / 96.0 * Math.sin(mu * 6.0)
                + Math.pow(eRatio, 4.0) * 1097.0 / 512.0 * Math.sin(mu * 8.0);
        // etaSq, tanSq, Nu and rhoo depend only on footLat. All the later terms are built from
        // them.
        Double etaSq = Math.pow(Math.cos(footLat), 2.0) * e4;
        Double tanSq = Math.pow(Math.tan(footLat), 2.0);
        Double Nu = a / Math.sqrt(1.0 - Math.pow(Math.sin(footLat), 2.0) * e2);
        Double rhoo = d1 * a / Math.pow(1.0 - Math.pow(Math.sin(footLat), 2.0) * e2, 1.5);
        // D is the east offset from E0, scaled by Nu and f0. East 5000000 gives D 0, and so a
        // longitude of exactly -73.
        Double D = (JTG_longitud - E0) / (Nu * f0);
        // El resultado en radianes se pasa a grados
        Double latitud2 = -(footLat - Nu * Math.tan(footLat) / rhoo
                * (Math.pow(D, 2.0) / 2.0 - (tanSq * 3.0 + 5.0 + 10.0 * etaSq
                - Math.pow(etaSq, 2.0) * 4.0 - 9.0 * e4) * Math.pow(D, 4.0) / 24.0
                + (61.0 + 90.0 * tanSq + 298.0 * etaSq + Math.pow(tanSq, 2.0) * 45.0 - 252.0 * e4
                - Math.pow(etaSq, 2.0) * 3.0) * Math.pow(D, 6.0) / 720.0))
                * 57.29577951308232;
        // The latitude above is negated because M was built from N0 minus north, which reverses
        // the sign of footLat. The longitude needs no flip, because D keeps the sign of east minus
        // E0, so points east of E0 land east of -73.
        Double longitud2 = orgLongitude + Math.toDegrees((D
                - (tanSq * 2.0 + 1.0 + etaSq) * Math.pow(D, 3.0) / 6.0
                + (5.0 - etaSq * 2.0 + 28.0 * tanSq - Math.pow(etaSq, 2.0) * 3.0 + 8.0 * e4
                + Math.pow(tanSq, 2.0) * 24.0) * Math.pow(D, 5.0) / 120.0) / Math.cos(footLat));
        // The order is {latitude, longitude} in degrees, the order that planasgeo checks and
        // leerarchivo stores.
        return new double[]{latitud2, longitud2};
    }

    /** A message in the app's own toast view (toastformat), as the file converters show theirs. */
    protected void mensaje(String texto) {
        // Each call inflates its own toastformat view, so successive messages share no views.
        Toast srm = new Toast(getApplicationContext());
        View dialogLayout = getLayoutInflater().inflate(R.layout.toastformat, null);
        TextView textoa = dialogLayout.findViewById(R.id.txtoast);
        textoa.setText(texto);
        srm.setView(dialogLayout);
        srm.setDuration(Toast.LENGTH_LONG);
        srm.show();
    }

    /**
     * The saved surveys of the account (Usuarios/{email}/Lvts, newest first, as the surveys tab of
     * Mediciones) in dialogo_listlev. A tapped row stores its id in "nlev" and presses the
     * dialog's hidden "aceptar", which loads that survey's points.
     */
    private void listalevantamientos() {
        AlertDialog.Builder alb = new AlertDialog.Builder(Visualizador.this);
        View vistalev = getLayoutInflater().inflate(R.layout.dialogo_listlev, null);
        alb.setView(vistalev);
        final AlertDialog dialogol = alb.create();
        dialogol.show();
        RecyclerView recyclerlev = vistalev.findViewById(R.id.recyclermediciones);
        recyclerlev.setLayoutManager(new LinearLayoutManager(this));
        // usuario comes from the stored "email", and the rows come newest first by "tiempo".
        Query query = mFirestore.collection("Usuarios").document(usuario).collection("Lvts")
                .orderBy("tiempo", Query.Direction.DESCENDING);
        FirestoreRecyclerOptions<Lvts> firestoreRecyclerOptions = new FirestoreRecyclerOptions.Builder<Lvts>()
                .setQuery(query, Lvts.class).build();
        // The adapter receives the dialog, so a tapped row can act on it.
        adapterlev = new AdapterLevantamientosVis(firestoreRecyclerOptions, dialogol);
        recyclerlev.setAdapter(adapterlev);
        // startListening is paired with stopListening in the dismiss listener, so the live query
        // ends with the dialog.
        adapterlev.startListening();
        dialogol.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapterlev.stopListening();
            }
        });
        Button aceptar = vistalev.findViewById(R.id.aceptar);
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nlev is read when the button is pressed, so it is whatever value the last tapped
                // row stored.
                final String nlev = settings.getString("nlev", "");
                mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nlev).get()
                        .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                // A failed read is ignored. Only a successful one loads points and
                                // replaces the current set.
                                if (task.isSuccessful()) {
                                    // The survey's "nombre" becomes the title and the file's base
                                    // name. A missing field gives null, and string concatenation
                                    // then writes "null (PNEZD).txt".
                                    mostrarpuntos(nlev, task.getResult().getString("nombre"));
                                }
                            }
                        });
            }
        });
        ImageButton btnclose = vistalev.findViewById(R.id.btnclose);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogol.dismiss();
            }
        });
    }

    /**
     * The points of the survey nlev (Usuarios/{email}/Lvts/{nlev}/Puntos) in "numpu" order, read
     * as VerMediciones reads a survey's points. Each point needs "latitud", "longitud", "norte" and
     * "este".
     */
    private void mostrarpuntos(String nlev, String nombre) {
        // Ordering by "numpu" sets the load order, which is also the order in which polygons and
        // polylines join the points.
        mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nlev).collection("Puntos").orderBy("numpu")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Clearing happens only after a successful read, so a failed query
                            // leaves the previous set on screen.
                            limpiar();
                            nombremed = nombre;
                            crearchivo();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                descrip= document.getString("desc");
                                String snip=document.getString("snip");
                                // getDouble returns a boxed Double, and assigning it to these
                                // double fields unboxes it.
                                latit= document.getDouble("latitud");
                                longit= document.getDouble("longitud");
                                cnorte = document.getDouble("norte");
                                ceste= document.getDouble("este");
                                // On this path snip is passed, so a survey point can replace the
                                // "norte este" snippet. File points pass null.
                                agregarpunto(snip);
                            }
                            mostrarconjunto();
                        } else {
                            Log.d("FadeMove", "Error getting documents: ", task.getException());
                        }
                    }
                });
    }

    /**
     * Adds the point held in latit, longit, cnorte, ceste and descrip: a line of the points file
     * and a red marker titled with the description, whose snippet is "norte este" (a non-empty
     * "snip" replaces it, as in VerMediciones). Its plane coordinates go to valx (east) and valy
     * (north) for the figures.
     */
    private void agregarpunto(String snip) {
        // insertardatos runs first and increments numarkers, so each file line's number matches
        // the point's position in the lists.
        insertardatos();
        latLngList.add(new LatLng(latit,longit));
        valx.add(ceste);
        valy.add(cnorte);
        LatLng latlng= new LatLng(latit,longit);
        marketotal = mMap.addMarker(new MarkerOptions()
                .position(latlng)
                .title(descrip)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        // Concatenating the doubles uses Double's text: north 1558049.53 and east 5000000.0 give
        // "1558049.53 5000000.0". onMarkerClick splits this at the space.
        marketotal.setSnippet(cnorte +" "+ceste);
        if (snip != null && snip.length() >=1){
            marketotal.setSnippet(snip);
        }
        // New markers follow the checkbox's current state, the same state its handler applies to
        // existing markers.
        marketotal.setVisible(checkBox.isChecked());
        allmarkers.add(marketotal);
    }

    /** Fits the camera to the markers just loaded and shows the marker box with their count. */
    private void mostrarconjunto() {
        // Returning on an empty set keeps the default title and the hidden box that limpiar left.
        if (allmarkers.isEmpty()) {
            return;
        }
        setTitle(nombremed);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker m:allmarkers) {
            builder.include(m.getPosition());
        }
        // With one marker the bounds collapse to a single point. The padding of 200 is in pixels
        // around the box.
        LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200);
        mMap.animateCamera(cu);
        // The count is the size of allmarkers, which after a full load equals numarkers.
        contador.setText(String.valueOf(allmarkers.size()));
        tblmarcador.setVisibility(View.VISIBLE);
    }

    /** Takes the points, the figure and their boxes off the screen and deletes the points file. */
    private void limpiar() {
        for (Marker m: allmarkers) {
            // Each marker has to be removed from the map. Clearing the list alone would leave them
            // drawn.
            m.remove();
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        allmarkers.clear();
        latLngList.clear();
        valx.clear();
        valy.clear();
        numarkers = 0;
        tblmarcador.setVisibility(View.GONE);
        ven1.setVisibility(View.GONE);
        ven2.setVisibility(View.GONE);
        setTitle("Visualizador de puntos");
        try {
            // filef is null before the first load, so this call throws and the catch absorbs it.
            // After a load it deletes that set's file.
            filef.delete();
        } catch (Exception e) {

        }
    }

    /**
     * Creates (or empties) "<nombremed> (PNEZD).txt" in Downloads/ColSatFiles/Shared, which
     * insertardatos then appends to, as VerMediciones does.
     */
    private void crearchivo() {
        try {
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
            // nombremed is used as it stands: "Lote" gives "Lote (PNEZD).txt".
            filef = new File(txtPath, nombremed+" (PNEZD).txt" );
            File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared");
            boolean isCreada = docs.exists();
            if (!isCreada){
                // If the folder can be neither found nor made, no file is created. insertardatos
                // then skips writing because filef does not exist, and the share item shows its
                // toast.
                isCreada =  docs.mkdirs();
            }if (isCreada){
                File archivo = new File(filef.getAbsolutePath());
                // Opening without append truncates an existing file of the same name, so a reload
                // of the same set starts from an empty file.
                FileOutputStream fos = new FileOutputStream(archivo);
                fos.close();
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Appends "n,norte,este,0,desc" for the current point, n counting the points in their order
     * (VerMediciones.insertardatos).
     */
    private void insertardatos() {
        numarkers=numarkers+1;
        // "#.##" prints the counter without a trailing ".0", so 3.0 becomes "3".
        DecimalFormat formateador = new DecimalFormat("#.##");
        // North and east use Double's own text, and the elevation is always 0. Point 3 at north
        // 1000.5, east 2000.25 with "Poste" gives "3,1000.5,2000.25,0,Poste".
        String mostrar=formateador.format(numarkers)+","+cnorte+","+ceste+","+"0"+","+descrip;
        if (filef != null && filef.exists())
        {
            try
            {
                // The file is reopened in append mode for each point, so lines follow the call
                // order. A failed write drops that line without a message.
                FileWriter fichero = new FileWriter(filef, true);
                fichero.write(mostrar+"\n");
                fichero.close();
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Asks with dialogo_unirpun before joining the points shown: a polygon needs 3 of them, a
     * polyline 2. For a polygon the box "Rellenar" carries the fill preference "dsvs".
     */
    private void unirpuntos(final boolean poligono) {
        // For example, two points are enough for a polyline but not for a polygon.
        if (poligono && latLngList.size() < 3) {
            Toast.makeText(getApplicationContext(), "Para trazar un polígono debe haber al menos 3 puntos", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!poligono && latLngList.size() < 2) {
            Toast.makeText(getApplicationContext(), "Para trazar una polilínea debe haber al menos 2 puntos", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder alb = new AlertDialog.Builder(Visualizador.this);
        View vistaunir = getLayoutInflater().inflate(R.layout.dialogo_unirpun, null);
        alb.setView(vistaunir);
        alb.setCancelable(false);
        final AlertDialog dialogou = alb.create();
        dialogou.show();
        TextView txtit = vistaunir.findViewById(R.id.txtit);
        TextView textel = vistaunir.findViewById(R.id.textel);
        final CheckBox cbds = vistaunir.findViewById(R.id.cbds);
        Button aceptar = vistaunir.findViewById(R.id.aceptar);
        Button cancelar = vistaunir.findViewById(R.id.cancelar);
        if (poligono) {
            txtit.setText("Trazar polígono");
            textel.setText("¿Desea unir los " + latLngList.size() + " puntos en su orden y cerrar el polígono?");
            // The box starts from the stored choice: valdec 0 ticks it.
            cbds.setChecked(valdec == 0);
        } else {
            txtit.setText("Trazar polilínea");
            textel.setText("¿Desea unir los " + latLngList.size() + " puntos en su orden?");
            cbds.setVisibility(View.GONE);
        }
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poligono) {
                    // The choice is saved and valdec is updated before createpolygon runs, because
                    // createpolygon reads valdec to pick the fill.
                    SharedPreferences.Editor editor = settings.edit();
                    if (cbds.isChecked()) {
                        editor.putString("dsvs", "si");
                        valdec = 0;
                    } else {
                        editor.putString("dsvs", "no");
                        valdec = 1;
                    }
                    editor.commit();
                    createpolygon();
                } else {
                    createpolyline();
                }
                dialogou.dismiss();
            }
        });
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogou.dismiss();
            }
        });
    }

    /**
     * The polygon through the points, with the figures of TrazoPoligono2.createpolygon: the area
     * on the map is the shoelace area of the plane coordinates (valx, valy) and the area on the
     * ground SphericalUtil's; the perimeter on the map is the sum of the plane sides, the one on
     * the ground the geodesic length of the polygon's (closed) outline.
     */
    public void createpolygon(){
        try {
            // Under the en-US default set in onCreate, "###,###.##" groups with "," and keeps at
            // most two decimals: 12345.678 shows as "12,345.68".
            DecimalFormat df = new DecimalFormat("###,###.##");
            // The old polygon needs no null here, because the new polygon replaces the field just
            // below.
            if (polygon != null) {
                polygon.remove();
            }
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(latLngList)
                    .clickable(true);
            polygon = mMap.addPolygon(polygonOptions);
            polygon.setStrokeWidth(11);
            if (valdec == 0){
                polygon.setStrokeColor(Color.YELLOW);
                polygon.setFillColor(Color.BLUE);
            }else {
                polygon.setStrokeColor(Color.YELLOW);
                polygon.setFillColor(Color.TRANSPARENT);
            }
            int ncount = latLngList.size();
            per = SphericalUtil.computeLength(polygon.getPoints());

            area = SphericalUtil.computeArea(latLngList);
            // new BigDecimal(double) takes the exact binary value, and HALF_UP then keeps 2
            // decimals. The rounded area is what the box and the dialog show.
            area = new BigDecimal(area).setScale(2, RoundingMode.HALF_UP).doubleValue();
            // varaf is the ground area divided by 0.836 squared, the figure shown with "v2" in the
            // dialog.
            varaf = area / Math.pow(0.836, 2);
            varaf = new BigDecimal(varaf).setScale(2, RoundingMode.HALF_UP).doubleValue();
            farman = (area / 6988.96);
            // Example: an area of 50 m2 gives 50 / 6988.96 = 0.00715…, kept to 3 decimals as
            // 0.007. Areas of 100 m2 and more keep 2 decimals.
            if (area >= 100.0) {
                farman = new BigDecimal(farman).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }else {
                farman = new BigDecimal(farman).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // Shoelace sum over the plane vertices; the first term joins the last vertex to the
            // first and closes the ring.
            int ncount2 = ncount - 1;
            // Example: the square (0,0), (10,0), (10,10), (0,10) gives the terms 0, 0, -200 and 0.
            // So acumula is -200, and arecfin is 100 after abs and halving. The abs makes the
            // result the same whichever way round the vertices go.
            double acumula = 0.0;
            for(int i=0; i<ncount; i++){
                acumula = acumula + (valx.get(ncount2) + valx.get(i)) * (valy.get(ncount2) - valy.get(i));
                // ncount2 trails i by one, so after the loop it is ncount - 1 again. The perimeter
                // loop below needs exactly that value as its first previous vertex.
                ncount2 = i;
            }
            arecfin = Math.abs(acumula / 2);
            arecfin = new BigDecimal(arecfin).setScale(2, RoundingMode.HALF_UP).doubleValue();
            mvaraf = arecfin / Math.pow(0.836, 2);
            mvaraf = new BigDecimal(mvaraf).setScale(2, RoundingMode.HALF_UP).doubleValue();
            txtam.setText(df.format(arecfin) + " m2");
            txtat.setText(df.format(area) + " m2");
            ftarman = (arecfin / 6988.96);
            if (arecfin >= 100.0) {
                ftarman = new BigDecimal(ftarman).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }else {
                ftarman = new BigDecimal(ftarman).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // The sides between consecutive vertices, the first one again last-to-first.
            int a=0;
            double acumula1 = 0.0;
            while (a < ncount) {
                valorex = valx.get(a) - valx.get(ncount2);
                valorey = valy.get(a) - valy.get(ncount2);
                // For the same square, the four sides of 10 add up to 40.
                double peri1 =  Math.abs(Math.sqrt (Math.pow(valorex,2) + Math.pow(valorey,2))) ;
                acumula1 = acumula1 + peri1;
                ncount2 = a;
                a++;
            }
            fperimetro = acumula1;
            fperimetro = new BigDecimal(fperimetro).setScale(2, RoundingMode.HALF_UP).doubleValue();
            // This text uses String.valueOf instead of df, so 1234.5 shows as "1234.5 m" without
            // grouping.
            txtman.setText(String.valueOf(fperimetro) + " m");
            // Showing ven1 and hiding ven2 leaves only the polygon box visible.
            ven1.setVisibility(View.VISIBLE);
            ven2.setVisibility(View.GONE);
            // The listener is replaced each time a polygon is drawn. It reads the fields when
            // tapped, so the dialog shows the latest figures.
            masinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Visualizador.this);
                    View mview = getLayoutInflater().inflate(R.layout.dialogo_masinfo, null);
                    builder.setView(mview);
                    builder.setCancelable(false);
                    AlertDialog dialogo = builder.create();
                    dialogo.show();
                    TextView am1 = mview.findViewById(R.id.am1), am2 = mview.findViewById(R.id.am2), am3 = mview.findViewById(R.id.am3),
                            at1 = mview.findViewById(R.id.at1), at2 = mview.findViewById(R.id.at2), at3 = mview.findViewById(R.id.at3),
                            pm1 = mview.findViewById(R.id.pm1), pm2 = mview.findViewById(R.id.pm2),
                            pt1 = mview.findViewById(R.id.pt1), pt2 = mview.findViewById(R.id.pt2);
                    ImageView binfo = mview.findViewById(R.id.btninfod);
                    am1.setText(df.format(arecfin) + " m2");
                    am2.setText(df.format(mvaraf) + " v2");
                    am3.setText(df.format(ftarman) + " Mz.");
                    at1.setText(df.format(area) + " m2");
                    at2.setText(df.format(varaf) + " v2");
                    at3.setText(df.format(farman) + " Mz.");
                    // perimetro is also set by createpolyline. Here it is recomputed from per on
                    // every tap.
                    perimetro = new BigDecimal(per).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    // Metres to kilometres: 2 decimals from 10 m up, 3 below.
                    double vper = perimetro / 1000;
                    // Example: 8 m gives 0.008 km, and 1234.56 m gives 1.23 km.
                    if (perimetro >= 10.0) {
                        vper = new BigDecimal(vper).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    }else {
                        vper = new BigDecimal(vper).setScale(3, RoundingMode.HALF_UP).doubleValue();
                    }
                    double mper = fperimetro / 1000;
                    if (fperimetro >= 10.0) {
                        mper = new BigDecimal(mper).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    }else {
                        mper = new BigDecimal(mper).setScale(3, RoundingMode.HALF_UP).doubleValue();
                    }
                    pm1.setText(df.format(fperimetro) + " m");
                    pm2.setText(df.format(mper) + " km");
                    pt1.setText(df.format(perimetro) + " m");
                    pt2.setText(df.format(vper) + " km");
                    // binfo opens a second, text-only dialog that its own okey closes.
                    binfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Visualizador.this);
                            View mview = getLayoutInflater().inflate(R.layout.dialogo_masinfo1, null);
                            builder.setView(mview);
                            builder.setCancelable(false);
                            AlertDialog dialogo = builder.create();
                            dialogo.show();
                            Button aceptar = mview.findViewById(R.id.okey);
                            aceptar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogo.dismiss();
                                }
                            });
                        }
                    });
                    Button aceptar = mview.findViewById(R.id.okey);
                    aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogo.dismiss();
                        }
                    });
                }
            });
        }catch (Exception ex){

        }
    }

    /**
     * The polyline through the points, with the figures of TrazoPolilinea: on the map the plane
     * sides between consecutive points (the closed ring less its closing side), on the ground
     * SphericalUtil's geodesic length.
     */
    public void createpolyline() {
        try {
            DecimalFormat separarmiles = new DecimalFormat("###,###.##");
            // The old polyline needs no null here, because the new polyline replaces the field
            // just below.
            if (polyline != null) {
                polyline.remove();
            }
            if (polygon != null) {
                polygon.remove();
                polygon = null;
            }
            PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngList).clickable(true);
            polyline = mMap.addPolyline(polylineOptions);
            polyline.setColor(Color.YELLOW);
            polyline.setWidth(7);
            // This is the geodesic length along the points in order, with no closing side.
            per = SphericalUtil.computeLength(latLngList);
            int ncount = latLngList.size();
            Integer cntz = ncount - 1;
            double distancia = 0;
            // The loop sums the closed ring as the polygon perimeter does, starting with the side
            // from the last point to the first. That closing side is subtracted just after.
            for (int z = 0; z < ncount; z++) {
                valorex = valx.get(z) - valx.get(cntz);
                valorey = valy.get(z) - valy.get(cntz);
                distancia = distancia + Math.abs(Math.sqrt(Math.pow(valorex, 2) + Math.pow(valorey, 2)));
                cntz = z;
            }
            // Descuenta el tramo de cierre entre el primer y el último punto
            double restdistada0 = Math.abs(Math.sqrt(Math.pow((valx.get(ncount - 1) - valx.get(0)), 2) + Math.pow((valy.get(ncount - 1) - valy.get(0)), 2)));
            // Example: the square (0,0), (10,0), (10,10), (0,10) sums 40, then loses its 10 m
            // closing side, giving 30.
            distancia = distancia - restdistada0;
            perimetro = new BigDecimal(distancia).setScale(2, RoundingMode.HALF_UP).doubleValue();
            double perimetrokm = perimetro / 1000;
            // The same rule as the polygon dialog applies: from 10 m up the kilometres keep 2
            // decimals, below 10 m they keep 3.
            if (perimetro >= 10) {
                perimetrokm = new BigDecimal(perimetrokm).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } else {
                perimetrokm = new BigDecimal(perimetrokm).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }
            sperimetro = new BigDecimal(per).setScale(2, RoundingMode.HALF_UP).doubleValue();
            double sperimetrokm = sperimetro / 1000;
            if (sperimetro >= 10) {
                sperimetrokm = new BigDecimal(sperimetrokm).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } else {
                sperimetrokm = new BigDecimal(sperimetrokm).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }
            // Example: 1234.5 m shows as "1,234.5 m = 1.23 km".
            txtlot.setText(separarmiles.format(perimetro)+" m = "+separarmiles.format(perimetrokm)+" km");
            txtlots.setText(separarmiles.format(sperimetro)+" m = "+separarmiles.format(sperimetrokm)+" km");
            ven1.setVisibility(View.GONE);
            // Showing ven2 and hiding ven1 leaves only the polyline box visible.
            ven2.setVisibility(View.VISIBLE);
            masinfod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alb = new AlertDialog.Builder(Visualizador.this);
                    View vistaalb1= getLayoutInflater().inflate(R.layout.dialogo_masinfo0,null);
                    alb.setView(vistaalb1);
                    alb.setCancelable(false);
                    AlertDialog res= alb.create();
                    res.show();
                    Button bk=vistaalb1.findViewById(R.id.okey);
                    bk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            res.dismiss();
                        }
                    });
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // agregarpunto and both create methods draw on this map, so they depend on this callback
        // having run.
        mMap = googleMap;
        mMap.setMaxZoomPreference(50.0f);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapView = mapFragment.getView();
        // The compass view is found by its tag "GoogleMapCompass" and moved to the top end. The
        // margins are in pixels.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapView.findViewWithTag("GoogleMapCompass").getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        rlp.rightMargin =6;
        rlp.topMargin=360;

        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder dialogo1= new AlertDialog.Builder((Visualizador.this));
                View vistaalb1 = getLayoutInflater().inflate(R.layout.dialogo_capas,null);
                dialogo1.setView(vistaalb1);
                dialogo1.setCancelable(false);
                final AlertDialog res = dialogo1.create();
                res.show();
                final ImageButton ti1,ti2,ti3;
                ti1=vistaalb1.findViewById(R.id.idtm1);
                ti2=vistaalb1.findViewById(R.id.idtm2);
                ti3=vistaalb1.findViewById(R.id.idtm3);
                final TextView tvs=vistaalb1.findViewById(R.id.txsat),tvn=vistaalb1.findViewById(R.id.txst),tvr=vistaalb1.findViewById(R.id.txrel);
                ImageButton btnclose=vistaalb1.findViewById(R.id.btnclose);
                // tv holds the choice made inside the dialog until Guardar applies it, while
                // parmap holds the type already applied.
                final TextView tv=vistaalb1.findViewById(R.id.tvin);
                // parmap holds the map type: "1" hybrid, "2" normal, "3" terrain.
                String parm=parmap.getText().toString();
                if(parm.equals("1")){
                    ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvs.setTextColor(Color.parseColor("#2275F1"));
                }
                if(parm.equals("2")){
                    ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvn.setTextColor(Color.parseColor("#2275F1"));
                }
                if(parm.equals("3")){
                    ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvr.setTextColor(Color.parseColor("#2275F1"));
                }
                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        res.dismiss();
                    }
                });
                ti1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#2275F1"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#000000"));
                        tv.setText("1");
                    }
                });
                ti2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#000000"));
                        tvn.setTextColor(Color.parseColor("#2275F1"));
                        tvr.setTextColor(Color.parseColor("#000000"));
                        tv.setText("2");
                    }
                });
                ti3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        tvs.setTextColor(Color.parseColor("#000000"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#2275F1"));
                        tv.setText("3");
                    }
                });
                final Button apb=vistaalb1.findViewById(R.id.guardar);
                apb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "1", "2" and "3" change the map. "0" just closes the dialog, and
                        // any other text leaves it open.
                        String vp=tv.getText().toString();
                        if (vp.equals("0")){
                            res.dismiss();
                        }
                        if (vp.equals("1")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            // Storing the code in parmap lets the next opening highlight the
                            // applied type.
                            parmap.setText("1");
                            res.dismiss();
                        }if (vp.equals("2")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");
                            res.dismiss();
                        }if (vp.equals("3")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");
                            res.dismiss();
                        }
                    }
                });
            }
        });

        // "Guardar": the points file of the points shown, shared as VerMediciones shares its own.
        final PopupMenu dropDownMenu = new PopupMenu(getApplicationContext(), imguardar);
        final Menu menuOpts = dropDownMenu.getMenu();
        dropDownMenu.getMenuInflater().inflate(R.menu.compartiruta, menuOpts);
        dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Only the companube item acts. Any other item returns true with no effect.
                if(id==R.id.companube){
                    try {
                        // If no set has been loaded, or the folder could not be made, filef is
                        // missing and the toast shows instead.
                        if (filef != null && filef.exists()) {
                            // The file is shared through FileProvider with the authority
                            // "<package>.provider". The read grant lets the receiving app open the
                            // content Uri.
                            Uri contentUri = FileProvider.getUriForFile(Visualizador.this, getPackageName()+".provider", filef);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            startActivity(Intent.createChooser(shareIntent, "Share the file ..."));
                        }else {
                            Toast.makeText(Visualizador.this, "No se pudo crear el archivo de puntos", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                }
                return true;
            }
        });
        imguardar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dropDownMenu.show();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the box shows or hides every current marker. Markers added later follow
                // the box through agregarpunto.
                for (Marker m: allmarkers) {
                    m.setVisible(checkBox.isChecked());
                }
            }
        });

        // The map starts as hybrid, the type that parmap code "1" stands for.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame and asks getInfoContents for what
                // goes inside it.
                return null;
            }
            @Override
            public View getInfoContents(Marker marker) {
                LinearLayout info = new LinearLayout(getApplicationContext());
                info.setOrientation(LinearLayout.VERTICAL);
                TextView circuloname = new TextView(getApplicationContext());
                circuloname.setTextColor(Color.BLACK);
                circuloname.setGravity(Gravity.CENTER);
                circuloname.setTextSize(16);
                circuloname.setTypeface(null, Typeface.BOLD);
                circuloname.setText(marker.getTitle());
                snippet = new TextView(getApplicationContext());
                snippet.setTextColor(Color.BLUE);
                snippet.setTextSize(16);
                snippet.setText(marker.getSnippet());
                info.addView(circuloname);
                info.addView(snippet);
                // The snippet view is built and then hidden, so the window shows only the title.
                // The coordinates appear in the toast from onMarkerClick instead.
                snippet.setVisibility(View.GONE);
                return info;
            }
        });
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener(){
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The snippet is "norte este" (or a survey point's "snip" in that form).
                String[] detec= marker.getSnippet().split(" ");
                Toast toast = new Toast(getApplicationContext());
                View objView= getLayoutInflater().inflate(R.layout.toastmarkera, (ViewGroup)findViewById(R.id.lytLayout));
                toast.setView(objView);
                TextView telem1=objView.findViewById(R.id.idesct);
                TextView telem2=objView.findViewById(R.id.idlatt);
                TextView telem3=objView.findViewById(R.id.idlont);
                telem1.setText(marker.getTitle());
                telem2.setText(detec[0]);
                // A snippet without a space yields one part, so the east line is left empty.
                telem3.setText(detec.length > 1 ? detec[1] : "");
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                // Returning false lets the map also run its default marker handling, which centres
                // the camera on the marker and opens its info window.
                return false;
            }
        });
    }

    /** Back and the toolbar's close icon delete the points file before finishing. */
    @Override
    public void onBackPressed() {
        // Back and the toolbar icon share one path, so both delete the points file.
        atras();
    }
    private void atras(){
        try {
            // filef is null before any load, so this throws and the catch absorbs it. finish still
            // runs.
            filef.delete();
        }catch (Exception e){

        }
        finish();
    }

}
