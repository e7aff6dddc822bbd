/*
 * Holds three strings that fastjson binds from the keys f_id, f_name and f_photo. The Java field
 * names differ from those keys, so removing an annotation would leave that field unfilled on
 * parsing.
 */
package cn.calsaza.nativeui.common.kumanIM;

import com.alibaba.fastjson.annotation.JSONField;

public class RecFriendContent {
    @JSONField(name = "f_id")
    private String friendId;

    @JSONField(name = "f_name")
    private String friendName;

    /**
     * Filled from "f_photo" as whatever string the JSON holds.
     */
    @JSONField(name = "f_photo")
    private String friendAvatar;

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }
}
