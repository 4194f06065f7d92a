// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map that SupportMapFragment hands to onMapReady. It keeps the markers, polylines, polygons,
 * camera, map type and listeners the app sets. Tiles are not drawn: the map's view is one plain
 * colour per map type. The user's touches come from whoever plays the host (the start command, a
 * test) through {@link #hostTap} and {@link #hostDrag}.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 2;
    public static final int MAP_TYPE_HYBRID = 3;

    /** The zoom levels the map can show. */
    private static final float ZOOM_MINIMO = 2.0f;
    private static final float ZOOM_MAXIMO = 21.0f;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the app has handled the click; false lets the map centre on the marker and open its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for the default (title and snippet). */
        View getInfoContents(Marker marker);
    }

    private final RelativeLayout vista;
    private final ImageView botonUbicacion;
    private final UiSettings ajustes = new UiSettings(this);
    private final List<Marker> marcadores = new ArrayList<>();
    private final List<Polyline> polilineas = new ArrayList<>();
    private final List<Polygon> poligonos = new ArrayList<>();
    private int siguienteMarcador;
    private CameraPosition camara = new CameraPosition(new LatLng(0.0, 0.0), ZOOM_MINIMO);
    private float zoomMinimo = ZOOM_MINIMO;
    private float zoomMaximo = ZOOM_MAXIMO;
    private int tipo;
    private boolean miUbicacion;
    private OnMapClickListener alPulsarMapa;
    private OnMarkerClickListener alPulsarMarcador;
    private OnMarkerDragListener alArrastrar;
    private InfoWindowAdapter adaptadorVentana;
    private View ventana;

    /** Made by SupportMapFragment with its view, to which it adds the map's own controls. */
    GoogleMap(RelativeLayout vista) {
        this.vista = vista;
        float dp = vista.getResources().getDisplayMetrics().density;
        // The my-location button, looked up by the app as the view with id 2.
        botonUbicacion = new ImageView(vista.getContext());
        botonUbicacion.setId(2);
        RelativeLayout.LayoutParams pBoton = new RelativeLayout.LayoutParams((int) (40 * dp), (int) (40 * dp));
        pBoton.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pBoton.addRule(RelativeLayout.ALIGN_PARENT_END);
        vista.addView(botonUbicacion, pBoton);
        // The compass shows only while the map is turned from north, which never happens here.
        ImageView brujula = new ImageView(vista.getContext());
        brujula.setTag("GoogleMapCompass");
        brujula.setVisibility(View.GONE);
        RelativeLayout.LayoutParams pBrujula = new RelativeLayout.LayoutParams((int) (40 * dp), (int) (40 * dp));
        pBrujula.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pBrujula.addRule(RelativeLayout.ALIGN_PARENT_START);
        vista.addView(brujula, pBrujula);
        ImageView marcaAgua = new ImageView(vista.getContext());
        marcaAgua.setTag("GoogleWatermark");
        RelativeLayout.LayoutParams pMarca = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pMarca.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pMarca.addRule(RelativeLayout.ALIGN_PARENT_START);
        vista.addView(marcaAgua, pMarca);
        setMapType(MAP_TYPE_NORMAL);
        mostrarBotonUbicacion();
    }

    public Marker addMarker(MarkerOptions opciones) {
        Marker marcador = new Marker("m" + siguienteMarcador++, opciones, marcadores);
        marcadores.add(marcador);
        return marcador;
    }

    public Polyline addPolyline(PolylineOptions opciones) {
        Polyline polilinea = new Polyline(opciones, polilineas);
        polilineas.add(polilinea);
        return polilinea;
    }

    public Polygon addPolygon(PolygonOptions opciones) {
        Polygon poligono = new Polygon(opciones, poligonos);
        poligonos.add(poligono);
        return poligono;
    }

    /** Removes every marker, polyline and polygon. */
    public void clear() {
        cerrarVentana();
        marcadores.clear();
        polilineas.clear();
        poligonos.clear();
    }

    /** Moves the camera at once (the animation is not played). */
    public void animateCamera(CameraUpdate cambio) {
        CameraPosition nueva = cambio.aplicar(vista.getWidth(), vista.getHeight(),
                vista.getResources().getDisplayMetrics().density);
        camara = new CameraPosition(nueva.target, limitarZoom(nueva.zoom));
    }

    public CameraPosition getCameraPosition() {
        return camara;
    }

    public void setMinZoomPreference(float zoom) {
        zoomMinimo = Math.max(ZOOM_MINIMO, Math.min(zoom, ZOOM_MAXIMO));
        zoomMaximo = Math.max(zoomMaximo, zoomMinimo);
        camara = new CameraPosition(camara.target, limitarZoom(camara.zoom));
    }

    public void setMaxZoomPreference(float zoom) {
        zoomMaximo = Math.max(ZOOM_MINIMO, Math.min(zoom, ZOOM_MAXIMO));
        zoomMinimo = Math.min(zoomMinimo, zoomMaximo);
        camara = new CameraPosition(camara.target, limitarZoom(camara.zoom));
    }

    private float limitarZoom(float zoom) {
        return Math.max(zoomMinimo, Math.min(zoom, zoomMaximo));
    }

    public void setMapType(int tipo) {
        this.tipo = tipo;
        switch (tipo) {
            case MAP_TYPE_NORMAL:
                vista.setBackgroundColor(Color.rgb(232, 228, 216));
                break;
            case MAP_TYPE_TERRAIN:
                vista.setBackgroundColor(Color.rgb(200, 216, 168));
                break;
            case MAP_TYPE_HYBRID:
                vista.setBackgroundColor(Color.rgb(58, 74, 42));
                break;
            default:
                vista.setBackgroundColor(Color.rgb(240, 240, 240));
                break;
        }
    }

    public int getMapType() {
        return tipo;
    }

    public UiSettings getUiSettings() {
        return ajustes;
    }

    /** The my-location layer: the position itself is not drawn; its button shows with the setting. */
    public void setMyLocationEnabled(boolean activo) {
        miUbicacion = activo;
        mostrarBotonUbicacion();
    }

    void mostrarBotonUbicacion() {
        botonUbicacion.setVisibility(miUbicacion && ajustes.botonUbicacion ? View.VISIBLE : View.GONE);
    }

    public void setOnMapClickListener(OnMapClickListener oyente) {
        alPulsarMapa = oyente;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener oyente) {
        alPulsarMarcador = oyente;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener oyente) {
        alArrastrar = oyente;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adaptador) {
        adaptadorVentana = adaptador;
    }

    /**
     * The host's tap on the map at {@code punto}. A visible marker at exactly that point (the one
     * added last, if several) is clicked: unless the marker-click listener handles it, the camera
     * centres on it and its info window opens. Anywhere else the open info window closes and the
     * map-click listener hears the point.
     */
    public void hostTap(LatLng punto) {
        for (int i = marcadores.size() - 1; i >= 0; i--) {
            Marker marcador = marcadores.get(i);
            if (marcador.isVisible() && marcador.getPosition().equals(punto)) {
                if (alPulsarMarcador == null || !alPulsarMarcador.onMarkerClick(marcador)) {
                    camara = new CameraPosition(marcador.getPosition(), camara.zoom);
                    abrirVentana(marcador);
                }
                return;
            }
        }
        cerrarVentana();
        if (alPulsarMapa != null) {
            alPulsarMapa.onMapClick(punto);
        }
    }

    /**
     * The host's drag of {@code marcador} (long press, move, release) to {@code hasta}. Only a
     * visible, draggable marker on this map moves; the drag listener hears start, move and end.
     */
    public void hostDrag(Marker marcador, LatLng hasta) {
        if (!marcadores.contains(marcador) || !marcador.isVisible() || !marcador.isDraggable()) {
            return;
        }
        if (alArrastrar != null) {
            alArrastrar.onMarkerDragStart(marcador);
        }
        marcador.setPosition(hasta);
        if (alArrastrar != null) {
            alArrastrar.onMarkerDrag(marcador);
            alArrastrar.onMarkerDragEnd(marcador);
        }
    }

    /**
     * The host's drag of the visible marker exactly at {@code desde} (the one added last, if
     * several) to {@code hasta}, as {@link #hostDrag(Marker, LatLng)}; nothing when none is there.
     */
    public void hostDrag(LatLng desde, LatLng hasta) {
        for (int i = marcadores.size() - 1; i >= 0; i--) {
            Marker marcador = marcadores.get(i);
            if (marcador.isVisible() && marcador.getPosition().equals(desde)) {
                hostDrag(marcador, hasta);
                return;
            }
        }
    }

    private void abrirVentana(Marker marcador) {
        cerrarVentana();
        View contenido = null;
        if (adaptadorVentana != null) {
            contenido = adaptadorVentana.getInfoWindow(marcador);
            if (contenido == null) {
                contenido = adaptadorVentana.getInfoContents(marcador);
            }
        }
        if (contenido == null && marcador.getTitle() != null) {
            TextView texto = new TextView(vista.getContext());
            texto.setText(marcador.getSnippet() == null ? marcador.getTitle()
                    : marcador.getTitle() + "\n" + marcador.getSnippet());
            contenido = texto;
        }
        if (contenido != null) {
            contenido.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            vista.addView(contenido, p);
            ventana = contenido;
        }
    }

    private void cerrarVentana() {
        if (ventana != null) {
            vista.removeView(ventana);
            ventana = null;
        }
    }
}
