/*
 * Carries one chat user's id, name and avatar between screens as a Parcelable. writeToParcel
 * writes the three strings, and CREATOR rebuilds the object through the Parcel constructor.
 */
package cn.calsaza.nativeui.common.kumanIM;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One side of a chat: user id, display name and avatar; passed to the chat screen in its intent.
 */
public class KMUserInfo implements Parcelable {

    private String userId;
    private String name;
    private String avatar;

    public KMUserInfo(String userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * The reads must follow writeToParcel's order exactly: userId, then name, then avatar. Adding
     * or reordering a field on only one side would shift every later value.
     */
    protected KMUserInfo(Parcel in) {
        userId = in.readString();
        name = in.readString();
        avatar = in.readString();
    }

    /**
     * Android finds CREATOR by this exact name when it rebuilds the object from a parcel.
     */
    public static final Creator<KMUserInfo> CREATOR = new Creator<KMUserInfo>() {
        @Override
        public KMUserInfo createFromParcel(Parcel in) {
            return new KMUserInfo(in);
        }

        @Override
        public KMUserInfo[] newArray(int size) {
            return new KMUserInfo[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        // This returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(avatar);
    }
}
