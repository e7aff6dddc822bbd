/*
 * Describes one mall module: its title, page URL, share texts and a numeric page type. Two parts
 * of the response, the tab configuration and the tag array, are kept as raw JsonElements.
 * getTabConfigList and getEnvironmentTagList turn them into fresh lists on every call. Both return
 * null whenever the stored element is not a JSON array.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MallModuleConfigResp {

    @SerializedName("channelName")
    private String moduleTitle;//模块名称

    @SerializedName("channelDomain")
    private String moduleUrl;//访问页面的url

    @SerializedName("title")
    private String shareTitle;//分享标题

    @SerializedName("description")
    private String shareDesc;//分享文案

    @SerializedName("sharePic")
    private String shareImage;//分享图片

    @SerializedName("pagetype")
    private String type;//功能 0 空,1团购,2电子商务,3商家

    /**
     * Kept as a raw JsonElement, so any JSON shape here deserializes without error.
     * getTabConfigList decides whether the value is usable.
     */
    @SerializedName("pageTypeConfig")
    private JsonElement tabConfigJE;//tab文字配置数据

    @SerializedName("huodongopen")
    private String openedHuodongFlags;

    @SerializedName("tagarr")
    private JsonElement environmentTagsElement;

    public List<String> getEnvironmentTagList(){
        // Null, JSON null or a non-array value gives null, not an empty list, so callers must
        // null-check. An empty array gives an empty list.
        if(environmentTagsElement == null || environmentTagsElement.isJsonNull() || !environmentTagsElement.isJsonArray()){
            return null;
        }
        JsonArray asJsonArray = environmentTagsElement.getAsJsonArray();
        List<String> tagList = new ArrayList<>();
        for (JsonElement jsonElement : asJsonArray) {
            if(jsonElement == null || jsonElement.isJsonNull()){
                continue;
            }
            // Primitive items come back as text; a number 3 becomes "3". JSON null items were
            // skipped above.
            tagList.add(jsonElement.getAsString());
        }
        return tagList;
    }

    public JsonElement getEnvironmentTagsElement() {
        return environmentTagsElement;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getOpenedHuodongFlags() {
        return openedHuodongFlags;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public List<MallTabInfo> getTabConfigList(){
        if(tabConfigJE == null || tabConfigJE.isJsonNull() || !tabConfigJE.isJsonArray()){
            return null;
        }
        JsonArray asJsonArray = tabConfigJE.getAsJsonArray();
        List<MallTabInfo> tabList = new ArrayList<>();
        for (JsonElement jsonElement : asJsonArray) {
            // Items that are not JSON objects are dropped silently, so ["x", {...}] yields a
            // single tab.
            if(jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()){
                continue;
            }
            tabList.add(new Gson().fromJson(jsonElement, MallTabInfo.class));
        }
        return tabList;
    }

    public String getType() {
        return type;
    }

    public int getTypeValue(){
        // An empty type gives 0, which the field comment lists as the empty function. A
        // non-integer string throws NumberFormatException.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public void setEnvironmentTagsElement(JsonElement environmentTagsElement) {
        this.environmentTagsElement = environmentTagsElement;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setOpenedHuodongFlags(String openedHuodongFlags) {
        this.openedHuodongFlags = openedHuodongFlags;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public class MallTabInfo{
        public static final String ID_TUAN = "1";
        public static final String ID_COMMODITY = "2";
        public static final String ID_BUSINESS = "3";

        //{'id':'1','name':'团购','title':'预约到店划算又省心','show':1}

        private String id;//id	string	tab的id标识
        private String name;//name	string	tab的标题
        private String title;//title	string	该tab的短描述
        @SerializedName(value = "show")
        private String show;//show	string	是否显示，0不显示、1显示

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShow() {
            // A tab shows only when "show" is exactly "1"; a missing value or "0" hides it.
            return !TextUtils.isEmpty(show) && "1".equals(show);
        }
    }
}
