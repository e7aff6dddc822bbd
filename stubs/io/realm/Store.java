/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** The objects of one configuration, by class, with the write lock and the field helpers. */
final class Store {
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private Map<Class<?>, List<RealmModel>> snapshot;
    final RealmSchema schema = new RealmSchema();

    synchronized List<RealmModel> table(Class<?> clazz) {
        return tables.computeIfAbsent(modelClass(clazz), c -> new ArrayList<>());
    }

    synchronized void begin() {
        snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
            snapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    synchronized void rollback() {
        if (snapshot != null) {
            tables.clear();
            tables.putAll(snapshot);
            snapshot = null;
        }
    }

    synchronized void commit() {
        snapshot = null;
    }

    /** Removes these very objects (not ones that are merely equal to them). */
    synchronized void remove(Class<?> clazz, java.util.Collection<?> objects) {
        java.util.Set<Object> gone = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        gone.addAll(objects);
        table(clazz).removeIf(gone::contains);
    }

    synchronized void deleteByName(String className) {
        tables.keySet().removeIf(c -> c.getSimpleName().equals(className));
    }

    synchronized void deleteAll() {
        tables.clear();
    }

    /** Stores a copy of the object and gives it back; with update, an object with the same primary key is replaced. */
    synchronized <E extends RealmModel> E put(E object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        List<RealmModel> table = table(object.getClass());
        Field key = primaryKey(modelClass(object.getClass()));
        E copy = copy(object);
        if (key != null) {
            Object id = read(key, object);
            for (int i = 0; i < table.size(); i++) {
                if (java.util.Objects.equals(read(key, table.get(i)), id)) {
                    if (!update) {
                        throw new IllegalStateException("Primary key value already exists: " + id);
                    }
                    table.set(i, copy);
                    return copy;
                }
            }
        }
        table.add(copy);
        return copy;
    }

    static Class<?> modelClass(Class<?> clazz) {
        return clazz.getName().startsWith("io.realm.") && clazz.getSuperclass() != null && RealmModel.class.isAssignableFrom(clazz.getSuperclass())
                ? clazz.getSuperclass() : clazz;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field-by-field copy of a model object (lists are copied, linked objects shared). */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        Class<?> clazz = modelClass(object.getClass());
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(object);
                    if (value instanceof RealmList) {
                        value = new RealmList<>(((RealmList<?>) value).toArray());
                    }
                    f.set(copy, value);
                }
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a public constructor with no arguments: " + clazz.getName(), e);
        }
    }
}
