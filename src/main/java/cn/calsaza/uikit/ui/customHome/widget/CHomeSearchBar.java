/*
 * Renders a configurable home-page search bar from a server config and routes every tap on it to
 * the right screen or link. bind is the entry point: it resets state, picks the one- or two-line
 * layout from the line count, and shows or styles the logo, city, hot keywords, search icon,
 * search button, rotating keywords, box background and right-side buttons. The click handlers read
 * the owning activity and fragment, which setPossessFragment must supply before bind. Most
 * handlers check DIY-home preview mode and show a hint instead of navigating. lineCount, shared by
 * nearly every method, decides which of the paired views is active.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeSearchBarBinding;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeCaptureChooseActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeHotSearchAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSearchBarRightBtnInfoAdapter;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

import resource.ColorRes;
import resource.DrawableRes;

import app.customhome.card.SearchKeywordPresenter;

import app.keyboard.KeyboardUtils;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

public class CHomeSearchBar extends BaseBindingView<ViewCustomHomeSearchBarBinding> {

    /**
     * Owned copy of the keywords shown in the flipper. setKeywords clears and refills it, and it
     * is handed to the active flipper together with the matching views.
     */
    private final List<CustomHomeTitleBarSearchKeywordResp> keywordList = new ArrayList<>();
    /**
     * Receives the dropdown menu and its offsets when a type-3 right button is tapped. If it is
     * unset, the position is still measured but no menu is shown.
     */
    private DropdownMenuListener dropdownListener;
    private CHomeHotSearchAdapter hotSearchAdapter;
    private CHomeSearchBarRightBtnInfoAdapter rightBtnAdapter;
    /**
     * Derived in setPossessFragment from the fragment's activity. While it is null, most click
     * paths return without doing anything.
     */
    private BaseActivity activity;
    /**
     * Chosen by bind from the config. Only 1 and 2 have matching views: many branches use the
     * first-line views for 1 and the second-line views for 2, while a few treat any value other
     * than 1 as the second line.
     */
    private int lineCount = 1;
    /**
     * Set only once a flipper has actually started, so repeated startFlipping or stopFlipping
     * calls are ignored.
     */
    private boolean flipping = false;
    /**
     * Recomputed by each setKeywords as "more than one keyword". Both startFlipping and
     * stopFlipping do nothing while it is false.
     */
    private boolean hasMultipleKeywords = false;
    private CustomHomeFragment fragment;

    public CHomeSearchBar(@NonNull Context context) {
        super(context);
    }

    public CHomeSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Both search fields go through KeyboardUtils.disableEditText here. startFlipping and bind
        // repeat this for whichever field is active.
        super.initView();
        KeyboardUtils.disableEditText(getBinding().etSearch);
        KeyboardUtils.disableEditText(getBinding().etSearch2);
        getBinding().layoutCity.setOnClickListener(this::onCityClick);
        // Both recyclers scroll horizontally. The adapters are created here and never replaced, so
        // setHotSearchData and bind depend on initView having run first.
        getBinding().rvRightBtns.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rightBtnAdapter = new CHomeSearchBarRightBtnInfoAdapter(context);
        getBinding().rvRightBtns.setAdapter(rightBtnAdapter);
        rightBtnAdapter.setOnItemClickListener(this::onRightButtonClick);

        getBinding().rvHotSearch.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hotSearchAdapter = new CHomeHotSearchAdapter(context);
        getBinding().rvHotSearch.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(this::onHotSearchClick);
    }

    /**
     * Window x of the left edge of the last tapped dropdown button. 0 means not yet measured. bind
     * resets it, so the first dropdown tap after each bind takes the deferred-layout path.
     */
    private int dropdownOffsetX = 0;

    /**
     * Opens the tapped hot-search link through the activity. It does nothing without an activity,
     * and in preview mode it shows the hint instead.
     */
    private void onHotSearchClick(int position, int type, String link) {
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        activity.openLoadPage(link);
    }

    private void onRightButtonClick(int position, int type, Object item) {
        // Only adapter click type 1 is handled. Other click types from the right-button adapter
        // are ignored.
        if (type != 1) {
            return;
        }
        CustomHomeSearchRightBtnInfo info = (CustomHomeSearchRightBtnInfo) item;
        CustomHomeLinkInfoResp linkInfo = info.getLinkInfo();
        final String linkCode = linkInfo.getCode();
        // 原生路由优先
        if (activity != null && !TextUtils.isEmpty(linkCode) && AppInfoUtils.isModuleNative(context, linkCode)) {
            activity.navigate(linkCode, "");
            return;
        }
        // Link type value selects the action: 2 opens the scanner, 3 shows a dropdown menu, 4
        // dials a number, and any other value opens the button's link as a page.
        switch (linkInfo.getTypeValue()) {
            case 2: {
                // The preview check runs only when an activity exists. Without one, the scanner is
                // still opened from the fragment.
                if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
                    activity.showPreviewHint();
                } else {
                    CaptureActivity.openFromFragment(fragment);
                }
            }
            break;
            case 3: {// 下拉菜单
                // 如果没有计算出该按钮的x方向偏移量，就重新计算
                if (dropdownOffsetX <= 0) {
                    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The callback can arrive after the binding is gone, so it bails out
                            // first.
                            if (getBinding() == null) {
                                return;
                            }
                            if (getBinding().rvRightBtns.getMeasuredHeight() > 0) {
                                // The listener removes itself on its first measured pass, so it
                                // measures and shows the menu once per registration. A pass with
                                // zero height keeps it registered for the next one.
                                getBinding().rvRightBtns.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                View itemView = getBinding().rvRightBtns.getLayoutManager().findViewByPosition(position);
                                if (itemView == null) {
                                    // The recycler may not have laid out this position. In that
                                    // case nothing is shown, the offset stays unset, and the next
                                    // tap tries again.
                                    return;
                                }
                                int[] location = new int[2];
                                itemView.getLocationInWindow(location);

                                // 横向偏移量每个列表项的左边
                                dropdownOffsetX = location[0];
                                if (dropdownListener != null) {
                                    // The menu's x offset is measured back from the right screen
                                    // edge to the button's centre, then shifted right by 30dp.
                                    // Example: screenWidth 1080, left 900, width 120 gives 1080 -
                                    // 900 - 60 = 120, so -120 plus 30dp (90px at density 3) equals
                                    // -30.
                                    int offsetX = -(int) (BaseActivity.screenWidth - dropdownOffsetX - itemView.getWidth() / 2f) + DensityUtil.dpToPx(context, 30);
                                    // The y offset is the negative top of the button list inside
                                    // this bar, so the menu is placed relative to the list's top
                                    // edge.
                                    int offsetY = -getBinding().rvRightBtns.getTop();
                                    dropdownListener.show(info.getDropdownMenu(), offsetX, offsetY);
                                }
                            }
                        }
                    };
                    getBinding().rvRightBtns.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                } else {
                    // With an offset already known, the item's position is read again straight
                    // away. Scrolling or a new layout is picked up because dropdownOffsetX is
                    // overwritten on every tap.
                    View itemView = getBinding().rvRightBtns.getLayoutManager().findViewByPosition(position);
                    if (itemView == null) {
                        return;
                    }
                    int[] location = new int[2];
                    itemView.getLocationInWindow(location);
                    dropdownOffsetX = location[0];
                    if (dropdownListener != null) {
                        // Same formula as the deferred path. Keep the two in step if the anchor
                        // rule changes.
                        int offsetX = -(int) (BaseActivity.screenWidth - dropdownOffsetX - itemView.getWidth() / 2f) + DensityUtil.dpToPx(context, 30);
                        int offsetY = -getBinding().rvRightBtns.getTop();
                        dropdownListener.show(info.getDropdownMenu(), offsetX, offsetY);
                    }
                }
            }
            break;
            case 4:
                if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
                    activity.showPreviewHint();
                    return;
                }
                // 拨打电话
                CommonUtil.callPhone(activity, info.getLink());
                break;
            default:
                // Default types open the button's own link as a page, guarded by activity presence
                // and preview mode like the hot-search taps.
                if (activity == null) {
                    return;
                }
                if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                    activity.showPreviewHint();
                    return;
                }
                activity.openLoadPage(info.getLink());
                break;
        }

    }

    /**
     * 更新右侧按钮
     */
    private void updateRightButtons(@NonNull CustomHomeSearchBarResp resp) {
        // 不管是否为空，都得更新数据
        rightBtnAdapter.applyBarInfo(resp);
        // A missing info block or an empty list are treated alike: the list is hidden and the
        // adapter is given null.
        CustomHomeSearchBarResp.RightBtnsInfo rightBtnsInfo = resp.getRightBtnsInfo();
        List<CustomHomeSearchRightBtnInfo> items = rightBtnsInfo == null ? null : rightBtnsInfo.getRightBtnList();
        if (items == null || items.isEmpty()) {
            if (getBinding() != null) {
                getBinding().rvRightBtns.setVisibility(GONE);
            }
            rightBtnAdapter.setItems(null);
            // 所有按钮都不显示的时候，搜索布局需留出padding
            getBinding().layoutSearch
                    .setPaddingRelative(getBinding().ivLogoRight.getVisibility() == VISIBLE ? DensityUtil.dpToPx(context, 12) : 0, 0, 0, 0);
            return;
        }
        if (getBinding() != null) {
            getBinding().rvRightBtns.setVisibility(VISIBLE);
        }
        rightBtnAdapter.setItems(items);
    }

    /**
     * 渲染搜索框
     */
    private void styleSearchBox(@NonNull CustomHomeSearchBarResp resp, int lineCount) {
        if (getBinding() == null) {
            return;
        }
        String boxBgColor = resp.getSearchBoxBgColor();
        float searchBoxBgAlpha = resp.getSearchBoxBgAlpha();
        // With no box colour, the box is plain white and the alpha is ignored. Otherwise the
        // colour is combined with the configured alpha by DrawableUtils.colorWithAlpha.
        int bgColor = TextUtils.isEmpty(boxBgColor) ? Color.WHITE : DrawableUtils.colorWithAlpha(searchBoxBgAlpha, boxBgColor);

        // Any line count other than 1 styles the second-line box and its text field.
        View searchBoxLayout = lineCount == 1 ? getBinding().layoutSearchBox : getBinding().layoutSearchBox2;
        TextView searchBoxText = lineCount == 1 ? getBinding().etSearch : getBinding().etSearch2;

        // A height of 0 or less keeps the layout's own height. Only a positive value is converted
        // from dp.
        if (resp.getSearchBoxHeight() > 0) {
            searchBoxLayout.getLayoutParams().height = DensityUtil.dpToPx(context, resp.getSearchBoxHeight());
        }
        searchBoxLayout.setBackground(DrawableUtils.createSolidDrawable(context, bgColor, 0, 0, resp.getSearchBoxBorderRadius()));
        if (!TextUtils.isEmpty(resp.getSearchBoxTextColor())) {
            // Color.parseColor throws IllegalArgumentException for a text that is not a colour, so
            // the server value must be a valid colour string.
            searchBoxText.setTextColor(Color.parseColor(resp.getSearchBoxTextColor()));
        }

        // Both the first-line and second-line icons are reset and tinted whatever the line count,
        // so switching lines later keeps them consistent.
        getBinding().ivSearchBoxIcon.setImageResource(DrawableRes.bg_custom_home_search_icon);
        getBinding().ivSearchBoxIcon2.setImageResource(DrawableRes.bg_custom_home_search_icon);
        DrawableUtils.setImageTintHex(getBinding().ivSearchBoxIcon, resp.getSearchBoxIconColor());
        DrawableUtils.setImageTintHex(getBinding().ivSearchBoxIcon2, resp.getSearchBoxIconColor());
    }

    /**
     * 渲染搜索按钮
     */
    private void styleSearchButton(@NonNull CustomHomeSearchBarResp resp, int lineCount) {
        if (getBinding() == null) {
            return;
        }
        View searchLayout = lineCount == 1 ? getBinding().layoutSearchBtn : getBinding().layoutSearchBtn2;
        TextView searchBtn = lineCount == 1 ? getBinding().tvSearchBtn : getBinding().tvSearchBtn2;
        View searchSeparator = lineCount == 1 ? getBinding().viewSearchDivider : getBinding().viewSearchDivider2;
        // The button's layout params are changed in place in both branches and applied once at the
        // end, with setLayoutParams.
        MarginLayoutParams searchBtnLp = (MarginLayoutParams) searchBtn.getLayoutParams();
        ImageView searchIconView = null;
        // Line counts other than 1 and 2 have no search icon, and the icon margin changes below
        // are skipped.
        if (lineCount == 1) {
            searchIconView = getBinding().ivSearchImage;
        } else if (lineCount == 2) {
            searchIconView = getBinding().ivSearchImage2;
        }
        MarginLayoutParams searchIconLp = searchIconView == null ? null : (MarginLayoutParams) searchIconView.getLayoutParams();
        searchLayout.setVisibility(VISIBLE);
        searchBtn.setVisibility(VISIBLE);
        // In divider style the button has no fill and fills the height. The configured button
        // background colour is reused as its text colour and as the separator colour.
        if (resp.isBtnDividerStyle()) {
            searchSeparator.setVisibility(VISIBLE);
            searchBtn.setBackgroundColor(Color.TRANSPARENT);
            searchBtnLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            searchBtnLp.rightMargin = 0;
            if (!TextUtils.isEmpty(resp.getSearchBtnBgColor())) {
                searchBtn.setTextColor(Color.parseColor(resp.getSearchBtnBgColor()));
                searchSeparator.setBackgroundColor(Color.parseColor(resp.getSearchBtnBgColor()));
            }
            if (searchIconView != null) {
                // The search icon gets 12dp end margin in divider style and 6dp in filled style.
                searchIconLp.setMarginEnd(DensityUtil.dpToPx(context, 12));
                searchIconView.setLayoutParams(searchIconLp);
            }
        } else {
            searchSeparator.setVisibility(GONE);
            if (!TextUtils.isEmpty(resp.getSearchBtnTextColor())) {
                searchBtn.setTextColor(Color.parseColor(resp.getSearchBtnTextColor()));
            }
            // An empty colour is normalised to "", which selects the built-in gradient below.
            String btnBgColor = TextUtils.isEmpty(resp.getSearchBtnBgColor()) ? "" : resp.getSearchBtnBgColor();
            // The corner radius is half of the button height, which is box height minus 6.
            // Example: box height 36 gives (36 - 6) / 2 = 15, a fully rounded pill. With no box
            // height configured the radius becomes -3.
            float roundRadius = (resp.getSearchBoxHeight() - 6) / 2f;
            if (TextUtils.isEmpty(btnBgColor)) {
                // 填充渐变颜色
                Drawable btnDrawable = DrawableUtils.createGradientDrawable(context, new int[]{
                                Color.parseColor("#FFFF4621"),
                                Color.parseColor("#FFF6252F")
                        },
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0,
                        0,
                        roundRadius, roundRadius, roundRadius, roundRadius);
                searchBtn.setBackground(btnDrawable);
            } else {
                Drawable btnDrawable = DrawableUtils.createColorDrawable(context, btnBgColor, 0, "", roundRadius);
                searchBtn.setBackground(btnDrawable);
            }
            // The button is 6 shorter than the box and sits 3dp in from the end, so it fits inside
            // the box with an even inset. Without a box height, as the box, it keeps the layout
            // height.
            if (resp.getSearchBoxHeight() > 0) {
                searchBtnLp.height = DensityUtil.dpToPx(context, resp.getSearchBoxHeight() - 6);
            }
            searchBtnLp.rightMargin = DensityUtil.dpToPx(context, 3);
            if (searchIconView != null) {
                searchIconLp.setMarginEnd(DensityUtil.dpToPx(context, 6));
                searchIconView.setLayoutParams(searchIconLp);
            }
        }
        searchBtn.setLayoutParams(searchBtnLp);
    }

    /**
     * 渲染搜索Icon
     */
    private void loadSearchIcon(@NonNull CustomHomeSearchBarResp resp, int lineCount) {
        ImageView ivSearchImageIcon;
        // Any line count other than 1 uses the second-line icon.
        if (lineCount == 1) {
            ivSearchImageIcon = getBinding().ivSearchImage;
        } else {
            ivSearchImageIcon = getBinding().ivSearchImage2;
        }
        ivSearchImageIcon.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(resp.getSearchImageIcon())) {
            // The tint is applied in onResourceReady. Both listener methods return false, so Glide
            // still sets the drawable or error result on the view itself.
            Glide.with(context).load(resp.getSearchImageIcon())
                    .fitCenter()
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (!TextUtils.isEmpty(resp.getSearchImageIconColor())) {
                                DrawableUtils.setImageTintHex(ivSearchImageIcon,
                                        resp.getSearchImageIconColor());
                            }
                            return false;
                        }
                    })
                    .into(ivSearchImageIcon);
        } else if (!TextUtils.isEmpty(resp.getSearchImageIconColor())) {
            ivSearchImageIcon.setImageResource(DrawableRes.btn_home_search_icon);
            DrawableUtils.setImageTintHex(ivSearchImageIcon,
                    resp.getSearchImageIconColor());
        }
        // Tapping the icon opens the capture-choose screen from the fragment, guarded against fast
        // double taps.
        ivSearchImageIcon.setOnClickListener(view -> onSearchIconClick(ivSearchImageIcon, view));
    }

    /**
     * 加载绑定logo
     */
    private void loadLogo(@NonNull CustomHomeSearchBarResp resp) {
        // A right-side logo is shown only when an image URL exists. Otherwise both logo views are
        // hidden. The left position always shows ivLogo, falling back to the app logo.
        if (resp.isLogoLocateRight()) {
            if (!TextUtils.isEmpty(resp.getLogoImage())) {
                // 加载右侧
                getBinding().ivLogo.setVisibility(GONE);
                getBinding().ivLogoRight.setVisibility(VISIBLE);
                Glide.with(context).load(resp.getLogoImage())
                        .fitCenter()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (!TextUtils.isEmpty(resp.getLogoColor())) {
                                    // Tints the view, not the drawable, so it does not matter that
                                    // this runs before Glide sets the image.
                                    DrawableUtils.setImageTintHex(getBinding().ivLogoRight,
                                            resp.getLogoColor());
                                }
                                return false;
                            }
                        })
                        .into(getBinding().ivLogoRight);
            } else {
                getBinding().ivLogo.setVisibility(GONE);
                getBinding().ivLogoRight.setVisibility(GONE);
            }
        } else {
            // 加载左侧
            getBinding().ivLogo.setVisibility(VISIBLE);
            getBinding().ivLogoRight.setVisibility(GONE);
            if (!TextUtils.isEmpty(resp.getLogoImage())) {
                // 已指定logo
                Glide.with(context).load(resp.getLogoImage())
                        .override(DensityUtil.dpToPx(context, 24), DensityUtil.dpToPx(context, 24))
                        .fitCenter()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (!TextUtils.isEmpty(resp.getLogoColor())) {
                                    DrawableUtils.setImageTintHex(getBinding().ivLogo,
                                            resp.getLogoColor());
                                }
                                return false;
                            }
                        })
                        .into(getBinding().ivLogo);
            } else {
                // 未指定logo
                getBinding().ivLogo.setImageResource(DrawableRes.ic_app_logo);
            }
        }
    }

    public void startFlipping() {
        // The flipper replaces the text field only when more than one keyword is known. A single
        // keyword leaves the field visible and nothing flips.
        if (flipping || !hasMultipleKeywords || getBinding() == null) {
            return;
        }
        if (lineCount == 1) {
            KeyboardUtils.disableEditText(getBinding().etSearch);
            getBinding().etSearch.setVisibility(GONE);
            getBinding().flipperKeyword.setVisibility(VISIBLE);
        } else if (lineCount == 2) {
            KeyboardUtils.disableEditText(getBinding().etSearch2);
            getBinding().etSearch2.setVisibility(GONE);
            getBinding().flipperKeyword2.setVisibility(VISIBLE);
        }
        // This repeats the size check already implied by hasMultipleKeywords, so flipping is set
        // only after a flipper actually starts.
        if (keywordList == null || keywordList.size() <= 1) {
            return;
        }
        flipping = true;
        if (lineCount == 1) {
            getBinding().flipperKeyword.startFlipping();
        } else if (lineCount == 2) {
            getBinding().flipperKeyword2.startFlipping();
        }
    }

    public void stopFlipping() {
        // Uses the current lineCount to choose the flipper, so callers must stop flipping before
        // lineCount changes. bind does exactly this.
        if (!flipping || !hasMultipleKeywords || getBinding() == null) {
            return;
        }
        flipping = false;
        if (lineCount == 1) {
            getBinding().flipperKeyword.stopFlipping();
        } else if (lineCount == 2) {
            getBinding().flipperKeyword2.stopFlipping();
        }
    }

    private void setKeywords(List<CustomHomeTitleBarSearchKeywordResp> list, String fontColor) {
        // Without an activity, nothing changes here: not the keyword list, not the flag and not
        // the views. setPossessFragment has to come before bind.
        if (this.activity == null) {
            return;
        }
        List<View> keywordViewList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            // An empty or null list becomes a single placeholder keyword of type "0", styled with
            // the same font colour, so the flipper always has one item.
            CustomHomeTitleBarSearchKeywordResp keyword = new CustomHomeTitleBarSearchKeywordResp();
            keyword.setKeyword("请输入关键词");
            keyword.setType("0");
            keywordList.clear();
            keywordList.add(keyword);
            keywordViewList.add(new SearchKeywordPresenter(this.activity, keyword, fontColor).createView());
        } else {
            keywordList.clear();
            // keywordList keeps the list exactly as given, null entries included. Views are built
            // only for the non-null entries.
            keywordList.addAll(list);
            for (CustomHomeTitleBarSearchKeywordResp keyword : list) {
                if (keyword == null) {
                    continue;
                }
                keywordViewList.add(new SearchKeywordPresenter(this.activity, keyword, fontColor).createView());
            }
        }
        if (getBinding() != null) {
            final CHomeHotSearchFlipper keywordSearchView;
            if (lineCount == 1) {
                keywordSearchView = getBinding().flipperKeyword;
            } else if (lineCount == 2) {
                keywordSearchView = getBinding().flipperKeyword2;
            } else {
                // Line counts other than 1 and 2 have no flipper, so the views built above are
                // dropped.
                keywordSearchView = null;
            }
            if (keywordSearchView != null) {
                keywordSearchView.setKeywordViews(this.activity, keywordList, keywordViewList);
                // The listener is set again on every bind and replaces the previous one, so the
                // lambda's flipper always matches the current line count.
                keywordSearchView.setOnClickListener(view -> onKeywordClick(keywordSearchView, view));
            }
        }
        // Computed after the flipper has its views, so the startFlipping below sees the new count.
        // Example: two keywords set the flag to true and start flipping.
        hasMultipleKeywords = keywordList != null && keywordList.size() > 1;
        startFlipping();
    }

    private void onKeywordClick(CHomeHotSearchFlipper keywordSearchView, View view) {
        // Fast double taps on the flipper are ignored.
        if (CommonUtil.isFastDoubleClick(keywordSearchView)) {
            return;
        }
        CustomHomeTitleBarSearchKeywordResp keyword = keywordSearchView.getCurrentSearchKeyword();

        // Default-hint keywords and normal keywords take the same route, opening search with the
        // keyword's text and link and not from the button.
        if (keyword != null && keyword.isDefaultHint()) {
            openSearch(keyword.getKeyword(), keyword.getLink(), false);
            return;
        }
        if (keyword != null) {
            openSearch(keyword.getKeyword(), keyword.getLink(), false);
        } else {
            // With no current keyword, the search page opens with a null keyword.
            openSearch(null, null, false);
        }

    }

    private void onSearchClick(TextView searchBtn, View view) {
        if (CommonUtil.isFastDoubleClick(searchBtn)) {
            return;
        }
        CHomeHotSearchFlipper keywordSearchView = null;
        if (lineCount == 1) {
            keywordSearchView = getBinding().flipperKeyword;
        } else if (lineCount == 2) {
            keywordSearchView = getBinding().flipperKeyword2;
        }
        // Uses the keyword the active flipper shows at tap time, so the button searches for
        // whatever word is currently on screen.
        CustomHomeTitleBarSearchKeywordResp keyword = keywordSearchView == null ? null : keywordSearchView.getCurrentSearchKeyword();
        openSearch(keyword == null ? null : keyword.getKeyword(), keyword == null ? null : keyword.getLink(), true);
    }

    /**
     * In every mode, a non-empty link wins over the keyword. Preview mode shows the hint, and
     * without an activity nothing happens.
     */
    private void openSearch(String keyword, String link, boolean fromSearchBtn) {
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        if (fromSearchBtn) {
            if (!TextUtils.isEmpty(link)) {
                activity.openLoadPage(link);
                return;
            }
            // From the button, an empty keyword opens the native search screen. Otherwise the site
            // search page opens under the environment base URL, with the keyword URI-encoded.
            // Example: "red tea" becomes keywords=red%20tea.
            if (TextUtils.isEmpty(keyword)) {
                SearchActivity.open(activity);
            } else {
                activity.openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords=" + Uri.encode(keyword));
            }
        } else {
            if (!TextUtils.isEmpty(link)) {
                activity.openLoadPage(link);
                return;
            }
            // From a keyword tap, the native search screen opens pre-filled with the keyword,
            // which may be null.
            SearchActivity.open(activity, keyword);
        }
    }

    private void onSearchIconClick(ImageView ivSearchImageIcon, View view) {
        if (CommonUtil.isFastDoubleClick(ivSearchImageIcon)) {
            return;
        }
        if (fragment != null) {
            CustomHomeCaptureChooseActivity.start(fragment, "");
        }
    }

    private void onCityClick(View view) {
        // Fast double taps on the city area are ignored. The city picker is then launched from the
        // fragment.
        if (getBinding() != null && CommonUtil.isFastDoubleClick(getBinding().layoutCity)) {
            return;
        }
        CitySelectActivity.launchFromFragment(fragment, false);
    }

    private void updateCity(@NonNull CustomHomeSearchBarResp resp) {
        if (getBinding() == null) {
            return;
        }
        // Single-site-city builds hide the city text and both icons whatever the config. Otherwise
        // the text is shown and one icon is picked by style.
        if (SiteCityUtils.isSingleSiteCity(context)) {
            getBinding().ivCityIcon1.setVisibility(GONE);
            getBinding().ivCityIcon2.setVisibility(GONE);
            getBinding().tvCity.setVisibility(GONE);
        } else {
            String cityIconColor = resp.getCityIconColor();
            String cityTextColor = resp.getCityTextColor();

            getBinding().tvCity.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(cityTextColor)) {
                getBinding().tvCity.setTextColor(Color.parseColor(cityTextColor));
            }

            // City style 1 uses the first icon. Any other value uses the second icon.
            if (1 == resp.getCityStyle()) {
                getBinding().ivCityIcon1.setVisibility(VISIBLE);
                getBinding().ivCityIcon2.setVisibility(GONE);
                DrawableUtils.setImageTintHex(getBinding().ivCityIcon1,
                        cityIconColor);
            } else {
                getBinding().ivCityIcon1.setVisibility(GONE);
                getBinding().ivCityIcon2.setVisibility(VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().ivCityIcon2,
                        cityIconColor);
            }
        }
    }

    /**
     * Only sets the text. Visibility stays with updateCity and bind.
     */
    public void setCityText(String cityName) {
        if (getBinding() != null) {
            getBinding().tvCity.setText(cityName);
        }
    }

    @Override
    protected ViewCustomHomeSearchBarBinding createBinding() {
        // Inflates the layout and attaches it to this view.
        return ViewCustomHomeSearchBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void release() {
    }

    public void setOnClickDropDownMenuListener(DropdownMenuListener listener) {
        this.dropdownListener = listener;
    }

    /**
     * Gets the menu config plus x and y offsets worked out from the tapped button's window
     * position, as described in onRightButtonClick.
     */
    public interface DropdownMenuListener {
        void show(CustomHomeDropdownMenuResp menu, int offsetX, int offsetY);
    }

    public void setPossessFragment(CustomHomeFragment possessFragment) {
        this.fragment = possessFragment;
        if (fragment != null) {
            // The fragment's activity is cast to BaseActivity, so the host must be one. A null
            // fragment leaves the earlier activity in place.
            this.activity = (BaseActivity) fragment.getActivity();
        }
    }

    /**
     * Must run after initView and setPossessFragment. paddingTop is added to this view's own top
     * padding. A null config hides the whole bar and leaves the rest of the state untouched.
     */
    public void bind(CustomHomeSearchBarResp searchBar, CustomHomePageInfoResp pageInfo, int paddingTop) {
        // Reset first, even if the bind then bails out, because the right buttons may move and the
        // old dropdown position would be stale.
        this.dropdownOffsetX = 0;
        if (getBinding() == null) {
            return;
        }
        if (searchBar == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        // top
        getBinding().layoutContent
                .setPaddingRelative(getPaddingStart(), getPaddingTop() + paddingTop, getPaddingEnd(), getPaddingBottom());

        // 左右边边距
        float layoutHorizontalMargin = searchBar.getLayoutHorizontalMargin();
        MarginLayoutParams lp = (MarginLayoutParams) getBinding().layoutSearchBar.getLayoutParams();
        // The same horizontal margin is set on the bar row and on the second-line search box.
        lp.leftMargin = DensityUtil.dpToPx(context, layoutHorizontalMargin);
        lp.rightMargin = DensityUtil.dpToPx(context, layoutHorizontalMargin);
        getBinding().layoutSearchBar.setLayoutParams(lp);

        MarginLayoutParams editLp = (MarginLayoutParams) getBinding().layoutSearchBox2.getLayoutParams();
        editLp.leftMargin = DensityUtil.dpToPx(context, layoutHorizontalMargin);
        editLp.rightMargin = DensityUtil.dpToPx(context, layoutHorizontalMargin);
        getBinding().layoutSearchBox2.setLayoutParams(editLp);

        // 分割线
        removeItemDecorations();
        getBinding().rvHotSearch.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.hot_search_divider, 5))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.hot_search_divider, layoutHorizontalMargin))
                .showLastDivider(true)
                .build());
        // lines
        stopFlipping();
        lineCount = searchBar.getLayoutLineCountValue();
        // Any value other than 1 shows the second-line box, but only 2 gets a button and an input
        // field below.
        if (lineCount == 1) {
            getBinding().layoutSearchBox.setVisibility(View.VISIBLE);
            getBinding().layoutSearchBox2.setVisibility(View.GONE);
        } else {
            getBinding().layoutSearchBox.setVisibility(View.GONE);
            getBinding().layoutSearchBox2.setVisibility(View.VISIBLE);
        }
        final TextView searchBtn;
        if (lineCount == 1) {
            searchBtn = getBinding().tvSearchBtn;
        } else if (lineCount == 2) {
            searchBtn = getBinding().tvSearchBtn2;
        } else {
            searchBtn = null;
        }
        EditText keywordInputView = null;
        if (lineCount == 1) {
            keywordInputView = getBinding().etSearch;
        } else if (lineCount == 2) {
            keywordInputView = getBinding().etSearch2;
        }
        if (keywordInputView != null) {
            KeyboardUtils.disableEditText(keywordInputView);
        }

        final String showWidgetIds = searchBar.getShowWidgetIds();
        // An empty id string hides the logo, hot search, both search icons and both button
        // layouts. City views are left as they were.
        if (TextUtils.isEmpty(showWidgetIds)) {
            getBinding().ivLogo.setVisibility(GONE);
            getBinding().ivLogoRight.setVisibility(GONE);
            getBinding().rvHotSearch.setVisibility(GONE);
            getBinding().ivSearchImage.setVisibility(GONE);
            getBinding().ivSearchImage2.setVisibility(GONE);
            getBinding().layoutSearchBtn.setVisibility(GONE);
            getBinding().layoutSearchBtn2.setVisibility(GONE);
        } else {
            // logo
            if (showWidgetIds.contains(String.valueOf(1))) {
                // Without id 1 in a non-empty string, the logo views keep their earlier
                // visibility.
                loadLogo(searchBar);
            }
            // city
            if (showWidgetIds.contains(String.valueOf(5))) {
                updateCity(searchBar);
            } else {
                getBinding().ivCityIcon1.setVisibility(GONE);
                getBinding().ivCityIcon2.setVisibility(GONE);
                getBinding().tvCity.setVisibility(GONE);
            }
            // hot keywords
            if (showWidgetIds.contains(String.valueOf(3))
                    && searchBar.isShowHotKeywords()) {
                getBinding().rvHotSearch.setVisibility(VISIBLE);
                // hot search
                hotSearchAdapter.setSearchBarConfig(searchBar);
            } else {
                getBinding().rvHotSearch.setVisibility(GONE);
            }
            // search icon
            if (showWidgetIds.contains(String.valueOf(2))) {
                loadSearchIcon(searchBar, lineCount);
            } else {
                ImageView ivSearchImageIcon = null;
                if (lineCount == 1) {
                    ivSearchImageIcon = getBinding().ivSearchImage;
                } else if (lineCount == 2) {
                    ivSearchImageIcon = getBinding().ivSearchImage2;
                }
                // Only the active line's icon is hidden. The other line's icon is already inside
                // its hidden box.
                if (ivSearchImageIcon != null) {
                    ivSearchImageIcon.setVisibility(GONE);
                }
            }
            // search btn
            if (showWidgetIds.contains(String.valueOf(4))) {
                styleSearchButton(searchBar, lineCount);
                if (searchBtn != null) {
                    searchBtn.setOnClickListener(view -> onSearchClick(searchBtn, view));
                }
            } else {
                // All four button and divider views of both lines are hidden. The button layouts
                // themselves keep their visibility.
                getBinding().viewSearchDivider.setVisibility(GONE);
                getBinding().tvSearchBtn.setVisibility(GONE);
                getBinding().viewSearchDivider2.setVisibility(GONE);
                getBinding().tvSearchBtn2.setVisibility(GONE);
            }
        }
        // flipping
        setKeywords(searchBar.getSearchBoxKeywordList(), searchBar.getSearchBoxTextColor());
        // 搜索背景
        styleSearchBox(searchBar, lineCount);
        // 右侧按钮
        updateRightButtons(searchBar);
    }

    private void removeItemDecorations() {
        // Returns early when there is no binding or no decoration to remove.
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().rvHotSearch.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        // Removes decorations by index, up to the count read before the loop.
        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().rvHotSearch.removeItemDecorationAt(i);
        }
    }

    public void setHotSearchData(List<HotSearchResp> hotSearches) {
        // Passes the data straight to the adapter created in initView.
        hotSearchAdapter.setHotSearches(hotSearches);
    }
}
