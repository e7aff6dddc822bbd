/*
 * Data holder for one city activity listing: images, title, sign-up count, price, fee type, date
 * and link. It can only be built through the eight-argument constructor, after which the setters
 * can change any field. Price and date are kept as text, so no arithmetic or date parsing happens
 * here.
 */
package cn.calsaza.uikit.model;

public class CityActivity {

    /**
     * 活动图片 Url
     */
    private String activityImgUrl;
    /**
     * 用户头像 Url
     */
    private String userAvatarUrl;
    /**
     * 活动标题
     */
    private String title;
    /**
     * 报名人数
     */
    private int signNum;
    /**
     * 费用
     */
    private String price;
    /**
     * 费用类型
     */
    private int feetype;
    /**
     * 活动日期
     */
    private String activityDate;

    private String link;

    /**
     * Both image parameters and the title are consecutive Strings, as are price, date and link, so
     * passing them in the wrong order still compiles but puts each value in the wrong field.
     */
    public CityActivity(String activityImgUrl, String userAvatarUrl, String title, int signNum, String price, int feetype, String activityDate,String link) {
        this.activityImgUrl = activityImgUrl;
        this.userAvatarUrl = userAvatarUrl;
        this.title = title;
        this.signNum = signNum;
        this.price = price;
        this.feetype = feetype;
        this.activityDate = activityDate;
        this.link = link;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    /**
     * The fee type is an int code kept separate from the price text; this class neither checks nor
     * uses its value.
     */
    public int getFeetype() {
        return feetype;
    }

    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setFeetype(int feetype) {
        this.feetype = feetype;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }
}
