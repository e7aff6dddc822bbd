/*
 * Holds three raw JSON subtrees from a group-buy block's config, `interface`, `stockInfo` and
 * `price`, which Gson fills from their serialized names. Each accessor walks its subtree from
 * scratch on every call. Any missing, JSON-null or non-object level falls back to a default: an
 * empty string, 1 or false. getInterfaceParamList flattens the `interface` object into HttpParam
 * pairs. The stock and sale flags borrow CustomHomeQiangGouDataConfigResp.isOne, so a 1 counts as
 * well as true. Nothing is written after deserialization, so calls may come in any order.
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
 * CustomHomePinTuanDataConfigResp
 */
public class CustomHomePinTuanDataConfigResp {
    /**
     * Keys of this object become request parameter names; it is kept as a raw element so values of
     * any JSON type can be flattened to text.
     */
    @SerializedName("interface")
    private JsonElement interfaceJE;
    /**
     * Carries `color`, `stockShow` and `saleShow`, read by the stock and sale accessors below.
     */
    @SerializedName("stockInfo")
    private JsonElement stockInfoJE;
    /**
     * Carries `styletype`, `sprice` and a nested `style` object with `color`, `scolor`, `tcolor`
     * and `titleLine`.
     */
    @SerializedName("price")
    private JsonElement priceJE;

    public CustomHomePinTuanDataConfigResp() {
    }

    /**
     * 获取原价文字的颜色
     *
     * @return 默认是空字符串
     */
    public String getCrossedPriceTextColor() {
        // Stays empty unless price.style.scolor exists at every level; a style that is a string or
        // array instead of an object also yields "".
        String color = "";
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement styleJE = priceJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("scolor");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    // A primitive is returned as its text, so a numeric 0 comes back as "0".
                    color = colorJE.getAsString();
                }
            }
        }
        return color;
    }

    /**
     * 获取接口请求的参数，数组值以逗号拼接
     */
    public List<HttpParam> getInterfaceParamList() {
        // Returns null, not an empty list, when `interface` is absent or not an object; an empty
        // object gives an empty list.
        if (interfaceJE != null && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            List<HttpParam> httpParamList = new ArrayList<>();
            // Parameters follow the object's key order, one HttpParam per key.
            for (String key : interfaceJE.getAsJsonObject().keySet()) {
                // An empty key cannot form a parameter name, so it is dropped with its value.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // Stays empty for a JSON null or an empty array, and the key is still sent with an
                // empty value.
                String val = "";
                JsonElement valEl = interfaceJE.getAsJsonObject().get(key);
                if (valEl != null && !valEl.isJsonNull()) {
                    if (valEl.isJsonArray()) {
                        JsonArray valJsonArray = valEl.getAsJsonArray();
                        if (valJsonArray != null && !valJsonArray.isEmpty()) {
                            StringBuilder builder = new StringBuilder();
                            // Marks that a value is already in the builder, so commas go only
                            // between values: ["a","b","c"] gives "a,b,c".
                            boolean hasEntry = false;
                            for (int i = 0; i < valJsonArray.size(); i++) {
                                JsonElement srcValEl = valJsonArray.get(i);
                                // Null array entries are skipped and add no comma: ["a", null]
                                // gives "a".
                                if (srcValEl != null && !srcValEl.isJsonNull()) {
                                    // A numeric entry is taken as its text, so [1,2] gives "1,2".
                                    String srcVal = srcValEl.getAsString();
                                    if (hasEntry) {
                                        builder.append(",");
                                    }
                                    builder.append(srcVal);
                                    hasEntry = true;
                                }
                            }
                            val = builder.toString();
                        }
                    } else {
                        // Non-array values take their JSON text with every double quote removed:
                        // "abc" gives abc, 12 gives 12, true gives true, and {"k":"v"} gives
                        // {k:v}.
                        String src = valEl.toString();
                        val = src.replace("\"", "");
                    }
                }
                httpParamList.add(new HttpParam(key, val));
            }
            return httpParamList;
        }
        return null;
    }

    /**
     * 获取库存销量文字的颜色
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
     * 获取价格样式 styletype
     *
     * @return 默认是 1
     */
    public int getPriceStyle() {
        // Defaults to 1 when `price` or `styletype` is missing; a string "2" reads as 2, while
        // non-numeric text makes getAsInt throw.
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
     * 获取价格文字的颜色
     *
     * @return 默认是空字符串
     */
    public String getPriceTextColor() {
        // Same path as the crossed-price color, but it reads `color` rather than `scolor`.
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
     * 获取标题字体颜色
     *
     * @return 默认是空字符串
     */
    public String getTitleColor() {
        // The title color lives under price.style as `tcolor`, not in a title block.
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
     * 获取标题显示最大行数
     *
     * @return 默认是 1
     */
    public int getTitleMaxLine() {
        // Defaults to 1; `titleLine` given as the string "3" yields 3.
        int maxLine = 1;
        if (priceJE != null && !priceJE.isJsonNull() && priceJE.isJsonObject()) {
            JsonElement styleJE = priceJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("titleLine");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    maxLine = colorJE.getAsInt();
                }
            }
        }
        return maxLine;
    }

    /**
     * 获取是否显示原价
     *
     * @return sprice 为 true 表示显示
     */
    public boolean isShowCrossedPrice() {
        // getAsBoolean on a primitive is true only for a JSON true or text equal to "true" in any
        // case; a numeric 1 reads as the text "1" and gives false.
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
     * 获取是否显示库存
     *
     * @return stockShow 为 true 或者 1 表示显示
     */
    public boolean isShowInventory() {
        boolean isShow = false;
        if (stockInfoJE != null && !stockInfoJE.isJsonNull() && stockInfoJE.isJsonObject()) {
            JsonElement stockShowEl = stockInfoJE.getAsJsonObject().get("stockShow");
            // Trace for 1: getAsBoolean parses "1" as false, the value is not a boolean, and isOne
            // reads 1, so it shows. For "yes", getAsBoolean is false and isOne's parse fails, so
            // it stays hidden.
            if (stockShowEl != null && !stockShowEl.isJsonNull()) {
                // a boolean false cannot be read as an int
                boolean isBooleanEl = stockShowEl.isJsonPrimitive() && stockShowEl.getAsJsonPrimitive().isBoolean();
                if (stockShowEl.getAsBoolean() || (!isBooleanEl && CustomHomeQiangGouDataConfigResp.isOne(stockShowEl))) {
                    isShow = true;
                }
            }
        }
        return isShow;
    }

    /**
     * 获取是否显示销量
     *
     * @return saleShow 为 true 或者 1 表示显示
     */
    public boolean isShowSale() {
        boolean isShow = false;
        if (stockInfoJE != null && !stockInfoJE.isJsonNull() && stockInfoJE.isJsonObject()) {
            JsonElement saleShowEl = stockInfoJE.getAsJsonObject().get("saleShow");
            // Follows the same rule as stockShow: true, "true", 1 and "1" show; false, 0 and other
            // text do not.
            if (saleShowEl != null && !saleShowEl.isJsonNull()) {
                // a boolean false cannot be read as an int
                boolean isBooleanEl = saleShowEl.isJsonPrimitive() && saleShowEl.getAsJsonPrimitive().isBoolean();
                if (saleShowEl.getAsBoolean() || (!isBooleanEl && CustomHomeQiangGouDataConfigResp.isOne(saleShowEl))) {
                    isShow = true;
                }
            }
        }
        return isShow;
    }
}
