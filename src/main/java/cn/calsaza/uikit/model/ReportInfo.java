/*
 * Carries a report's info ID, username and content, and implements Parcelable so Android can pass
 * it between components in a Parcel.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportInfo implements Parcelable {

    private String infoId;
    private String username;
    private String content;

    public ReportInfo() {
    }

    public String getContent() {
        return content;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getUsername() {
        return username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three strings in a fixed order that the Parcel constructor reads back in the
        // same order; changing the order on one side only would swap the values.
        dest.writeString(this.infoId);
        dest.writeString(this.username);
        dest.writeString(this.content);
    }

    public ReportInfo(String infoId, String username, String content) {
        this.infoId = infoId;
        this.username = username;
        this.content = content;
    }

    protected ReportInfo(Parcel in) {
        this.infoId = in.readString();
        this.username = in.readString();
        this.content = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ReportInfo> CREATOR = new Creator<ReportInfo>() {
        @Override
        public ReportInfo createFromParcel(Parcel source) {return new ReportInfo(source);}

        @Override
        public ReportInfo[] newArray(int size) {return new ReportInfo[size];}
    };
}
