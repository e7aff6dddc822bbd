/*
 * Holds one hot-course entry mapped from JSON and turns raw string fields into display values.
 * These are a recommend flag, a combined class label, a price without a zero fraction, a numeric
 * user type, and user and store details read from two nested objects.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class EduHotCourseResp {
    @SerializedName("litpic")
    private String cover;
    @SerializedName("rec")
    private String isRecommend;
    private String classname;
    private String coursetype;
    private String title;
    private String price;
    private String sale;
    @SerializedName("usertype")
    private String userType;
    private String url;
    private Store store;
    private User user;

    /**
     * Nested object whose JSON title key fills name; it is read only through getStoreName.
     */
    class Store{
        @SerializedName("title")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    class User{
        @SerializedName("addrname")
        private String[] address;
        private String nickname;

        /**
         * Returns the last entry of the addrname array, e.g. ["a","b","c"] gives "c"; null or an
         * empty array gives an empty string.
         */
        public String getAddress() {
            if (address == null || address.length == 0) {
                return "";
            }
            return address[address.length - 1];
        }

        public String getNickname() {
            return nickname;
        }

        public void setAddress(String[] address) {
            this.address = address;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    public String getCover() {
        return cover;
    }

    /**
     * True only for the exact string "1"; null, empty, "0" or any other text gives false.
     */
    public boolean isRecommend() {
        return !TextUtils.isEmpty(isRecommend) && isRecommend.equals("1");
    }

    /**
     * Joins class name and course type with " / ", e.g. "Math" and "Online" give "Math / Online";
     * an empty or null coursetype returns the class name alone, which may itself be null.
     */
    public String getFlag() {
        if (TextUtils.isEmpty(coursetype)) {
            return classname;
        }
        return classname + " / " + coursetype;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Drops a zero fraction: "12.00" parses to 12.0, whose int part 12 equals it, so "12" is
     * returned, while "12.5" returns "12.5". Null or empty gives an empty string, and non-numeric
     * text makes Float.valueOf throw NumberFormatException.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        Float floatValue = Float.valueOf(price);
        if (floatValue.intValue() == floatValue) {
            return floatValue.intValue() + "";
        } else {
            return floatValue + "";
        }
    }

    public String getSale() {
        return sale;
    }

    /**
     * Defaults to 1 when usertype is null or empty; otherwise Integer.parseInt, so "2" gives 2 and
     * non-numeric text throws NumberFormatException.
     */
    public int getUserType() {
        return TextUtils.isEmpty(userType) ? 1 : Integer.parseInt(userType);
    }

    public String getUserName() {
        return user.getNickname();
    }

    public String getUserAddress() {
        return user.getAddress();
    }

    /**
     * Empty string when no store object was set, else the store's name taken from its title key.
     */
    public String getStoreName() {
        return store == null ? "" : store.getName();
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getClassname() {
        return classname;
    }

    public String getCourseType() {
        return coursetype;
    }
}
