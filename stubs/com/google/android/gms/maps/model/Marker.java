// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on the map. It is not drawn; it keeps its values, and remove() takes it off its map. */
public final class Marker {
    private final String id;
    private final List<Marker> delMapa;
    private LatLng posicion;
    private String titulo;
    private String fragmento;
    private Object etiqueta;
    private BitmapDescriptor icono;
    private boolean visible = true;
    private boolean arrastrable;

    /** Made by GoogleMap.addMarker, which keeps its markers in {@code delMapa}. */
    public Marker(String id, MarkerOptions opciones, List<Marker> delMapa) {
        if (opciones.posicion == null) {
            throw new IllegalArgumentException("no position");
        }
        this.id = id;
        this.delMapa = delMapa;
        posicion = opciones.posicion;
        titulo = opciones.titulo;
        icono = opciones.icono;
        arrastrable = opciones.arrastrable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return posicion;
    }

    public void setPosition(LatLng posicion) {
        if (posicion == null) {
            throw new IllegalArgumentException("no position");
        }
        this.posicion = posicion;
    }

    public String getTitle() {
        return titulo;
    }

    public void setTitle(String titulo) {
        this.titulo = titulo;
    }

    public String getSnippet() {
        return fragmento;
    }

    public void setSnippet(String fragmento) {
        this.fragmento = fragmento;
    }

    public Object getTag() {
        return etiqueta;
    }

    public void setTag(Object etiqueta) {
        this.etiqueta = etiqueta;
    }

    public void setIcon(BitmapDescriptor icono) {
        this.icono = icono;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDraggable() {
        return arrastrable;
    }

    public void setDraggable(boolean arrastrable) {
        this.arrastrable = arrastrable;
    }

    public void remove() {
        delMapa.remove(this);
    }
}
