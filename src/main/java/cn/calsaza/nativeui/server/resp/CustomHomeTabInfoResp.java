/*
 * Holds one home page tab as read by Gson: id, type, subtitle, link, a "default" selection flag,
 * and raw JSON for the title, the second-level children, the link info and the list data config.
 * The JSON parts are parsed on each call into new objects, so edits to returned objects are lost
 * unless they are written back. For the children, setChildTabList is the way back, turning the
 * list into JSON again. pageTabIndex is set through its setter to record the tab's position.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomHomeTabInfoResp {

    private String id;//分页ID
    private String type;//分页类型
    private String subtitle;//副标题
    private String link;//自定义链接

    /**
     * Raw flag string. isSelected turns "1" into true and anything else, including an absent
     * value, into false; setSelected writes "1" or "0".
     */
    @SerializedName("default")
    private String isSelected;//是否为选中项

    //用来自动请求的页面索引
    private int pageTabIndex;//分页在分页tab容器中的索引，用于动态添加的Fragment指明自动请求分页数据

    /**
     * Parsed by getTitleInfo on every call to the tab name getters and isTabNameImage.
     */
    @SerializedName("title")
    private JsonElement titleJE;//存放分页名称和图标的配置对象

    public List<ChildListResp> getChildTabList() {
        // Returns null when "children" is absent or not an array, and also after setChildTabList
        // has been given an empty list.
        if (childTabListJE == null || childTabListJE.isJsonNull() || !childTabListJE.isJsonArray()) {
            return null;
        }
        List<ChildListResp> childTabList = new ArrayList<>();
        JsonArray jsonArray = childTabListJE.getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                continue;
            }
            // Each ChildListResp is a new object, so a setPageTabIndex call on it lasts only if
            // the list is passed back through setChildTabList.
            childTabList.add(new Gson().fromJson(jsonElement, ChildListResp.class));
        }

        return childTabList;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
    }

    public CustomHomeListResp getListDataConfig() {
        if (listDataConfigJE == null || listDataConfigJE.isJsonNull() || !listDataConfigJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(listDataConfigJE, CustomHomeListResp.class);
    }

    public int getPageTabIndex() {
        return pageTabIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * With no title object this gives "", but a title object without "path" gives null.
     */
    public String getTabNameImage() {
        return getTitleInfo() == null ? "" : getTitleInfo().getImage();
    }

    public String getTabNameText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getType() {
        return type;
    }

    /**
     * Empty or absent type defaults to 1, and "3" gives 3. A non-numeric value such as "a" makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getTypeValue() {
        if (TextUtils.isEmpty(type)) {
            return 1;
        }

        return Integer.parseInt(type);
    }

    public boolean isSelected() {
        if (TextUtils.isEmpty(isSelected)) {
            return false;
        }
        return isSelected.equals("1");
    }

    /**
     * True only when the title type is exactly "image" (case-sensitive). In that case
     * getTabNameImage holds the URL; otherwise getTabNameText holds the label.
     */
    public boolean isTabNameImage() {
        return getTitleInfo() != null && "image".equals(getTitleInfo().getType());
    }

    public void setChildTabList(List<ChildListResp> childTabList) {
        // Null or empty input clears the children, so getChildTabList then returns null, not an
        // empty list.
        if (childTabList == null || childTabList.isEmpty()) {
            this.childTabListJE = null;
            return;
        }

        //将分页列表中所有对象都转换存储成JSON
        JsonArray jsonArrayResult = new JsonArray();
        for (ChildListResp childPageInfo : childTabList) {
            // toJsonTree writes every field, including pageTabIndex, so the indices survive the
            // round trip through getChildTabList.
            jsonArrayResult.add(new Gson().toJsonTree(childPageInfo));
        }

        childTabListJE = jsonArrayResult;
    }

    public void setPageTabIndex(int pageTabIndex) {
        this.pageTabIndex = pageTabIndex;
    }

    public void setSelected(boolean is_selected) {
        this.isSelected = is_selected ? "1" : "0";
    }

    //存储二级分页数据
    @SerializedName("children")
    private JsonElement childTabListJE;

    //小分页信息类
    public class ChildListResp {
        @SerializedName("title")
        private String title;//小分页名称

        @SerializedName("dataFormData")
        private JsonElement childListDataConfigJE;//存放二级分页配置内容的配置对象

        //用来自动请求的页面索引
        private int pageTabIndex;//分页在分页tab容器中的索引，用于动态添加的Fragment指明自动请求分页数据

        public CustomHomeListResp getListResp() {
            if (childListDataConfigJE == null || childListDataConfigJE.isJsonNull() || !childListDataConfigJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(childListDataConfigJE, CustomHomeListResp.class);
        }

        public int getPageTabIndex() {
            return pageTabIndex;
        }

        public String getTitle() {
            return title;
        }

        public void setPageTabIndex(int pageTabIndex) {
            this.pageTabIndex = pageTabIndex;
        }
    }

    @SerializedName("linkInfo")
    private JsonElement linkInfoJE;//存放链接信息的配置对象

    @SerializedName("dataFormData")
    private JsonElement listDataConfigJE;//存放页面中展示数据源列表内容配置的配置对象

    /**
     * Returns null for a missing or non-object title; each call parses a new TitleInfo.
     */
    private TitleInfo getTitleInfo() {
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(titleJE, TitleInfo.class);
    }

    //分页名称可能是文字，也可能是图片
    class TitleInfo {
        /**
         * Compared with "image" by isTabNameImage; any other value is treated as text.
         */
        private String type;//标题类型，文字，图片

        @SerializedName("path")
        private String image;//标题图片url

        private String text;//标题名称


        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
