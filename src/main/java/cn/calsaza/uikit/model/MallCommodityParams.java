/*
 * Collects the filters for a commodity list request: category, area, sort order, same-city flag,
 * service and discount options, features, price bounds, brands and keyword. Multi-value filters
 * grow through add methods and shrink through remove methods. getBrands, getFeatures and
 * getServiceDiscounts flatten them into comma-separated text, and getPrices joins both price
 * bounds into one string. The scalar getters turn null into "", and the object is Parcelable,
 * written and read in one fixed field order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品信息请求参数类
 */

public class MallCommodityParams implements Parcelable {
    // 分类id
    private String typeId;
    private String areaId;// 搜索区域
    private String orderby;// 排序

    private boolean isCityBuy;// 是否显示同城购
    private List<String> serviceDiscountList;// 服务与优惠条件数组
    private List<String> featureList;// 商品特色
    private String lowPrice;// 价格筛选，最低价格
    private String highPrice;// 价格筛选，最高价格
    private List<String> brandList;// 品牌筛选

    private String keyword;// 搜索的关键词

    /**
     * Only typeId is set; every other field stays null or false until a setter or add method runs.
     */
    public MallCommodityParams(String typeId) {
        this.typeId = typeId;
    }

    public void addBrand(String brandId) {
        // A null or empty list is replaced by a new ArrayList before adding, so an empty list
        // passed to setBrandList does not receive the brand. Adding the same id twice stores it
        // twice.
        if (brandList == null || brandList.isEmpty()) {
            brandList = new ArrayList<>();
        }
        brandList.add(brandId);
    }

    public void addFeature(String feature) {
        if (featureList == null || featureList.isEmpty()) {
            featureList = new ArrayList<>();
        }
        featureList.add(feature);
    }

    public void addServiceDiscount(String serviceDiscount) {
        if (serviceDiscountList == null || serviceDiscountList.isEmpty()) {
            this.serviceDiscountList = new ArrayList<>();
        }
        serviceDiscountList.add(serviceDiscount);
    }

    public void clear() {
        // Lists are emptied in place, so any caller holding the same list sees the change. If
        // clear throws, for example UnsupportedOperationException from an unmodifiable list, the
        // field is set to null instead. Both price bounds become "", while brandList, typeId,
        // areaId, orderby, isCityBuy and keyword keep their values.
        if (serviceDiscountList != null && !serviceDiscountList.isEmpty()) {
            try {
                serviceDiscountList.clear();
            } catch (Exception e) {
                serviceDiscountList = null;
            }
        }
        if (featureList != null && !featureList.isEmpty()) {
            try {
                featureList.clear();
            } catch (Exception e) {
                featureList = null;
            }
        }
        lowPrice = "";
        highPrice = "";
    }

    public String getAreaId() {
        return areaId == null ? "" : areaId;
    }

    public List<String> getBrandList() {
        return brandList;
    }

    public String getBrands() {
        if (brandList == null || brandList.isEmpty()) {
            return "";
        }
        // deepToString renders ["12", "15"] as "[12, 15]", and stripping the brackets gives "12,
        // 15". Items are therefore separated by a comma and a space, and any bracket inside an
        // item is removed as well.
        String s = Arrays.deepToString(brandList.toArray());
        return s.replace("[", "").replace("]", "");
    }

    public List<String> getFeatureList() {
        return featureList;
    }

    public String getFeatures() {
        if (featureList == null || featureList.isEmpty()) {
            return "";
        }
        String s = Arrays.deepToString(featureList.toArray());
        return s.replace("[", "").replace("]", "");
    }

    public String getHighPrice() {
        return highPrice == null ? "" : highPrice;
    }

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public String getLowPrice() {
        return lowPrice == null ? "" : lowPrice;
    }

    public String getOrderby() {
        return orderby == null ? "" : orderby;
    }

    public String getPrices() {
        // The bounds are joined with a comma even when one is missing: low "10" with high "50"
        // gives "10,50", low "10" alone gives "10,", high "50" alone gives ",50", and neither
        // gives "".
        if (TextUtils.isEmpty(lowPrice) && TextUtils.isEmpty(highPrice)) {
            return "";
        }
        String s = "";
        s = TextUtils.isEmpty(lowPrice) ? s : lowPrice;
        s += ",";
        s += TextUtils.isEmpty(highPrice) ? "" : highPrice;
        return s;
    }

    public List<String> getServiceDiscountList() {
        return serviceDiscountList;
    }

    public String getServiceDiscounts() {
        if (serviceDiscountList == null || serviceDiscountList.isEmpty()) {
            return "";
        }
        String s = Arrays.deepToString(serviceDiscountList.toArray());
        return s.replace("[", "").replace("]", "");
    }

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    public boolean isCityBuy() {
        return isCityBuy;
    }

    public void removeBrand(String brandId) {
        if (brandList != null && !brandList.isEmpty()) {
            // Removes only the first matching entry, and does nothing when the list is null, is
            // empty or lacks the value.
            brandList.remove(brandId);
        }
    }

    public void removeFeature(String feature) {
        if (featureList != null && !featureList.isEmpty()) {
            featureList.remove(feature);
        }
    }

    public void removeServiceDiscount(String serviceDiscount) {
        if (serviceDiscountList != null && !serviceDiscountList.isEmpty()) {
            serviceDiscountList.remove(serviceDiscount);
        }
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBrandList(List<String> brandList) {
        this.brandList = brandList;
    }

    public void setCityBuy(boolean cityBuy) {
        isCityBuy = cityBuy;
    }

    public void setFeatureList(List<String> featureList) {
        this.featureList = featureList;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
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
        // Fields are written as areaId, orderby, isCityBuy as a 1/0 byte, typeId, the service
        // discount list, the feature list, lowPrice, highPrice, the brand list and keyword. The
        // Parcel constructor must read them in that order, because a Parcel holds no field names.
        dest.writeString(this.areaId);
        dest.writeString(this.orderby);
        dest.writeByte(this.isCityBuy ? (byte) 1 : (byte) 0);
        dest.writeString(this.typeId);
        dest.writeStringList(this.serviceDiscountList);
        dest.writeStringList(this.featureList);
        dest.writeString(this.lowPrice);
        dest.writeString(this.highPrice);
        dest.writeStringList(this.brandList);
        dest.writeString(this.keyword);
    }

    protected MallCommodityParams(Parcel in) {
        this.areaId = in.readString();
        this.orderby = in.readString();
        this.isCityBuy = in.readByte() != 0;
        this.typeId = in.readString();
        // A list written as null comes back as null. The add methods create a list when needed,
        // and the join methods return "" for null.
        this.serviceDiscountList = in.createStringArrayList();
        this.featureList = in.createStringArrayList();
        this.lowPrice = in.readString();
        this.highPrice = in.readString();
        this.brandList = in.createStringArrayList();
        this.keyword = in.readString();
    }

    public static final Creator<MallCommodityParams> CREATOR = new Creator<MallCommodityParams>() {
        @Override
        public MallCommodityParams createFromParcel(Parcel source) {
            return new MallCommodityParams(source);
        }

        @Override
        public MallCommodityParams[] newArray(int size) {
            return new MallCommodityParams[size];
        }
    };
}
