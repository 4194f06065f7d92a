/*
 * Shows the user's saved polygon measurements from Firestore as rows in a RecyclerView, converting
 * each stored map and ground area and perimeter into several units for display.
 * FirestoreRecyclerAdapter supplies each Mediciones object and its snapshot. onBindViewHolder
 * stores the converted values in adapter fields, writes formatted text into the ViewHolder's views
 * and attaches click handlers. Those handlers open a map screen or a point list screen, rename the
 * document, or delete it together with its numbered point documents. The email stored in
 * SharedPreferences picks the user document that every read and write goes under, and a progress
 * dialog held in one shared field covers slow Firestore calls.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Rows come from a FirestoreRecyclerAdapter, so the list follows the query passed in through
 * FirestoreRecyclerOptions. getSnapshots() gives the raw document for a position, and its id is
 * the key that every edit and delete uses.
 */
public class AdapterPoligonos extends FirestoreRecyclerAdapter<Mediciones, AdapterPoligonos.ViewHolder> {

    Activity activity;

    private Object AdapterCuotasInac;
    /**
     * These conversion results are adapter fields, not per-row values, so each bind overwrites
     * them; they only hold the numbers of the row bound most recently.
     */
    double mvaraf, varaf, tarman, farman, mperikm, perikm, amapa, atierra, lmapa, ltierra, dmperikm,
            dperikm, dltierra, dlmapa;
    double ftarman;
    Double denumsoc, numsocios;
    AlertDialog dialog;
    /**
     * Set on every bind and read again inside the click handlers, so the handlers depend on at
     * least one bind having run.
     */
    private SharedPreferences settings;
    /**
     * Reassigned on every bind; getInstance returns the same default Firestore instance each time,
     * so the handlers all use one client.
     */
    FirebaseFirestore mFirestore;
    /**
     * The email taken from preferences; it is the document id under Usuarios for every Firestore
     * path built in this adapter, so an empty value points all of them at a document with an empty
     * id.
     */
    String usuario;
    String presu, presd;
    String prest;
    /**
     * One progress dialog shared by the delete and rename flows of every row. Each flow checks
     * isShowing before it creates a new one, so two overlapping operations reuse the one already
     * on screen rather than stacking dialogs.
     */
    ProgressDialog progressd;
    ProgressDialog dprogressd;
    String fprox;
    private String idcliente;
    ArrayAdapter<String> nombresadapter;
    Spinner sppr;
    private String stahorrot, stefectivo, stoar, stotaldev;
    String stnumso, valprelev;

    /**
     * The Activity is kept so the adapter can start other screens, inflate dialogs, read
     * preferences and reach system services.
     */
    public AdapterPoligonos(@NonNull FirestoreRecyclerOptions<Mediciones> options, Activity activity) {
        super(options);
        this.activity = activity;
    }

    /**
     * Runs for each visible row. It loads preferences, builds a number formatter, converts and
     * displays the measurement when the document is marked as saved, and wires the map, delete,
     * rename and row-tap handlers. Values the handlers need per row (document id, name, point
     * count) are copied into effectively final locals, because the adapter fields change with
     * every later bind.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Mediciones mediciones) {
        // The preferences file is named after the app_name string; "email" falls back to an empty
        // string when it is missing.
        settings = activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");

        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");

        // Locale.setDefault changes the process-wide default locale. DecimalFormatSymbols and
        // DecimalFormat created after this point therefore use a dot as the decimal separator and
        // a comma for grouping, so the separator read next is ".".
        Locale.setDefault(new Locale("en", "US"));
        DecimalFormat formateador;
        DecimalFormatSymbols ds = DecimalFormatSymbols.getInstance();
        char dec = ds.getDecimalSeparator();
        String coma = Character.toString(dec);
        if (coma.equals(".")) {
            // The pattern groups thousands and keeps at most two fraction digits; for example
            // 1430.83 prints as "1,430.83" and 1000.0 prints as "1,000".
            formateador = new DecimalFormat("###,###.##");
        } else {
            formateador = new DecimalFormat("###,###.##");
        }
        // The bound position argument is used rather than the holder's adapter position. It
        // also indexes the snapshot list below, so both must refer to the same row.
        Integer isPar = position;
        if ((isPar + 1) % 2 != 0) {
            holder.linearlayout.setBackgroundResource(R.drawable.efectoclick_recyclerviewpar);
        } else {
            holder.linearlayout.setBackgroundResource(R.drawable.efectoclick_recyclerviewpar);
        }
        mFirestore = FirebaseFirestore.getInstance();
        // The snapshot is fetched with the same position as the bound model, so its id belongs to
        // this row's Mediciones.
        DocumentSnapshot mDocument = getSnapshots().getSnapshot(position);
        String iddocumento = mDocument.getId();
        String nombremed = mediciones.getNombre();
        String fecha = mediciones.getFecha();
        String sistema = mediciones.getSistema();
        String guard = mediciones.getGuard();
        // numerpunt is an Integer, so a document without the field gives null; 5 is used instead.
        // That count later decides how many point documents the delete removes.
        Integer numerpunt = mediciones.getNumerpunt();
        if (numerpunt == null) {
            numerpunt = 5;
        }
        final Integer finalNpn = numerpunt;
        try {

            // "si".equals(guard) gives false rather than throwing when guard is null. Any document
            // whose guard is not exactly "si" has its row hidden and skips every conversion.
            if ("si".equals(guard)) {
                holder.linearlayout.setVisibility(View.VISIBLE);
                amapa = mediciones.getAmapa();
                atierra = mediciones.getAtierra();
                lmapa = mediciones.getLmapa();
                ltierra = mediciones.getLtierra();

                // Divides the area by 0.836 squared (0.698896). For example amapa = 1000 gives
                // 1000 / 0.698896 ≈ 1430.828, and rounding HALF_UP to 2 places gives 1430.83.
                double aratvamapa = amapa / Math.pow(0.836, 2);
                mvaraf = new BigDecimal(aratvamapa).setScale(2, RoundingMode.HALF_UP).doubleValue();

                // 6988.96 equals 10000 × 0.698896, so this figure is the previous one divided by
                // 10000. Areas from 100 upward keep 2 decimals: 1000 gives 0.14308… → 0.14.
                // Smaller areas keep 3, so 50 gives 0.007154… → 0.007 and does not round to zero.
                tarman = amapa / 6988.96;
                if (amapa >= 100) {
                    ftarman = new BigDecimal(tarman).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    ftarman = new BigDecimal(tarman).setScale(3, RoundingMode.HALF_UP).doubleValue();
                }
                // Ground area follows the same two steps as the map area: atierra / 0.698896
                // rounded to 2 decimals, then atierra / 6988.96 rounded to 2 or 3 decimals
                // depending on whether atierra reaches 100.
                double aratvtierra = atierra / Math.pow(0.836, 2);
                varaf = new BigDecimal(aratvtierra).setScale(2, RoundingMode.HALF_UP).doubleValue();

                double arfatierra = atierra / 6988.96;
                if (atierra >= 100) {
                    farman = new BigDecimal(arfatierra).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    farman = new BigDecimal(arfatierra).setScale(3, RoundingMode.HALF_UP).doubleValue();
                }
                // The first assignment is always replaced by the rounded value below. Lengths from
                // 10 upward keep 2 decimals (2500 → 2.5); shorter lengths keep 3, so 4 → 0.004
                // rather than 0.00.
                perikm = ltierra / 1000.000;
                if (ltierra >= 10) {
                    perikm = new BigDecimal(ltierra / 1000.000).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    perikm = new BigDecimal(ltierra / 1000.000).setScale(3, RoundingMode.HALF_UP).doubleValue();
                }
                // Map perimeter uses the same rule as the ground perimeter: lmapa / 1000, with 2
                // decimals from 10 upward and 3 below.
                mperikm = lmapa / 1000.000;
                if (lmapa >= 10) {
                    mperikm = new BigDecimal(lmapa / 1000.000).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    mperikm = new BigDecimal(lmapa / 1000.000).setScale(3, RoundingMode.HALF_UP).doubleValue();
                }

                //CON FORMATO DE PUNTOS Y COMAS
                holder.tnombre.setText(nombremed);
                holder.tfecha.setText("Fecha de medición: " + fecha);
                // numerpunt here is the value after the null fallback, so a document with no count
                // shows "5".
                holder.tnumpu.setText("Número de puntos: " + formateador.format(numerpunt));
                // Each text view gets a formatted number plus a unit suffix. These exact strings
                // are what the map handler sends on, so changing a format or suffix here changes
                // what the next screen receives.
                holder.tamapau.setText(formateador.format(amapa) + " m2");
                holder.tamapad.setText(formateador.format(mvaraf) + " v2");
                holder.tamapat.setText(formateador.format(ftarman) + " Mz.");
                holder.tatierrau.setText(formateador.format(atierra) + " m2");
                holder.tatierrad.setText(formateador.format(varaf) + " v2");
                holder.tatierrat.setText(formateador.format(farman) + " Mz.");
                holder.tlmapau.setText(formateador.format(lmapa) + " m");
                holder.tlmapad.setText(formateador.format(mperikm) + " km");
                holder.tltierrau.setText(formateador.format(ltierra) + " m");
                holder.tltierrad.setText(formateador.format(perikm) + " km");

                // sistema is compared as a raw code. Only these six codes set the label, and any
                // other code leaves tsistema with whatever text it held before.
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

                // Opens the map screen for this measurement only when a network connection is
                // active; otherwise it shows a toast and does nothing else.
                holder.vermap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // getActiveNetworkInfo returns null when no network exists, which is
                            // why the check covers null before isConnected.
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            if (networkInfo != null && networkInfo.isConnected()) {
                                Intent verposicion = new Intent(activity, VerMediciones.class);
                                // "tipo" set to "medar" and the document id let VerMediciones load
                                // this polygon; the other extras are display strings.
                                verposicion.putExtra("nombredoc", iddocumento);
                                verposicion.putExtra("nombremed", nombremed);
                                verposicion.putExtra("tipo", "medar");
                                // Values are read from the holder's text views, not from the
                                // adapter fields, because by click time those fields hold whatever
                                // row was bound last. As a result the receiver gets formatted text
                                // with units, such as "1,430.83 v2", not numbers.
                                verposicion.putExtra("amapa", holder.tamapau.getText().toString());
                                verposicion.putExtra("mvaraf", holder.tamapad.getText().toString());
                                verposicion.putExtra("ftarman", holder.tamapat.getText().toString());
                                verposicion.putExtra("atierra", holder.tatierrau.getText().toString());
                                verposicion.putExtra("varaf", holder.tatierrad.getText().toString());
                                verposicion.putExtra("farman", holder.tatierrat.getText().toString());
                                verposicion.putExtra("lmapa", holder.tlmapau.getText().toString());
                                verposicion.putExtra("mperikm", holder.tlmapad.getText().toString());
                                verposicion.putExtra("ltierra", holder.tltierrau.getText().toString());
                                verposicion.putExtra("perikm", holder.tltierrad.getText().toString());
                                activity.startActivity(verposicion);
                            } else {
                                Toast.makeText(v.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // The hidden row still gets the delete, rename and tap handlers below, but it
                // cannot be reached while it is GONE.
                holder.linearlayout.setVisibility(View.GONE);
            }
        } catch (ActivityNotFoundException e) {
        }
        // Deletes the measurement after a confirmation dialog. The network check happens once,
        // when the dialog opens, not when the deletion is confirmed.
        holder.eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        final android.app.AlertDialog.Builder edialogo = new android.app.AlertDialog.Builder(v.getContext());
                        LayoutInflater factory = activity.getLayoutInflater();
                        final View edialogview = factory.inflate(R.layout.dialogo_elmed, null);
                        edialogo.setView(edialogview);
                        // Not cancelable, so the dialog closes only through its two buttons or
                        // after a successful delete.
                        edialogo.setCancelable(false);
                        final android.app.AlertDialog edialog = edialogo.create();
                        edialog.show();
                        // The view named aceptar confirms the deletion and cancelar only closes
                        // the dialog, even though the local names suggest the opposite.
                        final Button edcancelar = (Button) edialogview.findViewById(R.id.aceptar);
                        final Button edcancelados = (Button) edialogview.findViewById(R.id.cancelar);
                        final TextView edprestit = (TextView) edialogview.findViewById(R.id.txtit);
                        final TextView edprestex = (TextView) edialogview.findViewById(R.id.textel);
                        edprestit.setText("ELIMINAR MEDICIÓN");
                        edprestex.setText("¿Está seguro que desea eliminar la medición: " + nombremed + "?");

                        edcancelar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts a 500 ms timer before calling Firestore. A progress
                                // dialog appears only if the confirmation dialog is still open
                                // when the timer fires, so a fast delete shows nothing.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After a successful delete the confirmation dialog is
                                        // dismissed, so a timer that fires later finds isShowing
                                        // false and creates no progress dialog. That is why the
                                        // success path can leave the callback pending.
                                        if (edialog.isShowing() && (progressd == null || !progressd.isShowing())) {
                                            progressd = new ProgressDialog(v.getContext());
                                            progressd.setTitle("Procesando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500); // progress dialog appears only if the operation takes longer than this delay

                                // The path is Usuarios/{email}/Poligonos/{document id}. Success
                                // and failure arrive as asynchronous Task callbacks on the main
                                // thread.
                                mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(iddocumento)
                                        .delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }
                                                // Deleting a Firestore document does not delete its
                                                // subcollections, so the point documents under
                                                // Puntos are removed one by one after the parent is
                                                // gone.
                                                double punt;
                                                punt = finalNpn + 1;
                                                // punt is the count plus one, so i runs from 1 to
                                                // the count. A count of 4 deletes M1, M2, M3 and M4.
                                                // These deletes run without waiting for their
                                                // result, and a point whose id is not M plus a
                                                // number in that range stays.
                                                for (int i = 1; i < punt; i++) {
                                                    mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(iddocumento).collection("Puntos").document("M" + (i)).delete();
                                                }
                                                // The confirmation dialog closes only on success, so
                                                // after a failure the user can press confirm again.
                                                edialog.dismiss();
                                                Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // On failure the confirmation dialog stays open, so the
                                        // pending timer is cancelled here. Otherwise it could
                                        // still put up a progress dialog that nothing would
                                        // dismiss.
                                        handler.removeCallbacksAndMessages(null);
                                        if (progressd != null) {
                                            progressd.dismiss();
                                        }
                                        Toast.makeText(activity, "Error al eliminar medición", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        // Only closes the dialog; no Firestore call has been made at this point.
                        edcancelados.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edialog.dismiss();
                            }

                        });
                    } else {
                        Toast.makeText(v.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(v.getContext(), "Error al eliminar medición", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Renames the measurement through a dialog holding a text field, a live character counter
        // and save and cancel buttons. It writes only the nombre field of the same Poligonos
        // document.
        holder.editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");

                    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        final android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder(v.getContext());
                        LayoutInflater factory = activity.getLayoutInflater();
                        final View dialogview = factory.inflate(R.layout.dialogo_editname, null);
                        dialogo.setView(dialogview);
                        dialogo.setCancelable(false);
                        final android.app.AlertDialog dialogot = dialogo.create();
                        dialogot.show();
                        final EditText nmbru = (EditText) dialogview.findViewById(R.id.idnr);
                        final Button guardar = (Button) dialogview.findViewById(R.id.guardar);
                        final Button cancelar = (Button) dialogview.findViewById(R.id.cancelar);
                        final TextView conlet = (TextView) dialogview.findViewById(R.id.idclet);
                        nmbru.setText(nombremed);
                        // The first counter value is the trimmed length formatted as a number, so
                        // a name of 12 characters shows "12/35".
                        double clet = nmbru.getText().toString().trim().length();
                        conlet.setText(formateador.format(clet) + "/35");
                        nmbru.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // After that the counter uses the raw length, spaces included, so
                                // "ab " shows 3 here even though save trims it to 2 and rejects
                                // it.
                                String caracteres;
                                caracteres = String.valueOf(s.length());
                                conlet.setText(caracteres + "/35");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        // Focus is requested first so that the keyboard opened next is tied to the
                        // name field.
                        nmbru.requestFocus();
                        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        imm.showSoftInput(nmbru, InputMethodManager.SHOW_IMPLICIT);

                        // Checks the trimmed name before writing: an empty result and anything
                        // shorter than 3 characters each return with a toast. "  abc " becomes
                        // "abc" and is accepted.
                        guardar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                    imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                    String nombru = nmbru.getText().toString().trim();
                                    double clet = nombru.length();
                                    // The toasts use the context of the edit button's view (v),
                                    // which is still attached while the dialog is open.
                                    if (nombru.isEmpty()) {
                                        Toast.makeText(v.getContext(), "Nombre no puede quedar vacío", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (clet < 3) {
                                        Toast.makeText(v.getContext(), "Nombre debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                    imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);

                                    // The same 500 ms delayed progress dialog as the delete flow,
                                    // this time guarded by the rename dialog staying open.
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialogot.isShowing() && (progressd == null || !progressd.isShowing())) {
                                                progressd = new ProgressDialog(v.getContext());
                                                progressd.setTitle("Procesando...");
                                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                progressd.getWindow();
                                                progressd.setCancelable(false);
                                                progressd.show();
                                            }
                                        }
                                    }, 500); // progress dialog appears only if the operation takes longer than this delay

                                    // update changes only the listed field. The other fields of
                                    // the document stay as they are, and the update fails if the
                                    // document no longer exists.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("nombre", nombru);

                                    mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(iddocumento)
                                            .update(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (progressd != null) {
                                                progressd.dismiss();
                                            }
                                            // Closing the rename dialog on success also makes any
                                            // later timer callback find it closed, so no progress
                                            // dialog appears after the write has finished.
                                            dialogot.dismiss();
                                            Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    // The rename dialog stays open after a failure, so
                                                    // the pending timer is removed here to stop a
                                                    // progress dialog from appearing with nothing left
                                                    // to dismiss it.
                                                    handler.removeCallbacksAndMessages(null);
                                                    if (progressd != null) {
                                                        progressd.dismiss();
                                                    }
                                                    Toast.makeText(activity, "Error al cambiar nombre de medición", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                } catch (Exception e) {
                                    Toast.makeText(activity.getApplicationContext(), "Error al cambiar nombre. Aségurese de tener una conexión de internet estable", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Hides the keyboard before closing, since it was opened forcibly when the
                        // dialog appeared.
                        cancelar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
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

        // Tapping the row opens the point list for this document with tipo "Poligonos", so that
        // screen knows which collection to read. Unlike the other actions it does not check
        // connectivity first.
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent verposicion = new Intent(activity, PresentacionPuntos.class);
                    verposicion.putExtra("idnombredoc", iddocumento);
                    verposicion.putExtra("idnombremed", nombremed);
                    verposicion.putExtra("tipo", "Poligonos");
                    activity.startActivity(verposicion);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Inflates each row from datosmediciones with attachToRoot set to false, because RecyclerView
     * attaches the row itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datosmediciones
                , parent, false);

        // Sets the same en-US default as the bind step. This affects the whole process, not just
        // this adapter.
        Locale.setDefault(new Locale("en", "US"));

        return new ViewHolder(view);
    }

    /**
     * Inner class, so every holder keeps a reference to its adapter. Its constructor looks up each
     * view once, so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tlmapat, tnumpu, tltierrat, tnombre, tsistema, tfecha, tamapau, tatierrau, tlmapau, tamapad, tatierrad, tlmapad, tamapat, tatierrat, tltierrau, tltierrad;
        LinearLayout linearlayout;
        TableRow tb1, tb2, tb3, tb4, tb5, tb6;
        FloatingActionsMenu floatingActionsMenu;
        /**
         * The three buttons inside the floating menu that bind attaches the map, rename and delete
         * actions to.
         */
        FloatingActionButton vermap, editar, eliminar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // idlin is the row container. Bind toggles its visibility and background and makes it
            // the tap target for opening the point list.
            linearlayout = (LinearLayout) itemView.findViewById(R.id.idlin);
            tnombre = (TextView) itemView.findViewById(R.id.tvnombre);
            tfecha = (TextView) itemView.findViewById(R.id.idfechac);
            tnumpu = (TextView) itemView.findViewById(R.id.idnumpu);
            tsistema = (TextView) itemView.findViewById(R.id.idsistema);
            tamapau = (TextView) itemView.findViewById(R.id.am1);
            tamapad = (TextView) itemView.findViewById(R.id.am2);
            tamapat = (TextView) itemView.findViewById(R.id.am3);
            tatierrau = (TextView) itemView.findViewById(R.id.at1);
            tatierrad = (TextView) itemView.findViewById(R.id.at2);
            tatierrat = (TextView) itemView.findViewById(R.id.at3);
            tlmapau = (TextView) itemView.findViewById(R.id.pm1);
            tlmapad = (TextView) itemView.findViewById(R.id.pm2);
            tltierrau = (TextView) itemView.findViewById(R.id.pt1);
            tltierrad = (TextView) itemView.findViewById(R.id.pt2);

            tb1 = (TableRow) itemView.findViewById(R.id.tbr1);
            tb2 = (TableRow) itemView.findViewById(R.id.tbr2);
            tb3 = (TableRow) itemView.findViewById(R.id.tbr3);
            tb4 = (TableRow) itemView.findViewById(R.id.tbr4);
            tb5 = (TableRow) itemView.findViewById(R.id.tbr5);
            tb6 = (TableRow) itemView.findViewById(R.id.tbr6);

            floatingActionsMenu = (FloatingActionsMenu) itemView.findViewById(R.id.grupoFa);
            vermap = (FloatingActionButton) itemView.findViewById(R.id.fabmapa);
            editar = (FloatingActionButton) itemView.findViewById(R.id.fabedit);
            eliminar = (FloatingActionButton) itemView.findViewById(R.id.fabeliminar);
        }
    }
}
