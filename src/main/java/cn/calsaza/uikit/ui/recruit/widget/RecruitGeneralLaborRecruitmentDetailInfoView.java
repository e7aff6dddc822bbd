/*
 * Shows the summary block of a recruitment detail: title, salary range, position nature, publish
 * date, area, contact phone and a company link. initView inflates the layout and stores every
 * child view in fields, so it has to run before bind, which writes into those fields. bind fills
 * everything from one detail response and installs click handlers that capture that same response.
 * The phone and company clicks use the activity given to setPossessActivity, to start the privacy
 * call and to open the company page. phoneRevealed is written by bind and read by the phone click
 * handler.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.recruit.res.IdResIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.realm.CurrencyInfo;
import span.FontFallbackSpan;
import app.util.AppInfoUtils;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;

public class RecruitGeneralLaborRecruitmentDetailInfoView extends BaseView {

    private TextView titleView;
    private TextView salaryView;
    private TextView positionNatureView;
    private TextView publishDateView;
    private TextView areaLabelView;
    private TextView areaView;
    private TextView phoneLabelView;
    private TextView phoneView;
    private ViewGroup companyView;
    private TextView companyNameView;
    private BaseActivity possessActivity;

    /**
     * Set to true by bind only when the response marks the phone as paid and the phone text
     * differs from two literal strings. Nothing here resets it to false, so a later bind keeps an
     * earlier true value.
     */
    boolean phoneRevealed = false;



    public RecruitGeneralLaborRecruitmentDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborRecruitmentDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborRecruitmentDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View root = View.inflate(context, IdResIds.recruitDetailInfo, this);
        titleView = findView(root, ViewIds.title);
        salaryView = findView(root, ViewIds.salary);
        positionNatureView = findView(root, ViewIds.positionNature);
        publishDateView = findView(root, ViewIds.publishDate);
        areaLabelView = findView(root, ViewIds.addressText);
        areaLabelView.setText(context.getString(StringResIds.areaLabel) + "：");
        areaView = findView(root, ViewIds.areaText);
        phoneLabelView = findView(root, ViewIds.phoneLabel);
        phoneLabelView.setText(context.getString(StringResIds.phoneLabel) + "：");
        phoneView = findView(root, ViewIds.phone);
        companyView = findView(root, ViewIds.companyLayout);
        companyNameView = findView(root, ViewIds.companyName);
    }

    public void bind(RecruitGeneralLaborRecruitmentDetailResp detail) {
        // A null response hides the whole view and skips every setter below. A non-null one makes
        // the view visible again, so a hidden instance can be rebound.
        if (detail == null) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        titleView.setText(detail.getTitle());
        // The response formats the salary text itself. It gets the resource font re-created at
        // NORMAL style, a FontFallbackSpan sized at 16dp converted to pixels, and the currency
        // unit.
        Typeface typeface = ResourcesCompat.getFont(context, LayoutResIds.layoutId);
        typeface = Typeface.create(typeface, Typeface.NORMAL);
        FontFallbackSpan span = new FontFallbackSpan(DensityUtil.dpToPx(context, 16), -3);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // With no stored currency info the fixed fallback unit string is used; otherwise the
        // currency's short name is used.
        String unit = currencyInfo == null ? "元" : currencyInfo.getShortName();
        SpannableString salaryString = detail.getSalaryRange(unit, typeface, span);
        // getSalaryRange may return null. The text is then set to empty, so a salary from an
        // earlier bind does not stay on screen.
        if (salaryString == null) {
            salaryView.setText("");
        } else {
            salaryView.setText(salaryString);
        }
        if (TextUtils.isEmpty(detail.getPositionNature())) {
            positionNatureView.setVisibility(GONE);
        } else {
            positionNatureView.setText(detail.getPositionNature());
            positionNatureView.setVisibility(VISIBLE);
        }
        // The formatted publish date is followed by a fixed suffix string.
        publishDateView.setText(detail.getFormatPublishDate(context) + "发布");
        areaView.setText(detail.getArea());

        // The number is written only for a paid phone whose text equals neither literal string.
        // Otherwise phoneView keeps whatever text it already had.
        if (detail.isPayPhone() && !detail.getPhone().equals("请使用隐私号") && !detail.getPhone().equals("请先付费")) {
            phoneRevealed = true;
            phoneView.setText(detail.getPhone());
        }

        // The lambda captures this detail, so a tap always acts on the most recently bound
        // response.
        phoneView.setOnClickListener(v -> onPhoneClick(detail, v));

        // Visibility depends on getCompanyInfo being non-null, while the shown name and the click
        // target come from getCompanyName and getCompanyUrl.
        if (detail.getCompanyInfo() == null) {
            companyView.setVisibility(GONE);
        } else {
            companyNameView.setText(detail.getCompanyName());
            companyView.setOnClickListener(v -> onCompanyClick(detail, v));
            companyView.setVisibility(VISIBLE);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.possessActivity = activity;
    }

    /**
     * Taps inside CommonUtil's fast-double-click window are dropped. When revealed, the number is
     * written again before the call starts. The call gets the detail id, the fixed "job" and "zg"
     * arguments, the phone and the username.
     */
    private void onPhoneClick(RecruitGeneralLaborRecruitmentDetailResp detail, View v) {
        if (CommonUtil.isFastDoubleClick(phoneView)) {
            return;
        }
        if (phoneRevealed) {
            phoneView.setText(detail.getPhone());
        }
        PrivacyPhoneDialogFragment.startPrivacyCall(possessActivity, detail.getId(), "job", "zg", detail.getPhone(), detail.getUsername());
    }

    /**
     * Unlike the phone handler, this one does nothing when no host activity has been set.
     */
    private void onCompanyClick(RecruitGeneralLaborRecruitmentDetailResp detail, View v) {
        if (CommonUtil.isFastDoubleClick(companyView)) {
            return;
        }
        if (possessActivity != null) {
            possessActivity.openLoadPage(detail.getCompanyUrl());
        }
    }
}
