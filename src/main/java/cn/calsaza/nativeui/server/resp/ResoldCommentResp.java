/*
 * Models one comment from a server response, with its author, the user it replies to and a nested
 * block of lower-level replies, all mapped by Gson from the serialized names. Author, replied user
 * and lower block are held as raw JSON and rebuilt into User, LowerComment or a list of comments
 * on each getter call, and the setters turn objects back into JSON trees the same way. The static
 * flattener walks this nesting recursively to give one list for a thread. Integer fields equal to
 * 1 act as boolean flags for self, follow and like state.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResoldCommentResp {

    @SerializedName("sid")
    private String sid;

    @SerializedName("pid")
    private String pid;

    @SerializedName("user")
    private JsonElement userElement;

    /**
     * Only 1 counts as true in isSelf; any other value, including a missing field, reads as false.
     */
    @SerializedName("is_self")
    private int isSelf;

    @SerializedName("reply_to_user")
    private JsonElement repliedUserElement;

    private String id;

    @SerializedName("ftime")
    private String commentTime;

    @SerializedName("iphome")
    private String ipCity;

    @SerializedName("zan")
    private String upCount;

    @SerializedName("isfollow")
    private int isFollow;

    private String content;

    @SerializedName("lower")
    private JsonElement lowerCommentElement;

    @SerializedName("zan_has")
    private int isUp;

    //自己填写评论内容时,未提交的内容
    private String unCommitContent;

    /**
     * Flattens a thread in pre-order: each comment is added, then all its lower replies
     * recursively, so A with lower [B, D] where B has lower [C] gives A, B, C, D. Null or empty
     * input returns null. Top-level entries are the given objects, but deeper entries are freshly
     * parsed from JSON, so changing them does not change their parent's stored lower block.
     */
    public static List<ResoldCommentResp> getAllLowerCommentList(List<ResoldCommentResp> commentList){
        if(commentList == null||commentList.isEmpty()) return null;
        List<ResoldCommentResp> list = new ArrayList<>();
        for(ResoldCommentResp item:commentList){
            // A null item is skipped together with any replies it would have had.
            if(item == null) continue;
            list.add(item);
            List<ResoldCommentResp> lowerList = getAllLowerCommentList(item.getLowerCommentReplyList());
            // The recursive call returns null for comments without replies, hence the check.
            if(lowerList!=null&&!lowerList.isEmpty()) {
                list.addAll(lowerList);
            }
        }
        return list;
    }

    public String getBusinessId(){
        return getUser()==null?null:getUser().getBusinessId();
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * 获取评论人地点
     */
    public String getIpCity() {
        return ipCity;
    }

    public LowerComment getLowerComment() {
        // Missing, JSON null or non-object blocks give null; otherwise a new LowerComment is
        // parsed on every call.
        if(lowerCommentElement == null||lowerCommentElement.isJsonNull()||!lowerCommentElement.isJsonObject()) return null;
        Gson gson = new Gson();
        return gson.fromJson(lowerCommentElement, LowerComment.class);
    }

    public String getLowerCommentCount(){
        return getLowerComment()==null?null:getLowerComment().getCount();
    }

    public int getLowerCommentCountValue(){
        // Null or empty count gives 0; any other text must be a decimal integer, or parseInt
        // throws NumberFormatException.
        return TextUtils.isEmpty(getLowerCommentCount())?0:Integer.parseInt(getLowerCommentCount());
    }

    public List<ResoldCommentResp> getLowerCommentReplyList(){
        return getLowerComment()==null?null:getLowerComment().getLowerCommentList();
    }
    /**上层评论id*/
    public String getPid() {
        return pid;
    }

    public User getRepliedUser() {
        // A JSON null element is not an object, so it also returns null here.
        if(repliedUserElement == null||!repliedUserElement.isJsonObject()) return null;
        Gson gson = new Gson();
        return gson.fromJson(repliedUserElement, User.class);
    }

    public String getRepliedUserId(){
        // Returns "" when there is no replied user, unlike the author getters below, which return
        // null.
        return getRepliedUser()==null?"":getRepliedUser().getUserid();
    }

    public String getRepliedUserName(){
        return getRepliedUser()==null?"":getRepliedUser().getNickname();
    }

    public String getSid() {
        return sid;
    }

    public String getUnCommitContent() {
        return unCommitContent;
    }

    /*返回点赞数量*/
    public int getUpCount() {
        // The count is stored as text, with empty or missing meaning 0; setUpCount(5) stores "5",
        // which reads back as 5.
        return TextUtils.isEmpty(upCount) ? 0 : Integer.parseInt(upCount);
    }

    public User getUser() {
        if(userElement == null||!userElement.isJsonObject()) return null;
        Gson gson = new Gson();
        return gson.fromJson(userElement, User.class);
    }

    public String getUserAvatar(){
        return getUser()==null?null:getUser().getPhoto();
    }

    public String getUserId(){
        return getUser()==null?null:getUser().getUserid();
    }

    public String getUserLevelIcon() {
        return getUser()==null?null:getUser().getLevelIcon();
    }

    public String getUsername(){
        return getUser()==null?null:getUser().getNickname();
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public boolean isSelf() {
        return isSelf == 1;
    }

    /*判断是否被自己点赞*/
    public boolean isUp() {
        return isUp == 1;
    }

    public boolean isUserBusiness(){
        // True only when the author has userType "2" and a busiId that parses above 0; userType
        // "2" with busiId "" gives 0 and so false.
        return getUser()!=null&&getUser().isBusiness()&&getUser().getBusinessIdValue()>0;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public void setIsFollow(int follow) {
        isFollow = follow;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public void setLowerComment(LowerComment lowerComment){
        // Stores the block as a JSON tree so getLowerComment can parse it again; a null block is
        // stored as JSON null and later reads as no block.
        lowerCommentElement = new Gson().toJsonTree(lowerComment);
    }

    public void setLowerCommentElement(JsonElement element){
        lowerCommentElement = element;
    }

    public void setRepliedUser(User user) {
        repliedUserElement = new Gson().toJsonTree(user,User.class);
    }

    public void setUnCommitContent(String unCommitContent) {
        this.unCommitContent = unCommitContent;
    }

    public void setUp(boolean isUp) {
        this.isUp = isUp ?1:0;
    }

    public void setUpCount(int upCount) {
        this.upCount = String.valueOf(upCount);
    }

    public void setUser(User user) {
        // Passing null stores a JSON null, which getUser then treats as no user.
        userElement = new Gson().toJsonTree(user,User.class);
    }

    public static class LowerComment {
        @SerializedName("list")
        private JsonElement lowerCommentArr;

        public LowerComment() {

        }

        /**
         * A null or empty list yields an empty JSON array, so getLowerCommentList then returns an
         * empty list rather than null.
         */
        public LowerComment(String count, List<ResoldCommentResp> lowerComments) {
            this.count = count;
            JsonArray arr = new JsonArray();
            if(lowerComments!=null&&!lowerComments.isEmpty()) {
                for (ResoldCommentResp item : lowerComments) {
                    JsonElement element = new Gson().toJsonTree(item, ResoldCommentResp.class);
                    arr.add(element);
                }
            }
            lowerCommentArr = arr;
        }

        private String count;

        public String getCount() {
            return count;
        }

        public int getCountValue(){
            // Empty means 0; any other text must be a decimal integer.
            return TextUtils.isEmpty(count)?0:Integer.parseInt(count);
        }

        public List<ResoldCommentResp> getLowerCommentList(){
            // Absent, null or non-array values give null; each element is parsed into a new
            // comment, and elements that parse to null are dropped.
            if(lowerCommentArr==null||lowerCommentArr.isJsonNull()||!lowerCommentArr.isJsonArray()) return null;
            JsonArray jsonArray = lowerCommentArr.getAsJsonArray();
            List<ResoldCommentResp> list = new ArrayList<>();
            for(JsonElement element:jsonArray) {
                ResoldCommentResp resp = new Gson().fromJson(element.toString(),ResoldCommentResp.class);
                if(resp == null) continue;
                list.add(resp);
            }
            return list;
        }

        public void setCommentReplyList(List<ResoldCommentResp> lowerComments){
            // Unlike the list constructor, null or empty input clears the array, so
            // getLowerCommentList then returns null.
            if(lowerComments == null||lowerComments.isEmpty()){
                lowerCommentArr = null;
                return;
            }
            JsonArray arr = new JsonArray();
            for(ResoldCommentResp resp:lowerComments){
                JsonElement element = new Gson().toJsonTree(resp);
                arr.add(element);
            }
            lowerCommentArr = arr;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setLowerCommentArr(JsonElement lowerCommentArr) {
            this.lowerCommentArr = lowerCommentArr;
        }
    }

    public static class User {

        private String userid;

        @SerializedName("busiId")
        private String businessId;

        private String userType;

        private String nickname;

        private String photo;

        private String levelIcon;

        public String getBusinessId() {
            return businessId;
        }

        public int getBusinessIdValue(){
            // Empty or missing busiId gives 0; other text must parse as a decimal integer.
            return TextUtils.isEmpty(businessId)?0:Integer.parseInt(businessId);
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserid() {
            return userid;
        }

        public boolean isBusiness(){
            // Only the exact string "2" marks a business user.
            return !TextUtils.isEmpty(userType)&&"2".equals(userType);
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
