/*
 * Realm module grouping seven classes, from FuncEntity to RecruitGeneralLabor, into one schema a
 * RealmConfiguration can include through its modules; only these classes belong to it.
 */
package cn.calsaza.nativeui.realm;

import app.realm.BannerEntity;
import app.realm.FuncEntity;
import app.realm.ImageAdv;
import app.realm.ModuleBottomNavInfo;
import app.realm.RecruitFamousEnterprise;
import app.realm.RecruitGeneralLabor;
import app.realm.RecruitInfo;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        FuncEntity.class,
        BannerEntity.class,
        ModuleBottomNavInfo.class,
        ImageAdv.class,
        RecruitInfo.class,
        RecruitFamousEnterprise.class,
        RecruitGeneralLabor.class,
})
public class HNHomeModule {

}
