/*
 * Renders a row of up to three count cards (local business, resold info, tieba) whose arrangement
 * depends on which cards have a function bound. initData loads the default strings and the
 * business on/off switch from the app config, and initView inflates the layout and caches its
 * views. The three bind*Click methods each store a click listener and a has*Func flag.
 * setCountInfoParamsAndShow reads those flags to hide everything or pick one of seven layouts,
 * sizes the containers from the screen width, loads the icons and ends with showCounts.
 * setTextConfig can replace labels and count formats, and every click is forwarded to
 * possessActivity.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HomeCInfoCountResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resource.DrawableRes;
import app.resource.LayoutIds;
import res.StringRes;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

public class HomeCCountInfoView extends BaseView {

    private TextView localBusinessLabel;

    private TextView businessCountText;

    private TextView goAndSeeLabelFirst;

    private TextView resoldInfoLabel;

    private TextView resoldCountText;

    private TextView goAndSeeLabelSecond;

    private TextView tiebaLabel;

    private TextView tiebaCountText;

    private TextView goAndSeeLabelThird;

    /**
     * Click targets whose width is set per layout; the ShadowLayout around each one is what gets
     * shown or hidden.
     */
    private FrameLayout firstContainer;

    private FrameLayout secondContainer;

    private FrameLayout thirdContainer;

    private ShadowLayout firstShadowLayout;

    private ShadowLayout secondShadowLayout;

    private ShadowLayout thirdShadowLayout;

    private ImageView firstIcon;

    private ImageView secondIcon;

    private ImageView thirdIcon;

    private ImageView fourthIcon;

    /**
     * True only when the business feature is on and bindFirstClick got a non-null function.
     * setCountInfoParamsAndShow branches on all three flags, so the bind calls must come before
     * it.
     */
    private boolean hasFirstFunc;

    private boolean hasSecondFunc;

    private boolean hasThirdFunc;

    /**
     * Format for the first card's count. showCounts bolds the first businessCount.length()
     * characters, so the count must be the start of the formatted text.
     */
    private String businessCountFormat;

    /**
     * Shared by the second and third cards.
     */
    private String countFormat;

    /**
     * Defaults are read from string resources in initData. setTextConfig overwrites them and also
     * pushes them into the labels.
     */
    private String localBusinessText;

    private String resoldInfoText;

    private String tiebaText;

    private String goAndSeeText;

    /**
     * Read from the app config in initData. bindFirstClick reads it, so it is only honoured if
     * onShown ran before that call.
     */
    private boolean businessTurnedOff;

    /**
     * 3 列时每列的宽度
     */
    private float threeColumnWidth = 0;

    /**
     * 2 列时每列的宽度
     */
    private float twoColumnWidth = 0;

    /**
     * Screen width minus 24dp. Like the other two widths, it keeps its last value (initially 0)
     * when the screen width reads as non-positive.
     */
    private float oneColumnWidth = 0;

    /**
     * Target of every click handler here; while it is null, clicks do nothing.
     */
    private BaseActivity possessActivity;

    public HomeCCountInfoView(@NonNull Context context) {
        super(context);
    }

    public HomeCCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int style){
        super(context, attrs, style);
    }
    /**
     * Forwards the function's code and url to the owning activity, passing empty strings when the
     * card was bound with null. The second and third handlers behave the same way.
     */
    private void onFirstClick(FuncResp data, View view){
        if (null != possessActivity){
            possessActivity.navigate(data == null ? "" : data.getCode(), data == null ? "" : data.getUrl());
        }
    }

    private void onSecondClick(FuncResp data, View view){
        if (null != possessActivity){
            possessActivity.navigate(data == null ? "" : data.getCode(), data == null ? "" : data.getUrl());
        }
    }

    private void onThirdClick(FuncResp data, View view){
        if (null != possessActivity){
            possessActivity.navigate(data == null ? "" : data.getCode(), data == null ? "" : data.getUrl());
        }
    }

    /**
     * 显示企业、信息和贴吧数字
     * @param data 业务数据
     */
    private void showCounts(HomeCInfoCountResp data) {
        // A null response shows "0" for every count. A non-null response must return non-null
        // counts, because each count's length sets the span bounds below.
        String businessCount = data == null ? "0" :data.getBusinessCount();
        String resoldInfoCount = data == null ? "0" :data.getResoldInfoCount();
        String tiebaCount = data == null ? "0" :data.getTiebaCount();
        // Skipped when the format is null or empty, for example after setTextConfig supplied none,
        // which leaves the text that was shown before.
        if (!TextUtils.isEmpty(businessCountFormat)){
            float textSize = businessCountText.getTextSize();
            // Text size in px divided by the paint density. After setTextSize(30) at font scale 1
            // this gives 30, so the suffix is scaled by 0.4 rather than 0.6.
            float res = textSize / businessCountText.getPaint().density;
            String businessTextCount = String.format(businessCountFormat, businessCount);
            SpannableString spannableString = new SpannableString(businessTextCount);
            // Example: count "128" formatted into a 5-character string → characters 3..5 get the
            // relative size and characters 0..3 are bolded.
            spannableString.setSpan(
                    new RelativeSizeSpan(res == 20 ? 0.6f : 0.4f),
                    businessCount.length(),
                    businessTextCount.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    0,
                    businessCount.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            businessCountText.setText(spannableString);
        }
        // The second and third cards use a fixed 0.6 suffix ratio whatever their text size is.
        if (!TextUtils.isEmpty(countFormat)){
            String resoldInfoTextCount = String.format(countFormat, resoldInfoCount);
            SpannableString ss = new SpannableString(resoldInfoTextCount);
            ss.setSpan(new RelativeSizeSpan(0.6f),
                    resoldInfoCount.length(),
                    resoldInfoTextCount.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    0, resoldInfoCount.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            resoldCountText.setText(ss);

            String tiebaTextCount = String.format(countFormat, tiebaCount);
            SpannableString ss2 = new SpannableString(tiebaTextCount);
            ss2.setSpan(new RelativeSizeSpan(0.6f),
                    tiebaCount.length(),
                    tiebaTextCount.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    0, tiebaCount.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tiebaCountText.setText(ss2);
        }
    }

    @Override
    public void initData() {
        businessCountFormat = context.getString(StringRes.textCountOfJia);
        countFormat = context.getString(StringRes.textCountOfTiao);
        localBusinessText = context.getString(StringRes.textLocalBusiness);
        resoldInfoText = context.getString(StringRes.textResoldInfo);
        tiebaText = context.getString(StringRes.textTieba);
        goAndSeeText = context.getString(StringRes.textGoAndSee);
        // 是否关闭商家功能
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // A missing config counts as business enabled.
        businessTurnedOff = (appConfig != null) && appConfig.isTurnOffBusiness();
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout to the view itself, so the lookups
        // below search inside it.
        View root = View.inflate(context, LayoutIds.viewHomeCCountInfo, this);
        // 本地商家文案
        localBusinessLabel = root.findViewById(ViewIds.localBusinessLabel);
        businessCountText = root.findViewById(ViewIds.businessCountText);
        goAndSeeLabelFirst = root.findViewById(ViewIds.goAndSeeLabelFirst);

        resoldInfoLabel = root.findViewById(ViewIds.resoldInfoLabel);
        resoldCountText = root.findViewById(ViewIds.resoldCountText);
        goAndSeeLabelSecond = root.findViewById(ViewIds.goAndSeeLabelSecond);

        tiebaLabel = root.findViewById(ViewIds.tiebaLabel);
        tiebaCountText = root.findViewById(ViewIds.tiebaCountText);
        goAndSeeLabelThird = root.findViewById(ViewIds.goAndSeeLabelThird);

        firstContainer = root.findViewById(ViewIds.firstContainer);
        secondContainer = root.findViewById(ViewIds.secondContainer);
        thirdContainer = root.findViewById(ViewIds.thirdContainer);

        firstShadowLayout = root.findViewById(ViewIds.firstShadowLayout);
        secondShadowLayout = root.findViewById(ViewIds.secondShadowLayout);
        thirdShadowLayout = root.findViewById(ViewIds.thirdShadowLayout);

        // 因为功能区可能只有两个按钮或单个按钮，所以要加载 4 个 ImageView，然后再根据实际情况渲染需要渲染的图标
        firstIcon = root.findViewById(ViewIds.firstIcon);
        secondIcon = root.findViewById(ViewIds.secondIcon);
        thirdIcon = root.findViewById(ViewIds.thirdIcon);
        fourthIcon = root.findViewById(ViewIds.fourthIcon);
    }

    /**
     * Reads businessTurnedOff, so initData must have run first. When business is off the flag
     * stays false and card one is hidden, but its listener is still attached.
     */
    public void bindFirstClick(FuncResp data) {
        hasFirstFunc = !businessTurnedOff && data != null;
        // The listener is attached even for null data; a click then navigates with an empty code
        // and url.
        firstContainer.setOnClickListener(v -> this.onFirstClick(data, v));
    }

    public void bindSecondClick(FuncResp data) {
        hasSecondFunc = data != null;
        secondContainer.setOnClickListener(v -> this.onSecondClick(data, v));
    }

    public void bindThirdClick(FuncResp data) {
        hasThirdFunc = data != null;
        thirdContainer.setOnClickListener(v -> this.onThirdClick(data, v));
    }

    /**
     * Must be called after the three bind calls, which set the flags it branches on. Every visible
     * branch ends with showCounts, placed after any text-size change, so the size check in
     * showCounts sees the final size.
     */
    public void setCountInfoParamsAndShow(HomeCInfoCountResp data) {
        // No card has a function, so all three are hidden and nothing is measured or loaded.
        if (!hasSecondFunc && !hasThirdFunc && !hasFirstFunc){
            secondShadowLayout.setVisibility(GONE);
            thirdShadowLayout.setVisibility(GONE);
            firstShadowLayout.setVisibility(GONE);
            return;
        }
        // Example: 1080px wide at density 3 → three columns (1080-126)/3 = 318, two columns
        // (1080-99)/2 = 490.5 (truncated to 490 when applied), one column 1080-72 = 1008.
        int screenWidth = AppInfoUtils.getScreenWidth(context);
        if (screenWidth > 0){
            threeColumnWidth = (screenWidth - DensityUtil.dpToPx(context, 42)) / 3.0f;
            twoColumnWidth = (screenWidth - DensityUtil.dpToPx(context, 33)) / 2.0f;
            oneColumnWidth = screenWidth - DensityUtil.dpToPx(context, 24);
        }
        // All three cards get equal widths and small icons. The third slot shows thirdIcon and
        // hides fourthIcon.
        if (hasSecondFunc && hasThirdFunc && hasFirstFunc){
            secondShadowLayout.setVisibility(VISIBLE);
            thirdShadowLayout.setVisibility(VISIBLE);
            firstShadowLayout.setVisibility(VISIBLE);
            thirdIcon.setVisibility(VISIBLE);
            fourthIcon.setVisibility(GONE);
            ViewGroup.LayoutParams firstParams = firstContainer.getLayoutParams();
            firstParams.width = (int) threeColumnWidth;
            firstContainer.setLayoutParams(firstParams);
            ViewGroup.LayoutParams secondParams = secondContainer.getLayoutParams();
            secondParams.width = (int) threeColumnWidth;
            secondContainer.setLayoutParams(secondParams);
            ViewGroup.LayoutParams thirdParams = thirdContainer.getLayoutParams();
            thirdParams.width = (int) threeColumnWidth;
            thirdContainer.setLayoutParams(thirdParams);

            // Icons in this branch keep the size from the layout; only the two- and one-column
            // branches resize them to 60x75dp.
            GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconFirstSmall,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, firstIcon);
            GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconSecondSmall,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, secondIcon);
            GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconThirdSmall,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, thirdIcon);
            showCounts(data);
        }else {
            // At least one flag is false here, so inside this branch the remaining cases are
            // first+second, first+third, or first alone.
            if (hasFirstFunc){
                if ( hasSecondFunc && !hasThirdFunc ){
                    secondShadowLayout.setVisibility(VISIBLE);
                    firstShadowLayout.setVisibility(VISIBLE);
                    thirdShadowLayout.setVisibility(GONE);
                    // The same LayoutParams object is handed to the second container, so both
                    // containers share one two-column width.
                    ViewGroup.LayoutParams firstParams = firstContainer.getLayoutParams();
                    firstParams.width = (int) twoColumnWidth;
                    firstContainer.setLayoutParams(firstParams);
                    secondContainer.setLayoutParams(firstParams);
                    // Layouts with two columns or one enlarge the icons to 60x75dp and use the
                    // large drawables.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstIcon.getLayoutParams();
                    params.width = DensityUtil.dpToPx(context, 60);
                    params.height = DensityUtil.dpToPx(context, 75);
                    firstIcon.setLayoutParams(params);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconFirstLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, firstIcon);
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) secondIcon.getLayoutParams();
                    params2.width = DensityUtil.dpToPx(context, 60);
                    params2.height = DensityUtil.dpToPx(context, 75);
                    secondIcon.setLayoutParams(params2);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconSecondLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, secondIcon);
                    showCounts(data);
                } else if (!hasSecondFunc && hasThirdFunc ) {
                    secondShadowLayout.setVisibility(GONE);
                    firstShadowLayout.setVisibility(VISIBLE);
                    thirdShadowLayout.setVisibility(VISIBLE);
                    thirdIcon.setVisibility(GONE);
                    ViewGroup.LayoutParams firstParams = firstContainer.getLayoutParams();
                    firstParams.width = (int) twoColumnWidth;
                    firstContainer.setLayoutParams(firstParams);
                    thirdContainer.setLayoutParams(firstParams);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstIcon.getLayoutParams();
                    params.width = DensityUtil.dpToPx(context, 60);
                    params.height = DensityUtil.dpToPx(context, 75);
                    firstIcon.setLayoutParams(params);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconFirstLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, firstIcon);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconFourth,
                            5,
                            RoundedCornersTransformation.CornerType.ALL,
                            23, -1, fourthIcon);
                    showCounts(data);
                }else {
                    secondShadowLayout.setVisibility(GONE);
                    firstShadowLayout.setVisibility(VISIBLE);
                    thirdShadowLayout.setVisibility(GONE);
                    ViewGroup.LayoutParams firstParams = firstContainer.getLayoutParams();
                    firstParams.width = (int) oneColumnWidth;
                    firstContainer.setLayoutParams(firstParams);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstIcon.getLayoutParams();
                    params.width = DensityUtil.dpToPx(context, 60);
                    params.height = DensityUtil.dpToPx(context, 75);
                    firstIcon.setLayoutParams(params);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconFirstLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, firstIcon);
                    // 企业信息文案
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) localBusinessLabel.getLayoutParams();
                    params2.topMargin = DensityUtil.dpToPx(context, 28);
                    params2.leftMargin = DensityUtil.dpToPx(context, 15);
                    localBusinessLabel.setLayoutParams(params2);

                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) businessCountText.getLayoutParams();
                    params3.topMargin = DensityUtil.dpToPx(context, 9);
                    params3.leftMargin = DensityUtil.dpToPx(context, 15);
                    businessCountText.setLayoutParams(params3);
                    // Raising the size to 30sp makes the following showCounts compute about 30 and
                    // shrink the suffix to 0.4.
                    businessCountText.setTextSize(30);

                    FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) goAndSeeLabelFirst.getLayoutParams();
                    params4.bottomMargin = DensityUtil.dpToPx(context, 28);
                    params4.rightMargin = DensityUtil.dpToPx(context, 70);
                    params4.gravity = Gravity.BOTTOM | Gravity.END;
                    showCounts(data);
                }
            }else {
                // The first card is absent, and the all-false case already returned above. The
                // cases left are second alone, third alone, or second+third in the final else.
                if (hasSecondFunc && !hasThirdFunc ) {
                    secondShadowLayout.setVisibility(VISIBLE);
                    firstShadowLayout.setVisibility(GONE);
                    thirdShadowLayout.setVisibility(GONE);
                    ViewGroup.LayoutParams secondParams = secondContainer.getLayoutParams();
                    secondParams.width = (int) oneColumnWidth;
                    secondContainer.setLayoutParams(secondParams);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) secondShadowLayout.getLayoutParams();
                    // Clears the second card's start margin, since the first card is gone in this
                    // branch.
                    marginLayoutParams.setMarginStart(0);
                    secondShadowLayout.setLayoutParams(marginLayoutParams);
                    // The second icon's params are resized and assigned back to secondIcon.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) secondIcon.getLayoutParams();
                    params.width = DensityUtil.dpToPx(context, 60);
                    params.height = DensityUtil.dpToPx(context, 75);
                    secondIcon.setLayoutParams(params);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconSecondLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, secondIcon);
                    // 二手信息文案
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) resoldInfoLabel.getLayoutParams();
                    params2.topMargin = DensityUtil.dpToPx(context, 28);
                    params2.leftMargin = DensityUtil.dpToPx(context, 15);
                    resoldInfoLabel.setLayoutParams(params2);

                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) resoldCountText.getLayoutParams();
                    params3.topMargin = DensityUtil.dpToPx(context, 9);
                    params3.leftMargin = DensityUtil.dpToPx(context, 15);
                    resoldCountText.setLayoutParams(params3);
                    resoldCountText.setTextSize(30);

                    FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) goAndSeeLabelSecond.getLayoutParams();
                    params4.bottomMargin = DensityUtil.dpToPx(context, 28);
                    params4.rightMargin = DensityUtil.dpToPx(context, 70);
                    params4.gravity = Gravity.BOTTOM | Gravity.END;
                    showCounts(data);
                }else if (!hasSecondFunc && hasThirdFunc) {
                    secondShadowLayout.setVisibility(GONE);
                    firstShadowLayout.setVisibility(GONE);
                    thirdShadowLayout.setVisibility(VISIBLE);
                    // The first container's params object is resized to one column and handed to
                    // the third container.
                    ViewGroup.LayoutParams firstParams = firstContainer.getLayoutParams();
                    firstParams.width = (int) oneColumnWidth;
                    thirdContainer.setLayoutParams(firstParams);

                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) thirdShadowLayout.getLayoutParams();
                    marginLayoutParams.setMarginStart(0);
                    thirdShadowLayout.setLayoutParams(marginLayoutParams);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thirdIcon.getLayoutParams();
                    params.width = DensityUtil.dpToPx(context, 60);
                    params.height = DensityUtil.dpToPx(context, 75);
                    thirdIcon.setLayoutParams(params);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconThirdLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, thirdIcon);
                    // 贴吧信息文案
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tiebaLabel.getLayoutParams();
                    params2.topMargin = DensityUtil.dpToPx(context, 28);
                    params2.leftMargin = DensityUtil.dpToPx(context, 15);
                    tiebaLabel.setLayoutParams(params2);

                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) tiebaCountText.getLayoutParams();
                    params3.topMargin = DensityUtil.dpToPx(context, 9);
                    params3.leftMargin = DensityUtil.dpToPx(context, 15);
                    tiebaCountText.setLayoutParams(params3);
                    tiebaCountText.setTextSize(30);

                    FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) goAndSeeLabelThird.getLayoutParams();
                    params4.bottomMargin = DensityUtil.dpToPx(context, 28);
                    params4.rightMargin = DensityUtil.dpToPx(context, 70);
                    params4.gravity = Gravity.BOTTOM | Gravity.END;
                    showCounts(data);
                }
                else {
                    // Second and third: both share one two-column params object taken from the
                    // second container. The third slot shows thirdIcon at the large size.
                    secondShadowLayout.setVisibility(VISIBLE);
                    firstShadowLayout.setVisibility(GONE);
                    thirdShadowLayout.setVisibility(VISIBLE);
                    thirdIcon.setVisibility(VISIBLE);
                    ViewGroup.LayoutParams firstParams = secondContainer.getLayoutParams();
                    firstParams.width = (int) twoColumnWidth;
                    secondContainer.setLayoutParams(firstParams);
                    thirdContainer.setLayoutParams(firstParams);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) secondShadowLayout.getLayoutParams();
                    // Only the second card's start margin is cleared, since it leads this row.
                    marginLayoutParams.setMarginStart(0);
                    secondShadowLayout.setLayoutParams(marginLayoutParams);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thirdIcon.getLayoutParams();
                    params.width = DensityUtil.dpToPx(context, 60);
                    params.height = DensityUtil.dpToPx(context, 75);
                    thirdIcon.setLayoutParams(params);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconThirdLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, thirdIcon);
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) secondIcon.getLayoutParams();
                    params2.width = DensityUtil.dpToPx(context, 60);
                    params2.height = DensityUtil.dpToPx(context, 75);
                    secondIcon.setLayoutParams(params2);
                    GlideImageLoader.loadDrawableResource(context,
                            DrawableRes.iconSecondLarge,
                            5,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                            23, -1, secondIcon);
                    showCounts(data);
                }
            }
        }
    }

    /**
     * Ignores null and needs initView to have run first. Labels update at once, but counts already
     * on screen keep their old format until setCountInfoParamsAndShow runs showCounts again.
     */
    public void setTextConfig(TextSiteConfigResp data) {
        if (null == data){
            return;
        }
        businessCountFormat = data.getTextCountOfJia();
        countFormat = data.getTextCountOfTiao();
        localBusinessText = data.getTextLocalBusiness();
        localBusinessLabel.setText(localBusinessText);
        resoldInfoText = data.getTextResoldInfo();
        resoldInfoLabel.setText(resoldInfoText);
        tiebaText = data.getTextTieba();
        tiebaLabel.setText(tiebaText);
        goAndSeeText = data.getTextGoAndSee();
        // One go-and-see text is used for all three cards.
        goAndSeeLabelFirst.setText(goAndSeeText);
        goAndSeeLabelSecond.setText(goAndSeeText);
        goAndSeeLabelThird.setText(goAndSeeText);
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }
}
