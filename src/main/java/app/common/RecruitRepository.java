/*
 * Caches recruitment-page data in Realm through a lazily created singleton: image ads for three
 * page slots, famous enterprises, general labor entries and recruit infos. Each load runs a query
 * in executeTransactionAsync on a Realm background thread, copies the managed rows into response
 * objects there, and posts the list to the main thread via mainHandler. Each save replaces the
 * stored rows in one async transaction, so a reader sees either the old set or the new one. Image
 * ads for all slots share one table and are told apart by their "name" column.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import app.callback2.ResultCallback;
import app.realm.ImageAdv;
import app.realm.RealmHolder;
import app.realm.RecruitFamousEnterprise;
import app.realm.RecruitGeneralLabor;
import app.realm.RecruitInfo;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RecruitRepository {
    private static RecruitRepository instance;
    /**
     * Bound to the main looper, so every posted callback runs on the main thread whatever thread
     * called the repository.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RecruitRepository getInstance() {
        if (instance == null) {
            synchronized (RecruitRepository.class) {
                if (instance == null) {
                    instance = new RecruitRepository();
                }
            }
        }

        return instance;
    }

    private void loadImageAds(
            String categoryName,
            ResultCallback<List<ImageAdResp>> resultCallback
    ) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> queryImageAds(categoryName, resultCallback, realm));
    }

    private void queryImageAds(
            String categoryName,
            ResultCallback<List<ImageAdResp>> resultCallback,
            Realm realm
    ) {
        List<ImageAdResp> result = new ArrayList<>();
        // Only rows whose name equals the slot key are read; for example, loadBannerAds sees only
        // rows saved under "recruitHome2banner".
        RealmResults<ImageAdv> localResult = realm.where(ImageAdv.class).equalTo(
                "name", categoryName
        ).findAll();
        for (ImageAdv entity : localResult) {
            // Managed ImageAdv rows are copied into ImageAdResp inside the transaction, because
            // managed rows cannot be handed to the main thread.
            result.add(new ImageAdResp(entity));
        }

        // A null callback still runs the query but delivers nothing.
        if (resultCallback != null && mainHandler != null) {
            mainHandler.post(() -> deliverImageAds(resultCallback, result));
        }
    }

    private static void deliverImageAds(ResultCallback<List<ImageAdResp>> resultCallback, List<ImageAdResp> result) {
        resultCallback.onResult(result);
    }

    public void loadBannerAds(ResultCallback<List<ImageAdResp>> resultCallback) {
        // saveBannerAds uses the same key string; load and save must agree on it, or the slot
        // reads back nothing.
        loadImageAds("recruitHome2banner", resultCallback);
    }

    public void loadPositionSelectionAds(ResultCallback<List<ImageAdResp>> resultCallback) {
        loadImageAds("recruitHome2PositionSelection", resultCallback);
    }


    public void loadCustomMenuAds(ResultCallback<List<ImageAdResp>> resultCallback) {
        loadImageAds("recruitHome2customMenu", resultCallback);
    }

    private static void replaceImageAdsByName(String categoryName, List<ImageAdv> result, Realm realm) {
        // Only this slot's rows are deleted, so saving one slot leaves the other two intact.
        realm.where(ImageAdv.class).equalTo("name", categoryName)
                .findAll()
                .deleteAllFromRealm();
        realm.insert(result);
    }

    private void saveImageAds(String categoryName, List<ImageAdResp> respList) {
        // A null or empty list returns early and keeps the slot's cached ads. A list made only of
        // nulls still reaches the transaction as an empty list and clears the slot.
        if (respList == null || respList.isEmpty()) {
            return;
        }

        // The entities are built on the calling thread, each tagged with the slot name, before the
        // transaction starts.
        List<ImageAdv> list = new ArrayList<>();
        for (ImageAdResp resp : respList) {
            if (resp == null) {
                continue;
            }
            list.add(new ImageAdv(categoryName, resp));
        }

        RealmHolder.getRealm().executeTransactionAsync(realm -> replaceImageAdsByName(categoryName, list, realm));
    }

    public void saveBannerAds(List<ImageAdResp> respList) {
        saveImageAds("recruitHome2banner", respList);
    }

    public void savePositionSelectionAds(List<ImageAdResp> respList) {
        saveImageAds("recruitHome2PositionSelection", respList);
    }

    public void saveCustomMenuAds(List<ImageAdResp> respList) {
        saveImageAds("recruitHome2customMenu", respList);
    }

    private void queryFamousEnterprises(
            ResultCallback<List<RecruitFamousEnterpriseResp>> resultCallback, Realm realm
    ) {
        List<RecruitFamousEnterpriseResp> result = new ArrayList<>();
        RealmResults<RecruitFamousEnterprise> localData = realm.where(RecruitFamousEnterprise.class).findAll();
        for (RecruitFamousEnterprise data : localData) {
            // Copied into response objects inside the transaction, as with the image ads.
            result.add(new RecruitFamousEnterpriseResp(data));
        }

        if (resultCallback != null && mainHandler != null) {
            mainHandler.post(() -> deliverFamousEnterprises(resultCallback, result));
        }
    }

    private static void deliverFamousEnterprises(
            ResultCallback<List<RecruitFamousEnterpriseResp>> resultCallback,
            List<RecruitFamousEnterpriseResp> result
    ) {
        resultCallback.onResult(result);
    }

    public void loadFamousEnterprises(ResultCallback<List<RecruitFamousEnterpriseResp>> resultCallback) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> queryFamousEnterprises(resultCallback, realm));
    }

    private static void replaceFamousEnterprises(List<RecruitFamousEnterpriseResp> respList, Realm realm) {
        List<RecruitFamousEnterprise> localData = new ArrayList<>();
        // Entities are built inside the transaction, skipping null items, before the delete, so
        // the table is cleared and refilled in the same transaction.
        for (RecruitFamousEnterpriseResp resp : respList) {
            if (resp == null) {
                continue;
            }
            localData.add(new RecruitFamousEnterprise(resp));
        }

        // Every stored enterprise is deleted, so the new list fully replaces the old one rather
        // than merging with it.
        realm.where(RecruitFamousEnterprise.class).findAll().deleteAllFromRealm();
        realm.insert(localData);
    }

    public void saveFamousEnterprises(List<RecruitFamousEnterpriseResp> list) {
        // Null or empty input leaves the cached enterprises as they were, so this method cannot
        // clear them.
        if (list == null || list.isEmpty()) {
            return;
        }
        RealmHolder.getRealm().executeTransactionAsync(realm -> replaceFamousEnterprises(list, realm));
    }

    private void queryGeneralLabors(
            ResultCallback<List<RecruitGeneralLaborResp>> resultCallback, Realm realm
    ) {
        List<RecruitGeneralLaborResp> result = new ArrayList<>();
        RealmResults<RecruitGeneralLabor> localData = realm.where(RecruitGeneralLabor.class).findAll();
        for (RecruitGeneralLabor data : localData) {
            result.add(new RecruitGeneralLaborResp(data));
        }

        if (resultCallback != null && mainHandler != null) {
            mainHandler.post(() -> deliverGeneralLabors(resultCallback, result));
        }
    }

    private static void deliverGeneralLabors(
            ResultCallback<List<RecruitGeneralLaborResp>> resultCallback,
            List<RecruitGeneralLaborResp> result
    ) {
        resultCallback.onResult(result);
    }

    public void loadGeneralLabors(ResultCallback<List<RecruitGeneralLaborResp>> resultCallback) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> queryGeneralLabors(resultCallback, realm));
    }

    private static void replaceGeneralLabors(List<RecruitGeneralLaborResp> respList, Realm realm) {
        List<RecruitGeneralLabor> localData = new ArrayList<>();
        for (RecruitGeneralLaborResp resp : respList) {
            if (resp == null) {
                continue;
            }
            localData.add(new RecruitGeneralLabor(resp));
        }

        // The whole table is replaced, as for famous enterprises.
        realm.where(RecruitGeneralLabor.class).findAll().deleteAllFromRealm();
        realm.insert(localData);
    }

    public void saveGeneralLabors(List<RecruitGeneralLaborResp> list) {
        // Same rule as saveFamousEnterprises: null or empty input keeps the cached general labor
        // list.
        if (list == null || list.isEmpty()) {
            return;
        }
        RealmHolder.getRealm().executeTransactionAsync(realm -> replaceGeneralLabors(list, realm));
    }

    private void queryRecruitInfos(
            ResultCallback<List<RecruitInfoResp>> resultCallback, Realm realm
    ) {
        List<RecruitInfoResp> result = new ArrayList<>();
        RealmResults<RecruitInfo> localResult = realm.where(RecruitInfo.class).findAll();
        for (RecruitInfo entity : localResult) {
            result.add(new RecruitInfoResp(entity));
        }
        // Delivered on the main thread like the other loaders.
        if (resultCallback != null && mainHandler != null) {
            mainHandler.post(() -> deliverRecruitInfo(resultCallback, result));
        }
    }

    private static void deliverRecruitInfo(ResultCallback<List<RecruitInfoResp>> resultCallback, List<RecruitInfoResp> result) {
        resultCallback.onResult(result);
    }

    public void loadRecruitInfos(ResultCallback<List<RecruitInfoResp>> resultCallback) {
        RealmHolder.getRealm().executeTransactionAsync(realm -> queryRecruitInfos(resultCallback, realm));
    }

    private static void replaceRecruitInfos(List<RecruitInfoResp> respList, Realm realm) {
        List<RecruitInfo> localData = new ArrayList<>();
        for (RecruitInfoResp resp : respList) {
            if (resp == null) {
                continue;
            }
            localData.add(new RecruitInfo(resp));
        }

        // All stored recruit infos are replaced by the new list within this transaction.
        realm.where(RecruitInfo.class).findAll().deleteAllFromRealm();
        realm.insert(localData);
    }

    public void saveRecruitInfos(List<RecruitInfoResp> list) {
        // Null or empty input keeps the cached recruit infos.
        if (list == null || list.isEmpty()) {
            return;
        }
        RealmHolder.getRealm().executeTransactionAsync(realm -> replaceRecruitInfos(list, realm));
    }
}
