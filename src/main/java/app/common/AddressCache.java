/*
 * Keeps a small Realm-backed list of recently used locations and returns it in reverse of stored
 * order. saveLocation turns a Location and an optional SiteCity into a RecruitExpectLocation. In
 * an async Realm transaction, saveAddress then drops any row with the same latitude and longitude
 * strings, inserts the new row and trims the table. loadAddresses reads every row in another async
 * transaction and wraps each one in a UserTakeoutAddressResp. It then posts the list to the
 * callback through a main-looper Handler.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import app.realm.RealmHolder;
import app.realm.RecruitExpectLocation;

import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;

/**
 * 最近使用的三个关联地址缓存
 */
public class AddressCache {
    /**
     * Bound to the main looper, so callbacks from background Realm transactions run on the UI
     * thread.
     */
    private Handler mainHandler;

    /**
     * Filled lazily by getInstance under the class lock; the public constructor can still create
     * separate instances.
     */
    private static AddressCache instance;

    public AddressCache() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AddressCache getInstance() {
        if (instance == null) {
            synchronized (AddressCache.class) {
                if (instance == null) {
                    instance = new AddressCache();
                }
            }
        }
        return instance;
    }

    /**
     * Runs inside an async transaction. Rows match on the lat and lng strings built by
     * saveLocation, so saving a place again replaces its row instead of duplicating it.
     */
    private static void saveAddress(RecruitExpectLocation item, Realm realm) {
        // 数据库中最多保存3条数据
        realm.where(RecruitExpectLocation.class)
                .equalTo("lat", item.getLat())
                .equalTo("lng", item.getLng()).findAll().deleteAllFromRealm();
        realm.insert(item);
        RealmResults<RecruitExpectLocation> expectLocations = realm.where(RecruitExpectLocation.class).findAll();
        if (expectLocations.size() > 3) {
            for (int i = expectLocations.size() - 1; i >= 0; i--) {
                // Only indexes below size minus 3 are deleted. With 4 rows, i runs 3, 2, 1, 0 and
                // only index 0 is removed, which leaves the last three.
                if (i < expectLocations.size() - 3) {
                    realm.where(RecruitExpectLocation.class).findAll().deleteFromRealm(i);
                }
            }
        }
    }

    private static void notifyAddresses(ResultCallback<List<UserTakeoutAddressResp>> callback, List<UserTakeoutAddressResp> addresses) {
        callback.onResult(addresses);
    }

    private void queryAddresses(ResultCallback<List<UserTakeoutAddressResp>> callback,
                                Realm realm) {
        List<UserTakeoutAddressResp> addresses = new ArrayList<>();
        RealmResults<RecruitExpectLocation> expectLocations = realm.where(RecruitExpectLocation.class).findAll();
        // Walking from the last index down reverses the stored order in the returned list.
        for (int i = expectLocations.size() - 1; i >= 0; i--) {
            addresses.add(new UserTakeoutAddressResp(expectLocations.get(i)));
        }
        // With no callback the query result is dropped; posting keeps onResult off the Realm
        // worker thread.
        if (callback != null && mainHandler != null) {
            mainHandler.post(() -> notifyAddresses(callback, addresses));
        }
    }

    public void loadAddresses(ResultCallback<List<UserTakeoutAddressResp>> callback) {
        // A transaction is used even for this read, so the result arrives asynchronously through
        // the main handler.
        RealmHolder.getRealm().executeTransactionAsync(realm -> queryAddresses(callback, realm));
    }

    public void saveLocation(Location location, SiteCity city) {
        // A null location saves nothing; a null city stores an empty id and name.
        if (location == null) {
            return;
        }
        // Coordinates are stored as String.valueOf strings, and saveAddress compares these exact
        // strings when it looks for duplicates.
        RecruitExpectLocation item = new RecruitExpectLocation(
                location.getLocationName(),
                location.getAddress(),
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                city == null ? "" : city.getCityId(),
                city != null ? city.getChineseName() : ""
        );
        RealmHolder.getRealm().executeTransactionAsync(realm -> saveAddress(item, realm));
    }
}
