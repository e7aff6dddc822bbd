/*
 * Holds one wedding-service package read by Gson from keys such as "addrname", "tagAll" and
 * "classificationname". getAddress picks the last part of the address array. getTags builds a
 * short display list from the tag objects plus the region tag. getPrice formats the starting price
 * the same way as the hotel listing.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MarriageSetResp {

    private String title;//标题

    private String url;//链接

    @SerializedName(value = "litpic")
    private String cover;//图片

    private String price;//起步价格

    private String typename;//类型

    /**
     * The address arrives as an array of parts, and only the last one is shown by getAddress.
     */
    @SerializedName(value = "addrname")
    private String[] address;//地址

    @SerializedName(value = "companyname")
    private String company;//公司名称

    @SerializedName(value = "tagAll")
    private List<JsonObject> tags;//标签

    @SerializedName(value = "carname")
    private String carTag;//车标签

    /**
     * Appended after the regular tags in getTags.
     */
    @SerializedName(value = "classificationname")
    private String classificationTag;//地域标签

    @SerializedName(value = "stylename")
    private String style;//风格

    public String getAddress() {
        // For ["A", "B"] this returns "B". A null or empty array gives "".
        if(address != null && address.length != 0){
            return address[address.length - 1];
        }
        return "";
    }

    public String getCarTag() {
        return carTag;
    }

    public String getClassificationTag() {
        return classificationTag;
    }

    public String getCompany() {
        return company;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        if(TextUtils.isEmpty(price)) return "";
        // Whole numbers lose their decimals, so "3000.0" becomes "3000"; "2999.5" stays "2999.5".
        Float priceFloat = Float.valueOf(price);
        if(priceFloat.intValue() == priceFloat.floatValue()){
            return String.valueOf(priceFloat.intValue());
        }else{
            return String.valueOf(priceFloat);
        }
    }

    public String getStyle() {
        return style;
    }

    public List<String> getTags() {
        if(tags != null && !tags.isEmpty()){
            // At most the first two tag objects are read, and the region tag is added after them,
            // so the list holds up to three entries. For tags "a", "b", "c" with region "x" the
            // result is [a, b, x]. An empty "jc" is skipped, not replaced by a later tag.
            int min = Math.min(tags.size(), 2);
            List<String> tagList = new ArrayList<>();
            for(int index = 0; index < min; index ++){
                String tag = tags.get(index).get("jc").getAsString();
                if(!TextUtils.isEmpty(tag)){
                    tagList.add(tag);
                }
            }
            if(!TextUtils.isEmpty(classificationTag)){
                tagList.add(classificationTag);
            }
            return tagList;
        }
        // With no tag objects this returns null, even when classificationTag is set.
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setCarTag(String carTag) {
        this.carTag = carTag;
    }

    public void setClassificationTag(String classificationTag) {
        this.classificationTag = classificationTag;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTags(List<JsonObject> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
