/*
 * Holds the filter choices for the general-labor recruiting screens and turns them into server
 * request parameters and selection counts. Choices are stored as ID strings or lists of ID
 * strings. They are set one by one through setters, or copied from another instance with
 * setSelectionParams. The fields form two groups that share state: the recruitment group (area,
 * nature, salary, welfare, publish date, working years) and the job-search group (experience, age,
 * gender), with education used by both. Each group has a count method for its active choices, a
 * method that builds the HttpParam list for the server, and a reset method that nulls its fields.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecruitGeneralLaborFilterParams {

    /**
     * Marks an unrestricted choice. The count and param builders skip a field whose value, or
     * whose joined list string, equals it exactly, so a list holding "-1" together with other IDs
     * is not treated as unrestricted.
     */
    public static final String NO_LIMIT = "-1";

    // =========================== 招聘选择 ==================================

    public static final String SALARY_BELOW_3k = "1";
    public static final String SALARY_3k_TO_5k = "2";
    public static final String SALARY_5k_TO_8k = "3";
    public static final String SALARY_8k_TO_10k = "4";
    public static final String SALARY_ABOVE_10k = "5";

    public static final String REQUIRE_NOT_LIMIT_EDUCATION = "41";
    public static final String REQUIRE_NOT_LIMIT_EXPERIENCE = "42";

    public static final String JOB_NATURE_FULL_TIME = "1";
    public static final String JOB_NATURE_PART_TIME = "2";

    public static final String WELFARE_INCLUDE_MEAL = "11";
    public static final String WELFARE_INCLUDE_accommodation = "33";
    public static final String WELFARE_FREE_SHUTTLE = "44";

    public static final String PUBLISH_DATE_THIS_WEEK = "1";
    public static final String PUBLISH_DATE_THIS_MONTH = "2";

    // =========================== 求职筛选 ==================================

    public static final String EXPERIENCE_1_TO_3 = "101";
    public static final String EXPERIENCE_3_TO_5 = "102";
    public static final String EXPERIENCE_5_TO_8 = "103";
    public static final String EXPERIENCE_ABOVE_8 = "104";

    public static final String GENDER_MALE = "1";
    public static final String GENDER_FEMALE = "2";

    public static final String SELF_DEFINE_AGE = "-2";

    // =========================== 分组选项字段 ==================================

    // 地区ID
    private List<String> areaIdList;
    // 工作性质
    private List<String> natureIdList;
    // 月薪范围
    private String salaryId;
    // 职位福利
    private List<String> welfareIdList;
    // 学历要求
    private List<String> educationIdList;
    // 发布时间
    private String publishDate;
    // 排序方式
    private String sortId;
    // 最低工作年限
    private String minWorkingYears;
    // 最高工作年限
    private String maxWorkingYears;
    // 年龄要求
    private String ageId;
    // 经验要求
    private String experienceId;
    // 性别选择
    private String genderId;
    // 最小年龄
    private String minAge;
    // 最大年龄
    private String maxAge;
    // 搜索关键字
    private String keyword;


    public String getAgeId() {
        return ageId;
    }

    public List<String> getAreaIdList() {
        return areaIdList;
    }

    /**
     * Joins the list into one string by printing it with Arrays.deepToString and stripping the
     * brackets: ["3", "7"] prints as "[3, 7]" and becomes "3, 7", with a space after each comma. A
     * null or empty list gives "", which callers treat as no selection.
     */
    public String getAreaIds(){
        String result = "";
        if(areaIdList != null && !areaIdList.isEmpty()){
            result = Arrays.deepToString(areaIdList.toArray()).replace("[", "").replace("]", "");
        }
        return result;
    }

    public List<String> getEducationIdList() {
        return educationIdList;
    }

    /**
     * Same join as getAreaIds, applied to the education IDs.
     */
    public String getEducationIds(){
        String result = "";
        if(educationIdList != null && !educationIdList.isEmpty()){
            result = Arrays.deepToString(educationIdList.toArray()).replace("[", "").replace("]", "");
        }
        return result;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public String getGenderId() {
        return genderId;
    }

    // 获取求职选择区域的条目总数
    public int getJobSearchSelectSelectionCount() {
        // Counts one for each single-choice field and one for each list entry, so two education
        // IDs add 2. Null, empty and NO_LIMIT values add nothing.
        int selectionCount = 0;
        if(!TextUtils.isEmpty(getExperienceId()) && !NO_LIMIT.equals(getExperienceId())){
            selectionCount++;
        }

        // The age range counts once whether one or both bounds are set. It is left out when ageId
        // is NO_LIMIT, but a null ageId does not leave it out.
        if((!TextUtils.isEmpty(getMinAge()) || !TextUtils.isEmpty(getMaxAge()))
                && !NO_LIMIT.equals(getAgeId())){
            selectionCount++;
        }

        // A non-null list is counted by its size, so an empty list adds 0. A list whose join is
        // exactly "-1" adds nothing.
        if(getEducationIdList() != null && !NO_LIMIT.equals(getEducationIds())){
            selectionCount+=getEducationIdList().size();
        }

        if(!TextUtils.isEmpty(getGenderId()) && !NO_LIMIT.equals(getGenderId())){
            selectionCount++;
        }

        return selectionCount;
    }

    /**
     * Builds the job-search request in the order experience, education, age bounds, gender,
     * keyword. Age bounds are sent whenever they are non-empty, regardless of ageId, unlike in the
     * count.
     */
    public List<HttpParam> getJobSearchServerParamList(){
        List<HttpParam> paramList = new ArrayList<>();

        // 经验要求
        if(!TextUtils.isEmpty(experienceId)){

            String minExperience = "";
            String maxExperience = "";

            // Expands the bracket ID into years; for example, "102" gives min 3 and max 5. "104"
            // leaves the maximum empty for an open upper end. Any other ID leaves both strings
            // empty.
            switch (experienceId) {
                case EXPERIENCE_1_TO_3:
                    minExperience = "1";
                    maxExperience = "3";
                    break;
                case EXPERIENCE_3_TO_5:
                    minExperience = "3";
                    maxExperience = "5";
                    break;
                case EXPERIENCE_5_TO_8:
                    minExperience = "5";
                    maxExperience = "8";
                    break;
                case EXPERIENCE_ABOVE_8:
                    minExperience = "8";
                    break;
            }
            // Both bounds are added whenever experienceId is non-empty, even when a bound is the
            // empty string.
            paramList.add(new HttpParam("min_experience", minExperience));
            paramList.add(new HttpParam("max_experience", maxExperience));
        }

        // 学历要求
        String educationIds = getEducationIds();
        if(!TextUtils.isEmpty(educationIds) && !NO_LIMIT.equals(educationIds)){
            paramList.add(new HttpParam("education", educationIds));
        }

        // 最小年龄
        if(!TextUtils.isEmpty(minAge)){
            paramList.add(new HttpParam("min_age", minAge));
        }

        // 最大年龄
        if(!TextUtils.isEmpty(maxAge)){
            paramList.add(new HttpParam("max_age", maxAge));
        }

        // 性别要求
        if(!TextUtils.isEmpty(genderId) && !NO_LIMIT.equals(genderId)){
            paramList.add(new HttpParam("sex", genderId));
        }

        // 关键字搜索
        if(!TextUtils.isEmpty(keyword)){
            paramList.add(new HttpParam("keyword", keyword));
        }

        return paramList;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getMaxWorkingYears() {
        return maxWorkingYears;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getMinWorkingYears() {
        return minWorkingYears;
    }

    public List<String> getNatureIdList() {
        return natureIdList;
    }

    public String getNatureIds(){
        String result = "";
        if(natureIdList != null && !natureIdList.isEmpty()) {
            result = Arrays.deepToString(natureIdList.toArray()).replace("[", "").replace("]", "");
        }
        return result;
    }

    public String getPublishDate() {
        return publishDate;
    }

    // 获取招聘选择区域的条目总数
    public int getRecruitmentSelectSelectionCount() {
        // Each area, nature and welfare ID adds one. Salary and publish date add one each when
        // they are set and not NO_LIMIT.
        int selectionCount = 0;
        if(getAreaIdList() != null && !NO_LIMIT.equals(getAreaIds())){
            selectionCount+=getAreaIdList().size();
        }

        if(getNatureIdList() != null && !NO_LIMIT.equals(getNatureIds())){
            selectionCount+=getNatureIdList().size();
        }

        if(getWelfareIdList() != null && !NO_LIMIT.equals(getWelfareIds())){
            selectionCount+=getWelfareIdList().size();
        }

        if(!TextUtils.isEmpty(getSalaryId()) && !NO_LIMIT.equals(getSalaryId())){
            selectionCount++;
        }

        if(!TextUtils.isEmpty(getPublishDate()) && !NO_LIMIT.equals(getPublishDate())){
            selectionCount++;
        }

        if("0".equals(getEducationIds())){
            selectionCount++;
        }

        if("0".equals(getMinWorkingYears()) && "0".equals(getMaxWorkingYears())){
            selectionCount++;
        }

        return selectionCount;
    }

    /**
     * Builds the recruitment request in a fixed order: area, salary bounds, nature, welfare,
     * education, working years, publish date, keyword. List fields go out as one joined string,
     * such as "3, 7".
     */
    public List<HttpParam> getRecruitmentServerParamList(){
        List<HttpParam> paramList = new ArrayList<>();

        // 区域条件
        String areaIds = getAreaIds();
        if(!TextUtils.isEmpty(areaIds) && !NO_LIMIT.equals(areaIds)){
            paramList.add(new HttpParam("addrid", areaIds));
        }

        // 月薪范围
        if(!TextUtils.isEmpty(salaryId)){

            String minSalary = "";
            String maxSalary = "";

            // Maps the salary ID to monthly bounds: "2" gives 3000 to 5000, "1" has no lower bound
            // and "5" has no upper bound. Any other ID leaves both bounds empty, so nothing is
            // sent.
            switch (salaryId) {
                case SALARY_BELOW_3k:
                    minSalary = "";
                    maxSalary = "3000";
                    break;
                case SALARY_3k_TO_5k:
                    minSalary = "3000";
                    maxSalary = "5000";
                    break;
                case SALARY_5k_TO_8k:
                    minSalary = "5000";
                    maxSalary = "8000";
                    break;
                case SALARY_8k_TO_10k:
                    minSalary = "8000";
                    maxSalary = "10000";
                    break;
                case SALARY_ABOVE_10k:
                    minSalary = "10000";
                    break;
            }

            // Each bound is added only when it is non-empty, so salary ID "1" sends only
            // max_salary=3000.
            if(!TextUtils.isEmpty(minSalary)){
                paramList.add(new HttpParam("min_salary", minSalary));
            }

            if(!TextUtils.isEmpty(maxSalary)){
                paramList.add(new HttpParam("max_salary", maxSalary));
            }
        }

        // 工作性质
        String natureIds = getNatureIds();
        if(!TextUtils.isEmpty(natureIds) && !NO_LIMIT.equals(natureIds)){
            paramList.add(new HttpParam("nature", natureIds));
        }

        // 职位福利
        String welfareIds = getWelfareIds();
        if(!TextUtils.isEmpty(welfareIds) && !NO_LIMIT.equals(welfareIds)){
            paramList.add(new HttpParam("welfare", welfareIds));
        }

        // 学历要求
        String educationIds = getEducationIds();
        if(!TextUtils.isEmpty(educationIds) && !NO_LIMIT.equals(educationIds)){
            paramList.add(new HttpParam("education", educationIds));
        }

        // 工作年限
        if(!TextUtils.isEmpty(minWorkingYears)){
            // Working years are sent as stored, with no NO_LIMIT check. They use the same
            // min_experience/max_experience names as the job-search experience bracket.
            paramList.add(new HttpParam("min_experience", minWorkingYears));
        }

        if(!TextUtils.isEmpty(maxWorkingYears)){
            paramList.add(new HttpParam("max_experience", maxWorkingYears));
        }

        // 发布时间
        if(!TextUtils.isEmpty(publishDate) && !NO_LIMIT.equals(publishDate)){
            paramList.add(new HttpParam("pubdate", publishDate));
        }

        // 关键字搜索
        if(!TextUtils.isEmpty(keyword)){
            paramList.add(new HttpParam("keyword", keyword));
        }

        return paramList;
    }

    public String getSalaryId() {
        return salaryId;
    }

    public String getSortId() {
        return sortId;
    }

    public List<String> getWelfareIdList() {
        return welfareIdList;
    }

    public String getWelfareIds(){
        String result = "";
        if(welfareIdList != null && !welfareIdList.isEmpty()){
            result = Arrays.deepToString(welfareIdList.toArray()).replace("[", "").replace("]", "");
        }
        return result;
    }

    /**
     * Clears the job-search group. Education, experience and working years are shared with the
     * recruitment group, so they are cleared there too. Keyword and sortId are kept.
     */
    public void resetJobSearchParams(){
        // 经验要求
        experienceId = null;
        // 工作年限
        minWorkingYears = null;
        maxWorkingYears = null;
        // 年龄要求
        maxAge = null;
        minAge = null;
        ageId = null;
        // 学历要求
        educationIdList = null;
        // 性别要求
        genderId = null;
    }

    /**
     * Clears the recruitment group, including the shared education, experience and working-years
     * fields. Age, gender, keyword and sortId are kept.
     */
    public void resetRecruitmentParams(){
        // 区域
        areaIdList = null;
        // 薪资要求
        salaryId = null;
        // 工作性质
        natureIdList = null;
        // 职位福利
        welfareIdList = null;
        // 发布时间
        publishDate = null;
        // 学历要求
        educationIdList = null;
        // 经验要求
        experienceId = null;
        // 工作年限
        minWorkingYears = null;
        maxWorkingYears = null;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public void setAreaIdList(List<String> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public void setEducationIdList(List<String> educationIdList) {
        this.educationIdList = educationIdList;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxWorkingYears(String maxWorkingYears) {
        this.maxWorkingYears = maxWorkingYears;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public void setMinWorkingYears(String minWorkingYears) {
        this.minWorkingYears = minWorkingYears;
    }

    public void setNatureIdList(List<String> natureIdList) {
        this.natureIdList = natureIdList;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSalaryId(String salaryId) {
        this.salaryId = salaryId;
    }

    /**
     * Copies every selection field from otherParams, or sets them all to null when otherParams is
     * null; keyword is not copied. List fields are assigned by reference, so both objects then
     * hold the same list objects, and a change made to one of those lists shows in both.
     */
    public void setSelectionParams(RecruitGeneralLaborFilterParams otherParams) {
        this.natureIdList = otherParams == null ? null : otherParams.getNatureIdList();
        this.salaryId = otherParams == null ? null : otherParams.getSalaryId();
        this.minAge = otherParams == null ? null : otherParams.getMinAge();
        this.maxAge = otherParams == null ? null : otherParams.getMaxAge();
        this.ageId = otherParams == null ? null : otherParams.getAgeId();
        this.minWorkingYears = otherParams == null ? null : otherParams.getMinWorkingYears();
        this.maxWorkingYears = otherParams == null ? null : otherParams.getMaxWorkingYears();
        this.experienceId = otherParams == null ? null  :otherParams.getExperienceId();
        this.genderId = otherParams == null ? null : otherParams.getGenderId();
        this.educationIdList = otherParams == null ? null : otherParams.getEducationIdList();
        this.areaIdList = otherParams == null ? null : otherParams.getAreaIdList();
        this.welfareIdList = otherParams == null ? null : otherParams.getWelfareIdList();
        this.publishDate = otherParams == null ? null : otherParams.getPublishDate();
        this.sortId = otherParams == null ? null : otherParams.getSortId();
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setWelfareIdList(List<String> welfareIdList) {
        this.welfareIdList = welfareIdList;
    }
}
