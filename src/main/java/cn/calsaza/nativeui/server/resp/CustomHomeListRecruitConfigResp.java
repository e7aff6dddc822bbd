/*
 * Exposes the server's recruitment-list display configuration to the UI. Gson fills the fields
 * from the @SerializedName keys. Each top-level block is kept as a raw JsonElement, and getters
 * read keys such as "show", "color", "bgColor" and "showText" from it on every call. A block or
 * key that is missing, JSON null or not an object yields false or "" instead of an error, so a
 * partial config still displays. No getter changes any field, so getters can be called in any
 * order and any number of times.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class CustomHomeListRecruitConfigResp {

    /**
     * The "phone" block is kept as raw JSON rather than a typed class, so an absent, null or
     * non-object value never fails parsing of the whole response; the four getters below each read
     * one key from it.
     */
    @SerializedName("phone")
    private JsonElement pgContactJE;

    /**
     * Reads phone.showText. Returns "" when the block is absent, JSON null, not an object, or has
     * no showText key, so callers can test for an empty string instead of null. A nested object or
     * array under showText makes getAsString throw rather than fall back to "".
     */
    public String getPgContactText() {
        String str = "";
        if (pgContactJE != null && !pgContactJE.isJsonNull() && this.pgContactJE.isJsonObject()) {
            JsonElement etJE = this.pgContactJE.getAsJsonObject().get("showText");
            if (etJE != null && !etJE.isJsonNull()) {
                str = etJE.getAsString();
            }
        }
        return str;
    }

    /**
     * Gson's getAsBoolean takes a JSON boolean as is and parses a string the way
     * Boolean.parseBoolean does, so "true" gives true while "1" or 1 give false. A missing key
     * also gives false, so the contact row stays hidden unless the server sends show:true.
     */
    public boolean isShowPgContact() {
        boolean isShow = false;
        if (pgContactJE != null && !pgContactJE.isJsonNull() && this.pgContactJE.isJsonObject()) {
            JsonElement showJE = this.pgContactJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * Reads phone.bgColor. The string is passed through without colour parsing, so a malformed
     * value reaches whatever code turns it into a colour; "" means no colour was configured.
     */
    public String getPgContactBgColor() {
        String color = "";
        if (pgContactJE != null && !pgContactJE.isJsonNull() && this.pgContactJE.isJsonObject()) {
            JsonElement colorJE = this.pgContactJE.getAsJsonObject().get("bgColor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getPgContactTextColor() {
        String color = "";
        if (pgContactJE != null && !pgContactJE.isJsonNull() && this.pgContactJE.isJsonObject()) {
            JsonElement colorJE = this.pgContactJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * "carea" is a separate key from "area" further down. It has only a show flag and a text
     * colour, and no background getter.
     */
    @SerializedName("carea")
    private JsonElement pgAddressJE;

    public boolean isShowPgAddress() {
        boolean isShow = false;
        if (pgAddressJE != null && !pgAddressJE.isJsonNull() && this.pgAddressJE.isJsonObject()) {
            JsonElement showJE = this.pgAddressJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * Same lookup as the other colour getters, applied to carea.color.
     */
    public String getPgAddressColor() {
        String color = "";
        if (pgAddressJE != null && !pgAddressJE.isJsonNull() && this.pgAddressJE.isJsonObject()) {
            JsonElement colorJE = this.pgAddressJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The "sex" block carries only show and color.
     */
    @SerializedName("sex")
    private JsonElement pgSexJE;

    public boolean isShowPgSex() {
        boolean isShow = false;
        if (pgSexJE != null && !pgSexJE.isJsonNull() && this.pgSexJE.isJsonObject()) {
            JsonElement showJE = this.pgSexJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * For example, {"show":true,"color":"#999"} gives isShowPgSex true and "#999" here.
     * {"show":true} gives "" here, while the flag stays true.
     */
    public String getPgSexColor() {
        String color = "";
        if (pgSexJE != null && !pgSexJE.isJsonNull() && this.pgSexJE.isJsonObject()) {
            JsonElement colorJE = this.pgSexJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The "age" block has the same show/color pair as sex.
     */
    @SerializedName("age")
    private JsonElement pgAgeJE;

    public boolean isShowPgAge() {
        boolean isShow = false;
        if (pgAgeJE != null && !pgAgeJE.isJsonNull() && this.pgAgeJE.isJsonObject()) {
            JsonElement showJE = this.pgAgeJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getPgAgeColor() {
        String color = "";
        if (pgAgeJE != null && !pgAgeJE.isJsonNull() && this.pgAgeJE.isJsonObject()) {
            JsonElement colorJE = this.pgAgeJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Bound to "area". It is independent of "carea", so each can be switched on or off without
     * affecting the other.
     */
    @SerializedName("area")
    private JsonElement addressJE;

    public boolean isShowAddress() {
        boolean isShow = false;
        if (addressJE != null && !addressJE.isJsonNull() && this.addressJE.isJsonObject()) {
            JsonElement showJE = this.addressJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getAddressTextColor() {
        String color = "";
        if (addressJE != null && !addressJE.isJsonNull() && this.addressJE.isJsonObject()) {
            JsonElement colorJE = this.addressJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * "posttype" carries a text colour and a background colour, like phone, fuli, xueli and
     * jingyan.
     */
    @SerializedName("posttype")
    private JsonElement pgPositionTypeJE;

    public boolean isShowPgPositionType() {
        boolean isShow = false;
        if (pgPositionTypeJE != null && !pgPositionTypeJE.isJsonNull() && this.pgPositionTypeJE.isJsonObject()) {
            JsonElement showJE = this.pgPositionTypeJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getPgPositionTypeTextColor() {
        String color = "";
        if (pgPositionTypeJE != null && !pgPositionTypeJE.isJsonNull() && this.pgPositionTypeJE.isJsonObject()) {
            JsonElement colorJE = this.pgPositionTypeJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * With {"show":true,"color":"#333","bgColor":"#eee"}, isShowPgPositionType is true, the text
     * colour is "#333" and this returns "#eee". Leaving out bgColor changes only this result,
     * which becomes "".
     */
    public String getPgPositionTypeBgColor() {
        String color = "";
        if (pgPositionTypeJE != null && !pgPositionTypeJE.isJsonNull() && this.pgPositionTypeJE.isJsonObject()) {
            JsonElement colorJE = this.pgPositionTypeJE.getAsJsonObject().get("bgColor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The "cname" block has only a show flag and a colour.
     */
    @SerializedName("cname")
    private JsonElement companyNameJE;

    public boolean isShowCompanyName() {
        boolean isShow = false;
        if (companyNameJE != null && !companyNameJE.isJsonNull() && this.companyNameJE.isJsonObject()) {
            JsonElement showJE = this.companyNameJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getCompanyTextColor() {
        String color = "";
        if (companyNameJE != null && !companyNameJE.isJsonNull() && this.companyNameJE.isJsonObject()) {
            JsonElement colorJE = this.companyNameJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * "style" has no show flag; it holds list-wide colours, with general text under "color" and
     * salary text under "scolor".
     */
    @SerializedName("style")
    private JsonElement styleJE;
    public String getTextColor() {
        String color = "";
        if (styleJE != null && !styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
            JsonElement colorJE = this.styleJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Reads "scolor", not "color", so the two colours share one block but stay separate values.
     */
    public String getSalaryColor() {
        String color = "";
        if (styleJE != null && !styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
            JsonElement colorJE = this.styleJE.getAsJsonObject().get("scolor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The "fuli" block has a show flag, a text colour and a background colour.
     */
    @SerializedName("fuli")
    private JsonElement welfareJE;

    public boolean isShowWelfare() {
        boolean isShow = false;
        if (welfareJE != null && !welfareJE.isJsonNull() && this.welfareJE.isJsonObject()) {
            JsonElement showJE = this.welfareJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getWelfareTextColor() {
        String color = "";
        if (welfareJE != null && !welfareJE.isJsonNull() && this.welfareJE.isJsonObject()) {
            JsonElement colorJE = this.welfareJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getWelfareBgColor() {
        String color = "";
        if (welfareJE != null && !welfareJE.isJsonNull() && this.welfareJE.isJsonObject()) {
            JsonElement colorJE = this.welfareJE.getAsJsonObject().get("bgColor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The "xueli" block has the same three keys as fuli.
     */
    @SerializedName("xueli")
    private JsonElement educationJE;

    public boolean isShowEducation() {
        boolean isShow = false;
        if (educationJE != null && !educationJE.isJsonNull() && this.educationJE.isJsonObject()) {
            JsonElement showJE = this.educationJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getEducationTextColor() {
        String color = "";
        if (educationJE != null && !educationJE.isJsonNull() && this.educationJE.isJsonObject()) {
            JsonElement colorJE = this.educationJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getEducationBgColor() {
        String color = "";
        if (educationJE != null && !educationJE.isJsonNull() && this.educationJE.isJsonObject()) {
            JsonElement colorJE = this.educationJE.getAsJsonObject().get("bgColor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The "jingyan" block has the same three keys as fuli and xueli.
     */
    @SerializedName("jingyan")
    private JsonElement experienceJE;

    public boolean isShowExperience() {
        boolean isShow = false;
        if (experienceJE != null && !experienceJE.isJsonNull() && this.experienceJE.isJsonObject()) {
            JsonElement showJE = this.experienceJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getExperienceTextColor() {
        String color = "";
        if (experienceJE != null && !experienceJE.isJsonNull() && this.experienceJE.isJsonObject()) {
            JsonElement colorJE = this.experienceJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getExperienceBgColor() {
        String color = "";
        if (experienceJE != null && !experienceJE.isJsonNull() && this.experienceJE.isJsonObject()) {
            JsonElement colorJE = this.experienceJE.getAsJsonObject().get("bgColor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * "tel" is read differently from "phone". It has extra "iconColor" and "styletype" keys, and
     * this class gives it no show-flag getter.
     */
    @SerializedName("tel")
    private JsonElement pgPhoneJE;

    /**
     * Reads tel.showText with the same fallback to "" as getPgContactText.
     */
    public String getPgPhoneText() {
        String str = "";
        if (pgPhoneJE != null && !pgPhoneJE.isJsonNull() && this.pgPhoneJE.isJsonObject()) {
            JsonElement etJE = this.pgPhoneJE.getAsJsonObject().get("showText");
            if (etJE != null && !etJE.isJsonNull()) {
                str = etJE.getAsString();
            }
        }
        return str;
    }

    public String getPgPhoneTextColor() {
        String color = "";
        if (pgPhoneJE != null && !pgPhoneJE.isJsonNull() && this.pgPhoneJE.isJsonObject()) {
            JsonElement colorJE = this.pgPhoneJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Reads tel.iconColor, a key that only this block has.
     */
    public String getPgPhoneIconColor() {
        String color = "";
        if (pgPhoneJE != null && !pgPhoneJE.isJsonNull() && this.pgPhoneJE.isJsonObject()) {
            JsonElement colorJE = this.pgPhoneJE.getAsJsonObject().get("iconColor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * styletype comes back as a string even when the JSON holds a number, because Gson turns a
     * numeric primitive into its text (2 becomes "2"). Compare it as a string.
     */
    public String getPgPhoneType() {
        String str = "";
        if (pgPhoneJE != null && !pgPhoneJE.isJsonNull() && this.pgPhoneJE.isJsonObject()) {
            JsonElement etJE = this.pgPhoneJE.getAsJsonObject().get("styletype");
            if (etJE != null && !etJE.isJsonNull()) {
                str = etJE.getAsString();
            }
        }
        return str;
    }

    /**
     * The "cinfo" block has a show flag and a text colour.
     */
    @SerializedName("cinfo")
    private JsonElement companyInfoJE;

    public boolean isShowCompanyInfo() {
        boolean isShow = false;
        if (companyInfoJE != null && !companyInfoJE.isJsonNull() && this.companyInfoJE.isJsonObject()) {
            JsonElement showJE = this.companyInfoJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getCompanyInfoTextColor() {
        String color = "";
        if (companyInfoJE != null && !companyInfoJE.isJsonNull() && this.companyInfoJE.isJsonObject()) {
            JsonElement colorJE = this.companyInfoJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * "flowAdv" nests an "android" object that holds "placement_id", one level deeper than the
     * other blocks.
     */
    @SerializedName("flowAdv")
    private JsonElement expressAdJE;

    /**
     * Reads only flowAdv.show. A true result does not mean a placement id is present.
     */
    public boolean isShowExpressAd() {
        boolean isShow = false;
        if (expressAdJE != null && !expressAdJE.isJsonNull() && this.expressAdJE.isJsonObject()) {
            JsonElement showJE = this.expressAdJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()) {
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }


    /**
     * Unlike the other getters, this returns null instead of "" when flowAdv, its android object
     * or placement_id is missing or not an object. {"show":true,"android":{"placement_id":"abc"}}
     * gives "abc", while {"show":true} gives null even though isShowExpressAd returns true.
     */
    public String getExpressAdPositionId() {
        String positionId = null;
        if (expressAdJE != null && !expressAdJE.isJsonNull() && this.expressAdJE.isJsonObject()) {
            JsonElement androidJE = this.expressAdJE.getAsJsonObject().get("android");
            if (androidJE != null && !androidJE.isJsonNull() && androidJE.isJsonObject()) {
                JsonElement etJE = androidJE.getAsJsonObject().get("placement_id");
                if (etJE != null && !etJE.isJsonNull()) {
                    positionId = etJE.getAsString();
                }
            }
        }
        return positionId;
    }

    public boolean isSetGreyAfterRead() {
        return isSetGreyAfterRead;
    }

    /**
     * Bound directly to a primitive boolean instead of raw JSON. An absent or null "togrey" leaves
     * it false and a string is parsed as a boolean, but a number or object makes Gson reject the
     * whole response.
     */
    @SerializedName("togrey")
    private boolean isSetGreyAfterRead;
}
