/*
 * Wraps one life-news item, built either from a LifeNewsResp or from explicit values, and derives
 * display data from its fields. getNewsType chooses a layout constant from the group image array,
 * getGroupImgShowUrlList turns that array into image paths, getType picks the last entry of the
 * type path, and getPublishDate formats the stored seconds as a day string. Derived values are
 * computed again on each call, so a setter changes them at once.
 */
package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.LifeNewsGroupImgResp;
import cn.calsaza.nativeui.server.resp.LifeNewsResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

/**
 * 生活资讯的实体封装类
 */

public class LifeNews {
    private final String TAG = LifeNews.class.getSimpleName();

    private String id;
    private String title;

    /**
     * 资讯类型
     */
    public static final int TYPE_NORMAL_PIC = 22;
    public static final int TYPE_MULTI_PIC = 23;
    public static final int TYPE_LARGE_PIC = 24;

    private String[] type;

    public LifeNews(String id, String title, String[] type, int commentNum, long publishDate, String lifeNewsShowUrl, LifeNewsGroupImgResp[] groupImgInfoResps, String url) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.commentNum = commentNum;
        this.publishDate = publishDate;
        this.lifeNewsShowUrl = lifeNewsShowUrl;
        this.groupImgInfoResps = groupImgInfoResps;
        this.url = url;
    }

    private int commentNum;
    // 发布时间，单位为秒
    private long publishDate;
    private String lifeNewsShowUrl;

    private LifeNewsGroupImgResp[] groupImgInfoResps;

    private String url;

    /**
     * 获取资讯类型
     */
    public int getNewsType() {
        // Returns only TYPE_NORMAL_PIC or TYPE_MULTI_PIC, and TYPE_LARGE_PIC is never chosen here.
        // A null or empty image array gives TYPE_NORMAL_PIC (22); an array holding one or more
        // images gives TYPE_MULTI_PIC (23).
        boolean noGroupImages = groupImgInfoResps == null || groupImgInfoResps.length == 0;
        if (noGroupImages) {
            return TYPE_NORMAL_PIC;
        }

        List<String> groupImgShowUrlList = getGroupImgShowUrlList();
        boolean noImageUrls = groupImgShowUrlList == null || groupImgShowUrlList.isEmpty();
        if (noImageUrls) {
            return TYPE_NORMAL_PIC;
        }

        return TYPE_MULTI_PIC;
    }

    public LifeNews(LifeNewsResp lifeNewsResp) {
        // A null response yields empty strings, null type and image arrays, and zero for comment
        // count and publish time, so getType and getNewsType still answer without a null check.
        // The id becomes text through String.valueOf.
        this(lifeNewsResp == null ? "" : String.valueOf(lifeNewsResp.getId()),
                lifeNewsResp == null ? "" : lifeNewsResp.getTitle(),
                lifeNewsResp == null ? null : lifeNewsResp.getType(),
                lifeNewsResp == null ? 0 : lifeNewsResp.getCommentNum(),
                lifeNewsResp == null ? 0L : lifeNewsResp.getPublishDate(),
                lifeNewsResp == null ? "" : lifeNewsResp.getLifeNewsShowUrl(),
                lifeNewsResp == null ? null : lifeNewsResp.getGroupImgResps(),
                lifeNewsResp == null ? "" : lifeNewsResp.getUrl());
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<String> getGroupImgShowUrlList() {
        List<String> groupImgShowUrlList = new ArrayList<>();
        // Builds a new list on each call, and returns it empty for a null array, so callers may
        // change it without touching this object. Paths keep the array's order.
        if (groupImgInfoResps == null) {
            return groupImgShowUrlList;
        }
        for (LifeNewsGroupImgResp lifeNewsGroupImgResp : groupImgInfoResps) {
            groupImgShowUrlList.add(lifeNewsGroupImgResp.getPath());
        }
        return groupImgShowUrlList;
    }

    public String getId() {
        return id;
    }

    public String getLifeNewsShowUrl() {
        return lifeNewsShowUrl;
    }

    public String getPublishDate(String nativeId) {
        // publishDate holds seconds, so it is multiplied by 1000 for Date's milliseconds, for
        // example 1,500,000,000 becomes 1,500,000,000,000. The product is a long, so such values
        // do not overflow. The pattern and nativeId are passed to DateFormatter.
        return DateFormatter.formatDateWithZone(new Date(publishDate * 1000), "yyyy-MM-dd", nativeId);
    }

    public String getTitle() {
        return title;
    }

    /**
     * 获取本条资讯最深层的类型
     */
    public String getType() {
        // For a type path such as ["a", "b", "c"] this returns "c"; a null or empty array gives
        // "".
        if (type == null || type.length == 0) {
            return "";
        }

        return type[type.length - 1];
    }

    public String getUrl() {
        return url;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setGroupImgInfoResps(LifeNewsGroupImgResp[] groupImgInfoResps) {
        this.groupImgInfoResps = groupImgInfoResps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLifeNewsShowUrl(String lifeNewsShowUrl) {
        this.lifeNewsShowUrl = lifeNewsShowUrl;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
