/*
 * Groups SiteCityResp entries under one initial letter for an alphabetic city list, together with
 * an int type that tells what kind of row this is; NORMAL is the only type constant defined here.
 */
package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

import java.util.List;

public class AlphaCity {

    /**
     * 普通条目
     */
    public static final int NORMAL = 1;


    /**
     * 首字母
     */
    private String alpha;
    /**
     * Cities sharing this initial letter; the setter stores the given list reference, and the
     * field stays null until it is set.
     */
    private List<SiteCityResp> alphaCityList;
    /**
     * 类型
     */
    private int type;

    public String getAlpha() {
        return alpha;
    }

    public List<SiteCityResp> getAlphaCityList() {
        return alphaCityList;
    }

    public int getType() {
        return type;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setAlphaCityList(List<SiteCityResp> alphaCityList) {
        this.alphaCityList = alphaCityList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
