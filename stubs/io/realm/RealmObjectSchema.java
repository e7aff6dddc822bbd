/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** One class in a schema: its name, fields and primary key. */
public class RealmObjectSchema {
    String className;
    final Map<String, Class<?>> fields = new LinkedHashMap<>();
    String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String name, Class<?> type) {
        if (fields.containsKey(name)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + name);
        }
        fields.put(name, type);
        return this;
    }

    public RealmObjectSchema addRealmListField(String name, Class<?> type) {
        return addField(name, type);
    }

    public RealmObjectSchema addPrimaryKey(String name) {
        if (!fields.containsKey(name)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + name);
        }
        primaryKey = name;
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        Class<?> type = fields.remove(from);
        if (type == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + from);
        }
        fields.put(to, type);
        if (from.equals(primaryKey)) {
            primaryKey = to;
        }
        return this;
    }

    public boolean hasField(String name) {
        return fields.containsKey(name);
    }
}
