/*
 * Describes one share: title, summary, link URL, image URL, target platform, and whether the image
 * itself is shared. Instances are built with the constructors or setters, or rebuilt from a Parcel
 * through CREATOR. The Parcel constructor and writeToParcel must handle the five strings and the
 * one flag byte in the same order.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfoModel implements Parcelable {
    /**
     * The read order must match writeToParcel exactly. The trailing byte decodes as true when it
     * is nonzero.
     */
    protected ShareInfoModel(Parcel in) {
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        platform = in.readString();
        isShareImage = in.readByte() != 0;
    }

    public static final Creator<ShareInfoModel> CREATOR = new Creator<ShareInfoModel>() {
        @Override
        public ShareInfoModel createFromParcel(Parcel in) {
            return new ShareInfoModel(in);
        }

        @Override
        public ShareInfoModel[] newArray(int size) {
            return new ShareInfoModel[size];
        }
    };

    public ShareInfoModel() {

    }

    /**
     * This constructor leaves platform null and isShareImage false.
     */
    public ShareInfoModel(String title, String summary, String url, String imageUrl) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /**
     * Same as the four-argument constructor, plus the target platform. isShareImage stays false
     * until setShareImage is called.
     */
    public ShareInfoModel(String title, String summary, String url, String imageUrl, String platform) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.imageUrl = imageUrl;
        this.platform = platform;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShareImage() {
        return isShareImage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareImage(boolean shareImage) {
        isShareImage = shareImage;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, summary, url, imageUrl, platform and then the flag byte, which is the order
     * the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(summary);
        parcel.writeString(url);
        parcel.writeString(imageUrl);
        parcel.writeString(platform);
        parcel.writeByte((byte) (isShareImage ? 1 : 0));
    }

    private String title;
    private String summary;
    private String url;

    private String imageUrl;

    //分享至平台
    private String platform;


    /**
     * Only setShareImage or a Parcel read changes this flag from false.
     */
    private boolean isShareImage = false;//是否分享图片


}
