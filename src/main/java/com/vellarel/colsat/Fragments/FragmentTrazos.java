/*
 * Builds a menu of six field and mapping tools and opens the chosen tool's Activity when a row is
 * tapped. onCreate opens the app's shared preferences and sets the en_US default locale;
 * onCreateView fills listaCalculos through cargarlista and then binds it to an AdapterCalculos in
 * mostrardata, in that order. On each tap the listener rereads the coordinate-system choice stored
 * under "slc" and checks for a connected network. Only then does it start an Activity; when
 * offline it shows a short Toast instead. For the first five tools the saved choice selects
 * between a default screen and its "2" variant, while the sixth opens Mediciones regardless of
 * that choice.
 */
package com.vellarel.colsat.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Adaptadores.AdapterCalculos;
import com.vellarel.colsat.Entidades.Calculos;
import com.vellarel.colsat.GPSTrad;
import com.vellarel.colsat.GPSTrad2;
import com.vellarel.colsat.Levantamiento;
import com.vellarel.colsat.Levantamiento2;
import com.vellarel.colsat.Mediciones;
import com.vellarel.colsat.R;
import com.vellarel.colsat.TrazoPoligono;
import com.vellarel.colsat.TrazoPoligono2;
import com.vellarel.colsat.TrazoPolilinea;
import com.vellarel.colsat.TrazoPolilinea2;
import com.vellarel.colsat.Visualizador;
import com.vellarel.colsat.Visualizador2;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentTrazos extends Fragment {
    private String mParam1;
    private String mParam2;
    RecyclerView recyclerViewPersonas;
    ArrayList<Calculos> listaCalculos;
    AdapterCalculos adapterCalculos;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SharedPreferences settings;

    /**
     * Holds the last value read from the "slc" preference; it is reread at the start of every
     * click, so a choice changed on another screen takes effect on the next tap without rebuilding
     * this fragment.
     */
    String sicoor;


    /**
     * The two strings are packed into the arguments Bundle and read back into mParam1 and mParam2
     * in onCreate; the framework restores that Bundle when it recreates the fragment, so the
     * values survive recreation.
     */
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
        // The listener reads sicoor from this object, and onCreate runs before onCreateView, so
        // settings is already set by the time any row can be tapped.
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

        // The default locale is changed for the whole process, not only this fragment, so later
        // number formatting uses a dot as the decimal separator.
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
        // A fresh list is made on each view creation, so returning to this fragment does not
        // duplicate the rows.
        listaCalculos = new ArrayList<>();
        cargarlista();
        mostrardata();
        return view;
    }

    public void cargarlista(){

            // The last argument is the item code matched in mostrardata; keep codes 1 to 6 aligned
            // with those branches when adding or reordering tools.
            listaCalculos.add(new Calculos("GPS - Colombia","Obtenga coordenadas CTM12 en tiempo real o coordenadas del sistema de su preferencia.",R.drawable.gpscol,1));
            listaCalculos.add(new Calculos("Levantamiento topográfico","Haga un levantamiento topográfico y obtenga un archivo de puntos con coordenadas CTM12 o de su preferencia.",R.drawable.levanta,2));
            listaCalculos.add(new Calculos("Trazo de polígonos","Trace y mida un polígono en el mapa y obtenga un archivo de puntos con coordenadas CTM12 o de su preferencia.",R.drawable.polig,3));
            listaCalculos.add(new Calculos("Trazo de polilíneas","Trace y mida una polilínea en el mapa y obtenga un archivo de puntos con coordenadas CTM12 o de su preferencia.",R.drawable.polin,4));
            listaCalculos.add(new Calculos("Visualizador de puntos","Visualice archivos de puntos en el mapa y trace su figura geométrica preferida.",R.drawable.visuali,5));
            listaCalculos.add(new Calculos("Mis trazos y mediciones","Acceda a la lista de sus mediciones y trácelas automáticamente en el mapa.",R.drawable.misarchi,6));

    }

    public void mostrardata(){
        // This must run after cargarlista, because the adapter is built from listaCalculos as it
        // stands and the click listener indexes into that same list.
        recyclerViewPersonas.setLayoutManager(new LinearLayoutManager(getContext()));

        adapterCalculos=new AdapterCalculos(getContext(),listaCalculos);
        recyclerViewPersonas.setAdapter(adapterCalculos);

        adapterCalculos.SetOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row's adapter position is used directly as the list index; e.g. the
                // fifth row gives index 4, the point viewer entry with code 5.
                final Calculos calculos = listaCalculos.get(recyclerViewPersonas.getChildAdapterPosition(view));

                // Saved coordinate system choice: empty or "0" opens the default screens
                sicoor = settings.getString("slc","");
                // Every branch below is a separate if, so a code other than 1 to 6 does nothing.
                Integer opcion = calculos.getItem();

                if(opcion==1){
                    // getActivity() supplies the system service, so this relies on the fragment
                    // still being attached when the tap arrives.
                    ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connec.getActiveNetworkInfo();
                    // A null active network and one that is not connected both count as offline;
                    // e.g. with every network off there is no active network, and the Toast is
                    // shown instead of a screen.
                    if (info != null && info.isConnected()) {
                        // The comparison is on the exact stored string, so any non-empty value
                        // other than "0", such as "1", opens GPSTrad2.
                        if (!sicoor.equals("")) {
                            if (sicoor.equals("0")) {
                                Intent i=new Intent(view.getContext(), GPSTrad.class);
                                startActivity(i);
                            }else{
                                Intent i=new Intent(view.getContext(), GPSTrad2.class);
                                startActivity(i);
                            }
                        }else{
                            Intent i=new Intent(view.getContext(), GPSTrad.class);
                            startActivity(i);
                        }
                    }else{
                        // Offline taps only show this message; nothing is started and the user
                        // stays on the menu.
                        Toast.makeText(view.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }

                // The survey tool follows the same rule: a connection is required, then "0" or no
                // stored value opens Levantamiento and any other value opens Levantamiento2.
                if(opcion==2){
                    ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connec.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (!sicoor.equals("")) {
                            if (sicoor.equals("0")) {
                                Intent i=new Intent(view.getContext(), Levantamiento.class);
                                startActivity(i);
                            }else{
                                Intent i=new Intent(view.getContext(), Levantamiento2.class);
                                startActivity(i);
                            }
                        }else{
                            Intent i=new Intent(view.getContext(), Levantamiento.class);
                            startActivity(i);
                        }
                    }else{
                        Toast.makeText(view.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }

                // Polygon tracing takes the same path, choosing TrazoPoligono or TrazoPoligono2
                // from the saved choice once a connection is confirmed.
                if(opcion==3){
                    ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connec.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (!sicoor.equals("")) {
                            if (sicoor.equals("0")) {
                                Intent i=new Intent(view.getContext(), TrazoPoligono.class);
                                startActivity(i);
                            } else {
                                Intent i=new Intent(view.getContext(), TrazoPoligono2.class);
                                startActivity(i);
                            }
                        }else{
                            Intent i=new Intent(view.getContext(), TrazoPoligono.class);
                            startActivity(i);
                        }
                    }else{
                        Toast.makeText(view.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }

                // Polyline tracing chooses between TrazoPolilinea and TrazoPolilinea2 by the same
                // test on sicoor.
                if(opcion==4){
                    ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connec.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (!sicoor.equals("")) {
                            if (sicoor.equals("0")) {
                                Intent i=new Intent(view.getContext(), TrazoPolilinea.class);
                                startActivity(i);
                            }else{
                                Intent i=new Intent(view.getContext(), TrazoPolilinea2.class);
                                startActivity(i);
                            }
                        }else{
                            Intent i=new Intent(view.getContext(), TrazoPolilinea.class);
                            startActivity(i);
                        }
                    }else{
                        Toast.makeText(view.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }

                // The point viewer also needs a connection and picks Visualizador or Visualizador2
                // from the saved choice.
                if(opcion==5){
                    ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connec.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (!sicoor.equals("")) {
                            if (sicoor.equals("0")) {
                                Intent i=new Intent(view.getContext(), Visualizador.class);
                                startActivity(i);
                            }else{
                                Intent i=new Intent(view.getContext(), Visualizador2.class);
                                startActivity(i);
                            }
                        }else{
                            Intent i=new Intent(view.getContext(), Visualizador.class);
                            startActivity(i);
                        }
                    }else{
                        Toast.makeText(view.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }

                // Unlike the other five tools, this one ignores sicoor and only needs a connection
                // before opening Mediciones.
                if(opcion==6){
                    ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connec.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        Intent i=new Intent(view.getContext(), Mediciones.class);
                        startActivity(i);
                    }else{
                        Toast.makeText(view.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }
}
