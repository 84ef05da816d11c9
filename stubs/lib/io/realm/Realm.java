// Stand-in for Realm (Realm's Android library runs only on devices): an in-memory store with just
// the calls that the app makes, all on the main thread. Realm.init starts it empty; writes need a
// transaction, as in Realm.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    private boolean closed;
    private boolean inTransaction;

    /**
     * Empties the store; Realm keeps data on disk.
     */
    public static void init(Context context) {
        store = new HashMap<>();
    }

    /**
     * A new instance each call; Realm reuses a counted one per thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Stores the object in place of the stored one with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Object key = primaryKey(object);
        objects(object.getClass(), true).removeIf(stored -> key != null && key.equals(primaryKey(stored)));
        return copyToRealm(object);
    }

    /**
     * Returns the same object, allowing duplicate keys; Realm returns a managed copy, throwing on
     * duplicates.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        objects(object.getClass(), true).add(object);
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        objects(clazz, true).clear();
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) new ArrayList<>(objects(clazz, false)));
    }

    private List<RealmObject> objects(Class<?> clazz, boolean write) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
        if (write && !inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        return store.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Object primaryKey(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return RealmQuery.read(object, field);
        }
        return null;
    }
}
