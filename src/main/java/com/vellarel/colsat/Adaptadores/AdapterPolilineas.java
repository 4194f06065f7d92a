/*
 * Binds each polyline document to one row. onBindViewHolder reads the stored email, converts the
 * map and ground lengths from metres to km, fills the text views and attaches click handlers to
 * the row. Those handlers capture the row's document id and name, so every action addresses
 * Usuarios/{email}/Polilineas/{id}. The map view, rename and delete actions first check for an
 * active network. Rename and delete then run a Firestore write, and a progress dialog appears only
 * if the write is still pending after 500 ms. The fields lmapa, ltierra, perikm, mperikm and
 * usuario are overwritten on every bind, and a single progressd serves all rows.
 */
package com.vellarel.colsat.Adaptadores;

import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Entidades.Mediciones;
import com.vellarel.colsat.PresentacionPuntos;
import com.vellarel.colsat.R;
import com.vellarel.colsat.VerMediciones;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the saved polylines (Usuarios/{email}/Polilineas), one row per document, written from
 * AdapterPoligonos: map and ground length in m and km, and the map view, rename and delete
 * actions. Rows not marked as saved are hidden.
 */
public class AdapterPolilineas extends FirestoreRecyclerAdapter<Mediciones, AdapterPolilineas.ViewHolder> {

    /**
     * The hosting activity supplies the context for dialogs, toasts, system services and
     * startActivity.
     */
    Activity activity;
    /**
     * These hold the values of whichever row was bound last, because every bind overwrites them.
     * The map handler therefore reads the row's own text views instead.
     */
    double lmapa, ltierra, mperikm, perikm;
    /**
     * This is reassigned on every bind from the preferences file named after the app.
     */
    private SharedPreferences settings;
    FirebaseFirestore mFirestore;
    /**
     * This is the value stored under "email", or an empty string if none is stored. It names the
     * Usuarios document that every Firestore path here starts from.
     */
    String usuario;
    /**
     * One progress dialog is shared by all rows and by both rename and delete. A new one is built
     * only when none is showing.
     */
    ProgressDialog progressd;

    public AdapterPolilineas(@NonNull FirestoreRecyclerOptions<Mediciones> options, Activity activity) {
        super(options);
        this.activity = activity;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Mediciones mediciones) {
        // Preferences are read again on each bind, so a changed email applies from the next bind
        // onward.
        settings = activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");

        // The default locale is set before formateador is built, which gives comma grouping and a
        // dot decimal: 1234.5 prints as 1,234.5.
        Locale.setDefault(new Locale("en", "US"));
        // The pattern allows at most two decimals and forces none, so 1500.0 prints as 1,500 and
        // 1234.567 prints as 1,234.57.
        DecimalFormat formateador = new DecimalFormat("###,###.##");
        holder.linearlayout.setBackgroundResource(R.drawable.efectoclick_recyclerviewpar);
        mFirestore = FirebaseFirestore.getInstance();
        // The snapshot at this adapter position supplies the Firestore document id. The row's
        // handlers capture that id when this bind runs.
        DocumentSnapshot mDocument = getSnapshots().getSnapshot(position);
        String iddocumento = mDocument.getId();
        String nombremed = mediciones.getNombre();
        String fecha = mediciones.getFecha();
        String sistema = mediciones.getSistema();
        String guard = mediciones.getGuard();
        Integer numerpunt = mediciones.getNumerpunt();
        // As in AdapterPoligonos, a missing point count counts as 5 for the row and for delete.
        if (numerpunt == null) {
            numerpunt = 5;
        }
        // This final copy lets the delete callback capture the point count.
        final Integer finalNpn = numerpunt;
        try {
            // Calling equals on the literal also treats a null guard as not saved, which hides the
            // row.
            if ("si".equals(guard)) {
                holder.linearlayout.setVisibility(View.VISIBLE);
                lmapa = mediciones.getLmapa();
                ltierra = mediciones.getLtierra();
                // Metres to km with 2 decimals from 10 m up, 3 below, as for polygon perimeters.
                if (ltierra >= 10) {
                    // For example, a ltierra of 1234 gives 1.234 km, which rounds to 1.23.
                    // formateador later keeps at most two decimals on screen, including for the
                    // three-decimal case.
                    perikm = new BigDecimal(ltierra / 1000.000).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    perikm = new BigDecimal(ltierra / 1000.000).setScale(3, RoundingMode.HALF_UP).doubleValue();
                }
                // The same rule applies to the map length: 7.4 m gives 0.0074 km, which rounds to
                // 0.007.
                if (lmapa >= 10) {
                    mperikm = new BigDecimal(lmapa / 1000.000).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    mperikm = new BigDecimal(lmapa / 1000.000).setScale(3, RoundingMode.HALF_UP).doubleValue();
                }

                holder.tnombre.setText(nombremed);
                holder.tfecha.setText("Fecha de medición: " + fecha);
                // The count goes through formateador, so 1200 shows as 1,200.
                holder.tnumpu.setText("Número de puntos: " + formateador.format(numerpunt));
                holder.tlmapau.setText(formateador.format(lmapa) + " m");
                holder.tlmapad.setText(formateador.format(mperikm) + " km");
                holder.tltierrau.setText(formateador.format(ltierra) + " m");
                holder.tltierrad.setText(formateador.format(perikm) + " km");

                // The stored code selects the reference-system label. The codes are distinct, so
                // at most one branch sets the text.
                if (sistema.equals("ctm")) {
                    holder.tsistema.setText("Sistema de referencia: Origen nacional CTM12");
                }
                if (sistema.equals("uno")) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Este-Este");
                }
                if (sistema.equals("dos")) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Este");
                }
                if (sistema.equals("tres")) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Central");
                }
                if (sistema.equals("cuatro")) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Oeste");
                }
                if (sistema.equals("cinco")) {
                    holder.tsistema.setText("Sistema de referencia: Gauss Krüger, origen Oeste-Oeste");
                }

                holder.vermap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            // getActiveNetworkInfo returns null when there is no network, and the
                            // null check then leads to the toast.
                            if (networkInfo != null && networkInfo.isConnected()) {
                                // "medist" is VerMediciones' polyline mode; it shows the lengths
                                // as "<m> = <km>" from these four displayed strings.
                                Intent verposicion = new Intent(activity, VerMediciones.class);
                                verposicion.putExtra("nombredoc", iddocumento);
                                verposicion.putExtra("nombremed", nombremed);
                                verposicion.putExtra("tipo", "medist");
                                verposicion.putExtra("dlmapa", holder.tlmapau.getText().toString());
                                verposicion.putExtra("dmperikm", holder.tlmapad.getText().toString());
                                verposicion.putExtra("dltierra", holder.tltierrau.getText().toString());
                                verposicion.putExtra("dperikm", holder.tltierrad.getText().toString());
                                activity.startActivity(verposicion);
                            } else {
                                Toast.makeText(v.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // GONE collapses unsaved rows so that they take no space in the list.
                holder.linearlayout.setVisibility(View.GONE);
            }
        } catch (ActivityNotFoundException e) {
        }
        // The delete and rename handlers are installed on every bound row, whether the row is
        // shown or hidden.
        holder.eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // The confirm dialog cannot be cancelled, so only the accept and cancel
                        // buttons close it.
                        final android.app.AlertDialog.Builder edialogo = new android.app.AlertDialog.Builder(v.getContext());
                        final View edialogview = activity.getLayoutInflater().inflate(R.layout.dialogo_elmed, null);
                        edialogo.setView(edialogview);
                        edialogo.setCancelable(false);
                        final android.app.AlertDialog edialog = edialogo.create();
                        edialog.show();
                        // Both buttons come from dialogo_elmed. The texts below fill in its title
                        // and the name of the measurement being deleted.
                        final Button edaceptar = (Button) edialogview.findViewById(R.id.aceptar);
                        final Button edcancelar = (Button) edialogview.findViewById(R.id.cancelar);
                        final TextView edprestit = (TextView) edialogview.findViewById(R.id.txtit);
                        final TextView edprestex = (TextView) edialogview.findViewById(R.id.textel);
                        edprestit.setText("ELIMINAR MEDICIÓN");
                        edprestex.setText("¿Está seguro que desea eliminar la medición: " + nombremed + "?");

                        edaceptar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The progress dialog waits 500 ms so that a fast answer never
                                // shows it. The runnable shows it only if the confirm dialog is
                                // still open and no progress dialog is visible.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (edialog.isShowing() && (progressd == null || !progressd.isShowing())) {
                                            progressd = new ProgressDialog(v.getContext());
                                            progressd.setTitle("Procesando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);

                                // The points M1..Mn are deleted one by one after the document,
                                // since Firestore keeps a deleted document's subcollections.
                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(iddocumento)
                                        .delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // progressd can still be null if the write answered
                                                // within 500 ms. In that case the pending runnable
                                                // later finds edialog dismissed and shows nothing.
                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }
                                                // i runs from 1 to finalNpn inclusive, so a count of
                                                // 5 deletes M1 to M5. Each delete is issued without
                                                // waiting for or checking its result.
                                                for (int i = 1; i < finalNpn + 1; i++) {
                                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(iddocumento).collection("Puntos").document("M" + (i)).delete();
                                                }
                                                edialog.dismiss();
                                                Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // On failure the confirm dialog stays open, so the user
                                        // can accept again or cancel.
                                        if (progressd != null) {
                                            progressd.dismiss();
                                        }
                                        // Removing the pending runnable stops a progress dialog
                                        // from appearing after the error toast.
                                        handler.removeCallbacksAndMessages(null);
                                        Toast.makeText(activity, "Error al eliminar medición", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        // Cancel only closes the dialog and writes nothing.
                        edcancelar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(v.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught here, and it is reported with the
                    // same delete error toast.
                    Toast.makeText(v.getContext(), "Error al eliminar medición", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        final android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder(v.getContext());
                        final View dialogview = activity.getLayoutInflater().inflate(R.layout.dialogo_editname, null);
                        dialogo.setView(dialogview);
                        dialogo.setCancelable(false);
                        // The rename dialog cannot be cancelled either, so only guardar or
                        // cancelar closes it.
                        final android.app.AlertDialog dialogot = dialogo.create();
                        dialogot.show();
                        final EditText nmbru = (EditText) dialogview.findViewById(R.id.idnr);
                        final Button guardar = (Button) dialogview.findViewById(R.id.guardar);
                        final Button cancelar = (Button) dialogview.findViewById(R.id.cancelar);
                        final TextView conlet = (TextView) dialogview.findViewById(R.id.idclet);
                        nmbru.setText(nombremed);
                        // The first count uses the trimmed name, while later counts use the raw
                        // length. Surrounding spaces are therefore counted only once the text is
                        // edited.
                        conlet.setText(formateador.format(nmbru.getText().toString().trim().length()) + "/35");
                        nmbru.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                conlet.setText(s.length() + "/35");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        nmbru.requestFocus();
                        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Forcing the keyboard open right after requestFocus shows it for the
                        // dialog field without a tap.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        imm.showSoftInput(nmbru, InputMethodManager.SHOW_IMPLICIT);

                        guardar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The keyboard is hidden before validation, so it also closes
                                    // when a name is rejected.
                                    imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                    // The trimmed name needs at least 3 characters; the dialog
                                    // stays open otherwise.
                                    String nombru = nmbru.getText().toString().trim();
                                    if (nombru.isEmpty()) {
                                        Toast.makeText(v.getContext(), "Nombre no puede quedar vacío", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (nombru.length() < 3) {
                                        Toast.makeText(v.getContext(), "Nombre debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This follows the same delayed-progress rule as
                                            // delete, tied to the rename dialog still being open.
                                            if (dialogot.isShowing() && (progressd == null || !progressd.isShowing())) {
                                                progressd = new ProgressDialog(v.getContext());
                                                progressd.setTitle("Procesando...");
                                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                progressd.setCancelable(false);
                                                progressd.show();
                                            }
                                        }
                                    }, 500);

                                    // Only nombre is sent. A Firestore update changes just the
                                    // listed field, keeps the rest of the document and fails if
                                    // the document no longer exists.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("nombre", nombru);

                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(iddocumento)
                                            .update(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (progressd != null) {
                                                progressd.dismiss();
                                            }
                                            // Success closes both dialogs. The row's text views
                                            // are not changed here.
                                            dialogot.dismiss();
                                            Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // On failure the rename dialog stays open with the
                                            // typed name, ready for another try.
                                            handler.removeCallbacksAndMessages(null);
                                            if (progressd != null) {
                                                progressd.dismiss();
                                            }
                                            Toast.makeText(activity, "Error al cambiar nombre de medición", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (Exception e) {
                                    // An exception thrown while the rename starts ends here with a
                                    // toast, and the dialog stays open.
                                    Toast.makeText(activity.getApplicationContext(), "Error al cambiar nombre. Aségurese de tener una conexión de internet estable", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        cancelar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The keyboard is hidden first so that it does not stay up after
                                // the dialog closes.
                                imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                dialogot.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(v.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Tapping the row opens the point list of this polyline.
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unlike the other actions, this one has no network check. tipo "Polilineas"
                    // matches the name of the collection these rows come from.
                    Intent verposicion = new Intent(activity, PresentacionPuntos.class);
                    verposicion.putExtra("idnombredoc", iddocumento);
                    verposicion.putExtra("idnombremed", nombremed);
                    verposicion.putExtra("tipo", "Polilineas");
                    activity.startActivity(verposicion);
                } catch (Exception e) {
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datospolilineas, parent, false);
        // The default locale is also set here, before any row has been bound.
        Locale.setDefault(new Locale("en", "US"));
        return new ViewHolder(view);
    }

    /** The row views of datospolilineas: u is metres and d is km. */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tnombre, tfecha, tnumpu, tsistema, tlmapau, tlmapad, tltierrau, tltierrad;
        LinearLayout linearlayout;
        FloatingActionsMenu floatingActionsMenu;
        FloatingActionButton vermap, editar, eliminar;

        /**
         * Views are looked up once per holder. RecyclerView reuses holders, and onBindViewHolder
         * rewrites the texts, visibility and listeners on each reuse.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // idlin is the whole row: it is hidden for unsaved rows, and tapping it opens the
            // point list.
            linearlayout = (LinearLayout) itemView.findViewById(R.id.idlin);
            tnombre = (TextView) itemView.findViewById(R.id.tvnombre);
            tfecha = (TextView) itemView.findViewById(R.id.idfechac);
            tnumpu = (TextView) itemView.findViewById(R.id.idnumpu);
            tsistema = (TextView) itemView.findViewById(R.id.idsistema);
            tlmapau = (TextView) itemView.findViewById(R.id.pm1);
            tlmapad = (TextView) itemView.findViewById(R.id.pm2);
            tltierrau = (TextView) itemView.findViewById(R.id.pt1);
            tltierrad = (TextView) itemView.findViewById(R.id.pt2);
            floatingActionsMenu = (FloatingActionsMenu) itemView.findViewById(R.id.grupoFa);
            vermap = (FloatingActionButton) itemView.findViewById(R.id.fabmapa);
            editar = (FloatingActionButton) itemView.findViewById(R.id.fabedit);
            eliminar = (FloatingActionButton) itemView.findViewById(R.id.fabeliminar);
        }
    }
}
