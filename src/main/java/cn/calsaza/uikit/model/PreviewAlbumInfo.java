/*
 * Carries the state of an album preview screen between Android components by implementing
 * Parcelable. That state covers the selection limit and count, the shown index, the selected
 * albums, a start position and an album type. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR rebuilds instances from a parcel.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreviewAlbumInfo implements Parcelable {

    /**
     * 最大可选相册数量
     */
    private int maxAlbumCount;

    /**
     * 已选相册数目
     */
    private int selectAlbumCount;

    /**
     * 当前显示的相册索引
     */
    private int selectAlbumIndex;

    /**
     * 已选相册列表
     */
    private List<SelectAlbum> selectAlbumList;

    /**
     * 预览的开始位置
     */
    private int previewStartPos;

    /**
     * 当前相册的类型
     */
    private int currentAlbumType;

    public PreviewAlbumInfo() {
    }

    public int getCurrentAlbumType() {
        return currentAlbumType;
    }

    public int getMaxAlbumCount() {
        return maxAlbumCount;
    }

    public int getPreviewStartPos() {
        return previewStartPos;
    }

    public int getSelectAlbumCount() {
        return selectAlbumCount;
    }

    public int getSelectAlbumIndex() {
        return selectAlbumIndex;
    }

    public List<SelectAlbum> getSelectAlbumList() {
        return selectAlbumList;
    }

    public void setCurrentAlbumType(int currentAlbumType) {
        this.currentAlbumType = currentAlbumType;
    }

    public void setMaxAlbumCount(int maxAlbumCount) {
        this.maxAlbumCount = maxAlbumCount;
    }

    public void setPreviewStartPos(int previewStartPos) {
        this.previewStartPos = previewStartPos;
    }

    /**
     * Nothing here keeps this count equal to the size of selectAlbumList, so callers must set
     * both.
     */
    public void setSelectAlbumCount(int selectAlbumCount) {
        this.selectAlbumCount = selectAlbumCount;
    }

    public void setSelectAlbumIndex(int selectAlbumIndex) {
        this.selectAlbumIndex = selectAlbumIndex;
    }

    public void setSelectAlbumList(List<SelectAlbum> selectAlbumList) {
        this.selectAlbumList = selectAlbumList;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Adding
        // or reordering a field on one side only would shift every later value.
        dest.writeInt(this.maxAlbumCount);
        dest.writeInt(this.selectAlbumCount);
        dest.writeInt(this.selectAlbumIndex);
        // A null list is written as a marker and read back as null, so the list may be absent
        // after unparcelling.
        dest.writeTypedList(this.selectAlbumList);
        dest.writeInt(this.previewStartPos);
        dest.writeInt(this.currentAlbumType);
    }

    protected PreviewAlbumInfo(Parcel in) {
        this.maxAlbumCount = in.readInt();
        this.selectAlbumCount = in.readInt();
        this.selectAlbumIndex = in.readInt();
        // Needs SelectAlbum.CREATOR to rebuild each element, so SelectAlbum must be Parcelable.
        this.selectAlbumList = in.createTypedArrayList(SelectAlbum.CREATOR);
        this.previewStartPos = in.readInt();
        this.currentAlbumType = in.readInt();
    }

    public static final Creator<PreviewAlbumInfo> CREATOR = new Creator<PreviewAlbumInfo>() {
        @Override
        public PreviewAlbumInfo createFromParcel(Parcel source) {
            return new PreviewAlbumInfo(source);
        }

        @Override
        public PreviewAlbumInfo[] newArray(int size) {
            return new PreviewAlbumInfo[size];
        }
    };
}
