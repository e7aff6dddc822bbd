/*
 * Wraps the house-listing display settings that Gson maps from server JSON. It exposes per-field
 * show flags and colors, an image ratio, title style and an optional feed-ad placement id. Gson
 * fills the raw fields once, and each getter re-reads its field on every call along a fixed key
 * path. When any level is missing, JSON null or not an object, the getter returns a default:
 * false, an empty string, 0 or null. The integer constants give house category codes 1 to 8. No
 * method writes any field, so call order does not matter.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Sections are kept as raw JsonElement values, so an unexpected shape from the server degrades to
 * a default in a getter instead of failing the Gson parse.
 */
public class CustomHomeListHouseConfigResp {
    /**
     * 新房
     */
    public static final int T_NEW_HOUSE = 1;
    /**
     * 二手房
     */
    public static final int T_SECOND_HAND_HOUSE = 2;
    /**
     * 小区
     */
    public static final int T_COMMUNITY = 3;
    /**
     * 租房
     */
    public static final int T_RENT_HOUSE = 4;
    /**
     * 写字楼
     */
    public static final int T_OFFICE_BUILDING = 5;
    /**
     * 商业楼
     */
    public static final int T_BUSINESS_BUILDING = 6;
    /**
     * 车位
     */
    public static final int T_PARK_SPACE = 7;
    /**
     * 仓库
     */
    public static final int T_WAREHOUSE = 8;

    /**
     * String code, mapped to a number by getImageRatio.
     */
    @SerializedName("imgScale")
    private String imageRatio;
    /**
     * Object whose color, pcolor and fontSize keys give the title color, price color and title
     * size.
     */
    @SerializedName("style")
    private JsonElement styleJE;
    @SerializedName("houseInfo")
    private JsonElement houseResourceJE;
    /**
     * Object with show and color keys backing the building attribute getters.
     */
    @SerializedName("buildProp")
    private JsonElement buildingAttributeJE;
    @SerializedName("buildDate")
    private JsonElement buildingDateJE;
    @SerializedName("room")
    private JsonElement roomJE;
    /**
     * Object read for show, color, iconColor and showType; it backs four getters.
     */
    @SerializedName("posi")
    private JsonElement locationJE;
    @SerializedName("areaSize")
    private JsonElement areaJE;
    @SerializedName("unitPrice")
    private JsonElement unitPriceJE;
    @SerializedName("buildType")
    private JsonElement buildingTypeJE;
    /**
     * Object with a show flag and an android object that carries placement_id.
     */
    @SerializedName("flowAdv")
    private JsonElement expressAdJE;

    /**
     * 获取图片的比例
     */
    public float getImageRatio(){
        // Defaults to 4/3, so an absent, empty or unknown code such as "5" gives the same 1.333 as
        // code "3"; the result is always positive.
        float radio= 4.0F / 3.0F;
        if (!TextUtils.isEmpty(imageRatio)) {
            if ("2".equals(imageRatio)) {
                // Code "2" gives a square 1.0 and code "4" gives 1.5.
                radio= 1.0F;
            } else if ("3".equals(imageRatio)) {
                radio= 4.0F / 3.0F;
            } else if ("4".equals(imageRatio)) {
                radio=1.5F;
            }
        }
        return radio;
    }

    /**
     * 获取标题文字颜色
     */
    public String getTextColor() {
        String color="";
        // getAsJsonObject would throw for a non-object, so the isJsonObject check turns arrays and
        // primitives into the empty-string default.
        if (this.styleJE != null && !this.styleJE.isJsonNull()&&this.styleJE.isJsonObject()) {
            JsonElement colorJE = this.styleJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取价格文字颜色
     */
    public String getPriceColor() {
        // Price color uses pcolor from the same style object as the title color.
        String color="";
        if(this.styleJE != null && !this.styleJE.isJsonNull()&&this.styleJE.isJsonObject()) {
            JsonElement colorJE = this.styleJE.getAsJsonObject().get("pcolor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取标题文字大小
     */
    public float getTitleTextSize(){
        float textSize=0;
        if (this.styleJE != null && !this.styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
            JsonElement sizeJE = this.styleJE.getAsJsonObject().get("fontSize");
            if (sizeJE != null && !sizeJE.isJsonNull() && !TextUtils.isEmpty(sizeJE.getAsString())) {
                // Halved as the stored value, e.g. "32" gives 16.0. A non-numeric string throws
                // NumberFormatException from parseFloat instead of yielding 0.
                textSize = Float.parseFloat(sizeJE.getAsString()) / 2.0F;
            }
        }
        return textSize;
    }

    /**
     * 是否显示房源资源
     */
    public boolean isShowHouseResource() {
        boolean isShow = false;
        // A missing houseInfo section or show key means false, which hides the house resource
        // line.
        if(this.houseResourceJE != null && !this.houseResourceJE.isJsonNull()&&this.houseResourceJE.isJsonObject()) {
            JsonElement showJE = this.houseResourceJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取房源信息颜色
     */
    public String getHouseResourceColor() {
        // The color shares the houseInfo object with the show flag; a missing or JSON null color
        // gives "".
        String color="";
        if (this.houseResourceJE != null && !this.houseResourceJE.isJsonNull()&&this.houseResourceJE.isJsonObject()) {
            JsonElement colorJE = this.houseResourceJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示建筑属性
     */
    public boolean isShowBuildingAttribute() {
        boolean isShow = false;
        // Reads buildProp, which is a separate section from buildType used further down.
        if(this.buildingAttributeJE != null && !this.buildingAttributeJE.isJsonNull()&&this.buildingAttributeJE.isJsonObject()) {
            JsonElement showJE = this.buildingAttributeJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取建筑属性颜色
     */
    public String getBuildingAttributeColor() {
        String color="";
        if (this.buildingAttributeJE != null && !this.buildingAttributeJE.isJsonNull()&&this.buildingAttributeJE.isJsonObject()) {
            JsonElement colorJE = this.buildingAttributeJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示建筑年代
     */
    public boolean isShowBuildingDate() {
        boolean isShow = false;
        // Building date flag and color both come from the buildDate object.
        if(this.buildingDateJE != null && !this.buildingDateJE.isJsonNull()&&this.buildingDateJE.isJsonObject()) {
            JsonElement showJE = this.buildingDateJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取建筑年代颜色
     */
    public String getBuildingDateColor() {
        String color="";
        if (this.buildingDateJE != null && !this.buildingDateJE.isJsonNull()&&this.buildingDateJE.isJsonObject()) {
            JsonElement colorJE = this.buildingDateJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示户型
     */
    public boolean isShowHouseRoomType() {
        // Room type flag and getHouseTypeColor both read from the room object.
        boolean isShow = false;
        if(this.roomJE != null && !this.roomJE.isJsonNull()&&this.roomJE.isJsonObject()) {
            JsonElement showJE = this.roomJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取户型颜色
     */
    public String getHouseTypeColor() {
        String color="";
        if (this.roomJE != null && !this.roomJE.isJsonNull()&&this.roomJE.isJsonObject()) {
            JsonElement colorJE = this.roomJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示房源位置
     */
    public boolean isShowHouseLocation() {
        boolean isShow = false;
        // A JSON null show is treated like an absent one, giving false.
        if(this.locationJE != null && !this.locationJE.isJsonNull()&&this.locationJE.isJsonObject()) {
            JsonElement showJE = this.locationJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取房源位置文字颜色
     */
    public String getHouseLocationColor() {
        // This is the text color of the location line; the icon color is read from a separate key.
        String color="";
        if (this.locationJE != null && !this.locationJE.isJsonNull()&&this.locationJE.isJsonObject()) {
            JsonElement colorJE = this.locationJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取房源位置图标颜色
     */
    public String getHouseLocationIconColor() {
        String color="";
        if (this.locationJE != null && !this.locationJE.isJsonNull()&&this.locationJE.isJsonObject()) {
            // iconColor is its own key, so the icon and text colors under posi can be configured
            // independently.
            JsonElement colorJE = this.locationJE.getAsJsonObject().get("iconColor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取房源位置显示的类型
     */
    public String getHouseLocationType() {
        String showType="";
        if (this.locationJE != null && !this.locationJE.isJsonNull()&&this.locationJE.isJsonObject()) {
            // showType is returned as raw text with no mapping; "" means the key was absent or
            // JSON null.
            JsonElement typeJE = this.locationJE.getAsJsonObject().get("showType");
            if (typeJE != null && !typeJE.isJsonNull()) {
                showType = typeJE.getAsString();
            }
        }
        return showType;
    }

    /**
     * 是否显示面积
     */
    public boolean isShowArea() {
        boolean isShow = false;
        // Area flag and color are read from the areaSize object.
        if(this.areaJE != null && !this.areaJE.isJsonNull()&&this.areaJE.isJsonObject()) {
            JsonElement showJE = this.areaJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取面积颜色
     */
    public String getAreaColor() {
        String color="";
        if (this.areaJE != null && !this.areaJE.isJsonNull()&&this.areaJE.isJsonObject()) {
            JsonElement colorJE = this.areaJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示单价
     */
    public boolean isShowHouseUnitPrice() {
        boolean isShow = false;
        // Unit price show flag; false unless unitPrice is an object with a non-null show.
        if(this.unitPriceJE != null && !this.unitPriceJE.isJsonNull()&&this.unitPriceJE.isJsonObject()) {
            JsonElement showJE = this.unitPriceJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取单价颜色
     */
    public String getHouseUnitPriceColor() {
        String color="";
        if (this.unitPriceJE != null && !this.unitPriceJE.isJsonNull()&&this.unitPriceJE.isJsonObject()) {
            JsonElement colorJE = this.unitPriceJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示房源类型
     */
    public boolean isShowBuildingType() {
        boolean isShow = false;
        // Reads buildType, which is distinct from buildProp that backs the building attribute
        // getters.
        if(this.buildingTypeJE != null && !this.buildingTypeJE.isJsonNull()&&this.buildingTypeJE.isJsonObject()) {
            JsonElement showJE = this.buildingTypeJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取房源类型颜色
     */
    public String getBuildingTypeColor() {
        String color="";
        if (this.buildingTypeJE != null && !this.buildingTypeJE.isJsonNull()&&this.buildingTypeJE.isJsonObject()) {
            JsonElement colorJE = this.buildingTypeJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示信息流广告
     */
    public boolean isShowExpressAd() {
        boolean isShow=false;
        // Only the show flag is checked here. The placement id is fetched separately and can still
        // be null when this returns true.
        if(this.expressAdJE != null && !this.expressAdJE.isJsonNull()&&this.expressAdJE.isJsonObject()) {
            JsonElement showJE = this.expressAdJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取广告位id
     */
    public String getExpressAdPositionId() {
        // Unlike the color getters, this defaults to null, not "", when any level of flowAdv,
        // android or placement_id is missing.
        String positionId = null;
        if(this.expressAdJE != null && !this.expressAdJE.isJsonNull()&&this.expressAdJE.isJsonObject()) {
            JsonElement androidJE = this.expressAdJE.getAsJsonObject().get("android");
            // The placement id sits under an android sub-object, so both flowAdv and android must
            // be JSON objects before it is read.
            if (androidJE != null && !androidJE.isJsonNull() && androidJE.isJsonObject()) {
                JsonElement placementJE = androidJE.getAsJsonObject().get("placement_id");
                if (placementJE != null && !placementJE.isJsonNull()) {
                    positionId = placementJE.getAsString();
                }
            }
        }
        return positionId;
    }
}
