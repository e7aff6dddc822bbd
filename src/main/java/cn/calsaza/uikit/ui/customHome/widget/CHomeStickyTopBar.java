/*
 * Renders a sticky search bar for a configurable home page from server responses, and routes its
 * taps to city selection, image search, search screens, web pages, the scanner, a phone call or a
 * drop-down menu. A caller first hands over the owning fragment through setPossessFragment, then
 * calls bind with the search bar response, the page config and the status bar height. bind fans
 * out to helpers that set colors, logos, the city block, the search button and image icon, the
 * rotating keyword flipper and the horizontal list of right-side buttons. Click handlers then read
 * what bind left behind: the flipper's current keyword, the adapter's items and the measured
 * button offset. Search taps and several right-button actions check the home-page preview mode
 * first and show a hint instead of navigating.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchRightBtnInfo;
import cn.calsaza.nativeui.server.resp.CustomHomeTitleBarSearchKeywordResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeStickyTopBarBinding;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeCaptureChooseActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeStickyRightBtnInfoAdapter;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.customhome.card.SearchKeywordPresenter;
import config.AppEnvironment;
import app.keyboard.KeyboardUtils;
import app.resource.DrawableRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.SiteCityUtils;

/**
 * Keeps little state of its own: the last keyword list, the flipping flag and the measured button
 * offset. Everything else is written straight into the binding's views during bind.
 */
public class CHomeStickyTopBar extends BaseBindingView<ViewCustomHomeStickyTopBarBinding> {


    public CHomeStickyTopBar(@NonNull Context context) {
        super(context);
    }

    public CHomeStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by setPossessFragment and used as the launch source for the city picker, the scanner and
     * the capture chooser.
     */
    private CustomHomeFragment fragment;
    /**
     * Taken from the fragment's activity. When it is null, bindKeywords returns early and
     * openSearch does nothing.
     */
    private BaseActivity activity;

    private OnDropDownMenuListener dropDownListener;
    /**
     * Window x of the last measured right button. bind resets it to 0, which makes the next
     * drop-down tap wait for a layout pass before measuring.
     */
    private int rightBtnLeft = 0;

    /**
     * Copy of the keywords last handed to the flipper, or the single default hint when none were
     * given.
     */
    private final List<CustomHomeTitleBarSearchKeywordResp> keywordList = new ArrayList<>();
    /**
     * True only while the flipper is rotating. It guards both start and stop, so repeated calls do
     * nothing.
     */
    private boolean keywordFlipping = false;

    /**
     * Swaps the disabled text input for the keyword flipper. Rotation starts only with two or more
     * keywords; with one keyword the flag stays false, so a later call runs the swap again.
     */
    public void startKeywordFlipping() {
        if(keywordFlipping) return;
        if(getBinding() == null) return;
        KeyboardUtils.disableEditText(getBinding().searchInput);
        getBinding().searchInput.setVisibility(GONE);
        getBinding().hotSearchFlipper.setVisibility(VISIBLE);
        if(keywordList != null && keywordList.size() > 1){
            keywordFlipping = true;
            getBinding().hotSearchFlipper.startFlipping();
        }
    }

    /**
     * Halts rotation but leaves the flipper visible and the input hidden.
     */
    public void stopKeywordFlipping(){
        if(!keywordFlipping) return;
        if(getBinding() == null) return;
        keywordFlipping = false;
        getBinding().hotSearchFlipper.stopFlipping();
    }

    @Override
    protected ViewCustomHomeStickyTopBarBinding createBinding() {
        // Inflates into this view and attaches at once, so the layout's views become children of
        // the bar.
        return ViewCustomHomeStickyTopBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void initView() {
        // The hot word list, its adapter and the flipper's click handler are created here, which
        // BaseView's constructor runs once the binding exists, so bindRightButtons finds them.
        super.initView();

        // The input only displays text; taps on the flipper open search screens instead.
        KeyboardUtils.disableEditText(getBinding().searchInput);
        getBinding().hotSearchFlipper.setOnClickListener(this::onSearchBoxClick);
        getBinding().hotWordList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built on the first call only, so items bound earlier are kept.
        if (rightBtnAdapter == null) rightBtnAdapter = new CHomeStickyRightBtnInfoAdapter(context);
        getBinding().hotWordList.setAdapter(rightBtnAdapter);
        rightBtnAdapter.setClickListener((position, type, resp)->{
            onRightBtnClick(position, type, resp);
        });
    }

    /**
     * Search button handler. It is skipped when CommonUtil.isFastDoubleClick reports a repeat tap
     * on hintText. Otherwise the keyword currently shown in the flipper, with its link, goes to
     * openSearch in button mode.
     */
    private void onSearchButtonClick(View view) {
        if(getBinding() == null) return;
        if (!CommonUtil.isFastDoubleClick(getBinding().hintText)) {
            CustomHomeTitleBarSearchKeywordResp keywordResp = this.getBinding().hotSearchFlipper.getCurrentSearchKeyword();

            openSearch(
                    keywordResp == null ? null : keywordResp.getKeyword(),
                    keywordResp == null ? null : keywordResp.getLink(),
                    true
            );
        }
    }

    // type 1: resp is a right button item, type 2: resp is a link
    private void onRightBtnClick(int position, int type, Object resp) {
        // Any type other than 1 or 2 is ignored.
        switch (type){
            // Preview mode shows a hint instead of opening the page; with no activity, nothing
            // happens.
            case 2:
                if(activity != null){
                    if(AppInfoUtils.isDiyHomePreviewMode(context)){
                        activity.showPreviewHint();
                        return;
                    }
                    activity.openLoadPage((String) resp);
                }
                break;
            case 1: {
                // The payload is cast without a check, so type 1 must carry a
                // CustomHomeSearchRightBtnInfo whose link info is not null.
                CustomHomeSearchRightBtnInfo rightBtnInfo = (CustomHomeSearchRightBtnInfo) resp;
                CustomHomeLinkInfoResp linkInfoResp = rightBtnInfo.getLinkInfo();
                String code = linkInfoResp.getCode();
                // A native module code takes priority over the link type and navigates without the
                // preview check. Otherwise the link type picks the action.
                if (activity != null && !TextUtils.isEmpty(code) && AppInfoUtils.isModuleNative(this.context, code)){
                    activity.navigate(code, "");
                }else{
                    int linkType = linkInfoResp.getTypeValue();
                    switch (linkType){
                        // Link type 2 opens the scanner from the fragment.
                        case 2: {

                            if(activity != null && AppInfoUtils.isDiyHomePreviewMode(context)){
                                activity.showPreviewHint();
                                return;
                            }
                            CaptureActivity.openFromFragment(fragment);
                            break;
                        }
                        // Link type 3 shows the button's drop-down menu. x is -(screenWidth - left
                        // - width/2) plus 30dp. For example, a screen of 1080, a left of 900 and a
                        // width of 100 give -(1080-900-50) = -130; if dp2px(30) returns 90, the
                        // result is -40. y is minus the list's top within its parent.
                        case 3:
                            if(rightBtnLeft > 0){
                                // The tapped item is looked up by adapter position and measured
                                // again, so each button gets its own offset.
                                View v = getBinding().hotWordList.getLayoutManager().findViewByPosition(position);
                                if (v == null) break;
                                int[] location = new int[2];
                                v.getLocationInWindow(location);
                                rightBtnLeft = location[0];
                                if(dropDownListener != null) dropDownListener.show(
                                        rightBtnInfo.getDropdownMenu(),
                                        -(int)(BaseActivity.screenWidth - rightBtnLeft - v.getWidth()/2f)+ DensityUtil.dp2px(context, 30),
                                        -getBinding().hotWordList.getTop()
                                );
                            }else{
                                // Right after bind the offset is 0 and the list may not be laid
                                // out yet, so measuring waits for a global layout pass. The
                                // listener removes itself once the list has height, which makes it
                                // one-shot.
                                getBinding().hotWordList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        if(getBinding() == null) return;
                                        if(getBinding().hotWordList.getMeasuredHeight() > 0){
                                            //移除前先确保第一次时已经获取到宽高，避免nullPoint错误
                                            getBinding().hotWordList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                            View v = getBinding().hotWordList.getLayoutManager().findViewByPosition(position);
                                            if (v == null) return;
                                            int[] location = new int[2];
                                            v.getLocationInWindow(location);
                                            rightBtnLeft = location[0];
                                            if(dropDownListener != null) dropDownListener.show(
                                                    rightBtnInfo.getDropdownMenu(),
                                                    -(int)(BaseActivity.screenWidth - rightBtnLeft - v.getWidth()/2f) + DensityUtil.dp2px(context, 30),
                                                    -getBinding().hotWordList.getTop()
                                            );
                                        }
                                    }
                                });
                            }
                            break;
                        // Link type 4 dials the button's link value, after the preview check.
                        case 4:
                            if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
                                activity.showPreviewHint();
                                return;
                            }
                            CommonUtil.callPhone(activity, rightBtnInfo.getLink());
                            break;
                        // Any other link type opens the link as a page.
                        default: {
                            if(activity != null){
                                if(AppInfoUtils.isDiyHomePreviewMode(context)){
                                    activity.showPreviewHint();
                                    return;
                                }
                                activity.openLoadPage(rightBtnInfo.getLink());
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Created once in initView. bindRightButtons uses it without a null check, so initView must
     * have run before bind.
     */
    private CHomeStickyRightBtnInfoAdapter rightBtnAdapter;

    /**
     * City block handler, debounced on leftContainer; it opens the city picker from the fragment.
     */
    private void onCityClick(View view) {
        if(getBinding() == null) return;
        if (!CommonUtil.isFastDoubleClick(getBinding().leftContainer)) {
            CitySelectActivity.launchFromFragment(fragment, false);
        }
    }

    /**
     * Image search handler, debounced on cartIcon. It needs a fragment to launch the chooser.
     */
    private void onSearchImageClick(View view) {
        if(CommonUtil.isFastDoubleClick(getBinding().cartIcon)) return;
        if (fragment != null) {
            CustomHomeCaptureChooseActivity.start(fragment, "");
        }
    }

    /**
     * The listener receives the menu and the pixel offsets that onRightBtnClick computes for link
     * type 3.
     */
    public void setOnClickDropDownMenuListener(OnDropDownMenuListener l){
        this.dropDownListener = l;
    }

    /**
     * Fades the inner container, not the outer view.
     */
    public void setViewAlpha(float alphaValue) {
        if(getBinding() == null) return;
        getBinding().rootContainer.setAlpha(alphaValue);
    }

    /**
     * Must be called before bind, because bindKeywords needs the activity. Passing null clears the
     * fragment but keeps the previous activity. The cast fails if the host is not a BaseActivity,
     * and getActivity gives null while the fragment is detached.
     */
    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if(fragment != null)
            this.activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * Reapplies the whole bar from the responses. statusBarHeight is added to the existing top
     * padding so the content sits below the status bar; for example, 10px of padding and a 72px
     * status bar give 82px.
     */
    public void bind(CustomHomeSearchBarResp resp, CustomHomePageInfoResp pageInfoResp, int statusBarHeight){
        // Reset so the next drop-down tap measures its button again after layout.
        rightBtnLeft = 0;
        if(getBinding() == null) return;
        // A missing search bar or page config hides the whole bar; a later valid bind shows it
        // again.
        if(resp == null || pageInfoResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        // Side padding comes from the response's margin, given in dp.
        int horizontalPadding = DensityUtil.dp2px(context, resp.getLayoutHorizontalMargin());
        getBinding().rootContainer.setPaddingRelative(horizontalPadding, getPaddingTop() + statusBarHeight, horizontalPadding, getPaddingBottom());
        // The color applied comes from the page's head color; Color.parseColor throws if that
        // string is not a valid color.
        if (!TextUtils.isEmpty(pageInfoResp.getHeadBgColor())) {
            getBinding().rootContainer.setBackgroundColor(Color.parseColor(pageInfoResp.getHeadBgColor()));
        } else {
            getBinding().rootContainer.setBackgroundColor(Color.WHITE);
        }

        CustomHomePageInfoResp.StickySearchConfig searchConfig = pageInfoResp.getStickySearchConfig();

        resp.getShowWidgetIds();
        if (searchConfig == null) {
            //没有配置，就不进行绑定View了
            return;
        }

        // Missing colors fall back to white. The rounded background set next replaces the head
        // color set above, so the head color only remains when there is no sticky config.
        String bgColor = TextUtils.isEmpty(searchConfig.getSearchBgColor()) ? "#ffffff": searchConfig.getSearchBgColor();
        String borderColor = TextUtils.isEmpty(searchConfig.getSearchBorderColor()) ? "#ffffff": searchConfig.getSearchBorderColor();

        getBinding().rootContainer.setBackground(
                DrawableUtils.createColorDrawable(context, bgColor, 1, borderColor, resp.getSearchBoxBorderRadius())
        );

        getBinding().moreIcon.setImageResource(DrawableRes2.searchIcon);
        // Icon color priority is the sticky config, then the search bar response, then an empty
        // string.
        String subColor = TextUtils.isEmpty(searchConfig.getSearchIconColor()) ? TextUtils.isEmpty(resp.getSearchBoxIconColor()) ? "" : resp.getSearchBoxIconColor() : searchConfig.getSearchIconColor();
        DrawableUtils.setImageTintHex(getBinding().moreIcon, subColor);

        // The button's click listener is attached only when the button is shown.
        if (searchConfig.isShowSearchBtn()) {
            getBinding().rightContainer.setVisibility(VISIBLE);
            bindSearchButton(resp);
            getBinding().hintText.setOnClickListener(this::onSearchButtonClick);
        } else {
            getBinding().rightContainer.setVisibility(GONE);
        }

        if (searchConfig.isShowSearchImageIcon()) {
            bindSearchImage(resp);
            getBinding().cartIcon.setVisibility(VISIBLE);
        } else {
            getBinding().cartIcon.setVisibility(GONE);
        }

        // Text color uses the same priority as the icon color. Binding keywords also starts
        // flipping.
        String color = TextUtils.isEmpty(searchConfig.getSearchTextColor()) ? TextUtils.isEmpty(resp.getSearchBoxTextColor()) ? "" : resp.getSearchBoxTextColor() : searchConfig.getSearchTextColor();
        bindKeywords(resp.getSearchBoxKeywordList(), color);
        // A null list hides the whole left block, while an empty list still shows it. The codes
        // are joined into one string, e.g. [city, logo] becomes "city, logo", and bindLogo tests
        // that string.
        List<String> funcCodeList = searchConfig.getLeftFuncCodeList();
        if (funcCodeList == null) {
            getBinding().tagContainer.setVisibility(GONE);
        } else {
            getBinding().tagContainer.setVisibility(VISIBLE);
            bindLogo(resp, searchConfig, Arrays.deepToString(funcCodeList.toArray()).replace("[", "").replace("]", ""));
        }
        // Runs after bindLogo so the messageIcon visibility it reads is current for this bind.
        // When the left block is hidden, the visibility from an earlier bind is used.
        bindRightButtons(resp, searchConfig);
    }

    /**
     * Applies the bar's style to the adapter, then either shows the list with the config's buttons
     * or hides it and clears the adapter.
     */
    private void bindRightButtons(@NonNull CustomHomeSearchBarResp resp, @NonNull CustomHomePageInfoResp.StickySearchConfig config) {
        rightBtnAdapter.applyBarStyle(resp);
        List<CustomHomeSearchRightBtnInfo> rightBtnInfoList = config.getShowRightBtnList();
        if (rightBtnInfoList == null || rightBtnInfoList.isEmpty()) {
            if(getBinding() != null) getBinding().hotWordList.setVisibility(GONE);
            rightBtnAdapter.setItems(null);
            // With no buttons, a visible right logo gives the center block 12dp of start padding.
            // The other branch leaves this padding as it was.
            getBinding().centerContainer.setPaddingRelative(
                    getBinding().messageIcon.getVisibility() == VISIBLE ? DensityUtil.dp2px(context, 12) : 0,
                    0,
                    0,
                    0
            );
        } else {
            if(getBinding() != null) getBinding().hotWordList.setVisibility(VISIBLE);
            rightBtnAdapter.setItems(rightBtnInfoList);
        }
    }

    /**
     * Shows at most one logo: messageIcon when the response places it on the right, scanIcon
     * otherwise. Neither is shown when logo display is off or the URL is empty. funcCode then
     * decides the city block.
     */
    private void bindLogo(@NonNull CustomHomeSearchBarResp resp, @NonNull CustomHomePageInfoResp.StickySearchConfig config, String funcCode) {

        boolean logoStatus = config.isShowLogo();
        String logoUrl = config.getLogo();
        if (logoStatus) {
            if (resp.isLogoLocateRight()) {
                if (!TextUtils.isEmpty(logoUrl)) {
                    //有logo
                    getBinding().scanIcon.setVisibility(GONE);
                    getBinding().messageIcon.setVisibility(VISIBLE);
                    // The tint is applied only after a successful load. Returning false from both
                    // callbacks lets Glide still set the drawable or handle the failure itself.
                    Glide.with(context)
                            .load(logoUrl)
                            .fitCenter()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(config.getLogoColor())) {
                                        DrawableUtils.setImageTintHex(getBinding().messageIcon, config.getLogoColor());
                                    }
                                    return false;
                                }
                            })
                            .into(getBinding().messageIcon);
                } else {
                    getBinding().scanIcon.setVisibility(GONE);
                    getBinding().messageIcon.setVisibility(GONE);
                }
            } else {
                if (!TextUtils.isEmpty(logoUrl)) {
                    //有logo
                    getBinding().scanIcon.setVisibility(VISIBLE);
                    getBinding().messageIcon.setVisibility(GONE);
                    // Same load as the right-hand logo, but into scanIcon.
                    Glide.with(context)
                            .load(config.getLogo())
                            .fitCenter()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(config.getLogoColor())) {
                                        DrawableUtils.setImageTintHex(getBinding().scanIcon, config.getLogoColor());
                                    }
                                    return false;
                                }
                            })
                            .into(getBinding().scanIcon);
                } else {
                    getBinding().scanIcon.setVisibility(GONE);
                    getBinding().messageIcon.setVisibility(GONE);
                }
            }
        } else {
            getBinding().scanIcon.setVisibility(GONE);
            getBinding().messageIcon.setVisibility(GONE);
        }

        // A substring test on the joined codes, so any code containing city enables the block.
        if (funcCode.contains("city")) {
            getBinding().leftContainer.setVisibility(VISIBLE);
            bindCity(resp, config);
            getBinding().leftContainer.setOnClickListener(this::onCityClick);
        } else {
            getBinding().leftContainer.setVisibility(GONE);
        }
    }

    /**
     * In single-site city mode the title and both style icons are hidden. Otherwise city style 1
     * shows backIcon and any other value shows cameraIcon, tinted with the city color when one is
     * set. Color.parseColor throws on an invalid string.
     */
    private void bindCity(@NonNull CustomHomeSearchBarResp resp, @NonNull CustomHomePageInfoResp.StickySearchConfig config) {
        if(getBinding() == null) return;
        if (SiteCityUtils.isSingleSiteCity(context)) {
            getBinding().backIcon.setVisibility(GONE);
            getBinding().cameraIcon.setVisibility(GONE);
            getBinding().titleText.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(config.getCityColor())) {
                getBinding().titleText.setTextColor(Color.parseColor(config.getCityColor()));
            }
            if (1 == resp.getCityStyle()) {
                getBinding().backIcon.setVisibility(VISIBLE);
                getBinding().cameraIcon.setVisibility(GONE);
                if (!TextUtils.isEmpty(config.getCityColor())) {
                    DrawableUtils.setImageTintHex(getBinding().backIcon, config.getCityColor());
                }
            } else {
                getBinding().backIcon.setVisibility(GONE);
                getBinding().cameraIcon.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(config.getCityColor())) {
                    DrawableUtils.setImageTintHex(getBinding().cameraIcon, config.getCityColor());
                }
            }
        }
    }

    /**
     * A custom icon URL loads through Glide and is tinted once it arrives. Without a URL, the
     * built-in capture icon is used only when a tint color is given; otherwise the icon keeps its
     * current image.
     */
    private void bindSearchImage(@NonNull CustomHomeSearchBarResp resp) {
        if(getBinding() == null) return;
        getBinding().cartIcon.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(resp.getSearchImageIcon())){
            Glide.with(context).load(resp.getSearchImageIcon()).fitCenter().addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if(!TextUtils.isEmpty(resp.getSearchImageIconColor())){
                        DrawableUtils.setImageTintHex(getBinding().cartIcon, resp.getSearchImageIconColor());
                    }
                    return false;
                }
            }).into(getBinding().cartIcon);
        }else{
            if(!TextUtils.isEmpty(resp.getSearchImageIconColor())) {
                getBinding().cartIcon.setImageResource(DrawableRes2.captureIcon);
                DrawableUtils.setImageTintHex(getBinding().cartIcon, resp.getSearchImageIconColor());
            }
        }
        getBinding().cartIcon.setOnClickListener(this::onSearchImageClick);
    }

    /**
     * Two looks. Divider style draws a transparent, full-height button split off by a divider,
     * with the button's background color used for both the text and the divider. Otherwise the
     * button is a 13-radius pill filled with that color, or with a fixed two-color gradient, 26dp
     * tall with a 3dp right margin. The image icon's end margin follows the look: 12dp or 6dp.
     */
    private void bindSearchButton(@NonNull CustomHomeSearchBarResp resp) {
        if(getBinding() == null) return;
        ViewGroup.MarginLayoutParams hintTextLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().hintText.getLayoutParams();
        ViewGroup.MarginLayoutParams cartIconLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().cartIcon.getLayoutParams();
        if(resp.isBtnDividerStyle()){
            getBinding().divider.setVisibility(VISIBLE);
            getBinding().hintText.setBackgroundColor(Color.TRANSPARENT);
            hintTextLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            hintTextLayoutParams.rightMargin = 0;
            if(!TextUtils.isEmpty(resp.getSearchBtnBgColor())){
                getBinding().hintText.setTextColor(Color.parseColor(resp.getSearchBtnBgColor()));
                getBinding().divider.setBackgroundColor(Color.parseColor(resp.getSearchBtnBgColor()));
            }
            cartIconLayoutParams.setMarginEnd(DensityUtil.dp2px(context, 12));
            getBinding().cartIcon.setLayoutParams(cartIconLayoutParams);
        }else{
            getBinding().divider.setVisibility(GONE);
            if(!TextUtils.isEmpty(resp.getSearchBtnTextColor()))
                getBinding().hintText.setTextColor(Color.parseColor(resp.getSearchBtnTextColor()));
            String bgColor = TextUtils.isEmpty(resp.getSearchBtnBgColor()) ? "" : resp.getSearchBtnBgColor();
            if(!TextUtils.isEmpty(bgColor)) {
                getBinding().hintText.setBackground(
                        DrawableUtils.createColorDrawable(context, bgColor, 0, "", 13)
                );
            } else {
                getBinding().hintText.setBackground(
                        DrawableUtils.createGradientDrawable(
                                context,
                                new int[]{Color.parseColor("#FFFF4621"), Color.parseColor("#FFF6252F")},
                                GradientDrawable.Orientation.LEFT_RIGHT,0, Color.TRANSPARENT, 13, 13, 13, 13)
                );
            }
            hintTextLayoutParams.height = DensityUtil.dp2px(context, 26);
            hintTextLayoutParams.rightMargin = DensityUtil.dp2px(context, 3);

            cartIconLayoutParams.setMarginEnd(DensityUtil.dp2px(context, 6));
            getBinding().cartIcon.setLayoutParams(cartIconLayoutParams);
        }
        // The changed params are set back so the view lays out again.
        getBinding().hintText.setLayoutParams(hintTextLayoutParams);
    }

    /**
     * Flipper tap: passes the current keyword and its link to openSearch in box mode. That mode
     * opens the link if one is present, or else the search screen prefilled with the keyword.
     */
    private void onSearchBoxClick(View view) {
        if(getBinding() == null) return;
        if(!CommonUtil.isFastDoubleClick(getBinding().hotSearchFlipper)){
            CustomHomeTitleBarSearchKeywordResp keywordResp = this.getBinding().hotSearchFlipper.getCurrentSearchKeyword();
            if(keywordResp != null && keywordResp.isDefaultHint()){
                openSearch(
                        keywordResp.getKeyword(),
                        keywordResp.getLink(),
                        false
                );
            }else{
                openSearch(
                        keywordResp == null ? null : keywordResp.getKeyword(),
                        keywordResp == null ? null : keywordResp.getLink(),
                        false
                );
            }
        }
    }

    /**
     * searchType true is the button path and false is the box path; in both, a link wins. Button
     * mode then opens the plain search screen for an empty keyword, or a web search page with the
     * keyword URL-encoded, e.g. red shoes becomes keywords=red%20shoes. Box mode opens the search
     * screen with the keyword, which may be null.
     */
    private void openSearch(String initialKeyword, String link, boolean searchType){
        if(activity == null) return;
        if(AppInfoUtils.isDiyHomePreviewMode(context)){
            activity.showPreviewHint();
            return;
        }
        if (searchType) {
            if (!TextUtils.isEmpty(link)) {
                activity.openLoadPage(link);
            } else {
                if (TextUtils.isEmpty(initialKeyword)) {
                    SearchActivity.open(activity);
                } else {
                    activity.openLoadPage(
                            AppEnvironment.getInstance().getBaseUrl() + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords=" + Uri.encode(initialKeyword)
                    );
                }
            }
        } else {
            if (!TextUtils.isEmpty(link)) {
                activity.openLoadPage(link);
            } else {
                SearchActivity.open(activity, initialKeyword);
            }
        }
    }

    /**
     * Returns before touching the flipper when there is no activity. A non-empty list replaces the
     * stored keywords; a null or empty list stores one default hint of type "0". Null entries get
     * no view.
     */
    private void bindKeywords(List<CustomHomeTitleBarSearchKeywordResp> keywordList, String color) {
        if(activity == null) return;
        List<View> viewList = new ArrayList<>();
        if (keywordList != null && !keywordList.isEmpty()) {
            this.keywordList.clear();
            this.keywordList.addAll(keywordList);
            for (CustomHomeTitleBarSearchKeywordResp searchKeyword : keywordList) {
                if(searchKeyword == null) continue;
                SearchKeywordPresenter presenter = new SearchKeywordPresenter(activity, searchKeyword, color);
                View view = presenter.createView();
                viewList.add(view);
            }
        } else {
            //show default hint
            CustomHomeTitleBarSearchKeywordResp defaultKeyword = new CustomHomeTitleBarSearchKeywordResp();
            defaultKeyword.setKeyword("请输入关键词");
            defaultKeyword.setType("0");
            this.keywordList.clear();
            this.keywordList.add(defaultKeyword);
            SearchKeywordPresenter presenter = new SearchKeywordPresenter(activity, defaultKeyword, color);
            View view = presenter.createView();
            viewList.add(view);
        }
        // The flipper gets the stored list and the built views together.
        if(getBinding() != null) getBinding().hotSearchFlipper.setKeywordViews(activity, this.keywordList, viewList);

        startKeywordFlipping();
    }

    /**
     * Sets the city name shown in the title.
     */
    public void setCityText(String text) {
        if(getBinding() == null) return;
        getBinding().titleText.setText(text);
    }

    /**
     * ox and oy are pixel offsets computed in onRightBtnClick, x from the tapped button's center
     * and y from the list's top.
     */
    public interface OnDropDownMenuListener {
        void show(CustomHomeDropdownMenuResp menu, int ox, int oy);
    }

}
