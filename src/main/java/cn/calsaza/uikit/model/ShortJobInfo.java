/*
 * Plain holder for a short job notice: a title, contact name, phone, two publish times and a link,
 * all kept as strings. Values are set through the full constructor or one at a time through
 * setters. Nothing is parsed or checked, so any field left unset stays null.
 */
package cn.calsaza.uikit.model;

/**
 * @Description: 招聘快讯信息
 */
public class ShortJobInfo {

    //标题
    private String title;
    //联系人
    private String contact;
    //联系电话
    private String phone;
    //发布时间
    private String publishDate;
    //最近发布时间
    private String publishRecentDate;
    //链接
    private String url;

    public ShortJobInfo() {
    }

    /**
     * Takes the values in the order title, contact, phone, publishDate, publishRecentDate, url.
     * Because all six are strings, swapping two arguments still compiles and stores each value
     * under the wrong field.
     */
    public ShortJobInfo(String title, String contact, String phone, String publishDate, String publishRecentDate, String url) {
        this.title = title;
        this.contact = contact;
        this.phone = phone;
        this.publishDate = publishDate;
        this.publishRecentDate = publishRecentDate;
        this.url = url;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishRecentDate() {
        return publishRecentDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishRecentDate(String publishRecentDate) {
        this.publishRecentDate = publishRecentDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
