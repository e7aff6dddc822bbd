/*
 * Caches position categories and a per-user first-show flag in Realm through a lazily created
 * singleton. Each public method hands its work to executeTransactionAsync, which runs the lambda
 * on a Realm background thread. Results are copied into plain objects there and posted to the main
 * thread through mainHandler. Saving replaces the whole category table in one transaction.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback2.ResultCallback;
import app.realm.PositionCategory;
import app.realm.RealmHolder;
import app.realm.UserFirstShowEntity;

import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class PositionCategoryRepository {
    private static PositionCategoryRepository instance;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PositionCategoryRepository getInstance() {
        if (instance == null) {
            synchronized (PositionCategoryRepository.class) {
                if (instance == null) {
                    instance = new PositionCategoryRepository();
                }
            }
        }

        return instance;
    }

    private void queryPositionCategories(
            ResultCallback<List<PositionCategoryResp>> resultCallback,
            Realm realm
    ) {
        List<PositionCategoryResp> result = new ArrayList<>();
        // Managed Realm objects are turned into PositionCategoryResp copies inside the
        // transaction, because managed objects may only be used on the thread whose Realm read
        // them.
        RealmResults<PositionCategory> localData = realm.where(PositionCategory.class).findAll();
        for (PositionCategory data : localData) {
            if (data == null) {
                continue;
            }
            result.add(new PositionCategoryResp(data));
        }

        // With a null callback the query still runs but nothing is delivered.
        if (resultCallback != null && mainHandler != null) {
            mainHandler.post(() -> deliverPositionCategories(resultCallback, result));
        }
    }

    private static void deliverPositionCategories(
            ResultCallback<List<PositionCategoryResp>> resultCallback,
            List<PositionCategoryResp> result
    ) {
        resultCallback.onResult(result);
    }

    public void loadPositionCategories(ResultCallback<List<PositionCategoryResp>> resultCallback) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> queryPositionCategories(resultCallback, realm));
    }


    private void checkAndMarkFirstShow(
            String userId, ResultCallback<Boolean> resultCallback, Realm realm
    ) {
        boolean isFirstShow = true;

        // A null or empty user id maps to "-1", so every call without a user shares one record.
        String fixUserId = TextUtils.isEmpty(userId) ? "-1" : userId;
        UserFirstShowEntity entity = realm.where(UserFirstShowEntity.class)
                .equalTo("userId", fixUserId)
                .findFirst();
        // It counts as a first show when no record exists or the record still says true. Example:
        // the first call for user "42" finds nothing, reports true and stores ("42", false); the
        // next call for "42" reports false.
        if (entity != null && !entity.isFirstShow()) {
            isFirstShow = false;
        }

        if (resultCallback != null && mainHandler != null) {
            boolean finalIsFirstShow = isFirstShow;
            // The answer is posted before the write below, so it reflects the state read at the
            // start and can reach the main thread before the transaction commits.
            mainHandler.post(() -> deliverFirstShow(resultCallback, finalIsFirstShow));
        }

        if (isFirstShow) {
            realm.copyToRealmOrUpdate(new UserFirstShowEntity(fixUserId, false));
        }
    }

    private static void deliverFirstShow(
            ResultCallback<Boolean> resultCallback,
            boolean result
    ) {
        resultCallback.onResult(result);
    }

    public void checkFirstShow(Context context, String userId, ResultCallback<Boolean> resultCallback) {
        // A null context returns before any query, so the callback is never called.
        if (context == null) {
            return;
        }

        RealmHolder.getRealm().executeTransactionAsync(realm ->
                checkAndMarkFirstShow(userId, resultCallback, realm)
        );
    }

    private static void replacePositionCategories(List<PositionCategoryResp> respList, Realm realm) {
        // The delete runs before the empty check, so saving null or an empty list clears every
        // stored category.
        realm.where(PositionCategory.class).findAll().deleteAllFromRealm();
        if (respList == null || respList.isEmpty()) {
            return;
        }

        for (PositionCategoryResp resp : respList) {
            // Entries without an id or a name are skipped rather than stored.
            if (resp == null || TextUtils.isEmpty(resp.getId()) || TextUtils.isEmpty(resp.getName())) {
                continue;
            }

            realm.insert(new PositionCategory(resp));
        }
    }

    public void savePositionCategories(List<PositionCategoryResp> respList) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> replacePositionCategories(respList, realm));
    }

}
