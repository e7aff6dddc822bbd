/*
 * Collects takeout filter choices: an int sort mode, a list of special tag ids and a list of
 * delivery styles. Tags are built up with add and remove calls and handed out as one
 * semicolon-joined string; only the first delivery style is read back as a single value. The
 * object passes through a Parcel, with writeToParcel and the Parcel constructor sharing one field
 * order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 外卖筛选参数
 */
public class TakeoutFilterParams implements Parcelable {

    //排序方式
    private int sort;
    //特色标签
    private List<String> specialTagList;
    //配送方式
    private List<String> deliveryStyleList;

    public TakeoutFilterParams() {

    }

    /**
     * Replaces an empty list with a new ArrayList, not only a null one. So an empty list passed to
     * setSpecialTagList is not the one the id is added to.
     */
    public void addSpecialTagId(String specialTagId) {
        if (specialTagList == null || specialTagList.isEmpty()) {
            specialTagList = new ArrayList<>();
        }

        specialTagList.add(specialTagId);
    }

    /**
     * Returns only the first entry, or an empty string when the list is null or empty; any further
     * styles are not read here.
     */
    public String getDeliveryStyle() {

        if (deliveryStyleList != null && !deliveryStyleList.isEmpty()) {
            return deliveryStyleList.get(0);
        }

        return "";
    }

    public List<String> getDeliveryStyleList() {
        return deliveryStyleList;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Joins the ids with semicolons and no spaces. For ["3", "7"], deepToString gives "[3, 7]",
     * then the brackets are stripped to "3, 7", commas become "3; 7", and removing spaces gives
     * "3;7".
     */
    public String getSpecialTagIds() {

        if (specialTagList != null && !specialTagList.isEmpty()) {
            return Arrays.deepToString(specialTagList.toArray()).replace("[", "")
                    .replace("]", "").replace(",", ";").replace(" ", "");
        }

        return "";
    }

    public List<String> getSpecialTagList() {
        return specialTagList;
    }

    public void removeSpecialTagId(String specialTagId) {

        if (specialTagList != null && !specialTagList.isEmpty()) {
            specialTagList.remove(specialTagId);
        }
    }

    public void setDeliveryStyleList(List<String> deliveryStyleList) {
        this.deliveryStyleList = deliveryStyleList;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecialTagList(List<String> specialTagList) {
        this.specialTagList = specialTagList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sort first and then the two lists; the Parcel constructor must read them in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sort);
        dest.writeStringList(this.specialTagList);
        dest.writeStringList(this.deliveryStyleList);
    }

    protected TakeoutFilterParams(Parcel in) {
        this.sort = in.readInt();
        this.specialTagList = in.createStringArrayList();
        this.deliveryStyleList = in.createStringArrayList();
    }

    public static final Creator<TakeoutFilterParams> CREATOR = new Creator<TakeoutFilterParams>() {
        @Override
        public TakeoutFilterParams createFromParcel(Parcel source) {
            return new TakeoutFilterParams(source);
        }

        @Override
        public TakeoutFilterParams[] newArray(int size) {
            return new TakeoutFilterParams[size];
        }
    };
}
