/*
 * Renders the sticky bar that fades in over the mine page: a bar as tall as the status bar plus
 * 44dp, with a title or merchant header and a horizontal row of buttons. bindTopBar applies
 * colors, chooses which button list the BusinessMineStickyBtnInfoAdapter shows and records
 * btnCount, which then limits title width there and in bindMerchantHeader, so bindTopBar should
 * run first. Button taps go to onBtnClick, which either follows a link through LinkHandler or
 * computes menu offsets and asks the registered DropdownMenuListener to show a dropdown.
 * setViewAlpha drives the fade and also gates whether a dropdown may open.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.LinkHandler;

import app.resource.DrawableRes2;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineStickyTopBarBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineStickyBtnInfoAdapter;

public class BusinessMineStickyTopBar extends BaseBindingView<ViewBusinessMineStickyTopBarBinding> {
    private BaseFragment possessFragment;
    /**
     * Receives dropdown requests; while null, dropdown buttons do nothing.
     */
    private DropdownMenuListener clickListener;
    private BusinessMineStickyBtnInfoAdapter btnAdapter;

    /**
     * Last computed dropdown offsets and side, kept between clicks; resetMenuState restores these
     * defaults.
     */
    private int menuOffsetX = 0;
    private int menuOffsetY = 0;
    private boolean menuFitsRight = true;

    /**
     * Number of buttons currently bound, 0 when buttons are hidden; it picks the title's maximum
     * width in ems.
     */
    private int btnCount = 0;

    public BusinessMineStickyTopBar(@NonNull Context context) {
        super(context);
    }

    public BusinessMineStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Buttons whose link type value is 3 open a dropdown anchored at the tapped item; all others
     * navigate through LinkHandler. A button without link info does nothing.
     */
    private void onBtnClick(int position, int anchorViewId, BusinessMineMemberCenterCardResp.BtnInfo info) {
        CustomHomeLinkInfoResp linkInfo = info.getLinkInfo();

        if (linkInfo == null)
            return;

        if (3 == linkInfo.getTypeValue()) {
            // 显示下拉菜单
            View itemView = getBinding().recyclerView.getLayoutManager().findViewByPosition(position);

            if (itemView == null) {
                return;
            }

            ImageView iconView = itemView.findViewById(ViewIds.stickyBtnIcon);

            int[] viewLocation = new int[2];
            itemView.getLocationInWindow(viewLocation);

            float itemHalfWidth = itemView.getWidth() / 2.f;
            // Measures from the item's horizontal center to the right screen edge. Example: screen
            // 1080 px, item at x 900 and 120 px wide gives 1080 - 900 - 60 = 120 px; if 30dp is 90
            // px, menuFitsRight is true and menuOffsetX is -120 + 90 = -30.
            menuFitsRight = (BaseActivity.screenWidth - viewLocation[0] - itemHalfWidth) >= DensityUtil.dpToPx(context, 30.f);

            menuOffsetX = -(int) (BaseActivity.screenWidth - viewLocation[0] - itemHalfWidth) + DensityUtil.dpToPx(context, 30.f);
            // Negative half of the gap between item and icon height, e.g. a 132 px item with a 72
            // px icon gives -30.
            menuOffsetY = -(int) ((itemView.getHeight() - iconView.getHeight()) / 2.f);

            // The menu is only requested while the bar is visible and not fully transparent, so a
            // tap on a faded-out bar opens nothing.
            if (clickListener != null && getBinding().relativeLayout.getAlpha() > 0.f && getBinding().relativeLayout.getVisibility() == View.VISIBLE) {
                clickListener.showDropdownMenu(info.getDropdownMenu(), menuOffsetX, menuOffsetY, menuFitsRight);
            }
        } else {
            LinkHandler.handleFragmentHomeLink(possessFragment, info.getLinkInfo(), info.getLink());
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Buttons lay out in one horizontal row, and the adapter's click callback hands each tap
        // to onBtnClick.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        btnAdapter = new BusinessMineStickyBtnInfoAdapter(context);
        btnAdapter.setClickCallback(this::onBtnClick);

        getBinding().recyclerView.setAdapter(btnAdapter);
    }

    public void initListeners() {

    }

    @Override
    protected ViewBusinessMineStickyTopBarBinding createBinding() {
        return ViewBusinessMineStickyTopBarBinding.inflate(LayoutInflater.from(context), this, true);
    }


    /**
     * Both responses are required; if either is null the whole bar is hidden.
     */
    public void bindTopBar(BusinessMineMemberCenterCardResp memberCard, BusinessMinePageScrollInfoResp scrollInfo) {
        if (getBinding() == null) {
            return;
        }

        if (memberCard == null || scrollInfo == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        // 背景边距
        float bgHorizontalMargin = memberCard.getBgHorizontalMargin();

        // Only start and end padding change; top and bottom padding from the layout are kept.
        getBinding().relativeLayout.setPaddingRelative(DensityUtil.dpToPx(context, bgHorizontalMargin),
                getBinding().relativeLayout.getPaddingTop(),
                DensityUtil.dpToPx(context, bgHorizontalMargin),
                getBinding().relativeLayout.getPaddingBottom());

        // 背景颜色
        String bgColor = scrollInfo.getStickyTopBgColor();

        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().relativeLayout.setBackgroundColor(Color.parseColor(bgColor));
        }

        // One title color is applied to both the custom title and the merchant subtitle.
        String titleColor = scrollInfo.getTitleColor();

        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().titleText.setTextColor(Color.parseColor(titleColor));
            getBinding().subtitleText.setTextColor(Color.parseColor(titleColor));
        }

        // 1-不显示按钮,2-显示自定义按钮,其他-显示设置按钮
        btnCount = 0;
        // Type 1 hides the buttons and leaves btnCount at 0; type 2 shows the scroll info's custom
        // list; any other value shows the member card's setting list. btnCount is read back from
        // the adapter so it matches what was bound.
        int btnShowType = scrollInfo.getStickyBtnShowType();
        switch (btnShowType) {
            case 1:
                getBinding().recyclerView.setVisibility(GONE);
                btnCount = 0;
                break;
            case 2:
                getBinding().recyclerView.setVisibility(VISIBLE);
                btnAdapter.setItems(scrollInfo.getCustomizedBtnList());
                btnCount = btnAdapter.getItemCount();
                break;
            default:
                getBinding().recyclerView.setVisibility(VISIBLE);
                btnAdapter.setItems(memberCard.getSettingBtnList());
                btnCount = btnAdapter.getItemCount();
                break;
        }

        // Called for every type, including when the buttons are hidden.
        btnAdapter.applyScrollInfo(scrollInfo);

        // With a custom title the merchant header group is hidden; otherwise the group is shown
        // and the title hidden.
        if (scrollInfo.isShowStickyTitle()) {
            // 显示自定义标题
            getBinding().linearLayout.setVisibility(GONE);
            getBinding().titleText.setVisibility(VISIBLE);
            getBinding().titleText.setText(scrollInfo.getTitleText());

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getBinding().titleText.getLayoutParams();

            int titleDisplayType = scrollInfo.getTitleGravity();
            // Gravity value 17 centers the title and any other value aligns it to the start;
            // addRule's -1 is RelativeLayout.TRUE. More than two buttons narrow the limit, e.g. a
            // centered title allows 10 ems with two buttons but 6 with three.
            if (17 != titleDisplayType) {
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);

                getBinding().titleText.setMaxEms(btnCount <= 2 ? 14 : 10);
            } else {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                getBinding().titleText.setMaxEms(btnCount > 2 ? 6 : 10);
            }

            getBinding().titleText.setLayoutParams(lp);
        } else {
            getBinding().titleText.setVisibility(GONE);
            getBinding().linearLayout.setVisibility(VISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getBinding().linearLayout.getLayoutParams();

            int titleDisplayType = scrollInfo.getTitleGravity();
            if (17 != titleDisplayType) {
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);

                // Same rule for the subtitle in the merchant group: 12 or 8 ems at the start, 8 or
                // 4 when centered.
                getBinding().subtitleText.setMaxEms(btnCount <= 2 ? 12 : 8);
            } else {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                getBinding().subtitleText.setMaxEms(btnCount > 2 ? 4 : 8);
            }

            getBinding().linearLayout.setLayoutParams(lp);
        }
    }

    /**
     * With no signed-in user id or no member info, shows a centered 商家中心 title; otherwise loads
     * the member's logo and puts its title in the subtitle. The width limit uses btnCount from the
     * latest bindTopBar.
     */
    public void bindMerchantHeader(BusinessMemberBasicInfoResp member, BusinessMineMerchantPrivilegeResp merchantPrivilege) {
        if (getBinding() == null) {
            return;
        }

        // 是否登录
        String memberId = UserSessionManager.getCurrentUserId(context);

        if (TextUtils.isEmpty(memberId)) {
            // 未登录
            getBinding().linearLayout.setVisibility(GONE);
            getBinding().titleText.setVisibility(VISIBLE);
            getBinding().titleText.setText("商家中心");

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getBinding().titleText.getLayoutParams();

            lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            getBinding().titleText.setLayoutParams(lp);
            getBinding().titleText.setMaxEms(btnCount <= 2 ? 10 : 6);
        } else {
            if (member == null) {
                // 无商家信息
                getBinding().linearLayout.setVisibility(GONE);
                getBinding().titleText.setVisibility(VISIBLE);
                getBinding().titleText.setText("商家中心");

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getBinding().titleText.getLayoutParams();

                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                getBinding().titleText.setLayoutParams(lp);
                getBinding().titleText.setMaxEms(btnCount <= 2 ? 10 : 6);
            } else {
                // 显示商家信息
                GlideImageLoader.loadUrlCropped(context,
                        member.getLogo(), 24.f, 24.f, 22, DrawableRes2.logoPlaceholder,
                        getBinding().icon);

                getBinding().subtitleText.setText(member.getTitle());
            }
        }
    }

    public void setOnClickBusinessMineStickyBarListener(DropdownMenuListener listener) {
        clickListener = listener;
    }

    /**
     * The bar's height becomes the status bar height plus 44dp, e.g. 72 px + 132 px = 204 px if
     * 44dp is 132 px. The fragment must be non-null when the binding exists, since its status bar
     * height is read.
     */
    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;

        if (getBinding() != null) {
            // 状态栏高度
            int statusHeight = possessFragment.getStatusBarHeight();
            getBinding().relativeLayout.getLayoutParams().height = statusHeight + DensityUtil.dpToPx(context, 44.f);
        }
    }

    /**
     * Sets the bar's alpha, switching to GONE at 0 or below and back to VISIBLE above 0, so a
     * fully faded bar takes no touches; visibility changes only when it needs to flip.
     */
    public void setViewAlpha(float progress) {
        if (getBinding() == null) {
            return;
        }

        getBinding().relativeLayout.setAlpha(progress);
        if (progress <= 0.f && getBinding().relativeLayout.getVisibility() == VISIBLE) {
            getBinding().relativeLayout.setVisibility(GONE);
        }

        if (progress > 0.f && getBinding().relativeLayout.getVisibility() == GONE) {
            getBinding().relativeLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Restores the default offsets and right side; onBtnClick recomputes all three on each
     * dropdown tap.
     */
    public void resetMenuState() {
        this.menuOffsetX = 0;
        this.menuOffsetY = 0;
        this.menuFitsRight = true;
    }

    /**
     * Implemented by the host to display the dropdown; offsetX, offsetY and fitsRight come from
     * onBtnClick's measurements of the tapped button.
     */
    public interface DropdownMenuListener {
        void showDropdownMenu(CustomHomeDropdownMenuResp menuResp, int offsetX, int offsetY, boolean fitsRight);
    }
}
