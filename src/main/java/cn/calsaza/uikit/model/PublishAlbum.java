/*
 * Pairs an Album with an int view type and an optional online URL, so one list item can stand for
 * a photo, a video or an add entry. It is Parcelable, and the Parcel constructor reads the album,
 * the URL and the type in the same order writeToParcel writes them.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishAlbum implements Parcelable {
    /**
     * These three values are the intended view types, but neither the constructor nor setViewType
     * checks the value given.
     */
    public static final int PUBLISH_PHOTO = 100;
    public static final int PUBLISH_VIDEO = 101;
    public static final int ADD_ALBUM = 102;
    private Album album;
    private String onlineUrl;
    private int viewType;

    /**
     * onlineUrl stays null until setOnlineUrl is called.
     */
    public PublishAlbum(int viewType, Album album){
        this.album = album;
        this.viewType = viewType;
    }

    public Album getAlbum() {
        return album;
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public int getViewType() {
        return viewType;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    protected PublishAlbum(Parcel in) {
        // Uses Album's own class loader so the nested Parcelable can be found when the object is
        // rebuilt.
        album = in.readParcelable(Album.class.getClassLoader());
        onlineUrl = in.readString();
        viewType = in.readInt();
    }

    public static final Creator<PublishAlbum> CREATOR = new Creator<PublishAlbum>() {
        @Override
        public PublishAlbum createFromParcel(Parcel in) {
            return new PublishAlbum(in);
        }

        @Override
        public PublishAlbum[] newArray(int size) {
            return new PublishAlbum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on to the nested Album so it is written under the same write conditions.
        dest.writeParcelable(album, flags);
        dest.writeString(onlineUrl);
        dest.writeInt(viewType);
    }
}
