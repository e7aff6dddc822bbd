package app.realm;

import io.realm.RealmObject;

/**
 * The saved web cookie string.
 */
public class Cookie extends RealmObject {

    private String cookie;

    public Cookie() {
    }

    public String getCookie() {
        return cookie;
    }
}
