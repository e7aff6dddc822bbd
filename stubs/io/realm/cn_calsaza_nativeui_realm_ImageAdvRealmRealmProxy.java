/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import android.util.JsonReader;

import app.realm.ImageAdv;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** The proxy of ImageAdv (table "ImageAdvRealm") that HNHomeModuleMediator routes to. */
public class cn_calsaza_nativeui_realm_ImageAdvRealmRealmProxy extends ImageAdv implements RealmObjectProxy {

    public static final class ImageAdvRealmColumnInfo extends ColumnInfo {
        ImageAdvRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super("ImageAdvRealm", schemaInfo);
        }
    }

    public static ImageAdvRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ImageAdvRealmColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("ImageAdvRealm", ImageAdv.class);
    }

    public static ImageAdv copyOrUpdate(Realm realm, ImageAdvRealmColumnInfo columnInfo, ImageAdv object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return ProxySupport.copyOrUpdate(realm, object, update);
    }

    public static ImageAdv createDetachedCopy(ImageAdv object, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return currentDepth > maxDepth || object == null ? null : ProxySupport.detachedCopy(object);
    }

    public static ImageAdv createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return ProxySupport.fromJson(realm, ImageAdv.class, json, update);
    }

    public static ImageAdv createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.fromJsonStream(realm, ImageAdv.class, reader);
    }

    public static long insert(Realm realm, ImageAdv object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insertAll(realm, objects, cache, false);
    }

    public static long insertOrUpdate(Realm realm, ImageAdv object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insertAll(realm, objects, cache, true);
    }
}
