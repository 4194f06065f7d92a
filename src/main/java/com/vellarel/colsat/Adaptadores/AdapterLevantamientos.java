/*
 * Binds each stored record from a Firestore query to a list row that shows its name, date, point
 * count and reference-system label, and wires the row's buttons and the row tap. Rows whose
 * "guard" value is not exactly "si" are hidden. The edit button opens a rename dialog that updates
 * the record's "nombre" field. The delete button asks for confirmation, deletes the record and
 * then deletes its point documents numbered 1 to the point count. Both writes need an active
 * network, share the progressd field for a delayed progress dialog, and build their path from the
 * "email" preference read at bind time.
 */
package com.vellarel.colsat.Adaptadores;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Entidades.Lvts;
import com.vellarel.colsat.PresentacionPuntos;
import com.vellarel.colsat.R;
import com.vellarel.colsat.VerMediciones;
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
 * FirestoreRecyclerAdapter keeps its snapshot list in step with the query, so a bound position
 * indexes directly into getSnapshots() and the model passed to onBindViewHolder comes from that
 * same snapshot.
 */
public class AdapterLevantamientos extends FirestoreRecyclerAdapter<Lvts, AdapterLevantamientos.ViewHolder> {
    private Object AdapterCuotasInac;
    /**
     * Reassigned on every bind from the shared default instance, so all listeners created by any
     * row write through the same Firestore client.
     */
    FirebaseFirestore mFirestore;
    /**
     * User key read from the "email" preference on each bind; the rename, delete and point-delete
     * paths all use it as the document id under "Usuarios".
     */
    String usuario;
    /**
     * Preferences handle replaced on each bind; the edit and delete listeners read it again when
     * clicked, so they see the values current at click time.
     */
    private SharedPreferences settings;
    String fprox;
    String presu, presd, prest;
    /**
     * One progress dialog reference shared by every row and both actions. Each delayed runnable
     * checks it before creating a new one, and each success or failure callback dismisses it when
     * it is not null.
     */
    ProgressDialog progressd, dprogressd;
    /**
     * Context for preferences, dialogs, toasts, system services and started screens, so it must be
     * a live Activity for the dialogs to show.
     */
    Activity activity;
    ArrayAdapter<String> nombresadapter;
    private String stefectivo, stoar, stahorrot, stotaldev;
    RecyclerView recyclervieclientes;
    private String idcliente;
    Spinner sppr;
    String valprelev;
    String stnumso;
    Double numsocios, denumsoc;
    double mvaraf, varaf, amapa, lmapa, atierra, ltierra, farman, tarman, ftarman, perikm, mperikm;
    double dlmapa, dltierra, dperikm, dmperikm;

    /**
     * The options carry the query and the Lvts model class; the activity is kept for every UI
     * action the rows trigger.
     */
    public AdapterLevantamientos(FirestoreRecyclerOptions<Lvts> options, Activity activity) {
        super(options);
        this.activity = activity;
    }

    /**
     * Runs for each bind, including rebinds of recycled holders. It reloads preferences, fills the
     * texts, and creates new listeners that capture this row's id, name and point count, so a
     * click always acts on the record bound last.
     */
    @Override
    protected void onBindViewHolder(final ViewHolder holder, int position, final Lvts modelo) {
        // Preferences come from a private file named by the app_name string; keys that are missing
        // read back as empty strings.
        settings = activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");

        // Changing the process-wide default locale before reading the symbols makes the separator
        // read next come from en-US. With pattern "###,###.##", 1234.5 formats as "1,234.5" and 5
        // formats as "5".
        Locale.setDefault(new Locale("en", "US"));
        String seplo = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        DecimalFormat df;
        if (seplo.equals(".")) {
            df = new DecimalFormat("###,###.##");
        } else {
            df = new DecimalFormat("###,###.##");
        }

        int i = Integer.valueOf(position + 1);
        if (i % 2 != 0) {
            holder.linearlayout.setBackgroundResource(R.drawable.efectoclick_recyclerviewpar);
        } else {
            holder.linearlayout.setBackgroundResource(R.drawable.efectoclick_recyclerviewpar);
        }

        // The update and delete calls below use this instance when they run later, inside click
        // handlers.
        mFirestore = FirebaseFirestore.getInstance();

        // The document id is taken from the live snapshot at the bound position. It is the
        // path segment for the rename and delete calls and is passed to both opened screens.
        final String iddocumento = getSnapshots().getSnapshot(position).getId();
        // Captured as locals so the anonymous listeners keep the values of this bind and not those
        // of a later one.
        final String nombremed = modelo.getNombre();
        final String fecha = modelo.getFecha();
        final String sistema = modelo.getSistema();
        final String guard = modelo.getGuard();
        Integer numerpunt = modelo.getNumerpunt();
        // A record with no stored point count is treated as having 5 points. That value is shown,
        // passed to the map screen, and sets how many point documents the delete loop removes.
        if (numerpunt == null) {
            numerpunt = 5;
        }

        // Only ActivityNotFoundException is caught here; any other exception raised while binding
        // propagates to the RecyclerView.
        try {
            // The comparison is exact and null safe: a missing, null or differently cased value
            // such as "Si" takes the hidden branch.
            if ("si".equals(guard)) {
                holder.linearlayout.setVisibility(View.VISIBLE);
                holder.tnombre.setText(nombremed);
                holder.tfecha.setText("Fecha de levantamiento: " + fecha);
                // Count is shown through df, so 5 becomes "5" and 1200 becomes "1,200".
                holder.tnumpu.setText("Número de puntos: " + df.format(numerpunt));
                // Each stored system code maps to one fixed label. The codes are compared exactly
                // and are case sensitive. An unknown code leaves the label empty.
                holder.tsistema.setText("");
                if ("ctm".equals(sistema)) {
                    holder.tsistema.setText("Sistema de referencia: Origen nacional CTM12");
                }
                if ("uno".equals(sistema)) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Este-Este");
                }
                if ("dos".equals(sistema)) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Este");
                }
                if ("tres".equals(sistema)) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Central");
                }
                if ("cuatro".equals(sistema)) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Oeste");
                }
                if ("cinco".equals(sistema)) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Oeste-Oeste");
                }

                final DecimalFormat df1 = df;
                final Integer finalNpn = numerpunt;
                // Opens the map screen with the document id, the name, the fixed type "levanta"
                // and the point count as a formatted string, for example "12". Any exception from
                // starting the screen is swallowed, so a failure shows nothing.
                holder.vermap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(activity, VerMediciones.class);
                            intent.putExtra("nombredoc", iddocumento);
                            intent.putExtra("nombremed", nombremed);
                            intent.putExtra("tipo", "levanta");
                            intent.putExtra("npts", df1.format(finalNpn));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });

            } else {
                // GONE removes the row's space from the layout as well as hiding it, so hidden
                // records leave no gap in the list.
                holder.linearlayout.setVisibility(View.GONE);
            }


            // Kept for the listener so the character counter is formatted like the rest of the
            // row.
            final DecimalFormat finalDf = df;
            // Rename flow: check connectivity, show a non-cancelable dialog prefilled with the
            // current name, then validate and update only the "nombre" field of this record.
            holder.editar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        presu = settings.getString("subu", "");
                        presd = settings.getString("subd", "");
                        prest = settings.getString("subt", "");
                        ConnectivityManager connMgr = (ConnectivityManager)
                                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // A null NetworkInfo means no active network. In that case only a toast
                        // appears and no dialog opens.
                        if (networkInfo != null && networkInfo.isConnected()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            LayoutInflater inflater = activity.getLayoutInflater();
                            View vv = inflater.inflate(R.layout.dialogo_editname, null);
                            builder.setView(vv);
                            // With cancel disabled, back presses and outside taps do not close the
                            // dialog, so only the save path and the cancel button end it.
                            builder.setCancelable(false);
                            final AlertDialog dialogo = builder.create();
                            dialogo.show();
                            TextView textname = vv.findViewById(R.id.textView48);
                            final EditText nmbru = vv.findViewById(R.id.idnr);
                            final Button guardarnombre = vv.findViewById(R.id.guardar);
                            Button cancelar = vv.findViewById(R.id.cancelar);
                            final TextView conlet = vv.findViewById(R.id.idclet);
                            textname.setText("EDITAR NOMBRE DE LEVANTAMIENTO");
                            nmbru.setHint("Nuevo nombre de levantamiento");
                            nmbru.setText(nombremed);
                            // The first count uses the trimmed name: "Lote 1 " trims to 6
                            // characters and shows "6/35". Later updates count the raw text,
                            // spaces included.
                            double tamdir = nmbru.getText().toString().trim().length();
                            conlet.setText(finalDf.format(tamdir) + "/35");

                            nmbru.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                                    // Only the label changes; this listener does not stop typing
                                    // past 35.
                                    conlet.setText(String.valueOf(s.length()) + "/35");
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            // Focus goes to the field before the keyboard is requested so the
                            // keyboard targets it; SHOW_FORCED keeps the keyboard up until it is
                            // hidden explicitly.
                            nmbru.requestFocus();
                            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            imm.showSoftInput(nmbru, InputMethodManager.SHOW_IMPLICIT);

                            guardarnombre.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                        imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                        // Validation runs on the trimmed text. "" shows the
                                        // empty-name toast, "ab" (2) shows the minimum-length
                                        // toast, and "abc" (3) passes. In both rejected cases the
                                        // dialog stays open for another try.
                                        String vdir = nmbru.getText().toString().trim();
                                        double tamdir = vdir.length();
                                        if (vdir.isEmpty()) {
                                            Toast.makeText(activity.getApplicationContext(), "Nombre no puede quedar vacío", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (tamdir < 3) {
                                                Toast.makeText(activity.getApplicationContext(), "Nombre debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();

                                            } else {
                                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                                imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);

                                                ///Aqui creo un handler para retrasar la aparición del diálogo de progreso
                                                final Handler handler = new Handler();
                                                // The progress dialog appears only if, after 500 ms,
                                                // the rename dialog is still open and no progress
                                                // dialog is already showing. A write that succeeds
                                                // sooner closes the rename dialog first, so the
                                                // runnable then shows nothing.
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        /////Aqui verifico si el dialogo de editar nombre sigue abierto
                                                        if (dialogo.isShowing() && (progressd == null || !progressd.isShowing())) {
                                                            progressd = new ProgressDialog(activity);
                                                            progressd.setTitle("Procesando...");
                                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                            Window vetana = progressd.getWindow();
                                                            progressd.setCancelable(false);
                                                            progressd.show();
                                                        }
                                                    }
                                                }, 500);

                                                // The map holds only "nombre", so update leaves
                                                // every other field of the record as it is.
                                                // Firestore's update fails when the document does
                                                // not exist, which leads to the failure callback.
                                                final Map<String, Object> map = new HashMap<>();
                                                map.put("nombre", vdir);

                                                // Path is Usuarios/{usuario}/Lvts/{iddocumento}; a
                                                // change to the stored name reaches the list through
                                                // the adapter's query snapshot listener, not through
                                                // this callback.
                                                mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(iddocumento)
                                                        .update(map)
                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            @Override
                                                            public void onSuccess(Void aVoid) {
                                                                // The null check covers the case where the success
                                                                // arrives before the 500 ms runnable has ever
                                                                // created a progress dialog.
                                                                if (progressd != null) {
                                                                    progressd.dismiss();
                                                                }
                                                                dialogo.dismiss();
                                                                Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                        .addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(@NonNull Exception e) {
                                                                // Removing the pending runnable stops a progress
                                                                // dialog from appearing after the failure. The
                                                                // rename dialog stays open so the user can retry or
                                                                // cancel.
                                                                handler.removeCallbacksAndMessages(null);
                                                                if (progressd != null) {
                                                                    progressd.dismiss();
                                                                }
                                                                Toast.makeText(activity, "Error al cambiar nombre de medición", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Catches exceptions raised while building or sending the
                                        // request, not a failed write; failed writes are reported
                                        // by the failure listener above.
                                        Toast.makeText(activity.getApplicationContext(), "Error al cambiar nombre. Aségurese de tener una conexión de internet estable", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            // Hides the keyboard through the field's window token before
                            // dismissing, since the forced keyboard would otherwise stay up.
                            // Nothing is written.
                            cancelar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                    dialogo.dismiss();
                                }
                            });

                        } else {
                            Toast.makeText(activity.getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Point count captured for the delete callback, where it sets how many point documents
            // are removed.
            final Integer finalNpn1 = numerpunt;
            // Delete flow: check connectivity, ask for confirmation naming the record, delete the
            // record document, and after that succeeds delete its numbered point documents.
            holder.eliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        presu = settings.getString("subu", "");
                        presd = settings.getString("subd", "");
                        prest = settings.getString("subt", "");
                        ConnectivityManager connMgr = (ConnectivityManager)
                                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            LayoutInflater inflater = activity.getLayoutInflater();
                            View vistan = inflater.inflate(R.layout.dialogo_elmed, null);
                            builder.setView(vistan);
                            builder.setCancelable(false);
                            final AlertDialog edialogo = builder.create();
                            edialogo.show();
                            Button aceptar = vistan.findViewById(R.id.aceptar);
                            Button cancel = vistan.findViewById(R.id.cancelar);
                            TextView txtit = vistan.findViewById(R.id.txtit);
                            TextView textel = vistan.findViewById(R.id.textel);
                            txtit.setText("ELIMINAR LEVANTAMIENTO");
                            textel.setText("¿Está seguro que desea eliminar el "
                                    + "levantamiento: " + nombremed + "?");

                            aceptar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    ///Aqui creo un handler para retrasar la aparición del diálogo de progreso
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            // Same delayed progress rule as the rename flow, tied
                                            // here to the confirmation dialog still being open
                                            // after 500 ms.
                                            if (edialogo.isShowing() && (progressd == null || !progressd.isShowing())) {
                                                progressd = new ProgressDialog(activity);
                                                progressd.setTitle("Procesando...");
                                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                Window vetana = progressd.getWindow();
                                                progressd.setCancelable(false);
                                                progressd.show();
                                            }
                                        }
                                    }, 500);

                                    // Only the record document is deleted by this call. In
                                    // Firestore, deleting a document does not remove its
                                    // subcollections, so the Puntos documents are removed
                                    // separately once this succeeds.
                                    mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(iddocumento)
                                            .delete()
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    if (progressd != null) {
                                                        progressd.dismiss();
                                                    }

                                                    // Loop bound is count + 1 so j runs from 1 to the
                                                    // count: with 3 points, tamNPuntos is 4 and the
                                                    // documents "M1", "M2" and "M3" are deleted. These
                                                    // deletes are sent without listeners, so their
                                                    // results are not awaited or reported.
                                                    double NPuntos = finalNpn1.intValue();
                                                    double tamNPuntos = NPuntos + 1;

                                                    ///Eliminar todos los puntos
                                                    for (int j = 1; j < tamNPuntos; j++) {
                                                        mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(iddocumento).collection("Puntos").document("M" + j)
                                                                .delete();
                                                    }
                                                    // The dialog closes once all point deletes have been
                                                    // sent, not when they finish.
                                                    edialogo.dismiss();
                                                    Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();


                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    // Cancels the pending progress runnable and leaves
                                                    // the confirmation dialog open. No point documents
                                                    // are touched, because the loop runs only on
                                                    // success.
                                                    handler.removeCallbacksAndMessages(null);
                                                    if (progressd != null) {
                                                        progressd.dismiss();
                                                    }
                                                    Toast.makeText(activity, "Error al eliminar medición", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                            });
                            // Closes the confirmation without any write.
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    edialogo.dismiss();
                                }
                            });

                        } else {
                            Toast.makeText(activity.getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (ActivityNotFoundException anfe) {
        }

        // Set outside the guard check, so every bound row gets it. It opens the points screen with
        // the document id, the name and the fixed type "Lvts"; a failure to start is swallowed.
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(activity, PresentacionPuntos.class);
                    intent.putExtra("idnombredoc", iddocumento);
                    intent.putExtra("idnombremed", nombremed);
                    intent.putExtra("tipo", "Lvts");
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; passing the
     * parent still lets the row's layout params apply. The default locale is set again here as
     * well.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        View v = LayoutInflater.from(group.getContext()).inflate(R.layout.datoslevantamientos, group, false);
        Locale.setDefault(new Locale("en", "US"));
        return new ViewHolder(v);
    }

    /**
     * Looks up the row's views once per inflated layout, so binds reuse these references instead
     * of searching the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tnombre, tfecha, tnumpu, tsistema, textname;
        FloatingActionButton vermap, editar, eliminar;
        LinearLayout linearlayout;

        TextView tamapad, tamapat, tamapau, tatierrad, tatierrat, tatierrau, tltierrad, tltierrat, tltierrau, tlmapad, tlmapat, tlmapau;
        TableRow tb1, tb2, tb3, tb4, tb5, tb6;

        public ViewHolder(View itemView) {
            super(itemView);
            // The container whose visibility, background and click listener mark a row as shown or
            // hidden and make it open the points screen.
            linearlayout = itemView.findViewById(R.id.idlin);
            tnombre = itemView.findViewById(R.id.tvnombre);
            tfecha = itemView.findViewById(R.id.idfechac);
            tnumpu = itemView.findViewById(R.id.idnumpu);
            tsistema = itemView.findViewById(R.id.idsistema);
            textname = itemView.findViewById(R.id.textView48);
            // The three floating buttons receive new click listeners on each bind; the map button
            // gets one only when the row is shown.
            vermap = itemView.findViewById(R.id.fabmapa);
            editar = itemView.findViewById(R.id.fabedit);
            eliminar = itemView.findViewById(R.id.fabeliminar);
        }
    }
}
