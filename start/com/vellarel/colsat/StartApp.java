package com.vellarel.colsat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The app's start command: Robolectric plays the Android device that hosts the app.
 *
 * It starts an activity (the manifest's launcher, or the one named by -Dactivity=), follows the
 * activities that the app itself starts, and for each screen prints its class and visible texts
 * and saves a PNG under target/screens/ (emptied first). When the run ends, the device's Download
 * folder, with the files the app wrote, is copied to target/device/Download. -Demail= and -Dname=
 * give the user's Google account: when a screen starts Google's sign-in, the host answers it with
 * that account; a screen named with
 * -Dactivity= past sign-in finds it at once in the preferences "email" and "nomuser". -Dstore=
 * names a JSON file of the documents the Firestore server holds, written as its owner before the
 * first screen starts ({"collection/.../id": {"field": value, ...}, ...}); -Dextras="name=value;..."
 * gives the first screen's intent its string extras. -Dinput= plays a user on the screen shown
 * (when it closes, on the one under it): steps separated by ';', each "id=text" (types into the
 * view), "!id" (taps it; "!button1" is an AlertDialog's positive button), "id#n" (picks item n
 * of a spinner, page n of a pager, or taps row n of a list), "menu=id" (an item of the popup
 * menu shown, else of the drawer, else of the options menu), "back",
 * "open=Name" (the user opens that screen, as from the app's menu), or a
 * host's answer: "gps=lat,lng[,altitude]" (the device reports that position), "map=lat,lng" (a tap
 * on the map), "drag=lat,lng>lat,lng" (the marker at the first point dragged to the second),
 * "place=lat,lng" (the place search answers that place) and "file=/path" (the file picker the
 * screen started answers with that file, put in the device's Download folder). Run it with the
 * README's start command;
 * it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File screens = new File("target/screens");
    private int shot;
    /** Screens the app started in a row since the last step. */
    private int followed;
    private Activity current;
    /** Every screen started, in order. */
    private final List<Activity> opened = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // This run's screens only.
        File[] old = screens.listFiles();
        for (File file : old != null ? old : new File[0]) {
            file.delete();
        }
        screens.mkdirs();
        try {
            play();
        } finally {
            keepFiles();
        }
    }

    /**
     * Robolectric deletes the device's storage when the run ends: its public Download folder (with
     * the files the app wrote there) is copied to target/device/Download, replacing the last run's.
     */
    private void keepFiles() throws Exception {
        Path kept = Paths.get("target/device/Download");
        if (Files.exists(kept)) {
            try (Stream<Path> files = Files.walk(kept)) {
                for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(file);
                }
            }
        }
        Path download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toPath();
        Files.createDirectories(kept);
        if (Files.exists(download)) {
            try (Stream<Path> files = Files.walk(download)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path copy = kept.resolve(download.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(copy);
                    } else {
                        Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        System.out.println("-- the device's Download folder: " + kept.toAbsolutePath());
    }

    private void play() throws Exception {
        // The user has allowed the location the app asks for (as in the device's app settings).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        String email = System.getProperty("email", "");
        String name = System.getProperty("activity", "");
        // A screen named past sign-in starts as if that account had signed in before; from the
        // launcher (Splash) or IniciarSesion the account comes as the answer to Google's sign-in.
        if (!email.isEmpty() && !name.isEmpty() && !name.equals("Splash") && !name.equals("IniciarSesion")) {
            app.getSharedPreferences(app.getString(R.string.app_name), 0).edit()
                    .putString("email", email)
                    .putString("nomuser", System.getProperty("name", email)).apply();
        }
        String store = System.getProperty("store", "");
        if (!store.isEmpty()) {
            JSONObject documents = new JSONObject(new String(Files.readAllBytes(Paths.get(store)), StandardCharsets.UTF_8));
            for (Iterator<String> paths = documents.keys(); paths.hasNext(); ) {
                String path = paths.next();
                JSONObject fields = documents.getJSONObject(path);
                Map<String, Object> data = new HashMap<>();
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, fields.get(key));
                }
                int cut = path.lastIndexOf('/');
                FirebaseFirestore.getInstance().collection(path.substring(0, cut)).document(path.substring(cut + 1)).set(data);
            }
        }
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, Class.forName(getClass().getPackage().getName() + "." + name));
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')).trim(), extra.substring(extra.indexOf('=') + 1));
            }
        }
        open(intent);
        for (String step : System.getProperty("input", "").split(";")) {
            step = step.trim();
            if (step.isEmpty() || current == null) {
                continue;
            }
            System.out.println("-- input: " + step);
            followed = 0;
            String value = step.substring(step.indexOf('=') + 1);
            if (step.startsWith("!")) {
                View tapped = find(step.substring(1));
                // A widget that hands its taps to its one inner button (Google's SignInButton) is
                // tapped on that button, as the finger lands there.
                if (!tapped.performClick() && tapped instanceof ViewGroup && ((ViewGroup) tapped).getChildCount() == 1) {
                    ((ViewGroup) tapped).getChildAt(0).performClick();
                }
            } else if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.startsWith("open=")) {
                open(new Intent(app, Class.forName(getClass().getPackage().getName() + "." + value)));
                continue;
            } else if (step.startsWith("menu=")) {
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                NavigationView drawer = drawer(current.getWindow().getDecorView());
                if (popup != null && shadowOf(popup).isShowing()) {
                    popup.getMenu().performIdentifierAction(id(value), 0);
                    popup.dismiss();
                } else if (drawer != null && drawer.getMenu().findItem(id(value)) != null) {
                    drawer.getMenu().performIdentifierAction(id(value), 0);
                } else {
                    shadowOf(current).clickMenuItem(id(value));
                }
            } else if (step.startsWith("gps=")) {
                // A phone in high-accuracy mode reports its fix through the GPS and the network provider.
                for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location location = new Location(provider);
                    location.setLatitude(coordinate(value, 0));
                    location.setLongitude(coordinate(value, 1));
                    if (value.split(",").length > 2) {
                        location.setAltitude(coordinate(value, 2));
                    }
                    location.setTime(System.currentTimeMillis());
                    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
                }
            } else if (step.startsWith("map=")) {
                map(current).hostTap(new LatLng(coordinate(value, 0), coordinate(value, 1)));
            } else if (step.startsWith("drag=")) {
                String[] ends = value.split(">");
                map(current).hostDrag(new LatLng(coordinate(ends[0], 0), coordinate(ends[0], 1)),
                        new LatLng(coordinate(ends[1], 0), coordinate(ends[1], 1)));
            } else if (step.startsWith("place=")) {
                Intent search = shadowOf(current).getNextStartedActivityForResult().intent;
                shadowOf(current).receiveResult(search, Activity.RESULT_OK, new Intent()
                        .putExtra(Autocomplete.EXTRA_LATITUD, coordinate(value, 0))
                        .putExtra(Autocomplete.EXTRA_LONGITUD, coordinate(value, 1)));
            } else if (step.startsWith("file=")) {
                // The user picks that file in the system's picker: it lies in the device's Download
                // folder, and the picker answers the screen with its content Uri.
                File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        new File(value).getName());
                picked.getParentFile().mkdirs();
                Files.copy(Paths.get(value), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Intent picker = shadowOf(current).getNextStartedActivityForResult().intent;
                shadowOf(current).receiveResult(picker, Activity.RESULT_OK, new Intent()
                        .setData(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", picked)));
            } else if (step.contains("#")) {
                String[] p = step.split("#", 2);
                View view = find(p[0]);
                if (view instanceof ViewPager) {
                    ((ViewPager) view).setCurrentItem(Integer.parseInt(p[1]), false);
                } else if (view instanceof RecyclerView) {
                    tapRow((RecyclerView) view, Integer.parseInt(p[1]));
                } else {
                    ((AdapterView<?>) view).setSelection(Integer.parseInt(p[1]));
                }
            } else {
                String[] p = step.split("=", 2);
                ((TextView) find(p[0])).setText(p[1]);
            }
            settle();
            show(current);
            followStarted();
            reveal();
        }
    }

    /**
     * Scrolls the list to row n and taps the row as a finger does: on the row's own view that the
     * app's adapter gave a tap (the outermost one, nearest the row's top).
     */
    private void tapRow(RecyclerView list, int row) {
        list.scrollToPosition(row);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        if (holder == null) {
            throw new IllegalArgumentException("the list has no row " + row + " (it has "
                    + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + ")");
        }
        List<View> level = new ArrayList<>();
        level.add(holder.itemView);
        while (!level.isEmpty()) {
            List<View> next = new ArrayList<>();
            for (View view : level) {
                if (view.isShown() && view.hasOnClickListeners()) {
                    view.performClick();
                    return;
                }
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        next.add(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
            level = next;
        }
        throw new IllegalArgumentException("row " + row + " of the list takes no tap");
    }

    /** Starts the activity of the intent, shows it, and follows what it starts in turn. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().get();
        opened.add(current);
        settle();
        show(current);
        followStarted();
        reveal();
    }

    /**
     * When the screen shown has closed (such as SubsharedT at once, or after "back"), the last one
     * still open under it is the one shown, and the next steps play on it.
     */
    private void reveal() {
        if (current == null || !current.isFinishing()) {
            return;
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                current = opened.get(i);
                System.out.println("-- back on " + current.getClass().getSimpleName());
                return;
            }
        }
    }

    /** The drawer's menu on the screen, if it has one. */
    private static NavigationView drawer(View view) {
        if (view instanceof NavigationView) {
            return (NavigationView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigationView found = drawer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void followStarted() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null && current != null) {
            next = shadowOf(current).getNextStartedActivity();
        }
        while (next != null && (next.getComponent() == null
                || !next.getComponent().getPackageName().equals(app.getPackageName())
                || next.getComponent().getClassName().equals(SignInHubActivity.class.getName()))) {
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(SignInHubActivity.class.getName())) {
                signIn(next);
                return;
            }
            System.out.println("-- started outside the app: " + next);
            Intent offered = next.getParcelableExtra(Intent.EXTRA_INTENT);
            if (offered != null && offered.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
                // A chooser: the file the screen offers for sharing.
                System.out.println("   sharing " + offered.getParcelableExtra(Intent.EXTRA_STREAM));
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next != null && followed < 40) {
            followed++;
            open(next);
        } else if (next != null) {
            // Screens that keep starting screens: the host stops following them here.
            System.out.println("-- not followed (40 screens started in a row): " + next);
        }
    }

    /**
     * Google's sign-in screen (Google's service, not the app's) was started: the host answers it
     * with the account of -Demail= and -Dname=, as after the user chose that account.
     */
    private void signIn(Intent request) throws Exception {
        String email = System.getProperty("email", "");
        if (email.isEmpty()) {
            System.out.println("-- Google sign-in started; no -Demail= to answer it");
            return;
        }
        System.out.println("-- Google sign-in answered: " + email);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, email, System.getProperty("name", email),
                null, null, null, 0L, "x", new HashSet<>());
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        settle();
        show(current);
        followStarted();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static double coordinate(String pair, int index) {
        return Double.parseDouble(pair.split(",")[index].trim());
    }

    /** The app's id of that name, else Android's (button1 and button2 are an AlertDialog's "yes" and "no"). */
    private int id(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(idName, "id", "android");
    }

    /** The map of the screen shown, as its SupportMapFragment hands it over. */
    private GoogleMap map(Activity activity) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(id("map"));
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        settle();
        return map[0];
    }

    private View find(String idName) {
        int id = id(idName);
        Dialog dialog = dialogOf(current);
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = shown(current.getWindow().getDecorView(), id);
        }
        if (view == null) {
            view = current.findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + current);
        }
        return view;
    }

    /** The newest dialog showing over that screen (not one of a screen that has closed). */
    private static Dialog dialogOf(Activity activity) {
        if (activity.isFinishing()) {
            return null;
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && context == activity) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The view with that id that the user sees (the tab beside the one shown has the same ids). */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        shot++;
        String title = String.format("%02d-%s", shot, activity.getClass().getSimpleName());
        System.out.println("== screen " + title + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  [toast] " + toast);
            ShadowToast.reset();
        } else if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            // A toast with the app's own view.
            System.out.println("  [toast]");
            printTexts(ShadowToast.getLatestToast().getView(), "    ");
            ShadowToast.reset();
        }
        if (activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(id("map")) instanceof SupportMapFragment) {
            GoogleMap map = map(activity);
            if (map != null) {
                System.out.println("  [map] type " + map.getMapType() + ", camera "
                        + map.getCameraPosition().target.latitude + "," + map.getCameraPosition().target.longitude
                        + " zoom " + map.getCameraPosition().zoom);
            }
        }
        save(root, new File(screens, title + ".png"));
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = view.getId() != View.NO_ID ? safeName(view) : "";
                System.out.println(indent + id + text.toString().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A pager keeps the pages beside the one shown laid out off screen: only the shown one is printed.
                if (!(group instanceof ViewPager) || group.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }

    /** The texts of a view that is not on screen (a toast's own view). */
    private void printTexts(View view, String indent) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void save(View root, File file) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [png] " + file);
    }
}
