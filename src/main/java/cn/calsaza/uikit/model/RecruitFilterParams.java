/*
 * Holds a user's recruitment filter choices and turns them into request parameters and selection
 * counts. Multi-select lists are joined into one string by the get…Ids helpers, and the two
 * get…ServerParamList methods add a parameter only for non-empty values. salaryType is derived in
 * setPositionNatureId from monthSalaryPositionNatureIdList. In the position variants it decides
 * whether the company scale, company nature and industry choices are counted and sent. The
 * set…SelectionParams and reset…SelectionParams methods copy or clear groups of fields between
 * instances. monthSalaryPositionNatureIdList must be set before setPositionNatureId, or the salary
 * type falls back to monthly.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 招聘筛选条件
 */
public class RecruitFilterParams {

	/**
	 * 筛选条件：月薪范围
	 */
	public static final String ID_MONTH_SALARY_BELOW_3K = "1";
	/**
	 * Salary ids are strings. The server request never uses the id itself, only whether it is
	 * empty, which gates the min and max values.
	 */
	public static final String ID_MONTH_SALARY_3K_TO_5K = "2";
	public static final String ID_MONTH_SALARY_5K_TO_8K = "3";
	public static final String ID_MONTH_SALARY_8K_TO_10K = "4";
	public static final String ID_MONTH_SALARY_10K_TO_15K = "5";
	public static final String ID_MONTH_SALARY_ABOVE_15K = "6";
	public static final String ID_S_DEFINE = "7";

	/**
	 * 筛选条件：时薪范围
	 */
	public static final String ID_HOURLY_SALARY_BELOW_15 = "11";
	public static final String ID_HOURLY_SALARY_15_TO_30 = "12";
	public static final String ID_HOURLY_SALARY_30_TO_50 = "13";
	public static final String ID_HOURLY_SALARY_50_TO_100 = "14";
	public static final String ID_HOURLY_SALARY_ABOVE_100 = "15";

	/**
	 * 薪资类型：月薪制、时薪制
	 */
	public static final int T_MONTH_SALARY = 1;
	/**
	 * These are the only two values setPositionNatureId assigns, and the position methods compare
	 * salaryType only with T_MONTH_SALARY.
	 */
	public static final int T_HOURLY_SALARY = 2;

	/**
	 * 属于月薪制的工作性质id
	 */
	private List<String> monthSalaryPositionNatureIdList;

	// 1.月薪制、2.时薪制
	private int salaryType = 1;

	// 关键词
	private String keyword;

	// 工作地点
	private List<String> areaIdList;

	// 工作性质
	private String positionNatureId;

	// 职位类别id
	private String positionCategoryId;

	// 行业
	private List<RecruitIndustryCategoryResp> industryList;

	// 薪资范围
	private String salaryId;
	/**
	 * minSalary and maxSalary are sent only when salaryId is non-empty. If they are null at that
	 * point, they are still passed to HttpParam as null.
	 */
	private String minSalary;
	private String maxSalary;

	// 学历
	private List<String> educationIdList;

	// 工作经验
	private List<String> workingYearsIdList;

	// 公司规模
	private List<String> enterpriseScaleIdList;

	// 公司性质
	private List<String> enterpriseNatureIdList;

	// 信息排序
	private String sortId;

	/**
	 * Starts with every filter null and salaryType at monthly.
	 */
	public RecruitFilterParams() {}

	public List<String> getAreaIdList() {
		return areaIdList;
	}

	/**
	 * Joins the ids through Arrays.deepToString and strips the brackets. For example, ["3","12"]
	 * becomes "[3, 12]" and then "3, 12", so the separator is a comma followed by a space. A null
	 * entry becomes the text "null".
	 */
	public String getAreaIds(){
		if (areaIdList == null || areaIdList.isEmpty()){
			return "";
		}
		// The replace calls also delete any bracket that appears inside an id.
		return Arrays.deepToString(areaIdList.toArray()).replace("[", "").replace("]", "");
	}

	public List<String> getEducationIdList() {
		return educationIdList;
	}

	/**
	 * Joins the same way as getAreaIds; a null or empty list gives "".
	 */
	public String getEducationIds(){
		if (educationIdList == null || educationIdList.isEmpty()){
			return "";
		}

		return Arrays.deepToString(educationIdList.toArray()).replace("[", "").replace("]", "");
	}

	public List<String> getEnterpriseNatureIdList() {
		return enterpriseNatureIdList;
	}

	/**
	 * Joins the same way as getAreaIds; a null or empty list gives "".
	 */
	public String getEnterpriseNatureIds(){
		if (enterpriseNatureIdList == null || enterpriseNatureIdList.isEmpty()){
			return "";
		}
		return Arrays.deepToString(enterpriseNatureIdList.toArray()).replace("[", "").replace("]", "");
	}

	public List<String> getEnterpriseScaleIdList() {
		return enterpriseScaleIdList;
	}

	/**
	 * Joins the same way as getAreaIds; a null or empty list gives "".
	 */
	public String getEnterpriseScaleIds(){
		if (enterpriseScaleIdList == null || enterpriseScaleIdList.isEmpty()){
			return "";
		}
		return Arrays.deepToString(enterpriseScaleIdList.toArray()).replace("[", "").replace("]", "");
	}

	/**
	 * Counts one for each non-empty single-value choice and one per entry in each list, whatever
	 * the salaryType. Keyword, area, category and sort are not counted. For example, a nature id,
	 * a salary id, two educations and one industry give 1+1+2+1 = 5.
	 */
	public int getEnterpriseSelectSelectionCount(){
		int selectCount = 0;
		if (!TextUtils.isEmpty(getPositionNatureId())){
			selectCount++;
		}

		// Does the same null-or-empty test as TextUtils.isEmpty, but written out by hand.
		if (getSalaryId() != null && !getSalaryId().isEmpty()){
			selectCount++;
		}

		// List sizes include null entries, even though getIndustryIds skips them.
		if (getEducationIdList() != null){
			selectCount += getEducationIdList().size();
		}

		if (getWorkingYearsIdList() != null) {
			selectCount += getWorkingYearsIdList().size();
		}

		if (getEnterpriseScaleIdList() != null){
			selectCount += getEnterpriseScaleIdList().size();
		}

		if (getEnterpriseNatureIdList() != null){
			selectCount += getEnterpriseNatureIdList().size();
		}

		if (getIndustryList() != null){
			selectCount += getIndustryList().size();
		}
		return selectCount;
	}

	/**
	 * Builds the request for the company-side list and sends every filter group, whatever the
	 * salaryType. Parameters appear in the order added, and empty groups are left out entirely
	 * rather than sent as empty strings.
	 */
	public List<HttpParam> getEnterpriseServerParamList(){
		List<HttpParam> list = new ArrayList<>();
		if (!TextUtils.isEmpty(positionNatureId)){
			list.add(new HttpParam("nature", positionNatureId));
		}

		// Only salaryId is checked, so a custom range stored in minSalary and maxSalary is never
		// sent without some non-empty salaryId.
		if (!TextUtils.isEmpty(salaryId)) {
			list.add(new HttpParam("min_salary", minSalary));
			list.add(new HttpParam("max_salary", maxSalary));
		}

		if (!TextUtils.isEmpty(positionCategoryId)){
			list.add(new HttpParam("type", positionCategoryId));
		}

		String educations = getEducationIds();
		if (!TextUtils.isEmpty(educations)) {
			list.add(new HttpParam("educational", educations));
		}

		String workingYears = getWorkingYearsIds();
		if (!TextUtils.isEmpty(workingYears)){
			list.add(new HttpParam("experience", workingYears));
		}

		String enterpriseScales = getEnterpriseScaleIds();
		if (!TextUtils.isEmpty(enterpriseScales)){
			list.add(new HttpParam("scale", enterpriseScales));
		}

		String enterpriseNatures = getEnterpriseNatureIds();
		if (!TextUtils.isEmpty(enterpriseNatures)){
			list.add(new HttpParam("gnature", enterpriseNatures));
		}

		// Industry ids come from the response objects through getIndustryIds, not from a stored id
		// list.
		String industrys = getIndustryIds();
		if (!TextUtils.isEmpty(industrys)){
			list.add(new HttpParam("industry", industrys));
		}

		String areas = getAreaIds();
		if (!TextUtils.isEmpty(areas)) {
			list.add(new HttpParam("addrid", areas));
		}

		if (!TextUtils.isEmpty(positionCategoryId)) {
			list.add(new HttpParam("type", positionCategoryId));
		}

		if (!TextUtils.isEmpty(sortId)) {
			list.add(new HttpParam("orderby", sortId));
		}

		// 关键词
		if (!TextUtils.isEmpty(keyword)) { // 如果有关键词
			list.add(new HttpParam("keyword", keyword));
		}

		return list;
	}

	/**
	 * Skips null entries before joining. If every entry is null, ids is empty, deepToString gives
	 * "[]", and stripping the brackets leaves "", so no industry parameter is sent.
	 */
	public String getIndustryIds(){
		if (industryList == null || industryList.isEmpty()){
			return "";
		}

		List<String> ids = new ArrayList<>();
		for (RecruitIndustryCategoryResp industry : industryList){
			// Null industries are dropped here, so a list [a, null, b] yields only the ids of a
			// and b.
			if (industry == null){
				continue;
			}
			ids.add(industry.getId());
		}
		// Uses the same bracket-stripping join as the other get…Ids helpers; an id of null becomes
		// "null".
		return Arrays.deepToString(ids.toArray()).replace("[", "").replace("]", "");
	}

	public List<RecruitIndustryCategoryResp> getIndustryList() {
		return industryList;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getMaxSalary() {
		return maxSalary;
	}

	public String getMinSalary() {
		return minSalary;
	}

	public List<String> getMonthSalaryPositionNatureIdList() {
		return monthSalaryPositionNatureIdList;
	}

	public String getPositionCategoryId() {
		return positionCategoryId;
	}

	public String getPositionNatureId() {
		return positionNatureId;
	}

	/**
	 * Counts like getEnterpriseSelectSelectionCount, except that scale, nature and industry
	 * entries count only under monthly pay. For example, an hourly type with a nature id and three
	 * industries still held gives 1, not 4.
	 */
	public int getPositionSelectSelectionCount() {
		int selectCount = 0;
		if (!TextUtils.isEmpty(getPositionNatureId())){
			selectCount++;
		}

		if (getSalaryId() != null && !getSalaryId().isEmpty()){
			selectCount++;
		}

		if (getEducationIdList() != null){
			selectCount += getEducationIdList().size();
		}

		if (getWorkingYearsIdList() != null) {
			selectCount += getWorkingYearsIdList().size();
		}

		// Hourly pay leaves the company lists out of the count even when they are non-null.
		if (T_MONTH_SALARY == salaryType){
			if (getEnterpriseScaleIdList() != null){
				selectCount += getEnterpriseScaleIdList().size();
			}

			if (getEnterpriseNatureIdList() != null){
				selectCount += getEnterpriseNatureIdList().size();
			}

			if (getIndustryList() != null){
				selectCount += getIndustryList().size();
			}
		}

		return selectCount;
	}

	/**
	 * Builds the request for the position list, mirroring getEnterpriseServerParamList except that
	 * the scale, gnature and industry parameters depend on salaryType.
	 */
	public List<HttpParam> getPositionServerParamList(){
		List<HttpParam> list = new ArrayList<>();
		if (!TextUtils.isEmpty(positionNatureId)){
			list.add(new HttpParam("nature", positionNatureId));
		}

		if (!TextUtils.isEmpty(salaryId)) {
			list.add(new HttpParam("min_salary", minSalary));
			list.add(new HttpParam("max_salary", maxSalary));
		}

		if (!TextUtils.isEmpty(positionCategoryId)){
			list.add(new HttpParam("type", positionCategoryId));
		}

		String educations = getEducationIds();
		if (!TextUtils.isEmpty(educations)) {
			list.add(new HttpParam("educational", educations));
		}

		String workingYears = getWorkingYearsIds();
		if (!TextUtils.isEmpty(workingYears)){
			list.add(new HttpParam("experience", workingYears));
		}

		// Under hourly pay these three groups are left out even if their lists still hold values,
		// because resetPositionListSelectionParams does not clear them in that case.
		if (T_MONTH_SALARY == salaryType) {
			String enterpriseScales = getEnterpriseScaleIds();
			if (!TextUtils.isEmpty(enterpriseScales)) {
				list.add(new HttpParam("scale", enterpriseScales));
			}

			String enterpriseNatures = getEnterpriseNatureIds();
			if (!TextUtils.isEmpty(enterpriseNatures)) {
				list.add(new HttpParam("gnature", enterpriseNatures));
			}

			String industrys = getIndustryIds();
			if (!TextUtils.isEmpty(industrys)) {
				list.add(new HttpParam("industry", industrys));
			}
		}

		String areas = getAreaIds();
		if (!TextUtils.isEmpty(areas)) {
			list.add(new HttpParam("addrid", areas));
		}

		if (!TextUtils.isEmpty(positionCategoryId)) {
			list.add(new HttpParam("type", positionCategoryId));
		}

		if (!TextUtils.isEmpty(sortId)) {
			list.add(new HttpParam("orderby", sortId));
		}

		// 关键词
		if (!TextUtils.isEmpty(keyword)) { // 如果有关键词
			list.add(new HttpParam("keyword", keyword));
		}

		return list;
	}

	public String getSalaryId() {
		return salaryId;
	}

	/**
	 * Holds 1 or 2 unless setSalaryType was given some other value.
	 */
	public int getSalaryType() {
		return salaryType;
	}

	public String getSortId() {
		return sortId;
	}

	public List<String> getWorkingYearsIdList() {
		return workingYearsIdList;
	}

	/**
	 * Joins the same way as getAreaIds; a null or empty list gives "".
	 */
	public String getWorkingYearsIds(){
		if (workingYearsIdList == null || workingYearsIdList.isEmpty()){
			return "";
		}
		return Arrays.deepToString(workingYearsIdList.toArray()).replace("[", "").replace("]", "");
	}

	/**
	 * Clears only the three company-side lists. Setting them to null means the counts add nothing
	 * for them and the request builders skip them.
	 */
	public void resetEnterpriseListSelectionParams(){
		this.enterpriseScaleIdList = null;
		this.enterpriseNatureIdList = null;
		this.industryList = null;
	}

	/**
	 * Clears every filter chosen on the selection panel, including positionNatureId. It keeps the
	 * keyword, areas, category, sort and monthSalaryPositionNatureIdList.
	 */
	public void resetHome2SelectionParams(){
		this.salaryId = null;
		this.minSalary = null;
		this.maxSalary = null;
		this.positionNatureId = null;
		this.educationIdList = null;
		this.workingYearsIdList = null;

		this.enterpriseScaleIdList = null;
		this.enterpriseNatureIdList = null;
		this.industryList = null;
		// Sets the type straight to monthly, because positionNatureId has just been cleared and
		// setPositionNatureId is not called.
		this.salaryType = 1;
	}

	/**
	 * Keeps positionNatureId and salaryType, so the current pay type decides below whether the
	 * company lists are cleared.
	 */
	public void resetPositionListSelectionParams(){
		this.salaryId = null;
		this.minSalary = null;
		this.maxSalary = null;
		this.educationIdList = null;
		this.workingYearsIdList = null;

		// Under hourly pay the company lists survive. The position count and request builders
		// ignore them while the type stays hourly.
		if (T_MONTH_SALARY == salaryType){
			this.enterpriseScaleIdList = null;
			this.enterpriseNatureIdList = null;
			this.industryList = null;
		}
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up in the joined ids and
	 * the counts.
	 */
	public void setAreaIdList(List<String> areaIdList) {
		this.areaIdList = areaIdList;
	}

	public void setEducationIdList(List<String> educationIdList) {
		this.educationIdList = educationIdList;
	}

	/**
	 * The scale and nature lists are shared with otherParams, not copied, while industryList gets its own
	 * copy. An empty industry list becomes null. A null otherParams clears all three.
	 */
	public void setEnterpriseListSelectionParams(RecruitFilterParams otherParams){
		// Shares the lists by reference, so changing the source's lists afterwards changes this
		// instance as well.
		this.enterpriseScaleIdList = otherParams == null ? null : otherParams.getEnterpriseScaleIdList();
		this.enterpriseNatureIdList = otherParams == null ? null : otherParams.getEnterpriseNatureIdList();
		if (otherParams != null && otherParams.getIndustryList() != null && !otherParams.getIndustryList().isEmpty()){
			this.industryList = new ArrayList<>(otherParams.getIndustryList());
		} else {
			this.industryList = null;
		}
	}

	public void setEnterpriseNatureIdList(List<String> enterpriseNatureIdList) {
		this.enterpriseNatureIdList = enterpriseNatureIdList;
	}

	public void setEnterpriseScaleIdList(List<String> enterpriseScaleIdList) {
		this.enterpriseScaleIdList = enterpriseScaleIdList;
	}

	/**
	 * Copies the same fields that resetHome2SelectionParams clears, except salaryType. Fields are
	 * assigned directly rather than through setPositionNatureId, so this instance keeps its own
	 * salary type.
	 */
	public void setHome2SelectionParams(RecruitFilterParams otherParams) {
		this.salaryId = otherParams == null ? null : otherParams.getSalaryId();
		this.minSalary = otherParams == null ? null : otherParams.getMinSalary();
		this.maxSalary = otherParams == null ? null : otherParams.getMaxSalary();
		this.positionNatureId = otherParams == null ? null : otherParams.getPositionNatureId();
		// The education and experience lists are shared with otherParams by reference; only the
		// industry list gets its own copy below.
		this.educationIdList = otherParams == null ? null : otherParams.getEducationIdList();
		this.workingYearsIdList = otherParams == null ? null : otherParams.getWorkingYearsIdList();

		this.enterpriseScaleIdList = otherParams == null ? null : otherParams.getEnterpriseScaleIdList();
		this.enterpriseNatureIdList = otherParams == null ? null : otherParams.getEnterpriseNatureIdList();
		// An empty industry list is stored as null, so later counts and request building treat it
		// exactly like no choice.
		if (otherParams != null && otherParams.getIndustryList() != null && !otherParams.getIndustryList().isEmpty()){
			this.industryList = new ArrayList<>(otherParams.getIndustryList());
		} else {
			this.industryList = null;
		}
	}

	public void setIndustryList(List<RecruitIndustryCategoryResp> industryList) {
		// Copies the list, so later changes to the caller's list do not leak in. Unlike the
		// set…SelectionParams methods, an empty list stays empty rather than becoming null.
		this.industryList = industryList == null ? null : new ArrayList<RecruitIndustryCategoryResp>(industryList);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMaxSalary(String maxSalary) {
		this.maxSalary = maxSalary;
	}

	public void setMinSalary(String minSalary) {
		this.minSalary = minSalary;
	}

	/**
	 * Does not recompute salaryType for the current positionNatureId; the new list takes effect on
	 * the next setPositionNatureId call.
	 */
	public void setMonthSalaryPositionNatureIdList(List<String> monthSalaryPositionNatureIdList) {
		this.monthSalaryPositionNatureIdList = monthSalaryPositionNatureIdList;
	}

	public void setPositionCategoryId(String positionCategoryId) {
		this.positionCategoryId = positionCategoryId;
	}

	/**
	 * Copies salary, education, experience and the company lists, but neither positionNatureId nor
	 * salaryType. The company lists are copied whatever the pay type, unlike in
	 * resetPositionListSelectionParams.
	 */
	public void setPositionListSelectionParams(RecruitFilterParams otherParams) {
		this.salaryId = otherParams == null ? null : otherParams.getSalaryId();
		this.minSalary = otherParams == null ? null : otherParams.getMinSalary();
		this.maxSalary = otherParams == null ? null : otherParams.getMaxSalary();
		this.educationIdList = otherParams == null ? null : otherParams.getEducationIdList();
		this.workingYearsIdList = otherParams == null ? null : otherParams.getWorkingYearsIdList();

		// A null otherParams clears every field copied here.
		this.enterpriseScaleIdList = otherParams == null ? null : otherParams.getEnterpriseScaleIdList();
		this.enterpriseNatureIdList = otherParams == null ? null : otherParams.getEnterpriseNatureIdList();
		if (otherParams != null && otherParams.getIndustryList() != null && !otherParams.getIndustryList().isEmpty()){
			this.industryList = new ArrayList<>(otherParams.getIndustryList());
		} else {
			this.industryList = null;
		}
	}

	/**
	 * Stores the id and then recomputes salaryType from it, so this setter overwrites any value
	 * set earlier through setSalaryType.
	 */
	public void setPositionNatureId(String positionNatureId) {
		this.positionNatureId = positionNatureId;

		// The salary type follows the nature id. Membership is checked against the list entries
		// exactly, so "1" does not match a list holding only "11". With no list or an empty id,
		// the type falls back to monthly.
		if (this.monthSalaryPositionNatureIdList != null && !monthSalaryPositionNatureIdList.isEmpty()
				&& !TextUtils.isEmpty(positionNatureId)) {
			String salaryTypes = Arrays.deepToString(
					monthSalaryPositionNatureIdList.toArray()).replace("[", "")
					.replace("]", "");
			// For example, with the list ["1","2"], id "2" gives monthly and id "5" gives hourly.
			if (monthSalaryPositionNatureIdList.contains(positionNatureId)) { // 表示为月薪制
				salaryType = T_MONTH_SALARY;
			} else { // 表示为时薪制
				salaryType = T_HOURLY_SALARY;
			}
		} else {
			salaryType = T_MONTH_SALARY;
		}
	}

	public void setSalaryId(String salaryId) {
		this.salaryId = salaryId;
	}

	/**
	 * No range check is done, and the next setPositionNatureId call replaces whatever is stored
	 * here.
	 */
	public void setSalaryType(int salaryType) {
		this.salaryType = salaryType;
	}

	/**
	 * Sent as "orderby" by both request builders when non-empty, and never counted as a selection.
	 */
	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public void setWorkingYearsIdList(List<String> workingYearsIdList) {
		this.workingYearsIdList = workingYearsIdList;
	}
}
