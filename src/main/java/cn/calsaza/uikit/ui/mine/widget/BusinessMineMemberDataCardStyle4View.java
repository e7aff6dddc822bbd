/*
 * Renders a member data card from a BusinessMineDataGroupCardResp whose NumSetStyle4 config drives
 * a styled container, an optional title row with a "more" link, and a three-column grid of
 * numbers. The host sets the repository and the owning fragment, then calls bindCard. bindCard
 * lays out the card, and only when the grid has items does loadNumValues fetch live values by id
 * and push them into the adapter. Taps on the more row go through LinkHandler, and grid item taps
 * open the adapter-supplied URL on possessFragment.
 */
package cn.calsaza.uikit.ui.mine.widget;

import api.ApiError;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineNumValueResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle4Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle4Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.data.remote.MineRepository;

import java.util.List;

import app.resource.ColorRes2;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.PaintFactory;

import app.callback.ResultCallback;

/**
 * 会员数据卡片（样式 style4）
 * <p>
 * 三列网格数据列表。
 */
public class BusinessMineMemberDataCardStyle4View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle4Binding> {

    /**
     * Source of live grid values; while it is null, the grid keeps the numbers carried by the card
     * data.
     */
    private MineRepository mineRepository;

    /**
     * Fragment that links and URLs open against; if it is null, onItemAction does nothing and
     * LinkHandler receives null.
     */
    private BaseFragment possessFragment;

    /**
     * Adapter of the latest bind that had items; fillNumValues writes into whichever instance is
     * current when a response arrives.
     */
    private BusinessMineMemberDataStyle4Adapter adapter;

    public BusinessMineMemberDataCardStyle4View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewBusinessMineMemberDataCardStyle4Binding createBinding() {
        return ViewBusinessMineMemberDataCardStyle4Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    public void setMineRepository(MineRepository mineRepository) {
        this.mineRepository = mineRepository;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }

    /**
     * Returns when there is no binding, hides the card when the card or its NumSetStyle4 config is
     * null, and otherwise shows it. Style fields fall back to 0, which means transparent for
     * colors, when style is null.
     */
    public void bindCard(BusinessMineDataGroupCardResp card) {
        if (getBinding() == null) {
            return;
        }
        if (card == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle4 config = card.getNumSetStyle4();
        if (config == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        BusinessMineDataGroupCardResp.NumSetCardStyle style = config.getStyle();
        // Margins go on the root view's layout params, so its parent must supply
        // MarginLayoutParams, while the background goes on contentLayout. Each margin is a dp
        // value converted by DensityUtil.dpToPx.
        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        marginLp.topMargin = DensityUtil.dpToPx(context, style == null ? 0 : style.getMarginTop());
        marginLp.leftMargin = DensityUtil.dpToPx(context, style == null ? 0 : style.getHorizontalMargin());
        marginLp.rightMargin = DensityUtil.dpToPx(context, style == null ? 0 : style.getHorizontalMargin());
        float topRadius = style == null ? 0 : style.getTopRadius();
        float bottomRadius = style == null ? 0 : style.getBottomRadius();
        String bgColor = style == null ? "" : style.getBgColor();
        String borderColor = style == null ? "" : style.getBorderColor();
        // Empty colors become 0, which is fully transparent; non-empty ones must be parseable by
        // Color.parseColor, which otherwise throws IllegalArgumentException. Both top corners
        // share topRadius, and both bottom corners share bottomRadius.
        getBinding().contentLayout.setBackground(DrawableUtils.createRoundedDrawable(context,
                TextUtils.isEmpty(bgColor) ? 0 : Color.parseColor(bgColor),
                style == null ? 0 : style.getBorderSize(),
                TextUtils.isEmpty(borderColor) ? 0 : Color.parseColor(borderColor),
                topRadius, topRadius, bottomRadius, bottomRadius));

        boolean showTitle = card.isShowTitle();
        getBinding().tvTitle.setText(card.getTitleText());
        String titleColor = card.getTitleColor();
        // Colors change only when a value is given, so an empty value keeps the view's existing
        // color from earlier binds.
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        getBinding().topLayout.setVisibility(showTitle ? VISIBLE : GONE);

        boolean showMore = card.isShowMore();
        boolean showMoreArr = card.isShowMoreArr();
        getBinding().tvMore.setText(card.getMoreText());
        String moreTextColor = card.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor)) {
            getBinding().tvMore.setTextColor(Color.parseColor(moreTextColor));
        }
        // The arrow tint receives moreTextColor as given, even when it is empty.
        DrawableUtils.setImageTintHex(getBinding().ivMoreArr, moreTextColor);
        getBinding().ivMoreArr.setVisibility(showMoreArr ? VISIBLE : GONE);
        getBinding().llMore.setVisibility(showMore ? VISIBLE : GONE);
        // The listener captures this card, so a later bind replaces it with one for the new card.
        getBinding().llMore.setOnClickListener(v -> onMoreClick(card, v));

        List<BusinessMineDataGroupCardResp.DataStyle4Info> itemList = config.getNumShowList();
        // A null or empty list hides the grid and also skips loadNumValues, so no request is made.
        if (itemList == null || itemList.isEmpty()) {
            getBinding().recyclerView.setVisibility(GONE);
        } else {
            getBinding().recyclerView.setVisibility(VISIBLE);
            // Three columns, e.g. seven items fill rows of 3, 3 and 1.
            getBinding().recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // A divider decoration is added once, on the first bind that has items, with setShowLast(true) so
            // a divider is also drawn after the last row.
            if (getBinding().recyclerView.getItemDecorationCount() == 0) {
                getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 25)).showLastDivider(true).build());
            }
            // A fresh adapter is created for each bind, with the card and a false flag.
            adapter = new BusinessMineMemberDataStyle4Adapter(context, card, false);
            getBinding().recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(this::onItemAction);
            adapter.setOverflowListener(this::onAdapterAction);
            if (adapter != null) {
                adapter.setItems(itemList);
            }
            // Fetching starts after setItems, so the adapter already holds the items when values
            // arrive, even if the callback runs synchronously.
            loadNumValues(config);
        }
    }

    /**
     * Throttled by CommonUtil.isFastDoubleClick on llMore; the card's link info and plain link
     * both go to LinkHandler for the host fragment.
     */
    private void onMoreClick(BusinessMineDataGroupCardResp card, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().llMore)) {
            return;
        }
        LinkHandler.handleFragmentHomeLink(possessFragment, card.getMoreLinkInfo(), card.getMoreLink());
    }

    /**
     * Only value is used: the adapter's string is opened as a URL on the host fragment, while
     * position and item are ignored.
     */
    private void onItemAction(int position, int item, String value) {
        BaseFragment fragment = possessFragment;
        if (fragment != null) {
            fragment.openUrl(value);
        }
    }

    private void onAdapterAction() {
        if (getBinding() == null) {
            return;
        }
    }

    /**
     * Returns at once without a repository; with no ids it calls fillNumValues(null), which
     * changes nothing.
     */
    private void loadNumValues(BusinessMineDataGroupCardResp.NumSetStyle4 config) {
        if (mineRepository == null) {
            return;
        }
        if (config == null || config.getNumShowIdList() == null || config.getNumShowIdList().isEmpty()) {
            fillNumValues(null);
        } else {
            mineRepository.fetchNumValues(config.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> response) {
                    // Each returned value is matched into the adapter by its id.
                    fillNumValues(response);
                }

                @Override
                public void onFail(ApiError error) {
                    // A failure re-enters with a null config, which takes the no-ids branch and
                    // leaves the grid's current numbers in place, so no new request is made.
                    loadNumValues(null);
                }
            });
        }
    }

    /**
     * Skips null entries and applies each remaining id and value pair to the current adapter; null
     * or empty input changes nothing.
     */
    private void fillNumValues(List<BusinessMineNumValueResp> response) {
        if (response == null || response.isEmpty()) {
            return;
        }
        for (BusinessMineNumValueResp item : response) {
            if (item == null) {
                continue;
            }
            if (adapter != null) {
                adapter.updateNum(item.getId(), item.getValue());
            }
        }
    }
}
