/*
 * Renders a card of shortcut buttons. bindCard hides the card when there is no response; otherwise
 * it styles the outer container, the title and the optional "more" link, then splits the button
 * list into rows of a fixed column count and adds one BusinessMineStoreServiceLineBtnsView per
 * row. Each row gets the card's inner container, the owning fragment and the repository before it
 * binds its slice of buttons. With several rows, the first row to report a width change has its
 * button widths copied to the other rows after a 200 ms delay, tracked through expandedIndex,
 * which bindCard resets before rebuilding rows.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMineStoreMangeCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineStoreServiceBinding;

import app.data.remote.MineRepository;

import java.util.List;

import app.resource.DrawableRes2;
import app.resource.StringRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;

/**
 * 我的 - 门店服务卡片
 */
public class BusinessMineStoreServiceCardView extends BaseBindingView<ViewBusinessMineStoreServiceBinding> {

    /**
     * 默认标题文本
     */
    private String defaultTitle;
    /**
     * 首次触发宽度变化的行索引
     */
    private int expandedIndex = -1;
    /**
     * 依附的Fragment
     */
    private BaseFragment possessFragment;
    /**
     * 网络请求
     */
    private MineRepository mineRepository;

    /**
     * Passed on to each row view built in bindCard, so it must be set before bindCard for the rows
     * to fetch tag states.
     */
    public void setMineRepository(MineRepository mineRepository) {
        this.mineRepository = mineRepository;
    }
//==================================================================================================

    public BusinessMineStoreServiceCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineStoreServiceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineStoreServiceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Fallback title that bindCard shows when the response carries no title text.
        defaultTitle = context.getString(StringRes2.native_uikit_mine_0025);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected ViewBusinessMineStoreServiceBinding createBinding() {
        // Inflates with attachToRoot true, so the layout is added straight into this view.
        return ViewBusinessMineStoreServiceBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 依附的Fragment
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        // Handed to every row built after this call and used to open the "more" link; rows already
        // built keep the value they were given.
        this.possessFragment = possessFragment;
    }

    //==================================================================================================================

    /**
     * 绑定汉堡卡片数据
     */
    public void bindCard(BusinessMineMerchantPrivilegeResp privilegeResp, BusinessMineStoreMangeCardResp resp) {
        // Returns without touching any view when the binding is not available.
        if (getBinding() == null){
            return;
        }
        // 无数据时隐藏
        if (resp == null) {
            // A null response collapses the whole card; the next non-null bind makes it visible
            // again.
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        // A positive horizontal margin insets the card from the screen edges; zero or less keeps
        // it full width and pads its content instead.
        float horizontalMargin = resp.getHorizontalMargin();

        // 卡片外边距
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().secondRelativeLayout.getLayoutParams();
        // The margins from the response are in dp and are converted to px.
        lp.topMargin = DensityUtil.dpToPx(context, resp.getMarginTop());
        lp.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        lp.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);

        // 边距为0，设置内间距
        if (horizontalMargin <= 0) {
            int horizontalPadding = DensityUtil.dpToPx(context, resp.getHorizontalPadding());
            getBinding().secondRelativeLayout.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        }

        // 圆角背景
        getBinding().secondRelativeLayout.setBackground(DrawableUtils.createRoundedDrawable(context, TextUtils.isEmpty(resp.getCardBg()) ? Color.TRANSPARENT : Color.parseColor(resp.getCardBg()),
                0, 0, resp.getTopRadius(), resp.getTopRadius(), resp.getBottomRadius(), resp.getBottomRadius()));

        // 是否显示标题
        boolean showTitle = resp.isShowTitle();
        // Showing or hiding the title row also changes the top gap of the button container below.
        getBinding().firstRelativeLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // 标题文本
        getBinding().titleText.setText(TextUtils.isEmpty(resp.getTitleText()) ? defaultTitle : resp.getTitleText());

        // 标题颜色
        String titleColor = resp.getTitleColor();
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().titleText.setTextColor(Color.parseColor(titleColor));
        }

        // 设置按钮的间距
        ViewGroup.MarginLayoutParams flp = (ViewGroup.MarginLayoutParams) getBinding().firstLinearLayout.getLayoutParams();
        // Without a title the rows get a 14 dp top gap; with a title they sit directly under it.
        flp.topMargin = showTitle ? 0 : DensityUtil.dpToPx(context, 14);
        getBinding().firstLinearLayout.setLayoutParams(flp);

        // 是否显示更多
        if (resp.isShowMore()) {
            getBinding().secondLinearLayout.setVisibility(View.VISIBLE);
            // 文本
            getBinding().subtitleText.setText(resp.getMoreText());
            // 文本颜色
            String moreColor = resp.getMoreColor();
            // A given color tints both the text and the arrow icon; otherwise the icon is loaded
            // with a null tint and the text keeps its current color.
            if (!TextUtils.isEmpty(moreColor)) {
                getBinding().subtitleText.setTextColor(Color.parseColor(moreColor));
                // 设置图标颜色
                getBinding().icon.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes2.native_uikit_my_hamburger_detail, moreColor));
            } else {
                getBinding().icon.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes2.native_uikit_my_hamburger_detail, null));
            }
            // 是否显示箭头标识
            getBinding().icon.setVisibility(resp.isShowMoreArr() ? View.VISIBLE : View.GONE);
        } else {
            getBinding().secondLinearLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden; a GONE view receives no taps, so
        // it acts only while showMore is on.
        getBinding().secondLinearLayout.setOnClickListener(v -> onMoreClicked(resp, v));

        // 每行的列数
        int column = resp.getColumnValue();
        // 重置首次触发宽度变化的行索引
        expandedIndex = -1;
        // Old rows are discarded before rebuilding, which drops their width listeners and makes
        // any pending syncLineWidths for them return early.
        getBinding().firstLinearLayout.removeAllViews();
        getBinding().firstLinearLayout.removeAllViewsInLayout();
        // 数据源
        List<BusinessMineStoreMangeCardResp.BtnInfo> list = resp.getBtnList();
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // The row count is the ceiling of buttons over columns, e.g. 10 buttons in 4 columns
            // gives 3 rows.
            int total = (int) Math.ceil(size / (float) column);
            for (int i = 0; i < total; i++) {
                List<BusinessMineStoreMangeCardResp.BtnInfo> lineList;
                // cha is the number of buttons left from this row on; max is zero only on a final
                // short row, which then takes the remaining m buttons. Tracing 10 buttons in 4
                // columns: row 0 takes 0..4, row 1 takes 4..8, and row 2 has cha 2, max 0, m 2 and
                // takes 8..10.
                int cha = size - i * column;
                int max = cha / column;
                int m = cha % column;
                if (max == 0) {
                    lineList = list.subList(i * column, m + i * column);
                } else {
                    lineList = list.subList(i * column, (i + 1) * column);
                }
                // Each row gets the card's inner container as the root for its floating tags, plus
                // the fragment and the repository, before bindData reads them.
                BusinessMineStoreServiceLineBtnsView lineView = new BusinessMineStoreServiceLineBtnsView(context);
                lineView.setViewRoot(getBinding().secondRelativeLayout);
                lineView.setPossessFragment(possessFragment);
                lineView.setMineRepository(mineRepository);
                // Full width so each row spans the card; the row is attached before bindData runs.
                getBinding().firstLinearLayout.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lineView.bindData(privilegeResp, resp, lineList);
                // 子View的宽度样式监听
                if (total > 1) {
                    final int index = i;
                    // A single row needs no syncing, so the listener is set only when there are
                    // two or more rows; the index is captured so the sync can skip the row that
                    // supplied the widths.
                    lineView.setOnItemWidthChangeListener(() -> scheduleWidthSync(index, lineView));
                }
            }
        }
    }

    /**
     * 更多点击
     */
    private void onMoreClicked(BusinessMineStoreMangeCardResp resp, View v) {
        // Ignored when the binding is gone or the tap falls within the double-click window for
        // this view.
        if (getBinding() == null){
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().secondLinearLayout)) {
            return;
        }
        // Opens the link only when a fragment was set and the response carries a non-empty more
        // link.
        if (possessFragment != null) {
            if (!TextUtils.isEmpty(resp.getMoreLink())) {
                possessFragment.openUrl(resp.getMoreLink());
            }
        }
    }

    /**
     * 设置宽度递进（第一次触发）
     */
    private void scheduleWidthSync(int index, BusinessMineStoreServiceLineBtnsView view) {
        // Only the first row to report wins; later reports are ignored until bindCard resets
        // expandedIndex to -1.
        if (expandedIndex == -1) {
            expandedIndex = index;
            // The sync runs 200 ms later through the view's handler, not inside the reporting
            // row's callback.
            postDelayed(() -> syncLineWidths(view), 200);
        }
    }

    /**
     * 同步各行按钮宽度
     */
    private void syncLineWidths(BusinessMineStoreServiceLineBtnsView lineView) {
        // A row removed by a later bindCard no longer has firstLinearLayout as its parent, so a
        // pending sync for it does nothing.
        if (getBinding() == null || lineView.getParent() != getBinding().firstLinearLayout) {
            return;
        }
        // The reporting row's widths become the target list for every other row.
        List<Float> maxList = lineView.getItemRootWidthList();
        for (int i = 0; i < getBinding().firstLinearLayout.getChildCount(); i++) {
            BusinessMineStoreServiceLineBtnsView view = (BusinessMineStoreServiceLineBtnsView) getBinding().firstLinearLayout.getChildAt(i);
            // 跳过触发同步的那一行
            if (view != null && i != expandedIndex) {
                view.syncItemWidths(maxList);
            }
        }
    }
}
