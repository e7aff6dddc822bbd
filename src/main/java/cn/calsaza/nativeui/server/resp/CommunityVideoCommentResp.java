/*
 * Models one comment on a community video, including its author, the user it replies to and a
 * nested block of lower-level replies. These three parts are kept as raw Gson JsonElement trees,
 * so decoding the outer object does not depend on their shape. Each getter checks the tree and
 * only then decodes it with a new Gson instance, and each setter turns a typed object back into a
 * tree. LowerComment applies the same pattern to its list, decoding each object element into
 * another CommunityVideoCommentResp, so replies can nest.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommunityVideoCommentResp {
    private String id;
    @SerializedName("pid")
    private String parentCommentId;
    /**
     * Gson reads either "user" or "userinfo" into this field, and writes it under "user" when
     * serialising.
     */
    @SerializedName(alternate = "userinfo", value = "user")
    private JsonElement commentUser;
    @SerializedName("member")
    private JsonElement replyUser;
    private String content;
    @SerializedName("iphome")
    private String ipCity;
    @SerializedName("zan")
    private String upCount;
    /**
     * Raw integer from "zan_has"; a missing key leaves the default 0.
     */
    @SerializedName("zan_has")
    private int isUp;
    @SerializedName("lower")
    private JsonElement lowerComment;
    @SerializedName("ftime")
    private String date;

    /**
     * Like the other getters, this one returns null if the JSON has neither "user" nor
     * "userinfo".
     */
    public CommunityVideoCommentUser getCommentUser() {
        // This check excludes only null and arrays, unlike the reply-user check, so any other
        // element, including a JSON primitive, is passed on to Gson.
        if (commentUser == null || commentUser.isJsonNull() || commentUser.isJsonArray())
            return null;
        return new Gson().fromJson(commentUser, CommunityVideoCommentUser.class);
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getIpCity() {
        return ipCity;
    }

    public LowerComment getLowerComment() {
        // Anything other than a JSON object, such as an array or a string, yields null rather than
        // being decoded.
        if (lowerComment == null || lowerComment.isJsonNull() || !lowerComment.isJsonObject())
            return null;
        return new Gson().fromJson(lowerComment, LowerComment.class);
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public CommunityVideoCommentUser getReplyUser() {
        if (replyUser == null || replyUser.isJsonNull() || !replyUser.isJsonObject())
            return null;
        return new Gson().fromJson(replyUser, CommunityVideoCommentUser.class);
    }

    public String getUpCount() {
        return upCount;
    }

    /**
     * True only when "zan_has" is exactly 1; any other number, or a missing key, gives false.
     */
    public boolean isUp() {
        return isUp == 1;
    }

    public void setCommentUser(CommunityVideoCommentUser commentUser) {
        this.commentUser = new Gson().toJsonTree(commentUser, CommunityVideoCommentUser.class);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public void setLowerComment(LowerComment lowerComment) {
        // A null argument becomes JsonNull, which getLowerComment maps back to null.
        this.lowerComment = new Gson().toJsonTree(lowerComment);
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setReplyUser(CommunityVideoCommentUser replyUser) {
        this.replyUser = new Gson().toJsonTree(replyUser, CommunityVideoCommentUser.class);
    }

    public void setUp(boolean up) {
        isUp = up ? 1 : 0;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public static class LowerComment {
        @SerializedName("list")
        private JsonElement commentReplyList;
        private String count;

        public List<CommunityVideoCommentResp> getCommentReplyList() {
            // A missing, null or non-array "list" gives null, not an empty list, so callers must
            // handle both null and empty results.
            if (commentReplyList == null || commentReplyList.isJsonNull() || !commentReplyList.isJsonArray())
                return null;
            List<CommunityVideoCommentResp> list = new ArrayList<>();
            for (JsonElement childCommentRespJsonElement : commentReplyList.getAsJsonArray()) {
                // Null and non-object entries are skipped, so the result can be shorter than the
                // JSON array: [{...}, null, 5] gives one reply.
                if (childCommentRespJsonElement == null || childCommentRespJsonElement.isJsonNull() || !childCommentRespJsonElement.isJsonObject())
                    continue;
                list.add(new Gson().fromJson(childCommentRespJsonElement, CommunityVideoCommentResp.class));
            }
            return list;
        }

        public int getCount() {
            // Empty count text reads as 0; other text is parsed and throws on non-numeric input.
            return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
        }

        public void setCommentReplyList(List<CommunityVideoCommentResp> commentReplyList) {
            // Null and empty lists both clear the field, so a later getCommentReplyList returns
            // null for either case.
            if (commentReplyList == null || commentReplyList.isEmpty()) {
                this.commentReplyList = null;
                return;
            }
            JsonArray array = new JsonArray();
            for (CommunityVideoCommentResp c : commentReplyList) {
                array.add(new Gson().toJsonTree(c));
            }
            this.commentReplyList = array;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
