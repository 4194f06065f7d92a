// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A closed area on the map. It is not drawn; it keeps its values, and remove() takes it off its map. */
public final class Polygon {
    private final List<Polygon> delMapa;
    private final List<LatLng> puntos;
    private int colorBorde = Color.BLACK;
    private int colorRelleno = Color.TRANSPARENT;
    private float anchoBorde = 10.0f;

    /** Made by GoogleMap.addPolygon, which keeps its polygons in {@code delMapa}. */
    public Polygon(PolygonOptions opciones, List<Polygon> delMapa) {
        this.delMapa = delMapa;
        puntos = new ArrayList<>(opciones.puntos);
    }

    /**
     * A copy of the outline's points, closed as the map closes a polygon: the first point again at
     * the end (the app measures the perimeter on this list).
     */
    public List<LatLng> getPoints() {
        List<LatLng> contorno = new ArrayList<>(puntos);
        if (!contorno.isEmpty() && !contorno.get(0).equals(contorno.get(contorno.size() - 1))) {
            contorno.add(contorno.get(0));
        }
        return contorno;
    }

    public void setStrokeColor(int colorBorde) {
        this.colorBorde = colorBorde;
    }

    public void setFillColor(int colorRelleno) {
        this.colorRelleno = colorRelleno;
    }

    public void setStrokeWidth(float anchoBorde) {
        this.anchoBorde = anchoBorde;
    }

    public void remove() {
        delMapa.remove(this);
    }
}
