/*
 * Reads a merchant privilege payload whose parts arrive as raw JSON elements, and turns them on
 * demand into module-name lists and privilege entries. Nothing is cached: each getter re-inspects
 * the stored elements, and the nested holder is deserialized again with Gson whenever privilege
 * lists are requested. getAllModuleList takes the flat "moduleList" array first and only falls
 * back to names pulled from the "modules" object. isOpenMerchantPrivileges is true whenever that
 * combined list is non-empty. Expiry strings are parsed as long numbers, with 0 standing for an
 * empty value.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusinessMineMerchantPrivilegeResp {

    private String id;
    /**
     * Kept as text and parsed only when getExpiredTimestamp is called, so a non-numeric value
     * throws NumberFormatException at read time rather than during deserialization.
     */
    private String expired;
    @SerializedName("item")
    private JsonElement itemJE;
    @SerializedName("modules")
    private JsonElement modulesJE;
    @SerializedName("moduleList")
    private JsonElement moduleListJE;

    /**
     * Returns null when "moduleList" is absent or not an array. Otherwise each non-null element is
     * read as a string, so ["a", null, "b"] yields [a, b], while an empty string is kept.
     */
    private List<String> getModuleList(){
        if (moduleListJE == null || moduleListJE.isJsonNull() || !moduleListJE.isJsonArray()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (JsonElement jsonElement : moduleListJE.getAsJsonArray()) {
            if (jsonElement == null || jsonElement.isJsonNull()) {
                continue;
            }
            list.add(jsonElement.getAsString());
        }
        return list;
    }

    private ModulePrivilegeInfo getModulePrivileges(){
        if (modulesJE == null || modulesJE.isJsonNull() || !modulesJE.isJsonObject()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(modulesJE, ModulePrivilegeInfo.class);
    }

    /**
     * Collects the "name" of every object in "modules.store", then of every object in
     * "modules.privilege", keeping that order and any duplicates. Entries with no name or an empty
     * one are dropped, so {"store":[{"name":"x"}],"privilege":[{"name":""},{"name":"y"}]} gives
     * [x, y].
     */
    private List<String> getModules(){
        if (modulesJE == null || modulesJE.isJsonNull() || !modulesJE.isJsonObject()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        JsonObject jsonObject = modulesJE.getAsJsonObject();
        if (jsonObject.has("store") && jsonObject.get("store").isJsonArray()) {
            for (JsonElement jsonElement : jsonObject.getAsJsonArray("store")) {
                if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                    continue;
                }
                String name = "";
                if (jsonElement.getAsJsonObject().has("name")) {
                    name = jsonElement.getAsJsonObject().get("name").getAsString();
                }
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                list.add(name);
            }
        }
        if (jsonObject.has("privilege") && jsonObject.get("privilege").isJsonArray()) {
            for (JsonElement jsonElement : jsonObject.getAsJsonArray("privilege")) {
                if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                    continue;
                }
                String name = "";
                if (jsonElement.getAsJsonObject().has("name")) {
                    name = jsonElement.getAsJsonObject().get("name").getAsString();
                }
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                list.add(name);
            }
        }
        return list;
    }

    /**
     * Never returns null. A non-empty moduleList wins outright and the "modules" names are then
     * ignored. Only when moduleList is missing or empty does the fallback to getModules apply, and
     * the result is empty if both sources yield nothing.
     */
    public List<String> getAllModuleList(){
        List<String> result = new ArrayList<>();
        List<String> moduleList = getModuleList();
        if (moduleList == null || moduleList.isEmpty()) {
            List<String> modules = getModules();
            if (modules != null && !modules.isEmpty()) {
                result.addAll(modules);
            }
        } else {
            result.addAll(moduleList);
        }
        return result;
    }

    public long getExpiredTimestamp(){
        // An empty or null value gives 0.
        return TextUtils.isEmpty(expired) ? 0 : Long.parseLong(expired);
    }

    public String getId() {
        return id;
    }

    public JsonElement getItemJE() {
        return itemJE;
    }

    public List<PrivilegeInfo> getModuleBusinessPrivilegeList() {
        return getModulePrivileges() == null ? null : getModulePrivileges().getBusinessPrivilegeList();
    }

    public List<PrivilegeInfo> getModuleStorePrivilegeList() {
        return getModulePrivileges() == null ? null : getModulePrivileges().getStorePrivilegeList();
    }

    /**
     * True exactly when getAllModuleList has at least one entry, whichever of its two sources
     * supplied it.
     */
    public boolean isOpenMerchantPrivileges(){
        List<String> allModuleList = getAllModuleList();
        return allModuleList != null && !allModuleList.isEmpty();
    }
    class ModulePrivilegeInfo{
        @SerializedName("store")
        private JsonElement storeJE;
        @SerializedName("privilege")
        private JsonElement privilegeJE;

        /**
         * Deserializes each object element of "privilege" into a PrivilegeInfo, skipping nulls and
         * non-objects. Returns null when the field is not an array, and an empty list when it is
         * an empty array.
         */
        public List<PrivilegeInfo> getBusinessPrivilegeList(){
            if (privilegeJE == null || privilegeJE.isJsonNull() || !privilegeJE.isJsonArray()) {
                return null;
            }
            List<PrivilegeInfo> list = new ArrayList<>();
            for (JsonElement jsonElement : privilegeJE.getAsJsonArray()) {
                if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                    continue;
                }
                Gson gson = new Gson();
                PrivilegeInfo privilegeInfo = gson.fromJson(jsonElement, PrivilegeInfo.class);
                list.add(privilegeInfo);
            }
            return list;
        }

        /**
         * Works like getBusinessPrivilegeList, but reads the "store" array.
         */
        public List<PrivilegeInfo> getStorePrivilegeList(){
            if (storeJE == null || storeJE.isJsonNull() || !storeJE.isJsonArray()) {
                return null;
            }
            List<PrivilegeInfo> list = new ArrayList<>();
            for (JsonElement jsonElement : storeJE.getAsJsonArray()) {
                if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                    continue;
                }
                Gson gson = new Gson();
                PrivilegeInfo privilegeInfo = gson.fromJson(jsonElement, PrivilegeInfo.class);
                list.add(privilegeInfo);
            }
            return list;
        }
    }
    class PrivilegeInfo{
        private String name;
        private String title;
        private String expired;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns 0 for an empty or missing "expired"; otherwise it returns the parsed long, so
         * "1700" gives 1700.
         */
        public long getExpiredTimeStamp(){
            long time = 0;
            if (TextUtils.isEmpty(expired)) {
                return time;
            }
            return Long.parseLong(expired);
        }
    }
}
