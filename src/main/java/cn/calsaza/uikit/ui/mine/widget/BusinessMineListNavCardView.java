/*
 * Renders a card holding a vertical list of navigation entries in a rounded white container.
 * bind() sets the container's margins and background and hands the entry list to a fresh adapter.
 * Taps on entries are passed to LinkHandler along with the fragment supplied through
 * setPossessFragment().
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.BusinessMineListNavCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewMineListNavCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineListNavAdapter;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class BusinessMineListNavCardView extends BaseBindingView<ViewMineListNavCardBinding> {

    /**
     * Host passed to LinkHandler on navigation taps. It is null until setPossessFragment() is
     * called.
     */
    private BaseFragment fragment;

    public BusinessMineListNavCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private BusinessMineListNavAdapter navAdapter;

    /**
     * index and type are ignored. The entry's link info and link are forwarded together.
     */
    private void onNavClick(int index, int type, BusinessMineListNavCardResp.NavInfo navInfo) {
        LinkHandler.handleFragmentHomeLink(fragment, navInfo.getLinkInfo(), navInfo.getLink());
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Hides the check-in card and installs a new vertical, non-reversed layout manager on the
        // list. bind() itself sets no layout manager.
        getBinding().checkInCard.setVisibility(GONE);

        getBinding().navList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public void onShown() {

    }

    @Override
    protected ViewMineListNavCardBinding createBinding() {
        return ViewMineListNavCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * A null response hides the whole card. Otherwise the margins, background and a new adapter
     * are applied, and any earlier adapter is replaced.
     */
    public void bind(BusinessMineListNavCardResp resp) {
        if (getBinding() == null) {
            return;
        }
        if (resp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        ((ViewGroup.MarginLayoutParams) getBinding().navContainer.getLayoutParams()).topMargin = DensityUtil.dp2px(context, resp.getMarginTop());
        ((ViewGroup.MarginLayoutParams) getBinding().navContainer.getLayoutParams()).leftMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        ((ViewGroup.MarginLayoutParams) getBinding().navContainer.getLayoutParams()).rightMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        // White background using the single borderRadius for its corners.
        getBinding().navContainer.setBackground(DrawableUtils.createColorDrawable(context,"#ffffff",0f,null,resp.getBorderRadius()));
        /**
         * 导航列表
         */
        navAdapter = new BusinessMineListNavAdapter(context, resp);
        getBinding().navList.setAdapter(navAdapter);
        navAdapter.setClickListener(this::onNavClick);
        navAdapter.replaceNavInfos(resp.getListNavList());
    }

    /**
     * 设置所属Fragment引用
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }


}
