// Stand-in for the fused location provider and location settings (com.google.android.gms.location),
// which need Google Play services on a device. Answers from the platform LocationManager (Robolectric's
// here, where the start command or a test reports the position). Written from the app's calls; see README.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Passes when the device's GPS provider is on. When it is off, fails with a
     * ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the device's location
     * settings: the host answers it, and the app hears the answer in onActivityResult. A device
     * without GPS fails with SETTINGS_CHANGE_UNAVAILABLE. The answer comes on the main thread.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest solicitud) {
        final TaskCompletionSource<LocationSettingsResponse> respuesta = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (!lm.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                    respuesta.setException(new ApiException(new Status(
                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "This device has no GPS")));
                } else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    respuesta.setResult(new LocationSettingsResponse());
                } else {
                    PendingIntent ajustes = PendingIntent.getActivity(context, 0,
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                    respuesta.setException(new ResolvableApiException(new Status(
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location (GPS) is off", ajustes)));
                }
            }
        });
        return respuesta.getTask();
    }
}
