/*
 * Carries a login verification result (user ids, names, avatar, cookiePre, and access and refresh
 * tokens), filled by Gson and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order and with the same types,
 * so adding a field means changing both together. Numeric ids are exposed as strings, and neither
 * token getter ever returns null.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VerifyResultResp implements Parcelable {
    private String cookiePre;
    @SerializedName("userid_encode")
    private String useridEncode;
    private String username;
    private String nickname;
    @SerializedName("photo")
    private String avatar;
    @SerializedName("userid")
    private int userId;
    @SerializedName("dating_uid")
    private int datingUId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: userId, username, nickname,
     * useridEncode, cookiePre, avatar, datingUId, then the two tokens. Any mismatch shifts every
     * later value.
     */
    protected VerifyResultResp(Parcel in) {
        userId = in.readInt();
        username = in.readString();
        nickname = in.readString();
        useridEncode = in.readString();
        cookiePre = in.readString();
        avatar = in.readString();
        datingUId = in.readInt();
        accessToken = in.readString();
        refreshToken = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<VerifyResultResp> CREATOR = new Creator<VerifyResultResp>() {
        @Override
        public VerifyResultResp createFromParcel(Parcel in) {
            return new VerifyResultResp(in);
        }

        @Override
        public VerifyResultResp[] newArray(int size) {
            return new VerifyResultResp[size];
        }
    };

    public String getAccessToken() {
        // Null becomes an empty string, so callers can use the token without a null check.
        return accessToken == null ? "":accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCookiePre() {
        return cookiePre;
    }

    /**
     * Stored as an int, so a value missing from the JSON comes back as "0" rather than null or
     * empty.
     */
    public String getDatingUId() {
        return String.valueOf(datingUId);
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefreshToken() {
        return refreshToken == null ? "":refreshToken;
    }

    public String getUserId() {
        // Same int-to-string conversion as getDatingUId, so an unset id reads as "0".
        return String.valueOf(userId);
    }

    public String getUseridEncode() {
        return useridEncode;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCookiePre(String cookiePre) {
        this.cookiePre = cookiePre;
    }

    public void setDatingUId(int datingUId) {
        this.datingUId = datingUId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUseridEncode(String useridEncode) {
        this.useridEncode = useridEncode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout that the protected constructor reads
        // back, and the two ints must stay writeInt to match its readInt calls.
        dest.writeInt(userId);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(useridEncode);
        dest.writeString(cookiePre);
        dest.writeString(avatar);
        dest.writeInt(datingUId);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
    }
}
