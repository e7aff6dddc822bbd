package app.realm;

import io.realm.RealmObject;

/**
 * Cached home function entry (name, icon and link), read back before the function list loads.
 */
public class FuncEntity extends RealmObject {

    private String funcName;
    private String funcIconUrl;
    private String funcUrl;

    public FuncEntity() {
    }

    public FuncEntity(String funcName, String funcIconUrl, String funcUrl) {
        this.funcName = funcName;
        this.funcIconUrl = funcIconUrl;
        this.funcUrl = funcUrl;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncIconUrl() {
        return funcIconUrl;
    }

    public String getFuncUrl() {
        return funcUrl;
    }
}
