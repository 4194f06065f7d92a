/*
 * Shows a Firestore-backed list of points in a RecyclerView, each row giving the point's
 * description, number and north/east coordinates on alternating backgrounds. Each row's edit
 * button checks for a network connection, then opens a dialog that edits the main description and
 * a secondary text, with live character counters. Accepting writes the fields "desc" and "snip" to
 * the point's document, nested under the user's email read from shared preferences. A single
 * progress dialog field is shared by every row; a delayed runnable shows it, and the write's
 * success or failure listeners close it.
 */
package com.vellarel.colsat.Adaptadores;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Entidades.Puntos;
import com.vellarel.colsat.R;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * FirestoreRecyclerAdapter keeps the rows in step with the query given in the options and hands
 * each row its Puntos object and snapshot position to onBindViewHolder.
 */
public class AdapterPuntos extends FirestoreRecyclerAdapter<Puntos, AdapterPuntos.ViewHolder> {
    ArrayAdapter<String> nombresadapter;

    FirebaseFirestore mFirestore;

    /**
     * usuario holds the stored email and becomes the document id under "Usuarios" in the update
     * path; presu, presd and prest are read from the keys "subu", "subd" and "subt" on every bind
     * and again on every edit click.
     */
    String usuario,prest,presu,presd;
    String stnumso;

    String fprox;


    String valprelev;

    double lmapa;
    double ltierra;

    double mvaraf;
    double varaf;

    double dmperikm;
    double mperikm;
    double dperikm;
    double perikm;

    double atierra;
    double amapa;

    double dltierra;
    double dlmapa;


    Double numsocios;
    Double denumsoc;
    /**
     * One instance per adapter, not per row: the delayed runnable opens a new one only when none
     * is showing, and the success and failure listeners dismiss whichever instance the field holds
     * at that moment.
     */
    ProgressDialog progressd;

    private String stotaldev;
    private String stoar;
    private String stahorrot;
    private String stefectivo;
    private SharedPreferences settings;
    /**
     * The activity is needed later for preferences, string resources, the layout inflater, system
     * services, drawables and toasts.
     */
    public AdapterPuntos(@NonNull FirestoreRecyclerOptions<Puntos> options, Activity activity) {
        super(options);
        this.activity = activity;
    }
    private Object AdapterCuotasInac;
    private String idcliente;
    Activity activity;
    Spinner sppr;
    ProgressDialog dprogressd;
    double ftarman;
    double tarman;
    double farman;




    RecyclerView recyclervieclientes;
    @Override
    protected void onBindViewHolder(@NonNull final AdapterPuntos.ViewHolder holder, int position, @NonNull Puntos datospuntos) {
        // Preferences file named by the app_name string, opened with mode 0 (private).
        settings = activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.app_name), 0);
        usuario = settings.getString("email", "");
        presu = settings.getString("subu","");
        presd = settings.getString("subd","");
        prest = settings.getString("subt","");

        // Changes the process-wide default locale, so getInstance() below yields en_US symbols
        // whose decimal separator is '.', and the "#.###" pattern is chosen: no grouping, up to
        // three decimals, trailing zeros dropped. For example, norte 1234567.89012 shows as
        // "1234567.89" and numpu 12 as "12".
        Locale.setDefault(new Locale("en", "US"));
        DecimalFormat formateador = null;
        DecimalFormatSymbols decimalSymbols = DecimalFormatSymbols.getInstance();
        char charSeparator = decimalSymbols.getDecimalSeparator();
        String sep = Character.toString(charSeparator);
        if (sep.equals("."))formateador = new DecimalFormat("#.###");
        else formateador = new DecimalFormat("#,###");

        final DecimalFormat finalFormateador = formateador;
        // Counts rows from 1, so positions 0, 2, 4… (odd row numbers) get the "impar" drawable and
        // positions 1, 3, 5… get the "par" one.
        if (Integer.valueOf(position+1) %2!= 0){
            holder.linearlayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.efectoclick_recyclerviewimpar));
        }else{
            holder.linearlayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.efectoclick_recyclerviewpar));
        }

        // The document id comes from the snapshot at the bound position and is captured
        // for the update in the edit dialog.
        mFirestore = FirebaseFirestore.getInstance();

        //RECIBE INFO DEL PUNTO
        final String iddocumento = getSnapshots().getSnapshot(position).getId();
        // Final locals so the anonymous listeners below can capture this row's values; tipomed and
        // docprin pick the collection and parent document in the update path.
        final String tipomed; final String docprin; final String descpunt; final String snipun; final Integer numpu; final double norte; final double este;




        tipomed = datospuntos.getTipomed();
        docprin = datospuntos.getNmdc();
        descpunt = datospuntos.getDesc();
        snipun = datospuntos.getSnip();
        numpu = datospuntos.getNumpu();
        norte = datospuntos.getNorte();
        este = datospuntos.getEste();



        try {
            holder.tnombre.setText(descpunt);
            holder.tpunto.setText("Punto: "+ finalFormateador.format(numpu));
            holder.tnorte.setText("Norte: "+finalFormateador.format(norte));
            holder.teste.setText("Este: "+finalFormateador.format(este));

            // Listener set on each bind, replacing any set when the holder showed another row, so
            // the dialog always edits the row currently bound.
            holder.editar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try{

                        //Recarga los nombres guardados

                        presu = settings.getString("subu","");
                        // Re-read at click time so values saved after this row was bound are seen.
                        presd = settings.getString("subd","");
                        prest = settings.getString("subt","");

                        //VALIDACION SI HAY INTERNET
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getActiveNetworkInfo returns null when there is no default network, so
                        // both the null check and isConnected are needed before opening the
                        // dialog.
                        NetworkInfo networkI = connectivityManager.getActiveNetworkInfo();

                        if(networkI!=null && networkI.isConnected()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                            View mView = activity.getLayoutInflater().inflate(R.layout.dialogo_edesc, null);
                            builder.setView(mView);
                            // Not cancelable: only the cancel button or a successful save closes
                            // it, so after a failed write it stays open for another try.
                            builder.setCancelable(false);
                            final AlertDialog dialogo = builder.create();
                            dialogo.show();
                            // The window is taken after show(); its gravity moves the dialog to
                            // the top of the screen.
                            dialogo.getWindow().setGravity(Gravity.TOP);


                            final EditText desc1 = (EditText) mView.findViewById(R.id.idescu);
                            final EditText desc2= (EditText) mView.findViewById(R.id.idesad);
                            final TextView tv1 =(TextView) mView.findViewById(R.id.idclet);
                            final TextView tv2 =(TextView) mView.findViewById(R.id.idclet2);
                            Button aceptar = (Button) mView.findViewById(R.id.aceptar);
                            Button cancelar = (Button) mView.findViewById(R.id.cancelar);
                            desc1.setText(descpunt);
                            // A null secondary text starts as an empty field, giving a counter of
                            // 0/40.
                            desc2.setText(snipun !=null? snipun  : "");
                            int length;
                            // The initial counter counts the trimmed text, while the watchers
                            // below count raw length including spaces; "  ab " first shows "2/10",
                            // and after any edit counts every character.
                            length = desc1.getText().toString().trim().length();
                            tv1.setText(finalFormateador.format(length) +"/10");

                            TextWatcher textWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Only displays the count; nothing here stops input beyond 10.
                                    tv1.setText(s.length()+"/10");
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            };
                            int length2;
                            length2= desc2.getText().toString().trim().length();
                            tv2.setText(finalFormateador.format(length2) +"/40");

                            TextWatcher textWatcher2 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    tv2.setText(s.length()+"/40");
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            };

                            // Watchers are attached after the initial setText calls, so those
                            // calls do not fire them; that is why the counters are set by hand
                            // above.
                            desc1.addTextChangedListener(textWatcher);
                            desc2.addTextChangedListener(textWatcher2);


                            aceptar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // Hides the soft keyboard tied to the first field's window
                                        // before the input is read.
                                        imm.hideSoftInputFromWindow(desc1.getWindowToken(), 0);
                                        imm.hideSoftInputFromWindow(desc1.getWindowToken(), 0);
                                        String descripc=  desc1.getText().toString().trim();




                                        // An empty trimmed description is refused with a toast and
                                        // the dialog stays open; the secondary text may be empty.
                                        if (!descripc.isEmpty()) {
                                            // The handler is created on the UI thread inside the
                                            // click, so the runnable runs there after 500 ms. It
                                            // shows the progress dialog only if the edit dialog is
                                            // still open; a save that succeeds within 500 ms has
                                            // already dismissed the edit dialog, so no progress
                                            // appears.
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    if (dialogo.isShowing() && (progressd == null || !progressd.isShowing())){
                                                        progressd = new ProgressDialog(v.getContext());
                                                        progressd.setTitle("Procesando...");
                                                        progressd.setMessage("Espere mientras se estabiliza su conexi\u00F3n a internet.");// Setting Message
                                                        progressd.getWindow();
                                                        progressd.setCancelable(false);
                                                        progressd.show(); // Display Progress Dialog
                                                    }

                                                }
                                            }, 500);


                                            // update() changes only these two fields and leaves
                                            // the rest of the document as it is; Firestore fails
                                            // an update on a document that does not exist, which
                                            // reaches the failure listener.
                                            Map<String, Object> predios = new HashMap<>();

                                            predios.put("desc",descripc);

                                            String snip = desc2.getText().toString().trim();

                                            predios.put("snip",snip);

                                            // Path:
                                            // Usuarios/{email}/{tipomed}/{docprin}/Puntos/{document
                                            // id of this row}.
                                            mFirestore.collection("Usuarios").document(usuario).collection(tipomed).document(docprin).collection("Puntos").document(iddocumento).
                                                    update(predios).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // progressd is still null if the runnable has not
                                                    // run yet, and it may also hold an instance left
                                                    // from an earlier save.
                                                    if (progressd !=null)
                                                    progressd.dismiss();
                                                    dialogo.dismiss();
                                                    Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();

                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    // Drops the pending runnable so no progress dialog
                                                    // appears after the failure; only this handler's
                                                    // queue is cleared, and the edit dialog stays open
                                                    // for a retry.
                                                    handler.removeCallbacksAndMessages(null);
                                                    if (progressd !=null)
                                                    progressd.dismiss();
                                                    Toast.makeText(activity, "Error al cambiar descripción", Toast.LENGTH_SHORT).show();

                                                }
                                            });

                                        } else {
                                            Toast.makeText(v.getContext(), "Descripción principal no puede quedar vacía", Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (Exception e){
                                        // Catches only exceptions thrown while this click runs;
                                        // errors from the asynchronous write arrive in the failure
                                        // listener instead.
                                        Toast.makeText(activity.getApplicationContext(), "Error al cambiar descripción. Aségurese de tener una conexión de internet estable", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                            cancelar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes the dialog without writing anything.
                                    dialogo.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(v.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){}
                }
            });
        }catch (ActivityNotFoundException anf){}
    }

    @NonNull
    @Override
    public AdapterPuntos.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout parameters are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datospuntospoligonos, parent, false);
        // Runs before a holder is first bound, so the en_US default is in place before
        // onBindViewHolder picks its number format.
        Locale.setDefault(new Locale("en", "US"));
        return new ViewHolder(view);
    }

    /**
     * Only the layout, three text views and the edit button are looked up here; the remaining view
     * fields stay null, and onBindViewHolder uses only those looked up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tnombre; TextView tpunto; TextView tnorte; TextView teste;
        FloatingActionButton editar;
        FloatingActionButton eliminar;
        LinearLayout linearlayout;
        TextView tamapau; TextView tamapad; TextView tamapat;
        TextView tatierrau; TextView tatierrad; TextView tatierrat;
        TextView tlmapau; TextView tlmapad; TextView tlmapat;
        TextView tltierrau; TextView tltierrad; TextView tltierrat;
        TableRow tb1; TableRow tb2; TableRow tb3; TableRow tb4; TableRow tb5; TableRow tb6;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearlayout = (LinearLayout)itemView.findViewById(R.id.idlin);
            tnombre = itemView.findViewById(R.id.tvnombre);
            tpunto = itemView.findViewById(R.id.numpu);
            tnorte = itemView.findViewById(R.id.idnorte);
            teste = itemView.findViewById(R.id.ideste);
            // The edit button gets its click listener in onBindViewHolder, not here.
            editar = itemView.findViewById(R.id.fabedit);

        }
    }
}
