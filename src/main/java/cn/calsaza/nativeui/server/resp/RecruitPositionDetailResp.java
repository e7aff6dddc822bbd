/*
 * Holds one recruitment position's details as mapped by Gson through the @SerializedName keys, and
 * turns them into values ready for display. The company block and the job address block are kept
 * as raw JsonElement values. Each call to getRecruitEnterprise or getJobAddressInfo parses them
 * again into the inner RecruitEnterpriseInfo or JobAddressInfo objects. The many flat
 * getEnterprise* and getJob* getters go through those two parsers and return null, 0, false or 3
 * when the block is absent. Flags arrive as "1"/"0" strings or ints and are exposed as booleans,
 * and the object setters serialize values back into the raw elements so that the elements remain
 * the only stored copy.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

public class RecruitPositionDetailResp {
    private String id;

    @SerializedName("note")
    private String positionDesc;

    @SerializedName("type")
    private String positionType;

    @SerializedName("typeid")
    private String positionTypeId;

    @SerializedName("title")
    private String positionName;

    @SerializedName("experience")
    private String workingYears;// 工作年限

    @SerializedName("nature")
    private String positionNature;// 工作性质

    /**
     * Salary bounds are kept as strings; getMinSalary and getMaxSalary replace a null or empty
     * value with "0" before it reaches the salary-range formatter.
     */
    @SerializedName("min_salary")
    private String minSalary;

    @SerializedName("max_salary")
    private String maxSalary;

    @SerializedName("number")
    private int recruitCount;// 招聘人数

    /**
     * Only the value 1 counts as true in isDoubleSalary; 0, an absent key (int default 0) or any
     * other number reads as false.
     */
    @SerializedName("dy_salary")
    private int isDoubleSalary;// 是否双薪资 0:否 1:是

    @SerializedName("mianyi")
    private int isNegotiateSalary;// 面议 1:是 0:否

    /**
     * Stored as a raw element because a JsonElement field accepts any JSON shape;
     * getRecruitEnterprise later yields null unless the element is a JSON object, so an array or
     * string here degrades to "no company" instead of failing the whole mapping.
     */
    @SerializedName("companyDetail")
    private JsonElement recruitEnterpriseElement;

    /**
     * Parsed on demand by getJobAddressInfo with the same object-only rule as the company element.
     */
    @SerializedName("job_addr_detail")
    private JsonElement jobAddressInfoElement;

    @SerializedName("educational")
    private String education;// 学历要求

    @SerializedName("tag")
    private JsonArray tagElement;

    /**
     * Kept raw and turned into a list of strings by getPositionTypeIdList.
     */
    @SerializedName("typeid_list")
    private JsonElement positionTypeIdListElement;

    @SerializedName("claim")
    private String jobRequirements;// 职位要求

    @SerializedName("welfareNames")
    private JsonArray welfareNameArr;// 福利详细数据

    @SerializedName("resumeDefaultId")
    private int defaultResumeId;   //默认简历ID

    @SerializedName("resumeDefaultName")
    private String defaultResumeName;// 默认简历名称

    /**
     * String flag: isCollect is true only for exactly "1", and setIsCollect writes back "1" or "0"
     * so the two stay consistent.
     */
    @SerializedName("collect")
    private String isCollect;// 收藏与否，0:否，1:是

    @SerializedName("has_delivery")
    private int hasDelivered;// 已投递标识 0:否 1:是

    /**
     * isInAudit is true for anything other than exactly "1", so a missing state counts as in
     * audit.
     */
    @SerializedName("state")
    private String auditStatus;

    /**
     * isTakenDown is true only for exactly "1"; null, "" or "0" mean still listed.
     */
    @SerializedName("off")
    private String isTakenDown;

    /**
     * getFormatUpdateTime multiplies this by 1000 before building a Date, so it is read as seconds
     * since the epoch; for example 60 becomes 60000 milliseconds.
     */
    @SerializedName("update_time")
    private long updateTime;

    @SerializedName("resumeCount")
    private int resumeCount;

    @SerializedName("url")
    private String url;

    /**
     * Int flag exposed as a boolean (true only for 1); its setter takes a boolean and stores 1 or
     * 0.
     */
    @SerializedName("delivery_tip_f7")
    private int isDeliveryFirstOrOver7Days;// 7天到了是否给投递提示 0:否，1:是

    @SerializedName("delivery_tip_noMatch")
    private int isDeliveryIntentionNotMatch;// 投递的时候，简历和职位之间没有期望岗位匹配，提示是否继续投递 0:否，1:是


    public String getAuditStatus() {
        return auditStatus;
    }

    public int getDefaultResumeId() {
        return defaultResumeId;
    }

    public String getDefaultResumeName() {
        return defaultResumeName;
    }

    public String getEducation() {
        return education;
    }

    /**
     * Each enterprise getter calls getRecruitEnterprise twice, and each call parses the element
     * into a new object; the value is read from the second one. An absent company block gives null
     * here.
     */
    public String getEnterpriseAddress() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getAddress();
    }

    public String getEnterpriseAddressName() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getAddressName();
    }

    /**
     * Falls back to 0 when the company block is missing.
     */
    public int getEnterpriseAvailablePositionCount() {
        return getRecruitEnterprise() == null ? 0 : getRecruitEnterprise().getAvailablePositionCount();
    }

    public String getEnterpriseFullName() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getFullName();
    }

    public String getEnterpriseId() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getId();
    }

    public String getEnterpriseIndustry() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getIndustryName();
    }

    /**
     * Unlike the other int getters, this falls back to 3 rather than 0 when the company block is
     * missing.
     */
    public int getEnterpriseLoginState() {
        return getRecruitEnterprise() == null ? 3 : getRecruitEnterprise().getLoginState();
    }

    public String getEnterpriseLogo() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getEnterpriseLogo();
    }

    public String getEnterpriseNature() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getNature();
    }

    public String getEnterpriseRecruitAvatar() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getRecruiterAvatar();
    }

    public String getEnterpriseRecruitName() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getRecruiterName();
    }

    public String getEnterpriseRecruitPosition() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getRecruiterPosition();
    }

    public String getEnterpriseScale() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getScale();
    }

    public String getEnterpriseTitle() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getTitle();
    }

    public String getEnterpriseUserId() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getUserId();
    }

    /**
     * Can return null in two cases: the company block is missing, or its welfare array is absent
     * or empty (see RecruitEnterpriseInfo.getWelfareList).
     */
    public List<String> getEnterpriseWelfareList() {
        return getRecruitEnterprise() == null ? null : getRecruitEnterprise().getWelfareList();
    }

    /**
     * Returns "" for 0 or negative times; otherwise the seconds value is turned into milliseconds,
     * wrapped in a Date and formatted with the "yyyy.MM.dd" pattern through DateFormatter.
     */
    public String getFormatUpdateTime(Context context) {
        if (updateTime <= 0) return "";
        return DateFormatter.formatDate(context, new Date(updateTime * 1000), "yyyy.MM.dd");
    }

    public String getId() {
        return id;
    }

    public String getIsTakenDown() {
        return isTakenDown;
    }

    /**
     * The job address getters follow the same pattern as the enterprise ones: null when the
     * address block is missing, else the parsed object's field.
     */
    public String getJobAddress() {
        return getJobAddressInfo() == null ? null : getJobAddressInfo().getAddress();
    }

    /**
     * Returns a new parsed object on every call, so changes to the returned instance are not kept;
     * pass it to setJobAddressInfoElement to store them.
     */
    public JobAddressInfo getJobAddressInfo() {
        if (jobAddressInfoElement == null || jobAddressInfoElement.isJsonNull() || !jobAddressInfoElement.isJsonObject())
            return null;
        return new Gson().fromJson(jobAddressInfoElement, JobAddressInfo.class);
    }

    public String getJobAddressName() {
        return getJobAddressInfo() == null ? null : getJobAddressInfo().getAddressName();
    }

    public String getJobLat() {
        return getJobAddressInfo() == null ? null : getJobAddressInfo().getLat();
    }

    public String getJobLng() {
        return getJobAddressInfo() == null ? null : getJobAddressInfo().getLng();
    }

    public String getJobRequirements() {
        return jobRequirements;
    }

    /**
     * Example: a null or "" max_salary reads as "0", and "8000" is returned unchanged.
     */
    public String getMaxSalary() {
        return TextUtils.isEmpty(maxSalary) ? "0" : maxSalary;
    }

    public String getMinSalary() {
        return TextUtils.isEmpty(minSalary) ? "0" : minSalary;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionNature() {
        return positionNature;
    }

    public String getPositionType() {
        return positionType;
    }

    public String getPositionTypeId() {
        return positionTypeId;
    }

    /**
     * Returns null, not an empty list, when the element is missing, JSON null or not an array.
     * JSON null entries are skipped, and every other entry is read with getAsString, so entries
     * are expected to be primitives. For example ["12", null, 34] gives ["12", "34"].
     */
    public List<String> getPositionTypeIdList() {
        List<String> positionTypeIdList = null;
        if (positionTypeIdListElement == null || positionTypeIdListElement.isJsonNull() || !positionTypeIdListElement.isJsonArray())
            return positionTypeIdList;
        positionTypeIdList = new ArrayList<>();
        for (JsonElement typeIdElement : positionTypeIdListElement.getAsJsonArray()) {
            if (typeIdElement == null || typeIdElement.isJsonNull()) continue;
            positionTypeIdList.add(typeIdElement.getAsString());
        }
        return positionTypeIdList;
    }

    public int getRecruitCount() {
        return recruitCount;
    }

    /**
     * Central parser for the company block: null for a missing, JSON null or non-object element;
     * otherwise a fresh Gson instance maps it into a new RecruitEnterpriseInfo.
     */
    public RecruitEnterpriseInfo getRecruitEnterprise() {
        if (recruitEnterpriseElement == null || recruitEnterpriseElement.isJsonNull() || !recruitEnterpriseElement.isJsonObject())
            return null;
        return new Gson().fromJson(recruitEnterpriseElement, RecruitEnterpriseInfo.class);
    }

    public int getResumeCount() {
        return resumeCount;
    }

    /**
     * Delegates to RecruitPositionResp's static formatter, passing salaries already defaulted to
     * "0" and the double-salary flag as a boolean.
     */
    public SpannableString getSalaryRange(Typeface typeface, FontFallbackSpan fallbackTypefaceSpan) {
        return RecruitPositionResp.getSalaryRange(getMinSalary(), getMaxSalary(), isDoubleSalary(), typeface, fallbackTypefaceSpan);
    }

    public JsonArray getTagElement() {
        return tagElement;
    }

    /**
     * Unlike getPositionTypeIdList, this always returns a list, which is empty when there are no
     * tags; JSON null entries are skipped.
     */
    public List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        if (tagElement == null || tagElement.isJsonNull() || !tagElement.isJsonArray()) return tagList;
        for (JsonElement item : tagElement.getAsJsonArray()) {
            if (item == null || item.isJsonNull()) continue;
            tagList.add(item.getAsString());
        }
        return tagList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public JsonArray getWelfareNameArr() {
        return welfareNameArr;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    /**
     * Only 1 means the position has already been applied to; any other value means not yet.
     */
    public boolean hasDelivered() {
        return hasDelivered == 1;
    }

    /**
     * A null or empty flag reads as not collected, and so does any string other than "1".
     */
    public boolean isCollect() {
        return !TextUtils.isEmpty(isCollect) && "1".equals(isCollect);
    }

    public boolean isDeliveryFirstOrOver7Days() {
        return isDeliveryFirstOrOver7Days == 1;
    }

    public boolean isDeliveryIntentionNotMatch() {
        return isDeliveryIntentionNotMatch == 1;
    }

    public boolean isDoubleSalary() {
        return isDoubleSalary == 1;
    }

    public boolean isEnterpriseCertificate() {
        return getRecruitEnterprise() != null && getRecruitEnterprise().isCertificate();
    }

    public boolean isEnterpriseFamous() {
        return getRecruitEnterprise() != null && getRecruitEnterprise().isFamous();
    }

    /**
     * Examples: null gives true, "0" gives true, "1" gives false.
     */
    public boolean isInAudit() {
        return TextUtils.isEmpty(auditStatus) || !auditStatus.equals("1");
    }

    /**
     * Returns false when the resume is null or has no expected position ids. Otherwise it returns
     * true as soon as a non-empty expected id equals this position's typeid; a null typeid never
     * matches because equals is called on the expected id.
     */
    public boolean isMatchWithResumeExpectPosition(RecruitResumeDetailResp resumeDetail) {
        if (resumeDetail == null) return false;
        List<String> expectPositionLst = resumeDetail.getExpectPositionIdLst();
        String positionTypeId = getPositionTypeId();
        if (expectPositionLst == null || expectPositionLst.isEmpty()) return false;
        for (String expectPositionId : expectPositionLst) {
            if (TextUtils.isEmpty(expectPositionId)) continue;
            if (expectPositionId.equals(positionTypeId)) return true;
        }
        return false;
    }

    public boolean isNegotiateSalary() {
        return isNegotiateSalary == 1;
    }

    public boolean isTakenDown() {
        return !TextUtils.isEmpty(isTakenDown) && isTakenDown.equals("1");
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setDefaultResumeId(int defaultResumeId) {
        this.defaultResumeId = defaultResumeId;
    }

    public void setDefaultResumeName(String defaultResumeName) {
        this.defaultResumeName = defaultResumeName;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHasDelivered(int hasDelivered) {
        this.hasDelivered = hasDelivered;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Converts the boolean into the "1"/"0" string form that isCollect reads.
     */
    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect ? "1" : "0";
    }

    public void setIsDeliveryFirstOrOver7Days(boolean deliveryFirstOrOver7Days) {
        isDeliveryFirstOrOver7Days = deliveryFirstOrOver7Days ? 1 : 0;
    }

    public void setIsDeliveryIntentionNotMatch(boolean deliveryIntentionNotMatch) {
        isDeliveryIntentionNotMatch = deliveryIntentionNotMatch ? 1 : 0;
    }

    public void setIsDoubleSalary(int isDoubleSalary) {
        this.isDoubleSalary = isDoubleSalary;
    }

    public void setIsNegotiateSalary(int isNegotiateSalary) {
        this.isNegotiateSalary = isNegotiateSalary;
    }

    public void setIsTakenDown(String isTakenDown) {
        this.isTakenDown = isTakenDown;
    }

    /**
     * Serializes the object into a JSON tree so the raw element stays the stored form; a null
     * argument becomes JsonNull, which getJobAddressInfo treats as no address.
     */
    public void setJobAddressInfoElement(JobAddressInfo addressInfo) {
        this.jobAddressInfoElement = new Gson().toJsonTree(addressInfo);
    }

    public void setJobAddressInfoElement(JsonElement jobAddressInfoElement) {
        this.jobAddressInfoElement = jobAddressInfoElement;
    }

    public void setJobRequirements(String jobRequirements) {
        this.jobRequirements = jobRequirements;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPositionNature(String positionNature) {
        this.positionNature = positionNature;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setPositionTypeId(String positionTypeId) {
        this.positionTypeId = positionTypeId;
    }

    public void setPositionTypeIdListElement(JsonElement positionTypeIdListElement) {
        this.positionTypeIdListElement = positionTypeIdListElement;
    }

    /**
     * Stores a raw company element directly; the overload below builds one from a
     * RecruitEnterpriseInfo.
     */
    public void setRecruitCompanyElement(JsonElement recruitEnterpriseElement) {
        this.recruitEnterpriseElement = recruitEnterpriseElement;
    }

    public void setRecruitCount(int recruitCount) {
        this.recruitCount = recruitCount;
    }

    /**
     * Serializes the company object into a JSON tree; a null argument becomes JsonNull, which
     * makes getRecruitEnterprise return null.
     */
    public void setRecruitEnterpriseElement(RecruitEnterpriseInfo enterpriseInfo) {
        this.recruitEnterpriseElement = new Gson().toJsonTree(enterpriseInfo);
    }

    public void setResumeCount(int resumeCount) {
        this.resumeCount = resumeCount;
    }

    public void setTagElement(JsonArray tagElement) {
        this.tagElement = tagElement;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWelfareNameArr(JsonArray welfareNameArr) {
        this.welfareNameArr = welfareNameArr;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }


    /**
     * Job address block parsed from job_addr_detail; the address-name part is kept as a raw
     * element and combined on read.
     */
    public class JobAddressInfo {
        private String address;

        /**
         * Expected to be a JSON array of name parts; getAddressName uses only its last one or two
         * entries.
         */
        @SerializedName("addrName")
        private JsonElement addressNameElement;

        private String lat;

        private String lng;

        public String getAddress() {
            return address;
        }

        /**
         * Returns "" when the element is missing, JSON null, not an array or empty. With one entry
         * it returns that entry's string, or null if the entry is JSON null. With two or more it
         * joins the last two without a separator, so ["A","B","C"] gives "BC".
         */
        public String getAddressName() {
            if (addressNameElement != null && !addressNameElement.isJsonNull() && addressNameElement.isJsonArray() && addressNameElement.getAsJsonArray().size() > 0) {
                JsonArray addressNameLst = addressNameElement.getAsJsonArray();
                if (addressNameLst.size() <= 1) {
                    JsonElement addressName = addressNameLst.get(addressNameLst.size() - 1);
                    return addressName == null || addressName.isJsonNull() ? null : addressName.getAsString();
                }
                JsonElement provinceName = addressNameLst.get(addressNameLst.size() - 2);
                JsonElement cityName = addressNameLst.get(addressNameLst.size() - 1);
                return (provinceName == null || provinceName.isJsonNull() ? null : provinceName.getAsString()) + (cityName == null || cityName.isJsonNull() ? null : cityName.getAsString());
            } else {
                return "";
            }
        }

        public JsonElement getAddressNameElement() {
            return addressNameElement;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressNameElement(JsonElement addressNameElement) {
            this.addressNameElement = addressNameElement;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /**
     * Company block parsed from companyDetail; string flags use "1" for yes, and the rest/overtime
     * flags use "2" for no.
     */
    public class RecruitEnterpriseInfo {
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("full_name")
        private String FullName;

        private String nature;

        private String scale;

        @SerializedName("industry")
        private JsonArray industryElement;

        @SerializedName("logo_url")
        private String enterpriseLogo;

        @SerializedName("certification")
        private String isCertificate;// 是否认证过 1:是 0:否

        @SerializedName("famous")
        private String isFamous;

        @SerializedName("welfareNames")
        private JsonArray welfareElement; // 福利

        @SerializedName("welfareNameIcons")
        private JsonElement welfareListElement;

        @SerializedName("pcount")
        private int availablePositionCount; // 正在招聘岗位数

        @SerializedName("loginState")
        private int loginState; // 登录状态

        @SerializedName("people_pic_url")
        private String recruiterAvatar;

        @SerializedName("people")
        private String recruiterName;

        @SerializedName("people_job")
        private String recruiterPosition;

        @SerializedName("userid")
        private String userId;

        @SerializedName("address")
        private String address;

        /**
         * Read by getAddressName, which, unlike JobAddressInfo, keeps only the last entry.
         */
        @SerializedName("addr")
        private JsonElement addressNameElement;

        @SerializedName(value = "work_time_s")
        private String workTimeStart;

        @SerializedName("work_time_e")
        private String workTimeEnd;

        @SerializedName("rest_flag")
        private String isWeekendRest;// 周末休息 1:是 2:否;

        @SerializedName("work_over")
        private String isOvertimeWork;// 是否加班 1:加班 2:不加班

        public String getAddress() {
            return address;
        }

        /**
         * Returns "" for a missing, non-array or empty element, null when the last entry is JSON
         * null, else that last entry; ["A","B"] gives "B".
         */
        public String getAddressName() {
            if (addressNameElement != null && !addressNameElement.isJsonNull() && addressNameElement.isJsonArray() && addressNameElement.getAsJsonArray().size() > 0) {
                JsonArray addressNameLst = addressNameElement.getAsJsonArray();
                JsonElement addressName = addressNameLst.get(addressNameLst.size() - 1);
                return addressName == null || addressName.isJsonNull() ? null : addressName.getAsString();
            } else {
                return "";
            }
        }

        public JsonElement getAddressNameElement() {
            return addressNameElement;
        }

        public int getAvailablePositionCount() {
            return availablePositionCount;
        }

        public String getEnterpriseLogo() {
            return enterpriseLogo;
        }

        public String getFullName() {
            return FullName;
        }

        public String getId() {
            return id;
        }

        public JsonArray getIndustryElement() {
            return industryElement;
        }

        /**
         * Uses only the last entry of the industry array; "" when the array is missing or empty or
         * its last entry is JSON null, so ["X","Y"] gives "Y".
         */
        public String getIndustryName() {
            String industryName = "";
            if (industryElement == null || industryElement.isJsonNull() || industryElement.isEmpty()) return industryName;
            int industryCount = industryElement.size();
            JsonElement industryValue = industryElement.get(industryCount - 1);
            return industryValue == null || industryValue.isJsonNull() ? industryName : industryValue.getAsString();
        }

        public int getLoginState() {
            return loginState;
        }

        public String getNature() {
            return nature;
        }

        /**
         * Any value other than exactly "1", including "2" or a missing flag, yields the
         * no-overtime label.
         */
        public String getOvertimeWorkType() {
            return isOvertimeWork() ? "加班" : "不加班";
        }

        public String getRecruiterAvatar() {
            return recruiterAvatar;
        }

        public String getRecruiterName() {
            return recruiterName;
        }

        public String getRecruiterPosition() {
            return recruiterPosition;
        }

        public String getScale() {
            return scale;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Any value other than exactly "1", including "2" or a missing flag, yields the second
         * label.
         */
        public String getWeekendRestType() {
            return isWeekendRest() ? "双休" : "单休";
        }

        public JsonArray getWelfareElement() {
            return welfareElement;
        }

        /**
         * Returns null rather than an empty list when the welfare array is missing or empty;
         * otherwise it returns every non-null entry as a string.
         */
        public List<String> getWelfareList() {
            List<String> welfareList = new ArrayList<>();
            if (welfareElement == null || welfareElement.isJsonNull() || welfareElement.isEmpty()) return null;
            for (JsonElement item : welfareElement) {
                if (item == null || item.isJsonNull()) continue;
                welfareList.add(item.getAsString());
            }
            return welfareList;
        }

        public JsonElement getWelfareListElement() {
            return welfareListElement;
        }

        public String getWorkTimeEnd() {
            return workTimeEnd;
        }

        public String getWorkTimeStart() {
            return workTimeStart;
        }

        /**
         * Returns null only when both ends are empty; otherwise both are joined with "-", e.g.
         * "9:00" and "18:00" give "9:00-18:00".
         */
        public String getWorkTimes() {
            if (TextUtils.isEmpty(workTimeStart) && TextUtils.isEmpty(workTimeEnd)) return null;
            return workTimeStart + "-" + workTimeEnd;
        }

        public boolean isCertificate() {
            return !TextUtils.isEmpty(isCertificate) && isCertificate.equals("1");
        }

        public boolean isFamous() {
            return !TextUtils.isEmpty(isFamous) && isFamous.equals("1");
        }

        public boolean isOvertimeWork() {
            return !TextUtils.isEmpty(isOvertimeWork) && "1".equals(isOvertimeWork);
        }

        public boolean isWeekendRest() {
            return !TextUtils.isEmpty(isWeekendRest) && "1".equals(isWeekendRest);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressNameElement(JsonElement addressNameElement) {
            this.addressNameElement = addressNameElement;
        }

        public void setAvailablePositionCount(int availablePositionCount) {
            this.availablePositionCount = availablePositionCount;
        }

        public void setEnterpriseLogo(String enterpriseLogo) {
            this.enterpriseLogo = enterpriseLogo;
        }

        public void setFullName(String fullName) {
            FullName = fullName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndustryElement(JsonArray industryElement) {
            this.industryElement = industryElement;
        }

        /**
         * Writes "1" or "0", the form isCertificate checks.
         */
        public void setIsCertificate(boolean certificate) {
            this.isCertificate = certificate ? "1" : "0";
        }

        public void setIsFamous(boolean famous) {
            this.isFamous = famous ? "1" : "0";
        }

        /**
         * False is written as "2", not "0", matching the 1/2 convention noted on work_over;
         * isOvertimeWork still only tests for "1".
         */
        public void setIsOvertimeWork(boolean ovetimeWork) {
            this.isOvertimeWork = ovetimeWork ? "1" : "2";
        }

        /**
         * Same 1/2 convention as the overtime setter; isWeekendRest is true only for "1".
         */
        public void setIsWeekendRest(boolean weekendRest) {
            this.isWeekendRest = weekendRest ? "1" : "2";
        }

        public void setLoginState(int loginState) {
            this.loginState = loginState;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setRecruiterAvatar(String recruiterAvatar) {
            this.recruiterAvatar = recruiterAvatar;
        }

        public void setRecruiterName(String recruiterName) {
            this.recruiterName = recruiterName;
        }

        public void setRecruiterPosition(String recruiterPosition) {
            this.recruiterPosition = recruiterPosition;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWelfareElement(JsonArray welfareElement) {
            this.welfareElement = welfareElement;
        }

        public void setWelfareListElement(JsonElement welfareListElement) {
            this.welfareListElement = welfareListElement;
        }

        public void setWorkTimeEnd(String workTimeEnd) {
            this.workTimeEnd = workTimeEnd;
        }

        public void setWorkTimeStart(String workTimeStart) {
            this.workTimeStart = workTimeStart;
        }
    }
}
