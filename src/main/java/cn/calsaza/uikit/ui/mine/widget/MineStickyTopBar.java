/*
 * Draws the sticky top bar of the mine page: an avatar and nickname, a title or search area, and a
 * horizontal row of buttons. initView calls onHidden, which builds the button list, its divider
 * and the adapter. bindTopBar needs that adapter. bindTopBar styles the bar from the member card
 * and scroll-info responses, and chooses which button list the adapter shows. Button clicks go to
 * the activity given to setPossessActivity, which also sizes the bar below the status bar.
 * setViewAlpha fades the bar.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MinePageScrollInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineStickyTopBarBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineStickyBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import resource.ColorRes;
import resource.DrawableRes;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

public class MineStickyTopBar extends BaseBindingView<ViewMineStickyTopBarBinding> {

    /**
     * Target for button clicks and the source of the status bar height; it is set only through
     * setPossessActivity.
     */
    private BaseActivity activity;

    /**
     * Assigned only in onHidden, so bindTopBar must not run before initView has called onHidden.
     */
    private MineStickyBtnInfoAdapter adapter;

    public MineStickyTopBar(@NonNull Context context) {
        super(context);
    }

    public MineStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        // nothing else calls onHidden, whose setup bindTopBar needs
        onHidden();
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
        super.onHidden();
        // The list scrolls horizontally and is not reversed.
        getBinding().tabList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Each divider between buttons is drawn with a stroke paint built from the divider colour
        // resource. No divider follows the last button.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.divider, 22))
                .showLastDivider(false)
                .build();
        getBinding().tabList.addItemDecoration(itemDecoration);

        adapter = new MineStickyBtnInfoAdapter(context);
        getBinding().tabList.setAdapter(adapter);

        // Every item click, whatever its type or position, is routed to forwardToActivity.
        adapter.setOnItemClickListener(this::forwardToActivity);
    }

    @Override
    protected ViewMineStickyTopBarBinding createBinding() {
        return ViewMineStickyTopBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Only the url is used. type and position are ignored, and without an activity the click is
     * dropped.
     */
    private void forwardToActivity(int type, int position, String url) {
        if (activity != null) {
            activity.openLoadPage(url);
        }
    }

    public void bindTopBar(MineMemberCenterCardResp cardResp, MinePageScrollInfoResp scrollInfoResp) {
        if (getBinding() == null) {
            return;
        }
        // If either response is null, the bar is hidden. It is made visible again once both
        // responses are present.
        if (cardResp == null || scrollInfoResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        MineMemberCenterCardResp.CardStyle cardStyle = cardResp.getCardStyle();
        // The horizontal margin from the card style becomes the start and end padding, and the
        // current top and bottom padding are kept. A null card style gives zero padding on both
        // sides.
        getBinding().barLayout.setPaddingRelative(DensityUtil.dpToPx(context, cardStyle == null ? 0f : cardStyle.getHorizontalMargin())
                , getBinding().barLayout.getPaddingTop()
                , DensityUtil.dpToPx(context, cardStyle == null ? 0f : cardStyle.getHorizontalMargin())
                , getBinding().barLayout.getPaddingBottom());

        String stickyTopBgColor = scrollInfoResp.getStickyTopBgColor();
        // Colours are applied only when present. An empty value keeps the colour from an earlier
        // bind or from the layout.
        if (!TextUtils.isEmpty(stickyTopBgColor)) {
            getBinding().barLayout.setBackgroundColor(Color.parseColor(stickyTopBgColor));
        }
        String scrollTopTextColor = scrollInfoResp.getScrollTopTextColor();
        if (!TextUtils.isEmpty(scrollTopTextColor)) {
            getBinding().titleText.setTextColor(Color.parseColor(scrollTopTextColor));
            getBinding().subtitleText.setTextColor(Color.parseColor(scrollTopTextColor));
        }

        if (scrollInfoResp.isShowStickyTitle()) {
            getBinding().searchLayout.setVisibility(GONE);
            getBinding().titleText.setVisibility(VISIBLE);
            getBinding().titleText.setText(scrollInfoResp.getStickyTopTitle());
            RelativeLayout.LayoutParams titleTextParams = (RelativeLayout.LayoutParams) getBinding().titleText.getLayoutParams();
            // A non-zero gravity centres the title and zero aligns it to the start. The opposite
            // rule is removed first so that, after a rebind, the two rules are never both set.
            if (scrollInfoResp.getStickyTitleGravity() != 0) {
                titleTextParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                titleTextParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            }
            // setLayoutParams is called again so the changed rules take effect.
            getBinding().titleText.setLayoutParams(titleTextParams);
        } else {
            getBinding().titleText.setVisibility(GONE);
            getBinding().searchLayout.setVisibility(VISIBLE);
            if (scrollInfoResp.getStickyTitleGravity() != 0) {
                getBinding().searchLayout.setGravity(Gravity.CENTER);
            } else {
                getBinding().searchLayout.setGravity(Gravity.START);
            }
        }

        // button show type: 1 hidden, 2 customized buttons, anything else the card's setting buttons
        switch (scrollInfoResp.getStickyBtnShowType()) {
            // The default branch is listed first, but explicit case labels still match first, so
            // only values other than 1 and 2 reach it.
            default: {
                getBinding().tabList.setVisibility(VISIBLE);
                adapter.setItems(cardResp.getSettingBtnList());
                break;
            }
            case 1: {
                getBinding().tabList.setVisibility(GONE);
                break;
            }
            case 2: {
                getBinding().tabList.setVisibility(VISIBLE);
                adapter.setItems(scrollInfoResp.getStickyCustomizedBtnList());
                break;
            }
        }
        // The scroll info is passed to the adapter for every show type, including the hidden one.
        adapter.applyScrollInfo(scrollInfoResp);
    }

    public void bindUserInfo(MemberBasicInfoResp userInfoResp) {
        if (getBinding() == null) {
            return;
        }
        // When there is no user info, an empty URL is passed along with the default avatar
        // resource, at a 24 by 24 size.
        GlideImageLoader.loadUrlCropped(
                context,
                userInfoResp == null ? "" : userInfoResp.getAvatar(),
                24,
                24,
                22,
                DrawableRes.ic_default_avatar,
                getBinding().backIcon
        );

        // With no user info, the subtitle shows a fixed login/register prompt instead of a
        // nickname.
        getBinding().subtitleText.setText(userInfoResp == null ? "登录/注册" : userInfoResp.getNickname());
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            // The bar height is the activity's status bar height plus 44 dp converted by
            // DensityUtil.dpToPx. For example, a 72 px status bar and 132 px for 44 dp give 204
            // px. The height is set only if the binding exists.
            getBinding().barLayout.getLayoutParams().height = activity.getStatusBarHeight() + DensityUtil.dpToPx(context, 44);
        }
    }

    public void setViewAlpha(float alpha) {
        if (getBinding() == null) {
            return;
        }
        // Only barLayout is faded, not the whole root view.
        getBinding().barLayout.setAlpha(alpha);
    }

}
