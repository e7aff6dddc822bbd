/*
 * Decodes the merchant-center page structure from server JSON, keeping each node raw until a
 * getter asks for it. "pageSet" becomes a BusinessMinePageScrollInfoResp. "compsArr" becomes a
 * list of BusinessMineComponentInfo. Each component decodes its own "content" into whichever card
 * type fits its typename. "dataAjax" becomes DataAjax, which turns the "data", "fuwu" and "job"
 * arrays into string id lists for the data-group, store-service and job-management modules. Every
 * getter builds its result with a new Gson and caches nothing, so repeated calls return new
 * objects. A fixed list of six job options is also built from the app's base URL.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

/**
 * Description: 商家中心页面结构信息类
 */
public class BusinessMinePageStructureResp {

    /**
     * Raw "pageSet" node, decoded by getPageInfo.
     */
    @SerializedName("pageSet")
    private JsonElement pageInfoJE;
    /**
     * Raw "compsArr" node, expected to be an array of component objects.
     */
    @SerializedName("compsArr")
    private JsonElement componentsJE;
    // 会员中心卡片的模块在列表中的位置
    private String noVIPInd;
    /**
     * Raw "dataAjax" node holding the id arrays, read through DataAjax.
     */
    @SerializedName("dataAjax")
    private JsonElement dataAjaxJE;


    /**
     * Returns null unless dataAjax is a JSON object. Each of the three id-list getters calls this
     * twice, so the node is decoded twice per call.
     */
    private DataAjax getDataAjax() {
        if (dataAjaxJE == null || dataAjaxJE.isJsonNull() || !dataAjaxJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(dataAjaxJE, DataAjax.class);
    }

    /**
     * 获取商家中心页面——模块们
     *
     * @return
     */
    public List<BusinessMineComponentInfo> getComponentList() {
        // Returns null when compsArr is absent or not an array, and an empty list for an empty
        // array.
        if (componentsJE == null || componentsJE.isJsonNull() || !componentsJE.isJsonArray()) {
            return null;
        }

        List<BusinessMineComponentInfo> result = new ArrayList<>();
        JsonArray jsonArray = componentsJE.getAsJsonArray();
        for (JsonElement element : jsonArray) {
            // Skipping null and non-object entries means that list positions can differ from
            // positions in compsArr. For example, [{a}, null, {b}] gives b index 1, not 2.
            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                continue;
            }

            BusinessMineComponentInfo componentInfo = new Gson().fromJson(element, BusinessMineComponentInfo.class);
            result.add(componentInfo);
        }

        return result;
    }

    /**
     * 获取数据组模块的id集合
     *
     * @return
     */
    public List<String> getDataGroupIdList() {
        // Null when dataAjax is missing or its "data" is not an array.
        return getDataAjax() == null ? null : getDataAjax().getDataGroupIdList();
    }

    /**
     * 获取职位管理模块的id集合
     *
     * @return
     */
    public List<String> getJobManagerIdList() {
        // Null when dataAjax is missing or its "job" is not an array.
        return getDataAjax() == null ? null : getDataAjax().getJobManagerIdList();
    }

    /**
     * 获取职位管理模块——各项申请选项列表
     *
     * @return
     */
    public final List<BusinessMineJobNumOption> getJobNumOptionList() {
        // Rebuilt on every call with six fixed entries in a fixed order, ids "1" to "6". Only
        // entry "2" carries the extra label "新投递". Each URL is the base URL from AppEnvironment
        // concatenated directly with a path, so the result depends on the exact form of that base
        // URL.
        List<BusinessMineJobNumOption> itemList = new ArrayList<>();
        String baseUrl = AppEnvironment.getInstance().getBaseUrl();
        itemList.add(new BusinessMineJobNumOption("1", "面试日程", baseUrl + "supplier/job/interviewManage.html?appFullScreen", "3", true, ""));
        itemList.add(new BusinessMineJobNumOption("2", "待处理投递", baseUrl + "/supplier/job/resumeManage.html?appFullScreen", "3", true, "新投递"));
        itemList.add(new BusinessMineJobNumOption("3", "下载的简历", baseUrl + "/supplier/job/resumeManage.html?type=2&appFullScreen", "3", true, ""));
        itemList.add(new BusinessMineJobNumOption("4", "职位管理", baseUrl + "/supplier/job/postManage.html?appFullScreen", "3", true, ""));
        itemList.add(new BusinessMineJobNumOption("5", "收藏的简历", baseUrl + "/supplier/job/resumeManage.html?type=1&appFullScreen", "3", true, ""));
        itemList.add(new BusinessMineJobNumOption("6", "浏览的简历", baseUrl + "/supplier/job/history.html?appFullScreen", "3", true, ""));
        return itemList;
    }

    public int getNoVIPMerchantCardIndex() {
        // Returns -1 when noVIPInd is missing or empty; otherwise the parsed value, so "2" gives
        // 2. A non-integer value throws NumberFormatException.
        return TextUtils.isEmpty(noVIPInd) ? -1 : Integer.parseInt(noVIPInd);
    }

    /**
     * 获取商家中心可滚动部分的整体信息实体
     *
     * @return
     */
    public BusinessMinePageScrollInfoResp getPageInfo() {
        // Null unless pageSet is a JSON object. Each call returns a newly decoded instance.
        if (pageInfoJE == null || pageInfoJE.isJsonNull() || !pageInfoJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(pageInfoJE, BusinessMinePageScrollInfoResp.class);
    }

    /**
     * 获取门店服务模块的id集合
     *
     * @return
     */
    public List<String> getStoreServiceIdList() {
        // Null when dataAjax is missing or its "fuwu" is not an array.
        return getDataAjax() == null ? null : getDataAjax().getStoreServiceIdList();
    }


    /**************************** 内部实体类 ***************************/


    public class BusinessMineComponentInfo {

        /**
         * The values a component's typename field is matched against; they tell which card getter
         * fits the content.
         */
        public static final String TYPENAME_TITLE = "title";
        public static final String TYPENAME_DATA_GROUP = "dataCount";
        public static final String TYPENAME_EMPHASIS_BTN_GROUP = "ibtns";
        public static final String TYPENAME_BUSINESS_INFO = "busiInfo";
        public static final String TYPENAME_MSG_NOTIFICATION = "msg";
        public static final String TYPENAME_JOB_MANAGE = "jobMan";
        public static final String TYPENAME_ORDER_MANAGE = "order";
        public static final String TYPENAME_LIST_NAV = "listNav";
        public static final String TYPENAME_ADV = "adv";
        public static final String TYPENAME_WECHAT = "wechat";
        public static final String TYPENAME_BUSINESS_VIP = "busiVip";
        public static final String TYPENAME_STORE_MANAGE = "storeMan";


        public static final String CODE_LIVE = "live";
        public static final String CODE_SHOP = "shop";
        public static final String CODE_DATING = "dating";
        public static final String CODE_DINGZUO = "dingzuo";
        public static final String CODE_PAIDUI = "paidui";
        public static final String CODE_TUAN = "tuan";
        public static final String CODE_WAIMAI = "waimai";
        public static final String CODE_CAIDAN = "caidan";
        public static final String CODE_RENOVATION = "renovation";
        public static final String CODE_JOB = "job";
        public static final String CODE_HOUSE_MAKING = "homemaking";
        public static final String CODE_MAIDAN = "maidan";
        public static final String CODE_DAOHANG = "daohang";
        public static final String CODE_PRIZE_BUY = "awardlegou";
        public static final String CODE_TRAVEL = "travel";
        public static final String CODE_MARRY = "marry";
        public static final String CODE_CAR = "car";
        public static final String CODE_DIANCAN = "diancan";
        public static final String CODE_EDUCATION = "education";
        public static final String CODE_PENSION = "pension";
        public static final String CODE_HOUSE = "house";
        public static final String CODE_XIAOCHENGXU = "xiaochengxu";
        public static final String CODE_AUCTION = "paimai";
        public static final String CODE_HUODONG = "huodong";
        public static final String CODE_DIY_WEBSITE = "website";


        /**
         * Filled from the JSON key "typename" and decides which card getter below applies to
         * contentJE.
         */
        private String typename;
        private int id;
        /**
         * Raw "content" object. Every card getter decodes this same node into a different class.
         */
        @SerializedName("content")
        private JsonElement contentJE;

        /**
         * Returned unchanged by getOpenVipMod; it is not interpreted in this class.
         */
        private String openVipMod;
        // 对非会员是否显示，值为1或true时显示
        private String noVipShow;

        /**
         * Gson ignores unknown keys and leaves absent fields at their defaults. Any getter will
         * therefore decode any object without error, and the caller must pick the getter that
         * matches typename. Every getter returns null when content is missing or not an object.
         */
        public BusinessMineAdvCardResp getBusinessMineAdvCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineAdvCardResp.class);
        }

        public BusinessMineDataGroupCardResp getBusinessMineDataGroupCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineDataGroupCardResp.class);
        }

        public BusinessMineEmphasisBtnGroupCardResp getBusinessMineEmphasisBtnGroupCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineEmphasisBtnGroupCardResp.class);
        }

        public BusinessMineJobManageCardResp getBusinessMineJobManageCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineJobManageCardResp.class);
        }

        public BusinessMineListNavCardResp getBusinessMineListNavCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineListNavCardResp.class);
        }

        public BusinessMineMemberCenterCardResp getBusinessMineMemberCenterCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineMemberCenterCardResp.class);
        }

        public BusinessMineMsgNotificationCardResp getBusinessMineMsgNotificationCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineMsgNotificationCardResp.class);
        }

        public BusinessMineOrderManageCardResp getBusinessMineOrderManageCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineOrderManageCardResp.class);
        }

        public BusinessMinePublicAccountCardResp getBusinessMinePublicAccountCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMinePublicAccountCardResp.class);
        }

        public BusinessMineSeparateTitleCardResp getBusinessMineSeparateTitleCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineSeparateTitleCardResp.class);
        }

        public BusinessMineStoreMangeCardResp getBusinessMineStoreMangeCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineStoreMangeCardResp.class);
        }

        public BusinessMineVIPCardResp getBusinessMineVIPCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, BusinessMineVIPCardResp.class);
        }


        /**
         * Returns the stored element itself, so changes made to it are seen by all the card
         * getters.
         */
        public JsonElement getContentJE() {
            return contentJE;
        }

        public int getId() {
            return id;
        }

        public String getOpenVipMod() {
            return openVipMod;
        }

        public String getTypename() {
            return typename;
        }

        /**
         * 对于未开通会员中心的用户，是否需要被显示会员中心模块
         *
         * @return
         */
        public boolean isShowToNoVip() {
            // True only for the exact strings "1" or "true"; "TRUE", "0" or a missing value give
            // false.
            return !TextUtils.isEmpty(noVipShow) && ("1".equals(noVipShow) || "true".equals(noVipShow));
        }

        /**
         * Replacing contentJE changes what every card getter decodes afterwards.
         */
        public void setContentJE(JsonElement contentJE) {
            this.contentJE = contentJE;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

    }


    /**
     * Decoded from dataAjax; each getter turns one array of ids into a list of strings.
     */
    public class DataAjax {

        @SerializedName("data")
        private JsonElement dataJE;
        @SerializedName("fuwu")
        private JsonElement fuwuJE;
        @SerializedName("job")
        private JsonElement jobJE;

        /**
         * Returns null unless "data" is an array. Null entries are skipped, and each remaining
         * element is read with getAsString, so a number 12 becomes "12".
         */
        public List<String> getDataGroupIdList() {
            if (dataJE == null || dataJE.isJsonNull() || !dataJE.isJsonArray()) {
                return null;
            }

            List<String> result = new ArrayList<>();
            JsonArray jsonArray = dataJE.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                if (element == null || element.isJsonNull()) {
                    continue;
                }

                result.add(element.getAsString());
            }

            return result;
        }

        /**
         * Same rules as getDataGroupIdList, applied to the "fuwu" array.
         */
        public List<String> getStoreServiceIdList() {
            if (fuwuJE == null || fuwuJE.isJsonNull() || !fuwuJE.isJsonArray()) {
                return null;
            }

            List<String> result = new ArrayList<>();
            JsonArray jsonArray = fuwuJE.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                if (element == null || element.isJsonNull()) {
                    continue;
                }

                result.add(element.getAsString());
            }

            return result;
        }

        /**
         * Same rules again, applied to the "job" array.
         */
        public List<String> getJobManagerIdList() {
            if (jobJE == null || jobJE.isJsonNull() || !jobJE.isJsonArray()) {
                return null;
            }

            List<String> result = new ArrayList<>();
            JsonArray jsonArray = jobJE.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                if (element == null || element.isJsonNull()) {
                    continue;
                }

                result.add(element.getAsString());
            }

            return result;
        }

    }

}
