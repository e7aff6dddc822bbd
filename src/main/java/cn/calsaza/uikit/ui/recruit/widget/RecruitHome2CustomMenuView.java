/*
 * A banner carousel above a sideways row of menu buttons. initView sizes the banner from the
 * screen width and wires menu taps, which open each item's link through the owning activity.
 * setBannerData and setMenuData each hide their own part when given a null or empty list.
 * setPossessActivity also hands the activity to the banner, so it must be called after initView.
 * startBanner and stopBanner let the owner start and stop the banner's auto-play.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recruit.res.IdResIds;
import res.LayoutResIds;
import app.util.DensityUtil;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2CustomMenuAdapter;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * banner + 功能按钮
 */
public class RecruitHome2CustomMenuView extends BaseView {

    //banner
    private MarginAutoBannerLayout bannerLayout;

    //自定义按钮列表
    private RecyclerView menuListView;

    //自定义按钮 适配器
    private RecruitHome2CustomMenuAdapter menuAdapter;

    //持有上下文对象
    private BaseActivity possessActivity;

    public RecruitHome2CustomMenuView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2CustomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2CustomMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutResIds.LAYOUT_RECRUIT_HOME2_CUSTOM_MENU, this);
        //初始化banner
        bannerLayout = findView(view, IdResIds.VIEW_ID_BANNER);

        //banner 宽高比为 355 / 90
        int width = BaseActivity.screenWidth - DensityUtil.dp2px(context, 20.0F);
        // The height keeps a 355:90 ratio to the screen width minus 20dp. For example, a width of
        // 1060px gives 1060 * 90 / 355 = 268.7, which the int cast truncates to 268.
        int height = (int) ((float)width * 90 / 355);

        //设置banner高
        bannerLayout.getLayoutParams().height = height;

        //初始化自定义按钮列表
        menuListView = findView(view, IdResIds.VIEW_ID_MENU);
        menuListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new RecruitHome2CustomMenuAdapter(context);
        menuListView.setAdapter(menuAdapter);

        //设置列表item点击事件
        menuAdapter.setClickListener(this::onMenuItemClick);
    }

    /**
     * 自定义按钮item点击事件
     *
     * @param section 组
     * @param position 组里面子布局位置
     * @param linkUrl 跳转链接
     */
    private void onMenuItemClick(int section, int position, String linkUrl) {
        if (possessActivity != null) {
            // The menu item's link is handed to the activity's openLoadPage; with no activity set
            // the tap does nothing.
            possessActivity.openLoadPage(linkUrl);
        }
    }

    /**
     * The null check lets auto-play be started or stopped safely before initView has run.
     */
    public void startBanner() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    /**
     * 设置banner数据
     * @param data banner数据
     */
    public void setBannerData(List<ImageAdResp> data) {
        // An empty or null list hides only the banner, while the menu row keeps its own
        // visibility.
        if (data == null || data.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        bannerLayout.setVisibility(View.VISIBLE);

        List<Banner> banners = new ArrayList<>();
        // Null entries are skipped, and each ad is wrapped in a Banner in the original order.
        for (ImageAdResp item : data) {
            if (item == null) {
                continue;
            }

            Banner banner = new Banner(item);
            banners.add(banner);
        }

        bannerLayout.setBanners(banners);
    }

    /**
     * 设置自定义按钮数据
     * @param data 自定义按钮数据
     */
    public void setMenuData(List<ImageAdResp> data) {
        // The menu row is hidden on an empty list and shown again by the next non-empty call.
        if (data == null || data.isEmpty()) {
            menuListView.setVisibility(View.GONE);
            return;
        }

        menuListView.setVisibility(View.VISIBLE);

        // The adapter receives the ad responses directly, without the Banner wrapping used above.
        menuAdapter.setItems(data);
    }

    /**
     * Stopping mirrors startBanner, with the same null check on the banner.
     */
    public void stopBanner() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }


    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
        // bannerLayout is used without a null check, so this call fails if it comes before
        // initView.
        bannerLayout.setPossessActivity(possessActivity);
    }
}
