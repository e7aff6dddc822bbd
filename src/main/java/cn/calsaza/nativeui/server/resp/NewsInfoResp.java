/*
 * Holds one article entry of a news list as Gson reads it from a server response, mostly as plain
 * getters and setters over the mapped keys. Two fields stay as raw JSON and are read on demand:
 * the uploader type comes from the media object and the pinned state from the "mold" value, while
 * the large-image and liked flags are int codes compared against 1.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class NewsInfoResp {
	private String   title; // 标题
	private String   color; // 标题颜色
	@SerializedName("litpic")
	private String   singleImageUrl; // 单张图片

	@SerializedName("group_img")
	private LifeNewsGroupImgResp[] groupImgUrls; // 多张图片
	@SerializedName("group_imgnum")
	private int                    imageNum;     //图片数
	private String                 description; // 描述
	@SerializedName("zannum")
	private int                    upNum;       // 点赞数
	@SerializedName("click")
	private String                 viewNum;     // 浏览量
	private int                    zan;         // 是否已点赞
	@SerializedName("common")
	private String                 commentNum;  // 评论数
	@SerializedName("pubdate")
	private String                 publishDate; // 发布时间
	@SerializedName("flag")
	private String                 flag;        // 推荐标志
	@SerializedName("videotype")
	private int                    videoType;   //视频类型
	@SerializedName("videourl")
	private String                 videoUrl;    // 视频地址
	@SerializedName("videotime_")
	private String                 videoDuration;   // 视频时间
	@SerializedName("typeName")
	private String[]               type;        // 新闻类型
	private String                 source;      // 来源
	@SerializedName("writer")
	private String uploader;    //上传者
	/**
	 * Raw media object; only its "type" property is read, by getUploaderType.
	 */
	@SerializedName("media")
	private JsonElement uploaderJE; //媒体号信息
	/**
	 * Raw "mold" value, read as a string by isTop.
	 */
	@SerializedName("mold")
	private JsonElement topJE;   //置顶信息
	private String                 url;         //连接
	private String                 id;          // id
	private int                    typeset;     // 是否显示大图 ，1为大图

	public String getColor() {
		return color;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getDescription() {
		return description;
	}

	public String getFlag() {
		return flag;
	}

	public LifeNewsGroupImgResp[] getGroupImgUrls() {
		return groupImgUrls;
	}

	public String getId() {
		return id;
	}

	public int getImageNum() { return imageNum; }

	public String getPublishDate() {
		return publishDate;
	}

	public String getSingleImageUrl() {
		return singleImageUrl;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public String[] getType() {
		return type;
	}

	public int getTypeset() {
		return typeset;
	}

	public int getUpNum() {
		return upNum;
	}

	/**
	 * 获取发布者
	 */
	public String getUploader() { return uploader; }

	/**
	 * 获取发布者所属类型
	 * @return 类型
	 */
	public int getUploaderType() {
		// Stays 1 when media is absent, JSON null, not an object, or has no non-null "type"; for
		// example {"type":2} gives 2. A non-numeric type such as "abc" makes getAsInt throw
		// NumberFormatException.
		int type = 1;   //默认为1
		if (uploaderJE != null && !uploaderJE.isJsonNull() && uploaderJE.isJsonObject()) {
			JsonObject data = uploaderJE.getAsJsonObject();
			if (data.has("type") && data.get("type") != null && !data.get("type").isJsonNull()) {
				type = data.get("type").getAsInt();
			}
		}
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoDuration() { return videoDuration; }

	public String getVideoUrl() { return videoUrl; }

	public int getVideoType() {
		return videoType;
	}

	public String getViewNum() {
		return viewNum;
	}

	public boolean isShowLargeImage() {
		// Any typeset other than 1, including the default 0 when the key is missing, returns
		// false.
		return typeset == 1;
	}

	/**
	 * 是否置顶
	 * @return true是置顶，false不是置顶
	 */
	public boolean isTop() {
		// Pinned only when "mold" reads as the string "0"; absent or JSON null means not pinned.
		// getAsString on an object value throws instead of returning false.
		return topJE != null
				&& !topJE.isJsonNull()
				&& !TextUtils.isEmpty(topJE.getAsString())
				&& topJE.getAsString().equals("0");
	}

	public boolean isZan() {
		// Only 1 counts as liked; a missing "zan" key leaves the int at 0.
		return zan == 1;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGroupImgUrls(LifeNewsGroupImgResp[] groupImgUrls) {
		this.groupImgUrls = groupImgUrls;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageNum(int imageNum) { this.imageNum = imageNum; }

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setSingleImageUrl(String singleImageUrl) {
		this.singleImageUrl = singleImageUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String[] type) {
		this.type = type;
	}

	public void setTypeset(int typeset) {
		this.typeset = typeset;
	}

	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoDuration(String videoDuration) { this.videoDuration = videoDuration; }

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}

	public void setUploader(String uploader) { this.uploader = uploader; }
}
