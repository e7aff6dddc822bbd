/*
 * Renders a membership card from two server responses: bindCardData lays out the theme,
 * background, icon, title, action button and finance grid from the card response, and
 * bindMemberInfo then overlays member-specific state (button text, level badge, hint visibility,
 * finance values). bindMemberInfo writes finance values into the adapter that bindCardData
 * creates, and hands the activity set by setPossessActivity to the hint flipper, so the expected
 * order is setPossessActivity, bindCardData, then bindMemberInfo. Both bind methods set the button
 * texts, so whichever runs last decides them. Button and finance-item clicks open a page through
 * the stored activity and do nothing while it is null.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.resource.DrawableRes2;
import app.resource.StringRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyle3CardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineVipFinanceInfoAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineVipStyle3CardView extends BaseBindingView<ViewMineVipStyle3CardBinding> {
    /**
     * Set by setPossessActivity; every click handler checks it for null before opening a page, and
     * bindMemberInfo passes it on to the hint flipper.
     */
    private BaseActivity activity;
    /**
     * Replaced on every bindCardData call; stays null until the first one, in which case
     * bindMemberInfo skips its finance updates.
     */
    private MineVipFinanceInfoAdapter financeAdapter;
    /**
     * Instance initialisers run after super(...), so this reads the context field once the
     * superclass constructor has returned and relies on it being set by then.
     */
    private final String defaultBtnText = context.getString(StringRes2.mine_vip_member_btn_text);

    /**
     * The link is resolved via getBtnLink(context) at click time from the VipCardInfo captured
     * when the listener was attached, not when it was bound; the page opens only when
     * isFastDoubleClick returns false for roundBtnLayout.
     */
    private void onRoundBtnClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View view) {
        if (getBinding() == null) return;
        if (!CommonUtil.isFastDoubleClick(getBinding().roundBtnLayout)) {
            if (activity != null) {
                String url = vipCardInfo.getBtnLink(context);
                activity.openLoadPage(url);
            }
        }
    }

    /**
     * Same flow as onRoundBtnClick, but the double-click check is keyed on btnLayout.
     */
    private void onBtnClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View view) {
        if (getBinding() == null) return;
        if (!CommonUtil.isFastDoubleClick(getBinding().btnLayout)) {
            if (activity != null) {
                String url = vipCardInfo.getBtnLink(context);
                activity.openLoadPage(url);
            }
        }
    }

    /**
     * Position and id are ignored; only the url reaches the activity.
     */
    private void onFinanceItemClick(int position, int id, String url) {
        if (activity != null) {
            activity.openLoadPage(url);
        }
    }

    /**
     * Double quotes are stripped and each comma-separated token trimmed before an exact
     * comparison, e.g. showItemIds "\"7\", 12" with id "12" yields tokens "7" and " 12", and the
     * second trims to a match.
     */
    private static boolean containsItemId(String showItemIds, String id) {
        for (String itemId : showItemIds.replace("\"", "").split(",")) {
            if (itemId.trim().equals(id)) return true;
        }
        return false;
    }

    public MineVipStyle3CardView(@NonNull Context context) {
        super(context);
    }

    public MineVipStyle3CardView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MineVipStyle3CardView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    protected ViewMineVipStyle3CardBinding createBinding() {
        return ViewMineVipStyle3CardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * When centerCardResp is null only the hint area is hidden, and the method returns before the
     * button, level and finance sections run.
     */
    public void bindMemberInfo(MineMemberCenterCardResp centerCardResp, MemberBasicInfoResp basicInfoResp) {
        if (getBinding() == null) return;
        if (centerCardResp == null) {
            getBinding().hintLayout.setVisibility(GONE);
            return;
        }
        MineMemberCenterCardResp.VipCardInfo vipCardInfo = centerCardResp.getVipCardInfo();
        getBinding().hintFlipper.bindHints(activity, centerCardResp, basicInfoResp);
        List<String> hintList = getBinding().hintFlipper.getHintList();
        // If bindHints returned early (for example with no activity), the list left from an
        // earlier bind decides this visibility.
        getBinding().hintLayout.setVisibility(hintList != null && !hintList.isEmpty() ? VISIBLE : GONE);
        // 按钮
        if (basicInfoResp == null || basicInfoResp.getLevel() == 0 || !basicInfoResp.isOpenMembership()) {
            // 默认状态
            String btnText = vipCardInfo == null ? "开通会员" : vipCardInfo.getBtnText();
            // Non-members (no info, level 0, or membership not open) get the card's own button
            // text, or a literal fallback when the card has no VipCardInfo.
            getBinding().tvBtn.setText(btnText);
            getBinding().tvRoundBtn.setText(btnText);
            getBinding().titleLayout.setVisibility(VISIBLE);
            getBinding().levelLayout.setVisibility(GONE);
        } else {
            getBinding().tvBtn.setText(defaultBtnText);
            getBinding().tvRoundBtn.setText(defaultBtnText);
            // Only theme 4 swaps the title row for the level badge; other themes keep the title
            // row even for members.
            if (centerCardResp.getTheme() == 4) {
                getBinding().levelLayout.setVisibility(VISIBLE);
                getBinding().titleLayout.setVisibility(GONE);
                // 绑定等级图标和名称
                int level = basicInfoResp.getLevel();
                String levelName = basicInfoResp.getLevelName();
                String levelIcon = basicInfoResp.getLevelIcon();
                bindLevelBadge(level, levelName, levelIcon);
            } else {
                getBinding().titleLayout.setVisibility(VISIBLE);
                getBinding().levelLayout.setVisibility(GONE);
            }
        }
        // 金融信息
        if (financeAdapter != null) {
            // Keys "point", "money", "quan" and "bonus" are pushed into the adapter, with "0" for
            // each when there is no member info.
            financeAdapter.updateOptionValue("point", basicInfoResp == null ? "0" : basicInfoResp.getPoint());
            financeAdapter.updateOptionValue("money", basicInfoResp == null ? "0" : basicInfoResp.getMoney());
            financeAdapter.updateOptionValue("quan", basicInfoResp == null ? "0" : basicInfoResp.getQuanCount());
            financeAdapter.updateOptionValue("bonus", basicInfoResp == null ? "0" : basicInfoResp.getBonus());
        }
    }

    public void bindCardData(MineMemberCenterCardResp centerCardResp, @NonNull List<MineFinanceOption> financeOptions) {
        if (getBinding() == null) return;
        if (centerCardResp == null) {
            // A null response hides the whole card, including the finance grid, which is left
            // untouched.
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        int theme = centerCardResp.getTheme();
        // 会员卡片样式
        if (theme == 1 || theme == 2) {
            getBinding().vipBtnListView.setVisibility(GONE);
        } else if (theme == 3 || theme == 4 || theme == 5) {
            List<MineMemberCenterCardResp.BtnInfo> vipBtnList = centerCardResp.getVipBtnList();
            if (vipBtnList != null && !vipBtnList.isEmpty()) {
                getBinding().vipBtnListView.setVisibility(VISIBLE);
                getBinding().vipBtnListView.bindCard(centerCardResp);
            } else {
                getBinding().vipBtnListView.setVisibility(GONE);
            }
        }
        MineMemberCenterCardResp.VipCardInfo vipCardInfo = centerCardResp.getVipCardInfo();
        MineMemberCenterCardResp.FinanceCardInfo financeCardInfo = centerCardResp.getFinanceCardInfo();
        if (vipCardInfo == null) {
            getBinding().vipButtonCard.setVisibility(GONE);
            // Without VipCardInfo the method returns here, so no finance adapter is created on
            // this call and a previous one, if any, stays in place.
            return;
        }
        getBinding().vipButtonCard.setVisibility(VISIBLE);
        MineMemberCenterCardResp.CardStyle cardStyle = centerCardResp.getCardStyle();
        // A missing CardStyle falls back to a radius of 15 for the card image and both colour
        // backgrounds.
        float cornerRadius = cardStyle == null ? 15 : cardStyle.getCornerRadius();
        // 背景图片，非渐变时使用背景色
        if (vipCardInfo.isBgImage()) {
            getBinding().vipCardBg.setBackground(null);
            GlideImageLoader.loadUrl(this.context,
                    vipCardInfo.getBgImage(), cornerRadius, RoundedCornersTransformation.CornerType.ALL, 22, -1,
                    getBinding().vipCardBg);
        } else if (!vipCardInfo.isBgGradientColor()) {
            String bgColor = vipCardInfo.getBgColor();
            if (!TextUtils.isEmpty(bgColor)) {
                Drawable drawable = DrawableUtils.createColorDrawable(context, bgColor, 0, null, cornerRadius);
                getBinding().vipCardBg.setBackground(drawable);
            }
        }
        // 金融信息
        String financeBgColor = financeCardInfo == null ? "" : financeCardInfo.getBgColor();
        if (!TextUtils.isEmpty(financeBgColor)) {
            Drawable drawable = DrawableUtils.createColorDrawable(context, financeBgColor, 0, null, cornerRadius);
            getBinding().financeCardBg.setBackground(drawable);
        }
        // 图标和标题
        final String icon = vipCardInfo.getIcon();
        final String titleColor = vipCardInfo.getTitleColor();
        getBinding().ivVipIcon.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);
        // Glide loads even when icon is empty; the icon view is just hidden in that case.
        Glide.with(context)
                .load(icon)
                .fitCenter()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Tinting happens before the drawable reaches the view; titleColor must be
                        // a string Color.parseColor accepts, such as "#RRGGBB".
                        if (!TextUtils.isEmpty(titleColor)) {
                            DrawableUtils.setTintColor(resource, Color.parseColor(titleColor));
                        }
                        // Returning false lets Glide go on and set the resource into the target;
                        // onLoadFailed likewise leaves error handling to Glide.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(getBinding().ivVipIcon);
        String title = vipCardInfo.getTitle();
        getBinding().tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        // The trailing space is kept in the text, as with the level name in bindLevelBadge.
        getBinding().tvTitle.setText(title + " ");
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            getBinding().tvLevelName.setTextColor(Color.parseColor(titleColor));
        }
        // With neither title nor icon, both the title row and hint area are hidden; a later
        // bindMemberInfo may show them again.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(icon)) {
            getBinding().titleLayout.setVisibility(GONE);
            getBinding().hintLayout.setVisibility(GONE);
        }
        // 按钮
        if (vipCardInfo.isBtnRoundStyle()) {
            getBinding().roundBtnLayout.setVisibility(VISIBLE);
            getBinding().btnLayout.setVisibility(GONE);
            getBinding().tvRoundBtn.setText(vipCardInfo.getBtnText());
            String btnTextColor = vipCardInfo.getBtnTextColor();
            if (!TextUtils.isEmpty(btnTextColor)) {
                getBinding().tvRoundBtn.setTextColor(Color.parseColor(btnTextColor));
            }
            String btnBgColor = vipCardInfo.getBtnBgColor();
            if (!TextUtils.isEmpty(btnBgColor)) {
                Drawable drawable = DrawableUtils.createColorDrawable(context, btnBgColor, 0, null, 12.5f);
                getBinding().roundBtnBg.setBackground(drawable);
                // The cast requires this resource to inflate as a GradientDrawable; its radius is
                // converted with dp2px while createColorDrawable receives 12.5 as given.
                GradientDrawable arrowDrawable = (GradientDrawable) DrawableUtils.getDrawable(context, DrawableRes2.bg_vip_round_btn_arrow);
                arrowDrawable.setCornerRadius(DensityUtil.dp2px(context, 12.5f));
                getBinding().roundBtnArrow.setBackground(arrowDrawable);
            }
            getBinding().roundBtnLayout.setOnClickListener(v -> onRoundBtnClick(vipCardInfo, v));
        } else {
            getBinding().btnLayout.setVisibility(VISIBLE);
            getBinding().roundBtnLayout.setVisibility(GONE);
            getBinding().tvBtn.setText(vipCardInfo.getBtnText());
            String btnBgColor = vipCardInfo.getBtnBgColor();
            if (!TextUtils.isEmpty(btnBgColor)) {
                // In the plain style the button background colour is reused as the text colour and
                // the arrow tint; without one, the untinted arrow is restored.
                getBinding().tvBtn.setTextColor(Color.parseColor(btnBgColor));
                Drawable arrowDrawable = DrawableUtils.getTintedDrawable(context, DrawableRes2.ic_vip_btn_arrow, btnBgColor);
                getBinding().ivBtnArrow.setImageDrawable(arrowDrawable);
            } else {
                getBinding().ivBtnArrow.setImageResource(DrawableRes2.ic_vip_btn_arrow);
            }
            getBinding().btnLayout.setOnClickListener(v -> onBtnClick(vipCardInfo, v));
        }
        // 金融组件信息
        financeAdapter = new MineVipFinanceInfoAdapter(this.context, financeCardInfo);
        financeAdapter.setOnItemClickListener(this::onFinanceItemClick);
        List<MineFinanceOption> newFinanceOptions = new ArrayList<>();
        if (!financeOptions.isEmpty()) {
            String showItemIds = financeCardInfo == null ? "" : financeCardInfo.getShowItemIds();
            for (int i = 0; i < financeOptions.size(); i++) {
                MineFinanceOption option = financeOptions.get(i);
                if (option == null) continue;
                // Membership is checked against the comma-separated ids in showItemIds, for
                // example "12,3". An empty showItemIds selects nothing.
                if (!TextUtils.isEmpty(showItemIds) && containsItemId(showItemIds, String.valueOf(option.getId()))) {
                    newFinanceOptions.add(option);
                }
            }
            // GridLayoutManager needs at least one span
            getBinding().rvFinance.setLayoutManager(new GridLayoutManager(this.context, Math.max(1, newFinanceOptions.size())));
            getBinding().rvFinance.setAdapter(financeAdapter);
        }
        // Runs even when financeOptions is empty, in which case the layout manager and adapter are
        // not attached to rvFinance.
        financeAdapter.setItems(newFinanceOptions);
    }

    /**
     * Level 0 shows the bundled default icon; any other level loads levelIcon through
     * GlideImageLoader at 13 by 13.
     */
    public void bindLevelBadge(int level, String levelName, String levelIcon) {
        if (getBinding() == null) return;
        getBinding().tvLevelName.setText(levelName + " ");
        if (level == 0) {
            getBinding().ivLevelIcon.setImageResource(DrawableRes2.ic_vip_level_default);
        } else {
            GlideImageLoader.loadUrlSized(
                    context, levelIcon, 13, 13, 0,
                    RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().ivLevelIcon
            );
        }
    }

    /**
     * The button list only receives the activity if the binding already exists at this point.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            getBinding().vipBtnListView.setPossessActivity(activity);
        }
    }
}
