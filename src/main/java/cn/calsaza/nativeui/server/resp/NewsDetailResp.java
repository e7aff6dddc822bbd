/*
 * Holds one news article's detail as Gson reads it from a server response, keyed by the
 * @SerializedName names, and carries it between Android components as a Parcelable. Most flags and
 * counts stay as raw strings; the is* and *Value methods turn them into booleans or ints, and the
 * boolean setters write the same string codes back. Nested JSON parts (media, member, topic, image
 * set, keywords) are kept as JsonElement and re-parsed into the inner classes on each getter call,
 * so edits made to that JSON, as setFollow does, show up on the next read. Only the plain strings
 * and videoType go through the Parcel; the JsonElement fields are not written, so after
 * unparceling the media, member, topic, image and keyword getters all see null.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

/**
 * 新闻正文
 */
public class NewsDetailResp implements Parcelable {

    private String                id;                //ID
    private String                title;             //标题
    private String                description;       //简介
    private String                typeId;            //分类ID
    //新闻类型
    @SerializedName("mold")
    private String                newsType;
    @SerializedName("litpic")
    private String                image;             //图片地址
    private String                source;            //来源
    private String                writer;            //作者
    private String                typeName;          //类目
    @SerializedName("admin")
    private String                userId;            //文章所属用户ID
    @SerializedName("admin_nickname")
    private String                userName;          //文章所属用户名

    /**
     * Kept as the raw string from the "click" key; unlike the comment and up counts, no int
     * conversion is offered for it.
     */
    @SerializedName("click")
    private String                browseCount;       //浏览量

    /**
     * String code from the "zan" key: isUp treats only "1" as liked, and setUp writes "1" or "0".
     */
    @SerializedName("zan")
    private String                isUp;              //是否已赞
    @SerializedName("zannum")
    private String                upCount;           //点赞数

    /**
     * Comment switch from the "notpost" key, read inverted: "0" means comments are allowed and any
     * other value, including null, means they are not.
     */
    @SerializedName("notpost")
    private String                isAllowComment;
    /**
     * Kept as raw JSON rather than a Member so a missing, null or non-object value parses without
     * error; getMember checks the shape before converting.
     */
    @SerializedName("member")
    private JsonElement           memberElement;     //用户资料
    /**
     * Raw self-media object; getMedia re-parses it on every call and setFollow edits its
     * "isfollow" property in place.
     */
    @SerializedName("media")
    private JsonElement           mediaElement;      //自媒体资料

    /**
     * The only int field, read and written last in the Parcel with readInt and writeInt; a missing
     * key leaves 0.
     */
    @SerializedName("videotype")
    private int                   videoType;         //视频类型
    private String                video;             //视频地址
    @SerializedName("color")
    private String                titleColor;        //标题颜色
    @SerializedName("redirecturl")
    private String                redirectUrl;       //外链
    /**
     * Raw image-set JSON; getImageList accepts it only when it is an array.
     */
    @SerializedName("imglist")
    private JsonElement           imageArray;        //图集
    @SerializedName("arcrank")
    private String                reviewStatus;      //审核状态
    /**
     * Expected to be epoch seconds as a digit string; getPublishTime returns "" for anything else.
     */
    @SerializedName("pubdate")
    private String                publishTime;       //发布时间
    @SerializedName("reward_switch")
    private String                isRewardOpen;      //是否开启赞赏，0开启，1关闭
    @SerializedName("body")
    private String                htmlContent;       //HTML正文
    /**
     * Raw topic object; getSpecific, getSpecificId/Name/Url and isSpecificExist all apply the same
     * null and object check to it.
     */
    @SerializedName("zhuanti")
    private JsonElement           specificElement;   //所属专题
    private String                flag;              //推荐标记
    /**
     * Only the exact string "1" makes isOriginal true.
     */
    @SerializedName("article_prop")
    private String                isOriginal;        //是否为原创 1是
    @SerializedName("common")
    private String                commentCount;      //文章评论数
    /**
     * Only the exact string "1" makes isStar true; setStar writes "1" or "0".
     */
    @SerializedName("collect")
    private String                isStar;            //文章收藏状态
    @SerializedName("sourceurl")
    private String                sourceUrl;         //转载地址
    @SerializedName("rewardcount")
    private String                rewardCount;       //打赏次数
    private String                url;               //文章URL
    private JsonArray             keywordArray;      //文章关键词

    /**
     * Reads fields in exactly the order writeToParcel writes them, ending with videoType as an
     * int; the two lists must change together or values shift into the wrong fields. The
     * JsonElement fields stay null here.
     */
    protected NewsDetailResp(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        flag = in.readString();
        redirectUrl = in.readString();
        image = in.readString();
        source = in.readString();
        sourceUrl = in.readString();
        writer = in.readString();
        typeId = in.readString();
        typeName = in.readString();
        userId = in.readString();
        userName = in.readString();
        newsType = in.readString();
        isAllowComment = in.readString();
        browseCount = in.readString();
        titleColor = in.readString();
        reviewStatus = in.readString();
        publishTime = in.readString();
        isRewardOpen = in.readString();
        htmlContent = in.readString();
        commentCount = in.readString();
        rewardCount = in.readString();
        isStar = in.readString();
        isUp = in.readString();
        upCount = in.readString();
        video = in.readString();
        url = in.readString();
        isOriginal = in.readString();
        videoType = in.readInt();
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to make typed arrays.
     */
    public static final Creator<NewsDetailResp> CREATOR = new Creator<NewsDetailResp>() {
        @Override
        public NewsDetailResp createFromParcel(Parcel in) {
            return new NewsDetailResp(in);
        }

        @Override
        public NewsDetailResp[] newArray(int size) {
            return new NewsDetailResp[size];
        }
    };

    public String getBrowseCount() {
        return browseCount;
    }

    /**
     * 获取评论数
     */
    public String getCommentCount() {
        return commentCount;
    }

    /**
     * Null or empty gives 0; a non-numeric or out-of-int-range string such as "1.5" makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getCommentCountValue() {
        return TextUtils.isEmpty(commentCount) ? 0 : Integer.parseInt(commentCount);
    }

    public String getDescription() {
        return description;
    }

    /**
     * 获取自媒体粉丝数
     */
    public String getFansCount() {
        // Returns "0" only when there is no media object; if the media lacks "total_fans" the
        // result is null. getMedia parses the JSON twice on the non-null path.
        return getMedia() == null ? "0" : getMedia().getFansCount();
    }

    public String getFlag() {
        return flag;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * 获取大图列表
     * @return 图集对象列表
     */
    public List<Atlas> getImageList() {
        // Returns null, not an empty list, when imglist is absent, JSON null or not an array, for
        // example an object or a string.
        if (imageArray == null || imageArray.isJsonNull() || !imageArray.isJsonArray())
            return null;
        List<Atlas> list = new ArrayList<>();
        for (JsonElement jsonElement : imageArray.getAsJsonArray()) {
            // Skips null and non-object entries, so an array of three items where one is a string
            // yields a list of two Atlas.
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject())
                continue;
            // Each entry maps through Atlas's "path" and "info" keys; a fresh Gson is built for
            // every element.
            Atlas atlas = new Gson().fromJson(jsonElement, Atlas.class);
            list.add(atlas);
        }
        return list;
    }

    /**
     * 获取关键字
     * @return 字符串列表
     */
    public List<String> getKeywordArray() {
        // Returns null when the array is absent, JSON null or empty, so callers must handle null
        // as well as a list.
        if (keywordArray == null || keywordArray.isJsonNull() || keywordArray.isEmpty())
            return null;
        List<String> list = new ArrayList<>();
        for (JsonElement keyword : keywordArray) {
            // JSON nulls are dropped; number entries come back as their string form, so 5 becomes
            // "5".
            if (keyword == null || keyword.isJsonNull())
                continue;
            list.add(keyword.getAsString());
        }
        return list;
    }

    public Media getMedia() {
        // Builds a new Media from the stored JSON on every call, so a change made by setFollow is
        // seen by the next call; null means no usable media object.
        if (mediaElement == null || mediaElement.isJsonNull() || !mediaElement.isJsonObject())
            return null;
        return new Gson().fromJson(mediaElement, Media.class);
    }

    /**
     * 获取自媒体ID
     * @return ID
     */
    public String getMediaId() {
        // Parses once and returns "" only when there is no media; a media object without an "id"
        // key yields null.
        Media media = getMedia();
        return  media == null ? "" : media.getId();
    }

    /**
     * 获取自媒体名称
     * @return 名称
     */
    public String getMediaName() {
        Media media = getMedia();
        return media == null ? "" : media.getMediaName();
    }

    /**
     * 获取自媒体页面地址
     * @return URL地址
     */
    public String getMediaUrl() {
        Media media = getMedia();
        return media == null ? "" : media.getUrl();
    }

    /**
     * 获取自媒体用户ID
     * @return UID
     */
    public String getMediaUserId() {
        // Reads the media's "userid" key, which is separate from the article's own userId
        // ("admin").
        Media media = getMedia();
        return media == null ? "" : media.getUserid();
    }

    public Member getMember() {
        // Same shape check as getMedia; a new Member is parsed from memberElement on each call, so
        // edits to the returned object are not kept.
        if (memberElement == null || memberElement.isJsonNull() || !memberElement.isJsonObject())
            return null;
        return new Gson().fromJson(memberElement, Member.class);
    }

    /**
     * 获取头像地址
     * @return URL地址
     */
    public String getMemberAvatar() {
        // Media wins: when a media object exists its "ac_photo" is used even if a member is
        // present; only without media does it fall back to the member's "photo", then to "".
        return getMedia() == null ? (getMember() == null ? "" : getMember().getAvatar()) : getMedia().getMediaAvatar();
    }

    /**
     * 获取用户昵称
     * @return 昵称
     */
    public String getMemberName() {
        // Same precedence as getMemberAvatar: media "ac_name", else member "nickname", else "".
        return getMedia() == null ? (getMember() == null ? "" : getMember().getNickname()) : getMedia().getMediaName();
    }

    public String getNewsType() {
        return newsType;
    }

    public int getNewsTypeValue() {
        // Null or empty gives 0; a non-numeric code makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(newsType) ? 0 : Integer.parseInt(newsType);
    }


    /**
     * 获取发布时间
     * @param context 上下文
     * @return 自定义时间字符串
     */
    public String getPublishTime(Context context) {
        // Rejects null, empty and any string with a non-digit character, so a sign or decimal
        // point also gives "".
        if (TextUtils.isEmpty(publishTime) || !TextUtils.isDigitsOnly(publishTime))
            return "";
        // The value is taken as seconds and scaled to milliseconds, so "120" becomes 120000; a
        // digit string too long for a long makes parseLong throw NumberFormatException.
        long dateTime = Long.parseLong(publishTime) * 1000;
        Date date = new Date(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        int newsYear = calendar.get(Calendar.YEAR);
        int newsDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Both current values come from fresh Calendar instances in the device's default time
        // zone, the same zone used for the article's calendar.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Checks the year first because day-of-year alone repeats every year: same year and day
        // shows only "HH:mm", same year another day shows "MM-dd", and any other year shows
        // "yyyy-MM-dd".
        if (newsYear == currentYear) {
            if (newsDayOfYear == currentDayOfYear) {
                return DateFormatter.formatDate(context, date, "HH:mm");
            } else {
                return DateFormatter.formatDate(context, date, "MM-dd");
            }
        } else {
            return DateFormatter.formatDate(context, date, "yyyy-MM-dd");
        }
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Specific getSpecific() {
        if (specificElement == null || specificElement.isJsonNull() || !specificElement.isJsonObject())
            return null;
        return new Gson().fromJson(specificElement, Specific.class);
    }

    /**
     * 获取专题ID
     * @return ID
     */
    public String getSpecificId() {
        // getSpecific is parsed up to twice here; a topic object without an "id" key gives null
        // rather than "".
        return getSpecific() == null ? "" : getSpecific().getId();
    }

    /**
     * 获取专题名称
     * @return 名称
     */
    public String getSpecificName() {
        return getSpecific() == null ? "" : getSpecific().getSpecificName();
    }

    /**
     * 获取专题地址
     * @return URI
     */
    public String getSpecificUrl() {
        return getSpecific() == null ? "" : getSpecific().getSpecificUrl();
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    /**
     * 获取总文章数
     */
    public String getTotalArticleCount() {
        // Returns "0" only without a media object; a media lacking "total_article" gives null.
        return getMedia() == null ? "0" : getMedia().getTotalArticleCount();
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUpCount() {
        return upCount;
    }

    public int getUpCountValue() {
        // Null or empty gives 0; any non-integer string makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(upCount) ? 0 : Integer.parseInt(upCount);
    }

    public String getUrl() {
        return url;
    }

    /**
     * 获取文章所属用户ID
     * @return UID
     */
    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideo() {
        return video;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getWriter() {
        return writer;
    }

    public boolean isAllowComment() {
        // Only the exact string "0" counts as allowed; null, empty, "1" or any other value means
        // comments are off.
        return !TextUtils.isEmpty(isAllowComment) && isAllowComment.equals("0");
    }

    /**
     * 返回是否已关注自媒体
     * @return 布尔值
     */
    public boolean isFollow() {
        // True only when a media object exists and its "isfollow" is exactly "1".
        return getMedia() != null && getMedia().isFollow();
    }

    public boolean isOriginal() {
        return !TextUtils.isEmpty(isOriginal) && isOriginal.equals("1");
    }

    public boolean isRewardOpen() {
        // Inverted like isAllowComment: only "0" means rewards are open.
        return !TextUtils.isEmpty(isRewardOpen) && isRewardOpen.equals("0");
    }

    /**
     * 是否有专题
     * @return 布尔值
     */
    public boolean isSpecificExist() {
        // Uses the same test as getSpecific, so when this returns true getSpecific returns a
        // non-null topic.
        return specificElement != null
                && !specificElement.isJsonNull()
                && specificElement.isJsonObject();
    }

    public boolean isStar() {
        return !TextUtils.isEmpty(isStar) && isStar.equals("1");
    }

    public boolean isUp() {
        return !TextUtils.isEmpty(isUp) && isUp.equals("1");
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * 设置是否已关注自媒体
     * @param followed 是否已关注
     */
    public void setFollow(boolean followed) {
        // Only a Java null is skipped; a JSON null or non-object element makes getAsJsonObject
        // throw IllegalStateException.
        if (mediaElement == null) {
            return;
        }
        JsonObject data = mediaElement.getAsJsonObject();
        // Writes into the stored JSON object rather than a Media copy, because getMedia re-parses
        // every call and a change to a copy would be lost; isFollow then reads "1" as followed.
        data.addProperty("isfollow", followed ? "1" : "0");
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageArray(JsonArray imageArray) {
        this.imageArray = imageArray;
    }

    /**
     * 设置是否允许评论
     * @param allow 是否允许
     */
    public void setIsAllowComment(boolean allow) {
        // Stores the inverted "notpost" code: true writes "0", false writes "1", matching
        // isAllowComment.
        this.isAllowComment = allow ? "0" : "1";
    }

    /**
     * 设置是否打开赞赏
     * @param rewardOpen 是否打开
     */
    public void setIsRewardOpen(boolean rewardOpen) {
        // Same inverted code as isRewardOpen: true writes "0", false writes "1".
        this.isRewardOpen = rewardOpen ? "0" : "1";
    }

    public void setKeywordArray(JsonArray keywordArray) {
        this.keywordArray = keywordArray;
    }

    public void setMediaElement(JsonElement mediaElement) {
        this.mediaElement = mediaElement;
    }

    public void setMemberElement(JsonElement memberElement) {
        this.memberElement = memberElement;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSpecificElement(JsonElement specificElement) {
        this.specificElement = specificElement;
    }

    /**
     * 设置是否已收藏文章
     * @param star 是否已收藏
     */
    public void setStar(boolean star) {
        this.isStar = star ? "1" : "0";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 设置是否点赞
     * @param up true是，false否
     */
    public void setUp(boolean up) {
        this.isUp = up ? "1" : "0";
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置文章所属用户ID
     * @param userId UID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(flag);
        dest.writeString(redirectUrl);
        dest.writeString(image);
        dest.writeString(source);
        dest.writeString(sourceUrl);
        dest.writeString(writer);
        dest.writeString(typeId);
        dest.writeString(typeName);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(newsType);
        dest.writeString(isAllowComment);
        dest.writeString(browseCount);
        dest.writeString(titleColor);
        dest.writeString(reviewStatus);
        dest.writeString(publishTime);
        dest.writeString(isRewardOpen);
        dest.writeString(htmlContent);
        dest.writeString(commentCount);
        dest.writeString(rewardCount);
        dest.writeString(isStar);
        dest.writeString(isUp);
        dest.writeString(upCount);
        dest.writeString(video);
        dest.writeString(url);
        dest.writeString(isOriginal);
        dest.writeInt(videoType);
    }

    /****************************** 内部类 ****************************/
    public static class Atlas {

        @SerializedName("path")
        private String image;     //图片地址
        @SerializedName("info")
        private String title;     //标题


        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Shape of the media object; getMedia builds a fresh one each call, so its setters, setFollow
     * included, do not change the article's stored JSON.
     */
    static class Media {

        private String id;           //ID
        @SerializedName("ac_photo")
        private String mediaAvatar;  //自媒体头像
        @SerializedName("ac_name")
        private String mediaName;    //自媒体名称
        @SerializedName("mb_typename")
        private String mediaType;    //自媒体类型
        @SerializedName("total_article")
        private String totalArticleCount; //自媒体总文章数
        @SerializedName("total_fans")
        private String fansCount;    //自媒体总粉丝数
        @SerializedName("click")
        private String browseCount; //自媒体总浏览量
        @SerializedName("isfollow")
        private String isFollow;  //是否已关注 0未关注 1关注
        private String url;          //自媒体详情地址
        private String userid;       //自媒体会员ID

        public String getBrowseCount() {
            return browseCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getId() {
            return id;
        }

        public String getMediaAvatar() {
            return mediaAvatar;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getTotalArticleCount() {
            return totalArticleCount;
        }

        public String getUrl() {
            return url;
        }

        public String getUserid() {
            return userid;
        }

        public boolean isFollow() {
            // Only the exact string "1" means followed; "0", null or any other value means not
            // followed.
            return !TextUtils.isEmpty(isFollow) && isFollow.equals("1");
        }

        public void setBrowseCount(String browseCount) {
            this.browseCount = browseCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollow(boolean follow) {
            this.isFollow = follow ? "1" : "0";
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMediaAvatar(String mediaAvatar) {
            this.mediaAvatar = mediaAvatar;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setTotalArticleCount(String totalArticleCount) {
            this.totalArticleCount = totalArticleCount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * Shape of the member object; its setters change only the parsed copy, never memberElement.
     */
    public static class Member {

        @SerializedName("photo")
        private String avatar;          //头像
        private String nickname;        //用户名
        private String isCertificated;  //是否认证 1已认证 0未认证
        @SerializedName("addrName")
        private String addressName;     //用户所在地区
        private String bonus;           //账户余额


        public String getAddressName() {
            return addressName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBonus() {
            return bonus;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isCertificated() {
            // Only the exact string "1" means certified.
            return !TextUtils.isEmpty(isCertificated) && isCertificated.equals("1");
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public void setIsCertificated(String isCertificated) {
            this.isCertificated = isCertificated;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * No-argument constructor that Gson can use to create instances when parsing.
         */
        Member() {}
    }

    /**
     * Topic object mapped from "id", "title" and "url"; like Media it is rebuilt on each
     * getSpecific call, so its setters do not touch specificElement.
     */
    static class Specific {

        private String id;
        @SerializedName("title")
        private String specificName;  //专题名称
        @SerializedName("url")
        private String specificUrl;   //专题地址
        /****** get set *******/
        public String getId() {
            return id;
        }

        public String getSpecificName() {
            return specificName;
        }

        public String getSpecificUrl() {
            return specificUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSpecificName(String specificName) {
            this.specificName = specificName;
        }

        public void setSpecificUrl(String specificUrl) {
            this.specificUrl = specificUrl;
        }
    }
}
