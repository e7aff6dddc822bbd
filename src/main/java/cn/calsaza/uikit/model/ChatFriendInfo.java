/*
 * Carries a chat friend's id, name and avatar between components as a Parcelable. The public
 * constructor sets all three fields, and the Parcel constructor reads them back in the order
 * writeToParcel writes them.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat friend that a card can be sent to.
 */
public class ChatFriendInfo implements Parcelable {

    private String userId;
    private String name;
    private String avatar;

    public ChatFriendInfo(String userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order userId, name, avatar must match the reads in ChatFriendInfo(Parcel).
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(avatar);
    }

    protected ChatFriendInfo(Parcel in) {
        userId = in.readString();
        name = in.readString();
        avatar = in.readString();
    }

    /**
     * The framework finds this factory by the field name CREATOR, so the name and the static
     * modifier must stay.
     */
    public static final Creator<ChatFriendInfo> CREATOR = new Creator<ChatFriendInfo>() {
        @Override
        public ChatFriendInfo createFromParcel(Parcel source) {
            return new ChatFriendInfo(source);
        }

        @Override
        public ChatFriendInfo[] newArray(int size) {
            return new ChatFriendInfo[size];
        }
    };
}
