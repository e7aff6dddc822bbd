/*
 * Carries a friend recommendation: the message text plus the recommended friend's id, name and
 * phone. Each is set once in the constructor and read through getters, and the reported type is
 * REC_FRIEND.
 */
package cn.calsaza.uikit.ui.chat.model;

public class RecommendFriendContent implements ChatContent {
    private String text;
    private String friendPhone;
    private String friendId;
    private String friendName;

    /**
     * Arguments come in the order text, id, name, phone, which differs from the order the fields
     * are declared in.
     */
    public RecommendFriendContent(String text, String friendId, String friendName, String friendPhone) {
        this.text = text;
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendPhone = friendPhone;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getFriendPhone() {
        return friendPhone;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.REC_FRIEND;
    }
}
