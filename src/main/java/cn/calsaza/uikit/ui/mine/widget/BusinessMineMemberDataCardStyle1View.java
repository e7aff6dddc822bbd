/*
 * Renders one member data card from a BusinessMineDataGroupCardResp that has a NumSetStyle1, and
 * fills in its numbers in two stages. bindData shows or hides the root and applies margins and a
 * rounded background from the card style. It then sets up the title and more views, builds a fresh
 * BusinessMineMemberDataStyle1Adapter over the show list and calls loadNumValues. loadNumValues
 * asks the MineRepository for values by id and hands each result to the adapter's updateNum.
 * setMineRepository must be called before bindData for numbers to load, and setPossessFragment
 * before clicks for item links to open.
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
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle1Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle1Adapter;

import app.callback.ResultCallback;

import java.util.List;

public class BusinessMineMemberDataCardStyle1View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle1Binding> {

    /**
     * Host passed to LinkHandler for the more link and used to open item links; null until
     * setPossessFragment is called.
     */
    private BaseFragment fragment;
    /**
     * Replaced by a new instance on each bind with a non-empty show list; value callbacks read
     * this field when they arrive, not when they were issued.
     */
    private BusinessMineMemberDataStyle1Adapter adapter;

    public BusinessMineMemberDataCardStyle1View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Quick repeat taps are dropped through CommonUtil.isFastDoubleClick on d. The item is the
     * card captured by the listener in bindData, so it is always the data of the bind that set it.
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
     * Only the link string reaches the fragment; with no fragment set, the click does nothing.
     */
    private void onItemClick(int groupPosition, int position, String link) {
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    private void onDataChanged() {
        ViewBusinessMineMemberDataCardStyle1Binding binding = getBinding();
        if (binding == null) {
            return;
        }
    }

    /**
     * With no repository the load ends here, so no numbers are fetched unless setMineRepository
     * was called first. An absent or empty id list makes no request and leaves the values that
     * setItems gave the adapter.
     */
    private void loadNumValues(BusinessMineDataGroupCardResp.NumSetStyle1 numSet) {
        if (mineRepository == null) {
            return;
        }
        if (numSet == null || numSet.getNumShowIdList() == null || numSet.getNumShowIdList().isEmpty()) {
            fillAdapterValues(null);
            return;
        }
        // All ids go out in one request; results are applied whenever the callback fires, which
        // may be after a later bind.
        mineRepository.fetchNumValues(numSet.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessMineNumValueResp> result) {
                fillAdapterValues(result);
            }

            @Override
            public void onFail(ApiError error) {
                // Failure recurses with null, which reaches fillAdapterValues(null) and returns at
                // once, so the adapter keeps its current numbers and no retry is made.
                loadNumValues(null);
            }
        });
    }

    /**
     * A null or empty result changes nothing, and null entries are skipped; each remaining entry's
     * id and value go to adapter.updateNum, which does the matching.
     */
    private void fillAdapterValues(List<BusinessMineNumValueResp> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        for (BusinessMineNumValueResp item : result) {
            if (item == null) {
                continue;
            }
            // Read per entry, so a result that arrives after a rebind goes to the newest adapter;
            // before any adapter exists, the entry is dropped.
            BusinessMineMemberDataStyle1Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.updateNum(item.getId(), item.getValue());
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
    protected ViewBusinessMineMemberDataCardStyle1Binding createBinding() {
        return ViewBusinessMineMemberDataCardStyle1Binding.c(LayoutInflater.from(context), this, true);
    }


    /**
     * A null card or a null NumSetStyle1 hides the whole root. A later bind with data shows it
     * again.
     */
    public void bindData(BusinessMineDataGroupCardResp data) {
        ViewBusinessMineMemberDataCardStyle1Binding binding = getBinding();
        if (binding == null) {
            return;
        }
        if (data == null) {
            binding.getRoot().setVisibility(GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle1 numSet = data.getNumSetStyle1();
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
        // Non-empty colors must be strings that Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB"; anything else throws IllegalArgumentException and stops the bind.
        String bgColor = style == null ? "" : style.getBgColor();
        String borderColor = style == null ? "" : style.getBorderColor();
        binding.f.setBackground(DrawableUtils.createRoundedDrawable(context,
                TextUtils.isEmpty(bgColor) ? Color.TRANSPARENT : Color.parseColor(bgColor),
                style == null ? 0f : style.getBorderSize(),
                TextUtils.isEmpty(borderColor) ? Color.TRANSPARENT : Color.parseColor(borderColor),
                topRadius, topRadius, bottomRadius, bottomRadius));


        // The title text and color are set even when the title is hidden; an empty title color
        // keeps whatever color the view already had.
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
        // The tint takes the raw moreTextColor, even when it is empty and the text color above was
        // left as is.
        DrawableUtils.setImageTintHex(binding.b, moreTextColor);
        binding.b.setVisibility(data.isShowMoreArr() ? VISIBLE : GONE);
        binding.d.setVisibility(data.isShowMore() ? VISIBLE : GONE);
        // Re-registered on each bind, so a tap always uses the card from the latest bind.
        binding.d.setOnClickListener(v -> openMoreLink(data, v));
        List<BusinessMineDataGroupCardResp.DataStyle1Info> showList = numSet.getNumShowList();
        int size = showList == null ? 0 : showList.size();
        // A null or empty show list hides e and returns before any adapter is built or value is
        // loaded, so the adapter field still holds the one from an earlier bind.
        if (size == 0) {
            binding.e.setVisibility(GONE);
            return;
        }
        binding.e.setVisibility(VISIBLE);
        binding.e.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The size argument is the show list's count, e.g. 3 for three entries.
        adapter = new BusinessMineMemberDataStyle1Adapter(context, data, true, size);
        binding.e.setAdapter(adapter);
        adapter.setLinkListener((g, p, l) -> BusinessMineMemberDataCardStyle1View.this.onItemClick(g, p, l));
        adapter.setWidthListener(() -> BusinessMineMemberDataCardStyle1View.this.onDataChanged());
        if (adapter != null) {
            adapter.setItems(showList);
        }
        // Runs after setItems, so updateNum calls find the items already in place.
        loadNumValues(numSet);

    }

    private MineRepository mineRepository;

    public void setMineRepository(MineRepository mineRepository) {
        this.mineRepository = mineRepository;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
