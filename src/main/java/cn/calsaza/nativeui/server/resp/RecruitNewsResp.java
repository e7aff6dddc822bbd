/*
 * Maps one recruitment news item from a response and turns its publish time into a relative label.
 * The publish date arrives as a string of epoch seconds; getFormatPublishDate multiplies it by
 * 1000, compares it with the current time in the given timezone, and picks one format from a fixed
 * cascade of cases. The view count and recommend flag are also kept as strings and converted in
 * their getters.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.util.DateFormatter;

/*
* @Description: 招聘资讯
*/
public class RecruitNewsResp {

    private String id;
    private String title;
    @SerializedName("litpic")
    private String image;
    private String url;
    @SerializedName("pubdate")
    private String publishDate; //发布时间
    @SerializedName("typeid")
    private String typeId;
    @SerializedName("typename")
    private String typeName;
    @SerializedName("recommand")
    private String isRecommend;
    @SerializedName("click")
    private String browseCount;

    public String getBrowseCount() {
        return TextUtils.isEmpty(browseCount) ? "0" : browseCount;
    }

    /**
     * Empty gives 0; non-numeric text makes Integer.parseInt throw NumberFormatException, whereas
     * getBrowseCount returns the raw string.
     */
    public int getBrowseCountValue() {
        return TextUtils.isEmpty(browseCount) ? 0 : Integer.parseInt(browseCount);
    }

    public String getFormatPublishDate(String timezone) {
        // isDigitsOnly returns true for "", so the isEmpty check is what keeps Long.parseLong off
        // an empty string. isEmpty runs first, so a null publishDate also returns "".
        if (TextUtils.isEmpty(publishDate) || !TextUtils.isDigitsOnly(publishDate)) {
            return "";
        }
        long now = System.currentTimeMillis();
        TimeZone zone = TextUtils.isEmpty(timezone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone);
        Calendar nowCalendar = Calendar.getInstance(zone);
        nowCalendar.setTimeInMillis(now);

        // Negative when the publish time is in the future; such a diff never passes the 7-day or
        // 2-day tests and ends at the 5-minute check as "刚刚".
        long diff = now - (Long.parseLong(publishDate) * 1000);
        Date publishTime = new Date(Long.parseLong(publishDate) * 1000);
        Calendar publishCalendar = Calendar.getInstance(zone);
        publishCalendar.setTime(publishTime);

        // Checked first, so an item from last December shows the full date even if it is only a
        // day old.
        if (publishCalendar.get(Calendar.YEAR) < nowCalendar.get(Calendar.YEAR)) { //不是今年
            //显示时间 格式：年/月/日
            return DateFormatter.formatDateWithZone(publishTime, "yyyy/MM/dd", timezone);
        }

        if (diff > 1000 * 60 * 60 * 24 * 7) { //大于7天
            //显示时间 格式：月/日
            return DateFormatter.formatDateWithZone(publishTime, "MM/dd", timezone);
        }

        // Covers diffs from 2 up to 7 days; e.g. 3.5 days (302400000 ms) floors to "3天前".
        if (diff >= 1000 * 60 * 60 * 24 * 2) { //大于2天
            //显示时间
            return (int) Math.floor(diff * 1.0 / (1000 * 60 * 60 * 24)) + "天前";
        }

        Calendar nowDayStartCalendar = Calendar.getInstance(zone);
        // Midnight with the seconds set but the milliseconds left over from the current time. The
        // calendars use the timezone passed in, the same zone the output is formatted in.
        nowDayStartCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0); //当天0点的时间
        // Here diff is under 2 days. The window runs from yesterday 00:00 to today 00:00
        // inclusive, so a post exactly at midnight reads as yesterday.
        if (publishTime.getTime() >= nowDayStartCalendar.getTimeInMillis() - (1000 * 60 *60 * 24)
                && publishTime.getTime() <= nowDayStartCalendar.getTimeInMillis()) { //大于前一天的0点 并且小于等于当天的0点（即昨天）
            //显示时间
            return DateFormatter.formatDateWithZone(publishTime, "昨天 HH:mm", timezone);
        } else {
            // Reached for today's posts and for posts under 2 days old but before yesterday's
            // midnight; e.g. at 01:00, a post from 40 hours earlier falls before yesterday 00:00
            // and gets the full yyyy/MM/dd date.
            if (diff <= 1000 * 60 * 5) { //小于5分钟
                return "刚刚";
            } else if (publishTime.getTime() > nowDayStartCalendar.getTimeInMillis()) { //大于当天0点 即当天
                //显示时间 格式：23:09
                return DateFormatter.formatDateWithZone(publishTime, "HH:mm", timezone);
            } else {
                //显示时间 格式：年/月/日
                return DateFormatter.formatDateWithZone(publishTime, "yyyy/MM/dd", timezone);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the exact string "1" counts; setIsRecommend writes "1" or "0", so the two round-trip.
     */
    public boolean isRecommend() {
        return !TextUtils.isEmpty(isRecommend) && "1".equals(isRecommend);
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend ? "1" : "0";
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
