package app.realm;

import io.realm.RealmObject;

/**
 * One search keyword of a module, in the order the module's history shows them.
 */
public class ModuleSearch extends RealmObject {

    private String module;
    private String keyword;
    private String url;

    public ModuleSearch() {
    }

    public String getModule() {
        return module;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }
}
