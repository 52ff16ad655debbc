// Stands in for io.realm.RealmRecyclerViewAdapter (Realm's android-adapters, not served): with
// autoUpdate, redraws the list after each commit that changed its managed collection (its rows,
// their values and linked objects') while attached to a RecyclerView, as Realm's adapter does.
package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    private final OrderedRealmCollection<T> data;
    private Disposable changes;

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RealmStore store = RealmStore.of(data);
        if (autoUpdate && store != null && changes == null)
            changes = store.changes(data, () -> data, store::contents, d -> true).skip(1)
                    .subscribe(d -> notifyDataSetChanged());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (changes != null) changes.dispose();
        changes = null;
    }
}
