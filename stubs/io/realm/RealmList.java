// Stands in for the Realm Java runtime (io.realm.RealmList): a plain list until it belongs to a
// managed object; then changes need a write transaction and added objects are stored (updated by
// primary key when they have one).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final List<E> items = new ArrayList<>();
    // the managed object owning this list, null while unmanaged
    RealmObject owner;

    public RealmList() {
    }

    private E adopt(E element) {
        if (owner == null) return element;
        write();
        return element instanceof RealmObject ? owner.store.manage(element, true, new IdentityHashMap<>()) : element;
    }

    private void write() {
        if (owner != null) {
            owner.store.checkWrite();
            owner.store.version++;
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, adopt(element));
    }

    @Override
    public void add(int index, E element) {
        items.add(index, adopt(element));
    }

    @Override
    public E remove(int index) {
        write();
        return items.remove(index);
    }

    /** A managed list holds only managed objects, so it contains no unmanaged one. */
    @Override
    public boolean contains(Object o) {
        if (owner == null || !(o instanceof RealmObject)) return items.contains(o);
        for (E e : items) if (e == o) return true;
        return false;
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return items.get(0);
    }

    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    public RealmQuery<E> where() {
        if (owner == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        return new RealmQuery<>(null, owner.store, null, this);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return where().sort(field, order).findAll();
    }
}
