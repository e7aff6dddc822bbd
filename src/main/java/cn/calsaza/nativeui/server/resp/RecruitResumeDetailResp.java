/*
 * Carries one resume summary from the server through Gson and passes it between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the same seven fields in the
 * same order: id, completion, title, isDefault, companyId, resumeCount, checkState. The
 * expected-position list is not among them, so an object rebuilt from a Parcel returns null from
 * getExpectPositionIdLst. Int flags count as true only when they equal 1.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的招聘简历的数据映射
 */
public class RecruitResumeDetailResp implements Parcelable {

    /**
     * Completion threshold; isEssentiallyCompleted compares with >=, so a completion of exactly 50
     * counts.
     */
    private final int ESSENTIALLY_COMPLETED = 50;

    // 简历 ID
    private String id;

    // 简历名称
    @SerializedName("alias")
    private String title;

    // 企业下简历数量
    @SerializedName("resumeCount")
    private String resumeCount;

    // 完成度
    private int completion;

    // 是否默认
    @SerializedName("default")
    private int isDefault;

    // 公司id，为 null 或 "0" 时不是我所在公司
    @SerializedName("companyId")
    private String companyId;

    /**
     * 1 means reviewed (see hasCheck); any other value reads as not reviewed.
     */
    @SerializedName("state")
    private int checkState;

    // 期望职位 id 列表
    @SerializedName("job")
    private JsonElement expectPositionIdLstElement;

    public static final Creator<RecruitResumeDetailResp> CREATOR = new Creator<RecruitResumeDetailResp>() {
        @Override
        public RecruitResumeDetailResp createFromParcel(Parcel source) {
            return new RecruitResumeDetailResp(source);
        }

        @Override
        public RecruitResumeDetailResp[] newArray(int size) {
            return new RecruitResumeDetailResp[size];
        }
    };

    /**
     * Reads must follow the exact order and types of writeToParcel; moving or adding a field on
     * one side only shifts every later value.
     */
    protected RecruitResumeDetailResp(Parcel in) {
        id = in.readString();
        completion = in.readInt();
        title = in.readString();
        isDefault = in.readInt();
        companyId = in.readString();
        resumeCount = in.readString();
        checkState = in.readInt();
    }


    public String getResumeCount() {
        return resumeCount;
    }

    public int getResumeCountValue() {
        // Empty or null gives 0; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(resumeCount) ? 0 : Integer.parseInt(resumeCount);
    }

    public String getId() {
        return id;
    }

    public int getCompletion() {
        return completion;
    }


    public boolean isDefault() {
        return isDefault == 1;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * 是否已审核
     */
    public boolean hasCheck() {
        return checkState == 1;
    }

    /**
     * 简历完整度大于等于50%
     */
    public boolean isEssentiallyCompleted() {
        return completion >= ESSENTIALLY_COMPLETED;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrentEnterprise() {
        // Only null and "0" mean another company; an empty string "" still returns true.
        return !(companyId == null || "0".equals(companyId));
    }

    public List<String> getExpectPositionIdLst() {
        // Returns null when the field is missing or not an array, and an empty list when the array
        // has no usable entries; nested arrays or objects are skipped, and numbers come back as
        // text.
        if (expectPositionIdLstElement == null || expectPositionIdLstElement.isJsonNull() || !expectPositionIdLstElement
                .isJsonArray()) {
            return null;
        }
        List<String> expectPositionIdLst = new ArrayList<>();
        JsonArray idArray = expectPositionIdLstElement.getAsJsonArray();
        for (JsonElement jelem : idArray) {
            if (jelem == null || jelem.isJsonNull() || !jelem.isJsonPrimitive()) {
                continue;
            }
            expectPositionIdLst.add(jelem.getAsString());
        }
        return expectPositionIdLst;
    }

    public void setResumeCount(String resumeCount) {
        this.resumeCount = resumeCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault ? 1 : 0;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState ? 1 : 0;
    }

    public void setExpectPositionIdLstElement(final List<String> expectPositionIdLstElement) {
        // A null or empty list returns early and leaves any earlier value in place; empty ids are
        // dropped, so a list of only empty strings stores an empty array.
        if (expectPositionIdLstElement == null || expectPositionIdLstElement.isEmpty()) {
            return;
        }
        JsonArray array = new JsonArray();
        for (String jelem : expectPositionIdLstElement) {
            if (TextUtils.isEmpty(jelem)) {
                continue;
            }
            array.add(jelem);
        }
        this.expectPositionIdLstElement = array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor.
        dest.writeString(this.id);
        dest.writeInt(this.completion);
        dest.writeString(this.title);
        dest.writeInt(this.isDefault);
        dest.writeString(this.companyId);
        dest.writeString(this.resumeCount);
        dest.writeInt(this.checkState);
    }
}
