/*
 * Holds one second-hand sale listing as Gson fills it from server JSON and formats it for display.
 * Address, area, total price and unit price are normalised by the getters, and getHouseInfo chains
 * getAddress, getAreaSize and getRoom into one slash-separated line; houseType comes from the
 * protype key.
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

public class HouseSecondHandResp {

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

    //房子的面积
    @SerializedName("area")
    private String areaSize;

    //出售的价格
    @SerializedName("price")
    private String price;

    //出售的单价
    @SerializedName("unitprice")
    private String unitPrice;

    //对应的户型
    @SerializedName("room")
    private String room;

    //对应的厅级
    @SerializedName("protype")
    private String houseType;

    //获取到的地址
    public String getAddress() {
        String address = "";
        // addr is a raw JsonElement, so any JSON shape parses; anything other than an array yields
        // an empty address.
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
            // Two or more levels keep only the last two, e.g. ["北京市","朝阳区","望京"] gives "朝阳区·望京".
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

        // A "m²" the server already sent is stripped so the suffix appears once; null or empty
        // shows "0m²".
        String newAreaSize = areaSize.replaceAll("m²", "");

        return DateFormatter.formatNumber(newAreaSize) + "m²";
    }

    //获取到封面的链接
    public String getCover() {
        return cover;
    }

    //获取房源详情
    public String getHouseInfo() {

        List<String> info = new ArrayList<>();

        String address = getAddress();

        String areaSize = getAreaSize();

        String room = getRoom();


        // Empty address or room is skipped, but area is always included, since getAreaSize returns
        // at least "0m²".
        if (!TextUtils.isEmpty(address))
            info.add(address);

        if (!TextUtils.isEmpty(areaSize))
            info.add(areaSize);

        if (!TextUtils.isEmpty(room))
            info.add(room);

        // Address "朝阳区·望京", area "90m²" and room "3室" give "朝阳区·望京/ 90m²/ 3室": brackets dropped,
        // commas turned into slashes, spaces kept.
        return Arrays.deepToString(info.toArray()).replace("[", "").replace("]", "").replace(",", "/");
    }

    public String getHouseType() {
        return houseType;
    }

    public String getId() {
        return id;
    }

    //获取到格式化的金额
    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitPrice() {
        // The unit price goes through the same DateFormatter.formatNumber call as the total price.
        return DateFormatter.formatNumber(unitPrice);
    }

    public String getUrl() {
        return url;
    }

}
