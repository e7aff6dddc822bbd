/*
 * Holds one car news item from the server. publishDate is kept as a string of Unix seconds and
 * shown relative to the current time in a chosen zone: as a time today, as a month and day this
 * year, and as a full date otherwise.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.util.DateFormatter;

public class CarNewsResp {

    @SerializedName("litpic")
    private String cover;
    @SerializedName("floortime")
    private String floorTime;
    /**
     * Parsed as an int, unlike click, which stays a string.
     */
    @SerializedName("imgGroupNum")
    private int imageCount;
    @SerializedName("pubdate")
    private String publishDate;
    private String source;
    private String title;
    private String url;
    @SerializedName("click")
    private String viewCount;

    public String getCover() {
        return cover;
    }

    public String getFloorTime() {
        return floorTime;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getPublishDate(String timeZone) {
        // Any non-digit character, including a minus sign or decimal point, gives "" rather than a
        // parse attempt. A digit string too long for a long still makes parseLong throw.
        if (TextUtils.isEmpty(publishDate) || !TextUtils.isDigitsOnly(publishDate)) {
            return "";
        }
        long timestamp = Long.parseLong(publishDate);
        // The stored value is in seconds and is multiplied by 1000 to get the milliseconds that
        // Date and Calendar expect.
        Date date = new Date(timestamp * 1000L);
        // An empty zone uses the device default. An ID that TimeZone does not recognize resolves
        // to GMT.
        TimeZone zone = TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
        Calendar publishCalendar = Calendar.getInstance(zone);
        publishCalendar.setTimeInMillis(timestamp * 1000L);
        int publishYear = publishCalendar.get(Calendar.YEAR);
        int publishDayOfYear = publishCalendar.get(Calendar.DAY_OF_YEAR);
        // The year and day comparison uses the same timeZone as formatting, or the device's
        // default zone when none is given.
        int currentYear = Calendar.getInstance(zone).get(Calendar.YEAR);
        int currentDayOfYear = Calendar.getInstance(zone).get(Calendar.DAY_OF_YEAR);
        // The year is compared first, so the same day-of-year in a different year falls through to
        // the full "yyyy-MM-dd" form instead of showing only a time.
        if (publishYear == currentYear) {
            if (publishDayOfYear == currentDayOfYear) {
                // Same day gives hours and minutes, for example "09:05". Another day of the same
                // year gives "MM-dd", such as "03-14".
                return DateFormatter.formatDateWithZone(date, "HH:mm", timeZone);
            }
            return DateFormatter.formatDateWithZone(date, "MM-dd", timeZone);
        }
        return DateFormatter.formatDateWithZone(date, "yyyy-MM-dd", timeZone);
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFloorTime(String floorTime) {
        this.floorTime = floorTime;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
