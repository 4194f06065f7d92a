package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen for tracing a polyline. Each measurement is kept as a text file under txtPath and as
 * the Firestore document Usuarios/{usuario}/Polilineas/{nomru}, whose Puntos subcollection holds
 * the points M1, M2 and so on.
 */
public class TrazoPolilinea2 extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Mirrors the "desirl" choice made in the preferences dialog: 0 for "si", 1 for "no".
     */
    Integer valdec;

    private SharedPreferences settings;

    File filef;
    String txtPath;
    String nmf;
    int height;

    TableLayout tblmarcador;
    TableLayout tbinfo;
    TextView contador;
    ImageButton imcompartir;
    ImageButton btnguardar;
    ImageButton btnlimpiar;
    ImageButton delrec;
    Marker marker;
    ArrayList<Double>valx=new ArrayList<>();
    ArrayList<Double>valy=new ArrayList<>();

    /**
     * The delete loops treat ncount as the highest point index and remove documents M1 to
     * M{ncount}.
     */
    Integer ncount;
    Polyline polyline=null;
    ArrayList<String>lista= new ArrayList<>();
    GoogleMap mMap;

    SupportMapFragment mapFragment;

    TextView tvtiempo;
    TextView tvindi;
    View mapView;
    FirebaseFirestore mFirestore;
    String usuario;
    AlertDialog alerta=null;
    String nomru;
    String valprerl;

    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menumisrutas:
                Intent lol1 = new Intent(getApplicationContext(),Mediciones.class);
                lol1.putExtra("parmed", "1");
                startActivity(lol1);
                break;

            case R.id.menunuevaruta:
                try {


                    // contador must hold numeric text. Otherwise Double.valueOf throws, the catch
                    // at the end of this case swallows it, and the menu item does nothing.
                    double cont = Double.valueOf(contador.getText().toString());
                    // Only "1" and "" are handled. Any other indicator text matches no branch and
                    // the item does nothing.
                    String indicador = tvindi.getText().toString();

                    // With indicator "1" only the map and the in-memory state are reset. The
                    // stored file and documents are left in place.
                    if (indicador.equals("1")) {
                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion

                        if (polyline != null) {//se reinicia todo
                            polyline.remove();
                            latLngList.clear();
                            markerList.clear();
                            marker.remove();
                            valx.clear();
                            valy.clear();
                            lista.clear();
                            primpar();
                        }
                        primpar();
                        tblmarcador.setVisibility(View.INVISIBLE);
                        tbinfo.setVisibility(View.INVISIBLE);
                        imcompartir.setVisibility(View.INVISIBLE);
                        contador.setText("0");
                        valx.clear();
                        valy.clear();
                        lista.clear();
                        delrec.setVisibility(View.GONE);
                        brujor();
                    }

                    // With no points there is only the file and the parent document to remove.
                    if (indicador.equals("")&& cont == 0) { //no se guarda y no hay puntos



                        nomru="Polilinea"+tvtiempo.getText().toString();


                        // The file name and document id are rebuilt from tvtiempo, so it must
                        // still show the text used when the measurement was created.
                        filef=new File(txtPath,nomru+".txt");
                        filef.delete();

                        DocumentReference ref= mFirestore.collection("Usuarios")
                                .document(usuario)
                                .collection("Polilineas")
                                .document(nomru);

                        // The screen is reset only after the delete succeeds. On failure the
                        // measurement stays visible and only the toast appears.
                        ref.delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion

                                        if (polyline != null) {//se limpia
                                            polyline.remove();
                                            latLngList.clear();
                                            markerList.clear();
                                            marker.remove();
                                        }
                                        primpar();
                                        tblmarcador.setVisibility(View.INVISIBLE);
                                        tbinfo.setVisibility(View.INVISIBLE);
                                        imcompartir.setVisibility(View.INVISIBLE);
                                        btnguardar.setVisibility(View.INVISIBLE);
                                        btnlimpiar.setVisibility(View.INVISIBLE);
                                        contador.setText("0");
                                        valx.clear();
                                        valy.clear();
                                        lista.clear();

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // A duration of 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(getApplicationContext(),"Error al crear nueva medición. Verifique su conexión a internet.",0).show();
                            }
                        });


                    }

                    if (indicador.equals("")&& cont == 1) { //no se guarda, pero ya hay una medicion



                        nomru="Polilinea"+tvtiempo.getText().toString();
                        int con=ncount;

                        filef=new File(txtPath,nomru+".txt");
                        filef.delete();



                        DocumentReference ref= mFirestore.collection("Usuarios")
                                .document(usuario)
                                .collection("Polilineas")
                                .document(nomru)
                                .collection("Puntos")
                                .document("M1");

                        // M1 is deleted before its parent because Firestore does not remove
                        // subcollection documents when the parent document is deleted.
                        ref.delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mFirestore.collection("Usuarios")
                                                .document(usuario)
                                                .collection("Polilineas")
                                                .document(nomru)
                                                .delete();
                                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion

                                        if (polyline != null) {//se limpia
                                            polyline.remove();
                                            latLngList.clear();
                                            markerList.clear();
                                            marker.remove();
                                        }
                                        primpar();
                                        tblmarcador.setVisibility(View.INVISIBLE);
                                        tbinfo.setVisibility(View.INVISIBLE);
                                        imcompartir.setVisibility(View.INVISIBLE);
                                        btnguardar.setVisibility(View.INVISIBLE);
                                        btnlimpiar.setVisibility(View.INVISIBLE);
                                        delrec.setVisibility(View.GONE);
                                        contador.setText("0");
                                        valx.clear();
                                        valy.clear();
                                        lista.clear();

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(getApplicationContext(),"Error al crear nueva medición. Verifique su conexión a internet.",0).show();
                            }
                        });


                    }


                    if (indicador.equals("")&& cont > 1) { //No se guarda y son mas de 1 punto

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // The dialog is not cancelable, so the user must pick Sí or Cancelar.
                        builder.setCancelable(false);
                        builder.setTitle("Nueva medición");
                        builder.setMessage("Aún no ha guardado cambios, ¿desea continuar?");
                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try {
                                    int con=ncount;
                                    // Adding one makes the loop reach ncount itself. For example,
                                    // ncount 3 deletes M1, M2 and M3.
                                    double condou = con+1;

                                    nomru="Polilinea"+tvtiempo.getText().toString();

                                    filef=new File(txtPath,nomru+".txt");
                                    filef.delete();

                                    for (int i = 1; i < condou; i++) {

                                        // Each delete is issued without waiting for the others.
                                        // Every successful point deletion also deletes the parent
                                        // and resets the screen, so with three points the reset
                                        // can run three times and each of its steps must tolerate
                                        // repeating.
                                        mFirestore.collection("Usuarios")
                                                .document(usuario)
                                                .collection("Polilineas")
                                                .document(nomru)
                                                .collection("Puntos")
                                                .document("M"+i)
                                                .delete()
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        mFirestore.collection("Usuarios")
                                                                .document(usuario)
                                                                .collection("Polilineas")
                                                                .document(nomru)
                                                                .delete();

                                                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion


                                                        if (polyline != null) {//se limpia
                                                            polyline.remove();
                                                            latLngList.clear();
                                                            markerList.clear();
                                                            marker.remove();
                                                        }

                                                        primpar();

                                                        tblmarcador.setVisibility(View.INVISIBLE);
                                                        tbinfo.setVisibility(View.INVISIBLE);
                                                        imcompartir.setVisibility(View.INVISIBLE);
                                                        btnguardar.setVisibility(View.INVISIBLE);
                                                        btnlimpiar.setVisibility(View.INVISIBLE);
                                                        delrec.setVisibility(View.GONE);

                                                        contador.setText("0");
                                                        valx.clear();
                                                        valy.clear();
                                                        lista.clear();
                                                        brujor();


                                                    }
                                                }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Toast.makeText(getApplicationContext(),"Error al crear nueva medición. Verifique su conexión a internet.",0).show();
                                            }
                                        });



                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alerta = builder.create();
                        alerta.show();
                    }
                } catch (Exception e) { }
                break;

            case R.id.menuprefrl:

                try {
                    settings = getSharedPreferences(getString(R.string.app_name), 0);
                    // The value is stored as "si" or "no" without an accent. It maps to the
                    // spinner labels "Sí" and "No" only by position, 0 and 1.
                    String dec=settings.getString("desirl", "");
                    valprerl=dec;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.dialogo_prefpolil, null);
                    builder.setView(dialogLayout);
                    builder.setCancelable(false);
                    AlertDialog dialogo = builder.create();
                    dialogo.show();
                    // getWindow is taken from the dialog created above, and the gravity is applied
                    // once it is showing.
                    dialogo.getWindow().setGravity(Gravity.TOP);
                    ArrayList<String> lista = new ArrayList<>();
                    lista.add("Sí");
                    lista.add("No");
                    ArrayAdapter<String> listadecs = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnerdeformato, lista);
                    final Spinner seleccion = (Spinner) dialogLayout.findViewById(R.id.idnr);
                    Button aceptar, cancelar;
                    aceptar = (Button) dialogLayout.findViewById(R.id.aceptar);
                    cancelar = (Button) dialogLayout.findViewById(R.id.cancelar);
                    Integer val= null;

                    if(valprerl.equals("si")){val=0;}
                    if(valprerl.equals("no")){val=1;}

                    seleccion.setAdapter(listadecs);

                    // An empty or unrecognised stored value falls back to the first entry, "Sí".
                    if(val==null){
                        seleccion.setSelection(0);
                    }
                    else{
                        seleccion.setSelection(val);
                    }
                    aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer elementoActual = seleccion.getSelectedItemPosition(); //Selecciona item actual
                            SharedPreferences.Editor editor = settings.edit();

                            if(elementoActual==0){
                                editor.putString("desirl", "si");
                                valdec=0;
                            }
                            else{
                                editor.putString("desirl", "no");
                                valdec=1;
                            }
                            // commit writes synchronously, so the choice is stored before the
                            // dialog closes.
                            editor.commit();
                            dialogo.dismiss();
                        }
                    });
                    cancelar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogo.dismiss();
                        }
                    });
                }catch (Exception e){}
                break;



            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Moves the map compass down to a quarter of the screen height. For a 2000 px tall display the
     * top margin becomes 500. This method also sets mapView, which brujor needs.
     */
    private void brujomod(){
        try {

            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapView=mapFragment.getView();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            int width = metrics.widthPixels;

            // The compass is found by the tag the Maps view gives it. If it is absent or its
            // params are not RelativeLayout params, the exception is swallowed and the layout
            // stays unchanged.
            View locationButton = mapView.findViewWithTag("GoogleMapCompass");

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            rlp.topMargin = height/4;
            rlp.leftMargin = 1;


            locationButton.setLayoutParams(rlp);
        }catch (Exception ex){}

    }

    /**
     * Puts the compass back at 5 px from the top. Before brujomod has set mapView, this throws
     * inside the try and has no effect.
     */
    private void brujor(){
        try{
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int width = metrics.widthPixels;

            View locationButton = mapView.findViewWithTag("GoogleMapCompass");
            RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams) locationButton.getLayoutParams();

            rlp.topMargin=5;
            rlp.leftMargin = 1;
            locationButton.setLayoutParams(rlp);
        }catch(Exception ex){}

    }


    @Override
    public void onBackPressed() {
        atras();
    }

    /**
     * Follows the same branches as the new-measurement menu item, but ends the activity instead of
     * resetting the screen.
     */
    private void atras() {

        try {

            // Only ActivityNotFoundException is caught in this method. A non-numeric contador
            // therefore throws out of the back handling.
            double cont = Double.valueOf(contador.getText().toString());
            String indicador = tvindi.getText().toString();
            if (indicador.equals("1")) {//solo indicador es 1

                // finish does not return. The checks below still run, but none of them can match
                // while the indicator is "1".
                finish();
            }

            if (indicador.equals("")&& cont == 0) { //no se guarda, sin ningun click presente


                nomru="Polilinea"+tvtiempo.getText().toString();

                filef=new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios")
                        .document(usuario)
                        .collection("Polilineas")
                        .document(nomru)
                        .delete();


                finish();
            }


            // Same order as the menu item: the single point M1 first, then its parent, so no point
            // document remains under a deleted parent.
            if (indicador.equals("")&& cont == 1) { //no se guarda, se borran el unico punto y la medicion

                nomru="Polilinea"+tvtiempo.getText().toString();

                filef=new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios")
                        .document(usuario)
                        .collection("Polilineas")
                        .document(nomru)
                        .collection("Puntos")
                        .document("M1")
                        .delete();


                mFirestore.collection("Usuarios")
                        .document(usuario)
                        .collection("Polilineas")
                        .document(nomru)
                        .delete();

                finish();
            }



            if (indicador.equals("")&& cont > 1) { //No se guarda y hay mas de 1 punto

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Salir");
                builder.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
                builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            int con=ncount;
                            double condou = con+1;
                            nomru="Polilinea"+tvtiempo.getText().toString();
                            filef=new File(txtPath,nomru+".txt");



                            filef.delete();


                            // Runs i from 1 to ncount, one delete per stored point document.
                            for (int i = 1; i < condou; i++) {//Este for elimina todos los marcadores de la db


                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Polilineas")
                                        .document(nomru)
                                        .collection("Puntos")
                                        .document("M"+i)
                                        .delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // The parent is deleted from inside each point's
                                                // success callback, so it is only removed once at
                                                // least one point deletion has gone through.
                                                mFirestore.collection("Usuarios")
                                                        .document(usuario)
                                                        .collection("Polilineas")
                                                        .document(nomru)
                                                        .delete();




                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                    }
                                });
                            }

                            // finish runs right after the deletes are issued, not after they
                            // complete. The listeners are not bound to the activity, so they can
                            // still fire after it closes.
                            finish();

                        } catch (Exception e) {
                        }
                    }
                });

                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alerta = builder.create();
                alerta.show();
            }


        } catch (ActivityNotFoundException anfe) {
            finish();
        }


    }


    /**
     * If the file exists, the lista entries are appended, joined by "\n" with no trailing newline.
     * For example, ["a","b"] writes "a\nb". The file is then renamed. If the file does not exist,
     * this call only creates it empty and writes nothing.
     */
    public void escribirdatos(){
        try {
            if (filef.exists()) {
                // Opened in append mode, so earlier content of the file is kept ahead of the new
                // lines.
                FileWriter fl=new FileWriter(filef,true);
                int size = lista.size();

                for (int i = 0; i < size; i++){

                    fl.write(lista.get(i).toString());
                    if(i<size-1){
                        fl.write("\n");
                    }


                }

                fl.flush();
                fl.close();
                // The new name adds " (PNEZD)" to nmf in the same folder. For example, nmf "Lote"
                // gives "Lote (PNEZD).txt".
                File archivo= new File(txtPath,nmf+" (PNEZD).txt");
                filef.renameTo(archivo);
            } else {
                try {
                    filef.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception ex){}
    }


}
