/*
 * Holds an id, a value and a count of newly delivered résumés, all as strings, set through setters
 * or one of three constructors.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * 业务中心-菜单接口
 */
public class BusinessMineJobValueResp {
    private String id;
    private String value;
    private String newDelivery; //新投递简历数

    public String getId() {
        return id;
    }

    public String getNewDelivery() {
        return newDelivery;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowNewDelivery(){
        // True only for a positive integer count: null or "" gives false, "0" gives false, "3"
        // gives true, and a non-integer string throws NumberFormatException.
        return !TextUtils.isEmpty(newDelivery) && Integer.parseInt(newDelivery) > 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewDelivery(String newDelivery) {
        this.newDelivery = newDelivery;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public BusinessMineJobValueResp(){
    }
    public BusinessMineJobValueResp(String id, String value){
        this.id = id;
        this.value = value;
    }
    public BusinessMineJobValueResp(String id, String value, String newDelivery){
        this.id = id;
        this.value = value;
        this.newDelivery = newDelivery;
    }
}
