// Stands in for the Realm Java runtime (io.realm.RealmResults): the live result of a RealmQuery,
// run again on first use after each write to the store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Flowable;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    final RealmQuery<E> query;
    volatile boolean loaded;
    private List<E> rows = Collections.emptyList();
    private int version = -1;

    RealmResults(Realm realm, RealmQuery<E> query, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.loaded = loaded;
    }

    private List<E> rows() {
        int current = query.store.version;
        if (loaded && version != current) {
            rows = query.evaluate();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows of the moment, so deleting them while iterating skips none. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        return query.isValid();
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return rows.get(0);
    }

    public E first(E defaultValue) {
        List<E> rows = rows();
        return rows.isEmpty() ? defaultValue : rows.get(0);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(realm, query.copy().sort(field, order), true);
    }

    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        query.store.checkWrite();
        List<E> rows = new ArrayList<>(rows());
        query.store.delete((List<RealmObject>) rows);
        return !rows.isEmpty();
    }

    /**
     * Emits these results now, when an async query has loaded, and after each commit that changed
     * them (their rows, or values of those rows and of the objects they link to) while valid.
     */
    public Flowable<RealmResults<E>> asFlowable() {
        return query.store.changes(this, () -> this, query.store::contents, RealmResults::isValid);
    }
}
