package com.vellarel.colsat.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellarel.colsat.Adaptadores.AdapterPoligonos;
import com.vellarel.colsat.Entidades.Mediciones;
import com.vellarel.colsat.R;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

/**
 * Tab 0 of Mediciones: the saved polygons of the signed-in user (Usuarios/{email}/Poligonos), one row
 * each through AdapterPoligonos, following the documents while the tab is started.
 */
public class FragmentPoligonos extends Fragment {

    RecyclerView recyclerViewpolig;
    SwipeRefreshLayout swiperefreshu;
    AdapterPoligonos mAdapter;
    FirebaseFirestore mFirestore;
    String usuario;
    private SharedPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poligonos, container, false);
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");

        mFirestore = FirebaseFirestore.getInstance();
        recyclerViewpolig = view.findViewById(R.id.recyclerViewpolig);
        recyclerViewpolig.setLayoutManager(new LinearLayoutManager(getContext()));

        // Newest first. "tiempo" (epoch seconds) is written when the tracing starts, so every
        // document has it; "fecha" is d/MM/yyyy text, which does not sort by date.
        Query query = mFirestore.collection("Usuarios").document(usuario).collection("Poligonos")
                .orderBy("tiempo", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<Mediciones> firestoreRecyclerOptions = new FirestoreRecyclerOptions.Builder<Mediciones>()
                .setQuery(query, Mediciones.class)
                .build();

        mAdapter = new AdapterPoligonos(firestoreRecyclerOptions, getActivity());
        recyclerViewpolig.setAdapter(mAdapter);

        // Pulling down reads the list again.
        swiperefreshu = view.findViewById(R.id.swiperefreshu);
        swiperefreshu.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.stopListening();
                mAdapter.startListening();
                swiperefreshu.setRefreshing(false);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.stopListening();
    }
}
