/*
 * Declares Retrofit endpoints for the job section: jobs, resumes and delivery, job fairs and their
 * companies, news, category lists, posters, expected positions, favourites, hot keywords and ad
 * slots. User-specific calls such as the u=1 lists, resumes, delivery, favourites and joining a
 * fair carry the NeedToken header. Several methods use the bare ajax.php path with a caller-built
 * map, so service and action must come from the map itself.
 */
package app.api;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface JobApi {

    @GET("/include/ajax.php?service=job&action=qzList&u=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getJobList();

    @GET("/include/ajax.php?service=job&action=qzDetail")
    Call<JsonObject> getJobDetail(@Query("id") String id);

    /**
     * collectJob and collectCompany share the member collect action and differ only in the fixed
     * temp value. The caller passes type through, whereas the sfcar favourite calls fix type to
     * add or del.
     */
    @GET("/include/ajax.php?service=member&action=collect&module=job&temp=job")
    @Headers("NeedToken:true")
    Call<JsonObject> collectJob(@Query("id") String id, @Query("type") String type);

    // 求职者获取简历列表
    @GET("/include/ajax.php?service=job&action=resumeList&u=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getResumeList();

    @GET("/include/ajax.php?service=job&action=delivery")
    @Headers("NeedToken:true")
    Call<JsonObject> deliverResume(@Query("rid") String rid, @Query("pid") String pid);

    /**
     * getFairs fixes type=1 and getSecondTypeFairs fixes type=2. Both page ten fairs at a time,
     * and only this one filters by addrid.
     */
    @GET("/include/ajax.php?service=job&action=fairs&type=1&pageSize=10")
    Call<JsonObject> getFairs(@Query("addrid") String addrid,@Query("page") int page);

    /**
     * page=1 is fixed in the path and there is no page argument, so only the first ten entries can
     * be fetched. getCompanyList works the same way with sixteen.
     */
    @GET("/include/ajax.php?service=job&action=pgList&page=1&pageSize=10")
    Call<JsonObject> getPgList();

    @GET("/include/ajax.php?service=job&action=pgDetail")
    Call<JsonObject> getPgDetail(@Query("id") String id);

    @GET("/include/ajax.php?service=job&action=companyList&page=1&pageSize=16")
    Call<JsonObject> getCompanyList();

    @GET("/include/ajax.php?service=job&action=resumeDetail&default=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getDefaultResume();

    /**
     * queryJobData, queryJobMore, queryJobInfo and queryJobItems are identical apart from their
     * names: each sends only the map entries on the bare path. queryJobWithToken is the same plus
     * the NeedToken header.
     */
    @GET("/include/ajax.php")
    Call<JsonObject> queryJobData(@QueryMap Map<String, String> params);

    @GET("/include/ajax.php?service=job&action=pgList&u=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getMyPgList();

    //获取职位模板海报
    @GET("/include/ajax.php?service=job&action=getPosterTemplate")
    Call<JsonObject> getPosterTemplate(@Query("type") String type);

    @GET("/include/ajax.php?service=job&action=makePoster")
    Call<JsonObject> makePoster(@Query("id") String jobId,@Query("mid") String mid,@Query("type") String type);

    @GET("/include/ajax.php?service=job&action=config")
    Call<JsonObject> getJobConfig();

    /* 报名招聘会的企业  请求参数 为 fid 招聘会id */
    @GET("/include/ajax.php?service=job&action=fairsJoinCJ_company&pageSize=10")
    Call<JsonObject> getFairJoinCompanies(@Query("page") int page, @Query("fid") String fid);

    /* 筛参加会企业 */
    @POST("/include/ajax.php?service=job&action=fairsJoinCJ_company")
    Call<JsonObject> searchFairCompanies(@Query("page") int page,
                                              @Query("pageSize") int pageSize,
                                              @Query("fid") String fid,
                                              @Query("keyword") String keyword,
                                              @Query("addrid") String addrid,
                                              @Query("min_salary") String minSalary,
                                              @Query("max_salary") String maxSalary);

    @GET("/include/ajax.php?service=job&action=postDetailAll")
    @Headers("NeedToken:true")
    Call<JsonObject> getPostDetailAll(@Query("id") String id);

    /**
     * fairsJoinCJ_xc is paged at ten, like fairsJoinCJ_company. A null keyword is dropped from the
     * URL by Retrofit, so that filter can be omitted.
     */
    @GET("/include/ajax.php?service=job&action=fairsJoinCJ_xc&pageSize=10")
    Call<JsonObject> getFairJoinList(@Query("page") int page,
                                     @Query("fid") String fid,
                                     @Query("keyword") String keyword);

    @GET("/include/ajax.php?service=job&action=fairsDetail")
    Call<JsonObject> getFairDetail(@Query("id") String id);

    @GET("/include/ajax.php?service=job&action=getItem")
    Call<JsonObject> getItem(@Query("name") String name);

    /**
     * Each of the four arguments becomes its own query value. Any passed as null is skipped, so
     * keyword, typeid and orderby are optional on the client side.
     */
    @GET("/include/ajax.php?service=job&action=news&pageSize=10")
    Call<JsonObject> getNewsList(@Query("page") int page, @Query("skeyWord") String keyword,@Query("typeid") String typeId,@Query("orderby") String orderby);

    @GET("/include/ajax.php?service=job&action=newsDetail")
    Call<JsonObject> getNewsDetail(@Query("id") String id);

    /**
     * son=1 is fixed in all three category lists: news types, job types and industries.
     */
    @GET("/include/ajax.php?service=job&action=newsType&son=1")
    Call<JsonObject> getNewsTypes();

    @GET("/include/ajax.php?service=job&action=type&son=1")
    Call<JsonObject> getJobTypes();

    @GET("/include/ajax.php?service=job&action=industry&son=1")
    Call<JsonObject> getIndustries();

    @GET("/include/ajax.php")
    Call<JsonObject> queryJobMore(@QueryMap Map<String, String> params);

    @GET("/include/ajax.php?service=job&action=fairNews&page=1&pageSize=10")
    Call<JsonObject> getFairNews();

    /**
     * The title value in the path is the only thing separating the job ad methods, so editing it
     * changes which ad slot is requested.
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_广告二")
    Call<JsonObject> getJobAdTwo();

    @FormUrlEncoded
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=job&action=joinFairs")
    Call<JsonObject> joinFair(@Query("fid") String fid, @Field("company") String company,
                              @Field("areaCode") String areaCode, @Field("phone") String phone,
                              @Field("vercode") String vercode);

    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=job_pg")
    Call<JsonObject> getPgHotKeywords();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_职场资讯2")
    Call<JsonObject> getCareerNewsAdTwo();

    /**
     * Uses operation=query with no argument, whereas getAllExpectedPositions uses operation=all
     * and takes a jobId.
     */
    @GET("/include/ajax.php?service=job&action=opExpectedPosition&operation=query")
    @Headers("NeedToken:true")
    Call<JsonObject> queryExpectedPositions();

    /**
     * Sends the phone and area code plus the three geetest values. Type, terminal and rsaEncrypt
     * are fixed in the path, and no NeedToken header is sent.
     */
    @GET("/include/ajax.php?service=siteConfig&action=getPhoneVerify&type=verify&terminal=mobile&rsaEncrypt=1")
    Call<JsonObject> getPhoneVerify(@Query("areaCode") String areaCode, @Query("phone") String phone,
                                    @Query("geetest_challenge") String geetestChallenge,
                                    @Query("geetest_validate") String geetestValidate,
                                    @Query("geetest_seccode") String geetestSeccode);

    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=job")
    Call<JsonObject> getJobHotKeywords();

    @GET("/include/ajax.php?service=member&action=collect&module=job&temp=company")
    @Headers("NeedToken:true")
    Call<JsonObject> collectCompany(@Query("id") String id, @Query("type") String type);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_职场资讯1")
    Call<JsonObject> getCareerNewsAdOne();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_广告三")
    Call<JsonObject> getJobAdThree();

    @GET("/include/ajax.php")
    @Headers("NeedToken:true")
    Call<JsonObject> queryJobWithToken(@QueryMap Map<String, String> params);

    @GET("/include/ajax.php")
    Call<JsonObject> queryJobInfo(@QueryMap Map<String, String> params);

    @GET("/include/ajax.php?service=job&action=opExpectedPosition&operation=all")
    @Headers("NeedToken:true")
    Call<JsonObject> getAllExpectedPositions(@Query("jobId") String jobId);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_普工_广告二")
    Call<JsonObject> getWorkerAdTwo();

    @GET("/include/ajax.php?service=job&action=fairs&type=2&pageSize=10")
    Call<JsonObject> getSecondTypeFairs(@Query("page") int page);

    @GET("/include/ajax.php?service=job&action=hasDeliveryCompany")
    @Headers("NeedToken:true")
    Call<JsonObject> hasDeliveryCompany(@Query("cid") String companyId);

    @GET("/include/ajax.php")
    Call<JsonObject> queryJobItems(@QueryMap Map<String, String> params);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_普工_广告一")
    Call<JsonObject> getWorkerAdOne();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_广告一")
    Call<JsonObject> getJobAdOne();
}
