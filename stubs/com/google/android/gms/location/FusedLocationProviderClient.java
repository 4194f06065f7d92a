// Stand-in for the fused location provider and location settings (com.google.android.gms.location),
// which need Google Play services on a device. Answers from the platform LocationManager (Robolectric's
// here, where the start command or a test reports the position). Written from the app's calls; see README.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The newest of the positions last reported by the device's enabled providers, or null when
     * none is known. The answer comes on the main thread, as from the service that keeps it.
     */
    public Task<Location> getLastLocation() {
        final TaskCompletionSource<Location> respuesta = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Location ultima = null;
                    for (String proveedor : lm.getProviders(true)) {
                        Location l = lm.getLastKnownLocation(proveedor);
                        if (l != null && (ultima == null || l.getTime() > ultima.getTime())) {
                            ultima = l;
                        }
                    }
                    respuesta.setResult(ultima);
                } catch (RuntimeException e) {
                    respuesta.setException(e);
                }
            }
        });
        return respuesta.getTask();
    }
}
