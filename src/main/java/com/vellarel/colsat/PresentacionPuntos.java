/*
 * Shows, in a live-updating list, the "Puntos" sub-collection of one document stored under the
 * signed-in user's Firestore data, ordered by the "numpu" field from lowest to highest. onCreate
 * reads the document name, title and collection kind from the launching Intent and the user's
 * email from the app's shared preferences, then builds the query and hands it to AdapterPuntos.
 * onStart and onStop start and stop the adapter's listening, so rows follow database changes only
 * while the screen is visible.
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

import com.vellarel.colsat.Adaptadores.AdapterPuntos;
import com.vellarel.colsat.Entidades.Puntos;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Locale;

public class PresentacionPuntos extends AppCompatActivity {

    RecyclerView recyclerviewmediciones;
    AdapterPuntos mAdapter;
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
        setContentView(R.layout.activity_presentacion_puntos);
        // Sets the default locale for the whole process, not just this screen, so later
        // locale-dependent formatting anywhere in the app uses US English until something else
        // changes it.
        Locale.setDefault(new Locale("en", "US"));

        Toolbar myToolbar = (Toolbar) findViewById(R.id.mibarra);
        setSupportActionBar(myToolbar);

        // Mode 0 opens the preferences file privately; its "email" entry, read below, names the
        // user's top-level document.
        settings = getSharedPreferences(getString(R.string.app_name), 0);

        nombredoc = getIntent().getStringExtra("idnombredoc");
        nombremed = getIntent().getStringExtra("idnombremed");
        tipo = getIntent().getStringExtra("tipo");
        usuario = settings.getString("email", "");

        setTitle(nombremed);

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

        Query query = mFirestore.collection("Usuarios").document(usuario).collection(tipo).document(nombredoc).collection("Puntos")
                .orderBy("numpu", Query.Direction.ASCENDING);

        // Configura el Adaptador
        FirestoreRecyclerOptions<Puntos> firestoreRecyclerOptions = new FirestoreRecyclerOptions.Builder<Puntos>()
                .setQuery(query, Puntos.class)
                .build();

        mAdapter = new AdapterPuntos(firestoreRecyclerOptions, this);
        mAdapter.notifyDataSetChanged();
        recyclerviewmediciones.setAdapter(mAdapter);



    }

    @Override
    public void onStart() {
        super.onStart();
        // mAdapter is always built in onCreate, which runs before onStart, so the snapshot
        // listener can be attached here and detached again in onStop.
        mAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.stopListening();
    }
}
