/*
 * Holds one rental listing as Gson fills it from server JSON and formats it for display.
 * getHouseInfo chains getAddress, getAreaSize and getRoom into one slash-separated line, skipping
 * empty parts, while rentype and room pass through unchanged.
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

public class HouseRentResp {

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

    //出租方式
    @SerializedName("rentype")
    private String rentype;

    @SerializedName("price")
    private String price;

    //对应的户型
    @SerializedName("room")
    private String room;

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
            // Two or more levels keep only the last two, e.g. ["上海市","浦东新区","张江"] gives "浦东新区·张江".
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


        // The order of these checks fixes the order in the summary; address and room drop out when
        // empty, but area never does, since it is at least "0m²".
        if (!TextUtils.isEmpty(address))
            info.add(address);

        if (!TextUtils.isEmpty(areaSize))
            info.add(areaSize);

        if (!TextUtils.isEmpty(room))
            info.add(room);

        // Address "海淀区·北清路", area "80m²" and room "2室" come out as "海淀区·北清路/ 80m²/ 2室", each comma
        // turned into a slash and the space kept.
        return Arrays.deepToString(info.toArray()).replace("[", "").replace("]", "").replace(",", "/");
    }

    public String getId() {
        return id;
    }

    //获取到格式化后的价格
    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    public String getRentype() {
        return rentype;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
