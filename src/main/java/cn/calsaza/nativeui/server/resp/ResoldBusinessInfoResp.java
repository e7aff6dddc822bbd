/*
 * Holds a server response describing a business profile, filled by Gson through the serialized
 * names on its fields. The member and type-list fields stay as raw JSON elements and are converted
 * only when their getters run, so a value of the wrong JSON shape makes that getter return null
 * instead of failing the whole parse. Derived getters turn empty counts into "0" and the integer
 * follow flag into a boolean.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResoldBusinessInfoResp {

    private String id;

    /**
     * Only 1 means followed; setFollow writes back 1 or 0 to keep that encoding.
     */
    @SerializedName("is_follow")
    private int isFollow;

    @SerializedName("userid")
    private String userId;

    @SerializedName("follow")
    private String fansCount;

    private String totalCount;

    private JsonElement typeArr;

    @SerializedName("memberInfo")
    private JsonElement member;

    @SerializedName("logo")
    private String avatar;

    @SerializedName("tel")
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public String getFansCount() {
        // Null or empty count becomes "0" so callers can display it directly; getTotalCount
        // applies the same rule.
        return TextUtils.isEmpty(fansCount) ? "0" : fansCount;
    }

    public String getId() {
        return id;
    }

    public Member getMember() {
        // Rejects missing, JSON null or non-object values; each call builds a fresh Member, so the
        // member getters below parse the element again on every use.
        if(member == null||member.isJsonNull()||!member.isJsonObject()) return null;
        Gson gson = new Gson();
        return gson.fromJson(member, Member.class);
    }

    public String getMemberCompany() {
        // An absent member yields "" rather than null.
        return getMember() == null ? "" : getMember().getCompany();
    }

    public String getMemberNickName() {
        return getMember() == null ? "" : getMember().getNickname();
    }

    public String getMemberUserId() {
        return getMember()==null?"":getMember().getId();
    }

    public String getPhone() {
        return phone;
    }

    public String getTotalCount() {
        return TextUtils.isEmpty(totalCount) ? "0" : totalCount;
    }

    public List<ResoldBusinessTypeResp> getTypeList() {
        // Returns null when the field is absent or not an array, while an empty array gives an
        // empty list; each element is turned back into text and parsed on its own.
        if(typeArr == null||typeArr.isJsonNull()||!typeArr.isJsonArray()) return null;
        JsonArray arr = typeArr.getAsJsonArray();
        List<ResoldBusinessTypeResp> list = new ArrayList<>();
        for(JsonElement element:arr){
            list.add(new Gson().fromJson(element.toString(),ResoldBusinessTypeResp.class));
        }
        return list;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public boolean isMemberCertificateBusiness(){
        // True only when a member object exists and its certifyState is exactly "1".
        return getMember()!=null&&getMember().isCertificateBusiness();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollow(boolean follow) {
        isFollow =follow? 1 : 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMember(JsonElement member) {
        this.member = member;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTypeArr(JsonElement typeArr) {
        this.typeArr = typeArr;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    static class Member {
        @SerializedName("id")
        private String id;
        private String nickname;
        private String company;
        @SerializedName("certifyState")
        private String isCertificateBusiness;

        public String getCompany() {
            return company;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isCertificateBusiness(){
            // Null, "", "0" or any other text give false; only the exact string "1" counts.
            return !TextUtils.isEmpty(isCertificateBusiness)&&"1".equals(isCertificateBusiness);
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCertificateBusiness(String isCertificateBusiness) {
            this.isCertificateBusiness = isCertificateBusiness;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
