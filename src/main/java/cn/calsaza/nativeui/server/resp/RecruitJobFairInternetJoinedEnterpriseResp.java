/*
 * Represents one company in the participant list of an online job fair. Gson fills the plain
 * string fields, and the "plist" positions stay as a raw JSON element until getJobList turns them
 * into InternetJoinedPosition objects. Flag strings count as true only when they equal "1".
 * Numeric strings are parsed with fixed defaults: 0 for the position count and 12 for salary
 * months.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

// 招聘会列表(网络参会招聘会)数据元素
public class RecruitJobFairInternetJoinedEnterpriseResp {

    // ID
    @SerializedName("id")
    private String enterpriseId;

    // 标题
    @SerializedName("title")
    private String enterpriseName;

    // 企业用户id
    @SerializedName("userid")
    private String enterpriseUserId;

    // 企业logo
    @SerializedName("logo")
    private String enterpriseLogo;

    // 可报名职位数量
    @SerializedName("pcount")
    private String availablePositionCount;

    // 行业
    private String industry;

    // 性质
    private String nature;

    // 是否是名企, 1是
    @SerializedName("famous")
    private String isFamous;

    // 规模
    private String scale;

    // 链接
    private String url;

    // 岗位
    @SerializedName("plist")
    private JsonElement jobsElement;

    public String getAvailablePositionCount() {
        return availablePositionCount;
    }

    /**
     * Null or empty gives 0, so "" gives 0 and "7" gives 7. Any other non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getAvailablePositionCountValue() {
        return TextUtils.isEmpty(availablePositionCount) ? 0 : Integer.parseInt(availablePositionCount);
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseUserId() {
        return enterpriseUserId;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * Returns the raw flag string. isFamous gives the boolean reading of the same field.
     */
    public String getIsFamous() {
        return isFamous;
    }

    /**
     * Returns null both when plist is not an array and when it is an empty array. A non-empty
     * array whose entries are all non-objects still gives an empty list. Each call parses again
     * and returns new position objects.
     */
    public List<InternetJoinedPosition> getJobList() {
        List<InternetJoinedPosition> jobList = null;
        if (jobsElement != null && !jobsElement.isJsonNull() && jobsElement.isJsonArray()) {
            JsonArray jobsArray = jobsElement.getAsJsonArray();
            if (jobsArray != null && !jobsArray.isEmpty()) {
                jobList = new ArrayList<>();
                for (JsonElement jobElement : jobsArray) {
                    if (jobElement == null || jobElement.isJsonNull() || !jobElement.isJsonObject()) {
                        continue;
                    }
                    InternetJoinedPosition job = new Gson().fromJson(jobElement, InternetJoinedPosition.class);
                    jobList.add(job);
                }
            }
        }
        return jobList;
    }

    /**
     * Returns the raw plist element, not the parsed positions.
     */
    public JsonElement getJobsElement() {
        return jobsElement;
    }

    public String getNature() {
        return nature;
    }

    public String getScale() {
        return scale;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for the exact string "1". Null, empty or any other value gives false.
     */
    public boolean isFamous() {
        return !TextUtils.isEmpty(isFamous) && isFamous.equals("1");
    }

    public void setAvailablePositionCount(String availablePositionCount) {
        this.availablePositionCount = availablePositionCount;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseLogo(String enterpriseLogo) {
        this.enterpriseLogo = enterpriseLogo;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterpriseUserId(String enterpriseUserId) {
        this.enterpriseUserId = enterpriseUserId;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsFamous(String isFamous) {
        this.isFamous = isFamous;
    }

    /**
     * Stores the element as given. Unlike the list setters in the detail response, it builds no
     * JSON, and getJobList checks the shape later.
     */
    public void setJobsElement(JsonElement jobsElement) {
        this.jobsElement = jobsElement;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 招聘会列表(网络参会招聘会)数据元素中的岗位数据元素
    public class InternetJoinedPosition {

        // 职位id
        private String id;

        // 是否是面议, 1是
        @SerializedName("mianyi")
        private String isNegotiate;

        // 最大薪水
        @SerializedName("max_salary")
        private String maxSalary;

        // 最小薪水
        @SerializedName("min_salary")
        private String minSalary;

        // 职位名
        @SerializedName("title")
        private String positionName;

        // 一年发薪月数, 为空时按12计
        @SerializedName("dy_salary")
        private String totalSalaryCount;

        // 链接
        private String url;

        public String getId() {
            return id;
        }

        public String getIsNegotiate() {
            return isNegotiate;
        }

        public String getMaxSalary() {
            return maxSalary;
        }

        public String getMinSalary() {
            return minSalary;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getTotalSalaryCount() {
            return totalSalaryCount;
        }

        /**
         * Assumes 12 salary months when dy_salary is null or empty, so "" gives 12 and "13" gives
         * 13. Non-numeric text throws NumberFormatException.
         */
        public int getTotalSalaryCountValue() {
            return TextUtils.isEmpty(totalSalaryCount) ? 12 : Integer.parseInt(totalSalaryCount);
        }

        public String getUrl() {
            return url;
        }

        /**
         * True only when mianyi is exactly "1". A null value gives false rather than throwing.
         */
        public boolean isNegotiate() {
            return !TextUtils.isEmpty(isNegotiate) && isNegotiate.equals("1");
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsNegotiate(String isNegotiate) {
            this.isNegotiate = isNegotiate;
        }

        public void setMaxSalary(String maxSalary) {
            this.maxSalary = maxSalary;
        }

        public void setMinSalary(String minSalary) {
            this.minSalary = minSalary;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public void setTotalSalaryCount(String totalSalaryCount) {
            this.totalSalaryCount = totalSalaryCount;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
