/*
 * Holds one news topic and its article list, filled through setters, and works out two display
 * values from them. getPublishDate turns the stored seconds into a short text compared against the
 * current time in a given zone. getViewType picks the row layout from whether the article list has
 * any entries.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;
import cn.calsaza.nativeui.server.resp.NewsSpecificArticleResp;

/**
 * A news topic (专题) of the topic list, with the articles it holds.
 */
public class NewsSpecificInfo {

    private String id;
    private String typename;
    private String description;
    private String viewNum;
    /**
     * Unix seconds as digits.
     */
    private String publishDate;
    private String image;
    private String url;
    /**
     * The setter stores the caller's list reference, so later changes to that list change what
     * getViewType returns.
     */
    private List<NewsSpecificArticleResp> mulSpecificItemList;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<NewsSpecificArticleResp> getMulSpecificItemList() {
        return mulSpecificItemList;
    }

    /**
     * Empty or non-digit dates give "". Today gives "HH:mm", another day this year "MM-dd", other
     * years "yyyy-MM-dd", in the given zone.
     */
    public String getPublishDate(String timeZone) {
        // isDigitsOnly also rejects a sign, so a negative value gives "". A digit string beyond
        // the long range still reaches parseLong and throws NumberFormatException.
        if (TextUtils.isEmpty(publishDate) || !TextUtils.isDigitsOnly(publishDate)) {
            return "";
        }
        // Seconds become milliseconds; for example, "1620000000" becomes 1620000000000.
        long millis = Long.parseLong(publishDate) * 1000L;
        Date published = new Date(millis);
        Date now = new Date();
        String pattern = "yyyy-MM-dd";
        // The year and then the full date are compared as text formatted in the same zone. For a
        // date of 2021-05-01 10:20: when now is the same day the result is "10:20", when now is
        // 2021-06-03 it is "05-01", and when now is any day in 2022 it is "2021-05-01".
        if (DateFormatter.formatDateWithZone(published, "yyyy", timeZone)
                .equals(DateFormatter.formatDateWithZone(now, "yyyy", timeZone))) {
            pattern = DateFormatter.formatDateWithZone(published, "yyyy-MM-dd", timeZone)
                    .equals(DateFormatter.formatDateWithZone(now, "yyyy-MM-dd", timeZone)) ? "HH:mm" : "MM-dd";
        }
        // Formats the same instant as published with the pattern chosen above.
        return DateFormatter.formatDateWithZone(new Date(millis), pattern, timeZone);
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public String getViewNum() {
        return viewNum;
    }

    /**
     * 1 for a topic shown with its articles, 2 for a topic shown as one cover row.
     */
    public int getViewType() {
        // A null list and an empty list both give 2; any list with at least one entry gives 1.
        return mulSpecificItemList == null || mulSpecificItemList.isEmpty() ? 2 : 1;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMulSpecificItemList(List<NewsSpecificArticleResp> mulSpecificItemList) {
        this.mulSpecificItemList = mulSpecificItemList;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
