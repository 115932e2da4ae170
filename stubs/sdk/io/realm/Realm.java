// Stand-in for the Realm SDK's io.realm.Realm (Realm does not run on the JVM): one in-memory store of
// RealmObjects shared by every instance, filled in write transactions and read with where() queries.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    // table class -> objects by primary key (the object itself when it has none), in insertion order
    private static final Map<Class<?>, Map<Object, RealmObject>> STORE = new HashMap<>();

    private List<RealmObject> pending;
    private boolean closed;

    private Realm() {
    }

    /**
     * Each call gives a new instance here, while Realm hands back a cached, reference-counted
     * instance per thread; every instance here shares the one static store.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (pending != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        pending = new ArrayList<>();
    }

    /**
     * Stores the object on commit, replacing a stored one with the same primary key.
     */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        if (pending == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Required.class) && read(f, object) == null) {
                    throw new IllegalArgumentException("Field '" + f.getName() + "' does not support null values.");
                }
            }
        }
        // The object is only queued until commit, so queries in the same transaction don't see it,
        // unlike Realm; the caller's own instance is stored rather than a copy, so later changes
        // to it show in queries without any transaction.
        pending.add(object);
    }

    public void commitTransaction() {
        checkOpen();
        if (pending == null) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        synchronized (STORE) {
            for (RealmObject object : pending) {
                Map<Object, RealmObject> table = STORE.get(object.getClass());
                if (table == null) {
                    table = new LinkedHashMap<>();
                    STORE.put(object.getClass(), table);
                }
                Field key = primaryKey(object.getClass());
                table.put(key != null ? read(key, object) : object, object);
            }
        }
        pending = null;
    }

    @Override
    public void close() {
        closed = true;
        pending = null;
    }

    <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        checkOpen();
        List<E> list = new ArrayList<>();
        synchronized (STORE) {
            Map<Object, RealmObject> table = STORE.get(clazz);
            if (table != null) {
                for (RealmObject object : table.values()) {
                    list.add(clazz.cast(object));
                }
            }
        }
        return list;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
