/*
 * Holds one photo category, made of a name, a picture count and a list of Album entries, and
 * carries it between Android components as a Parcelable. writeToParcel writes the name, the count
 * and then the typed list, and CREATOR hands the Parcel to the private constructor, which reads
 * them back in that same order. The count is stored as given and is never derived from the list
 * size.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 相册分类
 */

public class AlbumCategory implements Parcelable {

    /**
     * Name used for the catch-all category that covers every picture.
     */
    public static final String CATEGORY_ALL = "所有照片";

    /**
     * 分类名称
     */
    private String category;

    /**
     * 在当前分类中的图片数量
     */
    private int count;

    /**
     * 相册列表
     */
    private List<Album> albumList;

    public List<Album> getAlbumList() {
        return albumList;
    }

    public String getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the read order in the Parcel constructor; if any two
        // steps were swapped, every field after them would be misread.
        parcel.writeString(category);
        parcel.writeInt(count);
        parcel.writeTypedList(albumList);
    }

    public static final Creator<AlbumCategory> CREATOR = new Creator<AlbumCategory>() {
        @Override
        public AlbumCategory createFromParcel(Parcel parcel) {
            return new AlbumCategory(parcel);
        }

        @Override
        public AlbumCategory[] newArray(int i) {
            return new AlbumCategory[i];
        }
    };

    public AlbumCategory(String category, int count, List<Album> albumList) {
        this.category = category;
        this.count = count;
        this.albumList = albumList;
    }

    private AlbumCategory(Parcel parcel) {
        this.category = parcel.readString();
        this.count = parcel.readInt();
        // Album.CREATOR rebuilds each list element, so Album must itself be Parcelable; a null
        // list written by writeTypedList comes back as null.
        this.albumList = parcel.createTypedArrayList(Album.CREATOR);
    }
}
