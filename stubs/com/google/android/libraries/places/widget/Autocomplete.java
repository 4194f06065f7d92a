// Stand-in for Places (com.google.android.libraries.places): its place search is a Google server and
// screen, not served here. The search screen is the host's (the start command, a test): it answers the
// intent that Autocomplete.IntentBuilder builds. Written from the app's calls; see README "Stand-ins".
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the place-search intent and reads its answer. The search screen is the host's: it
 * recognises {@link #ACCION} and answers RESULT_OK with {@link #EXTRA_LATITUD} and
 * {@link #EXTRA_LONGITUD} (degrees), or AutocompleteActivity.RESULT_ERROR with
 * {@link #EXTRA_CODIGO} and {@link #EXTRA_MENSAJE}.
 */
public final class Autocomplete {
    /** Action of the place-search intent. Its extras: "modo", "campos" (names of Place.Field), "pais". */
    public static final String ACCION = "com.google.android.libraries.places.widget.BUSCAR_LUGAR";
    public static final String EXTRA_LATITUD = "latitud";
    public static final String EXTRA_LONGITUD = "longitud";
    public static final String EXTRA_CODIGO = "codigo";
    public static final String EXTRA_MENSAJE = "mensaje";

    private Autocomplete() {
    }

    /** The place the search screen answered with; its position is null if the answer had none. */
    public static Place getPlaceFromIntent(Intent respuesta) {
        if (!respuesta.hasExtra(EXTRA_LATITUD) || !respuesta.hasExtra(EXTRA_LONGITUD)) {
            return new Place(null);
        }
        return new Place(new LatLng(respuesta.getDoubleExtra(EXTRA_LATITUD, 0.0),
                respuesta.getDoubleExtra(EXTRA_LONGITUD, 0.0)));
    }

    /** Why the search screen failed. */
    public static Status getStatusFromIntent(Intent respuesta) {
        return new Status(respuesta.getIntExtra(EXTRA_CODIGO, CommonStatusCodes.ERROR),
                respuesta.getStringExtra(EXTRA_MENSAJE));
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode modo;
        private final List<Place.Field> campos;
        private String pais;

        public IntentBuilder(AutocompleteActivityMode modo, List<Place.Field> campos) {
            this.modo = modo;
            this.campos = campos;
        }

        /** Limits the search to a country (ISO 3166-1 alpha-2 code). */
        public IntentBuilder setCountry(String pais) {
            this.pais = pais;
            return this;
        }

        /** Throws IllegalStateException before Places.initialize. */
        public Intent build(Context context) {
            if (!Places.isInitialized()) {
                throw new IllegalStateException("Places must be initialized first");
            }
            ArrayList<String> nombres = new ArrayList<>();
            for (Place.Field campo : campos) {
                nombres.add(campo.name());
            }
            return new Intent(ACCION)
                    .putExtra("modo", modo.name())
                    .putStringArrayListExtra("campos", nombres)
                    .putExtra("pais", pais);
        }
    }
}
