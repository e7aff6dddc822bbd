/*
 * One housing activity entry: image URL, title, sign-up count, begin date, end date and link. It
 * is built only through the six-argument constructor, with plain getters and setters. The two
 * dates use different types: beginDate is a string and endDate a long.
 */
package cn.calsaza.uikit.model;

public class HouseActivity {
    private String activityImgUrl;  //活动图片
    private String title;       //活动标题
    private int signNum;            //活动报名数
    private String beginDate;       //开始日期
    /**
     * A long rather than a string like beginDate; the class does not state its unit, so callers
     * must agree on it.
     */
    private long endDate;          //结束日期
    private String link;        //跳转链接

    /**
     * signNum and endDate are the only non-string arguments, sitting third and fifth respectively.
     */
    public HouseActivity(String activityImgUrl, String title, int signNum, String beginDate, long endDate, String link) {
        this.activityImgUrl = activityImgUrl;
        this.title = title;
        this.signNum = signNum;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.link = link;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getLink() {
        return link;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
