/*
 * Holds one used-car listing from the server. Price text is normalized for display, flag
 * substrings mark condition, and the registration time is formatted into a year through
 * DateFormatter with a caller-supplied zone.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class CarModelInfoResp {

    @SerializedName("cardtime")
    private String cardsOnTime;
    @SerializedName("litpic")
    private String cover;
    private String flag;
    private String mileage;
    private String price;
    private String title;
    private String url;


    public String getCardsOnTime() {
        return cardsOnTime;
    }

    public String getCardsYear(String timeZone) {
        // Formats cardtime with the "yyyy" pattern in the given zone; parsing of the stored value
        // is left to DateFormatter.
        return DateFormatter.formatTimestampWithZone(cardsOnTime, "yyyy", timeZone);
    }

    public String getCover() {
        return cover;
    }

    public String getFlag() {
        return flag;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPrice() {
        // Empty or null price gives "" and no parsing is attempted.
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        // A non-numeric price makes Float.valueOf throw NumberFormatException.
        Float priceFloat = Float.valueOf(price);
        // Whole numbers lose their fractional part, so "12.0" gives "12", while "12.50" gives
        // "12.5" through Float's string form.
        if (priceFloat.intValue() == priceFloat.floatValue()) {
            return String.valueOf(priceFloat.intValue());
        }
        return String.valueOf(priceFloat);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAlmostNew() {
        // Checks for a substring, so a flag like "12" counts as both almost new and new. flag must
        // be non-null before either check is called.
        return this.flag.contains("1");
    }

    public boolean isNew() {
        return this.flag.contains("2");
    }

    public void setCardsOnTime(String cardsOnTime) {
        this.cardsOnTime = cardsOnTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
