/*
 * Holds a business listing parsed by Gson. Its display helpers cap the follower preview at three
 * entries and round the score down to the nearest half star. The follower list comes from
 * collectUser, and each entry carries only an avatar url read from photo.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoResp {

    private String address;

    @SerializedName("logo")
    private String cover;

    private String distance;

    @SerializedName("collectCount")
    private String followCount;

    @SerializedName("collectUser")
    private List<User> followUserList;

    @SerializedName("sco1")
    private String rating;
    private String title;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getFollowCount() {
        return followCount;
    }

    /**
     * 获取关注用户头像列表
     */
    public List<String> getFollowUserAvatarList() {
        // Returns null only for a missing or empty list. Otherwise it scans the first three
        // entries and drops any without an avatar, so the result can hold fewer than three urls or
        // be empty.
        if (followUserList == null || followUserList.isEmpty())  { return null; }
        int count = Math.min(followUserList.size(), 3);
        List<String> followUserAvatarList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            User user = followUserList.get(i);
            if (user == null || TextUtils.isEmpty(user.getAvatar())) { continue; }
            followUserAvatarList.add(user.getAvatar());
        }
        return followUserAvatarList;
    }

    /**
     * 获取关注用户列表
     */
    public List<User> getFollowUserList() {
        if (followUserList == null || followUserList.isEmpty()) { return null; }
        int count = 3;
        count = Math.min(followUserList.size(), count);
        // subList returns a view backed by the stored list, so changes to the result write through
        // to followUserList.
        return followUserList.subList(0, count);
    }

    public float getRating() {
        if (TextUtils.isEmpty(rating)) {
            return 0;
        }
        // A score that is not a number makes parseDouble throw NumberFormatException; a null or
        // empty score already returned 0 above.
        double mFloor = Math.floor(Double.parseDouble(rating));
        double dValue = Double.parseDouble(rating) - mFloor;
        double value = mFloor;
        // Any fraction becomes exactly one half: 4 gives 4.0, while 3.2 and 3.7 both give 3.5.
        if (dValue == 0) {
            // 0，完整显示
        } else {
            // 非 0，表示半个星星
            value += 0.5;
        }
        return (float) value;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setFollowUserList(List<User> followUserList) {
        this.followUserList = followUserList;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    class User {

        @SerializedName("photo")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

}
