/*
 * Stores search keywords per module key in Realm and returns them as one merged list. saveKeyword
 * merges the module's stored keywords and removes the new one from that list. It then rewrites all
 * of the module's ModuleSearch rows, inserting the new keyword first. loadKeywords builds the same
 * merged list and posts it to the callback on the main thread. clearKeywords deletes the module's
 * ModuleSearch rows. For the "info" key, both reads also pull in SearchHistory rows ahead of the
 * module rows.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.realm.ModuleSearch;
import app.realm.RealmHolder;
import app.realm.SearchHistory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;

/**
 * 各模块保存搜索关键字到本地
 */
public class ConfigStore {
    /**
     * Main-looper handler that delivers loaded keywords on the UI thread.
     */
    private Handler mainHandler;

    private static ConfigStore instance;

    public ConfigStore() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Only ModuleSearch rows are deleted and SearchHistory is untouched, so for "info" a later
     * load still returns those entries.
     */
    private static void deleteModuleKeywords(String key, Realm realm) {
        realm.where(ModuleSearch.class).equalTo("module", key).findAll().deleteAllFromRealm();
    }

    private static void notifyKeywords(ResultCallback<List<String>> callback, List<String> keywords) {
        callback.onResult(keywords);
    }

    /**
     * Runs on the Realm worker thread of an async transaction started by loadKeywords.
     */
    private void queryKeywords(String key,
                               ResultCallback<List<String>> callback,
                               Realm realm) {
        List<String> keywords = new ArrayList<>();
        // For "info", SearchHistory keywords come first, read from the last index down and added
        // without a duplicate check.
        if ("info".equals(key)) {
            RealmResults<SearchHistory> search = realm.where(SearchHistory.class).findAll();
            for (int i = search.size() - 1; i >= 0; i--) {
                SearchHistory item = search.get(i);
                if (item != null) {
                    keywords.add(item.getKeyword());
                }
            }
        }

        RealmResults<ModuleSearch> modules = realm.where(ModuleSearch.class).equalTo("module", key).findAll();
        // Module rows follow in stored order, and each is skipped if already present, so a keyword
        // found in both sources appears once.
        for (int i = 0; i < modules.size(); i++) {
            ModuleSearch item = modules.get(i);
            if (item != null && !keywords.contains(item.getKeyword())) {
                keywords.add(item.getKeyword());
            }
        }

        // A null callback discards the list.
        if (callback != null && mainHandler != null) {
            mainHandler.post(() -> notifyKeywords(callback, keywords));
        }
    }

    /**
     * Runs inside saveKeyword's transaction. There keyword is non-empty, so the equals call below
     * never sees null.
     */
    private static void replaceKeyword(String key, String keyword, Realm realm) {
        // Rebuilds the same merged list that queryKeywords returns, so the rewrite below keeps
        // every keyword a load currently shows.
        List<String> keywords = new ArrayList<>();
        if ("info".equals(key)) {
            RealmResults<SearchHistory> search = realm.where(SearchHistory.class).findAll();
            for (int i = search.size() - 1; i >= 0; i--) {
                SearchHistory item = search.get(i);
                if (item != null) {
                    keywords.add(item.getKeyword());
                }
            }
        }

        RealmResults<ModuleSearch> modules = realm.where(ModuleSearch.class).equalTo("module", key).findAll();
        for (int i = 0; i < modules.size(); i++) {
            ModuleSearch item = modules.get(i);
            if (item != null && !keywords.contains(item.getKeyword())) {
                keywords.add(item.getKeyword());
            }
        }

        // Removes every copy of the new keyword; walking backwards keeps the remaining indexes
        // valid during removal.
        for (int i = keywords.size() - 1; i >= 0; i--) {
            if (keyword.equals(keywords.get(i))) {
                keywords.remove(i);
            }
        }

        // Example: module rows b, a and saving a gives merged b, a, then b after removal, so the
        // rows are rewritten as a, b. For "info", SearchHistory entries are copied into
        // ModuleSearch here too, and no count limit is applied.
        realm.where(ModuleSearch.class).equalTo("module", key).findAll().deleteAllFromRealm();
        realm.insert(new ModuleSearch(key, keyword, ""));
        for (String item : keywords) {
            realm.insert(new ModuleSearch(key, item, ""));
        }
    }

    /**
     * Deletes in an async transaction, so the method returns before the rows are gone.
     */
    public void clearKeywords(String key) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> deleteModuleKeywords(key, realm));
    }

    public void loadKeywords(String key, ResultCallback<List<String>> callback) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> queryKeywords(key, callback, realm));
    }

    public void saveKeyword(String key, String keyword) {
        // Null or empty keywords are ignored; the key itself is not checked.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        RealmHolder.getRealm().executeTransactionAsync(realm -> replaceKeyword(key, keyword, realm));
    }
}
