/*
 * Describes one discount offer: original and special prices kept as text, a type, a JSON id and a
 * hint title. Each getter parses the price strings again, treating null or "" as 0, to give the
 * discount as a ratio out of ten, a formatted form of that ratio, or the price difference. isExist
 * checks the id.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;

/**
 * 优惠折扣信息对象
 */

public class MallYouhuiDiscountInfo {
    /**
     * 原价，为空时按0计算
     */
    private String originalPrice;
    /**
     * 特价，为空时按0计算
     */
    private String specialPrice;
    // 优惠类型
    private int type;
    // 主键id
    private JsonElement id;
    // 文字提示
    private String title;

    public MallYouhuiDiscountInfo(JsonElement id, String originalPrice, String specialPrice, String title) {
        this.id = id;
        this.originalPrice = originalPrice;
        this.specialPrice = specialPrice;
        this.title = title;
    }

    /**
     * 获取折扣数值
     */
    public float getDiscountValue() {
        // The ratio is multiplied by ten, so a special price of 80 against an original of 100
        // gives 8.0. A zero original gives Infinity, or NaN when both are zero, and non-numeric
        // text makes Float.parseFloat throw NumberFormatException.
        float f_specialPrice = TextUtils.isEmpty(specialPrice) ? 0.0f : Float.parseFloat(specialPrice);
        float f_originalPrice = TextUtils.isEmpty(originalPrice) ? 0.0f : Float.parseFloat(originalPrice);
        return f_specialPrice / f_originalPrice * 10.0f;
    }

    public String getFormatDiscountValue() {
        float f_specialPrice = TextUtils.isEmpty(specialPrice) ? 0.0f : Float.parseFloat(specialPrice);
        float f_originalPrice = TextUtils.isEmpty(originalPrice) ? 0.0f : Float.parseFloat(originalPrice);
        float discount = f_specialPrice / f_originalPrice * 10.0f;
        // A whole value drops its decimals, so 8.0 becomes "8" while 8.5 stays "8.5". %.1f rounds
        // to one decimal and uses the default locale's separator.
        if (Float.valueOf(discount).intValue() == discount) {
            return String.valueOf((int) discount);
        } else {
            return String.format("%.1f", discount);
        }
    }

    public JsonElement getId() {
        return id;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * 获取优惠数值，原价-特价
     */
    public int getYouhuiValue() {
        float f_specialPrice = TextUtils.isEmpty(specialPrice) ? 0.0f : Float.parseFloat(specialPrice);
        float f_originalPrice = TextUtils.isEmpty(originalPrice) ? 0.0f : Float.parseFloat(originalPrice);
        // The cast truncates toward zero, so 100 minus 85.5 gives 14, not 15.
        return (int) (f_originalPrice - f_specialPrice);
    }

    /**
     * 判断优惠是否存在
     *
     * @return true-存在
     */
    public boolean isExist() {
        // A JSON primitive is a number, string or boolean, so an object or array id counts as
        // absent.
        return (id != null && !id.isJsonNull() && id.isJsonPrimitive());
    }

    public void setId(JsonElement id) {
        this.id = id;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
