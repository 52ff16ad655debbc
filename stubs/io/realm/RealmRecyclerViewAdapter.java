// Stands in for io.realm.RealmRecyclerViewAdapter (Realm's android-adapters, not served): with
// autoUpdate, redraws the list after each commit to the store of its managed collection while
// attached to a RecyclerView.
package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    private final OrderedRealmCollection<T> data;
    private Object listener;

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RealmStore store = RealmStore.of(data);
        if (autoUpdate && store != null && listener == null) listener = store.listen(data, this::notifyDataSetChanged);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (listener != null) RealmStore.of(data).unlisten(listener);
        listener = null;
    }
}
