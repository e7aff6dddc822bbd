/*
 * Holds one takeout coupon, filled by Gson from the server's keys and made Parcelable so it can be
 * passed inside an Android Parcel. The Parcel constructor and writeToParcel must read and write
 * the same nine fields in the same order, because a Parcel carries no field names. The getters
 * turn the int flags and the shoptype string into booleans or a 0/1 code, and trim a whole-number
 * amount.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TakeoutCouponResp implements Parcelable {

    @SerializedName(value = "number")
    private String couponCount;
    private String id;
    @SerializedName(value = "is_lingqu")
    private int isReceived;
    @SerializedName(value = "kuaiexp")
    private int isOutDate;
    private String limit;
    private String money;
    private String name;
    private String shopname;
    @SerializedName(value = "shoptype")
    private String type;

    /**
     * Reads in the exact order that writeToParcel writes: id, name, money, the two ints, then
     * type, shopname, couponCount and limit.
     */
    protected TakeoutCouponResp(Parcel in) {
        id = in.readString();
        name = in.readString();
        money = in.readString();
        isReceived = in.readInt();
        isOutDate = in.readInt();
        type = in.readString();
        shopname = in.readString();
        couponCount = in.readString();
        limit = in.readString();
    }

    public static final Creator<TakeoutCouponResp> CREATOR = new Creator<TakeoutCouponResp>() {
        @Override
        public TakeoutCouponResp createFromParcel(Parcel in) {
            return new TakeoutCouponResp(in);
        }

        @Override
        public TakeoutCouponResp[] newArray(int size) {
            return new TakeoutCouponResp[size];
        }
    };

    public String getCouponCount() {
        return couponCount;
    }

    public String getId() {
        return id;
    }

    public String getLimit() {
        return limit;
    }

    /**
     * Parses money as a float and drops a zero fraction, so "20.0" gives "20" and "7.5" stays
     * "7.5". Null or empty gives an empty string, and a non-numeric value throws
     * NumberFormatException.
     */
    public String getMoney() {
        if (TextUtils.isEmpty(money)) return "";
        Float f = Float.valueOf(money);
        if (f.intValue() == f)
            return String.valueOf(f.intValue());
        else return String.valueOf(f);
    }

    public String getName() {
        return name;
    }

    public String getShopname() {
        return shopname;
    }

    /**
     * Collapses shoptype to 0 when it is null, empty or "0", and to 1 for any other string, such
     * as "2".
     */
    public int getType() {
        return type == null || TextUtils.isEmpty(type) ? 0 : !"0".equals(type) ? 1 : 0;

    }

    public boolean isOutDate() {
        return isOutDate == 1;
    }

    public boolean isReceived() {
        return isReceived == 1;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes back 1 or 0, so isOutDate, which tests for 1, reads the same value.
     */
    public void setOutDate(boolean outDate) {
        isOutDate = outDate ? 1 : 0;
    }

    public void setReceived(boolean received) {
        isReceived = received ? 1 : 0;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(money);
        dest.writeInt(isReceived);
        dest.writeInt(isOutDate);
        dest.writeString(type);
        dest.writeString(shopname);
        dest.writeString(couponCount);
        dest.writeString(limit);
    }
}
