package app.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A module's bottom tabs (each one a JSON string) cached by module code, with the time they were
 * stored.
 */
public class ModuleBottomNavInfo extends RealmObject {

    @PrimaryKey
    private String code;
    private RealmList<String> bottomNavigationInfos;
    private long timeMillis;

    public ModuleBottomNavInfo() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RealmList<String> getBottomNavigationInfos() {
        return bottomNavigationInfos;
    }

    public void setBottomNavigationInfos(RealmList<String> bottomNavigationInfos) {
        this.bottomNavigationInfos = bottomNavigationInfos;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
