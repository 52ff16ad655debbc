// Stands in for io.realm.RealmRecyclerViewAdapter (Realm's android-adapters, not served): with
// autoUpdate, while attached to a RecyclerView, it is told of each commit that changed its managed
// collection (the one updateData gave last), as Realm's adapter is: rows whose values (or linked
// objects') changed are redrawn in place; rows added, removed or moved redraw the list.
package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import io.reactivex.disposables.Disposable;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    private OrderedRealmCollection<T> data;
    private boolean attached;
    private Disposable changes;
    /** Each row and its values at the last look. */
    private Object[] rows;

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = true;
        listen();
    }

    private void listen() {
        RealmStore store = RealmStore.of(data);
        if (autoUpdate && store != null && changes == null)
            changes = store.flowable(data, () -> store.contents(data), now -> true).subscribe(this::changed);
    }

    /** As Realm's: the adapter shows and, while attached, follows the given collection instead. */
    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        unlisten();
        this.data = data;
        if (attached) listen();
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attached = false;
        unlisten();
    }

    private void unlisten() {
        if (changes != null) changes.dispose();
        changes = null;
        rows = null;
    }

    private void changed(Object[] now) {
        Object[] before = rows;
        rows = now;
        if (before == null) return;
        boolean sameRows = before.length == now.length;
        for (int i = 0; sameRows && i < now.length; i++) sameRows = ((Object[]) before[i])[0] == ((Object[]) now[i])[0];
        if (!sameRows) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < now.length; i++)
            if (!Arrays.deepEquals((Object[]) before[i], (Object[]) now[i])) notifyItemChanged(i);
    }
}
