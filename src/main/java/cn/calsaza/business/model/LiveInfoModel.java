/*
 * Describes a live stream session parsed by Gson: ids and urls for pushing, pulling and the room
 * page, a cover, a title, resolution and orientation codes, and two durations kept as text. Gson
 * fills the fields by their @SerializedName keys. The getters turn the duration strings into
 * numbers and the orientation code into a flag.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LiveInfoModel {

    /**
     * 直播id
     */
    @SerializedName("id")
    private int liveId;
    /**
     * 推流地址
     */
    @SerializedName("pushurl")
    private String pushUrl;
    /**
     * 拉流地址
     */
    @SerializedName("pullUrl")
    private String pullUrl;
    /**
     * 封面地址
     */
    @SerializedName("litpic")
    private String cover;
    /**
     * 分辨率
     */
    @SerializedName("flowname")
    private int resolution;
    /**
     * 最高直播时长
     */
    @SerializedName("liveLimitTime")
    private String limitDuration;
    /**
     * 直播话题
     */
    private String title;
    /**
     * 直播间地址
     */
    private String webUrl;
    /**
     * 直播地址
     */
    @SerializedName("streamname")
    private String streamName;
    /**
     * 直播时长
     */
    @SerializedName("livetime")
    private String duration;
    /**
     * 屏幕方向，1为竖屏
     */
    @SerializedName("wayname")
    private int orientation;

    public String getCover() {
        return cover;
    }

    /**
     * An empty or null duration gives 0. Otherwise the text must be a whole number: "120" gives
     * 120, while "1.5" makes parseLong throw.
     */
    public long getDuration() {
        return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
    }

    /**
     * Parsed as a double, so a limit such as "1.5" is kept as 1.5; an empty or null value gives 0.
     */
    public double getLimitDuration() {
        return TextUtils.isEmpty(limitDuration) ? 0D : Double.parseDouble(limitDuration);
    }

    public int getLiveId() {
        return liveId;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getResolution() {
        return resolution;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Only orientation 1 counts as portrait. Any other value, including the 0 left by a missing
     * key, reads as not portrait.
     */
    public boolean isPortrait(){
        return orientation == 1;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLimitDuration(String limitDuration) {
        this.limitDuration = limitDuration;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
