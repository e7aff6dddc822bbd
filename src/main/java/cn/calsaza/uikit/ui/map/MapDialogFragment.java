/*
 * Shows a bottom dialog that offers three map apps for navigating to one target point. onCreate
 * reads a NavMapInfo and a source-platform key from the arguments and picks the button labels.
 * onCreateDialog builds the window and calls attachRootView. attachRootView wires each button to a
 * navigate method, or to a download page when that app's show flag is off. Each navigate method
 * finds which coordinate system the stored point is in and converts it with resolveLatLng to the
 * system the target app expects. It then fires a VIEW intent only if some activity can handle it,
 * and every click path ends by dismissing the dialog.
 */
package cn.calsaza.uikit.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.LocationConverter;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.LatLngInfo;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;

public class MapDialogFragment extends BaseDialogFragment {

    /**
     * Captured in onCreate and reused by the navigate methods for package lookups and coordinate
     * conversion.
     */
    private Context context;
    private String targetName;
    /**
     * Coordinate-system key of the stored point; it may be null or empty, and then the app
     * config's current map type, or "baidu", is used instead.
     */
    private String platform;

    private TextView titleView;
    private TextView baiduView;
    private TextView amapView;
    private TextView googleView;
    private TextView cancelView;

    /**
     * Stays 0 when no NavMapInfo arrived, so the navigate methods would then send the point 0,0.
     */
    private double latitude;
    private double longitude;

    private String baiduText;
    private String amapText;
    private String googleText;
    /**
     * Appended in parentheses to the label of any app whose show flag is false.
     */
    private String unavailableSuffix;

    private NavMapInfo navMapInfo;

    /**
     * Fixed pages opened through BaseActivity.openLoadPage when the matching show flag is false;
     * they are never taken from the arguments.
     */
    private final String baiduDownloadUrl = "https://map.baidu.com/mapclient-pages/download/?from=pcmap";
    private final String amapDownloadUrl = "https://mobile.amap.com/";
    private final String googleDownloadUrl = "https://play.google.com/store/apps/details?id=com.google.android.apps.maps";

    /**
     * Stores both values in the argument bundle so they survive fragment re-creation; onCreate
     * reads them back under the two keys below.
     */
    public static MapDialogFragment newInstance(NavMapInfo navMapInfo, String platform) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_NAV_MAP_INFO, navMapInfo);
        args.putString(KEY_METADATA, platform);
        MapDialogFragment fragment = new MapDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String KEY_METADATA = "MapDialogFragment.platform";
    private static final String KEY_NAV_MAP_INFO = "MapDialogFragment.navMapInfo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // A missing bundle or parcel leaves navMapInfo null, and later code checks for that
        // instead of failing; the name is then empty and the coordinates 0.
        navMapInfo = (bundle == null ? null : bundle.getParcelable(KEY_NAV_MAP_INFO));
        targetName = (navMapInfo == null ? "" : navMapInfo.getTargetName());
        latitude = (navMapInfo == null ? 0 : navMapInfo.getLatitude());
        longitude = (navMapInfo == null ? 0 : navMapInfo.getLongitude());
        // With a null default, platform is null when the key is absent; the navigate methods treat
        // null and empty alike through TextUtils.isEmpty.
        platform = (bundle == null ? "" : bundle.getString(KEY_METADATA, null));

        // Site-config labels take priority over bundled string resources; when the config is null,
        // all three labels fall back to resources together.
        TextSiteConfigResp configResp = LanguageStorage.getSiteConfig(context);
        baiduText = (configResp == null ? getString(StringIds.baidu_map) : configResp.getTextBaiduMap());
        amapText = (configResp == null ? getString(StringIds.amap) : configResp.getTextGaodeMap());
        googleText = (configResp == null ? getString(StringIds.google_map) : configResp.getTextGoogleMap());
        unavailableSuffix = getString(StringIds.not_installed);
    }

    @Override
    public void attachRootView(View rootView) {
        super.attachRootView(rootView);
        titleView = rootView.findViewById(ViewIds.tv_title);
        baiduView = rootView.findViewById(ViewIds.tv_baidu_map);
        if (navMapInfo != null && navMapInfo.isShowBaidu()) {
            baiduView.setText(baiduText);
            baiduView.setOnClickListener(v -> onBaiduClick(v));
        } else {
            baiduView.setText(baiduText + "(" + unavailableSuffix + ")");
            baiduView.setOnClickListener(v -> onBaiduDownloadClick(v));
        }

        amapView = rootView.findViewById(ViewIds.tv_amap);
        if (navMapInfo != null && navMapInfo.isShowAmap()) {
            amapView.setText(amapText);
            amapView.setOnClickListener(v -> onAmapClick(v));
        } else {
            amapView.setText(amapText + "(" + unavailableSuffix + ")");
            amapView.setOnClickListener(v -> onAmapDownloadClick(v));
        }

        googleView = rootView.findViewById(ViewIds.tv_google_map);
        if (navMapInfo != null && navMapInfo.isShowGoogle()) {
            googleView.setText(googleText);
            googleView.setOnClickListener(v -> onGoogleClick(v));
        } else {
            googleView.setText(googleText + "(" + unavailableSuffix + ")");
            googleView.setOnClickListener(v -> onGoogleDownloadClick(v));
        }

        cancelView = rootView.findViewById(ViewIds.tv_cancel);
        cancelView.setOnClickListener(v -> onCancelClick(v));

        // 三种地图都不显示时，隐藏谷歌地图按钮
        if (navMapInfo == null ||
                ((!navMapInfo.isShowBaidu()) && (!navMapInfo.isShowAmap()) && !navMapInfo.isShowGoogle())) {
            // Only the google row is hidden; the other two stay visible with suffixed labels, and
            // google stays visible in every other flag combination.
            googleView.setVisibility(View.GONE);
        }
    }

    private void onCancelClick(View v) {
        // Skips the dismiss when CommonUtil reports a fast repeat tap on this button.
        if (CommonUtil.isFastDoubleClick(cancelView)) return;
        dismissAllowingStateLoss();
    }

    private void onBaiduDownloadClick(View v) {
        // The cast expects the host to be a BaseActivity; a null activity only skips opening the
        // page, and the dialog still closes.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) activity.openLoadPage(baiduDownloadUrl);
        dismissAllowingStateLoss();
    }

    private void onAmapClick(View v) {
        navigateAmap();
        dismissAllowingStateLoss();
    }

    private void onAmapDownloadClick(View v) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) activity.openLoadPage(amapDownloadUrl);
        dismissAllowingStateLoss();
    }

    private void onGoogleClick(View v) {
        navigateGoogle();
        dismissAllowingStateLoss();
    }

    private void onGoogleDownloadClick(View v) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) activity.openLoadPage(googleDownloadUrl);
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog_bottom);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup container = null;
        Window window = dialog.getWindow();
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialog_anim_bottom;
            layoutParams.dimAmount = 0.4f;
            window.setAttributes(layoutParams);
        }

        // The decor view is passed only so the layout root's params resolve; attachToRoot is
        // false, and setContentView below adds the view.
        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_map_nav, container, false);
        // Must run before setContentView, since it fills in the texts and click listeners of the
        // view being shown.
        attachRootView(rootView);

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The source system is platform if non-empty, else the config's current map type, else
     * "baidu", and the point is converted to the "baidu" system. Example: platform "google" gives
     * resolveLatLng("google", "baidu"), which goes through commonToBaidu.
     */
    private void navigateBaidu() {
        // 从哪个平台返回，就按哪个平台进行纠偏
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String selected = config != null && !TextUtils.isEmpty(config.getCurrentMapType())
                ? config.getCurrentMapType() : "baidu";
        LatLngInfo fromLatLng = resolveLatLng(!TextUtils.isEmpty(platform) ? platform : selected, "baidu", latitude, longitude);
        // 百度只识别百度经纬度，所以统一传递百度经纬度
        String uriStr = "baidumap://map/marker?location=" + fromLatLng.getLat() + "," + fromLatLng.getLng() +
                "&title=" + Uri.encode(targetName) + "&traffic=on&src=andr.baidu.openAPIdemo";
        Intent i1 = new Intent();
        // 将action属性设置成android.intent.action.VIEW
        i1.setAction(Intent.ACTION_VIEW);
        i1.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse(uriStr);
        //调用百度地图 APP
        i1.setData(uri);
        // resolveActivity returns null when nothing handles the URI, so the launch is skipped
        // instead of throwing ActivityNotFoundException; the dialog closes either way.
        if (i1.resolveActivity(context.getPackageManager()) != null) {
            startActivity(i1);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Uses the same source choice as navigateBaidu and converts to the "amap" system; the app name
     * and target name are percent-encoded by Uri.encode before going into the query.
     */
    private void navigateAmap() {
        // 从哪个平台返回，就按哪个平台进行纠偏
        AppConfigModel config = AppInfoUtils.getAppConfig(getContext());
        String selected = config != null && !TextUtils.isEmpty(config.getCurrentMapType())
                ? config.getCurrentMapType() : "baidu";
        LatLngInfo fromLatLng = resolveLatLng(!TextUtils.isEmpty(platform) ? platform : selected, "amap", latitude, longitude);
        String uriStr = "androidamap://viewMap?sourceApplication=" + Uri.encode(CommonUtil.getAppName(context)) +
                "&poiname=" + Uri.encode(targetName) + "&content=" + Uri.encode(targetName) +
                "&lat=" + fromLatLng.getLat() + "&lon=" + fromLatLng.getLng() + "&dev=0";
        Intent i1 = new Intent();
        // Pinned to one package, so resolveActivity finds a handler only when that app is
        // installed.
        i1.setPackage("com.autonavi.minimap");
        i1.setAction(Intent.ACTION_VIEW);
        i1.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse(uriStr);
        //调用高德地图 APP
        i1.setData(uri);
        if (i1.resolveActivity(context.getPackageManager()) != null) {
            startActivity(i1);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Converts to the "google" system and builds a geo URI whose 0,0 origin gives way to the q
     * point, with the encoded target name in parentheses as the pin label.
     */
    private void navigateGoogle() {
        // 从哪个平台返回，就按哪个平台进行纠偏
        AppConfigModel config = AppInfoUtils.getAppConfig(getContext());
        String selected = config != null && !TextUtils.isEmpty(config.getCurrentMapType())
                ? config.getCurrentMapType() : "baidu";
        LatLngInfo fromLatLng = resolveLatLng(!TextUtils.isEmpty(platform) ? platform : selected, "google", latitude, longitude);
        String uriStr = "geo:0,0?q=" + fromLatLng.getLat() + "," + fromLatLng.getLng() + "(" + Uri.encode(targetName) + ")";
        Intent i1 = new Intent();
        i1.setPackage("com.google.android.apps.maps");
        i1.setAction(Intent.ACTION_VIEW);
        i1.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse(uriStr);
        //调用谷歌地图 APP
        i1.setData(uri);
        if (i1.resolveActivity(context.getPackageManager()) != null) {
            startActivity(i1);
        }
        dismissAllowingStateLoss();
    }

    private void onBaiduClick(View view) {
        navigateBaidu();
        dismissAllowingStateLoss();
    }

    @NonNull
    private LatLngInfo resolveLatLng(String fromType, String toType, double latitude, double longitude) {
        switch (fromType) {
            case "baidu":
                LatLngInfo latLngInfo1;
                switch (toType) {
                    case "baidu": // 百度地图打开使用百度经纬度
                        latLngInfo1 = new LatLngInfo(latitude, longitude);
                        break;
                    case "tmap": // 天地图使用GPS（WGS84）经纬度
                        latLngInfo1 = LocationConverter.wgs84ToGcj02(latitude, longitude);
                        break;
                    case "google":
                    case "amap": // 高德地图、谷歌地图，使用高德(GCJ-02)经纬度。
                        latLngInfo1 = LocationConverter.fromBaiduAmap(context, latitude, longitude);
                        break;
                    default:
                        latLngInfo1 = new LatLngInfo(latitude, longitude);
                        break;
                }
                return latLngInfo1;

            // amap and google share one system here, so converting between them falls to the
            // default and returns the point unchanged.
            case "amap":
            case "google":
                LatLngInfo latLngInfo2;
                switch (toType) {
                    case "baidu":
                        latLngInfo2 = LocationConverter.commonToBaidu(latitude, longitude);
                        break;
                    case "tmap":
                        latLngInfo2 = LocationConverter.gcj02ToWgs84(latitude, longitude);
                        break;
                    default:
                        latLngInfo2 = new LatLngInfo(latitude, longitude);
                        break;
                }
                return latLngInfo2;

            case "tmap":
                LatLngInfo latLngInfo3;
                switch (toType) {
                    case "baidu":
                        latLngInfo3 = LocationConverter.gpsToBaidu(latitude, longitude);
                        break;
                    case "google":
                    case "amap":
                        latLngInfo3 = LocationConverter.gpsToAmap(context, latitude, longitude);
                        break;
                    default:
                        latLngInfo3 = new LatLngInfo(latitude, longitude);
                        break;
                }
                return latLngInfo3;

            default:
                return new LatLngInfo(latitude, longitude);
        }
    }

}
