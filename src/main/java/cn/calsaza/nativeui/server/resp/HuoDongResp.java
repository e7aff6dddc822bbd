/*
 * Holds one event as Gson reads it and renders its fields for a list item. The address array is
 * shown either in full, space-separated, or as its last entry only; the beginDate timestamp, in
 * seconds, becomes an "MM-dd" date through DateFormatter and a weekday such as "周三" through
 * Calendar. getBeginDate joins the two, and getPrice hides a trailing ".0".
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.util.DateFormatter;

public class HuoDongResp {

    //活动链接
    private String url;

    //活动的封面
    @SerializedName("litpic")
    private String cover;

    @SerializedName("addrname")
    private String[] address;

    @SerializedName("baomingend")
    private String beginDate;

    //是否收费
    private String feetype;

    //费用
    @SerializedName("mprice")
    private String price;

    //已经报名的人数
    @SerializedName("reg")
    private String signCount;

    //标题
    private String title;

    /********************组织者头像****************************************
     */

    @SerializedName("userphoto")
    private String organizerAvatar;

    /********************组织者名字****************************************
     */

    @SerializedName("username")
    private String organizerName;

    //获取到地址
    public String getAddress() {
        if (address == null)
            return "";
        // Entries are joined with one space and no trailing space, so ["北京市","海淀区"] gives "北京市
        // 海淀区"; an empty array gives an empty string.
        StringBuilder builder = new StringBuilder();
        int addressLength = this.address.length;

        //各级地址之间用空格分隔
        for (int i = 0; i < addressLength; i++) {
            builder.append(this.address[i]);

            if (i != addressLength - 1)
                builder.append(" ");
        }
        return builder.toString();
    }

    //获取到开始的时间
    public String getBeginDate(String format) {
        // The same argument is passed to getDate and to TimeZone.getTimeZone; an empty one falls
        // back to the device zone for the weekday, and an ID TimeZone does not recognise yields
        // GMT.
        return getDate(format) + " " + getDayOfWeek(TextUtils.isEmpty(format) ? TimeZone.getDefault() : TimeZone.getTimeZone(format));
    }

    //获取封面
    public String getCover() {
        return cover;
    }

    //月份-天数
    public String getDate(String timeZone) {
        // beginDate is handed to DateFormatter as is, with the "MM-dd" pattern and the given zone
        // string.
        return DateFormatter.formatTimestampWithZone(beginDate, "MM-dd", timeZone);
    }

    //获取到星期几
    public String getDayOfWeek() {
        // Uses the device default zone, as getBeginDate does when given an empty argument.
        return getDayOfWeek(TimeZone.getDefault());
    }

    private String getDayOfWeek(TimeZone zone) {

        // beginDate holds seconds, so it is scaled to milliseconds for Date, e.g. "90" becomes
        // 90000; empty means 0, and non-digit text throws NumberFormatException.
        long time = TextUtils.isEmpty(beginDate) ? 0 : Long.parseLong(beginDate) * 1000;

        Date date = new Date(time);


        // Uses the given zone; the public no-argument form uses the device default time zone.
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(date);


        String dateOfWeek;
        // Calendar numbers days from SUNDAY as 1 to SATURDAY as 7; Sunday reaches the default
        // branch and gives "周日".
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                dateOfWeek = "一";
                break;

            case Calendar.TUESDAY:
                dateOfWeek = "二";
                break;

            case Calendar.WEDNESDAY:
                dateOfWeek = "三";
                break;

            case Calendar.THURSDAY:
                dateOfWeek = "四";
                break;

            case Calendar.FRIDAY:
                dateOfWeek = "五";
                break;

            case Calendar.SATURDAY:
                dateOfWeek = "六";
                break;

            default:
                dateOfWeek = "日";
                break;
        }

        return "周" + dateOfWeek;
    }

    public String getFeetype() {
        return feetype;
    }

    //获取组织者头像
    public String getOrganizerAvatar() {
        return organizerAvatar;
    }

    //获取到组织名字
    public String getOrganizerName() {
        return organizerName;
    }

    public String getPrice() {
        if (TextUtils.isEmpty(price))
            return "";
        float temp = Float.valueOf(price);
        // Whole values drop the decimal part: "30.00" parses to 30.0f and returns "30", while
        // "12.5" stays "12.5"; empty gives "", non-numeric text throws NumberFormatException.
        if (temp == (int) temp)
            return String.valueOf((int) temp);
        else
            return String.valueOf(temp);
    }

    //查看报名的人数的信息
    public String getSignCount() {
        return signCount;
    }

    //获取到单个地址
    public String getSingleAddress() {
        // Returns only the last address entry, so ["北京市","海淀区"] gives "海淀区".
        if (address == null || address.length == 0) {
            return "";
        } else {
            // Like getAddress, a missing or empty array gives an empty string.
            return address[address.length - 1];
        }
    }

    //获取到标题
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public void setOrganizerAvatar(String organizerAvatar) {
        this.organizerAvatar = organizerAvatar;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
