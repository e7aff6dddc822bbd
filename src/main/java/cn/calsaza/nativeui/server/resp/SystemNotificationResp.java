/*
 * Holds one system notification as mapped by Gson, with the JSON key timestamp feeding timeStamp.
 * getTimeMillis turns that Unix-seconds string into a display label relative to the device clock,
 * picking among absolute dates, a day count, a yesterday form and short fixed labels; the other
 * getters pass fields through, with timestamp and title falling back to an empty string.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

import app.util.DateFormatter;

public class SystemNotificationResp {

    private JsonElement body;
    private String date;
    private String id;
    @SerializedName(value = "timestamp")
    private String timeStamp;
    private String title;
    private int unreadCount;
    private String url;

    public JsonElement getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns an empty string unless timeStamp is non-empty and all digits, then tests cases in
     * order so earlier ones win. Example: a message 3.5 days old in the current year passes
     * neither the year test nor the seven-day test, and floor(3.5) makes the label start with 3.
     */
    public String getTimeMillis(Context context) {
        if (TextUtils.isEmpty(timeStamp) || !TextUtils.isDigitsOnly(timeStamp)) return "";
        long currentTime = System.currentTimeMillis();
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(currentTime);
        // The value is in seconds; multiplying by 1000 gives milliseconds for Date and for the
        // comparisons with currentTime.
        long timeLong = Long.parseLong(timeStamp) * 1000;
        Date date = new Date(timeLong);
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTime(date);
        if (messageCalendar.get(Calendar.YEAR) < curCalendar.get(Calendar.YEAR))
            return DateFormatter.formatDate(context, date, "yyyy/MM/dd");
        long timeDiff = currentTime - timeLong;
        if (timeDiff > 1000 * 60 * 60 * 24 * 7) return DateFormatter.formatDate(context, date, "MM/dd");
        if (timeDiff >= 1000 * 60 * 60 * 24 * 2) {
            int day = (int) Math.floor((double) timeDiff / (1000 * 60 * 60 * 24));
            return day + "天前";
        }

        Calendar todayTime = Calendar.getInstance();
        todayTime.set(curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH), curCalendar.get(Calendar.DATE),
                0, 0, 0);
        // This runs before the five-minute test, so a message sent a minute before midnight and
        // read a minute after still gets the yesterday form.
        if (timeLong >= todayTime.getTimeInMillis() - 1000 * 60 * 60 * 24
                && timeLong <= todayTime.getTimeInMillis())
            return DateFormatter.formatDate(context, date, "昨天 HH:mm");
        if (timeDiff <= 1000 * 60 * 5) return "刚刚";
        // A message after today's midnight shows only the time. Whatever falls through is under
        // two days old but earlier than yesterday's midnight, and gets the full date and time.
        if (timeLong > todayTime.getTimeInMillis())
            return DateFormatter.formatDate(context, date, "HH:mm");
        else return DateFormatter.formatDate(context, date, "yyyy/MM/dd HH:mm:ss");

    }

    public String getTimeStamp() {
        return TextUtils.isEmpty(timeStamp) ? "" : timeStamp;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(JsonElement body) {
        this.body = body;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
