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

    public ModuleSearch(String module, String keyword, String url) {
        this.module = module;
        this.keyword = keyword;
        this.url = url;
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
