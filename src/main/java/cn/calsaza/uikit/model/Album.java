/*
 * Describes one media file of the device album and carries it between components as a Parcelable.
 * Fields are filled through the setters after the empty constructor. writeToParcel and the Parcel
 * constructor must keep the same field order: type, size, directory, path, takeTime,
 * videoDuration, videoThumbnailPath. CREATOR rebuilds instances through that constructor.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image or video of the device's album.
 */
public class Album implements Parcelable {

    /**
     * 1 for a video, 2 for an image.
     */
    private int type;
    private long size;
    //所在文件夹名称
    private String directory;
    private String path;
    //拍摄时间
    private long takeTime;
    //视频时长（毫秒）
    private long videoDuration;
    /**
     * When this is not empty, ChooseAlbumActivity loads it as the grid picture in place of path.
     */
    private String videoThumbnailPath;

    public Album() {
    }

    public String getDirectory() {
        return directory;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public int getType() {
        return type;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in Album(Parcel) must match this order and these types exactly; if one side
        // changes without the other, every later field is read from the wrong bytes.
        dest.writeInt(type);
        dest.writeLong(size);
        dest.writeString(directory);
        dest.writeString(path);
        dest.writeLong(takeTime);
        dest.writeLong(videoDuration);
        dest.writeString(videoThumbnailPath);
    }

    /**
     * Protected, so outside the package the only way in is through CREATOR.
     */
    protected Album(Parcel in) {
        type = in.readInt();
        size = in.readLong();
        directory = in.readString();
        path = in.readString();
        takeTime = in.readLong();
        videoDuration = in.readLong();
        videoThumbnailPath = in.readString();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            // Returns an array of nulls, which the framework fills with createFromParcel.
            return new Album[size];
        }
    };
}
