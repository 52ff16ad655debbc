// Stands in for the Realm Java runtime: the in-memory object store that every Realm instance of
// one configuration shares (the served Realm ships a native core for Android devices only).
// Managed objects are the stored instances; their persisted fields are found by reflection
// (not static, transient, @Ignore or @LinkingObjects). Change listeners run on the looper of the
// thread that registered them (the main looper for threads without one).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

/**
 * Keeps one set of managed instances per path, shared by every thread and Realm of that path.
 * Realm instead gives each thread its own objects, throws on access from another thread, and hides
 * a transaction's writes from other threads until commit. Here other threads see uncommitted
 * writes at once, and cancel rolls them back on the same instances. Nothing is written to disk, so
 * stored data lasts only as long as the process.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    // the state at beginTransaction, put back by cancelTransaction
    private Map<Class<?>, List<RealmObject>> undoTables;
    private Map<RealmObject, Object[]> undoValues;
    /** Bumped by every write, so RealmResults know when to run their query again. */
    volatile int version;

    static synchronized RealmStore of(String path) {
        return STORES.computeIfAbsent(path, p -> new RealmStore());
    }

    static RealmStore of(Collection<?> collection) {
        if (collection instanceof RealmResults) return ((RealmResults<?>) collection).query.store;
        if (collection instanceof RealmList && ((RealmList<?>) collection).owner != null)
            return ((RealmList<?>) collection).owner.store;
        return null;
    }

    // ---- transactions

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkWrite() {
        if (!inTransaction())
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    void begin() {
        if (inTransaction()) throw new IllegalStateException("The Realm is already in a write transaction.");
        writeLock.lock();
        synchronized (this) {
            undoTables = new HashMap<>();
            undoValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                undoTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject o : table.getValue()) undoValues.put(o, read(o));
            }
        }
    }

    void commit() {
        checkWrite();
        adoptLinks();
        undoTables = null;
        undoValues = null;
        version++;
        writeLock.unlock();
        notifyListeners(null);
    }

    void cancel() {
        checkWrite();
        synchronized (this) {
            for (RealmObject o : all()) o.removed = true;
            tables.clear();
            tables.putAll(undoTables);
            for (Map.Entry<RealmObject, Object[]> e : undoValues.entrySet()) {
                e.getKey().removed = false;
                restore(e.getKey(), e.getValue());
            }
        }
        undoTables = null;
        undoValues = null;
        version++;
        writeLock.unlock();
    }

    private Object[] read(RealmObject o) {
        List<Field> fields = fields(o.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object v = get(fields.get(i), o);
            values[i] = v instanceof RealmList ? new Object[]{v, new ArrayList<>(((RealmList<?>) v).items)} : v;
        }
        return values;
    }

    /** What a results listener compares: loaded or not, each row and its values, linked objects' to a depth of 4. */
    synchronized Object[] contents(RealmResults<?> results) {
        return new Object[]{results.loaded, contents(new ArrayList<>(results), 4)};
    }

    /** The same for an adapter's collection: each row and its values. */
    synchronized Object[] contents(OrderedRealmCollection<?> rows) {
        return contents(new ArrayList<>(rows), 4);
    }

    /** The same for an object listener: loaded, valid, and the object's values. */
    synchronized Object[] contents(RealmObject object) {
        RealmObject row = object.row();
        return new Object[]{object.isLoaded(), object.isValid(), contents(Collections.singletonList(row), 4)};
    }

    private Object[] contents(List<?> rows, int depth) {
        Object[] out = new Object[rows.size()];
        for (int i = 0; i < out.length; i++) {
            Object row = rows.get(i);
            if (!(row instanceof RealmObject) || depth == 0) {
                out[i] = row;
                continue;
            }
            Object[] values = read((RealmObject) row);
            for (int v = 0; v < values.length; v++) {
                if (values[v] instanceof RealmObject) values[v] = contents(Collections.singletonList(values[v]), depth - 1);
                else if (values[v] instanceof Object[]) values[v] = contents((List<?>) ((Object[]) values[v])[1], depth - 1);
            }
            out[i] = new Object[]{row, values};
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void restore(RealmObject o, Object[] values) {
        List<Field> fields = fields(o.getClass());
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof Object[]) {
                RealmList<Object> list = (RealmList<Object>) ((Object[]) v)[0];
                list.items.clear();
                list.items.addAll((List<Object>) ((Object[]) v)[1]);
                v = list;
            }
            set(fields.get(i), o, v);
        }
    }

    /** Links set on managed objects through plain setters are stored at commit, as Realm's setters do. */
    private void adoptLinks() {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmObject o : all()) {
            if (o.removed) continue;
            for (Field f : fields(o.getClass())) {
                Object v = get(f, o);
                if (f.getType() == RealmList.class) {
                    if (v == null || ((RealmList<?>) v).owner != o) set(f, o, fill(o, f, (List<?>) v, done));
                } else if (v instanceof RealmObject && ((RealmObject) v).store != this) {
                    set(f, o, manage(v, true, done));
                }
            }
        }
    }

    // ---- tables

    synchronized List<RealmObject> snapshot(Class<?> c) {
        List<RealmObject> table = tables.get(c);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    private synchronized List<RealmObject> all() {
        List<RealmObject> out = new ArrayList<>();
        for (List<RealmObject> table : tables.values()) out.addAll(table);
        return out;
    }

    /**
     * Stores a copy of an unmanaged object and everything it links to, and returns the managed
     * copy. With update, an object whose primary key is already stored is overwritten in place.
     */
    @SuppressWarnings("unchecked")
    <E> E manage(E object, boolean update, Map<Object, Object> done) {
        RealmObject source = (RealmObject) object;
        if (source.store == this && source.isValid()) return (E) source.row();
        Object copied = done.get(source);
        if (copied != null) return (E) copied;
        Class<? extends RealmObject> c = source.getClass();
        Field key = primaryKey(c);
        RealmObject target = null;
        if (key != null) {
            Object value = get(key, source);
            for (RealmObject o : snapshot(c)) if (Objects.equals(get(key, o), value)) target = o;
            if (target != null && !update)
                throw new IllegalArgumentException("Primary key value already exists: " + value);
        }
        if (target == null) {
            target = create(c);
            target.store = this;
            synchronized (this) {
                tables.computeIfAbsent(c, k -> new ArrayList<>()).add(target);
            }
        }
        done.put(source, target);
        for (Field f : fields(c)) {
            Object v = get(f, source);
            if (f.getType() == RealmList.class) v = fill(target, f, (List<?>) v, done);
            else if (v instanceof RealmObject) v = manage(v, true, done);
            else v = copyValue(v);
            set(f, target, v);
        }
        version++;
        return (E) target;
    }

    /** Puts the managed copies of the given elements into the owner's own managed list. */
    @SuppressWarnings("unchecked")
    private RealmList<Object> fill(RealmObject owner, Field f, List<?> from, Map<Object, Object> done) {
        List<Object> items = new ArrayList<>();
        if (from != null) for (Object e : from) items.add(e instanceof RealmObject ? manage(e, true, done) : e);
        RealmList<Object> list = (RealmList<Object>) get(f, owner);
        if (list == null || list.owner != owner) {
            list = new RealmList<>();
            list.owner = owner;
        }
        list.items.clear();
        list.items.addAll(items);
        return list;
    }

    /** A detached deep copy; objects met twice are copied once. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, Map<Object, Object> done) {
        Object copied = done.get(object);
        if (copied != null) return (E) copied;
        RealmObject copy = create(((RealmObject) object).getClass());
        done.put(object, copy);
        for (Field f : fields(object.getClass())) {
            Object v = get(f, object);
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) list.items.add(e instanceof RealmObject ? detach(e, done) : e);
                v = list;
            } else if (v instanceof RealmObject) {
                v = detach(v, done);
            } else {
                v = copyValue(v);
            }
            set(f, copy, v);
        }
        return (E) copy;
    }

    /** Removes the objects, and drops them from every list and link that points at them. */
    void delete(Collection<? extends RealmObject> objects) {
        checkWrite();
        Set<Object> dead = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject o : objects) if (o.store == this && !o.removed) dead.add(o);
        if (dead.isEmpty()) return;
        synchronized (this) {
            for (List<RealmObject> table : tables.values()) table.removeIf(dead::contains);
        }
        for (Object o : dead) ((RealmObject) o).removed = true;
        for (RealmObject o : all()) {
            for (Field f : fields(o.getClass())) {
                Object v = get(f, o);
                if (v instanceof RealmList) ((RealmList<?>) v).items.removeIf(dead::contains);
                else if (v != null && dead.contains(v)) set(f, o, null);
            }
        }
        version++;
    }

    void deleteAll() {
        checkWrite();
        synchronized (this) {
            for (RealmObject o : all()) o.removed = true;
            tables.clear();
        }
        version++;
    }

    // ---- change listeners

    private static final class Listener {
        final Object key;
        final Runnable action;
        final Handler handler = handler();

        Listener(Object key, Runnable action) {
            this.key = key;
            this.action = action;
        }
    }

    static Handler handler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    Object listen(Object key, Runnable action) {
        Listener listener = new Listener(key, action);
        listeners.add(listener);
        return listener;
    }

    void unlisten(Object listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners of key (an async query that finished), or all of them for null (a commit). */
    void notifyListeners(Object key) {
        for (Listener l : listeners)
            if (key == null || l.key == key) l.handler.post(() -> {
                if (listeners.contains(l)) l.action.run();
            });
    }

    /** Emits the current value now and again on each notification of key that emitWhen accepts. */
    <T> Flowable<T> flowable(Object key, Supplier<T> current, Predicate<T> emitWhen) {
        return Flowable.create(emitter -> {
            emitter.onNext(current.get());
            Object listener = listen(key, () -> {
                T value = current.get();
                if (emitWhen.test(value)) emitter.onNext(value);
            });
            emitter.setCancellable(() -> unlisten(listener));
        }, BackpressureStrategy.LATEST);
    }

    /**
     * The same for a results or object listener: as Realm, a notification emits only after a commit
     * that changed the value's contents since the last look.
     */
    <T> Flowable<T> changes(Object key, Supplier<T> current, Function<T, Object[]> contents, Predicate<T> emitWhen) {
        return Flowable.defer(() -> {
            Object[][] seen = {contents.apply(current.get())};
            return flowable(key, current, value -> {
                Object[] now = contents.apply(value);
                boolean changed = !Arrays.deepEquals(seen[0], now);
                seen[0] = now;
                return emitWhen.test(value) && changed;
            });
        });
    }

    // ---- reflection

    static List<Field> fields(Class<?> c) {
        return FIELDS.computeIfAbsent(c, k -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> t = k; t != null && t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                for (Field f : t.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || f.isAnnotationPresent(LinkingObjects.class))
                        continue;
                    f.setAccessible(true);
                    out.add(f);
                }
            }
            return out;
        });
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + c.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static <T> T create(Class<T> c) {
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(c.getName() + " needs a constructor without arguments", e);
        }
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object v) {
        if (v instanceof Date) return new Date(((Date) v).getTime());
        if (v instanceof byte[]) return ((byte[]) v).clone();
        return v;
    }
}
