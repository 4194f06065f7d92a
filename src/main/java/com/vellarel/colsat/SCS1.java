/*
 * Lists every document in the EstadoSusc/Anual/Anual Firestore collection through AdapterSusc,
 * newest first by the "tiempo" field, under a fixed title. Unlike the points screen it reads no
 * Intent extras or user email, since the query path is constant. The adapter receives database
 * changes only between onStart and onStop.
 */
package com.vellarel.colsat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Adaptadores.AdapterSusc;
import com.vellarel.colsat.Entidades.Suscrip;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Locale;

public class SCS1 extends AppCompatActivity {

    RecyclerView recyclerviewmediciones;
    AdapterSusc mAdapter;
    Activity activity;
    // -- Referencia a la DB de Firestore
    FirebaseFirestore mFirestore;
    TextView nomclie;
    String usuario;
    SearchView searchView;

    private String nombredoc;
    private String nombremed;
    private String tipo;
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the points layout, so the same toolbar and recycler view ids are looked up below.
        setContentView(R.layout.activity_presentacion_puntos);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.mibarra);
        setSupportActionBar(myToolbar);

        // Changes the process-wide default locale to Spanish (El Salvador), which stays in force
        // for other screens after this one closes.
        Locale.setDefault(new Locale("es", "SV"));

        settings = getSharedPreferences(getString(R.string.app_name), 0);

        setTitle("TODO EN UNO - ANUAL");

            myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));

      myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              finish();
          }
      });

        // Inicializa Firestore
        mFirestore = FirebaseFirestore.getInstance();
        recyclerviewmediciones = findViewById(R.id.recyclermediciones);

        recyclerviewmediciones.setLayoutManager(new LinearLayoutManager(this));

        // DESCENDING on "tiempo" puts the largest value at the top; Firestore's orderBy leaves out
        // documents that lack that field.
        Query query = mFirestore.collection("EstadoSusc").document("Anual").collection("Anual")
                .orderBy("tiempo", Query.Direction.DESCENDING);

        // Configura el Adaptador
        FirestoreRecyclerOptions<Suscrip> firestoreRecyclerOptions = new FirestoreRecyclerOptions.Builder<Suscrip>()
                .setQuery(query, Suscrip.class)
                .build();

        mAdapter = new AdapterSusc(firestoreRecyclerOptions, this);
        mAdapter.notifyDataSetChanged();
        recyclerviewmediciones.setAdapter(mAdapter);



    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaches the snapshot listener each time the screen becomes visible; the stopListening
        // call in onStop is its pair and detaches it.
        mAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.stopListening();
    }
}
