package app.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Whether a user has been shown a first-time page yet, by user id.
 */
public class UserFirstShowEntity extends RealmObject {

    @PrimaryKey
    private String userId;
    private boolean isFirstShow;

    public UserFirstShowEntity() {
    }

    public UserFirstShowEntity(String userId, boolean isFirstShow) {
        this.userId = userId;
        this.isFirstShow = isFirstShow;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFirstShow() {
        return isFirstShow;
    }
}
