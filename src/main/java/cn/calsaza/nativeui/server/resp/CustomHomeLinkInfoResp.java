/*
 * Describes where a link points: a type code kept as a string, the link text, a phone flag and a
 * name. The fields are filled either by Gson from linkInfo JSON or by the constructors, and
 * getTypeValue turns the type string into a number comparable with the LINK_TYPE constants.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CustomHomeLinkInfoResp {

    /**
     * 链接类型 : 网址
     */
    public static final int LINK_TYPE_URL = 1;

    /**
     * 链接类型 : 扫码
     */
    public static final int LINK_TYPE_SCAN = 2;
    /**
     * 链接类型 : 下拉菜单
     */
    public static final int LINK_TYPE_DROP_MENU = 3;
    /**
     * 链接类型 : 拨打电话
     */
    public static final int LINK_TYPE_DIAL = 4;

    /**
     * 链接内容
     */
    private String linkText;
    /**
     * 链接类型
     */
    private String type;

    /**
     * 链接类型
     *
     * @return
     */
    public int getTypeValue() {
        // An empty type gives 0, which matches no LINK_TYPE constant. "4" gives LINK_TYPE_DIAL,
        // and a non-integer string makes Integer.parseInt throw.
        return TextUtils.isEmpty(this.type) ? 0 : Integer.parseInt(this.type);
    }

    /**
     * 是否是联系电话
     */
    @SerializedName(value = "selfSetTel")
    private String isPhone;

    /**
     * 是否是联系电话
     *
     * @return
     */
    public boolean isPhone() {
        // Looks for a "1" anywhere in selfSetTel, so "1" and "10" are true while "0" or a missing
        // value are false.
        return !TextUtils.isEmpty(isPhone) && isPhone.contains("1");
    }

    /**
     * 名称
     */
    @SerializedName(value = "name")
    private String code;

    public CustomHomeLinkInfoResp(int type, String text) {
        this(type, text, false);
    }

    /**
     * 构造函数
     *
     * @param type  链接类型
     * @param text  链接内容
     * @param phone 是否是联系电话
     */
    public CustomHomeLinkInfoResp(int type, String text, boolean phone) {
        // Stores the type back as text so getTypeValue parses it the same way as server data.
        // isPhone becomes "1" or "0", and the name starts empty.
        this.type = String.valueOf(type);
        this.linkText = text;
        this.isPhone = phone ? "1" : "0";
        this.code = "";
    }

    /**
     * 链接内容
     *
     * @return
     */
    public String getLinkText() {
        return linkText;
    }

    /**
     * 链接类型
     *
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * 名称
     *
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 链接内容
     *
     * @param linkText
     */
    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    /**
     * 链接类型
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

}
