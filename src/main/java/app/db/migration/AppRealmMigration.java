/*
 * Upgrades a Realm database schema one step at a time, from the version it was stored at. migrate
 * runs a chain of if blocks. Each block matches one old version, applies one schema change and
 * moves oldVersion to the next stop, so a database at any listed stop falls through every later
 * step in order. Some steps build table names from model class simple names, and others use string
 * literals. The order matters because later steps extend, empty, rename or remove tables that
 * earlier steps created.
 */
package app.db.migration;

import app.user.session.ValueHolder;

import app.realm.CurrencyInfo;
import app.realm.UserFirstShowEntity;
import app.realm.ImageAdv;
import app.realm.ModuleBottomNavInfo;
import app.realm.ModuleSearch;
import app.realm.PositionCategory;
import app.realm.RecruitExpectLocation;
import app.realm.RecruitFamousEnterprise;
import app.realm.RecruitGeneralLabor;
import app.realm.RecruitInfo;
import app.realm.SearchHistory;
import app.realm.SearchRecord;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class AppRealmMigration implements RealmMigration {
    /**
     * Realm calls this with the stored and configured schema versions when it opens a database
     * whose stored version is lower than the configured one.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The early helpers take only this schema. Later helpers take the DynamicRealm and fetch
        // the schema again, and createTakeOutLocalTable also needs the realm to delete rows.
        RealmSchema schema = realm.getSchema();

        // Worked trace: a database at 222 passes every block,
        // 222→223→224→321→330→341→370→3140→3169→3186→4000→4800→5700→6700→6712→6800, and ends by
        // adding jobFairType. A database at 3169 starts at createHomeBottomNavTable.
        if (oldVersion == 222) {
            createHomeTables(schema);
            oldVersion = 223;
        }

        if (oldVersion == 223) {
            createUserInfoTable(schema);
            oldVersion = 224;
        }

        if (oldVersion == 224) {
            addRongTokenField(schema);
            // The chain jumps from 224 to 321. A stored version in a gap, such as 300, matches no
            // block, so no change is applied.
            oldVersion = 321;
        }

        if (oldVersion == 321) {
            addHomeAdvLink(schema);
            oldVersion = 330;
        }

        if (oldVersion == 330) {
            renameRongTokenToChatToken(schema);
            oldVersion = 341;
        }

        if (oldVersion == 341) {
            createBottomNavTable(schema);
            oldVersion = 370;
        }

        if (oldVersion == 370) {
            createSearchTable(schema);
            oldVersion = 3140;
        }

        if (oldVersion == 3140) {
            createTakeOutLocalTable(realm);
            oldVersion = 3169;
        }

        if (oldVersion == 3169) {
            createHomeBottomNavTable(realm);
            oldVersion = 3186;
        }

        if (oldVersion == 3186) {
            createCurrencyTable(realm);
            oldVersion = 4000;
        }

        if (oldVersion == 4000) {
            // No schema change is made between 4000 and 4800. This block only advances oldVersion
            // so that the 4800 step can run.
            noOpMigration(realm);
            oldVersion = 4800;
        }

        if (oldVersion == 4800) {
            createTimestampedTable(realm);
            oldVersion = 5700;
        }

        if (oldVersion == 5700) {
            createAdvTables(realm);
            oldVersion = 6700;
        }

        if (oldVersion == 6700) {
            createProductTables(realm);
            oldVersion = 6712;
        }

        if (oldVersion == 6712) {
            renameLegacyTables(realm);
            oldVersion = 6800;
        }

        if (oldVersion == 6800) {
            // This step does not reassign oldVersion. Adding a later step means setting oldVersion
            // to that step's number here first.
            addJobFairTypeField(realm);
        }
    }


    private void noOpMigration(DynamicRealm realm) {

    }

    /**
     * HomeFunc and HomeAdv have no primary keys. Later steps add link to HomeAdv, delete all rows
     * of both tables, and rename both with a Realm suffix.
     */
    private void createHomeTables(RealmSchema schema) {
        schema.create("HomeFunc") //create table
                .addField("funcName", String.class)
                .addField("funcUrl", String.class)
                .addField("funcIconUrl", String.class);

        schema.create("HomeAdv") //create table
                .addField("advUrl", String.class);
    }

    private void createUserInfoTable(RealmSchema schema) {
        schema.create("HNUserInfo") //create table
                .addField("userId", String.class)
                .addField("encodeUserId", String.class)
                .addField("cookieKey", String.class)
                .addField("nickName", String.class)
                .addField("userName", String.class);
    }

    /**
     * Relies on HNUserInfo, which the 223 step creates. The 330 step later renames this field to
     * chatToken.
     */
    private void addRongTokenField(RealmSchema schema) {
        schema.get("HNUserInfo")
                .addField("rongToken", String.class);
    }

    /**
     * realm.delete removes every object of HomeAdv and HomeFunc but keeps both tables and their
     * fields. That is why this helper needs the DynamicRealm rather than only the schema.
     */
    private void createTakeOutLocalTable(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        schema.create("HNTakeOutLocal") //create table
                .addField("longitude", Double.class)
                .addField("latitude", Double.class)
                .addField("address", String.class);

        realm.delete("HomeAdv");
        realm.delete("HomeFunc");
    }

    /**
     * Drops the HomeBottomNav table from the 341 step, with its four fields and any rows, and
     * recreates it with a single code field. The contains check lets this run whether or not that
     * table exists.
     */
    private void createHomeBottomNavTable(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        if (schema.contains("HomeBottomNav")) {
            schema.remove("HomeBottomNav");
        }
        schema.create("HomeBottomNav") //create table
                .addField("code", String.class);
    }

    private void createCurrencyTable(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        // The table name comes from CurrencyInfo's simple name, so renaming that class changes the
        // table this step creates. rate is stored as a String.
        schema.create(CurrencyInfo.class.getSimpleName())
                .addField("name", String.class)
                .addField("shortName", String.class)
                .addField("symbol", String.class)
                .addField("code", String.class)
                .addField("rate", String.class);
    }

    private void addHomeAdvLink(RealmSchema schema) {
        // HomeAdv must already exist from the 222 step for this to apply.
        schema.get("HomeAdv")
                .addField("link", String.class);
    }

    private void renameRongTokenToChatToken(RealmSchema schema) {
        // Creates the ValueHolder table with one cookie field. It then renames rongToken, added at
        // 224, to chatToken in HNUserInfo, and existing values carry over under the new name.
        schema.create(ValueHolder.class.getSimpleName())
                .addField("cookie", String.class);

        schema.get("HNUserInfo").renameField("rongToken", "chatToken");
    }

    private void createBottomNavTable(RealmSchema schema) {
        // This is the first HomeBottomNav definition. The 3169 step replaces it and the 6712 step
        // removes it.
        schema.create("HomeBottomNav") //create table
                .addField("name", String.class)
                .addField("unselectedImageUrl", String.class)
                .addField("selectedImageUrl", String.class)
                .addField("pageUrl", String.class);
    }

    private void createSearchTable(RealmSchema schema) {
        schema.create(SearchRecord.class.getSimpleName())
                .addField("keyword", String.class)
                .addField("url", String.class);
    }

    private void createTimestampedTable(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        // code is the primary key, so each code has at most one row. It also holds a list of
        // strings and a boxed, nullable Long timestamp.
        schema.create(ModuleBottomNavInfo.class.getSimpleName())
                .addField("code", String.class)
                .addRealmListField("bottomNavigationInfos", String.class)
                .addField("timeMillis", Long.class)
                .addPrimaryKey("code");
    }

    private void createAdvTables(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        // SearchHistory and ModuleSearch share keyword and url. ModuleSearch adds module, so
        // records can be kept per module.
        schema.create(SearchHistory.class.getSimpleName())
                .addField("keyword", String.class)
                .addField("url", String.class);
        schema.create(ModuleSearch.class.getSimpleName())
                .addField("module", String.class)
                .addField("keyword", String.class)
                .addField("url", String.class);
    }

    private void createProductTables(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        // Only PositionCategory (on id) and UserFirstShowEntity (on userId) get primary keys here.
        // RecruitInfo gains jobFairType in the 6800 step.
        schema.create(PositionCategory.class.getSimpleName())
                .addField("id", String.class)
                .addField("parentId", String.class)
                .addField("name", String.class)
                .addField("title", String.class)
                .addField("url", String.class)
                .addField("selectedSerial", Integer.class)
                .addField("directParentId", String.class)
                .addField("directParentName", String.class)
                .addField("topParentId", String.class)
                .addField("topParentName", String.class)
                .addPrimaryKey("id");

        schema.create(UserFirstShowEntity.class.getSimpleName())
                .addField("userId", String.class)
                .addField("isFirstShow", Boolean.class)
                .addPrimaryKey("userId");

        schema.create(RecruitExpectLocation.class.getSimpleName())
                .addField("locationName", String.class)
                .addField("address", Boolean.class)
                .addField("lat", Boolean.class)
                .addField("lng", Boolean.class)
                .addField("cityId", String.class)
                .addField("cityName", String.class);

        schema.create(ImageAdv.class.getSimpleName())
                .addField("name", String.class)
                .addField("imgUrl", String.class)
                .addField("link", String.class)
                .addField("title", String.class)
                .addField("desc", String.class)
                .addField("advMarkState", String.class)
                .addField("markState", String.class)
                .addField("advMarkPosition", String.class);

        schema.create(RecruitInfo.class.getSimpleName())
                .addField("id", String.class)
                .addField("type", String.class)
                .addField("title", String.class)
                .addField("pubdate", String.class)
                .addField("url", String.class);

        schema.create(RecruitFamousEnterprise.class.getSimpleName())
                .addField("id", String.class)
                .addField("name", String.class)
                .addField("enterpriseLogo", String.class);

        schema.create(RecruitGeneralLabor.class.getSimpleName())
                .addField("id", String.class)
                .addField("url", String.class)
                .addField("minSalary", String.class)
                .addField("maxSalary", String.class)
                .addField("publishDate", String.class)
                .addField("title", String.class)
                .addField("description", String.class)
                .addField("companyLogo", String.class);
    }

    private void renameLegacyTables(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        // A rename keeps the rows, adding a Realm suffix to the table name. remove drops HNCookie
        // and HomeBottomNav together with their data. These renames must come after every step
        // that refers to the old names.
        schema.rename("HNMessageCount", "HNMessageCountRealm");
        schema.rename("HNUserInfo", "HNUserInfoRealm");
        schema.rename("HomeAdv", "HomeAdvRealm");

        schema.remove("HNCookie");

        schema.rename("HNTakeOutLocal", "HNTakeOutLocalRealm");
        schema.rename("HomeFunc", "HomeFuncRealm");

        schema.remove("HomeBottomNav");
    }

    private void addJobFairTypeField(DynamicRealm realm) {
        RealmSchema schema = realm.getSchema();

        // Depends on the RecruitInfo table created in the 6700 step.
        schema.get(RecruitInfo.class.getSimpleName()).addField("jobFairType", String.class);
    }
}
