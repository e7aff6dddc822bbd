/*
 * Realm module grouping SearchRecord, SearchHistory and ModuleSearch into one schema a
 * configuration can include.
 */
package cn.calsaza.nativeui.realm;

import app.realm.ModuleSearch;
import app.realm.SearchHistory;
import app.realm.SearchRecord;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {SearchRecord.class, SearchHistory.class, ModuleSearch.class})
public class HNSearchModule {
}
