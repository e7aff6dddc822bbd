/*
 * Models one coupon that Gson can decode and that can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write the same twelve fields
 * in the same order and with matching types, or values land in the wrong fields. The getters turn
 * integer flags and string codes into booleans or 0/1 values.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MallCouponResp implements Parcelable {

    private String id;
    private String name;
    @SerializedName("promotio")
    private String money;
    /**
     * is_lingqu and kuaiexp are integer flags; isReceived() and isOutDate() treat only 1 as true.
     */
    @SerializedName("is_lingqu")
    private int isReceived; // 是否领取
    @SerializedName("kuaiexp")
    private int isOutDate;
    @SerializedName("shoptype")
    private String couponType; // 0、电商 1、店铺
    @SerializedName("storename")
    private String shopname;
    @SerializedName("number")
    private String couponCount;
    private String limit;
    @SerializedName("ymdetime")
    private String outDateTime; // 过期时间

    @SerializedName("promotiotype")
    private String promotionType; // 优惠券类型
    private String url;


    /**
     * Reads the fields in exactly the order writeToParcel writes them, using readInt for the two
     * flags and readString for the rest.
     */
    protected MallCouponResp(Parcel in) {
        id = in.readString();
        name = in.readString();
        money = in.readString();
        isReceived = in.readInt();
        isOutDate = in.readInt();
        couponType = in.readString();
        shopname = in.readString();
        couponCount = in.readString();
        limit = in.readString();
        outDateTime = in.readString();
        promotionType = in.readString();
        url = in.readString();
    }

    /**
     * Parcelable requires this so the platform can rebuild single instances and typed arrays from
     * a Parcel.
     */
    public static final Creator<MallCouponResp> CREATOR = new Creator<MallCouponResp>() {
        @Override
        public MallCouponResp createFromParcel(Parcel in) {
            return new MallCouponResp(in);
        }

        @Override
        public MallCouponResp[] newArray(int size) {
            return new MallCouponResp[size];
        }
    };

    public String getCouponCount() {
        return couponCount;
    }

    /**
     * Maps the stored code to 0 or 1: null, empty or "0" give 0, and any other text, such as "1"
     * or "2", gives 1.
     */
    public int getCouponType() {
        if (couponType != null && !TextUtils.isEmpty(couponType)) {
            return !"0".equals(couponType) ? 1 : 0;
        }
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getLimit() {
        return limit;
    }

    /**
     * Drops a trailing .0 from whole amounts: "10" or "10.0" gives "10", and "9.5" gives "9.5".
     * Empty or null gives "", and non-numeric text throws NumberFormatException.
     */
    public String getMoney() {
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        Float f = Float.valueOf(money);
        if (f.intValue() == f.floatValue()) {
            return String.valueOf(f.intValue());
        } else {
            return String.valueOf(f);
        }
    }


    public String getName() {
        return name;
    }

    public String getOutDateTime() {
        return outDateTime;
    }

    /**
     * Applies the same 0/1 mapping as getCouponType to the promotiotype value.
     */
    public int getPromotionType() {
        if (promotionType != null && !TextUtils.isEmpty(promotionType)) {
            return !"0".equals(promotionType) ? 1 : 0;
        }
        return 0;
    }

    public String getShopname() {
        return shopname;
    }

    public String getUrl() {
        return url;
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

    public void setCouponType(String couponType) {
        this.couponType = couponType;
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
     * Booleans are stored back as 1 or 0, so the int form written to the parcel matches what the
     * getters expect.
     */
    public void setOutDate(boolean isOutDate) {
        this.isOutDate = isOutDate ? 1 : 0;
    }

    public void setOutDateTime(String outDateTime) {
        this.outDateTime = outDateTime;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setReceived(boolean received) {
        isReceived = received ? 1 : 0;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * No special contents such as file descriptors are flattened here, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the matching position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(money);
        parcel.writeInt(isReceived);
        parcel.writeInt(isOutDate);
        parcel.writeString(couponType);
        parcel.writeString(shopname);
        parcel.writeString(couponCount);
        parcel.writeString(limit);
        parcel.writeString(outDateTime);
        parcel.writeString(promotionType);
        parcel.writeString(url);
    }
}
