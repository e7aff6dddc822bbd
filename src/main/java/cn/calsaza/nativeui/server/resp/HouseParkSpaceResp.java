/*
 * Holds one parking-space listing as Gson fills it from server JSON and turns its raw fields into
 * display text. getHouseInfo builds a slash-joined summary from getAreaSize and the building type,
 * while getTypeText and getTypeValue read the same type code as a label and as an int.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DateFormatter;

public class HouseParkSpaceResp {

    //对应的信息ID
    private String id;

    //对应的信息URL
    private String url;

    //信息的缩略图
    @SerializedName("litpic")
    private String cover;

    //信息标题
    @SerializedName("title")
    private String title;

    //信息的地址
    @SerializedName("addr")
    private JsonElement addrJE;

    //停车位的面积
    @SerializedName("area")
    private String areaSize;

    //出售的价格
    @SerializedName("price")
    private String price;

    //类型
    @SerializedName("type")
    private String type;

    //楼维类型
    @SerializedName("protype")
    private String buildingType;

    //获取到的地址
    public String getAddress() {
        String address = "";
        // addr is held as a raw JsonElement, so any JSON shape parses, and anything other than an
        // array yields an empty address.
        if (addrJE == null || addrJE.isJsonNull() || !addrJE.isJsonArray())//没有数据的
            return address;
        JsonArray addrJsonArray = addrJE.getAsJsonArray();
        int jsonArraySize = addrJsonArray.size();
        //将数据进行转化
        String city;
        if (jsonArraySize <= 0) {
            city = "";
        } else if (jsonArraySize <= 1) {
            city = addrJsonArray.get(0).getAsString();
        } else {
            // With two or more levels only the last two are kept, so ["北京市","海淀区","北清路"] gives
            // "海淀区·北清路"; a single level is returned alone.
            String firstCity = addrJsonArray.get(jsonArraySize - 2).getAsString();
            String secondCity = addrJsonArray.get(jsonArraySize - 1).getAsString();
            city = firstCity + "·" + secondCity;
        }
        return city;
    }

    //获取房源的房间的面积
    public String getAreaSize() {
        if (TextUtils.isEmpty(areaSize))
            return 0 + "m²";

        // A "m²" already in the value is removed so the suffix is not doubled; a null or empty
        // area shows as "0m²".
        String newAreaSize = areaSize.replaceAll("m²", "");

        return DateFormatter.formatNumber(newAreaSize) + "m²";
    }

    public String getBuildingType() {
        return buildingType;
    }

    //获取封面
    public String getCover() {
        return cover;
    }

    //获取房型详情
    public String getHouseInfo() {
        List<String> info = new ArrayList<>();

        String areaSize = getAreaSize();

        String buildingType = getBuildingType();

        if (!TextUtils.isEmpty(areaSize))
            info.add(areaSize);

        if (!TextUtils.isEmpty(buildingType))
            info.add(buildingType);

        // deepToString gives "[35m², A]"; dropping the brackets and turning commas into slashes
        // yields "35m²/ A" with the space kept, and any comma inside a value also becomes a slash.
        return Arrays.deepToString(info.toArray()).replace("[", "").replace("]", "").replace(",", "/");
    }

    public String getId() {
        return id;
    }

    //获取格式化后的价格
    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    public String getTitle() {
        return title;
    }

    //获取类型的说明
    public String getTypeText() {
        String text = "";
        if (TextUtils.isEmpty(type))
            return text;

        if ("0".equals(type))
            text = "车位出租";
        else if ("1".equals(type))
            text = "车位出售";
        else if ("2".equals(type))
            text = "车位转让";

        return text;
    }

    //获取类型
    public int getTypeValue() {
        // A missing type gives 0 here but an empty label from getTypeText; non-numeric text makes
        // parseInt throw NumberFormatException.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getUrl() {
        return url;
    }

}
