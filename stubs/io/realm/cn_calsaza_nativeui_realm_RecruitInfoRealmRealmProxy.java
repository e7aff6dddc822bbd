/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import android.util.JsonReader;

import app.realm.RecruitInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** The proxy of RecruitInfo (table "RecruitInfoRealm") that HNHomeModuleMediator routes to. */
public class cn_calsaza_nativeui_realm_RecruitInfoRealmRealmProxy extends RecruitInfo implements RealmObjectProxy {

    public static final class RecruitInfoRealmColumnInfo extends ColumnInfo {
        RecruitInfoRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super("RecruitInfoRealm", schemaInfo);
        }
    }

    public static RecruitInfoRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecruitInfoRealmColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("RecruitInfoRealm", RecruitInfo.class);
    }

    public static RecruitInfo copyOrUpdate(Realm realm, RecruitInfoRealmColumnInfo columnInfo, RecruitInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return ProxySupport.copyOrUpdate(realm, object, update);
    }

    public static RecruitInfo createDetachedCopy(RecruitInfo object, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return currentDepth > maxDepth || object == null ? null : ProxySupport.detachedCopy(object);
    }

    public static RecruitInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return ProxySupport.fromJson(realm, RecruitInfo.class, json, update);
    }

    public static RecruitInfo createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.fromJsonStream(realm, RecruitInfo.class, reader);
    }

    public static long insert(Realm realm, RecruitInfo object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insertAll(realm, objects, cache, false);
    }

    public static long insertOrUpdate(Realm realm, RecruitInfo object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insertAll(realm, objects, cache, true);
    }
}
