/*
 * Holds the home page layout response as read by Gson. The "compArrs", "pageSetFormData" and
 * "searchColFormData" values are kept as raw JsonElement and are turned into typed objects only
 * when a getter is called. getComponentList walks the component array and maps each object entry
 * to a HomeComponentInfo. In each HomeComponentInfo, typename names the kind of component, and the
 * content JSON is parsed on demand by one of many typed accessors. Every getter parses again on
 * each call, so it returns new objects, and changing them leaves the stored JSON as it was.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomHomeStructureResp {

    /**
     * Kept unparsed; getComponentList checks that it is an array before converting any entry.
     */
    @SerializedName("compArrs")//对应json中的数据类型
    private JsonElement componentsJE;//存放页面结构中组件配置对象列表

    @SerializedName("pageSetFormData")
    private JsonElement pageInfoJE;//存放页面基本数据的配置对象

    @SerializedName("searchColFormData")
    private JsonElement searchBarInfoJE;//存放顶部搜索框配置对象

    public List<HomeComponentInfo> getComponentList() {
        // Absent, JSON null or non-array values (for example an object) return null rather than an
        // empty list. An empty array returns an empty list, so callers must tell these two results
        // apart.
        if (componentsJE == null || componentsJE.isJsonNull() || !componentsJE.isJsonArray()) {
            return null;
        }

        //转换存储对象的JSON为应用实体类
        List<HomeComponentInfo> componentList = new ArrayList<>();
        for (JsonElement componentInfoJE : componentsJE.getAsJsonArray()) {
            // Entries that are not objects, such as numbers or nulls, are skipped, so the list can
            // be shorter than the array: [{...}, 5, null] gives one item.
            if (componentInfoJE == null || componentInfoJE.isJsonNull() || !componentInfoJE.isJsonObject()) {
                continue;
            }

            // HomeComponentInfo is a non-static inner class. The InstanceCreator builds each entry
            // with new HomeComponentInfo(), which binds it to this response, and Gson then fills
            // id, typename and content into that instance. getCustomHomePageInfo relies on this
            // binding to reach the enclosing pageInfoJE.
            HomeComponentInfo componentInfoResp = new GsonBuilder()
                    .registerTypeAdapter(HomeComponentInfo.class, new InstanceCreator<HomeComponentInfo>() {
                        @Override
                        public HomeComponentInfo createInstance(Type type) {
                            return new HomeComponentInfo();
                        }
                    }).create().fromJson(componentInfoJE, HomeComponentInfo.class);
            componentList.add(componentInfoResp);
        }
        // The list is new on every call, so adding to it or editing its items does not change
        // componentsJE.
        return componentList;
    }

    /**
     * 页面基本信息
     */
    public CustomHomePageInfoResp getPageInfo() {
        // Needs a JSON object; an array or primitive under "pageSetFormData" returns null, and
        // each call parses a new CustomHomePageInfoResp.
        if (pageInfoJE == null || pageInfoJE.isJsonNull() || !pageInfoJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(pageInfoJE, CustomHomePageInfoResp.class);
    }

    /**
     * 搜索框组件配置信息
     */
    public CustomHomeSearchBarResp getSearchBarInfo() {
        // Same rule for "searchColFormData": the value must be an object, otherwise the result is
        // null.
        if (searchBarInfoJE == null || searchBarInfoJE.isJsonNull() || !searchBarInfoJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(searchBarInfoJE, CustomHomeSearchBarResp.class);
    }

    /**
     * 组件信息配置类
     */
    public class HomeComponentInfo {
        /**
         * Read from the component's "id" key and stays 0 when that key is absent.
         */
        private int id;

        //组件唯一标识
        public static final String TYPENAME_DATA = "data";//后台数据

        public static final String TYPENAME_NAV = "nav";//分类导航接口
        public static final String TYPENAME_TOP_GROUP_BTNS = "topBtns";//首页顶部按钮组
        public static final String TYPENAME_NORMAL_GROUP_BTNS = "btns";//普通导航组按钮

        public static final String TYPENAME_BANNER = "swiper";//banner广告图接口
        public static final String TYPENAME_ADV = "adv";//广告
        public static final String TYPENAME_SHOW_LINKS = "advLinks";//首页海报

        public static final String TYPENAME_HOT_ZONE = "hotzone";//热点页面接口
        public static final String TYPENAME_SEPARATE_TITLE = "title";//标题模块

        //商品分组
        public static final String TYPENAME_GROUP_COMMODITY = "pros";//首页超市接口
        //商城接口相关组件
        public static final String TYPENAME_SEARCH = "search";

        public static final String TYPENAME_POPUP_WINDOW = "pop";//弹窗通知接口

        public static final String TYPENAME_ORDER_TIP = "ordertip";//首页订单提示接口
        public static final String TYPENAME_ROLL_NOTIFICATION = "msg";//首页消息通知接口

        public static final String TYPENAME_INVITE = "invite";//首页邀请好友接口
        public static final String TYPENAME_FLASH = "miaosha";//首页秒杀接口
        public static final String TYPENAME_NEW_GIFT = "newgift";//首页新人礼接口
        public static final String TYPENAME_PIN_TUAN = "pintuan";//商城首页拼团接口
        public static final String TYPENAME_BARGAIN = "kanjia";//商城首页砍价接口
        public static final String TYPENAME_COUPON = "quan";//优惠券接口
        public static final String TYPENAME_QIANGGOU = "qianggou";//商城首页抢购接口
        public static final String TYPENAME_FLOATING_BUTTONS = "hoverBtns";//悬浮按钮接口
        public static final String TYPENAME_PAGE_TAB = "label";//商城分页关键字接口

        public static final String TYPENAME_TOP_MENU = "topMenu";//首页主菜单接口
        public static final String TYPENAME_LIST = "list";//列表接口

        public static final String TYPENAME_BACK_TO_TOP = "totop";//回到顶部接口
        public static final String TYPENAME_PUBLIC_ACCOUNT = "wechat";//微信公众号接口

        public static final String TYPENAME_GROUP_BUSINESS = "busis";//商圈商户组组件接口
        public static final String TYPENAME_GROUP_NAV = "sNav";//首页分类导航接口

        /**
         * Callers compare this with the TYPENAME_ constants. No accessor here reads it, so calling
         * getCustomHomeBannerCardResp on a "quan" component still parses its content as a banner.
         */
        private String typename;//组件标识
        /**
         * The shape of this object depends on typename. It is kept raw so that the matching
         * accessor can parse it into its own class.
         */
        @SerializedName("content")//组件配置JSON对象
        private JsonElement contentJE;//存放组件具体数据的配置对象

        public JsonElement getContentJE() {
            return contentJE;
        }

        /**
         * Every content accessor follows one pattern: it returns null unless content is a JSON
         * object, and otherwise runs a new Gson parse into the target class. Keys the class does
         * not declare are ignored, and declared fields with no matching key keep their defaults.
         */
        public CustomHomeAdvCardResp getCustomHomeAdvCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeAdvCardResp.class);
        }

        public CustomHomeBannerCardResp getCustomHomeBannerCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeBannerCardResp.class);
        }

        public CustomHomeBargainResp getCustomHomeBargainResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeBargainResp.class);
        }

        public CustomHomeBusinessGroupResp getCustomHomeBusinessGroupResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeBusinessGroupResp.class);
        }

        public CustomHomeCommodityGroupCardResp getCustomHomeCommodityGroupResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeCommodityGroupCardResp.class);
        }

        public CustomHomeCouponCardResp getCustomHomeCouponResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeCouponCardResp.class);
        }

        public CustomHomeFlashResp getCustomHomeFlashResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeFlashResp.class);
        }

        public CustomHomeFloatingBtnsResp getCustomHomeFloatingActionBtnResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeFloatingBtnsResp.class);
        }

        public CustomHomeListResp getCustomHomeListResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeListResp.class);
        }

        public CustomHomeNavCardResp getCustomHomeNavCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeNavCardResp.class);
        }

        public CustomHomeNormalBtnNavCardResp getCustomHomeNormalBtnNavCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeNormalBtnNavCardResp.class);
        }

        public CustomHomeNotificationCardResp getCustomHomeNotificationResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeNotificationCardResp.class);
        }

        /**
         * Unlike the other accessors this reads the enclosing response's pageSetFormData, not
         * content. It therefore gives the same page info as getPageInfo for every component of one
         * response.
         */
        public CustomHomePageInfoResp getCustomHomePageInfo() {
            if (pageInfoJE == null || pageInfoJE.isJsonNull() || !pageInfoJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(pageInfoJE, CustomHomePageInfoResp.class);
        }

        public CustomHomePageTabResp getCustomHomePageTabResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomePageTabResp.class);
        }

        public CustomHomePinTuanResp getCustomHomePinTuanResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomePinTuanResp.class);
        }

        public CustomHomePopupWindowResp getCustomHomePopupWindowResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomePopupWindowResp.class);
        }

        public CustomHomePublicAccountCardResp getCustomHomePublicAccountResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomePublicAccountCardResp.class);
        }

        public CustomHomeQiangGouResp getCustomHomeQiangGouResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeQiangGouResp.class);
        }

        /**
         * Parses this component's own content; the page-level search bar from "searchColFormData"
         * is read by getSearchBarInfo instead.
         */
        public CustomHomeSearchBarResp getCustomHomeSearchBarResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeSearchBarResp.class);
        }

        public CustomHomeSeparateTitleCardResp getCustomHomeSeparateTitleCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeSeparateTitleCardResp.class);
        }

        public CustomHomeShowLinkCardResp getCustomHomeShowLinkCardResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeShowLinkCardResp.class);
        }

        public CustomHomeTopBtnGroupResp getCustomHomeTopBtnGroupResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeTopBtnGroupResp.class);
        }

        /**
         * CustomHomeTopMenuResp declares no fields, so the result carries no data beyond being
         * non-null when content is an object.
         */
        public CustomHomeTopMenuResp getCustomHomeTopMenuResp() {
            if (contentJE == null || contentJE.isJsonNull() || !contentJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(contentJE, CustomHomeTopMenuResp.class);
        }

        public int getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }

        /**
         * Writes straight into the field Gson fills, so the next call to any content accessor
         * parses the new value.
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
}
