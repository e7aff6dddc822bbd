/*
 * Wraps an Album with the state used when choosing areas in video editing: whether it is selected,
 * whether a shadow is shown, and its place in the selection order. It is a plain holder that can
 * pass through a Parcel, with the Album written as a nested Parcelable.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 视频编辑选择区域信息
 */
public class SelectAlbum implements Parcelable {

    //是否选中
    private boolean isAlbumSelected;
    //是否展示阴影
    private boolean isShowShadow;
    //区域bean对象
    private Album album;
    //选择区域顺序
    private int selectOrder;
    public SelectAlbum() {
    }

    public Album getAlbum() {
        return album;
    }

    public int getSelectOrder() {
        return selectOrder;
    }

    public boolean isAlbumSelected() {
        return isAlbumSelected;
    }

    public boolean isShowShadow() {
        return isShowShadow;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setAlbumSelected(boolean albumSelected) {
        isAlbumSelected = albumSelected;
    }

    public void setSelectOrder(int selectOrder) {
        this.selectOrder = selectOrder;
    }

    public void setShowShadow(boolean showShadow) {
        isShowShadow = showShadow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes in as a single byte, 1 for true and 0 for false. The order of writes here
     * fixes the layout the Parcel constructor reads, and a null album is recorded as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isAlbumSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowShadow ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.album, flags);
        dest.writeInt(this.selectOrder);
    }

    /**
     * Any nonzero byte reads back as true. Album's class loader is passed so that the nested
     * Parcelable can be found when it is read.
     */
    protected SelectAlbum(Parcel in) {
        this.isAlbumSelected = in.readByte() != 0;
        this.isShowShadow = in.readByte() != 0;
        this.album = in.readParcelable(Album.class.getClassLoader());
        this.selectOrder = in.readInt();
    }

    public static final Parcelable.Creator<SelectAlbum> CREATOR = new Parcelable.Creator<SelectAlbum>() {
        @Override
        public SelectAlbum createFromParcel(Parcel source) {
            return new SelectAlbum(source);
        }

        @Override
        public SelectAlbum[] newArray(int size) {
            return new SelectAlbum[size];
        }
    };
}
