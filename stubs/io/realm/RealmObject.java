// Stands in for the Realm Java runtime (io.realm.RealmObject), base class of the stored models.
// A managed object is the instance held by the in-memory store (RealmStore); findFirstAsync gives
// a placeholder that, once loaded, stands for the object the query found.
package io.realm;

import java.util.Collections;

import io.reactivex.Flowable;
import io.realm.internal.ManagableObject;

public abstract class RealmObject implements RealmModel, ManagableObject {

    transient RealmStore store;
    transient boolean removed;
    // findFirstAsync placeholders: still loading, and the object found (null when none)
    transient boolean async;
    transient boolean loading;
    transient RealmObject found;

    RealmObject row() {
        return async ? found : this;
    }

    @Override
    public final boolean isManaged() {
        return store != null;
    }

    @Override
    public final boolean isValid() {
        RealmObject row = row();
        return row != null && !row.removed;
    }

    public final boolean isLoaded() {
        return !loading;
    }

    public final void deleteFromRealm() {
        if (store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (!isValid()) throw new IllegalStateException("Object malformed: missing object in Realm.");
        store.delete(Collections.singletonList(row()));
    }

    /**
     * Emits the object now and after each commit that changed it (its values or those of the
     * objects it links to) while it is valid, plus once when it turns invalid. A findFirstAsync
     * placeholder emits itself until loaded, then the object found.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Flowable<E> asFlowable() {
        if (store == null) throw new IllegalArgumentException("Cannot create Observables from unmanaged RealmObjects");
        return Flowable.defer(() -> {
            boolean[] live = {!isLoaded() || isValid()};
            return store.changes(this, () -> (E) (found != null ? found : this), store::contents, o -> {
                boolean emit = live[0];
                live[0] = !o.isLoaded() || o.isValid();
                return emit;
            });
        });
    }
}
