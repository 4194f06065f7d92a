// Stand-in for Places (com.google.android.libraries.places): its place search is a Google server and
// screen, not served here. The search screen is the host's (the start command, a test): it answers the
// intent that Autocomplete.IntentBuilder builds. Written from the app's calls; see README "Stand-ins".
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.TypeFilter;

/** A request for place predictions (built by the app but never sent: it has no places client). */
public final class FindAutocompletePredictionsRequest {
    private final String pais;
    private final TypeFilter filtro;

    private FindAutocompletePredictionsRequest(String pais, TypeFilter filtro) {
        this.pais = pais;
        this.filtro = filtro;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String pais;
        private TypeFilter filtro;

        private Builder() {
        }

        public Builder setCountry(String pais) {
            this.pais = pais;
            return this;
        }

        public Builder setTypeFilter(TypeFilter filtro) {
            this.filtro = filtro;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(pais, filtro);
        }
    }
}
