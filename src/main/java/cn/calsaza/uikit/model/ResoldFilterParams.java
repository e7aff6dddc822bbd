/*
 * Collects filter choices for a resold and promotion search: a distance, a keyword and four string
 * lists of ids. Each list starts null and is created by its add method on first use, so callers
 * can build the filter one id at a time and remove ids again. The plural-named getters join a list
 * into one comma-separated string. clear resets most of this state, and the object passes through
 * a Parcel, where writeToParcel and the Parcel constructor share one field order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 转让促销筛选参数
 */
public class ResoldFilterParams implements Parcelable {

    //距离
    private String distance;
    //区域id
    private List<String> addressIdList;
    //类型
    private List<String> natureList;
    //主营业务id
    private List<String> tagIdList;
    //关键字
    private String keyword;
    //标签id
    private List<String> labelIdList;

    public ResoldFilterParams() {

    }

    /**
     * Creates the list on first use, so callers that only add never meet a null list; duplicates
     * are kept, so adding the same id twice stores it twice. addLabelId, addNature and addTagId
     * below follow the same pattern.
     */
    public void addAddressId(String addressId) {

        if (addressIdList == null) {
            addressIdList = new ArrayList<>();
        }

        addressIdList.add(addressId);
    }

    public void addLabelId(String labelId) {

        if (labelIdList == null) {
            labelIdList = new ArrayList<>();
        }

        labelIdList.add(labelId);
    }

    public void addNature(String nature) {

        if (natureList == null) {
            natureList = new ArrayList<>();
        }

        natureList.add(nature);
    }

    public void addTagId(String tagId) {

        if (tagIdList == null) {
            tagIdList = new ArrayList<>();
        }

        tagIdList.add(tagId);
    }

    /**
     * Resets distance and keyword to empty strings, not null, and empties the address, nature and
     * tag lists in place. If clear throws, for example on a list given to a setter that does not
     * support clear, the field is set to null instead, and the next add call creates a new list.
     */
    public void clear() {

        distance = "";

        if(addressIdList != null && !addressIdList.isEmpty()){
            try {
                addressIdList.clear();
            } catch (Exception e){
                addressIdList = null;
            }
        }

        if (natureList != null && !natureList.isEmpty()) {
            try {
                natureList.clear();
            } catch (Exception e){
                natureList = null;
            }
        }

        if(tagIdList != null && !tagIdList.isEmpty()){
            try {
                tagIdList.clear();
            } catch (Exception e){
                tagIdList = null;
            }
        }

        keyword = "";

    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<String> getAddressIdList() {
        return addressIdList;
    }

    /**
     * Returns the ids joined by a comma and a space, or an empty string when the list is null or
     * empty. For ["12", "34"], deepToString gives "[12, 34]" and stripping the brackets leaves
     * "12, 34". getLabelIds, getNatures and getTagIds build their strings the same way.
     */
    public String getAddressIds() {

        if (addressIdList != null && !addressIdList.isEmpty()) {
            return Arrays.deepToString(addressIdList.toArray()).replace("[", "").replace("]", "");
        }

        return "";
    }

    public String getDistance() {
        return distance;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getLabelIdList() {
        return labelIdList;
    }

    public String getLabelIds() {

        if (labelIdList != null && !labelIdList.isEmpty()) {
            return Arrays.deepToString(labelIdList.toArray()).replace("[", "").replace("]", "");
        }

        return "";
    }

    public List<String> getNatureList() {
        return natureList;
    }

    public String getNatures() {

        if (natureList != null && !natureList.isEmpty()) {
            return Arrays.deepToString(natureList.toArray()).replace("[", "").replace("]", "");
        }

        return "";

    }

    public List<String> getTagIdList() {
        return tagIdList;
    }

    public String getTagIds() {

        if (tagIdList != null && !tagIdList.isEmpty()) {
            return Arrays.deepToString(tagIdList.toArray()).replace("[", "").replace("]", "");
        }

        return "";
    }

    /**
     * Removes only the first element equal to the given string; a missing id, or a null or empty
     * list, leaves the state unchanged.
     */
    public void removeAddressId(String addressId) {

        if (addressIdList != null && !addressIdList.isEmpty()) {
            addressIdList.remove(addressId);
        }

    }

    public void removeLabelId(String labelId) {

        if (labelIdList != null && !labelIdList.isEmpty()) {
            labelIdList.remove(labelId);
        }

    }

    public void removeNature(String nature) {

        if (natureList != null && !natureList.isEmpty()) {
            natureList.remove(nature);
        }
    }

    public void removeTagId(String tagId) {

        if (tagIdList != null && !tagIdList.isEmpty()) {
            tagIdList.remove(tagId);
        }

    }

    /**
     * Keeps the caller's list by reference, so later add, remove and clear calls change that same
     * list.
     */
    public void setAddressIdList(List<String> addressIdList) {
        this.addressIdList = addressIdList;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLabelIdList(List<String> labelIdList) {
        this.labelIdList = labelIdList;
    }

    public void setNatureList(List<String> natureList) {
        this.natureList = natureList;
    }

    public void setTagIdList(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor below must read back in
     * exactly the same order. A null list is recorded as null and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distance);
        dest.writeStringList(this.addressIdList);
        dest.writeStringList(this.natureList);
        dest.writeStringList(this.tagIdList);
        dest.writeString(this.keyword);
        dest.writeStringList(this.labelIdList);
    }

    /**
     * Reads the fields in writeToParcel's order; each list that was not null comes back as a new
     * ArrayList, so add and clear work on it.
     */
    protected ResoldFilterParams(Parcel in) {
        this.distance = in.readString();
        this.addressIdList = in.createStringArrayList();
        this.natureList = in.createStringArrayList();
        this.tagIdList = in.createStringArrayList();
        this.keyword = in.readString();
        this.labelIdList = in.createStringArrayList();
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Creator<ResoldFilterParams> CREATOR = new Creator<ResoldFilterParams>() {
        @Override
        public ResoldFilterParams createFromParcel(Parcel source) {
            return new ResoldFilterParams(source);
        }

        @Override
        public ResoldFilterParams[] newArray(int size) {
            return new ResoldFilterParams[size];
        }
    };
}
