/*
 * Opens screens by looking up their classes by name at run time and calling a method named open on
 * each through reflection. Every open method follows the same steps: resolve the class, find open
 * with exactly the listed parameter types, and invoke it. On a listed reflection failure it logs
 * the trace and falls back, usually to loading refer through openWebPage and otherwise to an error
 * toast. Two getters read string constants by field name in the same way. Four methods call a
 * no-argument method on a fragment, but only when its runtime class name matches exactly.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.takeout.SelectTakeoutAddressActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ReflectRouter {

    /**
     * This is the shared fallback. A null or empty refer makes it a no-op, so a failed lookup with
     * no address leaves the user on the current screen with only the logged stack trace.
     */
    private static void openWebPage(Activity activity, String refer) {
        if(TextUtils.isEmpty(refer)) {
            return;
        }

        LoadActivity.open(activity, refer);
    }

    //商家页面
    public static void openResoldBusiness(Activity activity, String id, String refer){
        // id goes to open, while refer is used only if reflection fails. getDeclaredMethod needs
        // the exact parameter list (Activity, String), so if the target's signature changes, every
        // call silently takes the web fallback.
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.resold.ResoldBusinessActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            // The target open must be static, because invoke ignores the receiver, here the Class
            // object, only for static methods.
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Also reached when open itself throws, since invoke wraps that exception in an
            // InvocationTargetException.
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    //信息判定发布状态
    public static void openResoldInfo(Activity activity, String id, boolean publish, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.resold.ResoldInfoActivity");
            // invoke receives publish as a Boolean and unboxes it to match the primitive
            // parameter. The lookup must therefore use boolean.class; Boolean.class would not find
            // this method.
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class, boolean.class);
            method.invoke(clazz, activity, id, publish);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    //一级分类
    public static void openResoldLevel1(Activity activity, FuncResp funcResp){
        // There is no refer parameter, so the fallback address comes from funcResp's own URL, and
        // an empty URL shows the error toast instead. funcResp is dereferenced in the catch, so it
        // must be non-null for the fallback to run.
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.resold.ResoldLevel1Activity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, FuncResp.class);
            method.invoke(clazz, activity, funcResp);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(funcResp.getUrl())) {
                openWebPage(activity, funcResp.getUrl());
            } else {
                CommonUtil.showToast(activity, "地址错误");
            }
        }
    }

    //二级分类
    public static void openResoldLevel2(Activity activity, FuncResp funcResp, String typeid){
        // Falls back the same way as openResoldLevel1. typeid is forwarded to open unchanged as
        // the third argument.
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.resold.ResoldLevel2Activity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, FuncResp.class, String.class);
            method.invoke(clazz, activity, funcResp, typeid);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(funcResp.getUrl())) {
                openWebPage(activity, funcResp.getUrl());
            } else {
                CommonUtil.showToast(activity, "地址错误");
            }
        }
    }

    //顺风车
    public static void openSfcInfoByModel(Activity activity, @NonNull RedirectModel model){
        // Takes both the id for the screen and the fallback URL from one RedirectModel, which is
        // annotated as non-null. It resolves the same class and signature as openSfcInfo.
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.shunfengche.SFCInfoActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, model.getId());
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, model.getUrl());
        }
    }
    //顺风车
    public static void openSfcInfo(Activity activity, String id, String refer){
        // Same target as openSfcInfoByModel, but the id and the fallback address come in as
        // separate arguments.
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.shunfengche.SFCInfoActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Has no web fallback: any listed reflection failure ends in the error toast, and live is
     * handed to open as is.
     */
    public static void openKumanLive(Activity activity, LiveInfoModel live) {
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.live.KumanLiveActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, LiveInfoModel.class);
            method.invoke(clazz, activity, live);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            CommonUtil.showToast(activity, "地址错误");
        }
    }

    /**
     * Looks up a one-parameter open(Activity); refer is read only on failure.
     */
    public static void openMallMapToStore(Activity activity, String refer) {
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.mall.MallMapToStoreActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class);
            method.invoke(clazz, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Same pattern as openMallMapToStore, with a single-argument open and refer kept only for the
     * fallback.
     */
    public static void openMallRecommendBusinessList(Activity activity, String refer) {
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.mall.MallRecommendBusinessListActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class);
            method.invoke(clazz, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * pageType is an int, so the lookup uses int.class and invoke unboxes the Integer again. The
     * argument order must match the declared order (Activity, FuncResp, String, int).
     */
    public static void openMallSearchList(Activity activity, FuncResp funcResp, String typeid, int pageType, String refer) {
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.mall.MallSearchListActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, FuncResp.class, String.class, int.class);
            method.invoke(clazz, activity, funcResp, typeid, pageType);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Forwards id to open(Activity, String). If the class or that overload is not found, refer is
     * loaded as a page instead.
     */
    public static void openNewsDetail(Activity activity, String id, String refer) {
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.news.NewsDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * With no refer to fall back on, a failure here only shows the error toast.
     */
    public static void openPost(Activity activity) {
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.post.PostActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class);
            method.invoke(clazz, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            CommonUtil.showToast(activity, "地址错误");
        }
    }

    /**
     * Same id-plus-refer pattern as the other detail screens: the id is forwarded and refer is the
     * fallback page.
     */
    public static void openRecruitEnterpriseDetail(Activity activity, String id, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitEnterpriseDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Resolves the same class as openRecruitEnterpriseListByKeyword, but picks the one-parameter
     * open overload. getDeclaredMethod chooses the overload purely from the parameter types given.
     */
    public static void openRecruitEnterpriseList(Activity activity, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitEnterpriseListActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class);
            method.invoke(clazz, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }
    /**
     * Picks the open(Activity, String) overload of the same list screen. A null keyword still
     * reaches this overload, because the overload was fixed at lookup and not chosen from the
     * argument's value.
     */
    public static void openRecruitEnterpriseListByKeyword(Activity activity, String keyword, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitEnterpriseListActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, keyword);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * publish is passed as a primitive boolean, matching the boolean.class lookup.
     */
    public static void openRecruitGeneralLaborHome(Activity activity, boolean publish, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborHomeActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, boolean.class);
            method.invoke(clazz, activity, publish);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * id is forwarded to open; refer is loaded only if the screen or its signature cannot be
     * found, or if open throws.
     */
    public static void openRecruitGeneralLaborJobSearchDetail(Activity activity, String id, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborJobSearchDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Follows the detail pattern: open(Activity, String) receives id, and refer is the fallback.
     */
    public static void openRecruitGeneralLaborRecruitmentDetail(Activity activity, String id, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborRecruitmentDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * params and company must keep the declared order (String, boolean) in both the lookup and the
     * invoke. Swapping them in the lookup makes getDeclaredMethod fail and sends the call to the
     * fallback page.
     */
    public static void openRecruitGeneralLaborSearch(Activity activity, String params, boolean company, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborSearchActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class, boolean.class);
            method.invoke(clazz, activity, params, company);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * id is forwarded to open; refer is the fallback page.
     */
    public static void openRecruitInternetJobFairDetail(Activity activity, String id, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitInternetJobFairDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Calls a one-parameter open(Activity); refer is used only by the fallback.
     */
    public static void openRecruitJobFairHome(Activity activity, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitJobFairHomeActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class);
            method.invoke(clazz, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * id is forwarded to open(Activity, String); refer is the fallback page.
     */
    public static void openRecruitLiveJobFairDetail(Activity activity, String id, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitLiveJobFairDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Calls a no-extra-argument open; refer is read only after a failure.
     */
    public static void openRecruitNews(Activity activity, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitNewsActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class);
            method.invoke(clazz, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * id is forwarded to open; refer is the fallback page.
     */
    public static void openRecruitNewsDetail(Activity activity, String id, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitNewsDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * id is forwarded to open(Activity, String); refer is the fallback page.
     */
    public static void openRecruitPositionDetail(Activity activity, String id, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitPositionDetailActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class);
            method.invoke(clazz, activity, id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Picks the one-parameter open overload of the screen that openRecruitPositionListFiltered
     * also targets.
     */
    public static void openRecruitPositionList(Activity activity, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitPositionListActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class);
            method.invoke(clazz, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Picks the four-parameter overload. Generics are erased at run time, so List.class matches
     * the declared List parameter whatever its element type, and areas is handed over as is.
     */
    public static void openRecruitPositionListFiltered(Activity activity, String keyword, List<String> areas, boolean isLandmark, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitPositionListActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class, List.class, boolean.class);
            method.invoke(clazz, activity, keyword, areas, isLandmark);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * params and detail are forwarded in the declared order (String, boolean); refer is the
     * fallback page.
     */
    public static void openRecruitSearchList(Activity activity, String params, boolean detail, String refer){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.recruit.RecruitSearchListActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class, boolean.class);
            method.invoke(clazz, activity, params, detail);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * id and focus are forwarded to open(Activity, String, boolean); refer is loaded if that
     * lookup or call fails.
     */
    public static void openTiebaInfo(Activity activity, String id, boolean focus, String refer) {
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.post.TiebaInfoActivity");
            Method method = clazz.getDeclaredMethod("open", Activity.class, String.class, boolean.class);
            method.invoke(clazz, activity, id, focus);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            openWebPage(activity, refer);
        }
    }

    /**
     * Reads the field EXTRA_TAKEOUT_SELECT_CITY by name. getField finds public fields only,
     * including inherited ones. On any listed failure the method returns an empty string rather
     * than null.
     */
    public static String getTakeoutSelectCityExtra(){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.takeout.SelectTakeoutAddressActivity");
            String name = SelectTakeoutAddressActivity.EXTRA_TAKEOUT_SELECT_LOCATION;

            Field f = clazz.getField("EXTRA_TAKEOUT_SELECT_CITY");
            // The argument to get names the instance to read from; a static field ignores it.
            return (String) f.get("");
        }
        catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getTakeoutSelectCityExtra, reading EXTRA_TAKEOUT_SELECT_LOCATION, and it
     * returns an empty string on failure in the same way.
     */
    public static String getTakeoutSelectLocationExtra(){
        try {
            Class clazz = Class.forName("cn.calsaza.uikit.ui.takeout.SelectTakeoutAddressActivity");
            String name = SelectTakeoutAddressActivity.EXTRA_TAKEOUT_SELECT_LOCATION;

            Field f = clazz.getField("EXTRA_TAKEOUT_SELECT_LOCATION");
            return (String) f.get("");
        }
        catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    //切换版块推荐
    public static void switchCircleHomeRecommend(Fragment fragment) {
        // Acts only on a fragment whose runtime class is exactly CircleHomeFragment. getName
        // returns the runtime class's own name, so a subclass or any other fragment is skipped
        // silently.
        if(fragment == null)return;
        try {
            Class clazz = fragment.getClass();
            if(clazz.getName().equals("cn.calsaza.uikit.ui.circle.CircleHomeFragment")) {
                // getDeclaredMethod searches the class itself, not its superclasses, and here it
                // looks for a method with no parameters.
                Method method = clazz.getDeclaredMethod("switchHomeRecommend");
                // A null argument array stands for an empty argument list. If the method is not
                // accessible from here, the IllegalAccessException is caught and only logged.
                method.invoke(fragment, null);
            }
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    //切换到话题
    public static void switchCircleToTopic(Fragment fragment) {
        // Same exact-class guard as switchCircleHomeRecommend. Any other fragment is ignored
        // without logging.
        if (fragment == null) return;
        try {
            Class clazz = fragment.getClass();
            if(clazz.getName().equals("cn.calsaza.uikit.ui.circle.CircleHomeFragment")) {
                // Must be a no-parameter method declared directly on CircleHomeFragment.
                Method method = clazz.getDeclaredMethod("switchToTopic");
                method.invoke(fragment, null);
            }
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    //检查新闻模块的媒体列表
    public static void checkoutNewsMedia(Fragment fragment){
        // Acts only when the runtime class is exactly NewsHomeFragment; any other fragment returns
        // without effect.
        if (fragment == null) return;
        try {
            Class clazz = fragment.getClass();
            if(clazz.getName().equals("cn.calsaza.uikit.ui.news.NewsHomeFragment")) {
                // Looked up on the class itself with no parameters, so a method inherited from a
                // superclass is not found.
                Method method = clazz.getDeclaredMethod("checkoutMedia");
                method.invoke(fragment, null);
            }
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    //检查新闻模块的置顶列表
    public static void checkoutNewsTopNews(Fragment fragment){
        // Same guard and lookup pattern as checkoutNewsMedia, but it calls checkoutTopNews.
        if (fragment == null) return;
        try {
            Class clazz = fragment.getClass();
            if(clazz.getName().equals("cn.calsaza.uikit.ui.news.NewsHomeFragment")) {
                Method method = clazz.getDeclaredMethod("checkoutTopNews");
                // Passing null means no arguments. Failures, including exceptions thrown inside
                // the method, are only logged.
                method.invoke(fragment, null);
            }
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
