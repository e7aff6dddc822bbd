/*
 * Renders a member data card from a BusinessMineDataGroupCardResp whose NumSetStyle3 config drives
 * a styled container, an optional title row with a "more" link, a highlighted top number with a
 * button, and a horizontal RecyclerView of further numbers. The host sets the repository and the
 * owning fragment, then calls bindCard. bindCard lays out the static content from the card data,
 * then loadNumValues asks the repository for live values. The top value is written into tvTopNum
 * and the list values are pushed into the adapter by id. Taps on the more row, the top number and
 * the button route links through LinkHandler with possessFragment, and list item taps open the
 * adapter-supplied URL on that fragment.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineNumValueResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle3Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle3Adapter;

import app.data.remote.MineRepository;

import java.util.Collections;
import java.util.List;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;

import app.callback.ResultCallback;

/**
 * 会员数据卡片（样式 style3）
 * <p>
 * 顶部数字 + 文案 + 按钮，下方为横向数据列表。
 */
public class BusinessMineMemberDataCardStyle3View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle3Binding> {

    /**
     * Source of live numbers; while it is null, loadNumValues returns at once and the card keeps
     * the numbers that came with the card data.
     */
    private MineRepository mineRepository;

    /**
     * Fragment that link and URL handling runs against; if it is null, onItemAction does nothing
     * and LinkHandler receives null.
     */
    private BaseFragment possessFragment;

    /**
     * Adapter of the most recent bind that had list items; it is replaced on each such bind, and
     * fillNumValues writes fetched values into whichever instance is current when a response
     * arrives.
     */
    private BusinessMineMemberDataStyle3Adapter adapter;

    public BusinessMineMemberDataCardStyle3View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewBusinessMineMemberDataCardStyle3Binding createBinding() {
        return ViewBusinessMineMemberDataCardStyle3Binding.inflate(LayoutInflater.from(context), this, true);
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
     * Returns silently when no binding exists, and hides the whole card when the card or its
     * NumSetStyle3 config is null. Every style value falls back to 0 when style is null, so a
     * config without style gives a card with no margins, radii or border.
     */
    public void bindCard(BusinessMineDataGroupCardResp card) {
        if (getBinding() == null) {
            return;
        }
        if (card == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle3 config = card.getNumSetStyle3();
        if (config == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        BusinessMineDataGroupCardResp.NumSetCardStyle style = config.getStyle();
        // The cast requires cardLayout's parent to supply MarginLayoutParams; each margin is a dp
        // value converted by DensityUtil.dpToPx, e.g. marginTop 12 and horizontalMargin 16 give
        // 12dp on top and 16dp on left and right.
        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        marginLp.topMargin = DensityUtil.dpToPx(context, style == null ? 0 : style.getMarginTop());
        marginLp.leftMargin = DensityUtil.dpToPx(context, style == null ? 0 : style.getHorizontalMargin());
        marginLp.rightMargin = DensityUtil.dpToPx(context, style == null ? 0 : style.getHorizontalMargin());
        float topRadius = style == null ? 0 : style.getTopRadius();
        float bottomRadius = style == null ? 0 : style.getBottomRadius();
        String bgColor = style == null ? "" : style.getBgColor();
        String borderColor = style == null ? "" : style.getBorderColor();
        // Empty color strings map to color int 0, which is fully transparent; non-empty ones go
        // through Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
        // Both top corners use topRadius and both bottom corners use bottomRadius.
        getBinding().cardLayout.setBackground(DrawableUtils.createRoundedDrawable(context,
                TextUtils.isEmpty(bgColor) ? 0 : Color.parseColor(bgColor),
                style == null ? 0 : style.getBorderSize(),
                TextUtils.isEmpty(borderColor) ? 0 : Color.parseColor(borderColor),
                topRadius, topRadius, bottomRadius, bottomRadius));

        boolean showTitle = card.isShowTitle();
        getBinding().tvTitle.setText(card.getTitleText());
        String titleColor = card.getTitleColor();
        // Text color changes only when a color is given, so an empty value keeps whatever color
        // the view already had, including one set by an earlier bind.
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        getBinding().rlHeaderTitle.setVisibility(showTitle ? VISIBLE : GONE);

        boolean showMore = card.isShowMore();
        boolean showMoreArr = card.isShowMoreArr();
        getBinding().tvMoreText.setText(card.getMoreText());
        String moreTextColor = card.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor)) {
            getBinding().tvMoreText.setTextColor(Color.parseColor(moreTextColor));
        }
        // The arrow tint receives moreTextColor as given, even when it is empty.
        DrawableUtils.setImageTintHex(getBinding().ivMoreArrow, moreTextColor);
        getBinding().ivMoreArrow.setVisibility(showMoreArr ? VISIBLE : GONE);
        getBinding().rlHeaderMore.setVisibility(showMore ? VISIBLE : GONE);
        // The listener captures this card, so the next bindCard replaces it with one for the new
        // card.
        getBinding().rlHeaderMore.setOnClickListener(v -> onMoreClick(card, v));

        BusinessMineDataGroupCardResp.DataStyle3Info firstNumShow = config.getFirstNumShow();
        if (firstNumShow == null) {
            getBinding().rlTopHeader.setVisibility(GONE);
        } else {
            getBinding().rlTopHeader.setVisibility(VISIBLE);
            // The label shows showText when the config marks the text as customized, and the
            // item's plain text otherwise.
            getBinding().tvTopLabel.setText(config.isTextCustomized() ? firstNumShow.getShowText() : firstNumShow.getText());
            if (!TextUtils.isEmpty(config.getFirstTextColor())) {
                getBinding().tvTopLabel.setTextColor(Color.parseColor(config.getFirstTextColor()));
            }
            // The number from the card data is shown first and is overwritten by setFirstNum once
            // loadNumValues gets a result.
            getBinding().tvTopNum.setText(firstNumShow.getNum());
            if (!TextUtils.isEmpty(config.getFirstNumColor())) {
                getBinding().tvTopNum.setTextColor(Color.parseColor(config.getFirstNumColor()));
            }
            getBinding().flTopNumContainer.setOnClickListener(v -> onNumClick(firstNumShow, v));
            getBinding().tvTopApply.setText(config.getFirstBtnText());
            if (!TextUtils.isEmpty(config.getFirstBtnColor())) {
                getBinding().tvTopApply.setTextColor(Color.parseColor(config.getFirstBtnColor()));
                // A configured button color is applied to the text and is also passed to
                // DrawableUtils.createColorDrawable for the button background.
                getBinding().tvTopApply.setBackground(DrawableUtils.createColorDrawable(context, "", 1, config.getFirstBtnColor(), 4));
            }
            getBinding().tvTopApply.setOnClickListener(v -> onFirstBtnClick(config, v));
        }

        List<BusinessMineDataGroupCardResp.DataStyle3Info> itemList = config.getNumShowList();
        int count = itemList == null ? 0 : itemList.size();
        // With no list items the recycler is hidden.
        if (count == 0) {
            getBinding().recyclerView.setVisibility(GONE);
        } else {
            getBinding().recyclerView.setVisibility(VISIBLE);
            // A new horizontal LinearLayoutManager and a new adapter are created on every bind
            // that has items.
            getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The adapter receives the whole card, a true flag and the item count.
            adapter = new BusinessMineMemberDataStyle3Adapter(context, card, true, count);
            getBinding().recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(this::onItemAction);
            adapter.setOverflowListener(this::onAdapterAction);
            if (adapter != null) {
                adapter.setItems(itemList);
            }
        }

        // An absent top item gives an empty id, which loadNumValues treats as nothing to fetch and
        // answers by showing 0.
        String firstNumShowId = firstNumShow == null ? "" : firstNumShow.getId();
        // Live values are requested even when the list is empty, because the top number also
        // depends on this call.
        loadNumValues(firstNumShowId, config);
    }

    /**
     * Throttled by CommonUtil.isFastDoubleClick on rlHeaderMore; both the link info and the plain
     * link from the card go to LinkHandler for the host fragment.
     */
    private void onMoreClick(BusinessMineDataGroupCardResp card, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().rlHeaderMore)) {
            return;
        }
        LinkHandler.handleFragmentHomeLink(possessFragment, card.getMoreLinkInfo(), card.getMoreLink());
    }

    /**
     * The fast-click check here uses tvTopApply, the same view that onFirstBtnClick checks, and
     * the item's link is passed without link info.
     */
    private void onNumClick(BusinessMineDataGroupCardResp.DataStyle3Info item, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().tvTopApply)) {
            return;
        }
        LinkHandler.handleFragmentHomeLink(possessFragment, null, item.getLink());
    }

    private void onFirstBtnClick(BusinessMineDataGroupCardResp.NumSetStyle3 config, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().tvTopApply)) {
            return;
        }
        LinkHandler.handleFragmentHomeLink(possessFragment, config.getFirstBtnLinkInfo(), config.getFirstBtnLink());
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
     * Starts two independent requests whose callbacks may arrive in either order, one for the top
     * number and one for the list ids. Without a repository neither runs, so the top number keeps
     * its card-data value instead of falling back to 0.
     */
    private void loadNumValues(String firstNumShowId, BusinessMineDataGroupCardResp.NumSetStyle3 config) {
        if (mineRepository == null) {
            return;
        }
        if (TextUtils.isEmpty(firstNumShowId)) {
            setFirstNum(null);
        } else {
            // The single id is wrapped in an immutable one-element list so the batch fetch can be
            // reused for it.
            mineRepository.fetchNumValues(Collections.singletonList(firstNumShowId), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> response) {
                    // A null or empty response leaves the top number untouched, and the binding
                    // check stops work on a view whose binding is gone.
                    if (getBinding() == null || response == null || response.isEmpty()) {
                        return;
                    }
                    BusinessMineNumValueResp topNum = response.get(0);
                    // A null first entry becomes an empty string, which setFirstNum shows as 0,
                    // the same as an empty value.
                    setFirstNum(topNum == null ? "" : topNum.getValue());
                }

                @Override
                public void onFail(ApiError error) {
                    // A failed request shows 0 in place of the number from the card data.
                    setFirstNum(null);
                }
            });
        }
        // With no config or no ids there is nothing to fetch; fillNumValues(null) then returns at
        // once and the adapter keeps its own numbers.
        if (config == null || config.getNumShowIdList() == null || config.getNumShowIdList().isEmpty()) {
            fillNumValues(null);
        } else {
            mineRepository.fetchNumValues(config.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> response) {
                    fillNumValues(response);
                }

                @Override
                public void onFail(ApiError error) {
                    fillNumValues(null);
                }
            });
        }
    }

    /**
     * Null and empty values both display as "0"; any other value is shown as is, e.g. "128" stays
     * "128".
     */
    private void setFirstNum(String value) {
        if (getBinding() == null) {
            return;
        }
        getBinding().tvTopNum.setText(TextUtils.isEmpty(value) ? "0" : value);
    }

    /**
     * Updates the adapter one entry at a time by id and skips null entries; a null or empty
     * response changes nothing.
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
