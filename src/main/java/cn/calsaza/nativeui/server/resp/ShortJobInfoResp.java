/*
 * Holds a short listing entry Gson fills from JSON, with contact details, a title, two
 * publish-date strings, a numeric id and a URL. There is no conversion logic; each getter returns
 * its field as stored.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ShortJobInfoResp {
    /**
     * The JSON key "people" fills contact, while the key "contact" fills phone, so the two are
     * easy to mix up when editing.
     */
    @SerializedName("people") private String contact;//联系人
    @SerializedName("contact") private String phone;//电话
    private String title;
    @SerializedName("pubdate") private String publishDate;
    @SerializedName("pubdate1") private String publishRecentDate;
    /**
     * A missing or absent id leaves the int at 0 rather than null.
     */
    private int id;
    private String url;

    public String getContact() {
        return contact;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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
