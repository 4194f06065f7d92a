package com.vellarel.colsat.Fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.vellarel.colsat.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import java.text.DecimalFormat;

/**
 * Fragment whose fields and spinners are filled from the current user's documents under
 * Usuarios/{usuario} in Firestore.
 */
public class FragmentCon extends Fragment {

    String usuario;
    public SwipeRefreshLayout swipeRefreshLayout;
    Double nombreDeUsuario;
    Double nombreDeUsuario2;
    Integer ib;
    Integer sd;
    Double dar;
    Double dgr;
    Double dag;
    Double dcm;
    Double dv;

    Double comple2;
    Double fp1;
    Double fp2;
    Double fp3;
    Double fp4;

    EditText descem;
    EditText desar;
    EditText desgra;
    EditText desagu;
    EditText desvol;
    EditText precem;
    EditText prear;
    EditText pregrav;
    EditText preagu;
    TextView rp1;
    TextView rp2;
    TextView rp3;
    TextView rp4;

    Spinner tipdes;
    Spinner pesobolsa;
    Spinner resistencia;

    ArrayAdapter<String> nombresadapter;
    ArrayAdapter<String> nombresadapter2;

    FirebaseFirestore mFirestore;

    DecimalFormat dfp;
    DecimalFormat dodef;

    private SharedPreferences sett2;


    public void todo(){

        // obtenemos el administrador de fragmentos y recargamos este fragmento
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setReorderingAllowed(false);
        // Detaching and attaching rebuilds this fragment's view. The commit runs later, so the
        // check below still sees the current adapter.
        mFragmentTransaction.detach(this).attach(this).commit();
        if(nombresadapter.getCount() == 0) {
            Toast.makeText(getActivity(),"Por favor conéctese a internet para cargar resistencias y otros " +
                    "parámetros",Toast.LENGTH_SHORT).show();
            carprespi();
        }
        // Stops the pull-to-refresh spinner whether or not data was reloaded.
        swipeRefreshLayout.setRefreshing(false);

    }


    public void carprespi(){
        try {
            // Each call registers another listener. It fires once with the current document and
            // again on every later change.
            mFirestore.collection("Usuarios").document(usuario).collection("Predes").document("Predes")
                    .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                        // The surrounding try only covers registering the listener. Anything
                        // thrown inside onEvent is not caught by it.
                        @Override
                        public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                            if (snapshot != null && snapshot.exists()) {

                                fp1 = snapshot.getDouble("cemento");
                                fp2 = snapshot.getDouble("arena");
                                fp3 = snapshot.getDouble("grava");
                                fp4 = snapshot.getDouble("agua");
                                // A missing price clears the input and shows "$0.00" rather than
                                // leaving the previous value in place.
                                if (fp1 == null ) {precem.setText(""); rp1.setText("$0.00");
                                } else {precem.setText(dodef.format(fp1));
                                    rp1.setText("$"+dfp.format(fp1));}
                                if (fp2 == null ) {prear.setText(""); rp2.setText("$0.00");
                                } else {prear.setText(dodef.format(fp2));
                                    rp2.setText("$"+dfp.format(fp2));}
                                if (fp3 == null ) {pregrav.setText(""); rp3.setText("$0.00");
                                } else { pregrav.setText(dodef.format(fp3));
                                    rp3.setText("$"+dfp.format(fp3));}
                                if (fp4 == null ) {preagu.setText("");rp4.setText("$0.00");
                                } else { preagu.setText(dodef.format(fp4));
                                    rp4.setText("$"+dfp.format(fp4));}

                                dcm = snapshot.getDouble("descem");
                                dar = snapshot.getDouble("desar");
                                dgr = snapshot.getDouble("desgra");
                                dag = snapshot.getDouble("desagu");
                                dv = snapshot.getDouble("desvol");
                                Double sot = snapshot.getDouble("tipdes");
                                // Integer.valueOf parses the text dfp produces, so this only works
                                // if dfp renders whole numbers with no decimal or grouping
                                // characters. A missing "tipdes" field is passed to format as
                                // null, which makes it throw.
                                sd = Integer.valueOf(dfp.format(sot));
                                Double sot1 = snapshot.getDouble("pbol");
                                ib = Integer.valueOf(dfp.format(sot1));
                                descem.setText(dfp.format(dcm));
                                desar.setText(dfp.format(dar));
                                desgra.setText(dfp.format(dgr));
                                desagu.setText(dfp.format(dag));
                                desvol.setText(dfp.format(dv));
                                // The stored numbers are used directly as spinner positions.
                                tipdes.setSelection(sd);
                                pesobolsa.setSelection(ib);

                            }
                        }
                    });
        }catch (Exception e){
        }
        try {
            // A fresh adapter on each call keeps entries from piling up across reloads.
            nombresadapter2 =new ArrayAdapter<String>(getContext(), R.layout.spinnerdeformato2);
            mFirestore.collection("Usuarios").document(usuario).collection("Concreto")
                    .orderBy("valresp").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            mFirestore = FirebaseFirestore.getInstance();
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombreDeUsuario2 = document.getDouble("valresp");
                                    comple2 = document.getDouble("valresk");
                                    Log.d(TAG, String.valueOf(nombreDeUsuario));
                                    // With valresp 3000 and valresk 210 this adds an entry like
                                    // "3000 PSI (210 kg/cm²)", with the digits shaped by dodef.
                                    nombresadapter2.add(dodef.format(nombreDeUsuario2) + " PSI" +" ("+dodef.format(comple2)+" kg/cm\u00B2"+")");
                                    resistencia.setAdapter(nombresadapter2);
                                    resistencia.setSelection(4);
                                }
                                nombresadapter2.notifyDataSetChanged();
                            } else {
                                Log.d(TAG, "Error getting documents: ", task.getException());
                            }
                        }
                    });
        }catch (Exception e){}
    }

    /**
     * Sets "modif" to "no" in the preferences file named after the app. apply() writes in the
     * background.
     */
    private void hola(){
        sett2 = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sett2.edit();
        editor2.putString("modif","no");
        editor2.apply();
    }


}
