/* Part of the Cloud Firestore stand-in (see FirebaseFirestore): a collection's documents, filtered and ordered. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each whereEqualTo or orderBy returns a copy; running it filters the documents directly under its
 * path and sorts them stably, ties staying in id order.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore store;
    final String path;
    private final List<Object[]> equals = new ArrayList<>();
    private final List<Object[]> orders = new ArrayList<>();

    Query(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(store, path);
        q.equals.addAll(equals);
        q.orders.addAll(orders);
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.equals.add(new Object[]{field, value});
        return q;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    /** Documents that lack the field drop out, as in the real one. */
    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[]{field, direction});
        return q;
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.done(run());
    }

    /** Tells the listener the query's results now and after every change. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return store.watch(path + "/", () -> listener.onEvent(run(), null));
    }

    private QuerySnapshot run() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        next:
        for (QueryDocumentSnapshot doc : store.list(path)) {
            for (Object[] e : equals) {
                Object v = doc.data.get((String) e[0]);
                if (v == null || compare(v, e[1]) != 0) {
                    continue next;
                }
            }
            for (Object[] o : orders) {
                if (doc.data.get((String) o[0]) == null) {
                    continue next;
                }
            }
            found.add(doc);
        }
        Comparator<QueryDocumentSnapshot> order = (a, b) -> 0;
        for (Object[] o : orders) {
            String field = (String) o[0];
            Comparator<QueryDocumentSnapshot> by = (a, b) -> compare(a.data.get(field), b.data.get(field));
            order = order.thenComparing(o[1] == Direction.DESCENDING ? by.reversed() : by);
        }
        Collections.sort(found, order);
        return new QuerySnapshot(found);
    }

    /** Numbers before strings; numbers by value whatever their class, strings by their text. */
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        // Booleans and other non-number, non-string values compare by their text and after numbers
        // here; real Firestore orders booleans before numbers.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
