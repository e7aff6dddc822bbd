/*
 * Gson model of a classified item, with two nested models: each picArr entry becomes a ResoldImage
 * holding its litpic address, and the member object becomes a UserInfoResp with the publisher's
 * photo and nickname. Two flags become booleans on read: isShop compares the int is_shop with 1,
 * and isTitleBold compares the string under titleBlod with "1".
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A classified (二手) item of the home's classified block; keys as in ResoldInfoItemResp.
 */
public class ResoldInfoResp {

    private String id;
    private String typename;
    private String title;
    private String color;
    @SerializedName("titleBlod")
    private String titleBold;
    /**
     * 1 for a shop account, 0 for a person.
     */
    @SerializedName("is_shop")
    private int shop;
    private String address;
    private String url;
    /**
     * Null when picArr is absent; Gson does not put an empty list in its place.
     */
    @SerializedName("picArr")
    private List<ResoldImage> resoldImages;
    @SerializedName("member")
    private UserInfoResp userInfo;

    public String getAddress() {
        return address;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public List<ResoldImage> getResoldImages() {
        return resoldImages;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public UserInfoResp getUserInfo() {
        return userInfo;
    }

    /**
     * Any value other than 1, including the default 0 when is_shop is absent, gives false.
     */
    public boolean isShop() {
        return shop == 1;
    }

    /**
     * Any value other than "1", null included, gives false.
     */
    public boolean isTitleBold() {
        return "1".equals(titleBold);
    }

    /**
     * One image of the item.
     */
    public static class ResoldImage {
        @SerializedName("litpic")
        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * The user who published the item.
     */
    public static class UserInfoResp {
        @SerializedName("photo")
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
