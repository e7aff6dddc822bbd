/*
 * Renders one card of button groups from a server response. createBinding inflates the layout and
 * adds two grid lists into its rows. Each bindData call then styles the card, fills the title row
 * and gives each grid a fresh layout manager and adapter. Spacing values from the response are
 * turned from dp into pixels before use, but the corner radius is passed on unchanged. Taps on any
 * button, or on the "more" text or arrow, open a link through the fragment from
 * setPossessFragment, which is read at tap time.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LinkHandler;
import app.util.DensityUtil;
import app.util.DrawableUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineEmphasisBtnGroupCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineEmphasisBtnGroupCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineEmphasisBtnAdapter;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineEmphasisNormalBtnAdapter;

import java.util.List;

/**
 * Button group card of the merchant's mine page: an optional title row with a "more" link, the
 * emphasis buttons (two to a row) and the normal buttons (four to a row). Every button opens its
 * link through the owning fragment.
 */
public class BusinessMineEmphasisBtnGroupCardView extends BaseBindingView<ViewBusinessMineEmphasisBtnGroupCardBinding> {

    /**
     * Span counts of the two grids; with four columns, six normal buttons fill one row of four and
     * a second row of two.
     */
    private static final int EMPHASIS_COLUMNS = 2;
    private static final int NORMAL_COLUMNS = 4;

    /**
     * Stays null until setPossessFragment is called; the click lambdas read this field when the
     * tap happens, not when bindData ran.
     */
    private BaseFragment fragment;
    /**
     * Both lists are created once in createBinding and reused by every bindData call, which swaps
     * in a new layout manager and adapter each time.
     */
    private RecyclerView emphasisList;
    private RecyclerView normalList;

    public BusinessMineEmphasisBtnGroupCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineEmphasisBtnGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineEmphasisBtnGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
    }

    @Override
    protected ViewBusinessMineEmphasisBtnGroupCardBinding createBinding() {
        // The layout is attached to this view at inflation, so the binding's root sits inside the
        // card view.
        ViewBusinessMineEmphasisBtnGroupCardBinding binding =
                ViewBusinessMineEmphasisBtnGroupCardBinding.inflate(LayoutInflater.from(context), this, true);
        emphasisList = new RecyclerView(context);
        // Turning off nested scrolling keeps the grid from taking part in the parent's nested
        // scroll, so it lays out all its rows at wrap-content height.
        emphasisList.setNestedScrollingEnabled(false);
        binding.secondRow.addView(emphasisList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        normalList = new RecyclerView(context);
        normalList.setNestedScrollingEnabled(false);
        // The normal grid goes into badgeRow with RelativeLayout parameters, while the emphasis
        // grid in secondRow gets plain ViewGroup parameters.
        binding.badgeRow.addView(normalList, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return binding;
    }

    /**
     * A null response hides the card. Sizes in the response are in dp.
     */
    public void bindData(BusinessMineEmphasisBtnGroupCardResp resp) {
        // Before createBinding has produced a binding there is nothing to fill, so the call is
        // ignored.
        if (getBinding() == null) return;
        if (resp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        // Layout params can be null while the root is not yet laid out; margins are then left as
        // they are and only padding, background and content are applied.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        if (params != null) {
            params.topMargin = DensityUtil.dp2px(context, resp.getMarginTop());
            // One horizontal margin value is used for both left and right.
            params.leftMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
            params.rightMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        }
        // The horizontal padding value is applied to all four sides, top and bottom included.
        int padding = DensityUtil.dp2px(context, resp.getHorizontalPadding());
        getBinding().getRoot().setPadding(padding, padding, padding, padding);
        // A null or empty colour falls back to white.
        String bgColor = TextUtils.isEmpty(resp.getBgColor()) ? "#ffffff" : resp.getBgColor();
        getBinding().getRoot().setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0f, null,
                resp.getBorderRadius()));
        // The title row is handled on its own path so that its early returns do not skip the two
        // button grids below.
        bindTitle(resp);

        List<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> emphasisBtns = resp.getEmphasisBtnList();
        // A null or empty list hides the whole row; the adapter already set on the list is left in
        // place.
        if (emphasisBtns == null || emphasisBtns.isEmpty()) {
            getBinding().secondRow.setVisibility(GONE);
        } else {
            getBinding().secondRow.setVisibility(VISIBLE);
            emphasisList.setLayoutManager(new GridLayoutManager(context, EMPHASIS_COLUMNS));
            // The adapter gets the whole response as well as the item list set two lines below.
            BusinessMineEmphasisBtnAdapter emphasisAdapter = new BusinessMineEmphasisBtnAdapter(context, resp);
            // Only the tapped button's link info and link reach the handler; the position and type
            // arguments are unused here.
            emphasisAdapter.setItemClickListener((position, type, btn) ->
                    LinkHandler.handleFragmentHomeLink(fragment, btn.getLinkInfo(), btn.getLink()));
            emphasisList.setAdapter(emphasisAdapter);
            // Items are handed over after the adapter is attached to the list.
            emphasisAdapter.setItems(emphasisBtns);
        }

        List<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> normalBtns = resp.getNormalBtnList();
        if (normalBtns == null || normalBtns.isEmpty()) {
            getBinding().badgeRow.setVisibility(GONE);
        } else {
            getBinding().badgeRow.setVisibility(VISIBLE);
            normalList.setLayoutManager(new GridLayoutManager(context, NORMAL_COLUMNS));
            BusinessMineEmphasisNormalBtnAdapter normalAdapter = new BusinessMineEmphasisNormalBtnAdapter(context, resp);
            normalAdapter.setItemClickListener((position, type, btn) ->
                    LinkHandler.handleFragmentHomeLink(fragment, btn.getLinkInfo(), btn.getLink()));
            normalList.setAdapter(normalAdapter);
            normalAdapter.setItems(normalBtns);
        }
    }

    /**
     * The title row shows only when the card asks for it; the "more" text and its arrow follow
     * their own switches.
     */
    private void bindTitle(BusinessMineEmphasisBtnGroupCardResp resp) {
        // With the title switched off, the "more" views and their listeners are not touched at
        // all.
        if (!resp.isShowTitle()) {
            getBinding().firstRow.setVisibility(GONE);
            return;
        }
        getBinding().firstRow.setVisibility(VISIBLE);
        getBinding().titleText.setText(resp.getTitleText());
        if (!TextUtils.isEmpty(resp.getTitleColor())) {
            getBinding().titleText.setTextColor(Color.parseColor(resp.getTitleColor()));
        }
        // With "more" off, both the text and the arrow are hidden; listeners from an earlier bind
        // stay set on the now-hidden views.
        if (!resp.isShowMore()) {
            getBinding().subtitleText.setVisibility(GONE);
            getBinding().icon.setVisibility(GONE);
            return;
        }
        getBinding().subtitleText.setVisibility(VISIBLE);
        getBinding().subtitleText.setText(resp.getMoreText());
        if (!TextUtils.isEmpty(resp.getMoreColor())) {
            getBinding().subtitleText.setTextColor(Color.parseColor(resp.getMoreColor()));
        }
        // The arrow has its own switch, so the "more" text can show without it.
        getBinding().icon.setVisibility(resp.isShowMoreArr() ? VISIBLE : GONE);
        View.OnClickListener openMore = v -> {
            // The double-tap check is keyed on the subtitle view for both the text and the arrow,
            // because they share this one listener.
            if (CommonUtil.isFastDoubleClick(getBinding().subtitleText)) return;
            LinkHandler.handleFragmentHomeLink(fragment, resp.getMoreLinkInfo(), resp.getMoreLink());
        };
        // Both views open the same "more" link taken from the response captured at bind time.
        getBinding().subtitleText.setOnClickListener(openMore);
        getBinding().icon.setOnClickListener(openMore);
    }

    /**
     * Has to be called before the user can tap, since every link in the card is opened through
     * this fragment.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
