/*
 * Holds one payment order, filled from JSON through Gson's @SerializedName keys or built through
 * the constructors and setters. It is also passed between Android components as a Parcelable. The
 * order deadline is kept as a string of seconds. getDeadlineTimeStampMillisValue turns it into
 * epoch milliseconds, and isTimeOut, getLeftTime and getLeftGiveUpPayTime all compare that value
 * with the current clock. The Parcel constructor and writeToParcel must keep the same field order,
 * or the fields are read back into the wrong places.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PayParams implements Parcelable {

    public PayParams() {
    }

    public PayParams(String payAmount, String title, String orderNum, String url,
                     String deadlineTimeStamp, String service, boolean isReward, String fromType) {
        this.payAmount = payAmount;
        this.title = title;
        this.orderNum = orderNum;
        this.url = url;
        this.deadlineTimeStamp = deadlineTimeStamp;
        this.service = service;
        this.isReward = isReward;
        this.fromType = fromType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: ten strings, then two bytes. Fields not
     * written there (page, pageModule, infoId) come back null.
     */
    protected PayParams(Parcel in) {
        bank = in.readString();
        payAmount = in.readString();
        title = in.readString();
        orderNum = in.readString();
        url = in.readString();
        deadlineTimeStamp = in.readString();
        service = in.readString();
        module = in.readString();
        fromType = in.readString();
        orderType = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        isReward = in.readByte() != 0;
        isForGetPhone = in.readByte() != 0;
    }

    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel in) {
            return new PayParams(in);
        }

        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }
    };

    public String getBank() {
        return bank;
    }

    public String getDeadlineTimeStamp() {
        return deadlineTimeStamp;
    }

    /**
     * Treats the stored value as seconds, so "1700000000" becomes 1700000000000 ms. A null or
     * empty value gives 0, and non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public long getDeadlineTimeStampMillisValue() {
        return TextUtils.isEmpty(deadlineTimeStamp) ? 0 : Long.parseLong(deadlineTimeStamp) * 1000;
    }

    public String getFromType() {
        return fromType;
    }

    public String getInfoId() {
        return infoId;
    }

    /**
     * 返回剩余放弃支付时间
     *
     * @return 分钟数
     */
    public int getLeftGiveUpPayTime() {
        // Gives only the minute part of the remaining time, because of the % 60. With 239999 ms
        // left, this is 239 s, then 3 minutes, then 3. With 90 minutes left it gives 30, and past
        // the deadline it is negative.
        return (int) ((getDeadlineTimeStampMillisValue() - System.currentTimeMillis()) / 1000 / 60 % 60);
    }

    /**
     * The remaining time is the deadline in milliseconds minus the clock. With no deadline set,
     * the deadline counts as 0, so the difference is negative.
     */
    public String getLeftTime() {
        long deadLineMillis = getDeadlineTimeStampMillisValue() - System.currentTimeMillis();
        return getFormatCountDown(deadLineMillis, "HH:mm:ss");
    }

    /**
     * Integer division truncates each part, and hours are not wrapped at 24. For example, 3725000
     * ms is 3725 s, which gives hh=1, mm=2, ss=5 and the text "01:02:05".
     */
    private String getFormatCountDown(long time, String format) {
        long totalSeconds = time / 1000;
        int hh = (int) (totalSeconds / (60 * 60));
        int mm = (int) (totalSeconds / 60 % 60);
        int ss = (int) (totalSeconds % 60);
        // Values under 10 get one leading zero. The replacement digits contain no letters, so a
        // later replace cannot match text put in by an earlier one.
        format = format.replace("HH", hh < 10 ? "0" + String.valueOf(hh) : String.valueOf(hh));
        format = format.replace("mm", mm < 10 ? "0" + String.valueOf(mm) : String.valueOf(mm));
        format = format.replace("ss", ss < 10 ? "0" + String.valueOf(ss) : String.valueOf(ss));
        return format;
    }

    public String getModule() {
        return module;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Never returns null; a missing order type comes back as "".
     */
    public String getOrderType() {
        return TextUtils.isEmpty(orderType) ? "" : orderType;
    }

    public String getPage() {
        return page;
    }

    public String getPageModule() {
        return pageModule;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getService() {
        return service;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForGetPhone() {
        return isForGetPhone;
    }

    public boolean isReward() {
        return isReward;
    }

    /**
     * False when no deadline is set, because the value is 0. Otherwise it turns true from the
     * deadline millisecond onward.
     */
    public boolean isTimeOut() {
        long ts = getDeadlineTimeStampMillisValue();
        return ts > 0 && System.currentTimeMillis() >= ts;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setDeadlineTimeStamp(String deadlineTimeStamp) {
        this.deadlineTimeStamp = deadlineTimeStamp;
    }

    public void setForGetPhone(boolean forGetPhone) {
        isForGetPhone = forGetPhone;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageModule(String pageModule) {
        this.pageModule = pageModule;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor. page, pageModule and infoId are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(bank);
        parcel.writeString(payAmount);
        parcel.writeString(title);
        parcel.writeString(orderNum);
        parcel.writeString(url);
        parcel.writeString(deadlineTimeStamp);
        parcel.writeString(service);
        parcel.writeString(module);
        parcel.writeString(fromType);
        parcel.writeString(orderType);
        parcel.writeByte((byte) (isReward ? 1 : 0));
        parcel.writeByte((byte) (isForGetPhone ? 1 : 0));
    }

    /**
     * Gson maps each annotated JSON key onto its field, for example "order_amount" to payAmount
     * and "subject" to title. Unannotated fields are matched by their own names.
     */
    @SerializedName("bank")
    private String bank;

    @SerializedName("order_amount")
    private String payAmount;

    @SerializedName("subject")
    private String title;

    @SerializedName("ordernum")
    private String orderNum;

    @SerializedName("orderurl")
    private String url;

    /**
     * The "timeout" value is read as seconds since the epoch (see
     * getDeadlineTimeStampMillisValue).
     */
    @SerializedName("timeout")
    private String deadlineTimeStamp;

    @SerializedName("service")
    private String service;

    @SerializedName("module")
    private String module;

    private String page;

    private String pageModule;

    //本地业务标识
    private String fromType;

    //id 标识订单详情，
    private String infoId;

    //订单类型
    private String orderType;

    //标识是否是打赏服务码逻辑
    private boolean isReward;

    // 是否是支付即为了获取电话
    private boolean isForGetPhone;

}
