/*
 * Describes one bottom-navigation tab read by Gson: its name, code, page url, icons for the
 * unselected and selected states, and three flags kept as strings. A flag reads as true only when
 * its string is exactly 1, and the boolean setters write 1 or 0 back.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BottomNavigationResp {

    private String code;

    private String fabu;

    /**
     * 是否需要登录
     */
    @SerializedName("login")
    private String loginState;

    private String message;

    private String name;

    /**
     * 未选中图片 url
     */
    @SerializedName("icon")
    private String unselectedImageUrl;

    /**
     * 选中图片 url
     */
    @SerializedName("icon_h")
    private String selectedImageUrl;

    /**
     * 原url
     */
    @SerializedName("url")
    private String pageUrl;

    /**
     * Leaves the fabu, message and login flags null, so all three read false until they are set.
     */
    public BottomNavigationResp(String name, String unselectedImageUrl, String selectedImageUrl, String pageUrl, String code) {
        this.name = name;
        this.unselectedImageUrl = unselectedImageUrl;
        this.selectedImageUrl = selectedImageUrl;
        this.pageUrl = pageUrl;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }

    public String getUnselectedImageUrl() {
        return unselectedImageUrl;
    }

    public boolean isFabu(){
        return !TextUtils.isEmpty(fabu) && fabu.equals("1");
    }

    public boolean isMessage(){
        return !TextUtils.isEmpty(message) && message.equals("1");
    }

    /**
     * A missing or empty login value reads as false, and so does any value other than 1, such as 0
     * or 2.
     */
    public boolean isNeedLogin(){
        return !TextUtils.isEmpty(loginState) && loginState.equals("1");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFabu(boolean fabu) {
        this.fabu = fabu ?"1":"0";
    }

    /**
     * Stores any int as its decimal text, so only 1 makes isNeedLogin true; setLoginState(2)
     * stores 2, which reads back as false.
     */
    public void setLoginState(int state){
        this.loginState = String.valueOf(state);
    }

    public void setMessage(boolean message) {
        this.message = message?"1":"0";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setSelectedImageUrl(String selectedImageUrl) {
        this.selectedImageUrl = selectedImageUrl;
    }

    public void setUnselectedImageUrl(String unselectedImageUrl) {
        this.unselectedImageUrl = unselectedImageUrl;
    }
}
