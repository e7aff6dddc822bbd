/*
 * Member tab that shows one of three views from its binding: the user member page, the business
 * member page, or a frame holding a web page fragment. The arguments set by newInstance choose
 * preview mode and which page to preview. In preview mode, onCreate writes matching preview flags
 * to AppInfoUtils, and onDestroy or the exit button clears them. The views are set up in
 * onViewCreated, in the order setupViews, onReloadView, onReloadData. Pause, resume, hide and show
 * forward to both page views. openDiyPage decides whether the business entry checks member status
 * or loads a web page.
 */
package cn.calsaza.uikit.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingFragment;
import cn.calsaza.uikit.databinding.FragmentMineBinding;
import cn.calsaza.uikit.ui.PageLoadFragment;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;

import app.data.remote.MineRepository;

import config.AppEnvironment;

import app.resource.ViewIds;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DrawableUtils;
import app.util.UserSessionManager;
import app.util.AppInfoUtils;

/**
 * 会员tab页
 *
 */
public class MineFragment extends BaseBindingFragment<FragmentMineBinding> {


    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static final String PREVIEW_MODE_KEY = CustomHomeFragment.class.getSimpleName() + ".isPreviewMode";
    private static final String PREVIEW_BUSINESS_MINE_KEY = CustomHomeFragment.class.getSimpleName() + ".isPreviewBusinessMine";
    private Context context;
    private MineRepository mineRepository;
    private boolean userCenterDiy;
    /**
     * When true, the business entry checks member status instead of loading a web page.
     */
    private boolean businessCenterDiy;
    private boolean previewMode = false;
    private boolean previewBusinessMine = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getContext();
        this.mineRepository = new MineRepository(context);

        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // Without an app config, both DIY switches are off.
        userCenterDiy = config != null && config.isTurnOnUserCenterDiy();
        businessCenterDiy = config != null && config.isTurnOnBusinessCenterDiy();

        Bundle args = getArguments();
        previewMode = args != null && args.getBoolean(PREVIEW_MODE_KEY, false);
        previewBusinessMine = args != null && args.getBoolean(PREVIEW_BUSINESS_MINE_KEY, false);

        // In preview, exactly one of the two stored preview flags is true: previewing the business
        // page sets the business flag and clears the user one.
        if (previewMode) {
            AppInfoUtils.setDiyBusinessMinePreviewMode(context, previewBusinessMine);
            AppInfoUtils.setDiyMinePreviewMode(context, !previewBusinessMine);
        }
    }

    @Override
    protected FragmentMineBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();

        resumeDiyViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles result code 997. It needs a non-empty "result" extra. A barcode result is
        // appended as the code to the shop barcode-search address on the base URL. Any other
        // result is opened only if it contains "http"; everything else is ignored.
        if (requestCode == 997) {

            if (data == null)
                return;
            if (data.getExtras() == null)
                return;
            String result = data.getStringExtra("result");

            if (TextUtils.isEmpty(result))
                return;

            boolean isBarCode = data.getBooleanExtra("isBarCode", false);

            if (isBarCode) {
                openUrl(AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result);
                return;
            }

            if (result.contains("http")) {
                openUrl(result);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭预览状态
        AppInfoUtils.setDiyMinePreviewMode(context, false);
        // Both flags are cleared whether or not this fragment was in preview mode.
        AppInfoUtils.setDiyBusinessMinePreviewMode(context, false);
    }

    /**
     * fragment隐藏&显示的回调
     *
     * @param hidden true：隐藏；false:显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding pauses both pages. Showing reloads their data first, then resumes them.
        if (hidden) {
            if (getBinding() != null) {
                getBinding().minePageView.onHide();
                getBinding().businessMinePageView.pauseCards();
            }
        } else {

            if (getBinding() != null) {

                getBinding().minePageView.reload();
                getBinding().businessMinePageView.refreshData();

                getBinding().minePageView.onShow();
                getBinding().businessMinePageView.resumeCards();

            }
        }
    }

    /**
     * 强制重新加载页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Builds a fresh repository and re-attaches it to both pages. With no current user id, it
        // falls back to the user member page.
        mineRepository = new MineRepository(context);
        if (getBinding() != null) {
            getBinding().minePageView.attach(mineRepository);
            getBinding().businessMinePageView.attachMineClient(mineRepository);
        }

        if (getBinding() != null && TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            getBinding().businessMinePageView.setVisibility(View.GONE);
            getBinding().frameLayout.setVisibility(View.GONE);
            getBinding().minePageView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (getBinding() != null) {
            getBinding().minePageView.onHide();
            getBinding().businessMinePageView.pauseCards();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (getBinding() != null) {
            getBinding().minePageView.onShow();
            getBinding().businessMinePageView.resumeCards();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners and preview state must be set before the first data load in onReloadData.
        setupViews();

        onReloadView();

        onReloadData();
    }

    @Override
    protected void onReloadView() {
        super.onReloadView();
    }

    private void setupViews() {

        // In preview, the overlay text view is shown with a translucent background and exits the
        // preview when tapped.
        if (previewMode) {
            getBinding().textView.setVisibility(View.VISIBLE);
            getBinding().textView.setBackground(DrawableUtils.createColorDrawable(context, "#80000000", 0, "", 15));
            getBinding().textView.setOnClickListener(this::exitPreview);
        } else {
            getBinding().textView.setVisibility(View.GONE);
        }

        // Each page gets preview mode only when it is the page being previewed.
        getBinding().minePageView.setPreviewMode(previewMode && !previewBusinessMine);
        getBinding().minePageView.setPossessFragment(MineFragment.this);
        getBinding().minePageView.setPossessActivity((BaseActivity) getActivity());
        getBinding().minePageView.setMineRepository(mineRepository);
        // The business entry on the user page goes through openDiyPage.
        getBinding().minePageView.setOnClickBusinessListener(this::openDiyPage);

        getBinding().businessMinePageView.setPreviewMode(previewMode && previewBusinessMine);
        getBinding().businessMinePageView.setPossessFragment(MineFragment.this);
        getBinding().businessMinePageView.setMineRepository(mineRepository);
        // The business page's member action returns to the user page.
        getBinding().businessMinePageView.setOnClickMineListener(this::resetToDefaultView);

        // In preview, only the previewed page is visible and the web frame is hidden. Outside
        // preview, visibility is left as the layout sets it.
        if (previewMode) {
            getBinding().businessMinePageView.setVisibility(previewBusinessMine ? View.VISIBLE : View.GONE);
            getBinding().minePageView.setVisibility(previewBusinessMine ? View.GONE : View.VISIBLE);
            getBinding().frameLayout.setVisibility(View.GONE);
        }

    }

    private void exitPreview(View view) {

        // Ignores the tap if the view is gone or the tap repeats too fast.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().textView)) {
            return;
        }

        AppInfoUtils.setDiyMinePreviewMode(context, false);
        AppInfoUtils.setDiyBusinessMinePreviewMode(context, false);

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void handleLoginState(Boolean isBusiness) {

        // A business member sees the business page. Anyone else is sent to the enter page: by
        // default on the base URL, or relative to the config's user index when one is set, as in
        // userIndex "U" giving "U/enter.html".
        if (isBusiness) {
            getBinding().minePageView.setVisibility(View.GONE);
            getBinding().frameLayout.setVisibility(View.GONE);
            getBinding().businessMinePageView.setVisibility(View.VISIBLE);
        } else {
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            String homeUrl = AppEnvironment.getInstance().getBaseUrl() + "/u/enter.html";
            if (config != null && !TextUtils.isEmpty(config.getUserIndex())) {
                homeUrl = config.getUserIndex() + "/enter.html";
            }

            openUrl(homeUrl);
        }
    }


    private void showDefaultView() {
        getBinding().businessMinePageView.setVisibility(View.GONE);
        getBinding().frameLayout.setVisibility(View.GONE);
        getBinding().minePageView.setVisibility(View.VISIBLE);
    }

    private void openDiyPage(String url) {

        // 商家中心开启DIY时，先校验商家状态
        if (businessCenterDiy) {
            // handleLoginState receives whether the user is a business member.
            getBinding().businessMinePageView.checkMemberInfo(this::handleLoginState);
        }

        // 否则加载网页
        else {

            // Hides both pages and shows the frame that holds the web page.
            getBinding().businessMinePageView.setVisibility(View.GONE);
            getBinding().minePageView.setVisibility(View.GONE);
            getBinding().frameLayout.setVisibility(View.VISIBLE);

            PageLoadFragment fragment = PageLoadFragment.newInstance(url, true, false, false);
            // When the web page asks to return, the user member page is shown again.
            fragment.setMineCallback(this::showDefaultView);

            // replace, rather than add, keeps a single web fragment in the frame across repeated
            // opens.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.layout_diy_page, fragment)
                    .commitAllowingStateLoss();
        }
    }


    private void resetToDefaultView() {

        getBinding().businessMinePageView.setVisibility(View.GONE);
        getBinding().frameLayout.setVisibility(View.GONE);
        getBinding().minePageView.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads both pages when the binding exists. This is called from onReloadData.
     */
    private void resumeDiyViews() {
        if (getBinding() != null) {
            getBinding().minePageView.reload();
            getBinding().businessMinePageView.refreshData();
        }
    }

    /**
     * Normal tab instance: no preview.
     */
    public static MineFragment createDefault() {
        return newInstance(false, false);
    }

    /**
     * Stores both flags as arguments so they survive re-creation and are read back in onCreate.
     */
    public static MineFragment newInstance(boolean previewMode, boolean previewBusinessMine) {

        Bundle args = new Bundle();
        args.putBoolean(PREVIEW_MODE_KEY, previewMode);
        args.putBoolean(PREVIEW_BUSINESS_MINE_KEY, previewBusinessMine);

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
