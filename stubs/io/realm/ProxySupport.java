/*
 * Stand-in for the Realm database (io.realm, served as realm-android-library, but it needs its
 * native library to start). Written from the app's calls: an in-memory store per configuration
 * name that keeps the app's model objects for the life of the process, with write transactions
 * (writes outside one throw, a failed transaction rolls back), primary keys, equalTo queries and
 * deletes. The schema and migration classes keep the descriptions the migration gives them.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The work behind the generated proxies' static methods, shared by all model classes. */
final class ProxySupport {
    private static final Gson GSON = new Gson();

    private ProxySupport() {
    }

    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update) {
        return update ? realm.copyToRealmOrUpdate(object) : realm.copyToRealm(object);
    }

    static <E extends RealmModel> E detachedCopy(E object) {
        return Store.copy(object);
    }

    static <E extends RealmModel> E fromJson(Realm realm, Class<E> clazz, JSONObject json, boolean update) {
        return copyOrUpdate(realm, GSON.fromJson(json.toString(), clazz), update);
    }

    static <E extends RealmModel> E fromJsonStream(Realm realm, Class<E> clazz, JsonReader reader) throws IOException {
        try {
            return copyOrUpdate(realm, GSON.fromJson(readObject(reader).toString(), clazz), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Stores the object once per cache and gives its row: its place in the class's table. */
    static long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache, boolean update) {
        Long row = cache.get(object);
        if (row != null) {
            return row;
        }
        RealmModel stored = update ? realm.copyToRealmOrUpdate(object) : realm.copyToRealm(object);
        long index = realm.store.table(stored.getClass()).indexOf(stored);
        cache.put(object, index);
        return index;
    }

    static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache, boolean update) {
        while (objects.hasNext()) {
            insert(realm, objects.next(), cache, update);
        }
    }

    private static JSONObject readObject(JsonReader reader) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            object.put(reader.nextName(), readValue(reader));
        }
        reader.endObject();
        return object;
    }

    private static Object readValue(JsonReader reader) throws IOException, JSONException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return readObject(reader);
            case BEGIN_ARRAY:
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.put(readValue(reader));
                }
                reader.endArray();
                return array;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return JSONObject.NULL;
            case NUMBER:
                String number = reader.nextString();
                return number.contains(".") || number.contains("e") || number.contains("E") ? (Object) Double.parseDouble(number) : (Object) Long.parseLong(number);
            default:
                return reader.nextString();
        }
    }
}
