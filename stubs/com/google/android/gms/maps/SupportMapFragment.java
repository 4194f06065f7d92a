// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map fragment. Its view is a plain RelativeLayout holding the map's controls (see GoogleMap);
 * getMapAsync hands the map to the callback on the main thread once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pendientes = new ArrayList<>();
    private GoogleMap mapa;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout vista = new RelativeLayout(inflater.getContext());
        mapa = new GoogleMap(vista);
        entregar();
        return vista;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapa = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pendientes.add(callback);
        if (mapa != null) {
            entregar();
        }
    }

    private void entregar() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A map not yet made (or gone with the view) leaves the callbacks waiting.
                if (mapa == null) {
                    return;
                }
                List<OnMapReadyCallback> listos = new ArrayList<>(pendientes);
                pendientes.clear();
                for (OnMapReadyCallback callback : listos) {
                    callback.onMapReady(mapa);
                }
            }
        });
    }
}
