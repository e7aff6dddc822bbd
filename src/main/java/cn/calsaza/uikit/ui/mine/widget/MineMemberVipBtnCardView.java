/*
 * Shows a white rounded card with a single row of VIP buttons taken from the card response, one
 * grid column per button. bindCard does all the work. It hides the card for a null response, uses
 * a fixed padding and top margin for theme 2 and restores the layout's own values for other
 * themes, then attaches a fresh adapter. Button taps send the adapter's type string to the host
 * activity's openLoadPage.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineMemberVipBtnCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberVipBtnInfoAdapter;

import java.util.List;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class MineMemberVipBtnCardView extends BaseBindingView<ViewMineMemberVipBtnCardBinding> {
    private BaseActivity possessActivity;
    private MineMemberVipBtnInfoAdapter vipBtnAdapter;
    /**
     * Padding as start, top, end, bottom, together with the top margin, recorded from the inflated
     * layout on the first bind. This happens before any theme 2 override, so later binds can
     * restore them.
     */
    private int[] defaultPadding;
    private int defaultTopMargin;

    public MineMemberVipBtnCardView(@NonNull Context context) {
        super(context);
    }

    public MineMemberVipBtnCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberVipBtnCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineMemberVipBtnCardBinding createBinding() {
        return ViewMineMemberVipBtnCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void onShown() {

    }

    public void setPossessActivity(BaseActivity activity) {
        this.possessActivity = activity;
    }

    public void bindCard(MineMemberCenterCardResp resp) {
        if (getBinding() == null) return;
        if (resp == null) {
            // A null response hides the whole card, and the next non-null bind makes it visible
            // again.
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        // 主题2时调整内边距和上边距
        MineMemberCenterCardResp.VipCardInfo info = resp.getVipCardInfo();
        var cardStyle = resp.getCardStyle();
        int theme = info == null ? 1 : info.getTheme();
        var frame = getBinding().contentFrame;
        var layoutParams = (MarginLayoutParams) frame.getLayoutParams();
        // Captured only once, because after a theme 2 bind the frame holds the overridden values
        // instead of the defaults.
        if (defaultPadding == null) {
            defaultPadding = new int[]{frame.getPaddingStart(), frame.getPaddingTop(), frame.getPaddingEnd(), frame.getPaddingBottom()};
            defaultTopMargin = layoutParams.topMargin;
        }
        if (theme == 2) {
            // Theme 2 uses 18 dp of top padding, no side or bottom padding, and a 45 dp top
            // margin.
            getBinding().contentFrame.setPaddingRelative(0, DensityUtil.dp2px(context, 18), 0, 0);
            layoutParams.topMargin = DensityUtil.dp2px(context, 45);
        } else {
            frame.setPaddingRelative(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
            layoutParams.topMargin = defaultTopMargin;
        }
        // Reassigning the params applies the margin change to the frame.
        frame.setLayoutParams(layoutParams);

        // The corner radius defaults to 15 when the response has no card style.
        float radius = cardStyle == null ? 15 : cardStyle.getCornerRadius();
        var colorDrawable = DrawableUtils.createColorDrawable(context, "#ffffffff", 0, "", radius);
        getBinding().contentFrame.setBackground(colorDrawable);

        List<MineMemberCenterCardResp.BtnInfo> memberVipInfo = resp.getVipBtnList();
        // The span count equals the number of buttons, so all of them share one row; for example,
        // four buttons give four equal columns.
        int columnCount = memberVipInfo.size();
        getBinding().buttonList.setLayoutManager(new GridLayoutManager(context, columnCount));
        vipBtnAdapter = new MineMemberVipBtnInfoAdapter(context);
        getBinding().buttonList.setAdapter(vipBtnAdapter);
        vipBtnAdapter.setOnItemClickListener(this::onVipBtnItemClick);
        vipBtnAdapter.setItems(memberVipInfo);
    }

    /**
     * The index and id are ignored; only the type string is passed on, and only when a host
     * activity has been set.
     */
    private void onVipBtnItemClick(int index, int sectionId, String sectionType) {
        if (possessActivity != null) {
            possessActivity.openLoadPage(sectionType);
        }
    }
}
