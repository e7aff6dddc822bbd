/*
 * Renders a member data card from a BusinessMineDataGroupCardResp that has a NumSetStyle2, with
 * two sets of numbers filled in separately. bindData handles visibility, margins, the rounded
 * background, and the title and more views the same way as the style 1 card. It then builds a
 * BusinessMineMemberDataStyle2Adapter over the show list and calls loadNumValues. loadNumValues
 * can issue two MineRepository requests: results for the upper id list go to updateNum and results
 * for the lower id list go to updateSecNum. setMineRepository must come before bindData for values
 * to load, and setPossessFragment before clicks for item links to open.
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

import app.common.LinkHandler;
import app.data.remote.MineRepository;
import app.util.DensityUtil;
import app.util.DrawableUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineNumValueResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle2Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle2Adapter;

import app.callback.ResultCallback;

import java.util.List;

public class BusinessMineMemberDataCardStyle2View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle2Binding> {
    /**
     * Host passed to LinkHandler for the more link and used to open item links; null until
     * setPossessFragment is called.
     */
    private BaseFragment fragment;
    /**
     * Replaced on each bind with a non-empty show list; both fill methods read it when their
     * callback fires, so late results go to the current adapter.
     */
    private BusinessMineMemberDataStyle2Adapter adapter;

    public BusinessMineMemberDataCardStyle2View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Quick repeat taps are dropped through CommonUtil.isFastDoubleClick on d; the card used is
     * the one captured when bindData set the listener.
     */
    private void openMoreLink(BusinessMineDataGroupCardResp item, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().d)) {
            return;
        }
        LinkHandler.handleFragmentHomeLink(fragment, item.getMoreLinkInfo(), item.getMoreLink());
    }

    /**
     * Only the link string is passed on; with no fragment set, the click does nothing.
     */
    private void onItemClick(int groupPosition, int position, String link) {
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    private void onDataChanged() {
        ViewBusinessMineMemberDataCardStyle2Binding binding = getBinding();
    }


    /**
     * Returns at once without a repository. The upper and lower lists are checked independently,
     * and each callback writes only through its own fill method, so their completion order does
     * not decide which set gets which values.
     */
    private void loadNumValues(BusinessMineDataGroupCardResp.NumSetStyle2 numSet) {
        if (mineRepository == null) {
            return;
        }
        if (numSet == null || numSet.getNumShowIdList() == null || numSet.getNumShowIdList().isEmpty()) {
            // A null list returns without change, so an absent or empty upper list leaves the
            // upper numbers as setItems left them.
            fillUpperValues(null);
        } else {
            mineRepository.fetchNumValues(numSet.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> result) {
                    fillUpperValues(result);
                }

                @Override
                public void onFail(ApiError error) {
                    // Failure recurses with null: the repository check passes, both branches take
                    // the null path and both fill calls return without change, so no new request
                    // is made.
                    loadNumValues(null);
                }
            });
        }
        // Checked on its own; with no lower ids nothing is requested, and the call made here
        // returns without change because its argument is null.
        if (numSet == null || numSet.getNumLowerShowIdList() == null || numSet.getNumLowerShowIdList().isEmpty()) {
            fillUpperValues(null);
        } else {
            // Lower ids go out in a separate request; e.g. upper ids [1, 2] and lower ids [3] lead
            // to two calls.
            mineRepository.fetchNumValues(numSet.getNumLowerShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> result) {
                    fillLowerValues(result);
                }

                @Override
                public void onFail(ApiError error) {
                    // Failure passes null, which leaves the lower numbers unchanged.
                    fillLowerValues(null);
                }
            });
        }
    }

    /**
     * A null or empty result changes nothing, and null entries are skipped; each remaining id and
     * value go to adapter.updateNum.
     */
    private void fillUpperValues(List<BusinessMineNumValueResp> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        for (BusinessMineNumValueResp item : result) {
            if (item == null) {
                continue;
            }
            // Read per entry, so a result arriving after a rebind lands in the newest adapter;
            // before any adapter exists, the entry is dropped.
            BusinessMineMemberDataStyle2Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.updateNum(item.getId(), item.getValue());
            }
        }
    }

    /**
     * Filters like fillUpperValues, but each entry goes to updateSecNum instead of updateNum.
     */
    private void fillLowerValues(List<BusinessMineNumValueResp> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        for (BusinessMineNumValueResp item : result) {
            if (item == null) {
                continue;
            }
            BusinessMineMemberDataStyle2Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.updateSecNum(item.getId(), item.getValue());
            }
        }
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    protected ViewBusinessMineMemberDataCardStyle2Binding createBinding() {
        return ViewBusinessMineMemberDataCardStyle2Binding.c(LayoutInflater.from(context), this, true);
    }

    /**
     * While this is null, loadNumValues returns without making any request.
     */
    private MineRepository mineRepository;

    public void setMineRepository(MineRepository mineRepository) {
        this.mineRepository = mineRepository;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both a null card and a null NumSetStyle2 hide the root. A later bind with both present shows it again.
     */
    public void bindData(BusinessMineDataGroupCardResp data) {
        ViewBusinessMineMemberDataCardStyle2Binding binding = getBinding();
        if (binding == null) {
            return;
        }
        if (data == null) {
            binding.getRoot().setVisibility(GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle2 numSet = data.getNumSetStyle2();
        if (numSet == null) {
            binding.getRoot().setVisibility(GONE);
            return;
        }
        binding.getRoot().setVisibility(VISIBLE);
        BusinessMineDataGroupCardResp.NumSetCardStyle style = numSet.getStyle();
        // The parent must supply MarginLayoutParams, or this cast throws ClassCastException. A
        // null style gives zero margins and radii and transparent colors.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.topMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getMarginTop());
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getHorizontalMargin());
        float topRadius = style == null ? 0 : style.getTopRadius();
        float bottomRadius = style == null ? 0 : style.getBottomRadius();
        // Non-empty colors must be strings Color.parseColor accepts, such as "#RRGGBB"; anything
        // else throws IllegalArgumentException and stops the bind.
        String bgColor = style == null ? "" : style.getBgColor();
        String borderColor = style == null ? "" : style.getBorderColor();
        binding.f.setBackground(DrawableUtils.createRoundedDrawable(context,
                TextUtils.isEmpty(bgColor) ? Color.TRANSPARENT : Color.parseColor(bgColor),
                style == null ? 0f : style.getBorderSize(),
                TextUtils.isEmpty(borderColor) ? Color.TRANSPARENT : Color.parseColor(borderColor),
                topRadius, topRadius, bottomRadius, bottomRadius));


        // The title text and color are applied even when the title is hidden; an empty title color
        // keeps the view's previous color.
        boolean hasTitle = data.isShowTitle();
        binding.g.setText(data.getTitleText());
        String titleColor = data.getTitleColor();
        if (!TextUtils.isEmpty(titleColor)) {
            binding.g.setTextColor(Color.parseColor(titleColor));
        }
        binding.c.setVisibility(hasTitle ? VISIBLE : GONE);

        binding.h.setText(data.getMoreText());
        String moreTextColor = data.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor)) {
            binding.h.setTextColor(Color.parseColor(moreTextColor));
        }
        // The tint takes the raw moreTextColor, even when it is empty.
        DrawableUtils.setImageTintHex(binding.b, moreTextColor);

        binding.b.setVisibility(data.isShowMoreArr() ? VISIBLE : GONE);
        binding.d.setVisibility(data.isShowMore() ? VISIBLE : GONE);
        // Re-registered on every bind, so a tap always uses the latest card.
        binding.d.setOnClickListener(v -> openMoreLink(data, v));
        List<BusinessMineDataGroupCardResp.DataStyle2Info> showList = numSet.getNumShowList();
        int size = showList == null ? 0 : showList.size();
        // A null or empty show list hides e and returns before any adapter or value load, so the
        // adapter field keeps the instance from an earlier bind.
        if (size == 0) {
            binding.e.setVisibility(GONE);
            return;
        }
        binding.e.setVisibility(VISIBLE);
        binding.e.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The size argument is the show list's count, e.g. 4 for four entries.
        adapter = new BusinessMineMemberDataStyle2Adapter(context, data, true, size);
        binding.e.setAdapter(adapter);
        adapter.setLinkListener((g, p, l) -> BusinessMineMemberDataCardStyle2View.this.onItemClick(g, p, l));
        adapter.setWidthListener(() -> BusinessMineMemberDataCardStyle2View.this.onDataChanged());
        if (adapter != null) {
            adapter.setItems(showList);
        }
        // Runs after setItems, so both updateNum and updateSecNum find the items already in place.
        loadNumValues(numSet);

    }
}
