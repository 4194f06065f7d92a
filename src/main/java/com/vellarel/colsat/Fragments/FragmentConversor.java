/*
 * Builds a menu of six coordinate conversions and opens the matching conversion screen when a row
 * is tapped. onCreate reads the stored email into usuario and sets the default locale to en_US
 * before any view exists. onCreateView then finds the RecyclerView, fills listaCalculos through
 * cargarlista and hands the list to an AdapterCalculos in mostrardata. The click listener maps the
 * tapped row back to its Calculos entry and starts the Activity chosen by that entry's item code,
 * so cargarlista must run before mostrardata.
 */
package com.vellarel.colsat.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Adaptadores.AdapterCalculos;
import com.vellarel.colsat.CTMToGeo;
import com.vellarel.colsat.CTMToMag;
import com.vellarel.colsat.Entidades.Calculos;
import com.vellarel.colsat.GeoToCTM;
import com.vellarel.colsat.GeoToMagnas;
import com.vellarel.colsat.MagToCTM;
import com.vellarel.colsat.MagToGeo;
import com.vellarel.colsat.R;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentConversor extends Fragment {
    private String mParam1;
    private String mParam2;
    RecyclerView recyclerViewPersonas;
    ArrayList<Calculos> listaCalculos;
    AdapterCalculos adapterCalculos;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SharedPreferences settings;

    Double counter;
    String usuario;

    public static FragmentTrazos newInstance(String param1, String param2) {
        FragmentTrazos fragment = new FragmentTrazos();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The preferences file is named by the app_name string, so every screen opening that name
        // shares these values; the email falls back to an empty string when none has been stored.
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email","");

        // This replaces the default locale for the whole process, not just this fragment, so later
        // locale-dependent formatting anywhere uses en_US rules, e.g. String.format("%.2f", 3.5)
        // gives "3.50" with a dot.
        java.util.Locale locale = new java.util.Locale("en", "US");
        Locale.setDefault(locale);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trazos, container, false);
        recyclerViewPersonas = view.findViewById(R.id.recyclerView);
        // A fresh list is made on every view creation, so rebuilding the view after a back-stack
        // return does not add the six rows twice.
        listaCalculos = new ArrayList<>();
        cargarlista();
        mostrardata();
        return view;
    }

    public void cargarlista(){

            // The last argument is the item code the click listener switches on; codes 1 to 6 here
            // must match the branches in mostrardata, and this add order is the order the rows are
            // shown.
            listaCalculos.add(new Calculos("Geográficas a CTM12","Convierta coordenadas elipsoidales a coordenadas del origen nacional CTM12.",R.drawable.geotoctm,1));
            listaCalculos.add(new Calculos("CTM12 a Geográficas","Convierta coordenadas del origen nacional CTM12 a coordenadas elipsoidales.",R.drawable.ctmtogeo,2));
            listaCalculos.add(new Calculos("Gauss-Krüger a CTM12","Convierta coordenadas Gauss-Krüger a coordenadas del origen nacional CTM12.",R.drawable.magtoctm,3));
            listaCalculos.add(new Calculos("CTM12 a Gauss-Krüger","Convierta coordenadas del origen nacional CTM12 a coordenadas Gauss-Krüger.",R.drawable.ctmtomag,4));
            listaCalculos.add(new Calculos("Geográficas a Gauss-Krüger","Convierta coordenadas elipsoidales a coordenadas Gauss-Krüger.",R.drawable.geotomag,5));
            listaCalculos.add(new Calculos("Gauss-Krüger a Geográficas","Convierta coordenadas Gauss-Krüger a coordenadas elipsoidales.",R.drawable.magtogeo,6));

    }

    public void mostrardata(){
        recyclerViewPersonas.setLayoutManager(new LinearLayoutManager(getContext()));

        adapterCalculos=new AdapterCalculos(getContext(),listaCalculos);
        recyclerViewPersonas.setAdapter(adapterCalculos);

        adapterCalculos.SetOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's adapter position indexes straight into listaCalculos, which holds
                // because the adapter was built from this same list; e.g. tapping the third row
                // gives index 2, the Gauss-Krüger to CTM12 entry with code 3.
                final Calculos calculos = listaCalculos.get(recyclerViewPersonas.getChildAdapterPosition(view));

                Integer opcion = calculos.getItem();

                // Each branch is a separate if on the item code, so at most one matches and a code
                // outside 1 to 6 starts no Activity.
                if(opcion==1){
                    Intent i=new Intent(view.getContext(),GeoToCTM.class);
                    startActivity(i);
                }

                if(opcion==2){
                    Intent i=new Intent(view.getContext(), CTMToGeo.class);
                    startActivity(i);
                }

                if(opcion==3){
                    Intent i=new Intent(view.getContext(), MagToCTM.class);
                    startActivity(i);
                }

                if(opcion==4){
                    Intent i=new Intent(view.getContext(), CTMToMag.class);
                    startActivity(i);
                }

                if(opcion==5){
                    Intent i=new Intent(view.getContext(), GeoToMagnas.class);
                    startActivity(i);
                }

                if(opcion==6){
                    Intent i=new Intent(view.getContext(), MagToGeo.class);
                    startActivity(i);
                }

            }
        });

    }
}
