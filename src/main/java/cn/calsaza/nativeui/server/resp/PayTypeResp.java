/*
 * Describes one payment method offered to the user, read from JSON by Gson and passed between
 * Android components as a Parcelable. String fields keep the raw server values. The value getters
 * turn balance and quota into floats, and isPayPasswordConfigured reads the "paypwd" flag.
 * writeToParcel and the Parcel constructor must handle all eight fields in the same order.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/*
支付方式返回 */
public class PayTypeResp implements Parcelable {

    /**
     * These constants are the known values of code ("pay_code"), used to tell payment methods
     * apart.
     */
    public static final String CODE_ALIPAY = "alipay"; //支付宝
    public static final String CODE_WECHAT = "wxpay"; //微信
    public static final String CODE_PAYPAL = "paypal"; //PayPal
    public static final String CODE_HN_BONUS = "huoniao_bonus";
    public static final String CODE_BALANCE = "balance"; //余额

    /**
     * Has no SerializedName, so Gson reads it from the JSON key "id".
     */
    private String id; //支付方式ID编号
    @SerializedName("pay_code")
    private String code;

    @SerializedName("pay_name")
    private String name;

    @SerializedName("pay_desc")
    private String desc;

    @SerializedName("balance")
    private String balance;

    @SerializedName("paypwd")
    private String payPassword;

    @SerializedName("pay_icon")
    private String payIcon;//支付方式图标

    /**
     * Filled from the JSON key "available"; getQuotaValue turns it into a number.
     */
    @SerializedName("available")
    private String quota; //可用额度

    public PayTypeResp() {}

    public String getBalance() {
        return balance;
    }

    /**
     * Returns 0 for a null or empty string; otherwise it parses with Float.parseFloat, so "12.50"
     * gives 12.5, and any non-numeric text throws NumberFormatException.
     */
    public float getBalanceValue() {
        if (TextUtils.isEmpty(balance)) {
            return 0;
        }
        return Float.parseFloat(balance);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPayIcon() {
        return payIcon;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getQuota() {
        return quota;
    }

    /**
     * Works like getBalanceValue: null or empty gives 0, "100" gives 100.0, and unparseable text
     * throws NumberFormatException.
     */
    public float getQuotaValue() {
        if (TextUtils.isEmpty(quota)) {
            return 0;
        }
        return Float.parseFloat(quota);
    }

    /**
     * True only for the exact string "1"; null, empty, "0" or any other value gives false.
     */
    public boolean isPayPasswordConfigured() {
        if (TextUtils.isEmpty(payPassword)) {
            return false;
        }
        return payPassword.equals("1");
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayIcon(String payIcon) {
        this.payIcon = payIcon;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, code, name, desc, balance, payPassword, payIcon, quota; the
        // Parcel constructor reads fields back by position, so both lists must change together.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.balance);
        dest.writeString(this.payPassword);
        dest.writeString(this.payIcon);
        dest.writeString(this.quota);
    }

    /**
     * Rebuilds an instance by reading the eight strings in the order writeToParcel wrote them;
     * reordering either side swaps field values.
     */
    protected PayTypeResp(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.balance = in.readString();
        this.payPassword = in.readString();
        this.payIcon = in.readString();
        this.quota = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances and arrays from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<PayTypeResp> CREATOR = new Creator<PayTypeResp>() {
        @Override
        public PayTypeResp createFromParcel(Parcel source) {
            return new PayTypeResp(source);
        }

        @Override
        public PayTypeResp[] newArray(int size) {
            return new PayTypeResp[size];
        }
    };
}
