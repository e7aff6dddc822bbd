package app.realm;

import io.realm.Realm;

/**
 * Gives the Realm of the default configuration that SdkInitializer sets up.
 */
public class RealmHolder {

    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
