/*
 * Carries the details of a privacy call as a Parcelable value object: an info id, module and
 * module page for context, the caller and callee numbers, three boolean flags, a display title and
 * a seconds count. Callers fill it through the three-argument constructor and the setters. Android
 * moves it between components through writeToParcel and the Parcel constructor. Those two methods
 * must handle the fields in exactly the same order, or fields are read into the wrong slots.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivacyCallInfo implements Parcelable {
    private String module;
    private String modulePage;
    private String infoId;
    private String fromPhone;
    private String toPhone;
    // 被叫号是否是绑定过的
    private boolean isPhoneNumBound;
    // 真实号码标题
    private String realPhoneTitle;
    // 剩余时间(秒)
    private int leftSecond;
    // 是否需要付费获取号码
    private boolean isPayToGetPhone;
    // 表示真实号码
    private boolean isTruePhone;

    /**
     * Leaves every String null, every boolean false and leftSecond at 0.
     */
    public PrivacyCallInfo() {
    }

    /**
     * Sets only the three context fields; phone numbers, title, flags and seconds keep their
     * defaults until their setters run.
     */
    public PrivacyCallInfo(String infoId, String module, String modulePage) {
        this.infoId = infoId;
        this.module = module;
        this.modulePage = modulePage;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getLeftSecond() {
        return leftSecond;
    }

    public String getModule() {
        return module;
    }

    public String getModulePage() {
        return modulePage;
    }

    public String getRealPhoneTitle() {
        return realPhoneTitle;
    }

    public String getToPhone() {
        return toPhone;
    }

    public boolean isPayToGetPhone() {
        return isPayToGetPhone;
    }

    public boolean isPhoneNumBound() {
        return isPhoneNumBound;
    }

    public boolean isTruePhone() {
        return isTruePhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setLeftSecond(int leftSecond) {
        this.leftSecond = leftSecond;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setModulePage(String modulePage) {
        this.modulePage = modulePage;
    }

    public void setPayToGetPhone(boolean payToGetPhone) {
        isPayToGetPhone = payToGetPhone;
    }

    public void setPhoneNumBound(boolean phoneNumBound) {
        isPhoneNumBound = phoneNumBound;
    }

    public void setRealPhoneTitle(String realPhoneTitle) {
        this.realPhoneTitle = realPhoneTitle;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public void setTruePhone(boolean truePhone) {
        isTruePhone = truePhone;
    }

    /**
     * Reads fields in the order writeToParcel writes them, not in declaration order;
     * realPhoneTitle comes last in both. A new field must be added at the same position in both
     * methods.
     */
    protected PrivacyCallInfo(Parcel in) {
        infoId = in.readString();
        module = in.readString();
        modulePage = in.readString();
        fromPhone = in.readString();
        toPhone = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        isPhoneNumBound = in.readByte() != 0;
        leftSecond = in.readInt();
        isPayToGetPhone = in.readByte() != 0;
        isTruePhone = in.readByte() != 0;
        realPhoneTitle = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<PrivacyCallInfo> CREATOR = new Creator<PrivacyCallInfo>() {
        @Override
        public PrivacyCallInfo createFromParcel(Parcel in) {
            return new PrivacyCallInfo(in);
        }

        @Override
        public PrivacyCallInfo[] newArray(int size) {
            return new PrivacyCallInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here pairs with the readString at the same position in the Parcel
        // constructor.
        dest.writeString(infoId);
        dest.writeString(module);
        dest.writeString(modulePage);
        dest.writeString(fromPhone);
        dest.writeString(toPhone);
        // Writes 1 for true and 0 for false, matching the `!= 0` test on the reading side.
        dest.writeByte((byte) (isPhoneNumBound ? 1 : 0));
        dest.writeInt(leftSecond);
        dest.writeByte((byte) (isPayToGetPhone ? 1 : 0));
        dest.writeByte((byte) (isTruePhone ? 1 : 0));
        dest.writeString(realPhoneTitle);
    }
}
