/*
 * Holds the job-seeker filter choices, reports how many are active and builds the HttpParam list
 * for the server request. Education and sex are kept as ID lists, while age and working years are
 * kept as min/max strings. reset nulls every field, and setSelectionParams copies only the two
 * lists from another instance.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class RecruitGeneralLaborSeekerFilterParams {

    // 学历要求
    private List<String> educationIdList;
    // 最低工作年限
    private String minWorkingYears;
    // 最高工作年限
    private String maxWorkingYears;
    // 最小年龄
    private String minAge;
    // 最大年龄
    private String maxAge;
    // 性别选择
    private List<String> sexIdList;

    public List<String> getEducationIdList() {
        return educationIdList;
    }

    public String getEducationIds(){
        String result = "";
        if(educationIdList != null && !educationIdList.isEmpty()){
            result = Arrays.deepToString(educationIdList.toArray()).replace("[", "").replace("]", "");
        }
        return result;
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

    /**
     * Each education or sex entry adds one. The working-years range adds one when either of its
     * bounds is non-empty, and the age range is counted the same way.
     */
    public int getSelectSelectionCount() {
        int selectionCount = 0;

        if(getEducationIdList() != null){
            selectionCount+=getEducationIdList().size();
        }

        if(getSexIdList() != null){
            selectionCount+=getSexIdList().size();
        }

        if(!TextUtils.isEmpty(minWorkingYears) || !TextUtils.isEmpty(maxWorkingYears)){
            selectionCount++;
        }

        if(!TextUtils.isEmpty(maxAge) || !TextUtils.isEmpty(minAge)){
            selectionCount++;
        }

        return selectionCount;
    }

    /**
     * Age and experience bounds are added on every call, even when they are null or empty.
     * Education and sex are added only when their joined string is non-empty.
     */
    public List<HttpParam> getServerParamList(){
        List<HttpParam> paramList = new ArrayList<>();

        // 年龄要求
        paramList.add(new HttpParam("min_age", minAge));
        paramList.add(new HttpParam("max_age", maxAge));

        // 经验要求
        paramList.add(new HttpParam("min_experience", minWorkingYears));
        paramList.add(new HttpParam("max_experience", maxWorkingYears));

        // 学历要求
        String educationIds = getEducationIds();
        if(!TextUtils.isEmpty(educationIds)){
            paramList.add(new HttpParam("education", educationIds));
        }

        // 性别要求
        String sexIds = getSexIds();
        if(!TextUtils.isEmpty(sexIds)){
            paramList.add(new HttpParam("sex", sexIds));
        }

        return paramList;
    }

    public List<String> getSexIdList() {
        return sexIdList;
    }

    /**
     * Joins the same way as getEducationIds: ["1", "2"] becomes "1, 2", and a null or empty list
     * gives "".
     */
    public String getSexIds(){
        String result = "";
        if(sexIdList != null && !sexIdList.isEmpty()){
            result = Arrays.deepToString(sexIdList.toArray()).replace("[", "").replace("]", "");
        }
        return result;
    }

    public void reset(){
        minWorkingYears = null;
        maxWorkingYears = null;
        minAge = null;
        maxAge = null;
        educationIdList = null;
        sexIdList = null;
    }

    public void setEducationIdList(List<String> educationIdList) {
        this.educationIdList = educationIdList;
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

    /**
     * Copies only the education and sex lists, by reference, or nulls them when otherParams is
     * null. Ages and working years keep their current values.
     */
    public void setSelectionParams(RecruitGeneralLaborSeekerFilterParams otherParams) {
        this.educationIdList = otherParams == null ? null : otherParams.getEducationIdList();
        this.sexIdList = otherParams == null ? null : otherParams.getSexIdList();
    }

    public void setSexIdList(List<String> sexIdList) {
        this.sexIdList = sexIdList;
    }
}
