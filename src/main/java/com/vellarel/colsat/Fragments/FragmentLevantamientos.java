/*
 * Builds a live list of survey documents (Lvts) stored under the Firestore document of the user
 * whose email is kept in preferences. onCreateView builds the query, the FirestoreUI adapter and
 * pull-to-refresh. onStart and onStop then attach and detach the adapter's snapshot listener, so
 * the list follows changes only between those two calls.
 */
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

import com.vellarel.colsat.Adaptadores.AdapterLevantamientos;
import com.vellarel.colsat.Entidades.Lvts;
import com.vellarel.colsat.R;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

/**
 * Tab 2 of Mediciones: the surveys of the signed-in user (Usuarios/{email}/Lvts), one row
 * each through AdapterLevantamientos, following the documents while the tab is started.
 */
public class FragmentLevantamientos extends Fragment {

    /**
     * The layout and its view ids are shared with the polygon tab.
     */
    RecyclerView recyclerViewpolig;
    SwipeRefreshLayout swiperefreshu;
    AdapterLevantamientos mAdapter;
    FirebaseFirestore mFirestore;
    String usuario;
    private SharedPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poligonos, container, false);
        // The email stored under "email" is the Firestore document id of the user; it falls back
        // to "" when absent.
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");

        mFirestore = FirebaseFirestore.getInstance();
        recyclerViewpolig = view.findViewById(R.id.recyclerViewpolig);
        recyclerViewpolig.setLayoutManager(new LinearLayoutManager(getContext()));

        // Newest first. "tiempo" (epoch seconds) is written when the survey starts, so every
        // document has it; "fecha" is d/MM/yyyy text, which does not sort by date.
        Query query = mFirestore.collection("Usuarios").document(usuario).collection("Lvts")
                .orderBy("tiempo", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<Lvts> firestoreRecyclerOptions = new FirestoreRecyclerOptions.Builder<Lvts>()
                .setQuery(query, Lvts.class)
                .build();

        // The adapter exists before onStart runs, since a fragment's view is created before it is
        // started, so startListening always has an adapter.
        mAdapter = new AdapterLevantamientos(firestoreRecyclerOptions, getActivity());
        recyclerViewpolig.setAdapter(mAdapter);

        // Pulling down reads the list again.
        swiperefreshu = view.findViewById(R.id.swiperefreshu);
        swiperefreshu.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stopping and starting drops the snapshot listener and attaches a new one, which
                // reloads the query; the spinner is hidden at once without waiting for data.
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
        // Listening begins only here, so no rows arrive while the fragment is stopped.
        mAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching here stops updates while the tab is not visible; onStart attaches again.
        mAdapter.stopListening();
    }
}
