/*
 * Renders the order summary card. bindCard reads a card configuration and sets the margins, the
 * corner radius, an optional title row, an optional "more" row and a grid of order entries fed
 * through MineOrderInfoAdapter. bindOrderCounts pushes badge numbers into that adapter, which only
 * exists after bindCard. Taps on the "more" row or on a grid item open a page through the activity
 * given to setPossessActivity; until one is set, taps do nothing.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineOrderCardResp;
import cn.calsaza.nativeui.server.resp.MyOrderInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineOrderCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineOrderInfoAdapter;

import java.util.List;

import app.resource.DrawableRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

public class MineOrderCardView extends BaseBindingView<ViewMineOrderCardBinding> {

    /**
     * Host used to open links. It stays null until setPossessActivity is called, and both click
     * handlers check for that.
     */
    private BaseActivity activity;
    // 订单内容的适配器
    private MineOrderInfoAdapter adapter;

    public MineOrderCardView(@NonNull Context context) {
        super(context);
    }

    public MineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineOrderCardBinding createBinding() {
        return ViewMineOrderCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Writes seven badges keyed by fixed order-state strings. Before the first bindCard there is
     * no adapter, so the call is a no-op. Each later bindCard builds a new adapter from the card
     * data alone, so the counts have to be bound again after it.
     */
    public void bindOrderCounts(MyOrderInfoResp data) {
        if(adapter != null) {
            // Null data resets every badge to 0 instead of leaving the old numbers showing.
            adapter.updateBadgeCount("daifukuan", data == null ? 0 : data.getDaifukuanCount());
            adapter.updateBadgeCount("daixiaofei", data == null ? 0 : data.getDaixiaofeiCount());
            adapter.updateBadgeCount("daifahuo", data == null ? 0 : data.getDaifahuoCount());
            adapter.updateBadgeCount("daishouhuo", data == null ? 0 : data.getDaishouhuoCount());
            adapter.updateBadgeCount("daipingjia", data == null ? 0 : data.getDaipingjiaCount());
            adapter.updateBadgeCount("daifenxiang", data == null ? 0 : data.getDaifenxiangCount());
            adapter.updateBadgeCount("tuikuanshouhou", data == null ? 0 : data.getTuikuanshouhouCount());
        }
    }

    /**
     * 绑定卡片数据
     * @param data 卡片数据
     */
    public void bindCard(MineOrderCardResp data) {
        if(getBinding() == null) {
            return;
        }
        if(data == null) {
            // The card reappears only on a later bind with non-null data outside review mode.
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        // A missing config counts as not in review. In review mode the card is hidden before any
        // card field is read.
        if(configModel != null ? configModel.isReview() : false) {
            // 审核状态，隐藏卡片
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        // The cast requires the parent to give the root MarginLayoutParams. The horizontal margin
        // is applied to both the left and right sides.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, data.getLayoutMarginTop());
        layoutParams.leftMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        // The white rounded background uses the card's corner radius and goes on the footer
        // layout, not on the root.
        GradientDrawable backgroundDrawable = DrawableUtils.createColorDrawable(context, "#ffffff", 0.0f, "", data.getLayoutCornerRadius());
        getBinding().footerLayout.setBackground(backgroundDrawable);

        // 头部标题
        boolean isShowOrderTitle = data.isShowOrderTitle();
        getBinding().titleText.setText(data.getOrderTitle());
        String orderTitleColor = data.getOrderTitleColor();
        // An empty title color keeps the text's current color, whether it comes from the layout or
        // an earlier bind.
        if(!TextUtils.isEmpty(orderTitleColor)) {
            getBinding().titleText.setTextColor(Color.parseColor(orderTitleColor));
        }
        getBinding().headerLayout.setVisibility(isShowOrderTitle ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams orderListLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().orderList.getLayoutParams();
        // With the header hidden, the list gets a 22 dp top margin. With the header shown, the
        // margin is 0.
        orderListLayoutParams.topMargin = isShowOrderTitle ? 0 : DensityUtil.dp2px(context, 22f);
        getBinding().orderList.setLayoutParams(orderListLayoutParams);

        // 查看更多
        if(data.getMoreShowType() != 0) {
            getBinding().statusLayout.setVisibility(View.GONE);
        } else {
            getBinding().statusLayout.setVisibility(View.VISIBLE);
            getBinding().actionText.setText(data.getMoreText());
            String moreTextColor = data.getMoreTextColor();
            if(!TextUtils.isEmpty(moreTextColor)) {
                getBinding().actionText.setTextColor(Color.parseColor(moreTextColor));
                getBinding().orderIcon.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes2.moreArrow, moreTextColor));
            } else {
                getBinding().orderIcon.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes2.moreArrow, null));
            }
            getBinding().orderIcon.setVisibility(data.isShowMoreArrow() ? View.VISIBLE : View.GONE);
        }
        // The listener is replaced on each bind and captures this call's data, so a tap uses the
        // latest moreLink. It is attached even when the row is hidden.
        getBinding().statusLayout.setOnClickListener(v -> {
            onMoreClick(data, v);
        });
        // 订单内容列表
        List<MineOrderCardResp.OrderItemInfo> items = data.getShowOrderItemInfoWithAllList();
        int orderInfoSize = items != null ? items.size() : 0;
        // The grid uses one column per item, with a minimum of three columns. For example, 2 items
        // give 3 columns and 5 items give 5.
        getBinding().orderList.setLayoutManager(new GridLayoutManager(context, Math.max(3, orderInfoSize)));
        // A new adapter replaces the previous one on each bind. Item taps pass their link to
        // onItemClick.
        adapter = new MineOrderInfoAdapter(context, data);
        getBinding().orderList.setAdapter(adapter);
        adapter.setOnItemClickListener((btnType, idx, link) -> {
            onItemClick(btnType, idx, link);
        });

        adapter.setItems(items);
    }

    /**
     * 占据的activity
     * @param activity activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击更多
     */
    private void onMoreClick(MineOrderCardResp data, View view) {
        if(getBinding() == null) {
            return;
        }
        // Rapid repeat taps are ignored, as judged by CommonUtil against the "more" row.
        if (CommonUtil.isFastDoubleClick(getBinding().statusLayout)) {
            return;
        }
        // An empty moreLink makes the tap do nothing.
        if(activity != null && !TextUtils.isEmpty(data.getMoreLink())) {
            activity.openLoadPage(data.getMoreLink());
        }
    }

    /**
     * Only the link is used. It goes to openLoadPage as given whenever an activity is set.
     */
    private void onItemClick(int btnType, int idx, String bindLink) {
        if(activity != null) {
            activity.openLoadPage(bindLink);
        }
    }
}
