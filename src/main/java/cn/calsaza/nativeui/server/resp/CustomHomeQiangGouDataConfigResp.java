/*
 * Holds the `interface`, `stockInfo` and `price` subtrees of a flash-sale block's config, filled
 * by Gson. Accessors re-walk them on each call and fall back to "", 1 or false when a level is
 * missing, null or not an object. getInterfaceParamList flattens `interface` into HttpParam pairs,
 * but always sends the caller's session value for the `changci` key. isOne is package-visible and
 * is also used by the group-buy config for its 1-as-true flags.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购
 */
public class CustomHomeQiangGouDataConfigResp {
    /**
     * Keys become request parameter names; `changci` is special-cased when the list is built.
     */
    @SerializedName("interface")
    private JsonElement interfaceJE;
    /**
     * Carries `color`, `stockShow` and `saleShow`.
     */
    @SerializedName("stockInfo")
    private JsonElement stockInfoJE;
    /**
     * Carries `styletype`, `sprice` and a `style` object with `color`, `scolor`, `tcolor` and
     * `titleLine`.
     */
    @SerializedName("price")
    private JsonElement priceJE;

    public CustomHomeQiangGouDataConfigResp() {
    }

    /**
     * 获取价格原价文字样式颜色
     *
     * @return 默认是空字符串
     */
    public String getCrossedPriceTextColor() {
        // Stays "" unless price.style.scolor is present and non-null.
        String color = "";
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement styleJE = priceJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("scolor");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
        }
        return color;
    }

    /**
     * 获取接口请求的参数，changci 使用传入的场次
     *
     * @param changCi 场次
     */
    public List<HttpParam> getInterfaceParamList(String changCi) {
        // Returns null when `interface` is absent or not an object; an empty object gives an empty
        // list.
        if (interfaceJE != null && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            List<HttpParam> httpParamList = new ArrayList<>();
            for (String key : interfaceJE.getAsJsonObject().keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // The match is exact and case-sensitive; the configured value is ignored and
                // changCi is sent as given, even if it is null or empty.
                if (key.equals("changci")) {
                    httpParamList.add(new HttpParam(key, changCi));
                } else {
                    // Stays empty for a JSON null or an empty array, yet the key is still added.
                    String val = "";
                    JsonElement valEl = interfaceJE.getAsJsonObject().get(key);
                    if (valEl != null && !valEl.isJsonNull()) {
                        if (valEl.isJsonArray()) {
                            JsonArray valJsonArray = valEl.getAsJsonArray();
                            if (valJsonArray != null && !valJsonArray.isEmpty()) {
                                StringBuilder builder = new StringBuilder();
                                // Set after the first value goes in, so ["10","20"] builds "10,20"
                                // with no leading comma.
                                boolean appended = false;
                                for (int i = 0; i < valJsonArray.size(); i++) {
                                    JsonElement srcValEl = valJsonArray.get(i);
                                    // Null array entries are skipped; commas go only between
                                    // appended values.
                                    if (srcValEl != null && !srcValEl.isJsonNull()) {
                                        String srcVal = srcValEl.getAsString();
                                        if (appended) {
                                            builder.append(",");
                                        }
                                        builder.append(srcVal);
                                        appended = true;
                                    }
                                }
                                val = builder.toString();
                            }
                        } else {
                            // Scalars and objects use their JSON text with every double quote
                            // removed: "new" gives new, and 5 gives 5.
                            String src = valEl.toString();
                            val = src.replace("\"", "");
                        }
                    }
                    // Each non-empty key other than changci adds exactly one parameter.
                    httpParamList.add(new HttpParam(key, val));
                }
            }
            return httpParamList;
        }
        return null;
    }

    /**
     * 获取库存已售文字颜色
     *
     * @return 默认是空字符串
     */
    public String getInventorySaleTextColor() {
        String color = "";
        if (stockInfoJE != null && !stockInfoJE.isJsonNull() && stockInfoJE.isJsonObject()) {
            JsonElement colorJE = stockInfoJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取价格样式
     *
     * @return 默认是 1
     */
    public int getPriceStyle() {
        // Defaults to 1; a `styletype` of "2" or 2 gives 2, and non-numeric text makes getAsInt
        // throw.
        int styleType = 1;
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement styletypeEl = priceJE.getAsJsonObject().get("styletype");
            if (styletypeEl != null && !styletypeEl.isJsonNull()) {
                styleType = styletypeEl.getAsInt();
            }
        }
        return styleType;
    }

    /**
     * 获取价格文字颜色
     *
     * @return 默认是空字符串
     */
    public String getPriceTextColor() {
        // Reads price.style.color; the value is "" when any level is missing.
        String color = "";
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement styleJE = priceJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("color");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
        }
        return color;
    }

    /**
     * 获取标题颜色
     *
     * @return 默认是空字符串
     */
    public String getTitleColor() {
        // The title color is read from price.style.tcolor.
        String color = "";
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement styleJE = priceJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("tcolor");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
        }
        return color;
    }

    /**
     * 获取标题最大显示行数
     *
     * @return 默认是 1
     */
    public int getTitleMaxLine() {
        // Defaults to 1 when `titleLine` or its parents are missing.
        int maxLine = 1;
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement styleJE = priceJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement lineJE = styleJE.getAsJsonObject().get("titleLine");
                if (lineJE != null && !lineJE.isJsonNull()) {
                    maxLine = lineJE.getAsInt();
                }
            }
        }
        return maxLine;
    }

    /**
     * 获取是否显示原价，sprice 为 true 表示显示
     */
    public boolean isShowCrossedPrice() {
        // Only true or "true" shows the crossed price; a numeric 1 reads as "1" and gives false.
        boolean isShow = false;
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement spriceEl = priceJE.getAsJsonObject().get("sprice");
            if (spriceEl != null && !spriceEl.isJsonNull() && spriceEl.getAsBoolean()) {
                isShow = true;
            }
        }
        return isShow;
    }


    /**
     * 获取是否显示库存，stockShow 为 true 或者 1 表示显示
     */
    public boolean isShowInventory() {
        boolean isShow = false;
        if (stockInfoJE != null && !stockInfoJE.isJsonNull() && stockInfoJE.isJsonObject()) {
            JsonElement stockShowEl = stockInfoJE.getAsJsonObject().get("stockShow");
            // Trace for "1": getAsBoolean gives false, the value is not a boolean, and isOne
            // parses 1, so it shows. A JSON true shows at once through getAsBoolean.
            if (stockShowEl != null && !stockShowEl.isJsonNull()) {
                // a boolean false cannot be read as an int
                boolean isBooleanEl = stockShowEl.isJsonPrimitive() && stockShowEl.getAsJsonPrimitive().isBoolean();
                if (stockShowEl.getAsBoolean() || (!isBooleanEl && isOne(stockShowEl))) {
                    isShow = true;
                }
            }
        }
        return isShow;
    }

    /**
     * 获取是否显示销量，saleShow 为 true 或者 1 表示显示
     */
    public boolean isShowSale() {
        boolean isShow = false;
        if (stockInfoJE != null && !stockInfoJE.isJsonNull() && stockInfoJE.isJsonObject()) {
            JsonElement saleShowEl = stockInfoJE.getAsJsonObject().get("saleShow");
            // Uses the same rule for `saleShow`: true, "true", 1 and "1" show it.
            if (saleShowEl != null && !saleShowEl.isJsonNull()) {
                // a boolean false cannot be read as an int
                boolean isBooleanEl = saleShowEl.isJsonPrimitive() && saleShowEl.getAsJsonPrimitive().isBoolean();
                if (saleShowEl.getAsBoolean() || (!isBooleanEl && isOne(saleShowEl))) {
                    isShow = true;
                }
            }
        }
        return isShow;
    }

    /** Whether the value is 1 or "1"; any other text, such as "false", is not. */
    static boolean isOne(JsonElement el) {
        // A JSON number is truncated to an int, so 1.7 counts as 1. Text goes through
        // Integer.parseInt, so "01" is true and "1.0" fails and gives false. Only
        // NumberFormatException is caught here; any other exception from getAsInt reaches the
        // caller.
        try {
            return el.getAsInt() == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
