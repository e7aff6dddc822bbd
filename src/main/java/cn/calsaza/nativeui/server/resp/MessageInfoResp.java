package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.util.DateFormatter;

/**
 * One conversation row; lastMessage is kept as a raw element because it may arrive as an array
 * instead of an object.
 */
public class MessageInfoResp {

    private String id;
    @SerializedName("lastMessage")
    private JsonElement lastMessageElement;
    @SerializedName("userinfo")
    private UserInfo userInfo;
    @SerializedName("lastMessageTime")
    private String timeMillis;

    public MessageInfoResp() {
    }

    public String getId() {
        return id;
    }

    public JsonElement getLastMessageElement() {
        return lastMessageElement;
    }

    public String getLastMessageTimeMillis() {
        return timeMillis;
    }

    public String getMessageContent() {
        // Arrays and null give an empty text. An element that is not an object, such as a
        // primitive, would make fromJson throw.
        if (getLastMessageElement() == null || getLastMessageElement().isJsonNull() || getLastMessageElement().isJsonArray()) {
            return "";
        }

        Gson gson = new Gson();
        LastMessage lastMessage = gson.fromJson(getLastMessageElement(), LastMessage.class);
        String type = lastMessage == null ? "" : lastMessage.getType();
        JsonElement content = lastMessage == null ? new JsonObject() : lastMessage.getContent();

        // Link messages, and any message whose content is an object, show the link placeholder;
        // otherwise the content must be a primitive, or getAsString throws.
        return "link".equals(type) || content.isJsonObject() ? "[链接消息]" : content.getAsString();
    }

    public String getSendUserId() {
        return getUserInfo() == null ? null : getUserInfo().getSendUserId();
    }

    public String getTargetUserId() {
        return getUserInfo() == null ? null : getUserInfo().getTargetUserId();
    }

    /**
     * Rules are checked in order: an earlier year, more than 7 days, 2 or more days as "N天前",
     * yesterday, 5 minutes or less, today, then a full date. Because yesterday is checked before
     * "刚刚", a message shortly before midnight shows as "昨天" even when it is less than 5 minutes
     * old.
     */
    public String getTimeMillis(String timeZone) {
        if (TextUtils.isEmpty(timeMillis) || !TextUtils.isDigitsOnly(timeMillis)) {
            return "";
        }

        long currentTimeMillis = System.currentTimeMillis();
        TimeZone zone = TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(currentTimeMillis);

        // The server value is epoch seconds.
        long messageTimeMillis = Long.parseLong(timeMillis) * 1000L;
        Date messageDate = new Date(messageTimeMillis);
        Calendar messageCalendar = Calendar.getInstance(zone);
        messageCalendar.setTime(messageDate);

        // 显示年
        if (messageCalendar.get(Calendar.YEAR) < calendar.get(Calendar.YEAR)) {
            return DateFormatter.formatDateWithZone(messageDate, "yyyy/MM/dd", timeZone);
        }

        // 超过7天，显示月/日
        long diffTimeMillis = currentTimeMillis - messageTimeMillis;
        if (diffTimeMillis > 86400000L * 7) {
            return DateFormatter.formatDateWithZone(messageDate, "MM/dd", timeZone);
        }

        // 时间差大于2天，显示天前
        if (diffTimeMillis >= 1000L * 60 * 60 * 24 * 2) {
            return (int) Math.floor(diffTimeMillis / (1000 * 60 * 60 * 24D)) + "天前";
        }

        // 昨天，显示昨天 HH:mm
        Calendar todayStartCalendar = Calendar.getInstance(zone);
        // Milliseconds are not reset, so the start of today keeps the current millisecond
        // fraction.
        todayStartCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        if (messageTimeMillis >= todayStartCalendar.getTimeInMillis() - 1000L * 60 * 60 * 24 && messageTimeMillis <= todayStartCalendar.getTimeInMillis()) {
            return DateFormatter.formatDateWithZone(messageDate, "昨天 HH:mm", timeZone);
        }

        // 显示刚刚
        if (diffTimeMillis <= 1000L * 60 * 5) {
            return "刚刚";
        }

        // 显示时间（00:00）
        if (messageTimeMillis > todayStartCalendar.getTimeInMillis()) {
            return DateFormatter.formatDateWithZone(messageDate, "HH:mm", timeZone);
        }

        // 默认日期（yyyy/MM/dd HH:mm:ss）
        return DateFormatter.formatDateWithZone(messageDate, "yyyy/MM/dd HH:mm:ss", timeZone);
    }

    public int getUnreadCount() {
        if (getLastMessageElement() == null || getLastMessageElement().isJsonNull() || getLastMessageElement().isJsonArray()) {
            return 0;
        }

        Gson gson = new Gson();
        LastMessage lastMessage = gson.fromJson(getLastMessageElement(), LastMessage.class);
        // Unlike getMessageContent, this has no null check for lastMessage, and a non-numeric
        // unread value throws.
        String unread = lastMessage.getUnread();
        return TextUtils.isEmpty(unread) ? 0 : Integer.parseInt(unread);
    }

    public String getUserAvatar() {
        return getUserInfo() == null ? "" : getUserInfo().getAvatar();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return getUserInfo() == null ? "" : getUserInfo().getName();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessageElement(JsonElement lastMessageElement) {
        this.lastMessageElement = lastMessageElement;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * Writes the count into the underlying JSON object so getUnreadCount reads it back; it does
     * nothing when lastMessage is null or an array, and it throws for a primitive.
     */
    public void setUnreadCount(int unreadCount) {
        if (getLastMessageElement() == null || getLastMessageElement().isJsonNull() || getLastMessageElement().isJsonArray()) {
            return;
        }

        JsonObject lastMessageElementObject = getLastMessageElement().getAsJsonObject();
        lastMessageElementObject.addProperty("unread", String.valueOf(unreadCount));
        setLastMessageElement(lastMessageElementObject);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    static class LastMessage {
        private String type;
        private JsonElement content;
        private String unread;

        public JsonElement getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getUnread() {
            return unread;
        }

        public void setContent(JsonElement content) {
            this.content = content;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnread(String unread) {
            this.unread = unread;
        }
    }

    static class UserInfo {
        private String name;
        @SerializedName("uid")
        private String targetUserId;
        @SerializedName("friend")
        private String sendUserId;
        @SerializedName("photo")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }
    }
}
