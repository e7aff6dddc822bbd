/*
 * Describes one group of navigation items and keeps its content as raw JSON. getNavList turns that
 * JSON into FuncResp entries on demand. isShow and each item's isShowFunc both treat only state 1
 * as visible.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GroupPublishNavInfoResp {
    /**
     * 跳转模块
     */
    private String code;

    /**
     * 组颜色
     * ffffff
     */
    private String color;

    /**
     * 图标对应一行几个
     */
    private String column;

    /**
     * 导航项数组，解析为FuncResp列表
     */
    private JsonElement content;

    /**
     * 组名
     */
    private String name;

    /**
     * 状态
     */
    private int state;

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getColumn() {
        return column;
    }

    public JsonElement getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when content is missing, JSON null or not an array; otherwise it returns a new
     * list. Entries that are not objects are skipped, and parsed entries whose state is not 1 are
     * dropped. Example: [{"state":1},{"state":0},"x"] yields a one-item list. An empty array
     * yields an empty list, not null.
     */
    public List<FuncResp> getNavList() {
        if (content != null && !content.isJsonNull() && content.isJsonArray()) {
            List<FuncResp> navList = new ArrayList<>();
            for (JsonElement jsonElement : content.getAsJsonArray()) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    FuncResp navResp = new Gson().fromJson(jsonElement, FuncResp.class);
                    if (navResp.isShowFunc()) {
                        navList.add(navResp);
                    }
                }
            }
            return navList;
        }
        return null;
    }

    public int getState() {
        return state;
    }

    public boolean isShow() {
        return state == 1;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setContent(JsonElement content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }
}
