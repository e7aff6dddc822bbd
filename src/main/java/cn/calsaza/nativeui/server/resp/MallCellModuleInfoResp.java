/*
 * Decodes the mall page's module block, where each activity section arrives under a numeric JSON
 * key "1" to "6" as a raw JsonElement. The isXxxExist methods report whether a section holds a
 * non-empty array. The getXxxList methods turn that array into typed item objects, using a fresh
 * Gson for each element. Sections 4 and 6 share the MallHotTuanResp item type. The per-section
 * count fields are set and read independently of the arrays.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MallCellModuleInfoResp {

    // 1 限时抢购
    @SerializedName("1")
    private JsonElement flashSaleElement;

    // 2 特价秒杀
    @SerializedName("2")
    private JsonElement specialSecondKillElement;

    // 3 砍价活动
    @SerializedName("3")
    private JsonElement bargainBingeElement;

    // 4 热门团购
    @SerializedName("4")
    private JsonElement hotTuanElement;

    // 5 拼团特价
    @SerializedName("5")
    private JsonElement pintuanSpecialElement;

    // 6 发现好货
    @SerializedName("6")
    private JsonElement findGoodElement;

    /**
     * These counts are filled only from JSON keys matching the field names, for example
     * flashSaleCount; no code here derives them from the element arrays, and section 6 has no
     * count.
     */
    private int flashSaleCount; // 1 限时抢购
    private int secondKillCount; // 2 特价秒杀
    private int bargainCount; // 3 砍价活动
    private int hotTuanCount; // 4 热门团购
    private int pintuanCount; // 5 拼团活动

    /**
     * A section counts as existing only when it is a JSON array with at least one entry; null,
     * JSON null, an object or [] give false. Example: [] yields false and [{}] yields true.
     */
    private boolean isElementExist(JsonElement element) {
        return element != null &&
                !element.isJsonNull() &&
                element.isJsonArray() &&
                element.getAsJsonArray().size() > 0;
    }

    public JsonElement getBargainBingeElement() {
        return bargainBingeElement;
    }

    /**
     * Returns null, not an empty list, when the section is absent, JSON null or not an array, so
     * callers must check for null; an empty array gives an empty list. Entries that are not JSON
     * objects (numbers, strings, null) are skipped, so the list can be shorter than the array.
     */
    public List<MallBargainBingeResp> getBargainBingeList() {
        if (bargainBingeElement != null && !bargainBingeElement.isJsonNull() && bargainBingeElement.isJsonArray()) {
            List<MallBargainBingeResp> list = new ArrayList<>();
            for (JsonElement jsonElement : bargainBingeElement.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    // A new Gson is made for each element, and each object maps into one item
                    // through that class's SerializedName keys.
                    list.add(new Gson().fromJson(jsonElement, MallBargainBingeResp.class));
                }
            }
            return list;
        }
        return null;
    }

    public int getBargainCount() {
        return bargainCount;
    }

    public JsonElement getFindGoodElement() {
        return findGoodElement;
    }

    /**
     * Section 6 is decoded into MallHotTuanResp, the same item type as section 4, and follows the
     * same null-versus-empty rules as getBargainBingeList.
     */
    public List<MallHotTuanResp> getFindGoodList() {
        if (findGoodElement != null && !findGoodElement.isJsonNull() && findGoodElement.isJsonArray()) {
            List<MallHotTuanResp> list = new ArrayList<>();
            for (JsonElement jsonElement : findGoodElement.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    list.add(new Gson().fromJson(jsonElement, MallHotTuanResp.class));
                }
            }
            return list;
        }
        return null;
    }

    public int getFlashSaleCount() {
        return flashSaleCount;
    }

    public JsonElement getFlashSaleElement() {
        return flashSaleElement;
    }

    /**
     * Example: the array [{...}, null, 5] yields a list with one MallFlashSaleResp, while a JSON
     * object in place of the array yields null.
     */
    public List<MallFlashSaleResp> getFlashSaleList() {
        if (flashSaleElement != null && !flashSaleElement.isJsonNull() && flashSaleElement.isJsonArray()) {
            List<MallFlashSaleResp> list = new ArrayList<>();
            for (JsonElement jsonElement : flashSaleElement.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    list.add(new Gson().fromJson(jsonElement, MallFlashSaleResp.class));
                }
            }
            return list;
        }
        return null;
    }

    public int getHotTuanCount() {
        return hotTuanCount;
    }

    public JsonElement getHotTuanElement() {
        return hotTuanElement;
    }

    /**
     * Works like getFindGoodList but reads section 4.
     */
    public List<MallHotTuanResp> getHotTuanList() {
        if(hotTuanElement != null && !hotTuanElement.isJsonNull() && hotTuanElement.isJsonArray()) {
            List<MallHotTuanResp> list = new ArrayList<>();
            for (JsonElement jsonElement : hotTuanElement.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    list.add(new Gson().fromJson(jsonElement, MallHotTuanResp.class));
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Reads section 5; the list holds one entry for each JSON object element, and any other
     * entries are skipped.
     */
    public List<MallPinTuanSpecialResp> getPinTuanSpecialList() {
        if (pintuanSpecialElement != null && !pintuanSpecialElement.isJsonNull() && pintuanSpecialElement.isJsonArray()) {
            List<MallPinTuanSpecialResp> list = new ArrayList<>();
            for (JsonElement jsonElement : pintuanSpecialElement.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    list.add(new Gson().fromJson(jsonElement, MallPinTuanSpecialResp.class));
                }
            }
            return list;
        }
        return null;
    }

    public int getPintuanCount() {
        return pintuanCount;
    }

    public JsonElement getPintuanSpecialElement() {
        return pintuanSpecialElement;
    }

    public int getSecondKillCount() {
        return secondKillCount;
    }

    public JsonElement getSpecialSecondKillElement() {
        return specialSecondKillElement;
    }

    /**
     * Reads section 2 and returns null unless the element is a JSON array.
     */
    public List<MallSpecialSecondKillResp> getSpecialSecondKillList() {
        if (specialSecondKillElement != null
                && !specialSecondKillElement.isJsonNull()
                && specialSecondKillElement.isJsonArray()) {
            List<MallSpecialSecondKillResp> list = new ArrayList<>();
            for (JsonElement jsonElement : specialSecondKillElement.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    list.add(new Gson().fromJson(jsonElement, MallSpecialSecondKillResp.class));
                }
            }
            return list;
        }
        return null;
    }

    /**
     * For an empty array this gives false, while getBargainBingeList gives an empty list for the
     * same input.
     */
    public boolean isBargainBingeExist() {
        return isElementExist(bargainBingeElement);
    }

    public boolean isFindGoodExist() {
        return isElementExist(findGoodElement);
    }

    public boolean isFlashSaleExist() {
        return isElementExist(flashSaleElement);
    }

    public boolean isHotTuanExist() {
        return isElementExist(hotTuanElement);
    }

    public boolean isPinTuanSpecialExist() {
        return isElementExist(pintuanSpecialElement);
    }

    public boolean isSpecialSecondKillExist() {
        return isElementExist(specialSecondKillElement);
    }

    /**
     * Setting an element replaces the raw JSON; each list getter rebuilds its list from it on
     * every call, so no cached list goes stale.
     */
    public void setBargainBingeElement(JsonElement bargainBingeElement) {
        this.bargainBingeElement = bargainBingeElement;
    }

    public void setBargainCount(int bargainCount) {
        this.bargainCount = bargainCount;
    }

    public void setFindGoodElement(JsonElement findGoodElement) {
        this.findGoodElement = findGoodElement;
    }

    public void setFlashSaleCount(int flashSaleCount) {
        this.flashSaleCount = flashSaleCount;
    }

    public void setFlashSaleElement(JsonElement flashSaleElement) {
        this.flashSaleElement = flashSaleElement;
    }

    public void setHotTuanCount(int hotTuanCount) {
        this.hotTuanCount = hotTuanCount;
    }

    public void setHotTuanElement(JsonElement hotTuanElement) {
        this.hotTuanElement = hotTuanElement;
    }

    public void setPintuanCount(int pintuanCount) {
        this.pintuanCount = pintuanCount;
    }

    public void setPintuanSpecialElement(JsonElement pintuanSpecialElement) {
        this.pintuanSpecialElement = pintuanSpecialElement;
    }

    public void setSecondKillCount(int secondKillCount) {
        this.secondKillCount = secondKillCount;
    }

    public void setSpecialSecondKillElement(JsonElement specialSecondKillElement) {
        this.specialSecondKillElement = specialSecondKillElement;
    }
}
