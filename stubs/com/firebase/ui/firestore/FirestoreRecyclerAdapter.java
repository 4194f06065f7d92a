/*
 * Stand-in for FirebaseUI's FirestoreRecyclerAdapter (com.firebase.ui.firestore), which cannot be
 * had here. While listening it follows its query's snapshot listener, so the list follows changes,
 * and binds each row to its document mapped onto the model class.
 */
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final FirestoreRecyclerOptions<T> options;
    private final ObservableSnapshotArray<T> snapshots = new ObservableSnapshotArray<>();
    private ListenerRegistration registration;

    public FirestoreRecyclerAdapter(@NonNull FirestoreRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        if (registration != null) {
            return;
        }
        registration = options.query.addSnapshotListener((result, error) -> {
            snapshots.snapshots.clear();
            for (QueryDocumentSnapshot document : result) {
                snapshots.snapshots.add(document);
            }
            notifyDataSetChanged();
        });
    }

    /** Stops following the query; the rows shown stay until the next start. */
    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
    }

    @NonNull
    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    @Override
    public int getItemCount() {
        return snapshots.snapshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, snapshots.getSnapshot(position).toObject(options.modelClass));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
