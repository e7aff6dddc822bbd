/*
 * Holds a home-page dropdown menu module: a style type, plus a linkArr array that getMenuItemList
 * turns into MenuItem objects. isBgWhite is true only when styletype is exactly "2"; any other
 * value, or none, means the non-white style.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义首页-下拉菜单数据结构
 */
public class CustomHomeDropdownMenuResp {
    /**
     * 样式类型
     * 2：背景为白色
     */
    @SerializedName("styletype")
    private String type;
    @SerializedName("linkArr")
    private JsonElement menuListJE;

    public String getType() {
        return type;
    }

    /**
     * 是否背景白色
     *
     * @return
     */
    public boolean isBgWhite() {
        return !TextUtils.isEmpty(type) && type.equals("2");
    }

    public List<MenuItem> getMenuItemList() {
        // Null when linkArr is missing or is not an array. Non-object entries are dropped, so
        // [{"text":"A"},null] gives one item, and each call builds a new list.
        if (menuListJE == null || menuListJE.isJsonNull() || !menuListJE.isJsonArray())
            return null;
        List<MenuItem> menuItemList = new ArrayList<>();
        for (JsonElement jsonElement : menuListJE.getAsJsonArray()) {
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject())
                continue;
            menuItemList.add(new Gson().fromJson(jsonElement, MenuItem.class));
        }
        return menuItemList;
    }

    /**
     * 菜单项
     */
    public class MenuItem {
        private String text;
        private String icon;
        private String link;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        /**
         * linkInfo is parsed on each call and gives null unless it is a JSON object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject())
                return null;
            return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }
    }
}
