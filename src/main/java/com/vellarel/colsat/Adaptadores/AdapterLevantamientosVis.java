/*
 * Shows Firestore survey records as rows inside an AlertDialog's list and turns a tap on a row
 * into a choice of that record. FirestoreRecyclerAdapter binds each snapshot through
 * onBindViewHolder, which shows a card only when the record's guard flag is "si". The card shows
 * the name, date, a formatted point count and a label for the reference-system code. A tap while
 * online saves the snapshot's document id under "nlev" in the app's shared preferences, presses
 * the dialog's aceptar button in code and then closes the dialog. The dialog passed to the
 * constructor is the state shared by every row: it supplies the context, the inflater and the
 * views found by id.
 */
package com.vellarel.colsat.Adaptadores;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Entidades.Lvts;
import com.vellarel.colsat.R;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AdapterLevantamientosVis extends FirestoreRecyclerAdapter<Lvts, AdapterLevantamientosVis.ViewHolder>{
    Spinner sppr;
    FirebaseFirestore mFirestore;
    SharedPreferences settings=null;
    RecyclerView recyclervieclientes;
    ArrayAdapter<String> nombresadapter;
    AlertDialog activity;
    private String idcliente;
    private String stahorrot;
    private String stefectivo;
    private String stoar;
    private String stotaldev;
    private Object AdapterCuotasInac;
    double amapa;
    double atierra;
    Double denumsoc;
    double dlmapa;
    double dltierra;
    double dmperikm;
    double dperikm;
    double farman;
    String fprox;
    double ftarman;
    double lmapa;
    double ltierra;
    double mperikm;
    double mvaraf;
    Double numsocios;
    double perikm;
    String stnumso;
    double tarman;
    double varaf;



    /**
     * The dialog must already hold a view with id aceptar. Otherwise the click handler's
     * findViewById returns null, the exception is swallowed and the tap does nothing.
     */
    public AdapterLevantamientosVis(@NonNull FirestoreRecyclerOptions<Lvts> options, AlertDialog activity) {
        super(options);
        this.activity=activity;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull final Lvts levantamientosvis) {
        String nombre;
        String fecha;
        String sistema;
        String guard;
        Integer np;

        // The separator is read before the default locale is changed, so it reflects the device's
        // locale.
        DecimalFormatSymbols simbolos = DecimalFormatSymbols.getInstance();
        char signoDecimal = simbolos.getDecimalSeparator();
        // This changes the default locale for the whole process on every bind. DecimalFormat built
        // after it uses en-US symbols, so a count of 1234 prints as "1,234".
        Locale.setDefault(new Locale("en", "US"));
        DecimalFormat formateador;
        if (Character.toString(signoDecimal).equals(".")) { // El separador decimal es el punto
            formateador = new DecimalFormat("###,###.##");
        } else { // El separador decimal es la coma
            formateador = new DecimalFormat("###,###.##");
        }


        final Integer conteo=(position+1);
        mFirestore =FirebaseFirestore.getInstance();
        // The document id is taken from the snapshot at this position and captured as final so the
        // click listener below can store it.
        final String iddocumento=getSnapshots().getSnapshot(position).getId();
        nombre=levantamientosvis.getNombre();
        fecha=levantamientosvis.getFecha();
        sistema=levantamientosvis.getSistema();
        guard=levantamientosvis.getGuard();
        np=levantamientosvis.getNumerpunt();
        // A record with no stored point count is shown as 5 points.
        if (np==null){
            np=5;
        }
        try{

            // Any other value, null included, hides the card with GONE so it takes no space. Rows
            // are recycled, so both branches must set visibility.
            if("si".equals(guard)){
                holder.linearlayout.setVisibility(View.VISIBLE);
                holder.tnombre.setText(nombre);
                holder.tfecha.setText("Fecha de levantamiento: "+fecha);
                holder.tnumpu.setText("Número de puntos: "+formateador.format(np));
                // Each reference-system code maps to one fixed label. A code not listed here leaves
                // the label empty.
                holder.tsistema.setText("");
                if("ctm".equals(sistema)){
                    holder.tsistema.setText("Sistema de referencia: Origen nacional CTM12");
                }
                if("uno".equals(sistema)){
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Este-Este");
                }
                if("dos".equals(sistema)){
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Este");
                }
                if("tres".equals(sistema)){
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Central");
                }
                if("cuatro".equals(sistema)){
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Oeste");
                }

                if("cinco".equals(sistema)){
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Oeste-Oeste");
                }



            }else{
                holder.linearlayout.setVisibility(View.GONE);
            }
        }catch(ActivityNotFoundException e){

        }

        // The listener is attached on every bind, but a card hidden with GONE cannot receive taps.
        holder.linearlayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try{

                    ConnectivityManager cm =
                            (ConnectivityManager)activity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                    // getActiveNetworkInfo returns null when no network is active, so the null
                    // check comes before isConnected.
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                    // The preferences file is named by the app_name string. commit writes
                    // synchronously, so the id is saved before the button is pressed below.
                    SharedPreferences.Editor editor=activity.getContext().getSharedPreferences(activity.getContext().getString(R.string.app_name),Context.MODE_PRIVATE).edit();
                    editor.putString("nlev",iddocumento);
                    editor.commit();
                    View mView = activity.getLayoutInflater().inflate(R.layout.dialogo_listlev, null);
                    Button aceptar = activity.findViewById(R.id.aceptar);
                    TableRow tb=(TableRow) activity.findViewById(R.id.tbr);

                    // performClick runs whatever listener the dialog's aceptar button has, as
                    // though the user pressed it. Only after that is the dialog dismissed.
                    aceptar.performClick();
                    activity.dismiss();

                }else {
                    // Without a connection the tap only shows this toast and the dialog stays
                    // open.
                    Toast.makeText(v.getContext(),"Para continuar debe tener una conexión a internet",Toast.LENGTH_SHORT).show();
                }
                }catch(Exception e){

                }
            }
        });

        View mviewrec = activity.getLayoutInflater().inflate(R.layout.dialogo_listlev, null);
        RecyclerView rlev = (RecyclerView) activity.findViewById(R.id.recyclermediciones);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.datoslevantamientosvis,
                parent, false);
        Locale.setDefault(new Locale("en", "US"));
        return new ViewHolder(view);
    }

    /**
     * Holds the views that onBindViewHolder fills for one row, found once per inflated layout
     * rather than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tnombre, tfecha, tsistema, tnumpu;
        LinearLayout linearlayout;
        FloatingActionButton eliminar, vermap;

        TableRow tb1,tb2,tb3,tb4,tb5,tb6;
        TextView tltierrau,tlmapau,tatierrau,tamapau,tltierrat,tlmapat,tatierrat,tamapat,tltierrad,tlmapad,tatierrad,tamapad;

        public ViewHolder(View view){
            super(view);
            // This container is the view whose visibility and click listener are set on each bind.
            linearlayout = view.findViewById(R.id.idlin);
            tnombre=view.findViewById(R.id.tvnombre);
            tfecha=view.findViewById(R.id.idfechac);
            tnumpu=view.findViewById(R.id.idnumpu);
            tsistema=view.findViewById(R.id.idsistema);
            vermap=view.findViewById(R.id.fabmapa);

        }
    }
}
