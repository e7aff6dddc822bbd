/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The classes a Realm describes, by name. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public void remove(String className) {
        classes.remove(className);
    }

    public RealmObjectSchema rename(String oldName, String newName) {
        RealmObjectSchema schema = classes.remove(oldName);
        if (schema == null) {
            throw new IllegalArgumentException(oldName + " doesn't exist in this Realm.");
        }
        schema.className = newName;
        classes.put(newName, schema);
        return schema;
    }

    /** The column layout of a model class: here, its name and fields. */
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return new ColumnInfo(clazz.getSimpleName(), null);
    }
}
