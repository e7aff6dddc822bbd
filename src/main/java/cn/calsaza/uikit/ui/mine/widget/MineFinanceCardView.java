/*
 * Builds the finance summary card on the profile screen. setData hides the card when the response
 * is null or the app config is in review mode. Otherwise it applies margins, the title and "more"
 * header, a layout manager, a fresh adapter, the options selected by id, and a background. An
 * image background is preloaded through Glide and installed by BgImageListener; otherwise a color
 * drawable is used. setMemberInfo pushes four member values into the adapter created by the latest
 * setData. When an item's width changes, the adapter calls back and those four items are
 * re-notified, deferred when the RecyclerView is mid-layout.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceCardResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineFinanceCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineFinanceInfoAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;

public class MineFinanceCardView extends BaseBindingView<ViewMineFinanceCardBinding> {

    private BaseActivity activity;

    private MineFinanceInfoAdapter adapter;

    public MineFinanceCardView(@NonNull Context context) {
        super(context);
    }

    public MineFinanceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineFinanceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onShown() {

    }

    @Override
    protected ViewMineFinanceCardBinding createBinding() {
        return ViewMineFinanceCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setMemberInfo(MemberBasicInfoResp memberInfo) {
        if (adapter != null) {
            // Before the first setData the adapter is null, so member values are dropped. A null
            // memberInfo shows "0" for every value. The four keys match those re-notified in
            // refreshCounts.
            adapter.updateFinanceValue("point", memberInfo == null ? "0" : memberInfo.getPoint());
            adapter.updateFinanceValue("money", memberInfo == null ? "0" : memberInfo.getMoney());
            adapter.updateFinanceValue("quan", memberInfo == null ? "0" : memberInfo.getQuanCount());
            adapter.updateFinanceValue("bonus", memberInfo == null ? "0" : memberInfo.getBonus());
        }
    }

    public void setData(MineFinanceCardResp financeCard, @NonNull List<MineFinanceOption> financeOptions) {
        if (getBinding() == null) return;
        if (financeCard == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // A missing config counts as not in review mode.
        boolean reviewMode = config != null && config.isReview();
        if (reviewMode) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        // The margins go on the card's root view, not on an inner container.
        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        containerLayoutParams.topMargin = DensityUtil.dp2px(context, financeCard.getLayoutMarginTop());
        containerLayoutParams.leftMargin = DensityUtil.dp2px(context, financeCard.getLayoutHorizontalMargin());
        containerLayoutParams.rightMargin = DensityUtil.dp2px(context, financeCard.getLayoutHorizontalMargin());

        boolean showFinanceTitle = financeCard.isShowFinanceTitle();
        getBinding().firstText.setText(financeCard.getFinanceTitle());
        String financeTitleColor = financeCard.getFinanceTitleColor();
        if (!TextUtils.isEmpty(financeTitleColor)) {
            getBinding().firstText.setTextColor(Color.parseColor(financeTitleColor));
        }
        getBinding().relativeLayout.setVisibility(showFinanceTitle ? View.VISIBLE : View.GONE);
        getBinding().secondText.setText(financeCard.getMoreText());
        String moreTextColor = financeCard.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor)) {
            getBinding().secondText.setTextColor(Color.parseColor(moreTextColor));
        }
        DrawableUtils.setImageTintHex(getBinding().imageView, moreTextColor);
        getBinding().imageView.setVisibility(financeCard.isShowMoreArrow() ? View.VISIBLE : View.GONE);
        getBinding().linearLayout.setVisibility(financeCard.isShowMore() ? View.VISIBLE : GONE);
        // The lambda captures this call's financeCard, so the link always comes from the latest
        // setData.
        getBinding().linearLayout.setOnClickListener(v -> onMoreClick(financeCard, v));

        // The column count is at least 3. For example, a show-item count of 5 gives 5, while 0 or
        // 2 gives 3.
        int column = Math.max(3, financeCard.getShowItemCount());
        int screenWidth = AppInfoUtils.getScreenWidth(context);
        // A positive screen width selects a horizontal list, and the adapter is built with true.
        // Otherwise a grid of column spans is used, and the adapter is built with false.
        if (screenWidth > 0) {
            getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new MineFinanceInfoAdapter(context, financeCard, true, column);
        } else {
            getBinding().recyclerView.setLayoutManager(new GridLayoutManager(context, column));
            adapter = new MineFinanceInfoAdapter(context, financeCard, false, column);
        }
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setLinkClickListener(this::onItemLink);
        // The adapter reports width changes back here, which re-notifies the four member-value
        // items.
        adapter.setWidthChangeListener(this::scheduleRefresh);

        String financeShowItemIds = financeCard.getFinanceShowItemIds();
        // Kept options follow the order of financeOptions, not the order of ids in the ids string.
        List<MineFinanceOption> options = new ArrayList<>();
        if (!financeOptions.isEmpty()) {
            for (MineFinanceOption option : financeOptions) {
                if (option == null) continue;
                // An option is kept only when its id appears as a whole id in the ids string. An
                // empty ids string shows no options.
                if (!TextUtils.isEmpty(financeShowItemIds) && containsId(financeShowItemIds, String.valueOf(option.getId()))) {
                    options.add(option);
                }
            }
        }
        if (adapter != null) {
            adapter.replaceOptions(options);
        }

        // The image is only preloaded into Glide's cache. BgImageListener then sets it as the
        // frame background and rounds the frame with the card's corner radius.
        if (financeCard.isBgImage()) {
            Glide.with(context)
                    .load(financeCard.getLayoutBgImage())
                    .centerCrop()
                    .addListener(new BgImageListener(this, financeCard))
                    .preload();
        } else {
            // The color drawable carries the same corner radius that the image path applies by
            // outline clipping.
            getBinding().frameLayout.setBackground(DrawableUtils.createColorDrawable(context, financeCard.getLayoutBgColor(), 0, "", financeCard.getLayoutCornerRadius()));
        }
    }

    /**
     * RecyclerView throws if its adapter is notified while it is computing layout. In that case
     * the refresh is retried once after 200 ms instead of running immediately.
     */
    private void scheduleRefresh() {
        if (getBinding() == null) return;
        if (getBinding().recyclerView.isComputingLayout()) {
            postDelayed(this::refreshCounts, 200);
        } else {
            refreshCounts();
        }
    }

    /**
     * Splits the ids string on every run of non-digit characters and compares whole parts. For
     * example, with ids "1,12;30", id "2" gives false and id "12" gives true. A leading separator
     * yields an empty first part, which never matches a number.
     */
    private static boolean containsId(String ids, String id) {
        for (String part : ids.split("[^0-9]+")) {
            if (part.equals(id)) return true;
        }
        return false;
    }

    /**
     * Assumes an adapter exists. This is reached only through the width listener, which is set
     * right after an adapter is created.
     */
    private void refreshCounts() {
        adapter.notifyItemWidthChanged("quan");
        adapter.notifyItemWidthChanged("point");
        adapter.notifyItemWidthChanged("money");
        adapter.notifyItemWidthChanged("bonus");
    }

    private void onItemLink(int row, int index, String link) {
        if (activity != null) {
            activity.openLoadPage(link);
        }
    }

    /**
     * The double-tap guard runs before the link check. An empty more link does nothing.
     */
    private void onMoreClick(MineFinanceCardResp financeCard, View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().linearLayout)) return;

        if (activity != null) {
            if (!TextUtils.isEmpty(financeCard.getMoreLink())) {
                activity.openLoadPage(financeCard.getMoreLink());
            }
        }
    }

    public void setPossessActivity(BaseActivity  activity) {
        this.activity = activity;
    }

}
