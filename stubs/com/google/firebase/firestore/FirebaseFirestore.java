/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which is Google's server and is not
 * served here. It keeps the documents for real, in memory, for the app's process (one store per
 * Application), with only the members the app calls. Results come back as real Tasks and snapshot
 * events, delivered on the main thread as the real client delivers them.
 */
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseFirestore {

    private static final Map<Application, FirebaseFirestore> INSTANCES = new WeakHashMap<>();

    /** Documents by full path ("Usuarios/a@b.c/Poligonos/P1"), each a field map. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    /** Snapshot listeners: the path each watches (a document, or a collection's documents) and what it runs. */
    private final List<Object[]> watchers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        Application app = ActivityThread.currentApplication();
        FirebaseFirestore instance = INSTANCES.get(app);
        if (instance == null) {
            instance = new FirebaseFirestore();
            INSTANCES.put(app, instance);
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new HashMap<>(data);
    }

    /** Documents directly under the collection path, in id order. */
    synchronized List<QueryDocumentSnapshot> list(String collection) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(collection + "/").entrySet()) {
            String path = e.getKey();
            if (!path.startsWith(collection + "/")) {
                break;
            }
            if (path.indexOf('/', collection.length() + 1) < 0) {
                found.add(new QueryDocumentSnapshot(this, path, new HashMap<>(e.getValue())));
            }
        }
        return found;
    }

    /** Stores the document (null deletes it) and tells the listeners of its path and collection if it changed. */
    synchronized void write(String path, Map<String, Object> data) {
        Map<String, Object> old = data == null ? documents.remove(path) : documents.put(path, data);
        if (Objects.equals(old, data)) {
            return;
        }
        String collection = path.substring(0, path.lastIndexOf('/'));
        for (Object[] w : watchers) {
            if (w[0].equals(path) || w[0].equals(collection + "/")) {
                main.post((Runnable) w[1]);
            }
        }
    }

    /** Runs the listener now (on the main thread) and after each change under scope: a document path, or a collection path ending in "/". */
    synchronized ListenerRegistration watch(String scope, Runnable listener) {
        Object[] watcher = {scope, listener};
        watchers.add(watcher);
        main.post(listener);
        return () -> {
            synchronized (FirebaseFirestore.this) {
                watchers.remove(watcher);
            }
        };
    }

    /**
     * The server's answer. As with the real client it comes back later through the main thread,
     * never within the call, so a screen that asks in onCreate gets it after its first frame.
     */
    static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(result));
        return source.getTask();
    }

    static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setException(e));
        return source.getTask();
    }
}
