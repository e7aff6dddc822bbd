/*
 * Describes one live session: its stream URLs, cover, title, orientation, resolution, id, last
 * live time, time limit and stream name. It travels through an Android Parcel. Values are set only
 * by the full constructor or the Parcel constructor, and getters read them. writeToParcel and the
 * private Parcel constructor handle eleven fields in the same order, so any field added or moved
 * must change in both places.
 */
package cn.calsaza.uikit.ui.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveInfo implements Parcelable {

    private String livePushUrl;

    private String livePullUrl;

    private String liveWebUrl;

    private String liveCoverUrl;

    private String liveTitle;

    /**
     * Defaults to portrait with resolution 0 when the no-argument constructor is used; the full
     * constructor overwrites both.
     */
    private boolean isLivePortrait = true;

    private int liveResolution = 0;

    private int liveId;

    private long lastLiveTime;

    /**
     * Stored as a double so that fractional limits survive the Parcel round trip unchanged.
     */
    private double liveLimitTime;

    private String liveStreamName;

    public long getLastLiveTime() {
        return lastLiveTime;
    }

    public String getLiveCoverUrl() {
        return liveCoverUrl;
    }

    public int getLiveId() {
        return liveId;
    }

    public double getLiveLimitTime() {
        return liveLimitTime;
    }

    public String getLivePushUrl() {
        return livePushUrl;
    }

    public int getLiveResolution() {
        return liveResolution;
    }

    public String getLiveStreamName() {
        return liveStreamName;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLiveWebUrl() {
        return liveWebUrl;
    }

    public boolean isLivePortrait() {
        return isLivePortrait;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.livePushUrl);
        dest.writeString(this.livePullUrl);
        dest.writeString(this.liveWebUrl);
        dest.writeString(this.liveCoverUrl);
        dest.writeString(this.liveTitle);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isLivePortrait ? (byte) 1 : (byte) 0);
        dest.writeInt(this.liveResolution);
        dest.writeInt(this.liveId);
        dest.writeLong(this.lastLiveTime);
        dest.writeDouble(this.liveLimitTime);
        dest.writeString(this.liveStreamName);
    }

    public LiveInfo() {
    }

    public LiveInfo(String livePushUrl, String livePullUrl, String liveWebUrl, String liveCoverUrl, String liveTitle, boolean isLivePortrait, int liveResolution, int liveId, long lastLiveTime, double liveLimitTime, String liveStreamName) {
        this.livePushUrl = livePushUrl;
        this.livePullUrl = livePullUrl;
        this.liveWebUrl = liveWebUrl;
        this.liveCoverUrl = liveCoverUrl;
        this.liveTitle = liveTitle;
        this.isLivePortrait = isLivePortrait;
        this.liveResolution = liveResolution;
        this.liveId = liveId;
        this.lastLiveTime = lastLiveTime;
        this.liveLimitTime = liveLimitTime;
        this.liveStreamName = liveStreamName;
    }

    /**
     * Private, so CREATOR is the only path that rebuilds a LiveInfo from a Parcel; fields are read
     * in the same order writeToParcel wrote them.
     */
    private LiveInfo(Parcel in) {
        this.livePushUrl = in.readString();
        this.livePullUrl = in.readString();
        this.liveWebUrl = in.readString();
        this.liveCoverUrl = in.readString();
        this.liveTitle = in.readString();
        this.isLivePortrait = in.readByte() != 0;
        this.liveResolution = in.readInt();
        this.liveId = in.readInt();
        this.lastLiveTime = in.readLong();
        this.liveLimitTime = in.readDouble();
        this.liveStreamName = in.readString();
    }

    public static final Parcelable.Creator<LiveInfo> CREATOR = new Parcelable.Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
