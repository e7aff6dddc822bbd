/*
 * Holds one warehouse listing as Gson fills it from server JSON and formats it for display.
 * getHouseInfo puts the area before the address in a slash-joined line, and getTypeText and
 * getTypeValue read one type code as a label and as an int.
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

public class HouseWareHouseResp {

    //仓库的id
    private String id;

    //仓库对应的的URL链接
    private String url;

    //仓库的缩略图
    @SerializedName("litpic")
    private String cover;

    //仓库的标题
    @SerializedName("title")
    private String title;

    //仓库位置
    @SerializedName("addr")
    private JsonElement addrJE;

    //仓库面积
    @SerializedName("area")
    private String areaSize;

    //出租的价格
    @SerializedName("price")
    private String price;

    //仓库信息类型
    @SerializedName("type")
    private String type;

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
            // Two or more levels keep only the last two, e.g. ["天津市","滨海新区","塘沽"] gives "滨海新区·塘沽".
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

    public String getCover() {
        return cover;
    }

    public String getHouseInfo() {
        List<String> info = new ArrayList<>();
        String address = getAddress();

        String areaSize = getAreaSize();

        if (!TextUtils.isEmpty(areaSize))
            info.add(areaSize);

        if (!TextUtils.isEmpty(address))
            info.add(address);

        // Area comes first here, so "500m²" and "滨海新区·塘沽" give "500m²/ 滨海新区·塘沽"; an empty address
        // leaves just the area.
        return Arrays.deepToString(info.toArray()).replace("[", "").replace("]", "").replace(",", "/");
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    //获取到标题
    public String getTitle() {
        return title;
    }

    public String getTypeText() {
        String text = "";
        if (TextUtils.isEmpty(type))
            return text;

        // Only "0", "1" and "2" map to labels; any other code gives an empty string, the same as a
        // missing one.
        if ("0".equals(type))
            text = "仓库出租";
        else if ("1".equals(type))
            text = "仓库出售";
        else if ("2".equals(type))
            text = "仓库转让";

        return text;
    }

    public int getTypeValue() {
        // A missing type gives 0 here but an empty label from getTypeText; non-numeric text makes
        // parseInt throw NumberFormatException.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getUrl() {
        return url;
    }

}
