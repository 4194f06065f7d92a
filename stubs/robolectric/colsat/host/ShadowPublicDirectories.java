/*
 * Part of the Robolectric host (see ShadowPdfDocument), registered in robolectric.properties. As on
 * a phone, a public folder (Downloads/...) lies inside external storage and looking it up with
 * Environment.getExternalStoragePublicDirectory does not create it: the app makes its folders
 * itself (mkdirs). Robolectric's own shadow creates every folder it is asked for; the rest of it
 * (external storage, its state) stays as Robolectric plays it.
 */
package colsat.host;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@Implements(Environment.class)
public class ShadowPublicDirectories extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        File root = Environment.getExternalStorageDirectory();
        return type == null ? root : new File(root, type);
    }
}
