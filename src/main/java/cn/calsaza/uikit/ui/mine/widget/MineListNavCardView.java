/*
 * Renders a profile-page navigation card: a vertical list of nav entries plus a check-in card, all
 * driven by server responses. Each call to updateNavCard re-applies the margins and background,
 * builds a fresh adapter, and decides whether the check-in card is shown. Taps on entries pass
 * through forwardNavAction and open their URL in the activity given to setPossessActivity. If that
 * activity has not been set, taps do nothing.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineListNavCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineListNavCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineListNavAdapter;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

public class MineListNavCardView extends BaseBindingView<ViewMineListNavCardBinding> {

    private BaseActivity activity;
    private MineListNavAdapter adapter;

    public MineListNavCardView(@NonNull Context context) {
        super(context);
    }

    public MineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Serves as the adapter's click callback. Only the URL is used; action and navId are ignored.
     * Nothing opens until setPossessActivity has supplied an activity.
     */
    private void forwardNavAction(int action, int navId, String url)
    {
        if (this.activity != null) {
            this.activity.openLoadPage(url);
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // The layout manager is set once here, because updateNavCard only swaps adapters and never
        // touches the layout manager.
        getBinding().navList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    @Override
    protected ViewMineListNavCardBinding createBinding() {
        return ViewMineListNavCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void updateCheckInHint(MemberBasicInfoResp memberBasicInfoResp)
    {
        if (getBinding() == null) {
            return;
        }
        // A null info object clears the hint to an empty string rather than leaving a stale one
        // visible.
        getBinding().checkInCard.setCheckInHint(memberBasicInfoResp == null ? "" : memberBasicInfoResp.getCheckHint());
    }

    public void updateNavCard(MineListNavCardResp mineListNavCardResp)
    {
        if (getBinding() == null)
        {
            return;
        }
        // A null response hides the whole card; a later non-null update shows it again.
        if (mineListNavCardResp == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);

        // The cast assumes the container's layout params support margins. Server values are in dp
        // and are converted to pixels, and the left and right margins share one horizontal value.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().navContainer.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context, mineListNavCardResp.getLayoutMarginTop());
        params.leftMargin = DensityUtil.dp2px(context, mineListNavCardResp.getLayoutHorizontalMargin());
        params.rightMargin = DensityUtil.dp2px(context, mineListNavCardResp.getLayoutHorizontalMargin());

        // Paints a white fill with the corner radius taken from the response.
        getBinding().navContainer.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff", 0.0F, null, mineListNavCardResp.getLayoutCornerRadius()));

        // Each update builds a new adapter, so the previous list and its listener are discarded.
        // The listener is attached before the items are loaded.
        adapter = new MineListNavAdapter(context, mineListNavCardResp);
        getBinding().navList.setAdapter(adapter);
        adapter.setClickListener(this::forwardNavAction);
        adapter.replaceItems(mineListNavCardResp.getListNavInfoList());
        // The check-in entry is only shown to a logged-in user when the card enables it
        boolean needShow = !TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context)) && mineListNavCardResp.isShowCheckIn();
        getBinding().checkInCard.setVisibility(needShow ? View.VISIBLE : View.GONE);
        // The style is applied even when the card is hidden, so it is already correct if a later
        // update shows it.
        getBinding().checkInCard.setStyle(mineListNavCardResp.getCheckInIcon(), mineListNavCardResp.getCheckInTextColor(), mineListNavCardResp.getCheckInBgColor());
    }

    /**
     * The check-in card receives the activity only if the binding already exists. A call made
     * before the binding is created reaches only the nav clicks.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            getBinding().checkInCard.setPossessActivity(activity);
        }
    }
}
