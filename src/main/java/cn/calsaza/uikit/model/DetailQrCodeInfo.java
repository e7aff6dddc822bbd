/*
 * Holds six text fields that describe one detail item: module code, id, title, description, image
 * URL and info URL. It passes them between Android components as a Parcelable. Three convenience
 * constructors fill the fields from a news, resold or post detail response, and each uses an empty
 * string for any field read from a null response. The no-argument constructor plus setters allow
 * the fields to be filled one at a time. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because Parcel strings are read back by position.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;

public class DetailQrCodeInfo implements Parcelable {

    private String moduleCode;
    private String infoId;
    private String title;
    private String description;
    private String imgUrl;
    private String infoUrl;

    public DetailQrCodeInfo() {
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * When newsDetailResp is null, the five fields read from it become empty strings rather than
     * null. moduleCode is stored as passed in either case, and infoUrl comes from the response's
     * getUrl.
     */
    public DetailQrCodeInfo(String moduleCode, NewsDetailResp newsDetailResp){
        this.moduleCode = moduleCode;
        this.infoId = newsDetailResp == null ? "" : newsDetailResp.getId();
        title = newsDetailResp == null ? "" : newsDetailResp.getTitle();
        description = newsDetailResp == null ? "" : newsDetailResp.getDescription();
        imgUrl = newsDetailResp == null ? "" : newsDetailResp.getImage();
        infoUrl = newsDetailResp == null ? "" : newsDetailResp.getUrl();
    }

    /**
     * Unlike the news constructor, infoUrl is the caller's module argument rather than a value
     * from the response, so it is set even when the response is null. The title comes from
     * getTitleNew and the image from getFirstImage.
     */
    public DetailQrCodeInfo(String moduleCode, ResoldDetailInfoResp resoldDetailInfoResp, String module){
        this.moduleCode = moduleCode;
        this.infoId = resoldDetailInfoResp == null ? "" : resoldDetailInfoResp.getId();
        title = resoldDetailInfoResp == null ? "" : resoldDetailInfoResp.getTitleNew();
        description = resoldDetailInfoResp == null ? "" : resoldDetailInfoResp.getDescription();
        imgUrl = resoldDetailInfoResp == null ? "" : resoldDetailInfoResp.getFirstImage();
        infoUrl = module;
    }

    public DetailQrCodeInfo(String moduleCode, PostDetailInfoResp postDetailInfoResp, String module){
        this.moduleCode = moduleCode;
        this.infoId = postDetailInfoResp == null ? "" : postDetailInfoResp.getId();
        title = postDetailInfoResp == null ? "" : postDetailInfoResp.getTitle();
        // title and description are both read from getTitle, so for a non-null post response the
        // two fields hold the same text.
        description = postDetailInfoResp == null ? "" : postDetailInfoResp.getTitle();
        imgUrl = postDetailInfoResp == null ? "" : postDetailInfoResp.getFirstImage();
        infoUrl = module;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleCode);
        dest.writeString(this.infoId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imgUrl);
        dest.writeString(this.infoUrl);
    }

    /**
     * Used by CREATOR to rebuild an instance. It must read exactly as many strings, in the same
     * order, as writeToParcel writes.
     */
    protected DetailQrCodeInfo(Parcel in) {
        this.moduleCode = in.readString();
        this.infoId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.imgUrl = in.readString();
        this.infoUrl = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels the class. newArray
     * only allocates an array of the requested size filled with nulls.
     */
    public static final Creator<DetailQrCodeInfo> CREATOR = new Creator<DetailQrCodeInfo>() {
        @Override
        public DetailQrCodeInfo createFromParcel(Parcel source) {
            return new DetailQrCodeInfo(source);
        }

        @Override
        public DetailQrCodeInfo[] newArray(int size) {
            return new DetailQrCodeInfo[size];
        }
    };
}
