/*
 * Parcelable settings that ShareDialogFragment reads to pick which action items to show, which
 * link to copy and whether the star entry starts checked. It travels in fragment arguments, so
 * each field must survive writeToParcel and the Parcel constructor in the same order.
 */
package cn.calsaza.uikit.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareFuncConfig implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Parcelable.Creator<ShareFuncConfig> CREATOR = new Parcelable.Creator<ShareFuncConfig>() {
        @Override
        public ShareFuncConfig createFromParcel(Parcel source) {
            return new ShareFuncConfig(source);
        }

        @Override
        public ShareFuncConfig[] newArray(int size) {
            return new ShareFuncConfig[size];
        }
    };
    private String copyLink;
    private boolean isShowStar;
    private boolean isShowScanCodeInPerson;
    private boolean isShowBrowseHistory;
    private boolean isShowReport;
    private boolean isShowGeneratePoster;
    /**
     * No public constructor sets this; it starts false and changes only through setStar or
     * unparceling.
     */
    private boolean isStar;

    public ShareFuncConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCopyLink() {
        return this.copyLink;
    }

    public boolean isShowBrowseHistory() {
        return this.isShowBrowseHistory;
    }

    public boolean isShowGeneratePoster() {
        return this.isShowGeneratePoster;
    }

    public boolean isShowReport() {
        return this.isShowReport;
    }

    public boolean isShowScanCodeInPerson() {
        return this.isShowScanCodeInPerson;
    }

    public boolean isShowStar() {
        return this.isShowStar;
    }

    public boolean isStar() {
        return this.isStar;
    }

    public void setStar(boolean star) {
        this.isStar = star;
    }

    /**
     * All display flags are false, so the dialog's action row shows only the copy-link item.
     */
    public ShareFuncConfig(String copyLink) {
        this.copyLink = copyLink;
        this.isShowStar = false;
        this.isShowScanCodeInPerson = false;
        this.isShowBrowseHistory = false;
        this.isShowReport = false;
        this.isShowGeneratePoster = false;
    }

    /**
     * The star state is not a parameter; call setStar to start the star entry checked.
     */
    public ShareFuncConfig(String copyLink, boolean isShowStar, boolean isShowScanCodeInPerson, boolean isShowBrowseHistory, boolean isShowReport, boolean isShowGeneratePoster) {
        this.copyLink = copyLink;
        this.isShowStar = isShowStar;
        this.isShowScanCodeInPerson = isShowScanCodeInPerson;
        this.isShowBrowseHistory = isShowBrowseHistory;
        this.isShowReport = isShowReport;
        this.isShowGeneratePoster = isShowGeneratePoster;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes copyLink, then six flags as bytes; the Parcel constructor reads them in this
        // exact order, so a new field must be added to both at the same position.
        dest.writeString(this.copyLink);
        // Each boolean is written as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isShowStar ? (byte) 1 : 0);
        dest.writeByte(this.isShowScanCodeInPerson ? (byte) 1 : 0);
        dest.writeByte(this.isShowBrowseHistory ? (byte) 1 : 0);
        dest.writeByte(this.isShowReport ? (byte) 1 : 0);
        dest.writeByte(this.isShowGeneratePoster ? (byte) 1 : 0);
        dest.writeByte(this.isStar ? (byte) 1 : 0);
    }

    protected ShareFuncConfig(Parcel in) {
        this.copyLink = in.readString();
        this.isShowStar = in.readByte() != 0;
        this.isShowScanCodeInPerson = in.readByte() != 0;
        this.isShowBrowseHistory = in.readByte() != 0;
        this.isShowReport = in.readByte() != 0;
        this.isShowGeneratePoster = in.readByte() != 0;
        this.isStar = in.readByte() != 0;
    }
}
