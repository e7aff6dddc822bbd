/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
