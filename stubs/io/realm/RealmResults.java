/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** The objects a query found, in store order; deletes go through to the store. */
public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, Collection<E> found) {
        super(found);
        this.realm = realm;
        this.clazz = clazz;
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !isEmpty();
        realm.store.remove(clazz, this);
        clear();
        return any;
    }

    public void deleteFromRealm(int location) {
        realm.checkInTransaction();
        E object = remove(location);
        realm.store.remove(clazz, java.util.Collections.singletonList(object));
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(size() - 1);
    }
}
