/*
 * Keeps one immutable snapshot per home block in a process-wide singleton. Each save method
 * replaces its block's list with an unmodifiable copy, and each load method passes the current
 * snapshot straight to the callback on the calling thread. Saves and loads share this object's
 * lock, so a load on any thread sees the latest completed save.
 */
package helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callback2.ResultCallback;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;

/**
 * The last loaded blocks of the recruit home (menu ads, position ads, famous enterprises, general
 * labor and recruit infos), kept for the app's run so the home shows them at once when it is
 * opened again, before the fresh data arrives. A block never loaded comes back empty.
 */
public class HomeDataCache {

    private static final HomeDataCache INSTANCE = new HomeDataCache();

    /**
     * Every field starts as the shared empty list and only ever holds lists built by copy, so no
     * block is null and no block can be changed in place through what load hands out.
     */
    private List<ImageAdResp> menuPrimaryAds = Collections.emptyList();
    private List<ImageAdResp> menuSecondaryAds = Collections.emptyList();
    private List<ImageAdResp> positionAds = Collections.emptyList();
    private List<RecruitFamousEnterpriseResp> famousEnterprises = Collections.emptyList();
    private List<RecruitGeneralLaborResp> generalLabors = Collections.emptyList();
    private List<RecruitInfoResp> recruitInfos = Collections.emptyList();

    public static HomeDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * The caller's list is copied into a new ArrayList before it is wrapped, so later edits to
     * that list do not reach the cache. A null list becomes empty. The element objects themselves
     * are shared, not copied.
     */
    private static <T> List<T> copy(List<T> list) {
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    /**
     * Replaces the whole block. Saving an empty or null list clears it back to empty.
     */
    public synchronized void saveMenuPrimaryAds(List<ImageAdResp> ads) {
        menuPrimaryAds = copy(ads);
    }

    /**
     * The callback runs synchronously while the lock is held, so a slow callback holds up every
     * other save and load meanwhile. It receives the stored unmodifiable list itself, not a
     * further copy.
     */
    public synchronized void loadMenuPrimaryAds(ResultCallback<List<ImageAdResp>> callback) {
        callback.onResult(menuPrimaryAds);
    }

    public synchronized void saveMenuSecondaryAds(List<ImageAdResp> ads) {
        menuSecondaryAds = copy(ads);
    }

    public synchronized void loadMenuSecondaryAds(ResultCallback<List<ImageAdResp>> callback) {
        callback.onResult(menuSecondaryAds);
    }

    public synchronized void savePositionAds(List<ImageAdResp> ads) {
        positionAds = copy(ads);
    }

    public synchronized void loadPositionAds(ResultCallback<List<ImageAdResp>> callback) {
        callback.onResult(positionAds);
    }

    public synchronized void saveFamousEnterprises(List<RecruitFamousEnterpriseResp> enterprises) {
        famousEnterprises = copy(enterprises);
    }

    public synchronized void loadFamousEnterprises(ResultCallback<List<RecruitFamousEnterpriseResp>> callback) {
        callback.onResult(famousEnterprises);
    }

    public synchronized void saveGeneralLabors(List<RecruitGeneralLaborResp> labors) {
        generalLabors = copy(labors);
    }

    public synchronized void loadGeneralLabors(ResultCallback<List<RecruitGeneralLaborResp>> callback) {
        callback.onResult(generalLabors);
    }

    public synchronized void saveRecruitInfos(List<RecruitInfoResp> infos) {
        recruitInfos = copy(infos);
    }

    public synchronized void loadRecruitInfos(ResultCallback<List<RecruitInfoResp>> callback) {
        callback.onResult(recruitInfos);
    }
}
