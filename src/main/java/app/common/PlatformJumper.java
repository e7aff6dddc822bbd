/*
 * Opens a commodity link in the shopping app picked by the model's platform key, building an
 * app-specific URI from the web URL. Each opener builds an ACTION_VIEW intent and uses canResolve
 * to check that an installed activity handles it. When none does, the "jd" and "pdd" paths launch
 * a mini program through WeixinMiniProgramLauncher with the configured app id and the model's ghId
 * and path. The "taobao" path instead passes the original URL to LoadActivity.open.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.calsaza.business.model.OutCommodityInfoModel;
import cn.calsaza.uikit.ui.LoadActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.bridge3.WeixinMiniProgramLauncher;
import config.AppConfig;

public class PlatformJumper {
    /**
     * True only when the package manager lists at least one activity for the intent; false for a
     * null context.
     */
    private static boolean canResolve(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfo == null) {
            return false;
        }
        // 如果列表不为空，才表示能启动
        boolean canResolve = !resInfo.isEmpty();

        return canResolve;
    }

    /**
     * Returns the decoded value of the first occurrence of param in the url's query, or null when
     * it is absent.
     */
    public static String getQueryParam(String url, String param) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(param);
    }

    public static void openJd(Activity activity, String url, String applet, String appId) {
        try {
            // The web URL goes into the url field of a JSON object; the whole JSON is then
            // URL-encoded in UTF-8 and set as the params query value of the app scheme.
            String jsonString = "{\"category\":\"jump\",\"des\":\"union\",\"sourceValue\":\"babel-act\",\"sourceType\":\"babel\",\"url\":\"" + url + "\",\"M_sourceFrom\":\"h5auto\",\"msf_type\":\"auto\"}";
            String encodeJsonString = URLEncoder.encode(jsonString, "utf-8");
            String thirdSchemeUrl = "openapp.jdmobile://virtual?params=" + encodeJsonString;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(thirdSchemeUrl);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (canResolve(activity, intent)) {
                activity.startActivity(intent);
            } else {
                WeixinMiniProgramLauncher weixinMiniProgramLauncher = new WeixinMiniProgramLauncher();
                weixinMiniProgramLauncher.launchMiniProgram(activity, AppConfig.getInstance().getWxAppId(), appId, applet);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void openCommodity(Activity activity, OutCommodityInfoModel infoModel) {
        if (activity != null && infoModel != null) {
            String platform = infoModel.getPlatform();
            // Platform matching is exact and case-sensitive; an empty or unrecognized platform
            // opens nothing.
            if (TextUtils.isEmpty(platform)) {
                return;
            }
            String url = infoModel.getUrl();
            String applet = infoModel.getPath();
            String appId = infoModel.getMiniProgramGhId();
            switch (platform) {
                case "jd":
                    openJd(activity, url, applet, appId);
                    break;
                case "pdd":
                    openPdd(activity, url, applet, appId);
                    break;
                case "taobao":
                    openTaobao(activity, url, applet);
                    break;
            }
        }
    }

    private static void openPdd(Activity activity, String url, String applet, String appId) {
        try {
            String goodsId = PlatformJumper.getQueryParam(url, "goods_id");
            String thirdSchemeUrl = "";
            // Without a goods_id, the whole web URL is URL-encoded into the h5Url parameter. With
            // one, only the id is kept, so a query holding goods_id=42 gives a goods page URI
            // ending in goods_id=42.
            if (TextUtils.isEmpty(goodsId)) {
                thirdSchemeUrl = "pddopen://?h5Url=" + URLEncoder.encode(url, "utf-8");
            } else {
                thirdSchemeUrl = "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + goodsId;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(thirdSchemeUrl);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (canResolve(activity, intent)) {
                activity.startActivity(intent);
            } else {
                WeixinMiniProgramLauncher weixinMiniProgramLauncher = new WeixinMiniProgramLauncher();
                weixinMiniProgramLauncher.launchMiniProgram(activity, AppConfig.getInstance().getWxAppId(), appId, applet);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void openTaobao(Activity activity, String url, String applet) {
        String id = PlatformJumper.getQueryParam(url, "id");
        String thirdSchemeUrl = "";
        if (TextUtils.isEmpty(id)) {
            thirdSchemeUrl = "taobao://" + url.replace("https://", "").replace("http://", "");
        } else {
            thirdSchemeUrl = "taobao://item.taobao.com/item.htm?id=" + id;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(thirdSchemeUrl);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (canResolve(activity, intent)) {
            activity.startActivity(intent);
        } else {
            // Unlike the other two openers, this one tries no mini program; the unchanged web URL
            // goes to LoadActivity.
            LoadActivity.open(activity, url);
        }
    }

}
