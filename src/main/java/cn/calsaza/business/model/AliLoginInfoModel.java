/*
 * Holds the fields of an authorization request, filled from JSON through fastjson key annotations
 * or through the setters, and flattens them into one query string with getAuthInfo. getAuthInfo
 * reads every field through its getter, so all twelve should be set before it is called.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AliLoginInfoModel {

    /**
     * apiname, method, pid, scope and sign carry no annotation, so fastjson binds them by their
     * own field names.
     */
    private String apiname;
    @JSONField(name = "app_id")
    private String appId;
    @JSONField(name = "app_name")
    private String appName;
    @JSONField(name = "auth_type")
    private String authType;
    @JSONField(name = "biz_type")
    private String bizType;
    private String method;
    private String pid;
    @JSONField(name = "product_id")
    private String productId;
    private String scope;
    private String sign;
    @JSONField(name = "sign_type")
    private String signType;
    @JSONField(name = "target_id")
    private String targetId;

    public String getApiname() {
        return apiname;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Joins all twelve fields as key=value pairs with & in a fixed order, using the same key names
     * as the JSON annotations, and appends the values without encoding. A null field is written as
     * the text "null" by string concatenation; for example, apiname "x" with appId unset gives
     * "apiname=x&app_id=null&...".
     */
    public String getAuthInfo() {
        return "apiname=" + getApiname()
                + "&app_id=" + getAppId()
                + "&app_name=" + getAppName()
                + "&auth_type=" + getAuthType()
                + "&biz_type=" + getBizType()
                + "&method=" + getMethod()
                + "&pid=" + getPid()
                + "&product_id=" + getProductId()
                + "&scope=" + getScope()
                + "&sign_type=" + getSignType()
                + "&target_id=" + getTargetId()
                + "&sign=" + getSign();
    }

    public String getAuthType() {
        return authType;
    }

    public String getBizType() {
        return bizType;
    }

    public String getMethod() {
        return method;
    }

    public String getPid() {
        return pid;
    }

    public String getProductId() {
        return productId;
    }

    public String getScope() {
        return scope;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * sign is declared before signType, but getAuthInfo always places it last, after target_id.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
