/*
 * Part of the Robolectric host (see ShadowPdfDocument): the application object of the device that
 * Robolectric plays, registered in robolectric.properties. As on a phone, the public folders
 * (Downloads ...) lie inside external storage, the root that the app's FileProvider shares;
 * Robolectric keeps the two apart unless told.
 */
package colsat.host;

import android.app.Application;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

public class Dispositivo extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }
}
