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

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen for one polyline measurement. Its name is "Polilinea" plus the text of tvtiempo. That
 * name keys both the text file under txtPath and the Firestore document
 * Usuarios/{usuario}/Polilineas/{name}. The points of that document are stored in its Puntos
 * subcollection as M1..Mn. Every reset clears the lists below together.
 */
public class TrazoPolilinea extends AppCompatActivity implements OnMapReadyCallback{
    GoogleMap mMap;
    Marker marker;
    View mapView;
    Polyline polyline=null;
    private SharedPreferences settings;
    String valprerl;
    Integer valdec;
    SupportMapFragment mapFragment;
    FirebaseFirestore mFirestore;
    AlertDialog alerta=null;
    String usuario,nomru;
    TextView contador;
    TableLayout tblmarcador,tbinfo;
    Integer ncount;
    int height;
    TextView tvindi,tvtiempo;
    ImageButton imcompartir,btnguardar,btnlimpiar,delrec;
    File filef;
    String txtPath,nmf;
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    ArrayList<String> lista = new ArrayList<>();
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();


    /**
     * Handles the options menu. The three handled items return true; any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case R.id.menunuevaruta:
                try{
                    // contador holds the point count as text. A non-numeric value throws here, and
                    // the catch at the end turns the whole item into a no-op.
                    double veri=Double.valueOf(contador.getText().toString());
                    String valotro=tvindi.getText().toString();
                    // When tvindi reads "1", only the map and the in-memory state are reset; no
                    // file or Firestore document is removed. The branches below require tvindi to
                    // be empty, so at most one branch runs.
                    if (valotro.equals("1")){
                        mMap.clear();
                        if(polyline!=null){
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
                        // Puts the compass back near the top edge once the panels are hidden.
                        brujor();
                    }
                    // With no points only the parent document exists, so deleting it and the local
                    // file is enough. The map is cleared only after Firestore confirms, so on
                    // failure the drawing stays and the toast is shown.
                    if(valotro.equals("")== true && veri==0.0){
                        nomru="Polilinea"+tvtiempo.getText().toString();
                        filef= new File(txtPath,nomru+".txt");
                        filef.delete();
                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mMap.clear();
                                        if(polyline!=null){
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
                            public void onFailure(Exception e) {
                                Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // With one point, M1 is deleted first and the parent document only after that
                    // succeeds. Firestore does not delete a subcollection along with its parent
                    // document, so deleting only the parent would leave the point stored.
                    if(valotro.equals("")== true && veri==1.0){
                        nomru="Polilinea"+tvtiempo.getText().toString();
                        int cuen=ncount;
                        filef= new File(txtPath,nomru+".txt");
                        filef.delete();
                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                .document(nomru).collection("Puntos").document("M"+1).delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The result of this parent delete is not checked.
                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                                        mMap.clear();
                                        if(polyline!=null){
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
                            public void onFailure(Exception e) {
                                Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // With more than one point, the user must confirm before anything is
                    // discarded.
                    if(valotro.equals("")== true && veri>1.0){
                        AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
                        msgbox.setCancelable(false);
                        msgbox.setTitle("Nueva medición");
                        msgbox.setMessage("Aún no ha guardado cambios, ¿desea continuar?");
                        msgbox.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try{
                                    int cuen=ncount;
                                    // Points are numbered from 1, so the loop runs i = 1..ncount.
                                    // With ncount = 3 it deletes M1, M2 and M3. The number removed
                                    // comes from ncount, not from contador.
                                    double cou=cuen+1;
                                    nomru="Polilinea"+tvtiempo.getText().toString();
                                    filef= new File(txtPath,nomru+".txt");
                                    filef.delete();
                                    for(int i=1;i<cou;i++){
                                        // Each point delete has its own listeners. The parent
                                        // delete and the reset below run once for every point
                                        // whose delete succeeds, and one toast is shown for each
                                        // failure.
                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                                .document(nomru).collection("Puntos").document("M"+i).delete()
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                                                        mMap.clear();
                                                        if(polyline!=null){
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
                                            public void onFailure(Exception e) {
                                                Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }catch (Exception w){}
                            }
                        });
                        msgbox.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alerta=msgbox.create();
                        alerta.show();
                    }
                }catch (Exception e){}
                break;
            case R.id.menumisrutas:
                Intent t = new Intent(getApplicationContext(), Mediciones.class);
                t.putExtra("parmed", "1");
                startActivity(t);
                break;

            case R.id.menuprefrl:
                try{
                    // The preference "desirl" holds "si" or "no" in the prefs file named after the
                    // app. When it is missing, the value is "".
                    settings = getSharedPreferences(getString(R.string.app_name),0);
                    valprerl=settings.getString("desirl","");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    final View view = inflater.inflate(R.layout.dialogo_prefpolil, null);
                    builder.setView(view);
                    builder.setCancelable(false);
                    final AlertDialog dialogo = builder.create();
                    dialogo.show();
                    dialogo.getWindow().setGravity(Gravity.TOP);
                    ArrayList<String> lista=new ArrayList<>();
                    lista.add("Sí");
                    lista.add("No");
                    ArrayAdapter<String> comboAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinnerdeformato,lista);
                    Spinner comboBox = view.findViewById(R.id.idnr);
                    final Button button = view.findViewById(R.id.aceptar);
                    final Button cancel = view.findViewById(R.id.cancelar);
                    // Maps the stored value to a spinner position: "si" gives 0 ("Sí") and "no"
                    // gives 1 ("No"). Any other value, including empty, leaves this null, and the
                    // spinner then starts at 0.
                    Integer valoresfor=null;
                    if(valprerl.equals("si")){
                        valoresfor=0;
                    }
                    if(valprerl.equals("no")){
                        valoresfor=1;
                    }
                    //SPINNER DE VERIFICACION
                    comboBox.setAdapter(comboAdapter);

                    //PONER VALOR POR DEFECTO DE LA PREFERENCIA

                    if(valoresfor==null){
                        comboBox.setSelection(0);
                    }else{
                        comboBox.setSelection(valoresfor);
                    }

                    //GUARDAR LA PREFERENCIA ELEGIDA
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position 0 stores "si" and sets valdec to 0. Any other position
                            // stores "no" and sets valdec to 1, so valdec mirrors the saved
                            // choice.
                            Integer desopc = comboBox.getSelectedItemPosition();
                            SharedPreferences.Editor editor = settings.edit();
                            if(desopc==0){
                                editor.putString("desirl", "si");
                                valdec=0;
                            }else{
                                editor.putString("desirl", "no");
                                valdec=1;
                            }
                            // commit() writes synchronously, so the value is stored before the
                            // dialog closes.
                            editor.commit();
                            dialogo.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogo.dismiss();
                        }
                    });
                }catch (Exception e){}
                break;

            default:                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Moves the map compass down by a quarter of the screen height, 1 px from the left. On a 2000
     * px tall screen topMargin becomes 500. It also caches the screen height in the height field.
     * The compass is found by its view tag; if it is missing, the exception is swallowed and the
     * layout stays as it was.
     */
    private void brujomod(){
        try{
            // Sets mapFragment and mapView. brujor reads mapView, so this method must run first.
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapView = mapFragment.getView();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            int width = metrics.widthPixels;
            final View compas = mapView.findViewWithTag("GoogleMapCompass");
            final RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) compas.getLayoutParams();
            rlParams.topMargin = (height/4);
            rlParams.leftMargin=(1);
            compas.setLayoutParams(rlParams);
        }catch (Exception e){}
    }

    /**
     * Returns the compass to 5 px from the top and 1 px from the left. Its local height shadows
     * the field and is not stored.
     */
    private void brujor(){
        try{
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            final View compas = mapView.findViewWithTag("GoogleMapCompass");
            final RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) compas.getLayoutParams();
            rlParams.topMargin = (5);
            rlParams.leftMargin=(1);
            compas.setLayoutParams(rlParams);
        }catch (Exception e){}
    }

    @Override
    public void onBackPressed() {
        atras();
    }

    /**
     * Same branches as the new-measurement item, but each ends in finish(). For zero and one
     * point, the deletes are started and the activity closes without waiting for their result.
     */
    private void atras(){
        try{
            double veri=Double.valueOf(contador.getText().toString());
            String valotro=tvindi.getText().toString();
            if (valotro.equals("1")){
                finish();
            }
            if(valotro.equals("")== true && veri==0.0){
                nomru="Polilinea"+tvtiempo.getText().toString();
                filef= new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                finish();
            }

            if(valotro.equals("")== true && veri==1.0){
                nomru="Polilinea"+tvtiempo.getText().toString();
                filef= new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                        .document(nomru).collection("Puntos").document("M"+1).delete();
                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                finish();
            }

            // finish() below is called right after the point deletes are issued, not when they
            // complete. The parent document is deleted from each point's success callback.
            if(valotro.equals("")== true && veri>1.0){
                AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
                msgbox.setCancelable(false);
                msgbox.setTitle("Salir");
                msgbox.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
                msgbox.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            int cuen=ncount;
                            double cou=cuen+1;
                            nomru="Polilinea"+tvtiempo.getText().toString();
                            filef= new File(txtPath,nomru+".txt");
                            filef.delete();
                            for(int i=1;i<cou;i++){
                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                        .document(nomru).collection("Puntos").document("M"+i).delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });
                            }
                            finish();
                        }catch (Exception w){}
                    }
                });
                msgbox.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alerta=msgbox.create();
                alerta.show();
            }
        }catch (ActivityNotFoundException w){
            finish();
        }
    }

    /**
     * Appends every entry of lista to filef, one per line with no trailing newline (["a","b"]
     * gives "a\nb"). It then renames the file to nmf + " (PNEZD).txt" in txtPath. If filef does
     * not exist yet, it is only created empty and nothing is written.
     */
    public void escribirdatos() {
        try {
            if(filef.exists()) { //Chequea si existe el archivo
                // Opening with true appends, so content already in the file is kept.
                FileWriter writer = new FileWriter(filef, true);
                int tam=lista.size();
                for (int i=0; i<tam; i++){
                    writer.write(lista.get(i).toString());
                    if (i<(tam-1)){
                        writer.write("\n");
                    }
                }
                writer.flush();
                writer.close();
                File f= new File(txtPath,nmf+" (PNEZD).txt");
                // The boolean result of renameTo is ignored, and filef still refers to the old
                // path afterwards.
                filef.renameTo(f);
            }else{
                try {
                    filef.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception v){}
    }
}
