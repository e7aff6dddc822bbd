/*
 * Describes where a redirect goes: module, templates, id, url, keyword, pageType, name and type.
 * It is parsed by Gson, where only pageType needs an explicit key, and is passed between
 * components as a Parcelable. getPageTypeValue gives the page type as an int for numeric checks.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RedirectModel implements Parcelable {

    /**
     * Reads the eight strings in the same order writeToParcel writes them. Moving a line in one of
     * the two methods without the other shifts every later field.
     */
    protected RedirectModel(Parcel in) {
        module = in.readString();
        templates = in.readString();
        id = in.readString();
        url = in.readString();
        keyword = in.readString();
        pageType = in.readString();
        name = in.readString();
        type = in.readString();
    }

    public static final Creator<RedirectModel> CREATOR = new Creator<RedirectModel>() {
        @Override
        public RedirectModel createFromParcel(Parcel in) {
            return new RedirectModel(in);
        }

        @Override
        public RedirectModel[] newArray(int size) {
            return new RedirectModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * A null or empty pageType gives 0, and "2" gives 2. Non-integer text makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getPageTypeValue() {
        return TextUtils.isEmpty(pageType) ? 0 : Integer.parseInt(pageType);
    }

    public String getTemplates() {
        return templates;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must stay the same as the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(module);
        parcel.writeString(templates);
        parcel.writeString(id);
        parcel.writeString(url);
        parcel.writeString(keyword);
        parcel.writeString(pageType);
        parcel.writeString(name);
        parcel.writeString(type);
    }

    //业务
    private String module;

    //页面
    private String templates;

    private String id;

    //外链地址
    private String url;

    private String keyword;

    /**
     * The JSON key is all lowercase, so Gson needs this annotation to fill pageType.
     */
    @SerializedName("pagetype")
    private String pageType;

    //标题
    private String name;

    //内链的业务类型
    private String type;
}
