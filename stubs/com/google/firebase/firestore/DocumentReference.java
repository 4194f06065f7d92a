/* Part of the Cloud Firestore stand-in (see FirebaseFirestore): one document's path. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(store, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.done(snapshot());
    }

    /** Replaces the whole document. */
    public Task<Void> set(Map<String, Object> data) {
        store.write(path, new HashMap<>(data));
        return FirebaseFirestore.done(null);
    }

    /** Changes the given fields; fails, as the real one, when the document does not exist. */
    public Task<Void> update(Map<String, Object> fields) {
        synchronized (store) {
            Map<String, Object> data = store.read(path);
            if (data == null) {
                return FirebaseFirestore.failed(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
            }
            data.putAll(fields);
            store.write(path, data);
        }
        return FirebaseFirestore.done(null);
    }

    /** Deletes the document only; its subcollections stay. */
    public Task<Void> delete() {
        store.write(path, null);
        return FirebaseFirestore.done(null);
    }

    /** Tells the listener the document's state now and after every change. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return store.watch(path, () -> listener.onEvent(snapshot(), null));
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(store, path, store.read(path));
    }
}
