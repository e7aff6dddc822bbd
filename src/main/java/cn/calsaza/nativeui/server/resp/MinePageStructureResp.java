/*
 * Top-level Gson model of the mine page: the member card, the page scroll settings and the ordered
 * component array arrive as raw JsonElements and are converted on demand into
 * MineMemberCenterCardResp, MinePageScrollInfoResp and MineComponentInfo objects. Each component
 * pairs a typename with an untyped content element, and the caller chooses which card accessor to
 * apply to it. Two helpers build fixed option lists for finance and count entries from the app
 * config, and drop the point, balance and coupon entries when that config reports review mode.
 * Their links append page paths either to the given modelDir or to the host URL from
 * AppEnvironment.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import cn.calsaza.business.model.AppConfigModel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

import app.util.AppInfoUtils;

/**
 * 我的页面结构数据
 */
public class MinePageStructureResp {

    @SerializedName(value = "memberComp")
    private JsonElement memberCenterJS; // 会员卡

    @SerializedName(value = "pageSet")
    private JsonElement pageInfoJE; // 滚动渐变相关控制，详细见 MinePageScrollInfoResp

    /**
     * Ordered top to bottom as the page shows it; getMineComponentList keeps that order.
     */
    @SerializedName(value = "compArrs")
    private JsonElement componentsJE; // 我的页面从上到下所有组件内容

    /**
     * 我的页浮动栏背景渐变色数据
     */
    public MinePageScrollInfoResp getMinePageInfo(){
        // Null unless pageSet is a JSON object; each call returns a newly converted instance.
        if(pageInfoJE == null || pageInfoJE.isJsonNull() || !pageInfoJE.isJsonObject()) return null;
        return new Gson().fromJson(pageInfoJE, MinePageScrollInfoResp.class);
    }

    /**
     * 我的页面所有组件内容
     */
    public List<MineComponentInfo> getMineComponentList(){
        // Null when compArrs is missing or not an array, and an empty list for [].
        if(componentsJE == null || componentsJE.isJsonNull() || !componentsJE.isJsonArray()) return null;
        List<MineComponentInfo> infoComponentInfoList = new ArrayList<>();
        JsonArray jsonArray = componentsJE.getAsJsonArray();
        for(JsonElement jsonElement : jsonArray){
            // Null and non-object entries are dropped, so a position in the result can differ from
            // the index in the server array.
            if(jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) continue;

            infoComponentInfoList.add(new Gson().fromJson(jsonElement, MineComponentInfo.class));
        }
        return infoComponentInfoList;
    }

    /**
     * 组件信息
     */
    public class MineComponentInfo{

        /**
         * Values expected in typename; nothing in this class ties them to an accessor, and each
         * getMine...CardResp converts contentJE whatever typename holds.
         */
        public static final String TYPENAME_ICONS_GROUP = "icons"; // 我的页面入口组件
        public static final String TYPENAME_TITLE = "title"; // 标题
        public static final String TYPENAME_ADV = "adv"; // 导航广告
        public static final String TYPENAME_ORDER = "order"; // 我的订单
        public static final String TYPENAME_FINANCE = "finance"; // 我的财务
        public static final String TYPENAME_LIST_NAV = "list"; // 通用导航
        public static final String TYPENAME_WECHAT = "wechat"; // 微信公众号入口

        private int id; // 组件ID

        private String typename; // 组件类型

        /**
         * Its fields depend on the component type, so it stays untyped until an accessor converts
         * it.
         */
        @SerializedName(value = "content")
        private JsonElement contentJE; // 不同组件类型的内容对象

        public int getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }

        public JsonElement getContentJE(){
            return contentJE;
        }

        /**
         * 为通用导航类型提供的内容类
         */
        public MineListNavCardResp getMineListNavCardResp(){
            // Null unless content is an object; Gson ignores keys the target class lacks, so an
            // accessor used on the wrong type yields an object with default fields rather than an
            // error.
            if(contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) return null;
            return new Gson().fromJson(contentJE, MineListNavCardResp.class);
        }

        /**
         * 为公众号入口类型提供的内容类
         */
        public MinePublicAccountCardResp getMinePublicAccountCardResp(){
            if(contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) return null;
            return new Gson().fromJson(contentJE, MinePublicAccountCardResp.class);
        }

        /**
         * 为单纯一排图标类型提供的内容类
         */
        public MineIconsCardResp getMineIconsCardResp(){
            if(contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) return null;
            return new Gson().fromJson(contentJE, MineIconsCardResp.class);
        }

        /**
         * 为标题组件类型提供的内容类
         */
        public MineSeparateTitleCardResp getMineSeparateTitleCardResp(){
            if(contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) return null;
            return new Gson().fromJson(contentJE, MineSeparateTitleCardResp.class);
        }

        /**
         * 为广告类型提供的内容类
         */
        public MineAdvCardResp getMineAdvCardResp(){
            if(contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) return null;
            return new Gson().fromJson(contentJE, MineAdvCardResp.class);
        }

        /**
         * 为订单组件类型提供的内容类
         */
        public MineOrderCardResp getMineOrderCardResp(){
            if(contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) return null;
            return new Gson().fromJson(contentJE, MineOrderCardResp.class);
        }

        /**
         * 为我的财务组件类型提供的内容类
         */
        public MineFinanceCardResp getMineFinanceCardResp(){
            if(contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) return null;
            return new Gson().fromJson(contentJE, MineFinanceCardResp.class);
        }

        /**
         * The setters let a component be assembled in code and not only by Gson.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setContentJE(JsonElement contentJE) {
            this.contentJE = contentJE;
        }
    }

    /**
     * 所有财务入口选项
     */
    public List<MineFinanceOption> getAllFinanceOptionList(Context context, String modelDir){
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // A missing config counts as not in review mode.
        boolean isReview = (appConfig != null && appConfig.isReview());

        // The default names apply only when no config is loaded.
        String memberPointName = appConfig == null ? "积分" : appConfig.getMemberPointName();
        String memberBonusName = appConfig == null ? "购物卡" : appConfig.getMemberBonusName();

        List<MineFinanceOption> mineFinanceOptionList = new ArrayList<>();
        // In review mode the list comes back empty; otherwise it holds ids 1 to 4, with modelDir
        // "/m" giving "/m/pocket.html?dtype=1" for points and "/m/pocket.html?dtype=0" for
        // balance.
        if(!isReview){
            mineFinanceOptionList.add(new MineFinanceOption(1,  memberPointName, "0", "point", modelDir + "/pocket.html?dtype=1"));
            mineFinanceOptionList.add(new MineFinanceOption(2,  "余额", "0", "money", modelDir + "/pocket.html?dtype=0"));
            mineFinanceOptionList.add(new MineFinanceOption(3,  "优惠券", "0", "quan", modelDir + "/myquan.html"));
            mineFinanceOptionList.add(new MineFinanceOption(4, memberBonusName, "0", "bonus", modelDir + "/consume.html"));
        }

        return mineFinanceOptionList;
    }

    /**
     * 获取所有图标选项
     */
    public List<MineNumberOption> getAllNumberOptionList(Context context, String userId, String modelDir){
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        boolean isReview = (appConfig != null && appConfig.isReview());

        String memberPointName = appConfig == null ? "积分" : appConfig.getMemberPointName();

        // Host prefix for the fans and follow links, which are built outside modelDir.
        String hostUrlPrefix = AppEnvironment.getInstance().getHostUrl();

        List<MineNumberOption> mineNumberOptionList = new ArrayList<>();
        // Review mode drops ids 1 to 3 and leaves five entries (ids 4 to 8); otherwise all eight
        // are returned.
        if(!isReview){
            mineNumberOptionList.add(new MineNumberOption(1,  memberPointName, "0", "point", modelDir + "/pocket.html?dtype=1"));
            mineNumberOptionList.add(new MineNumberOption(2,  "余额", "0", "money", modelDir + "/pocket.html?dtype=0"));
            mineNumberOptionList.add(new MineNumberOption(3,  "优惠券", "0", "quan", modelDir + "/myquan.html"));
        }

        mineNumberOptionList.add(new MineNumberOption(4,  "收藏", "0", "collect", modelDir + "/collection.html"));
        mineNumberOptionList.add(new MineNumberOption(5, "足迹", "0", "footPrint", modelDir + "/history.html"));
        // With no userId the link points to login.html; userId "42" gives host +
        // "/user/42/fans.html".
        String fansLink = TextUtils.isEmpty(userId) ? hostUrlPrefix + "/login.html": hostUrlPrefix + "/user/" + userId + "/fans.html";
        mineNumberOptionList.add(new MineNumberOption(6, "粉丝", "0", "fans", fansLink));
        mineNumberOptionList.add(new MineNumberOption(7, "发布", "0", "fabu", modelDir + "/manage.html"));
        // Same login fallback and user path pattern as the fans link, ending in follow.html.
        String followLink = TextUtils.isEmpty(userId) ? hostUrlPrefix + "/login.html": hostUrlPrefix + "/user/" + userId + "/follow.html";
        mineNumberOptionList.add(new MineNumberOption(8, "关注", "0", "follow", followLink));

        return mineNumberOptionList;
    }

    /**
     * 会员信息数据
     */
    public MineMemberCenterCardResp getMineMemberCenterCard(){
        // Null unless memberComp is a JSON object; each call converts a new instance.
        if(memberCenterJS == null || memberCenterJS.isJsonNull() || !memberCenterJS.isJsonObject()) return null;
        return new Gson().fromJson(memberCenterJS, MineMemberCenterCardResp.class);
    }
}
