/*
 * Carries the target of an in-app page jump as a Parcelable: module, page path and id, display
 * name, sort order, keyword, two flags, a list of position nature ids and a type. Fields are
 * filled through setters after the no-argument constructor. writeToParcel and the Parcel
 * constructor must handle the fields in the same sequence, because CREATOR rebuilds the object
 * through that constructor.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 跳转的页面标识封装类
 */

public class LinkPageCode implements Parcelable {

    /**
     * 模块标识
     */
    private String module;
    /**
     * 页面标识
     */
    private String path;
    /**
     * pathId标识
     */
    private String pathId;
    /**
     * 跳转的页面标识名称
     */
    private String name;
    /**
     * 排序规则
     */
    private String orderby;
    /**
     * 搜索的关键字
     */
    private String keyword;
    // 是否显示附近结果，true—显示附近结果，false-不显示附近结果
    private boolean isShowNearby = false;
    // 是否选中tab的第一个
    private boolean isSelectFirstTab = true;
    // 岗位性质（岗位类型）id
    private List<String> positionNatureIdList;

    /**
     * 类型标识
     */
    private String type;

    /**
     * Leaves every string field and the id list null; only the two flags start with values, nearby
     * results off and first-tab selection on.
     */
    public LinkPageCode() {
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

    public String getOrderby() {
        return orderby;
    }

    public String getPath() {
        return path;
    }

    public String getPathId() {
        return pathId;
    }

    public List<String> getPositionNatureIdList() {
        return positionNatureIdList;
    }

    public String getType() {
        return type;
    }

    public boolean isSelectFirstTab() {
        return isSelectFirstTab;
    }

    public boolean isShowNearby() {
        return isShowNearby;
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

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setPositionNatureIdList(List<String> positionNatureIdList) {
        this.positionNatureIdList = positionNatureIdList;
    }

    public void setSelectFirstTab(boolean selectFirstTab) {
        isSelectFirstTab = selectFirstTab;
    }

    public void setShowNearby(boolean showNearby) {
        isShowNearby = showNearby;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reading order in LinkPageCode(Parcel): module, path, pathId,
        // name, orderby, keyword, the two flags, the id list, then type. A new field must be added
        // at the same position on both sides, or every later field is read from the wrong slot.
        dest.writeString(this.module);
        dest.writeString(this.path);
        dest.writeString(this.pathId);
        dest.writeString(this.name);
        dest.writeString(this.orderby);
        dest.writeString(this.keyword);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isShowNearby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelectFirstTab ? (byte) 1 : (byte) 0);
        // writeStringList accepts a null list, and createStringArrayList then returns null, so a
        // missing list comes back as null rather than as an empty list.
        dest.writeStringList(this.positionNatureIdList);
        dest.writeString(this.type);
    }

    protected LinkPageCode(Parcel in) {
        this.module = in.readString();
        this.path = in.readString();
        this.pathId = in.readString();
        this.name = in.readString();
        this.orderby = in.readString();
        this.keyword = in.readString();
        // Values read here replace the field initializers, so a copy whose first-tab flag was
        // written as false stays false instead of taking the default true.
        this.isShowNearby = in.readByte() != 0;
        this.isSelectFirstTab = in.readByte() != 0;
        this.positionNatureIdList = in.createStringArrayList();
        this.type = in.readString();
    }

    public static final Creator<LinkPageCode> CREATOR = new Creator<LinkPageCode>() {
        @Override
        public LinkPageCode createFromParcel(Parcel source) {
            return new LinkPageCode(source);
        }

        @Override
        public LinkPageCode[] newArray(int size) {
            return new LinkPageCode[size];
        }
    };
}
