/*
 * Shows a card made of an optional header, an icon grid and a nested check-in row. setData applies
 * margins and a rounded background to the inner container, fills the header only when the title is
 * enabled, and rebuilds the grid adapter. It also decides whether the check-in row appears, using
 * the login state and a flag. setMemberInfo feeds the check-in hint to that row.
 * setPossessActivity stores the activity for link taps and passes it to the row, so that the row
 * can open its page.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineIconsCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineIconsCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineIconInfoAdapter;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

public class MineIconsCardView extends BaseBindingView<ViewMineIconsCardBinding> {

    private BaseActivity activity;

    private MineIconInfoAdapter adapter;

    public MineIconsCardView(@NonNull Context context) {
        super(context);
    }

    public MineIconsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineIconsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ViewMineIconsCardBinding createBinding() {
        return ViewMineIconsCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    public void setMemberInfo(MemberBasicInfoResp memberInfo) {
        if (getBinding() == null) return;
        // A null memberInfo gives an empty hint. The setCheckInHint call still makes that text
        // visible.
        getBinding().checkInCard.setCheckInHint(memberInfo == null ? "" : memberInfo.getCheckHint());
    }

    public void setData(MineIconsCardResp iconsCard) {
        if (getBinding() == null) return;
        if (iconsCard == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        // The margins and background go on the inner container, while the root only has its
        // visibility toggled.
        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
        containerLayoutParams.topMargin = DensityUtil.dp2px(context, iconsCard.getLayoutMarginTop());
        containerLayoutParams.leftMargin = DensityUtil.dp2px(context, iconsCard.getLayoutHorizontalMargin());
        containerLayoutParams.rightMargin = DensityUtil.dp2px(context, iconsCard.getLayoutHorizontalMargin());
        getBinding().container.setBackground(DrawableUtils.createColorDrawable(context, iconsCard.getLayoutBgColor(), 0, null, iconsCard.getLayoutCornerRadius()));

        boolean showIconsTitle = iconsCard.isShowIconsTitle();
        boolean showMore = iconsCard.isShowMore();
        // With the title off, the header's views and the more click listener are left as an
        // earlier call set them.
        if (showIconsTitle) {
            getBinding().header.setVisibility(VISIBLE);

            getBinding().title.setText(iconsCard.getIconsTitle());
            String iconsTitleColor = iconsCard.getIconsTitleColor();
            if (!TextUtils.isEmpty(iconsTitleColor)) {
                getBinding().title.setTextColor(Color.parseColor(iconsTitleColor));
            }
            // The "more" area follows showMore, and its arrow follows a separate flag. So an arrow
            // can be set visible inside a hidden area.
            getBinding().body.setVisibility(showMore ? View.VISIBLE : View.GONE);
            getBinding().icon.setVisibility(iconsCard.isShowMoreArrow() ? View.VISIBLE : View.GONE);
            getBinding().subtitle.setText(iconsCard.getMoreText());
            String moreTextColor = iconsCard.getMoreTextColor();
            if (!TextUtils.isEmpty(moreTextColor)) {
                getBinding().subtitle.setTextColor(Color.parseColor(moreTextColor));
            }
            // The arrow is tinted with the more text color, which is the same value used for the
            // subtitle above.
            DrawableUtils.setImageTintHex(getBinding().icon, moreTextColor);
            getBinding().body.setOnClickListener(v -> onMoreClick(iconsCard, v));
        } else {
            getBinding().header.setVisibility(GONE);
        }

        // A column count of zero or less falls back to 5. For example, 0 gives 5 and 4 gives 4.
        int column = iconsCard.getColumn() <= 0 ? 5 : iconsCard.getColumn();
        getBinding().iconList.setLayoutManager(new GridLayoutManager(context, column));
        // A new adapter is created on each setData, and taps on its items open their link through
        // onItemLink.
        adapter = new MineIconInfoAdapter(context, iconsCard);
        getBinding().iconList.setAdapter(adapter);
        adapter.setClickListener(this::onItemLink);
        adapter.replaceItems(iconsCard.getIconInfoList());

        // The check-in row needs both a non-empty current user id and the card's check-in flag.
        boolean showCheckInRow = !TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context)) && iconsCard.isShowCheckIn();
        getBinding().checkInCard.setVisibility(showCheckInRow ? VISIBLE : GONE);
        // The style is applied even while the row is hidden. The text color goes through
        // Color.parseColor in setStyle, so it must be parseable.
        getBinding().checkInCard.setStyle(iconsCard.getCheckInIcon(), iconsCard.getCheckInTextColor(), iconsCard.getCheckInBgColor());
    }

    private void onItemLink(int row, int index, String link) {
        if (activity != null) {
            activity.openLoadPage(link);
        }
    }

    private void onMoreClick(MineIconsCardResp iconsCard, View view) {
        if (getBinding() == null) return;
        // Quick repeated taps on the more area are dropped. An empty more link is ignored.
        if (CommonUtil.isFastDoubleClick(getBinding().body)) return;

        if (activity != null) {
            if (!TextUtils.isEmpty(iconsCard.getMoreLink())) {
                activity.openLoadPage(iconsCard.getMoreLink());
            }
        }
    }

    /**
     * If this runs before the binding exists, the check-in row never receives the activity.
     */
    public void setPossessActivity(BaseActivity  activity) {
        this.activity = activity;
        if (getBinding() != null) {
            getBinding().checkInCard.setPossessActivity(activity);
        }
    }

}
