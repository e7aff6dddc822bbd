/*
 * Caches the bottom navigation items for each code in Realm as JSON strings with a write
 * timestamp, and reads them back only while they are at most one day old. Both public methods run
 * inside an async Realm transaction from RealmHolder. Loads post their result to the callback on
 * the main thread, passing null for a missing or stale entry. getInstance lazily creates one
 * shared instance using double-checked locking.
 */
package app.realm;

import android.os.Handler;
import android.os.Looper;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;

public class BottomNavigationCache {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private static BottomNavigationCache instance;

    public static BottomNavigationCache getInstance() {
        if (instance == null) {
            synchronized (BottomNavigationCache.class) {
                if (instance == null) {
                    instance = new BottomNavigationCache();
                }
            }
        }
        return instance;
    }

    private static void notifyEmpty(ResultCallback<List<BottomNavigationResp>> callback) {
        callback.onResult(null);
    }

    private static void notifyResult(ResultCallback<List<BottomNavigationResp>> callback,
            List<BottomNavigationResp> result) {
        callback.onResult(result);
    }

    private void readBottomNavigation(String code, ResultCallback<List<BottomNavigationResp>> callback,
            Realm it) {
        ModuleBottomNavInfo info = it.where(ModuleBottomNavInfo.class).equalTo("code", code).findFirst();
        // cached entry is valid for one day
        if (info != null && (System.currentTimeMillis() - info.getTimeMillis()) <= (24 * 60 * 60 * 1000L)) {
            List<BottomNavigationResp> result = new ArrayList<>();
            // A stored empty list yields an empty result rather than null, unlike a missing entry.
            if (info.getBottomNavigationInfos() != null && !info.getBottomNavigationInfos().isEmpty()) {
                for (String s : info.getBottomNavigationInfos()) {
                    result.add(new Gson().fromJson(s, BottomNavigationResp.class));
                }
            }
            if (callback != null && mainHandler != null) {
                // The transaction runs off the main thread, so the callback is posted to the main
                // looper.
                mainHandler.post(() -> notifyResult(callback, result));
            }
        } else if (callback != null && mainHandler != null) {
            mainHandler.post(() -> notifyEmpty(callback));
        }
    }

    public void loadBottomNavigation(String code,
            ResultCallback<List<BottomNavigationResp>> callback) {
        // The read runs inside an async transaction, so the callback fires later and never during
        // this call.
        RealmHolder.getRealm().executeTransactionAsync(
                t -> readBottomNavigation(code, callback, t));
    }

    /**
     * A null or empty value stores an empty list with a fresh timestamp, so later loads return an
     * empty list, not null.
     */
    private static void writeBottomNavigation(String code, List<BottomNavigationResp> value, Realm it) {
        ModuleBottomNavInfo info = new ModuleBottomNavInfo();
        info.setTimeMillis(System.currentTimeMillis());
        info.setCode(code);
        RealmList<String> items = new RealmList<>();
        if (value != null && !value.isEmpty()) {
            for (BottomNavigationResp resp : value) {
                items.add(new Gson().toJson(resp));
            }
        }
        info.setBottomNavigationInfos(items);
        it.insertOrUpdate(info);
    }

    public void cacheBottomNavigation(String code, List<BottomNavigationResp> value) {
        RealmHolder.getRealm().executeTransactionAsync(
                t -> writeBottomNavigation(code, value, t));
    }

}
