/*
 * Holds one list entry Gson fills from server JSON, mostly as raw strings. Two getters compute
 * display values on each call. getPublishDate turns a Unix-seconds string into a clock time,
 * month-day or full date, depending on how the date relates to today in the chosen zone. getTag
 * puts specialTag in front of the tag array.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.util.DateFormatter;

@SuppressWarnings("unused")
public class SFCInfoResp {
    @SerializedName("id") private String id;
    /**
     * The two mission keys fill separate fields and are never combined here.
     */
    @SerializedName("missiontime") private String startDate;
    @SerializedName("missiontime1") private String startTime;
    @SerializedName("startaddr") private String startPoint;
    @SerializedName("endaddr") private String endPoint;
    @SerializedName("usetype") private String useType;
    @SerializedName("tel") private String phone;
    /**
     * The int from "isbid" is read only through isTop(), where just 1 is true; setTop writes back
     * 1 or 0.
     */
    @SerializedName("isbid") private int top;
    @SerializedName("url") private String url;
    /**
     * Expected to be Unix time in seconds written as digits; getPublishDate rejects anything else.
     */
    @SerializedName("pubdate") private String publishDate;
    @SerializedName("Specifications") private String specialTag;
    @SerializedName("usetypename") private String typeName;
    @SerializedName("note") private String note;
    @SerializedName("tag") private String[] tag;

    public SFCInfoResp() {
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getPublishDate(String timeZone) {
        // Returns "" for null, empty or non-digit text, so "-5" and "1.5" both give "". A digit
        // string beyond long range still makes Long.parseLong throw.
        if (TextUtils.isEmpty(publishDate) || !TextUtils.isDigitsOnly(publishDate)) {
            return "";
        }
        // Converts seconds to the milliseconds Date and Calendar use; for example, "1500000000"
        // becomes 1500000000000.
        long publishLong = Long.parseLong(publishDate) * 1000;
        Date pubDate = new Date(publishLong);

        // The same-day and same-year decision uses the same timeZone argument as formatting,
        // falling back to the device's default zone when none is given.
        TimeZone zone = TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
        // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so a mistyped zone
        // silently compares in GMT.
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(publishLong);
        int pubYear = calendar.get(Calendar.YEAR);
        int pubDay = calendar.get(Calendar.DAY_OF_YEAR);
        Calendar today = Calendar.getInstance(zone);
        int todayYear = today.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        // The year is compared before the day of year, because the day number alone would match
        // the same date in a different year.
        if(pubYear == todayYear){
            if (pubDay == todayDay) {
                //今天: 10:00
                return DateFormatter.formatDateWithZone(pubDate, "HH:mm", timeZone);
            } else {
                //非今天: 06-11
                return DateFormatter.formatDateWithZone(pubDate, "MM-dd", timeZone);
            }
        }else {
            //非今年: 2017-03-18
            return DateFormatter.formatDateWithZone(pubDate, "yyyy-MM-dd", timeZone);
        }
    }

    public String getSpecialTag() {
        return specialTag;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns null only when specialTag is empty and tag is null. For example, specialTag "A" with
     * tag ["B","C"] gives ["A","B","C"], and specialTag "A" with no tag gives ["A"].
     */
    @Nullable
    public List<String> getTag() {
        if (TextUtils.isEmpty(specialTag)) {
            // Arrays.asList is a fixed-size view backed by the field's array, so adding to it
            // throws, and setting an element changes the field.
            return tag == null ? null : Arrays.asList(tag);
        } else {
            if (tag == null) {
                // singletonList is immutable, so callers must copy it before adding or removing
                // items.
                return Collections.singletonList(specialTag);
            } else {
                List<String> list = new ArrayList<>();
                list.add(specialTag);
                list.addAll(Arrays.asList(tag));
                return list;
            }
        }
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public String getUseType() {
        return useType;
    }

    public boolean isTop() {
        return top == 1;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSpecialTag(String specialTag) {
        this.specialTag = specialTag;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public void setTop(boolean top) {
        this.top = top ? 1 : 0;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
