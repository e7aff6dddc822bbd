/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm.internal;

/** Where a model class's columns are; here, the class's internal name in the schema. */
public class ColumnInfo {
    private final String className;
    private final OsObjectSchemaInfo schemaInfo;

    public ColumnInfo(String className, OsSchemaInfo schemaInfo) {
        this.className = className;
        this.schemaInfo = schemaInfo == null ? null : schemaInfo.getObjectSchemaInfo(className);
    }

    public String getClassName() {
        return className;
    }

    public OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }
}
