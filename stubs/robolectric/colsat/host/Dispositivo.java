/*
 * Part of the Robolectric host (see ShadowPdfDocument): the application object of the device that
 * Robolectric plays, registered in robolectric.properties. As on a phone, the public folders
 * (Downloads ...) lie inside external storage, the root that the app's FileProvider shares;
 * Robolectric keeps the two apart unless told. It also gives each test a new external storage
 * folder, while FileProvider keeps the roots it first read for the whole process; a phone's storage
 * does not move, so the roots read in an earlier test are forgotten when the next one starts.
 */
package colsat.host;

import android.app.Application;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

public class Dispositivo extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            Field raices = FileProvider.class.getDeclaredField("sCache");
            raices.setAccessible(true);
            ((Map<?, ?>) raices.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
