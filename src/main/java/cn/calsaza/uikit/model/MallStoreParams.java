/*
 * Holds the filters for a store list request: category, area, sort order, same-city flag, service
 * and discount options, opening time and keyword. Service discounts are added and removed one at a
 * time and flattened into comma-separated text. checkMapToStoreParamsIsEmpty reports whether the
 * main filters are all unset, and clearServiceDiscountsAndOpenTime resets two of them. The object
 * is Parcelable, written and read in one fixed field order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商家列表请求参数类
 */

public class MallStoreParams implements Parcelable {
    private String typeId;
    private String areaId;// 搜索区域
    private String orderby;// 排序

    boolean isCityBusiness;// 是否显示同城商家
    private List<String> serviceDiscountList;// 服务与优惠条件数组
    private String openTime;// 营业时间

    private String keyword;// 搜索的关键词

    public MallStoreParams(String typeId) {
        this.typeId = typeId;
    }

    public void addServiceDiscount(String serviceDiscount) {
        // A null or empty list is replaced by a new ArrayList first, and adding the same value
        // twice stores it twice.
        if (serviceDiscountList == null || serviceDiscountList.isEmpty()) {
            this.serviceDiscountList = new ArrayList<>();
        }
        serviceDiscountList.add(serviceDiscount);
    }

    public boolean checkMapToStoreParamsIsEmpty() {
        // True only when areaId, typeId and openTime are null or "" and the service discount list
        // is null or empty. keyword, orderby and isCityBusiness are not checked, so a keyword
        // search alone still counts as empty.
        return TextUtils.isEmpty(getAreaId())
                && TextUtils.isEmpty(getTypeId())
                && TextUtils.isEmpty(getOpenTime())
                && (getServiceDiscountList() == null || getServiceDiscountList().isEmpty());
    }

    public void clearServiceDiscountsAndOpenTime() {
        // Empties the list in place, or sets it to null if clear throws. openTime becomes "", and
        // the other filters keep their values.
        if (serviceDiscountList != null && !serviceDiscountList.isEmpty()) {
            try {
                serviceDiscountList.clear();
            } catch (Exception e) {
                serviceDiscountList = null;
            }
        }
        openTime = "";
    }

    public String getAreaId() {
        return areaId == null ? "" : areaId;
    }

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public String getOpenTime() {
        return openTime == null ? "" : openTime;
    }

    public String getOrderby() {
        return orderby == null ? "" : orderby;
    }

    public List<String> getServiceDiscountList() {
        return serviceDiscountList;
    }

    public String getServiceDiscounts() {
        if (serviceDiscountList == null || serviceDiscountList.isEmpty()) {
            return "";
        }
        // With ["1", "3"] the result is "1, 3": the brackets from deepToString are stripped and
        // the comma-space separator stays.
        String s = Arrays.deepToString(serviceDiscountList.toArray());
        return s.replace("[", "").replace("]", "");
    }

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    public boolean isCityBusiness() {
        return isCityBusiness;
    }

    public void removeServiceDiscount(String serviceDiscount) {
        if (serviceDiscountList != null && !serviceDiscountList.isEmpty()) {
            serviceDiscountList.remove(serviceDiscount);
        }
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityBusiness(boolean cityBusiness) {
        isCityBusiness = cityBusiness;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setServiceDiscountList(List<String> serviceDiscountList) {
        this.serviceDiscountList = serviceDiscountList;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is areaId, orderby, isCityBusiness as a 1/0 byte, typeId, the discount list,
        // openTime, then keyword. MallStoreParams(Parcel) reads the same sequence, so both must
        // change together.
        dest.writeString(this.areaId);
        dest.writeString(this.orderby);
        dest.writeByte(this.isCityBusiness ? (byte) 1 : (byte) 0);
        dest.writeString(this.typeId);
        dest.writeStringList(this.serviceDiscountList);
        dest.writeString(this.openTime);
        dest.writeString(this.keyword);
    }

    protected MallStoreParams(Parcel in) {
        this.areaId = in.readString();
        this.orderby = in.readString();
        this.isCityBusiness = in.readByte() != 0;
        this.typeId = in.readString();
        this.serviceDiscountList = in.createStringArrayList();
        this.openTime = in.readString();
        this.keyword = in.readString();
    }

    public static final Creator<MallStoreParams> CREATOR = new Creator<MallStoreParams>() {
        @Override
        public MallStoreParams createFromParcel(Parcel source) {
            return new MallStoreParams(source);
        }

        @Override
        public MallStoreParams[] newArray(int size) {
            return new MallStoreParams[size];
        }
    };
}
