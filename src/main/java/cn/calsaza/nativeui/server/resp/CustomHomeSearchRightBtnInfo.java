/*
 * Describes one right-side button for Gson: its icon, text, link and visibility. The link details
 * and the dropdown menu stay as raw JSON until their getters parse them on demand, each call
 * building a new object.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

// 右侧按钮信息
public class CustomHomeSearchRightBtnInfo {

    private String icon;
    private String iconColor;
    private String newIcon;
    /**
     * A primitive boolean, so a missing "show" key leaves it false and the button hidden.
     */
    @SerializedName("show")
    private boolean isShow;
    private String text;
    private String link;
    @SerializedName("linkInfo")
    private JsonElement linkInfoJE;
    @SerializedName("dropMenu")
    private JsonElement dropdownMenuJE;


    /**
     * Returns null unless "dropMenu" is a JSON object; otherwise each call returns a newly parsed
     * menu.
     */
    public CustomHomeDropdownMenuResp getDropdownMenu() {
        CustomHomeDropdownMenuResp dropdownMenu = null;
        if (dropdownMenuJE != null && !dropdownMenuJE.isJsonNull() && dropdownMenuJE.isJsonObject()) {
            dropdownMenu = new Gson().fromJson(dropdownMenuJE, CustomHomeDropdownMenuResp.class);
        }

        return dropdownMenu;
    }


    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getLink() {
        return link;
    }


    /**
     * Returns null unless "linkInfo" is a JSON object, and parses it again on every call.
     */
    public CustomHomeLinkInfoResp getLinkInfo() {
        CustomHomeLinkInfoResp linkInfo = null;
        if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
            linkInfo = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }

        return linkInfo;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public String getText() {
        return text;
    }

    public boolean isShow() {
        return isShow;
    }

}
