/*
 * Renders a job-management card: bind() sets the footer margins and its rounded white background,
 * the optional title and "more" link, a grid of up to four columns of numbers and a grid of up to
 * four columns of buttons. loadJobValues() then fetches live values through the repository and
 * writes them into the number adapter. On success or failure it calls layoutTags(). That call
 * waits for the number grid to be laid out, then overlays small badge TextViews in the footer just
 * above each number whose item asks for a tag. resp and numberAdapter are only set by bind(), so
 * tags appear only after bind() has supplied a non-empty number list.
 */
package cn.calsaza.uikit.ui.mine.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineJobManageCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineJobValueResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineRecruitManageCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineJobManageBtnAreaAdapter;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineJobManageNumberAreaAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import app.data.remote.MineRepository;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.ViewIds;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

public class BusinessMineJobManageCardView extends BaseBindingView<ViewBusinessMineRecruitManageCardBinding> {

    /**
     * Host used to open links. It stays null until setPossessFragment() is called, and while it is
     * null the "more" click does nothing.
     */
    private BaseFragment fragment;

    public BusinessMineJobManageCardView(@NonNull Context context) {
        super(context);
    }

    private BusinessMineJobManageNumberAreaAdapter numberAdapter;
    private BusinessMineJobManageBtnAreaAdapter btnAdapter;
    private BusinessMineJobManageCardResp resp;
    /**
     * Badges currently added to the footer. They are kept so that the next layoutTags() pass can
     * remove them before adding fresh ones, instead of stacking duplicates.
     */
    private final List<View> tagViews = new ArrayList<>();

    public BusinessMineJobManageCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineJobManageCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Builds one badge for number item index. Nothing is added when the item is missing, when
     * there is no current user id, when the tag is empty or when showTag is false. marginStart and
     * marginTop are in footer pixels. maxWidth caps only badges that are not the last item.
     */
    private void addTagView(int index,int marginStart, int marginTop, int maxWidth) {
        BusinessMineJobManageCardResp.NumShowInfo item = numberAdapter.getItem(index);
        if (item == null) {
            return;
        }
        String tag = item.getTag();
        boolean showTag = item.isShowTag();
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context)) || TextUtils.isEmpty(tag)) {
            return;
        }
        if (!showTag) {
            return;
        }
        String tagBgColor = resp.getTagBgColor();
        float tagBgAlpha = resp.getTagBgAlpha();
        TextView tv = new TextView(context);
        // The background colour comes from the card's tag colour with tagBgAlpha applied. Text
        // colour defaults to white when the response gives none.
        tv.setBackground(DrawableUtils.createSolidDrawable(context,DrawableUtils.colorWithAlpha(tagBgAlpha,tagBgColor),0,0,7));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        int paddingH = DensityUtil.dp2px(context, 5);
        tv.setPaddingRelative(paddingH, 0, paddingH, 0);
        tv.setText(tag);
        tv.setTextColor(TextUtils.isEmpty(resp.getTagTextColor()) ? Color.WHITE : Color.parseColor(resp.getTagTextColor()));
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(context, 15)
        );
        relativeParams.topMargin = marginTop;
        // Only the last item whose left neighbour has no tag is measured and may be pulled left.
        // Every other badge keeps its given start margin.
        if (index == numberAdapter.getItemCount() - 1) {
            if (index - 1 >= 0) {
                if (TextUtils.isEmpty(numberAdapter.getItemTag(index - 1))) {
                    /**
                     * 最后一个
                     */
                    tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener is removed on its first call, so the overflow check
                            // runs once per badge.
                            tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            float marginHorizontal = resp == null ? 0 : resp.getHorizontalMargin();
                            int screenWidth = BaseActivity.screenWidth;
                            // Room to the right of the badge, e.g. 1080 px screen − 36 px margin −
                            // 900 px start = 144 px. A badge of 160 px plus 11 dp (33 px at
                            // density 3) is 193 px, so diff is 49 and the start margin becomes
                            // 851.
                            float maxWidth = screenWidth - DensityUtil.dp2px(context, marginHorizontal) - marginStart;
                            float tvWidth = tv.getMeasuredWidth() + DensityUtil.dp2px(context, 11);
                            if (maxWidth < tvWidth) {
                                float diff = tvWidth - maxWidth;
                                relativeParams.setMarginStart((int) (marginStart - diff));
                            } else {
                                relativeParams.setMarginStart(marginStart);
                            }
                            tv.setLayoutParams(relativeParams);
                        }
                    });
                    // Params are applied before the first layout so the badge can be measured. The
                    // listener then adjusts only its start margin.
                    tv.setLayoutParams(relativeParams);
                } else {
                    relativeParams.setMarginStart(marginStart);
                    tv.setLayoutParams(relativeParams);
                }
            } else {
                relativeParams.setMarginStart(marginStart);
                tv.setLayoutParams(relativeParams);
            }
        } else {
            relativeParams.setMarginStart(marginStart);
            // Here maxWidth is the horizontal distance to the next item's badge anchor, so
            // neighbouring tags cannot overlap.
            tv.setMaxWidth(maxWidth);
            tv.setLayoutParams(relativeParams);
        }

        //添加
        getBinding().footer.addView(tv, relativeParams);
        tagViews.add(tv);
    }

    /**
     * Returns the on-screen x/y of the number text inside the grid's child at this index, or null
     * when no such child is currently attached.
     */
    private int[] getChildLocation(int index) {
        View view = getBinding().recyclerB.getChildAt(index);
        if (view == null) {
            return null;
        }
        TextView tv = view.findViewById(ViewIds.tv_number);
        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        return location;
    }

    /**
     * Fast repeat taps on the "more" row are ignored. A link opens only when a fragment is set and
     * moreLink is non-empty.
     */
    private void onMoreClick(BusinessMineJobManageCardResp resp,View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().linearLayout)) {
            return;
        }
        if (fragment != null && !TextUtils.isEmpty(resp.getMoreLink())) {
            fragment.openUrl(resp.getMoreLink());
        }
    }

    /**
     * position and type are ignored. Only the url is forwarded, with no link info.
     */
    private void onNumberClick(int position, int type, String url) {
        LinkHandler.handleFragmentHomeLink(fragment, null, url);
    }

    private void onBtnClick(int position,int type,BusinessMineJobManageCardResp.JobBtnInfo info) {
        LinkHandler.handleFragmentHomeLink(fragment, info.getLinkInfo(), info.getLink());
    }

    /**
     * Must run after the numbers are filled in, since tags depend on item data and measured child
     * positions; each call replaces the tag views in the footer.
     */
    private void layoutTags() {
        /**
         * 需要显示的tag
         */
        if (resp == null || resp.getNumShowInfoList() == null || resp.getNumShowInfoList().isEmpty()) {
            // The tag pass runs after numbers are filled in, because each tag depends on item data
            // and on the measured positions of the grid's children. Every call replaces the tag
            // views already in the footer.
            return;
        }

        // Same column count as the grid set up in bind(). Example: screen 1080 px with a 12 dp
        // margin at density 3 gives 1080 − 72 = 1008 px, which over 4 columns is 252 px per
        // column.
        int itemCount = Math.min(resp.getNumShowInfoList().size(), 4);
        int itemWidth = BaseActivity.screenWidth - DensityUtil.dp2px(context,resp.getHorizontalMargin() * 2);
        float itemRealWidth = (float) itemWidth / itemCount;
        // Badges need real child positions, so the work waits for a layout pass.
        getBinding().recyclerB.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getBinding() == null) {
                    return;
                }
                // Passes where the grid is still 10 px tall or less are skipped, and the listener
                // stays registered until a pass shows real rows.
                if (getBinding().recyclerB.getMeasuredHeight() > 10) {
                    getBinding().recyclerB.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Old badges are removed first so that repeated loadJobValues() calls do not
                    // pile them up.
                    for (View tagView : tagViews) {
                        getBinding().footer.removeView(tagView);
                    }
                    tagViews.clear();

                    int[] footerLocation = new int[2];
                    getBinding().footer.getLocationOnScreen(footerLocation);

                    for (int i = 0; i < numberAdapter.getItemCount(); i++) {
                        View view = getBinding().recyclerB.getChildAt(i);
                        if (view != null) {
                            int[] location = getChildLocation(i);
                            if (location == null) {
                                continue;
                            }

                            // Anchor relative to the footer: number x + half a column − the
                            // footer's left margin. Example: 36 + 126 − 36 = 126 px.
                            float marginStart = location[0] + itemRealWidth / 2 - DensityUtil.dp2px(context, resp.getHorizontalMargin());
                            float maxWidth = 0;
                            if (i != numberAdapter.getItemCount() - 1) {
                                if (i + 1 < numberAdapter.getItemCount()) {
                                    View nextView = getBinding().recyclerB.getChildAt(i + 1);
                                    if (nextView == null) {
                                        continue;
                                    }
                                    int[] nextLocation = getChildLocation(i + 1);
                                    if (nextLocation == null) {
                                        continue;
                                    }
                                    // If the next child sits at or left of this one, it has
                                    // wrapped onto a new row, so the badge may extend to the
                                    // footer's right edge. Otherwise the badge is limited to the
                                    // gap up to the next item's anchor.
                                    maxWidth = nextLocation[0] <= location[0]
                                            ? getBinding().footer.getWidth() - marginStart
                                            : nextLocation[0] + itemRealWidth / 2 - DensityUtil.dp2px(context, resp.getHorizontalMargin()) - marginStart;
                                }
                            }
                            // The top offset is the number's y relative to the footer minus 8 dp,
                            // which places the badge just above the number.
                            addTagView(i,(int) marginStart, location[1] - footerLocation[1] - + DensityUtil.dp2px(context, 8),(int) maxWidth);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onShown() {

    }

    /**
     * Must be set for the "more", number and button clicks to reach a host.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ViewBusinessMineRecruitManageCardBinding createBinding() {
        return ViewBusinessMineRecruitManageCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Does nothing without a repository. Each non-null returned entry updates the matching number
     * by id, including its new-delivery flag. Tags are laid out whether the request succeeds or
     * fails, so badges still appear when values can't be fetched.
     */
    public void loadJobValues(MineRepository mineRepository, List<String> ids){

        if (mineRepository == null) {
            return;
        }
        mineRepository.fetchJobValues(ids, new ResultCallback<List<BusinessMineJobValueResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessMineJobValueResp> data) {
                if (data != null && !data.isEmpty()) {
                    for (BusinessMineJobValueResp datum : data) {
                        if (datum == null || numberAdapter == null) {
                            continue;
                        }
                        numberAdapter.updateNum(datum.getId(),datum.getValue(), datum.isShowNewDelivery());
                    }
                }
                layoutTags();
            }

            @Override
            public void onFail(ApiError error) {
                layoutTags();
            }
        });
    }


    public void bind(BusinessMineJobManageCardResp resp) {

        // resp is stored before the binding check, so a later layoutTags() sees it even if this
        // call returns early.
        this.resp = resp;
        if (getBinding() == null) {
            return;
        }
        if (resp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        float marginHorizontal = resp.getHorizontalMargin();
        ((ViewGroup.MarginLayoutParams) getBinding().footer.getLayoutParams()).topMargin = DensityUtil.dp2px(context, resp.getMarginTop());
        ((ViewGroup.MarginLayoutParams) getBinding().footer.getLayoutParams()).leftMargin = DensityUtil.dp2px(context, marginHorizontal);
        ((ViewGroup.MarginLayoutParams) getBinding().footer.getLayoutParams()).rightMargin = DensityUtil.dp2px(context, marginHorizontal);
        // Padding is applied only when there is no outer margin, which keeps content inset from
        // the screen edges in either case.
        if (marginHorizontal <= 0) {
            int paddingH = DensityUtil.dp2px(context, resp.getHorizontalPadding());
            getBinding().footer.setPaddingRelative(paddingH, 0, paddingH, 0);
        }


        // White background whose two top corners use topRadius and two bottom corners use
        // bottomRadius.
        GradientDrawable drawable = DrawableUtils.createColorCornerDrawable(context, "#ffffff", 0, "", resp.getTopRadius(), resp.getTopRadius(), resp.getBottomRadius(), resp.getBottomRadius());
        getBinding().footer.setBackground(drawable);
        /**
         * 标题
         */
        boolean showTitle = resp.isShowTitle();
        getBinding().titleText.setText(resp.getTitle());
        String titleColor = resp.getTitleColor();
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().titleText.setTextColor(Color.parseColor(titleColor));
        }
        getBinding().layoutB.setVisibility(showTitle ? VISIBLE : GONE);
        ((ViewGroup.MarginLayoutParams) getBinding().layoutA.getLayoutParams()).topMargin = showTitle ? 0 : DensityUtil.dp2px(context, 22);
        // The params are reassigned so the changed margin triggers a new layout.
        getBinding().layoutA.setLayoutParams((ViewGroup.MarginLayoutParams) getBinding().layoutA.getLayoutParams());
        /**
         * 更多
         */
        if (resp.isShowMore()) {
            getBinding().linearLayout.setVisibility(VISIBLE);
            getBinding().countText.setText(resp.getMoreText());
            String moreColor = resp.getMoreColor();
            if (!TextUtils.isEmpty(moreColor)) {
                getBinding().countText.setTextColor(Color.parseColor(moreColor));
                Drawable drawable2 = DrawableUtils.getTintedDrawable(context, DrawableRes2.ic_more_arrow, moreColor);
                getBinding().icon.setImageDrawable(drawable2);
            } else {
                // With no colour given, the arrow icon is left untinted.
                Drawable drawable2 = DrawableUtils.getTintedDrawable(context, DrawableRes2.ic_more_arrow, null);
                getBinding().icon.setImageDrawable(drawable2);
            }
            getBinding().icon.setVisibility(resp.isShowMoreArr() ? VISIBLE : GONE);
        } else {
            getBinding().linearLayout.setVisibility(GONE);
        }
        // The listener is attached even when the row is hidden, and it captures this bind's resp.
        getBinding().linearLayout.setOnClickListener((view) -> {
            onMoreClick(resp, view);
        });
        /**
         * 数字
         */
        List<BusinessMineJobManageCardResp.NumShowInfo> numShowInfoList = resp.getNumShowInfoList();
        if (numShowInfoList != null && !numShowInfoList.isEmpty()) {
            getBinding().recyclerB.setVisibility(VISIBLE);
            // The span count is capped at 4, so lists longer than four wrap onto further rows.
            int itemCount = Math.min(numShowInfoList.size(), 4);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, itemCount);
            getBinding().recyclerB.setLayoutManager(gridLayoutManager);
            // A fresh adapter is created on each bind. Later loadJobValues() updates and tag
            // lookups therefore use this one.
            numberAdapter = new BusinessMineJobManageNumberAreaAdapter(context, resp);
            getBinding().recyclerB.setAdapter(numberAdapter);
            numberAdapter.setItemClickListener(this::onNumberClick);
            numberAdapter.setItems(numShowInfoList);
        } else {
            getBinding().recyclerB.setVisibility(GONE);
        }
        /**
         * 底部按钮
         */
        List<BusinessMineJobManageCardResp.JobBtnInfo> btnList = resp.getBtnList();
        if (btnList != null && !btnList.isEmpty()) {
            getBinding().recyclerA.setVisibility(VISIBLE);
            int itemCount = Math.min(btnList.size(), 4);
            ScrollGridLayoutManager scrollGridLayoutManager = new ScrollGridLayoutManager(context, itemCount);
            getBinding().recyclerA.setLayoutManager(scrollGridLayoutManager);
            int itemWidth = BaseActivity.screenWidth - DensityUtil.dp2px(context, resp.getHorizontalMargin() * 2);
            // The button area gets its own adapter, and its clicks are routed through onBtnClick.
            btnAdapter = new BusinessMineJobManageBtnAreaAdapter(context, resp);
            getBinding().recyclerA.setAdapter(btnAdapter);
            btnAdapter.setItemClickListener(this::onBtnClick);
            btnAdapter.setItems(btnList);
        } else {
            getBinding().recyclerA.setVisibility(GONE);
        }
    }
}
