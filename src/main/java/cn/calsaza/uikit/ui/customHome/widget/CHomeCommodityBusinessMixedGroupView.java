/*
 * Lays out a horizontal strip of group cards that mixes commodity groups and business-circle
 * groups, adding one card per call. setGroupStyle must run first: it stores the corner radius,
 * margin and divider width that later addCommodityGroup and addBusinessGroup calls read, and it
 * empties the strip and both tracking lists. Each add call builds an item view, sizes it from the
 * screen width, appends it to linearContent and records it. resumeItems and pauseItems can then
 * start or stop the subtitle flipping of every card added since the last setGroupStyle.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityBusinessMixedGroupBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

/**
 * 风格5混合商品组+商圈组 - 主容器
 */
public class CHomeCommodityBusinessMixedGroupView extends BaseBindingView<ViewCustomHomeCommodityBusinessMixedGroupBinding> {

    /**
     * Style values in dp. Only setGroupStyle writes them, and they are read when a group is added,
     * so groups added before a style change keep the old values.
     */
    private float borderRadius;
    private float horizontalMargin;
    private float dividerWidth;

    /**
     * 所属 Activity
     */
    private BaseActivity activity;
    /**
     * Views added since the last setGroupStyle, kept so their subtitle flipping can be started and
     * stopped; only setGroupStyle removes entries.
     */
    private final List<CHomeCommodityGroupStyle5ItemView> commodityItemViews = new ArrayList<>();
    private final List<CHomeBusinessGroupStyle3ItemView> businessItemViews = new ArrayList<>();

    public CHomeCommodityBusinessMixedGroupView(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityBusinessMixedGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityBusinessMixedGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeCommodityBusinessMixedGroupBinding createBinding() {
        return ViewCustomHomeCommodityBusinessMixedGroupBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 添加一个商圈组（来自内部数组）
     */
    public void addBusinessGroup(int index,
                                 boolean isLast,
                                 CustomHomeBusinessStyleResp cardData,
                                 List<CustomHomeBusinessGroupItemResp> groupItems) {
        // Without a binding there is no container to add to, so the call is dropped and nothing is
        // recorded.
        if (getBinding() == null) return;

        // 异常分支：groupItems 为null或为空
        if (groupItems == null || groupItems.isEmpty()) {
            // 处理第一个view就为空的场景，需要为后方的内容预留一个空间
            if (index == 0) {
                // Only an empty first group leaves a placeholder, horizontalMargin wide, so the
                // next card still starts that far from the edge; an empty group at any other
                // position adds nothing.
                Space space = new Space(context);
                getBinding().linearContent.addView(space, new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, horizontalMargin), ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            return;
        }

        // 添加分组
        CHomeBusinessGroupStyle3ItemView groupView = new CHomeBusinessGroupStyle3ItemView(context);

        groupView.setPossessActivity(activity);

        // 分组宽度：屏幕宽度减去边距与间隔，再减去按375设计宽度折算的55
        int screenWidth = BaseActivity.screenWidth;
        float baseWidth = 55.0f;
        float screenBaseWidth = 375.0f;
        int innerSpacePx = DensityUtil.dpToPx(context, horizontalMargin + dividerWidth);
        // Example: screenWidth 1080 px, and a margin plus divider that dpToPx turns into 60 px,
        // give 1080 - 60 - 1080*55/375 = 1080 - 60 - 158.4 = 861.6, truncated to 861 px.
        int groupWidth = (int) (screenWidth - innerSpacePx - (screenWidth * baseWidth) / screenBaseWidth);

        ViewGroup.LayoutParams groupParams = new ViewGroup.LayoutParams(groupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 将该group视图添加到容器中
        getBinding().linearContent.addView(groupView, groupParams);
        // 保持集合内数据引用进行后续互动操作
        businessItemViews.add(groupView);

        // 绑定样式与分组数据
        groupView.bindStyle(index, isLast, borderRadius, horizontalMargin, dividerWidth, cardData);
        // The view is attached and recorded before its style and items are bound; index and isLast
        // go to the item view unchanged.
        groupView.setItems(groupItems);
    }

    /**
     * 添加一个商品组（来自内部数组）
     */
    public void addCommodityGroup(int index,
                                  boolean isLast,
                                  CustomHomeCommodityStyle2Resp cardData,
                                  List<CustomHomeCommodityGroupItemResp> groupItems) {
        // Same flow as addBusinessGroup, but it builds a commodity item view and records it in
        // commodityItemViews.
        if (getBinding() == null) return;

        // 异常分支：groupItems 为null或为空
        if (groupItems == null || groupItems.isEmpty()) {
            // 处理第一个view就为空的场景，需要为后方的内容预留一个空间
            if (index == 0) {
                Space space = new Space(context);
                getBinding().linearContent.addView(space, new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, horizontalMargin), ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            return;
        }

        // 添加分组
        CHomeCommodityGroupStyle5ItemView groupView = new CHomeCommodityGroupStyle5ItemView(context);
        groupView.setPossessActivity(activity);

        // 分组宽度：屏幕宽度减去边距与间隔，再减去按375设计宽度折算的55
        int screenWidth = BaseActivity.screenWidth;
        float baseWidth = 55.0f;
        float screenBaseWidth = 375.0f;

        int innerSpacePx = DensityUtil.dpToPx(context, horizontalMargin + dividerWidth);
        // Same width rule as for business groups, so both kinds of card in the strip come out
        // equally wide for the same style.
        int groupWidth = (int) (screenWidth - innerSpacePx - (screenWidth * baseWidth) / screenBaseWidth);

        ViewGroup.LayoutParams groupParams = new ViewGroup.LayoutParams(groupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 将该group视图添加到容器中
        getBinding().linearContent.addView(groupView, groupParams);
        // 保持集合内数据引用进行后续互动操作
        commodityItemViews.add(groupView);

        // 绑定样式与分组数据
        groupView.bindData(index, isLast, borderRadius, horizontalMargin, dividerWidth, cardData);
        // Style is bound before the items, the same order as for business groups.
        groupView.setGroupItems(groupItems);
    }

    /**
     * 设置商品组风格（圆角、边距、分割线等）
     */
    public void setGroupStyle(float borderRadius, float horizontalMargin, float marginTop, float dividerWidth) {
        // The style fields are stored even when there is no binding, so later add calls still use
        // them.
        this.borderRadius = borderRadius;
        this.horizontalMargin = horizontalMargin;
        this.dividerWidth = dividerWidth;

        if (getBinding() == null) return;

        // 设置上间距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().scrollView.getLayoutParams();
        // marginTop is given in dp and converted here; the cast requires the scroll view's parent
        // to supply margin layout params.
        params.topMargin = DensityUtil.dpToPx(context, marginTop);
        getBinding().scrollView.setLayoutParams(params);

        // 移除上次添加的分组
        getBinding().linearContent.removeAllViews();
        // Clearing the views and both lists together keeps the lists in step with what is on
        // screen, so resume and pause touch only current cards.
        getBinding().linearContent.removeAllViewsInLayout();
        // 同时清空集合
        commodityItemViews.clear();
        businessItemViews.clear();
    }

    /**
     * Starts subtitle flipping on every recorded card, commodity cards first and then business
     * cards, skipping null entries.
     */
    public void resumeItems() {
        // 商品
        if (commodityItemViews != null && !commodityItemViews.isEmpty()) {
            for (CHomeCommodityGroupStyle5ItemView item : commodityItemViews) {
                if (item == null) continue;
                item.startSubtitleFlipping();
            }
        }

        // 商圈
        if (businessItemViews != null && !businessItemViews.isEmpty()) {
            for (CHomeBusinessGroupStyle3ItemView item : businessItemViews) {
                if (item == null) continue;
                item.startSubtitleFlipping();
            }
        }
    }

    /**
     * 暂停所有轮播
     */
    public void pauseItems() {
        // 商品
        if (commodityItemViews != null && !commodityItemViews.isEmpty()) {
            for (CHomeCommodityGroupStyle5ItemView item : commodityItemViews) {
                if (item == null) continue;
                // Mirror of resumeItems, stopping the flipping in the same order.
                item.stopSubtitleFlipping();
            }
        }

        // 商圈
        if (businessItemViews != null && !businessItemViews.isEmpty()) {
            for (CHomeBusinessGroupStyle3ItemView item : businessItemViews) {
                if (item == null) continue;
                item.stopSubtitleFlipping();
            }
        }
    }

    /**
     * 设置所属 Activity 的引用
     */
    public void setPossessActivity(BaseActivity activity) {
        // The activity is stored and handed to each item view created afterwards; views already
        // added keep the reference they were given.
        this.activity = activity;
    }
}
