/*
 * Holds the app configuration that fastjson fills from a JSON object, each field bound to its key
 * by @JSONField, and exposes it through getters that normalise the raw values. Switches arrive
 * either as ints or as strings, and the is... methods turn them into booleans by comparing with 1
 * or "1", or "0" for the business switch. A missing key leaves an int at 0 and a string at null,
 * which every switch check treats as false, while isSingleSiteCity counts a missing site count as
 * a single site. Some fields keep nested JSON as text that is parsed again on each call: the
 * currency with fastjson, and the protocol and site city info with Gson. Nested sections such as
 * upload compression, share and pay-phone have wrapper getters that tolerate their absence.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import config.AppEnvironment;

public class AppConfigModel implements Serializable {

    /**
     * These nested sections are built by fastjson as objects and stay null when their key is
     * missing; toString checks each one before reading it.
     */
    @JSONField(name = "cfg_loginconnect")
    private AppLogin appLoginConnect;
    @JSONField(name = "cfg_guide")
    private AppGuide appGuide;
    @JSONField(name = "cfg_startad")
    private AppStarted appStarted;

    @JSONField(name = "cfg_android_index")
    private String androidIndex;
    @JSONField(name = "cfg_ios_index")
    private String iosIndex;

    /**
     * isReview and isTurnOnAppReview bind the same key, one as text and one as an int; isReview()
     * compares the text with "1" and isTurnOnAppReview() compares the int with 1, and both setters
     * write both fields so the two checks agree.
     */
    @JSONField(name = "cfg_ios_review")
    private String isReview;
    @JSONField(name = "cfg_ios_review")
    private int isTurnOnAppReview;
    @JSONField(name = "cfg_map_current")
    private String currentMapType;

    @JSONField(name = "cfg_basehost")
    private String basHost;
    @JSONField(name = "cfg_business_index")
    private String businessIndex;
    @JSONField(name = "cfg_user_index")
    private String userIndex;
    /**
     * Raw skin name; getHomeSkin accepts only a fixed set of names and maps any other non-empty
     * value to "skin1".
     */
    @JSONField(name = "template_android")
    private String homeSkin;
    @JSONField(name = "cfg_timeZone")
    private String timeZoneId;
    @JSONField(name = "cfg_timeZoneName")
    private String timeZoneName;
    @JSONField(name = "cfg_commentPlaceholder")
    // 吐槽
    private String defaultCommentHint;

    // 积分和余额
    @JSONField(name = "cfg_pointName")
    private String memberPointName;
    @JSONField(name = "cfg_bonusName")
    private String memberBonusName;

    /**
     * Kept as JSON text; getAppCurrency parses a fresh AppCurrency on every call, so changes made
     * to the returned object are not written back here.
     */
    @JSONField(name = "currency")
    private String appCurrency;
    /**
     * May hold the key with PEM header and footer lines and line breaks; getEncryptPubkey strips
     * those to leave the bare body.
     */
    @JSONField(name = "cfg_encryptPubkey")
    private String encryptPubkey;

    private String language;

    @JSONField(name = "cfg_wechatQr")
    private String wechatQrImage;// 公众号二维码

    @JSONField(name = "cfg_wechatName")
    private String wechatName;// 公众号名称

    /**
     * isTurnOffBusiness is true only for exactly "0"; null, empty or any other value gives false.
     */
    @JSONField(name = "cfg_business_state")
    private String isTurnOffBusiness;// 商家功能状态：0-关闭

    @JSONField(name = "cfg_qiandao_state")
    private int isTurnOnQianDao;// 是否开启签到
    @JSONField(name = "cfg_miniProgramId")
    private String wxMiniProgramId;// 小程序ID
    /**
     * Only the int 1 means exit; the setter converts a boolean to 1 or 0.
     */
    @JSONField(name = "disagreePrivacy")
    private int isExitAfterDisagreePrivacy;// 不同意隐私协议后是否退出
    @JSONField(name = "upload_compress")
    private AppUploadCompress uploadCompressConfig;// 上传压缩配置
    /**
     * Comma-separated module names, matched exactly by isModuleNative.
     */
    @JSONField(name = "native_module")
    private String nativeModule;// 原生模块
    /**
     * Expected to hold a JSON object of named texts; getRewardProtocol reads one entry from it.
     */
    @JSONField(name = "protocol")
    private String privacy;// 协议与隐私
    @JSONField(name = "share")
    private AppShare share;
    @JSONField(name = "cfg_register_state")
    private int isTurnOnRegister;// 是否开启注册
    @JSONField(name = "cfg_smsLogin_state")
    private int isTurnOnSmsLogin;// 是否开启短信登录
    /**
     * This switch is text rather than an int; setIsTurnOnOneKeyLogin writes "1" or "0".
     */
    @JSONField(name = "umeng_phoneLoginState")
    private String isTurnOnOneKeyLogin;// 是否开启一键登录
    @JSONField(name = "cfg_privateNumber_state")
    private int isTurnOnPrivacyPhone;// 是否开启隐私号
    /**
     * getSecureDomainList returns this same list instance, so callers share it with this object.
     */
    @JSONField(name = "cfg_secureDomain")
    private List<String> secureDomainList;// 安全域名列表

    @JSONField(name = "cfg_geetest_new")
    private int thumbVerifyType;// 验证类型：1-极验

    @JSONField(name = "cfg_shortname")
    private String shortName;// 简称

    @JSONField(name = "cfg_webname")
    private String webName;

    @JSONField(name = "cfg_busiCenterDiy")
    private String isTurnOnBusinessCenterDiy;// 是否开启业务中心DIY
    @JSONField(name = "cfg_userCenterDiy")
    private String isTurnOnUserCenterDiy; // 是否开启个人中心DIY
    @JSONField(name = "shop_pagetype")
    private int shopPageType; // 商城页面类型
    /**
     * JSON text of one site city; getSingleSiteCity parses it with Gson.
     */
    @JSONField(name = "site_city_info")
    private String siteCityInfo; // 城市信息
    /**
     * isSingleSiteCity treats 0 and 1 alike, so a config without this key counts as single-site.
     */
    @JSONField(name = "site_city_count")
    private int siteCityCount; // 站点数量
    @JSONField(name = "site_city_grouptype")
    private int siteCityGroupType; // 是否开启周边城市：0-不开启；1-开启
    @JSONField(name = "cfg_payPhoneState")
    private int isTurnOnPayToGetPhone; // 是否付费查看手机号
    /**
     * Separate from the int switch above: isTurnOnPayPhone asks this object, isTurnOnPayToGetPhone
     * reads the int, and isTurnOnRewardAdToGetPhone only checks this object's GDT position id.
     */
    @JSONField(name = "cfg_payPhone")
    private AppPayPhone payPhone; // 付费查看手机号配置

    @JSONField(name = "site_city_auto_location")
    private String isOpenCityAutoLocate; // 默认城市自动定位是否开启

    /**
     * Kept as text; getSitePageGrayValue converts it to an int.
     */
    @JSONField(name = "sitePageGray")
    private String sitePageGray; // 站点页灰

    public String getAndroidIndex() {
        // An empty or missing value falls back to AppEnvironment's default index, so the server
        // value is used only when it is non-empty.
        return TextUtils.isEmpty(androidIndex) ? AppEnvironment.getInstance().getDefaultIndex() : androidIndex;
    }

    public AppCurrency getAppCurrency() {
        return JSON.parseObject(appCurrency, AppCurrency.class);
    }

    public AppGuide getAppGuide() {
        return appGuide;
    }

    public AppLogin getAppLoginConnect() {
        return appLoginConnect;
    }

    public AppStarted getAppStarted() {
        return appStarted;
    }

    public String getBasHost() {
        return basHost;
    }

    public String getBusinessIndex() {
        return businessIndex;
    }

    public String getCurrentMapType() {
        return currentMapType;
    }

    public String getDefaultCommentHint() {
        return defaultCommentHint;
    }

    public String getEncryptPubkey() {
        // An empty or null key gives "" rather than null, so callers can pass the result on
        // without a null check.
        if (TextUtils.isEmpty(encryptPubkey)) {
            return "";
        } else {
            //清除非base64字符
            return encryptPubkey.replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replace("\n","");
        }
    }

    // 免压缩视频大小
    public float getFreeCompressVideoSize() {
        // A missing upload-compression section gives 0 here, and the byte variant below applies
        // the same default.
        return getUploadCompressConfig() == null ? 0f : getUploadCompressConfig().getFreeCompressVideoSize();
    }

    // 免压缩视频大小字节
    public long getFreeCompressVideoSizeByte() {
        return getUploadCompressConfig() == null ? 0 : getUploadCompressConfig().getFreeCompressVideoSizeByte();
    }

    public String getHomeSkin() {
        // Null or empty gives "", which lets a caller tell a missing skin from an unknown one that
        // becomes "skin1".
        if (homeSkin == null || TextUtils.isEmpty(homeSkin)) {
            return "";
        }
        // The comparison is exact and case-sensitive: "shop" is returned unchanged, while "skin7"
        // or "Shop" becomes "skin1". A new skin name has to be added to this list before callers
        // can receive it.
        if (!"skin1".equals(homeSkin) && !"skin2".equals(homeSkin) && !"skin3".equals(homeSkin) && !"skin4".equals(homeSkin) &&
                !"skin5".equals(homeSkin) && !"skin6".equals(homeSkin) && !"diy".equals(homeSkin) && !"house".equals(homeSkin) &&
                !"job".equals(homeSkin) && !"info".equals(homeSkin) && !"tieba".equals(homeSkin) && !"waimai".equals(homeSkin) &&
                !"article".equals(homeSkin) && !"shop".equals(homeSkin) && !"tuan".equals(homeSkin) && !"circle".equals(homeSkin) &&
                !"sfcar".equals(homeSkin) && !"huodong".equals(homeSkin) && !"travel".equals(homeSkin) && !"marry".equals(homeSkin) &&
                !"car".equals(homeSkin) && !"homemaking".equals(homeSkin) && !"education".equals(homeSkin) && !"business".equals(homeSkin)) {
            return "skin1";
        }
        return homeSkin;
    }

    public String getIosIndex() {
        return iosIndex;
    }

    public String getLanguage() {
        return language;
    }

    public String getMemberBonusName() {
        return memberBonusName;
    }

    public String getMemberPointName() {
        return memberPointName;
    }

    public String getNativeModule() {
        return nativeModule;
    }

    public AppPayPhone getPayPhone() {
        return payPhone;
    }

    public String getPayPhoneGDtPosId() {
        // Null when no pay-phone section exists; isTurnOnRewardAdToGetPhone tests the same id.
        return payPhone == null ? null : payPhone.getGdtPosId();
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getRewardProtocol(){
        // An empty or null protocol gives "" without parsing.
        if (TextUtils.isEmpty(privacy)) {
            return "";
        }
        // privacy must be a JSON object: Gson throws if the text is not valid JSON, or is an array
        // or a plain value, so a malformed config makes this method throw instead of returning "".
        JsonObject jsonObject = JsonParser.parseString(privacy).getAsJsonObject();
        // Only this one key is read; if it is missing, the result is "", and its value must be a
        // plain JSON value for getAsString to work.
        if (jsonObject.has("打赏须知")) {
            return jsonObject.get("打赏须知").getAsString();
        }
        return "";
    }

    public List<String> getSecureDomainList() {
        return secureDomainList;
    }

    public AppShare getShare() {
        return share;
    }

    public String getShareDesc() {
        // Both share getters return null, not "", when the share section is missing.
        return getShare() == null ? null : getShare().getDescription();
    }

    public String getShareTitle() {
        return getShare() == null ? null : getShare().getTitle();
    }

    public int getShopPageType() {
        return shopPageType;
    }

    public String getShortName() {
        return shortName;
    }

    public SiteCityResp getSingleSiteCity() {
        SiteCityResp siteInfoResp = null;
        // Null or empty text gives null, so callers must check the result; a new Gson is built and
        // the text is parsed again on every call.
        if (siteCityInfo != null && !TextUtils.isEmpty(siteCityInfo)) {
            siteInfoResp = new Gson().fromJson(siteCityInfo, SiteCityResp.class);
        }
        return siteInfoResp;
    }

    public int getSiteCityCount() {
        return siteCityCount;
    }

    public int getSiteCityGroupType() {
        return siteCityGroupType;
    }

    public String getSiteCityInfo() {
        return siteCityInfo;
    }

    public String getSitePageGray() {
        return sitePageGray;
    }

    public int getSitePageGrayValue() {
        // Null or empty gives 0 and "1" gives 1; any text that is not a decimal integer, such as
        // "true", makes Integer.parseInt throw NumberFormatException.
        return TextUtils.isEmpty(sitePageGray) ? 0 : Integer.parseInt(sitePageGray);
    }

    public int getThumbVerifyType() {
        return thumbVerifyType;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public AppUploadCompress getUploadCompressConfig() {
        return uploadCompressConfig;
    }

    public String getUserIndex() {
        return userIndex;
    }

    public String getWebName() {
        return webName;
    }

    public String getWechatName() {
        // Both WeChat getters turn null into "" but return an empty string unchanged.
        return (wechatName == null) ? "" : wechatName;
    }

    public String getWechatQrImage() {
        return (wechatQrImage == null) ? "" : wechatQrImage;
    }

    public String getWxMiniProgramId() {
        return wxMiniProgramId;
    }

    public boolean isCompressImage() {
        // Gives false when no upload-compression section exists, as does the video check below.
        return getUploadCompressConfig() != null && getUploadCompressConfig().isCompressImage();
    }

    public boolean isCompressVideo() {
        return getUploadCompressConfig() != null && getUploadCompressConfig().isCompressVideo();
    }

    public boolean isExitAfterDisagreePrivacy() {
        return isExitAfterDisagreePrivacy == 1;
    }

    // 是否使用原生模块
    public boolean isModuleNative(String moduleName) {
        // A missing or empty list means that no module is native.
        if (nativeModule == null || TextUtils.isEmpty(nativeModule)) {
            return false;
        }
        // Splits on commas without trimming, so "a,b" matches "b", but "a, b" yields " b" and does
        // not. An empty moduleName matches only when the list has an empty inner item, as in
        // "a,,b".
        return Arrays.asList(nativeModule.split(",")).contains(moduleName);
    }

    public boolean isOpenOneKeyLogin() {
        // Only "1" turns it on; "0", null and any other text give false.
        return isTurnOnOneKeyLogin != null && "1".equals(isTurnOnOneKeyLogin);
    }

    public boolean isOpenSiteCityLocate() {
        return !TextUtils.isEmpty(isOpenCityAutoLocate) && "1".equals(isOpenCityAutoLocate);
    }

    public boolean isReview() {
        return !TextUtils.isEmpty(isReview) && isReview.equals("1");
    }

    public boolean isShowAroundCity() {
        return siteCityGroupType == 1;
    }

    public boolean isSingleSiteCity() {
        // True for 0 as well as 1, so a missing count is treated as a single site.
        return siteCityCount <= 1;
    }

    public boolean isTurnOffBusiness() {
        // The sense is inverted: true means business features are switched off, and only "0" gives
        // true.
        return !TextUtils.isEmpty(isTurnOffBusiness) && "0".equals(isTurnOffBusiness);
    }

    public boolean isTurnOnAppReview() {
        return isTurnOnAppReview == 1;
    }

    public boolean isTurnOnBusinessCenterDiy() {
        return !TextUtils.isEmpty(isTurnOnBusinessCenterDiy) && "1".equals(isTurnOnBusinessCenterDiy);
    }

    public boolean isTurnOnGeetest() {
        return thumbVerifyType == 1;
    }

    public boolean isTurnOnPayPhone() {
        return payPhone != null && payPhone.isTurnOnPayPhone();
    }

    public boolean isTurnOnPayToGetPhone() {
        return isTurnOnPayToGetPhone == 1;
    }

    public boolean isTurnOnPrivacyPhone() {
        return isTurnOnPrivacyPhone == 1;
    }

    public boolean isTurnOnQianDao() {
        return isTurnOnQianDao == 1;
    }

    public boolean isTurnOnRegister() {
        return isTurnOnRegister == 1;
    }

    public boolean isTurnOnRewardAdToGetPhone() {
        // Decided by the ad position id alone, without consulting payPhone.isTurnOnPayPhone or the
        // int switch.
        return payPhone != null && !TextUtils.isEmpty(payPhone.getGdtPosId());
    }

    public boolean isTurnOnSmsLogin() {
        return isTurnOnSmsLogin == 1;
    }

    public boolean isTurnOnUserCenterDiy() {
        return !TextUtils.isEmpty(isTurnOnUserCenterDiy) && "1".equals(isTurnOnUserCenterDiy);
    }

    public void setAndroidIndex(String androidIndex) {
        this.androidIndex = androidIndex;
    }

    public void setAppCurrency(String appCurrency) {
        this.appCurrency = appCurrency;
    }

    public void setAppGuide(AppGuide appGuide) {
        this.appGuide = appGuide;
    }

    public void setAppLoginConnect(AppLogin appLoginConnect) {
        this.appLoginConnect = appLoginConnect;
    }

    public void setAppStarted(AppStarted appStarted) {
        this.appStarted = appStarted;
    }

    public void setBasHost(String basHost) {
        this.basHost = basHost;
    }

    public void setBusinessIndex(String businessIndex) {
        this.businessIndex = businessIndex;
    }

    public void setCurrentMapType(String currentMapType) {
        this.currentMapType = currentMapType;
    }

    public void setDefaultCommentHint(String defaultCommentHint) {
        this.defaultCommentHint = defaultCommentHint;
    }

    public void setEncryptPubkey(String encryptPubkey) {
        this.encryptPubkey = encryptPubkey;
    }

    public void setHomeSkin(String homeSkin) {
        this.homeSkin = homeSkin;
    }

    public void setIosIndex(String iosIndex) {
        this.iosIndex = iosIndex;
    }

    public void setIsExitAfterDisagreePrivacy(boolean isExitAfterDisagreePrivacy) {
        // Stored as 1 or 0, so isExitAfterDisagreePrivacy can keep comparing with 1.
        this.isExitAfterDisagreePrivacy = isExitAfterDisagreePrivacy ? 1 : 0;
    }

    public void setIsOpenCityAutoLocate(String isOpenCityAutoLocate) {
        this.isOpenCityAutoLocate = isOpenCityAutoLocate;
    }

    /**
     * Writes the string field and the int isTurnOnAppReview read from the same key.
     */
    public void setIsReview(boolean isReview) {
        this.isReview = isReview ? "1" : "0";
        this.isTurnOnAppReview = isReview ? 1 : 0;
    }

    public void setIsTurnOffBusiness(String isTurnOffBusiness) {
        this.isTurnOffBusiness = isTurnOffBusiness;
    }

    /**
     * Works like setIsReview: any value other than 1 sets the text to "0".
     */
    public void setIsTurnOnAppReview(int isTurnOnAppReview) {
        this.isTurnOnAppReview = isTurnOnAppReview;
        this.isReview = isTurnOnAppReview == 1 ? "1" : "0";
    }

    public void setIsTurnOnBusinessCenterDiy(String isTurnOnBusinessCenterDiy) {
        this.isTurnOnBusinessCenterDiy = isTurnOnBusinessCenterDiy;
    }

    public void setIsTurnOnOneKeyLogin(boolean isTurnOnOneKeyLogin) {
        // Stored as "1" or "0" text; isOpenOneKeyLogin treats only "1" as on.
        this.isTurnOnOneKeyLogin = isTurnOnOneKeyLogin ? "1" : "0";
    }

    public void setIsTurnOnPayToGetPhone(int isTurnOnPayToGetPhone) {
        this.isTurnOnPayToGetPhone = isTurnOnPayToGetPhone;
    }

    public void setIsTurnOnPrivacyPhone(int isTurnOnPrivacyPhone) {
        this.isTurnOnPrivacyPhone = isTurnOnPrivacyPhone;
    }

    public void setIsTurnOnQianDao(int isTurnOnQianDao) {
        this.isTurnOnQianDao = isTurnOnQianDao;
    }

    public void setIsTurnOnRegister(int isTurnOnRegister) {
        this.isTurnOnRegister = isTurnOnRegister;
    }

    public void setIsTurnOnSmsLogin(int isTurnOnSmsLogin) {
        this.isTurnOnSmsLogin = isTurnOnSmsLogin;
    }

    public void setIsTurnOnUserCenterDiy(String isTurnOnUserCenterDiy) {
        this.isTurnOnUserCenterDiy = isTurnOnUserCenterDiy;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMemberBonusName(String memberBonusName) {
        this.memberBonusName = memberBonusName;
    }

    public void setMemberPointName(String memberPointName) {
        this.memberPointName = memberPointName;
    }

    public void setNativeModule(String nativeModule) {
        this.nativeModule = nativeModule;
    }

    public void setPayPhone(AppPayPhone payPhone) {
        this.payPhone = payPhone;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setSecureDomainList(List<String> secureDomainList) {
        this.secureDomainList = secureDomainList;
    }

    public void setShare(AppShare share) {
        this.share = share;
    }

    public void setShopPageType(int shopPageType) {
        this.shopPageType = shopPageType;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSiteCityCount(int siteCityCount) {
        this.siteCityCount = siteCityCount;
    }

    public void setSiteCityGroupType(int siteCityGroupType) {
        this.siteCityGroupType = siteCityGroupType;
    }

    public void setSiteCityInfo(String siteCityInfo) {
        this.siteCityInfo = siteCityInfo;
    }

    public void setSitePageGray(String sitePageGray) {
        this.sitePageGray = sitePageGray;
    }

    public void setThumbVerifyType(int thumbVerifyType) {
        this.thumbVerifyType = thumbVerifyType;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public void setUploadCompressConfig(AppUploadCompress uploadCompressConfig) {
        this.uploadCompressConfig = uploadCompressConfig;
    }

    public void setUserIndex(String userIndex) {
        this.userIndex = userIndex;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public void setWechatQrImage(String wechatQrImage) {
        this.wechatQrImage = wechatQrImage;
    }

    public void setWxMiniProgramId(String wxMiniProgramId) {
        this.wxMiniProgramId = wxMiniProgramId;
    }

    @NonNull
    @Override
    public String toString() {
        // Sections absent from the parsed config are skipped.
        StringBuilder sb = new StringBuilder();
        // Writes one labelled line per section, separated by "\n". androidIndex is the raw field,
        // not the fallback from getAndroidIndex, so it may print as null.
        sb.append("androidIndex:").append(androidIndex).append("\n");
        sb.append("currentMapType:").append(currentMapType).append("\n");
        // The guide label is always written, even without a guide section, followed by each
        // Android guide entry and four spaces.
        sb.append("guide:");
        if (appGuide != null) {
            for (String string : appGuide.getAndroid()) {
                sb.append(string).append("    ");
            }
        }
        sb.append("\n");
        if (appStarted != null) {
            sb.append("started:").append("time=").append(appStarted.getTime()).append("    ").append("src=").append(appStarted.getSrc()).append("    ").append("link=").append(appStarted.getLink()).append("    ").append("\n");
        }
        if (appLoginConnect != null) {
            // Each platform object is converted back to JSON by fastjson, so its content is
            // printed, not an object reference.
            sb.append("loginConnect:").append("qq=").append(com.alibaba.fastjson.JSON.toJSON(appLoginConnect.getQQ())).append("    ").append("wechat=").append(com.alibaba.fastjson.JSON.toJSON(appLoginConnect.getWechat())).append("    ").append("sina=").append(com.alibaba.fastjson.JSON.toJSON(appLoginConnect.getSina())).append("    ").append("\n");
        }
        return sb.toString();

    }

}
