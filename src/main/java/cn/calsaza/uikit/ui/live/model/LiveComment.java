/*
 * Holds one live comment's username, text and avatar URL, and lets it travel through an Android
 * Parcel. writeToParcel writes the three strings in exactly the order the Parcel constructor reads
 * them, so the two must change together. CREATOR rebuilds single instances and arrays when the
 * Parcel is read back.
 */
package cn.calsaza.uikit.ui.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveComment implements Parcelable {

    private String username;

    private String comment;

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.comment);
        dest.writeString(this.avatarUrl);
    }

    public LiveComment() {
    }

    /**
     * Reads username, comment, then avatar URL, matching the write order; any null string written
     * comes back as null.
     */
    protected LiveComment(Parcel in) {
        this.username = in.readString();
        this.comment = in.readString();
        this.avatarUrl = in.readString();
    }

    public static final Parcelable.Creator<LiveComment> CREATOR = new Parcelable.Creator<LiveComment>() {
        @Override
        public LiveComment createFromParcel(Parcel source) {
            return new LiveComment(source);
        }

        @Override
        public LiveComment[] newArray(int size) {
            return new LiveComment[size];
        }
    };
}
