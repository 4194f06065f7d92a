/*
 * Part of the Robolectric host (see ShadowPdfDocument): the application object of the device that
 * Robolectric plays, registered in robolectric.properties. As on a phone, the public folders
 * (Downloads ...) lie inside external storage, the root that the app's FileProvider shares;
 * Robolectric keeps the two apart unless told. Each test gets a new device with new folders, while
 * FileProvider keeps the roots it has read in a static cache, kept across the tests of one JVM:
 * the cache starts empty on each device, as in a new process.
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
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
