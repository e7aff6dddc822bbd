/*
 * Holds one flash-sale item whose start and end times arrive as strings of seconds under
 * "ktimestr" and "etimestr". The *Value getters convert them to milliseconds. getFromStartTime and
 * getLeftTime subtract the current clock from those values and format the span through
 * getFormatCountDown. Either countdown reads "00:00:00" once its moment has passed.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class MallSpecialSecondKillResp {

    @SerializedName(value = "litpic")
    private String cover;//	string	封面

    /**
     * Despite the field name, the value is treated as seconds: getEndTimeValue multiplies it by
     * 1000.
     */
    @SerializedName(value = "etimestr")
    private String endTimeMillis;//	int	活动结束时间

    private String id;//	int	ID

    @SerializedName(value = "is_daodian")
    private String isDaoDian;//	int	是否支持到店购买

    @SerializedName(value = "huodongprice")
    private String specialPrice;//	float	活动价格

    @SerializedName(value = "ktimestr")
    private String startTimeMillis;//	int	活动开始时间

    private String title;//	string	标题

    private String url;//	string	链接地址


    /**
     * Same zero-padded HH:mm:ss formatting as the other responses; hours are not wrapped at 24,
     * and a past time gives "00:00:00".
     */
    private String getFormatCountDown(long millisInFuture, String format){
        // 计算差距时间
        long hour = 0;
        long minute = 0;
        long second = 0;

        second = Math.max(millisInFuture, 0) / 1000;
        hour = second / 3600;
        // For example, 3725 s gives minute 3725 / 60 % 60 = 2.
        minute = second / 60 % 60;
        second = second % 60;

        String hourStr = String.valueOf(hour);
        hourStr = hour < 10 ? "0" + hourStr : hourStr;
        String minuteStr = String.valueOf(minute);
        minuteStr = minute < 10 ? "0" + minuteStr : minuteStr;
        String secondStr = String.valueOf(second);
        secondStr = second < 10 ? "0" + secondStr : secondStr;

        format = format.replace("HH", hourStr);
        format = format.replace("mm", minuteStr);
        format = format.replace("ss", secondStr);
        return format;
    }

    private boolean isDaoDian() {
        // True only when the flag is exactly "1".
        return !TextUtils.isEmpty(isDaoDian) && isDaoDian.equals("1");
    }

    public String getCover() {
        return cover;
    }

    public String getEndTimeMillis() {
        return endTimeMillis;
    }

    public long getEndTimeValue() {
        // An empty string gives 0; otherwise seconds become milliseconds, so "90" gives 90000.
        return TextUtils.isEmpty(endTimeMillis) ? 0 : Long.parseLong(endTimeMillis) * 1000;
    }

    /**
     * @return 用以判断是否开始的倒计时
     */
    public String getFromStartTime() {
        // Before the start time this shows the time remaining until it. Once started, or with no
        // start time (0 is always in the past), it reads "00:00:00".
        long startTime = getStartTimeValue();
        long currentTimeInMillis = System.currentTimeMillis();
        long countDown = startTime - currentTimeInMillis;
        String countDownTime = getFormatCountDown(countDown, "HH:mm:ss");

        return countDownTime;
    }

    public String getId() {
        return id;
    }

    public String getIsDaoDian() {
        return isDaoDian;
    }

    /**
     * 距离结束的倒计时
     */
    public String getLeftTime(){
        // Already in milliseconds from getEndTimeValue, so no further scaling is needed here.
        long huoDongEndTime = getEndTimeValue();
        long currentTimeInMillis = System.currentTimeMillis();
        long countDown = huoDongEndTime - currentTimeInMillis;
        return getFormatCountDown(countDown, "HH:mm:ss");
    }

    public String getSpecialPrice() {
        return DateFormatter.formatNumber(specialPrice);
    }

    public String getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getStartTimeValue() {
        // Same seconds-to-milliseconds conversion as getEndTimeValue; empty gives 0.
        return TextUtils.isEmpty(startTimeMillis) ? 0 : Long.parseLong(startTimeMillis) * 1000;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEndTimeMillis(String endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDaoDian(String isDaoDian) {
        this.isDaoDian = isDaoDian;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStartTimeMillis(String startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
