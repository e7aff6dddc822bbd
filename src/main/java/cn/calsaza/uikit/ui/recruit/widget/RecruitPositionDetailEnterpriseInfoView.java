/*
 * Fills an enterprise card, inflated in initView, from a position detail response.
 * bindEnterpriseInfo chooses the display name and joins the non-empty nature, scale and industry.
 * It picks at most one badge and loads the logo through Glide when the activity is set and not
 * destroyed. It then copies the welfare strings into welfareList and rebuilds the tag row from
 * that copy. initView must have run first, because binding writes into the views it finds.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ditie.portal.R;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

/**
 * Enterprise card of a position detail: logo, name, nature / scale / industry, badges and the
 * enterprise's welfare tags. The page opens the enterprise when the card is tapped.
 */
public class RecruitPositionDetailEnterpriseInfoView extends BaseView {

    private ImageView logoImage;
    private TextView nameText;
    private TextView summaryText;
    private TextView badgeText;
    private LinearLayout welfareLayout;
    private BaseActivity activity;
    /**
     * Kept between calls so that refreshWelfareLayout can rebuild the tags without the response.
     * It is cleared and refilled on every non-null bind.
     */
    private final List<String> welfareList = new ArrayList<>();

    public RecruitPositionDetailEnterpriseInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailEnterpriseInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailEnterpriseInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View layout = View.inflate(context, R.layout.view_recruit_position_detail_enterprise_info, this);
        logoImage = findView(layout, R.id.iv_enterprise_logo);
        nameText = findView(layout, R.id.tv_enterprise_name);
        summaryText = findView(layout, R.id.tv_enterprise_summary);
        badgeText = findView(layout, R.id.tv_enterprise_badge);
        welfareLayout = findView(layout, R.id.layout_enterprise_welfare);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A null detail hides the card.
     */
    public void bindEnterpriseInfo(RecruitPositionDetailResp detail) {
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The short title is used when it is non-empty; otherwise the full name shows, even if
        // that is empty too.
        nameText.setText(TextUtils.isEmpty(detail.getEnterpriseTitle()) ? detail.getEnterpriseFullName() : detail.getEnterpriseTitle());
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{detail.getEnterpriseNature(), detail.getEnterpriseScale(), detail.getEnterpriseIndustry()}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        // With nature "A", an empty scale and industry "B", the summary reads "A · B". When all
        // three are empty the line is hidden.
        summaryText.setText(TextUtils.join(" · ", parts));
        summaryText.setVisibility(parts.isEmpty() ? GONE : VISIBLE);
        // Famous takes precedence over certified, so an enterprise that is both shows only the
        // first badge. One that is neither gets an empty badge, which hides the badge view.
        String badge = detail.isEnterpriseFamous() ? "名企" : detail.isEnterpriseCertificate() ? "已认证" : "";
        badgeText.setText(badge);
        badgeText.setVisibility(TextUtils.isEmpty(badge) ? GONE : VISIBLE);
        // The Glide load is skipped when the activity is missing or destroyed. The logo view then
        // keeps any image from an earlier bind.
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).load(detail.getEnterpriseLogo()).into(logoImage);
        }
        welfareList.clear();
        if (detail.getEnterpriseWelfareList() != null) {
            welfareList.addAll(detail.getEnterpriseWelfareList());
        }
        refreshWelfareLayout();
    }

    /**
     * Lays the welfare tags out again from the last bound enterprise.
     */
    public void refreshWelfareLayout() {
        // Removing all children first makes a repeated call replace the tags instead of appending
        // them. The row is hidden when the list is empty.
        welfareLayout.removeAllViews();
        for (String welfare : welfareList) {
            welfareLayout.addView(RecruitPositionDetailTag.create(context, welfare));
        }
        welfareLayout.setVisibility(welfareList.isEmpty() ? GONE : VISIBLE);
    }
}
