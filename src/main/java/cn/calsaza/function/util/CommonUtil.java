/*
 * Static helpers shared across the app: full-width to half-width text conversion, toasts, dial and
 * SMS intents, package and permission queries, a one-second repeat-click check, a first-launch
 * flag and simple HTML handling. Every toast helper reads and writes the single static toast
 * field, so a message shown by one helper reuses the Toast that another helper created. The
 * custom-layout toasts also share a lazily created Handler that cancels the toast after the
 * requested delay. The repeat-click check keeps the last view and time in static fields, so all
 * callers share one click history.
 */
package cn.calsaza.function.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import res.AnimRes;
import res.CommonViewIds;
import app.res3.LayoutIds;

import app.util.AppInfoUtils;
import app.util.DensityUtil;

public class CommonUtil {


    /**
     * One Toast object is reused by every helper, so a new message replaces the one on screen
     * instead of queueing behind it.
     */
    public static Toast toast;//  方便取消当前的toast

    /**
     * Created on the first showToastInternal call with the no-argument constructor, which binds it
     * to the calling thread's Looper, so that first call must come from a thread that has one.
     */
    public static Handler handler;

    private static final StringBuilder buffer = new StringBuilder();

    /**
     * Time in milliseconds of the last click recorded by isFastDoubleClick, compared only against
     * clicks on the same view.
     */
    private static long lastClickTime;

    private static View lastClickedView;

            /**
     * 全角转半角
     * @param input
     * @return
     */
    public static String toHalfWidth(String input) {
        // Each char is shifted down by 0xFEE0 when it lies strictly between 65280 and 65374, so
        // U+FF21 (65313) becomes 65313 − 65248 = 65, the letter A. The full-width space is mapped
        // separately because it lies outside that range. A null input throws.
        char[] chars = input.toCharArray();
        final int fullWidthSpace = 0x3000;//全角空格
        final int shiftLen = 0xFEE0;//全角半角的码位差
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == fullWidthSpace) {
                //全角空格
                chars[i] = ' ';
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                //其他全角字符
                chars[i] = (char) (chars[i] - shiftLen);
            }
        }
        return new String(chars);
    }



    /**
     * 显示toast
     * @param context
     * @param text
     */
    public static void showToast(Context context,String text) {
        if(context == null) return;
        // The first call creates the toast; later calls only swap the text, so quick repeated
        // calls update one toast rather than stacking several.
        if(toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }else{
            toast.setText(text);
        }
        toast.show();
    }

    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        return context.getApplicationInfo().loadLabel(pm).toString();
    }

    /**
     * 返回匹配到的手机号
     * @param s
     * @return
     */
    public static String extractPhoneNumber(String s) {
        // Moves an 11-character window along the string and returns the first window that fully
        // matches the anchored prefix-plus-8-digits pattern. For example, "tel:13812345678x" fails
        // at offsets 0 to 3 and returns "13812345678" at offset 4. Strings shorter than 11
        // characters, or with no match, give null.
        Pattern pat = Pattern.compile("^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$");
        int size = s.length();
        if (size < 11) return null;
        for (int i = 0; i < s.length(); i++) {
            int end = i + 11;
            if (end > size) {
                return null;
            }
            String newStr = s.substring(i, end);
            Matcher m = pat.matcher(newStr);
            if(m.find()) {
                return newStr;
            }
        }
        return null;
    }

    /**
     * 反射调用成员变量获取值
     * @param instance
     * @param fieldName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getDeclaredFieldValue(Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException when the field is absent.
        Field field = instance.getClass().getDeclaredField(fieldName);
        if(field != null) {
            field.setAccessible(true);
            return field.get(instance);
        }
        return null;
    }

    public static CharSequence getHtmlText(String html) {
        // Null or empty input gives "". The first <p> is dropped, later ones become line breaks
        // and closing tags are removed, so "<p>a</p><p>b</p>" renders as "a<br>b".
        if(TextUtils.isEmpty(html)) return "";
        html = html.replaceFirst("<p>", "");
        html = html.replaceAll("<p>", "<br>");
        html = html.replaceAll("</p>", "");
        return Html.fromHtml(html);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context){
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * This install's id: made once (a random UUID) and kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = AppInfoUtils.getDeviceUniqueValue(context);
        // A new id is generated and stored only when the stored value is empty and a context
        // exists; otherwise the lookup result is returned unchanged.
        if (TextUtils.isEmpty(id) && context != null) {
            id = UUID.randomUUID().toString();
            AppInfoUtils.setDeviceUniqueValue(context, id);
        }
        return id;
    }

    /**
     * Host part of the app's own deep links (portal://<host>:8000/...): the package name.
     */
    public static String getSchemeHost(Activity activity) {
        return activity == null ? "" : activity.getPackageName();
    }

    /**
     * 获取版本名称
     * @param context
     */
    public static String getVersionName(Context context) {
        // Returns "" for a null context or when the package lookup fails.
        if(context == null) return "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 显示提示框
     * @param context
     * @param content
     */
    public static void showAlertDialog(Context context,int showCancel, String content, final JsResult result) {
        if(context == null) return;
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
        localBuilder.setMessage(content);
        localBuilder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> onConfirm(result, dialog, which));
        // A showCancel value of 0 leaves only the OK button. Any other value adds Cancel, which
        // calls result.cancel().
        if(showCancel != 0) {
            localBuilder.setNegativeButton(android.R.string.cancel,
                    (dialog, which) -> onCancel(result, dialog, which));
        }
        // With cancelable off, the back key and outside touches cannot close the dialog, so it
        // closes only through a button that settles the JsResult.
        localBuilder.setCancelable(false);
        localBuilder.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
        localBuilder.create().show();
    }

    /**
     * 拨打电话
     * @param activity
     * @param phoneNumber 电话
     */
    public static void callPhone(Activity activity, String phoneNumber){
        if(activity == null || activity.isDestroyed()) return;
        Uri uri = Uri.parse("tel:" + phoneNumber);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. The enter animation applies to the opened screen, and 0 means no exit animation.
        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimRes.enter_anim, 0);
    }

    /**
     * 函数，判断手机上是否安装制定的包名
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Builds the full list of installed package names and checks membership. A null context
        // returns false.
        if(context == null) return false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名

        // 从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * The same one-second repeat check under the name most callers use.
     */
    public static boolean isFastClick(View view) {
        return isFastDoubleClick(view);
    }

    /**
     * 判断同一view是否在1秒内被重复点击
     * @return
     */
    public static boolean isFastDoubleClick(View view) {
        // Taps at 0, 800 and 1900 ms on the same view return false, true and false: 800 − 0 is
        // within 1000 ms, but 1900 − 800 = 1100 is not. The time is reset even when true is
        // returned, so continued fast tapping stays blocked. The first click ever, or a click on a
        // different view, only records state and returns false.
        long time = System.currentTimeMillis();
        if(lastClickedView == null) {
            lastClickedView = view;
            lastClickTime = time;
        }else{
            if(lastClickedView == view) {
                lastClickedView = view;
                if (time - lastClickTime > 1000L) {
                    lastClickTime = time;
                    return false;
                }else{
                    lastClickTime = time;
                    return true;
                }
            } else {
                lastClickedView = view;
                lastClickTime = time;
            }
        }
        return false;
    }

    /**
     * 发送短信息
     * @param activity
     * @param phoneNumber
     */
    public static void sendSms(Activity activity, String phoneNumber) {
        if(activity == null || activity.isDestroyed()) return;
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // An empty body opens the SMS composer to this number with no text in it.
        it.putExtra("sms_body", "");
        activity.startActivity(it);
        activity.overridePendingTransition(AnimRes.enter_anim, 0);
    }

    /**
     * 回调 - 提示框确认
     */
    private static void onConfirm(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    /**
     * 回调 - 提示框取消
     */
    private static void onCancel(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    /**
     * 判断app是否是第一次启动
     * @param context
     * @return
     */
    public static boolean isFirstLaunch(Context context) {
        if(context == null) return false;
        // The FIRST key defaults to true when it is missing. The first call writes an empty
        // advUrls set and FIRST=false, so only that first call in an install returns true.
        SharedPreferences setting = context.getSharedPreferences("hn_setting", Context.MODE_PRIVATE);
        boolean isFirst = setting.getBoolean("FIRST", true);
        if(isFirst){
            Set<String> emptySet = new HashSet<>();
            setting.edit().putStringSet("advUrls", emptySet).apply();
            setting.edit().putBoolean("FIRST", false).apply();
        }
        return isFirst;
    }

    /**
     * 是否包含html标签
     * @param html
     * @return
     */
    public static boolean containsHtmlTag(String html) {
        // The lazy pattern matches any '<' that has a '>' somewhere after it, so "a < b > c" also
        // counts as a tag. A null input throws.
        Pattern pattern = Pattern.compile("<.*?>");
        Matcher matcher = pattern.matcher(html);
        return matcher.find();
    }

    /**
     * 是否存在网络连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if(context == null) return false;
        NetworkInfo info = getActiveNetworkInfo(context.getApplicationContext());
        // No active network gives a null info and therefore false.
        return info != null && info.isConnected();
    }

    /**
     * 判断是否有权限
     * @param context 上下文
     * @param permissionName 权限名称，如：android.Manifest.permission.INTERNET
     * @return
     */
    public static boolean hasPermission(Context context, String permissionName) {
        // Checks only the permissions the app declares in its manifest, not whether they were
        // granted at runtime. The match is a substring test against the whole joined list.
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        if(pm == null) return false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo == null ? null : packageInfo.requestedPermissions;
            String sPermissionList = permissions == null ? "" : Arrays.deepToString(permissions);
            return sPermissionList.contains(permissionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 取消当前toast
     */
    private static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public enum TypeEnum{
        MD5,SHA1,SHA256
    }

    /**
     * toast
     * @param context 上下文
     * @param msg 内容
     */
    public static void showCenterToast(Context context, String msg) {
        // A negative offset of 50 dp moves the centered toast up. The toast uses the shared toast
        // layout and the 2000 ms default.
        int y = -DensityUtil.dpToPx(context, 50.0F);
        int layoutId = LayoutIds.toast_layout;
        showToastWithGravity(context, msg, Gravity.CENTER, y, layoutId);
    }

    /**
     * toast
     * @param context 上下文
     * @param msg 内容
     * @param duration 停留时间， 单位毫秒
     */
    public static void showToastWithDuration(Context context, String msg, int duration) {
        int y = -DensityUtil.dpToPx(context, 50.0F);
        int layoutId = LayoutIds.toast_layout;
        // Same centered layout and offset as showCenterToast, but with the caller's delay before
        // the cancel.
        showToastInternal(context, msg, duration, Gravity.CENTER, y, layoutId);
    }

    /**
     * toast
     * @param context 上下文
     * @param msg 内容
     * @param yOffset y轴偏移
     * @param gravity 对齐方式
     */
    public static void showToastWithGravity(Context context, String msg, int gravity, int yOffset, @LayoutRes int layoutId) {
        // Fixes the cancel delay at 2000 ms.
        showToastInternal(context, msg, 2000, gravity, yOffset, layoutId);
    }

    /**
     * The text view of the most recently inflated toast layout; it is replaced on every call.
     */
    private static TextView tipView;

    /**
     * toast
     * @param context 上下文
     * @param msg 内容
     */
    public static void showToastInternal(Context context, String msg, int duration, int gravity, int yOffset, @LayoutRes int layoutId) {
        if(handler == null){
            handler = new Handler();
        }
        // The first call builds the Toast and tries to clear its window animation by reading its
        // private fields through reflection. If that fails, the stack trace is printed and the
        // toast still shows. Later calls reuse the same Toast, so the setting stays in place, and
        // each call inflates a fresh layout.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(layoutId, null);
            tipView = v.findViewById(CommonViewIds.toast_text);
            tipView.setText(msg);
            toast.setView(v);
            toast.setGravity(gravity, 0, yOffset);
            try {
                Object mTN = getDeclaredFieldValue(toast, "mTN");
                if(mTN != null) {
                    Object mParams = getDeclaredFieldValue(mTN, "mParams");
                    if(mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params =  (WindowManager.LayoutParams) mParams;
                        //取消系统toast动画
                        params.windowAnimations = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 加载布局文件
            View v = inflater.inflate(layoutId, null);
            tipView = v.findViewById(CommonViewIds.toast_text);
            tipView.setText(msg);
            toast.setView(v);
            toast.setGravity(gravity, 0, yOffset);
        }
        toast.show();
        // Cancels the shared toast after duration milliseconds. This can hide it before its own
        // short display time ends.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelToast();
                }
            }, duration);
        }

    }

}
