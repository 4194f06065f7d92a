// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A line through points on the map. It is not drawn; it keeps its values, and remove() takes it off its map. */
public final class Polyline {
    private final List<Polyline> delMapa;
    private final List<LatLng> puntos;
    private int color = Color.BLACK;
    private float ancho = 10.0f;

    /** Made by GoogleMap.addPolyline, which keeps its polylines in {@code delMapa}. */
    public Polyline(PolylineOptions opciones, List<Polyline> delMapa) {
        this.delMapa = delMapa;
        puntos = new ArrayList<>(opciones.puntos);
    }

    /** A copy of the points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(puntos);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(float ancho) {
        this.ancho = ancho;
    }

    public void remove() {
        delMapa.remove(this);
    }
}
