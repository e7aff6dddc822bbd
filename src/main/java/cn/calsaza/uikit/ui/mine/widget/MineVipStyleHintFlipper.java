/*
 * Builds rotating hint lines for the membership card: plain subtitle text is used as-is, and other
 * subtitle entries become expiry lines derived from member info. Each hint becomes a
 * ColorLabelItem view in the flipper, and flipping starts only when there are at least two.
 * hintList is returned by reference through getHintList, which the card reads after calling
 * bindHints to decide whether its hint area is shown.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.card.ColorLabelItem;

import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyleHintFlipperBinding;

import java.util.ArrayList;
import java.util.List;

public class MineVipStyleHintFlipper extends BaseBindingView<ViewMineVipStyleHintFlipperBinding> {
    private final int flipInterval = 3000;
    private List<String> hintList = new ArrayList<>();

    public MineVipStyleHintFlipper(@NonNull Context context) {
        super(context);
    }

    public MineVipStyleHintFlipper(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MineVipStyleHintFlipper(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // On hide, auto-start is switched off and flipInterval is handed to setFlipInterval.
        getBinding().flipper.setAutoStart(false);
        getBinding().flipper.setFlipInterval(flipInterval);
    }

    @Override
    protected ViewMineVipStyleHintFlipperBinding createBinding() {
        return ViewMineVipStyleHintFlipperBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public List<String> getHintList() {
        return hintList;
    }

    public void bindHints(Activity activity, MineMemberCenterCardResp centerCardResp, MemberBasicInfoResp memberInfo) {
        // The early return happens before hintList is cleared, so the previous hints and views
        // survive.
        if (activity == null || activity.isDestroyed()
                || getBinding() == null
                || centerCardResp == null
                || memberInfo == null) return;
        MineMemberCenterCardResp.VipCardInfo vipCardInfo = centerCardResp.getVipCardInfo();
        String textColor = vipCardInfo == null ? null: vipCardInfo.getSubTitleColor();
        hintList.clear();
        // Subtitle colour and list both come from VipCardInfo; a missing VipCardInfo takes the
        // empty-list branch.
        List<MineMemberCenterCardResp.SubTitleInfo> subTitleList = vipCardInfo == null ? null : vipCardInfo.getSubTitleList();
        if (subTitleList != null && !subTitleList.isEmpty()) {
            for (MineMemberCenterCardResp.SubTitleInfo subTitleInfo : subTitleList) {
                if (subTitleInfo == null) continue;
                if (subTitleInfo.isText()) {
                    String text = subTitleInfo.getText();
                    hintList.add(text);
                } else {
                    // This return exits bindHints entirely: hints added so far stay in hintList,
                    // but the flipper keeps its old views and is not restarted.
                    if (memberInfo.getLevel() == 0 || (memberInfo.getExpiredTimeMillisValue() == 0
                            && memberInfo.getLastExpiredTimeMillisValue() == 0)) return;
                    if (memberInfo.isNeedRenewal()) {
                        int expirationDays = memberInfo.getExpirationDays();
                        // Non-positive day counts drop the suffix, e.g. 5 gives "5天" appended, 0
                        // gives nothing.
                        String daysStr = expirationDays <= 0 ? "" : expirationDays + "天";
                        String expiredInfoStr = memberInfo.getLevelName() + " 已过期" + daysStr;
                        hintList.add(expiredInfoStr);
                    } else {
                        String formatExpiredTime = memberInfo.getFormatExpiredTimeMillis(context);
                        String expiredInfoStr = "权益到期：" + formatExpiredTime;
                        hintList.add(expiredInfoStr);
                    }
                }
            }
        } else {
            // hintList was already cleared, so the card's hint area will also be hidden.
            getBinding().flipper.setVisibility(GONE);
            getBinding().flipper.stopFlipping();
            getBinding().flipper.removeAllViews();
            getBinding().flipper.removeAllViewsInLayout();
            return;
        }
        getBinding().flipper.setVisibility(VISIBLE);
        // Flipping stops and views are removed before rebuilding, so repeated binds do not stack
        // views.
        getBinding().flipper.stopFlipping();
        getBinding().flipper.removeAllViews();
        getBinding().flipper.removeAllViewsInLayout();
        if (!hintList.isEmpty()) {
            for (int i = 0; i < hintList.size(); i++) {
                String text = hintList.get(i);
                ColorLabelItem labelItem = new ColorLabelItem(activity, text, textColor);
                View createView = labelItem.createView();
                getBinding().flipper.addView(createView);
            }
            startHintFlip();
        }
    }

    public void startHintFlip() {
        if (getBinding() == null) return;
        // A single hint stays static; flipping needs at least two views.
        if (hintList.size() > 1) {
            getBinding().flipper.startFlipping();
        }
    }

    public void stopHintFlip() {
        if (getBinding() == null) return;
        getBinding().flipper.stopFlipping();
    }
}
