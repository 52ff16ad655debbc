// Stands in for the Realm Java runtime (io.realm.Realm): an instance opened on the in-memory store
// (RealmStore) of its configuration; every instance of one configuration sees the same objects.
// Writes happen inside transactions; async transactions run on the caller's looper (the main
// looper for threads without one).
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public class Realm implements Closeable {

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration.path());
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (filesDir == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm(defaultConfiguration);
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    // ---- transactions

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    /** Commits what the transaction wrote, or cancels it all when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.inTransaction()) cancelTransaction();
            throw e;
        }
        if (store.inTransaction()) commitTransaction();
    }

    /** Runs the transaction later on this thread's looper in its own instance, then calls back. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        RealmStore.handler().post(() -> {
            try (Realm realm = new Realm(configuration)) {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                onError.onError(e);
                return;
            }
            onSuccess.onSuccess();
        });
    }

    // ---- objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, store, clazz, null);
    }

    /** Stores a copy of the object graph; the given objects stay unmanaged. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        store.checkWrite();
        return store.manage(object, false, new IdentityHashMap<>());
    }

    /** As copyToRealm, but objects whose primary key is stored overwrite the stored ones. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        store.checkWrite();
        if (RealmStore.primaryKey(object.getClass()) == null)
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        return store.manage(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) out.add(copyToRealmOrUpdate(object));
        return out;
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        store.checkWrite();
        store.manage(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkOpen();
        store.checkWrite();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) store.manage(object, true, done);
    }

    /** A detached deep copy of a valid managed object. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.detach(managedRow(object), new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) out.add(RealmStore.detach(managedRow(object), done));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <E> E managedRow(E object) {
        RealmObject o = (RealmObject) object;
        if (!o.isManaged() || !o.isValid())
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        return (E) o.row();
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.delete(store.snapshot(clazz));
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    /** Emits this instance now and after each commit while it is open. */
    public Flowable<Realm> asFlowable() {
        return store.flowable(this, () -> this, realm -> !realm.closed);
    }
}
