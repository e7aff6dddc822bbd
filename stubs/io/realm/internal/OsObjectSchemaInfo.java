/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm.internal;

/** The expected schema of one model class: its internal name and model class. */
public class OsObjectSchemaInfo {
    private final String className;
    private final Class<?> modelClass;

    public OsObjectSchemaInfo(String className, Class<?> modelClass) {
        this.className = className;
        this.modelClass = modelClass;
    }

    public String getClassName() {
        return className;
    }

    public Class<?> getModelClass() {
        return modelClass;
    }
}
