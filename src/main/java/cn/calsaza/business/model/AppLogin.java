/*
 * Holds the login-connect settings for three platforms as loose fastjson JSONObjects with no fixed
 * fields; AppConfigModel reads them through the getters when it prints itself.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.JSONObject;

public class AppLogin {
    private JSONObject qq;
    private JSONObject wechat;
    private JSONObject sina;

    public JSONObject getQQ() {
        return qq;
    }

    public JSONObject getSina() {
        return sina;
    }

    public JSONObject getWechat() {
        return wechat;
    }

    public void setQQ(JSONObject qq) {
        this.qq = qq;
    }

    public void setSina(JSONObject sina) {
        this.sina = sina;
    }

    public void setWechat(JSONObject wechat) {
        this.wechat = wechat;
    }
}
