/*
 * Holds a pay-phone configuration that fastjson fills from JSON. The @JSONField names decide which
 * keys fill each field: an entrance flag, a price, and a pair of ad app and placement ids.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AppPayPhone {

    @JSONField(name = "payPhone_entrance")
    private int payPhoneEntrance;
    @JSONField(name = "payPhone_price")
    private int payPhonePrice;

    @JSONField(name = "tencentGDP_app_id")
    private String gdtAppId;

    @JSONField(name = "tencentGDP_placement_id")
    private String gdtPosId;

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getGdtPosId() {
        return gdtPosId;
    }

    public int getPayPhoneEntrance() {
        return payPhoneEntrance;
    }

    public int getPayPhonePrice() {
        return payPhonePrice;
    }

    /**
     * An entrance value of 0 means turned on, and any other value, including 1, reads as off. A
     * missing key leaves the int at its default 0, so an absent setting counts as on.
     */
    public boolean isTurnOnPayPhone() {
        return payPhoneEntrance == 0;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public void setGdtPosId(String gdtPosId) {
        this.gdtPosId = gdtPosId;
    }

    public void setPayPhoneEntrance(int payPhoneEntrance) {
        this.payPhoneEntrance = payPhoneEntrance;
    }

    public void setPayPhonePrice(int payPhonePrice) {
        this.payPhonePrice = payPhonePrice;
    }
}
