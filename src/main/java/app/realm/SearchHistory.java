/*
 * Stores a search keyword together with a URL as a Realm object. It has no primary key, so the
 * same keyword can be saved more than once.
 */
package app.realm;

import io.realm.RealmObject;

/**
 * 搜索记录
 */
public class SearchHistory extends RealmObject {
    private String keyword;
    private String url;

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SearchHistory(String keyword, String url) {
        this.keyword = keyword;
        this.url = url;
    }

    /**
     * Realm uses this no-argument constructor to create managed instances.
     */
    public SearchHistory() {
    }

}
