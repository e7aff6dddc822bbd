/*
 * Describes an app update mapped from JSON by Gson @SerializedName keys: version, update date,
 * size, note, download url, force flag and a publish timestamp. It implements Parcelable so it can
 * pass between Android components. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order. The getters normalize some raw text, and getVersionName also rewrites
 * the stored field.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AppVersion implements Parcelable {
    /**
     * 版本
     */
    @SerializedName("version")
    private String versionName;
    /**
     * 更新日期
     */
    @SerializedName("update")
    private String updateTime;
    /**
     * 安装包大小
     */
    private String size;
    /**
     * 更新说明
     */
    @SerializedName("note")
    private String updateNote;
    /**
     * 下载地址
     */
    @SerializedName("url")
    private String apkUrl;
    /**
     * 是否强制更新
     */
    @SerializedName("force")
    private int forceUpdate;
    /**
     * 发布更新的时间戳
     */
    @SerializedName("timestamp")
    private String timestamp;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getSize() {
        return size;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUpdateNote() {
        return updateNote;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The timestamp is taken as seconds and scaled to milliseconds, so "1600000000" becomes
     * 1600000000000. An empty or null value gives 0, and non-numeric text makes parseLong throw.
     */
    public long getUpdateTimeMillis(){
        return TextUtils.isEmpty(timestamp) ? 0L : Long.parseLong(timestamp) * 1000L;
    }

    /**
     * Returns "1.0" for null. One leading "v" or "V" is stripped and saved back into the field, so
     * "v2.3" returns "2.3" now and on every later call. A bare "v" becomes empty and also returns
     * "1.0".
     */
    public String getVersionName() {
        if (versionName == null)
            return "1.0";
        if (versionName.startsWith("v")) {
            // substring removes only the leading "v".
            versionName = versionName.substring(1);
        } else if (versionName.startsWith("V")) {
            versionName = versionName.substring(1);
        }
        if (TextUtils.isEmpty(versionName))
            return "1.0";
        return versionName;
    }

    /**
     * Only 1 means a forced update; setForceUpdate stores true as 1 and false as 0.
     */
    public boolean isForceUpdate() {
        return forceUpdate == 1;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate ? 1 : 0;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUpdateNote(String updateNote) {
        this.updateNote = updateNote;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in AppVersion(Parcel), with forceUpdate sent
        // as an int between the strings. Reordering either side would shift every later field.
        dest.writeString(this.versionName);
        dest.writeString(this.updateTime);
        dest.writeString(this.size);
        dest.writeString(this.updateNote);
        dest.writeString(this.apkUrl);
        dest.writeInt(this.forceUpdate);
        dest.writeString(this.timestamp);
    }

    public AppVersion() {
    }

    protected AppVersion(Parcel in) {
        this.versionName = in.readString();
        this.updateTime = in.readString();
        this.size = in.readString();
        this.updateNote = in.readString();
        this.apkUrl = in.readString();
        this.forceUpdate = in.readInt();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel source) {
            return new AppVersion(source);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };
}
