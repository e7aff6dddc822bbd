/*
 * Holds a server-supplied display configuration for a list of ride entries, kept as raw Gson JSON
 * elements, one per section: seat count, style, label, publish date, remark, phone button and feed
 * ad. Each accessor takes one section and checks that it is a present, non-null JSON object. It
 * then looks up one key and converts it, returning a fixed default (false, empty string, null or
 * 0) when the section or key is missing. Nothing is cached or changed after Gson fills the fields,
 * so accessors can be called in any order and any number of times.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CustomHomeListSFCarConfigResp {

    /**
     * Gson fills each field from the JSON key named in its annotation; holding them as JsonElement
     * lets a section arrive as an object, a primitive or null without failing deserialization,
     * leaving the type checks to the accessors.
     */
    @SerializedName("seat")
    private JsonElement seatCountJE; //座位数配置
    @SerializedName("style")
    private JsonElement styleJE; //颜色配置
    @SerializedName("label")
    private JsonElement tagJE; //标签
    @SerializedName("pubDate")
    private JsonElement publishDateJE; //发布时间
    @SerializedName("remark")
    private JsonElement noteJE; //注意事项
    @SerializedName("tel")
    private JsonElement phoneJE; //电话按钮配置
    @SerializedName("flowAdv")
    private JsonElement expressAdJE; //信息流广告配置

    /**
     * 是否显示座位数
     */
    public boolean isShowSeatCount() {
        JsonElement curJE = seatCountJE;
        // The three checks cover an absent key (Java null), an explicit JSON null and a non-object
        // value such as a string or array; any of them falls through to false.
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("show");
            if (je != null && !je.isJsonNull()) {
                // Gson's getAsBoolean returns the flag for a JSON boolean and otherwise applies
                // Boolean.parseBoolean to the text, so "true" gives true while 1 or "1" give
                // false.
                return je.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * 座位数名称背景色
     */
    public String getSeatCountBgColor() {
        JsonElement curJE = seatCountJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("bgColor");
            if (je != null && !je.isJsonNull()) {
                // The colour is returned exactly as sent, with no format check; a value that is
                // itself an object or array makes getAsString throw instead of falling back to the
                // empty string.
                return je.getAsString();
            }
        }
        // An empty string, not null, is the missing-value result for every String accessor in this
        // class except getExpressAdPositionId.
        return "";
    }

    /**
     * 座位数名称字色
     */
    public String getSeatCountTextColor() {
        JsonElement curJE = seatCountJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 乘客出发 出发日期
     */
    public String getStartDateColor() {
        // The style section is shared by several accessors, each reading a different key from the
        // same object: startDate here, and startTime, bgColor_type1, color_type1, bgColor_type2,
        // color_type2, color and fontSize elsewhere.
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("startDate");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 乘客出发 出发时段
     */
    public String getStartTimeColor() {
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("startTime");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 乘客背景色
     */
    public String getPassengerBgColor() {
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            // Keys ending in _type1 feed the passenger colours and those ending in _type2 feed the
            // cargo colours, all inside the style section.
            JsonElement je = jo.get("bgColor_type1");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 乘客字体色
     */
    public String getPassengerTextColor() {
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color_type1");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 货车背景色
     */
    public String getCargoBgColor() {
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("bgColor_type2");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 货车字体色
     */
    public String getCargoTextColor() {
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color_type2");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 是否显示标签
     */
    public boolean isShowTag() {
        // The label section uses the same show, bgColor and color key layout as the seat section,
        // read from its own field.
        JsonElement curJE = tagJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("show");
            if (je != null && !je.isJsonNull()) {
                return je.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * 标签背景色
     */
    public String getTagBgColor() {
        JsonElement curJE = tagJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("bgColor");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 标签字体色
     */
    public String getTagTextColor() {
        JsonElement curJE = tagJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 是否显示发布时间
     */
    public boolean isShowPublishDate() {
        JsonElement curJE = publishDateJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("show");
            if (je != null && !je.isJsonNull()) {
                return je.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * 发布时间颜色
     */
    public String getPublishDateColor() {
        JsonElement curJE = publishDateJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 是否显示注意事项
     */
    public boolean isShowNote() {
        // The remark section supplies a show flag plus separate colours for the title (titColor)
        // and the body (color).
        JsonElement curJE = noteJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("show");
            if (je != null && !je.isJsonNull()) {
                return je.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * 信息颜色
     */
    public String getTextColor() {
        // Although it sits among the remark accessors, this reads the color key of the style
        // section, not of the remark section.
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 注意事项标题颜色
     */
    public String getNoteTitleColor() {
        JsonElement curJE = noteJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("titColor");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 注意事项内容颜色
     */
    public String getNoteColor() {
        JsonElement curJE = noteJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 电话按钮图标颜色
     */
    public String getPhoneIconColor() {
        JsonElement curJE = phoneJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("iconColor");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 电话按钮显示文本
     */
    public String getPhoneText() {
        JsonElement curJE = phoneJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("showText");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 电话按钮字体颜色
     */
    public String getPhoneTextColor() {
        JsonElement curJE = phoneJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("color");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 电话按钮类型
     */
    public String getPhoneType() {
        JsonElement curJE = phoneJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            // The key is spelled styletype in lower case, and its value is passed through as text
            // without being parsed.
            JsonElement je = jo.get("styletype");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 是否显示广告
     */
    public boolean isShowExpressAd() {
        JsonElement curJE = expressAdJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("show");
            if (je != null && !je.isJsonNull()) {
                return je.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * 广告位id
     */
    public String getExpressAdPositionId() {
        JsonElement curJE = expressAdJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            // The placement id sits one level deeper, under an android object inside flowAdv, so
            // the nested value is also checked to be an object before placement_id is read.
            JsonElement je = jo.get("android");
            if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                je = je.getAsJsonObject().get("placement_id");
                if (je != null && !je.isJsonNull()) {
                    return je.getAsString();
                }
            }
        }
        // Unlike the other String accessors, this returns null rather than an empty string when
        // any level is missing, so the result needs a null check.
        return null;
    }

    /**
     * 字体大小
     */
    public float getTextSize() {
        JsonElement curJE = styleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("fontSize");
            // The emptiness test lets an empty fontSize fall back to 0 instead of reaching
            // parseFloat; a non-numeric string still throws NumberFormatException.
            if (je != null && !je.isJsonNull() && !TextUtils.isEmpty(je.getAsString())) {
                // The configured size is halved, e.g. fontSize "28" gives 14.0f.
                return Float.parseFloat(je.getAsString()) / 2;
            }
        }
        // 0 means no usable size was configured.
        return 0;
    }
}
