/*
 * Holds one news item from server JSON as plain data: id, title, cover, a type-name array, comment
 * count, publish time and an array of LifeNewsGroupImgResp. No value is transformed; getters
 * return the stored fields, arrays included, so changes to a returned array show in the object.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class LifeNewsResp {

    //获取到id
    private int id;

    /**
     * Read from the JSON key url by Gson's default field-name mapping, as are id and title.
     */
    private String url;

    //标题
    private String title;

    //类型
    @SerializedName("typeName")
    private String[] type;

    //对应的封面
    @SerializedName("litpic")
    private String lifeNewsShowUrl;

    //资讯的评论数量
    @SerializedName("common")
    private int commentNum;

    //发布时间
    @SerializedName("pubdate")
    private long publishDate;

    //组图
    @SerializedName("group_img")
    private LifeNewsGroupImgResp[] groupImgResps;

    /**
     * Parsed from the common key; 0 when the key is absent.
     */
    public int getCommentNum() {
        return commentNum;
    }

    public LifeNewsGroupImgResp[] getGroupImgResps() {
        return groupImgResps;
    }

    public int getId() {
        return id;
    }

    public String getLifeNewsShowUrl() {
        return lifeNewsShowUrl;
    }

    /**
     * Returned exactly as the pubdate number was parsed; a missing key gives 0.
     */
    public long getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String[] getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setGroupImgResps(LifeNewsGroupImgResp[] groupImgResps) {
        this.groupImgResps = groupImgResps;
    }

    public void setId(int id) {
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
