/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import android.util.JsonReader;

import app.realm.RecruitFamousEnterprise;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** The proxy of RecruitFamousEnterprise (table "RecruitFamousEnterpriseRealm") that HNHomeModuleMediator routes to. */
public class cn_calsaza_nativeui_realm_RecruitFamousEnterpriseRealmRealmProxy extends RecruitFamousEnterprise implements RealmObjectProxy {

    public static final class RecruitFamousEnterpriseRealmColumnInfo extends ColumnInfo {
        RecruitFamousEnterpriseRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super("RecruitFamousEnterpriseRealm", schemaInfo);
        }
    }

    public static RecruitFamousEnterpriseRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecruitFamousEnterpriseRealmColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("RecruitFamousEnterpriseRealm", RecruitFamousEnterprise.class);
    }

    public static RecruitFamousEnterprise copyOrUpdate(Realm realm, RecruitFamousEnterpriseRealmColumnInfo columnInfo, RecruitFamousEnterprise object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return ProxySupport.copyOrUpdate(realm, object, update);
    }

    public static RecruitFamousEnterprise createDetachedCopy(RecruitFamousEnterprise object, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return currentDepth > maxDepth || object == null ? null : ProxySupport.detachedCopy(object);
    }

    public static RecruitFamousEnterprise createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return ProxySupport.fromJson(realm, RecruitFamousEnterprise.class, json, update);
    }

    public static RecruitFamousEnterprise createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.fromJsonStream(realm, RecruitFamousEnterprise.class, reader);
    }

    public static long insert(Realm realm, RecruitFamousEnterprise object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insertAll(realm, objects, cache, false);
    }

    public static long insertOrUpdate(Realm realm, RecruitFamousEnterprise object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insertAll(realm, objects, cache, true);
    }
}
