/*
 * Gson model for one news item in a special-topic group. Besides plain getters and setters,
 * getPublishDate turns the stored Unix-seconds string into short display text, picking the pattern
 * by comparing the publish time with now in a chosen time zone, and hands the formatting to
 * DateFormatter.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.util.DateFormatter;

public class NewsSpecificGroupNewsResp {

    /**
     * The view count and the publish time both arrive as strings; only publishDate is ever parsed,
     * and only inside getPublishDate.
     */
    @SerializedName("click")
    private String browseCount;
    private String id;

    @SerializedName("litpic")
    private String image;

    @SerializedName("pubdate")
    private String publishDate;
    private String source;
    private String title;
    private String url;

    public String getBrowseCount() {
        return browseCount;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * publishDate holds Unix seconds as digits; empty, negative or non-digit values give an empty
     * string. Output is HH:mm for today, MM-dd for another day this year, else yyyy-MM-dd. The day
     * and year are compared in timeZoneId, the zone the text uses (the device's default zone when
     * none is given).
     */
    public String getPublishDate(String timeZoneId) {
        if (!TextUtils.isEmpty(publishDate) && TextUtils.isDigitsOnly(publishDate)) {
            // Converts seconds to the milliseconds that Date and Calendar expect, e.g. "90"
            // becomes 90000.
            long dateStamp = Long.parseLong(publishDate) * 1000;
            Date pubDate = new Date(dateStamp);

            // TimeZone.getTimeZone falls back to GMT for an unknown id, so a misspelt id compares
            // days in GMT rather than failing.
            TimeZone zone = TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
            Calendar calendar = Calendar.getInstance(zone);
            calendar.setTimeInMillis(dateStamp);
            int pubDateYear = calendar.get(Calendar.YEAR);
            int pubDateDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            // Today's year and day are read in the same zone as the publish time, so both sides of
            // the comparison use one calendar.
            int currentYear = Calendar.getInstance(zone).get(Calendar.YEAR);
            int currentDayOfYear = Calendar.getInstance(zone).get(Calendar.DAY_OF_YEAR);
            // The year is checked before the day because day-of-year repeats every year: a publish
            // day whose day-of-year equals today's, but in another year, still gets yyyy-MM-dd.
            if (pubDateYear == currentYear) {
                if (pubDateDayOfYear == currentDayOfYear) {
                    return DateFormatter.formatDateWithZone(pubDate, "HH:mm", timeZoneId);
                } else {
                    return DateFormatter.formatDateWithZone(pubDate, "MM-dd", timeZoneId);
                }
            } else {
                return DateFormatter.formatDateWithZone(pubDate, "yyyy-MM-dd", timeZoneId);
            }
        }
        return "";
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

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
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
}
