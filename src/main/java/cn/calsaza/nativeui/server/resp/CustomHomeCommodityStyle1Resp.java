/*
 * Describes a style-1 commodity module of the home page, keeping its nested JSON parts unparsed
 * and reading them on demand. The styling getters walk style, title, stitle and moreLink. They
 * return an empty string whenever any step is missing, JSON null or empty, so callers can test
 * with TextUtils.isEmpty instead of null. getInterfaceParamList turns the interface object into
 * request parameters. When addType is not "1", it also adds the chosen commodity ids from
 * listIdArr as an "id" parameter built by getIds. listArr and listArrShow are exposed raw for the
 * caller to decode.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 首页内容模块中的营销卡片模块-商品组模块-风格1-商品列表样式数据
 */

public class CustomHomeCommodityStyle1Resp {
    @SerializedName("bgStyle")
    private String bgType;//模块背景类型
    @SerializedName("style")
    private JsonElement styleJE;//模块布局参数
    @SerializedName("interface")
    private JsonElement interfaceJE;//数据接口参数
    @SerializedName("listArr")
    private JsonElement listJE;//商品数据
    @SerializedName("listArrShow")
    private JsonElement showListJE;//在首页前台显示的商品数据
    @SerializedName("title")
    private JsonElement titleJE;//模块标题
    @SerializedName("stitle")
    private JsonElement subtitleJE;//模块子标题
    @SerializedName("moreLink")
    private JsonElement moreJE;//模块更多链接
    @SerializedName("addType")
    private String isDynamicData;//数据类型：1-自动获取
    @SerializedName("listCount")
    private String totalShowCount;//显示商品总数
    @SerializedName("listIdArr")
    private JsonElement idListJE;//商品id数据

    public String getBgType() {
        return bgType;
    }

    public JsonElement getListJE() {
        return listJE;
    }

    public JsonElement getShowListJE() {
        return showListJE;
    }

    public String getTotalShowCount() {
        return totalShowCount;
    }

    public int getTotalShowCountValue() {
        // A missing listCount means 0. Non-integer text throws NumberFormatException.
        return TextUtils.isEmpty(totalShowCount) ? 0 : Integer.parseInt(totalShowCount);
    }

    public boolean isDynamicData() {
        // Only the exact string "1" counts as automatically fetched data. Anything else, including
        // null, is treated as a fixed id list.
        return !TextUtils.isEmpty(isDynamicData) && isDynamicData.equals("1");
    }

    /**
     * Joins the non-null ids with a comma and a space by stripping the brackets from
     * Arrays.deepToString, e.g. ["12","34"] gives "[12, 34]" and then "12, 34". A missing,
     * non-array or all-null listIdArr gives an empty string.
     */
    public String getIds() {
        String ids = "";
        if (idListJE != null && !idListJE.isJsonNull() && idListJE.isJsonArray()) {
            List<String> idList = new ArrayList<>();

            JsonArray array = idListJE.getAsJsonArray();
            for (JsonElement item : array) {
                if (item == null || item.isJsonNull()) {
                    continue;
                }
                // getAsString throws for an object or array entry, so listIdArr must hold
                // primitives.
                idList.add(item.getAsString());
            }

            if (!idList.isEmpty()) {
                ids = Arrays.deepToString(idList.toArray())
                        .replace("[", "")
                        .replace("]", "");
            }
        }
        return ids;
    }

    public String getBgColor() {
        String bgColor = "";
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement bgColorJE = styleJE.getAsJsonObject().get("bgColor");
            // getAsString runs before the emptiness test, so a bgColor that is an object or array
            // throws instead of returning the empty string.
            if (bgColorJE != null && !bgColorJE.isJsonNull() && !TextUtils.isEmpty(bgColorJE.getAsString())) {
                bgColor = bgColorJE.getAsString();
            }
        }
        return bgColor;
    }

    public String getPriceColor() {
        String priceColor = "";
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement priceColorJE = styleJE.getAsJsonObject().get("price");
            if (priceColorJE != null && !priceColorJE.isJsonNull() && !TextUtils.isEmpty(priceColorJE.getAsString())) {
                priceColor = priceColorJE.getAsString();
            }
        }
        return priceColor;
    }

    public boolean isTitleImage() {
        String titleType = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement titleTypeJE = titleJE.getAsJsonObject().get("type");
            if (titleTypeJE != null && !titleTypeJE.isJsonNull() && !TextUtils.isEmpty(titleTypeJE.getAsString())) {
                titleType = titleTypeJE.getAsString();
            }
        }
        // Only the exact type "image" returns true. A missing title or type gives false.
        return !TextUtils.isEmpty(titleType) && "image".equals(titleType);
    }

    public String getTitleImage() {
        String titleImageUrl = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement titleImageJE = titleJE.getAsJsonObject().get("image");
            if (titleImageJE != null && !titleImageJE.isJsonNull() && !TextUtils.isEmpty(titleImageJE.getAsString())) {
                titleImageUrl = titleImageJE.getAsString();
            }
        }
        return titleImageUrl;
    }

    public String getTitleText() {
        String titleText = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement titleTextJE = titleJE.getAsJsonObject().get("text");
            if (titleTextJE != null && !titleTextJE.isJsonNull() && !TextUtils.isEmpty(titleTextJE.getAsString())) {
                titleText = titleTextJE.getAsString();
            }
        }
        return titleText;
    }

    public String getTitleTextColor() {
        String titleTextColor = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            // This local styleJE is title.style and shadows the module-level style field, so the
            // color comes from title.style.color, not from the module style.
            JsonElement styleJE = titleJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("color");
                if (colorJE != null && !colorJE.isJsonNull() && !TextUtils.isEmpty(colorJE.getAsString())) {
                    titleTextColor = colorJE.getAsString();
                }
            }
        }
        return titleTextColor;
    }

    public String getSubtitleText() {
        String subtitleText = "";
        if (subtitleJE != null && !subtitleJE.isJsonNull() && subtitleJE.isJsonObject()) {
            JsonElement titleTextJE = subtitleJE.getAsJsonObject().get("text");
            if (titleTextJE != null && !titleTextJE.isJsonNull() && !TextUtils.isEmpty(titleTextJE.getAsString())) {
                subtitleText = titleTextJE.getAsString();
            }
        }
        return subtitleText;
    }

    public String getSubtitleTextColor() {
        String subtitleTextColor = "";
        if (subtitleJE != null && !subtitleJE.isJsonNull() && subtitleJE.isJsonObject()) {
            // Reads stitle.style.color; the local styleJE again shadows the field.
            JsonElement styleJE = subtitleJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("color");
                if (colorJE != null && !colorJE.isJsonNull() && !TextUtils.isEmpty(colorJE.getAsString())) {
                    subtitleTextColor = colorJE.getAsString();
                }
            }
        }
        return subtitleTextColor;
    }

    public String getMoreLink() {
        // Only moreLink.link is read here; getMoreLinkInfo decodes the linkInfo object beside it.
        String moreLink = "";
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement moreLinkJE = moreJE.getAsJsonObject().get("link");
            if (moreLinkJE != null && !moreLinkJE.isJsonNull() && !TextUtils.isEmpty(moreLinkJE.getAsString())) {
                moreLink = moreLinkJE.getAsString();
            }
        }
        return moreLink;
    }

    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        CustomHomeLinkInfoResp linkInfoResp = null;
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement moreLinkInfoJE = moreJE.getAsJsonObject().get("linkInfo");
            if (moreLinkInfoJE != null && !moreLinkInfoJE.isJsonNull() && moreLinkInfoJE.isJsonObject()) {
                // Returns null unless moreLink.linkInfo is a JSON object. A fresh Gson decodes it
                // on each call.
                linkInfoResp = new Gson().fromJson(moreLinkInfoJE, CustomHomeLinkInfoResp.class);
            }
        }
        return linkInfoResp;
    }

    /**
     * 提取其中的数据接口参数列表
     *
     * @return 数据接口参数列表
     */
    public List<HttpParam> getInterfaceParamList() {
        // Stays null when interface is missing or not an object. An interface with no keys gives
        // an empty list instead, plus the possible id parameter.
        List<HttpParam> params = null;
        if (interfaceJE != null && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            params = new ArrayList<>();

            // Keys are walked in the object's own order, and each non-empty key adds exactly one
            // HttpParam.
            Set<String> keySet = interfaceJE.getAsJsonObject().keySet();
            for (String key : keySet) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                JsonElement valueJE = interfaceJE.getAsJsonObject().get(key);
                // A JSON null value or an empty array leaves the value as the empty string, and
                // the key is still added.
                String value = "";
                if (valueJE != null && !valueJE.isJsonNull()) {
                    if (valueJE.isJsonArray()) {
                        JsonArray jsonArray = valueJE.getAsJsonArray();
                        if (jsonArray != null && !jsonArray.isEmpty()) {
                            StringBuilder builder = new StringBuilder();
                            boolean appended = false;
                            //数组参数拼接成以逗号分隔的字符串
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonElement item = jsonArray.get(i);
                                if (item == null || item.isJsonNull()) {
                                    continue;
                                }

                                // The flag puts a comma only between kept items, so [1, null, 2]
                                // becomes "1,2" with no space, unlike the ", " join in getIds.
                                if (appended) {
                                    builder.append(",");
                                }
                                builder.append(item.getAsString());
                                appended = true;
                            }
                            value = builder.toString();
                        }
                    } else {
                        // Non-array values are serialized and every double quote is removed, so
                        // "abc" becomes abc, 5 stays 5, and an object {"a":1} becomes {a:1}.
                        value = valueJE.toString().replace("\"", "");
                    }
                }
                params.add(new HttpParam(key, value));
            }

            // A fixed id list adds its ids as an id parameter, e.g. "12, 34". An interface key
            // named id would then appear twice.
            if (!isDynamicData() && !TextUtils.isEmpty(getIds())) {
                params.add(new HttpParam("id", getIds()));
            }
        }
        return params;
    }
}
