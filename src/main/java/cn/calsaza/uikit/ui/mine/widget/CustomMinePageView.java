/*
 * Builds a configurable "mine" page from a server-described structure, then fills it with member
 * and order data. reload() records whether a user id exists and fetches the structure through the
 * repository. Whether that fetch succeeds or fails, the callback binds the sticky top bar,
 * rebuilds the bottom section in renderPage, and then starts the member and order requests. Those
 * requests push their results into the card views the render created. initView must run before
 * setPossessActivity, and a repository must be set (directly or through attach) before reload.
 * onShow and onHide start and stop the banners and the member-card animations, and member-card
 * clicks are forwarded by key to a BusinessClickListener.
 */
package cn.calsaza.uikit.ui.mine.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.nativeui.server.resp.MinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.MinePageStructureResp;
import cn.calsaza.nativeui.server.resp.MyOrderInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewCustomMinePageBinding;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.data.remote.MineRepository;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.util.UserSessionManager;
import app.util.AppInfoUtils;

import app.callback.ResultCallback;

/**
 * Hosts a refresh layout, a nested scroll view with a sticky top bar, a top section and a bottom
 * section. renderPage adds one member card plus the decorated components to the bottom section, in
 * server order.
 */
public class CustomMinePageView extends BaseBindingView<ViewCustomMinePageBinding> {

    /**
     * loadPageStructure and the load methods call this without a null check, so it must be set
     * before reload runs.
     */
    private MineRepository mineClient;
    /**
     * Handed to the member cards and to the adv, icons and list cards created during rendering.
     */
    private BaseActivity possessActivity;
    /**
     * Used only by the title card and for the status-bar height in the gradient calculation; it
     * may be null.
     */
    private BaseFragment possessFragment;
    private BusinessClickListener businessClickListener;

    //子布局
    private MineMemberCardStyle1View memberCardStyle1View;
    /**
     * Each member-card field stays null until renderPage first meets the matching theme. It is not
     * reset by later renders.
     */
    private MineMemberCardStyle3View memberCardStyle3View;
    private MineMemberCardStyle4View memberCardStyle4View;
    /**
     * Created once in initView and reused: each render detaches these three with removeAllViews
     * and re-adds the same instance, so earlier bound data stays until a callback replaces it.
     */
    private MineOrderCardView orderCardView;
    private MineFinanceCardView financeCardView;
    private MinePublicAccountCardView publicAccountCardView;
    /**
     * Rebuilt on every render so that applyMemberInfo, onShow and onHide reach only the instances
     * currently on screen.
     */
    private final List<MineIconsCardView> iconsCardViews = new ArrayList<>();
    private final List<MineListNavCardView> listNavCardViews = new ArrayList<>();
    private final List<MineAdvCardView> advCardViews = new ArrayList<>();

    private MinePageStructureResp pageStructure;
    private MemberBasicInfoResp memberInfo;
    private MyOrderInfoResp orderInfo;
    private boolean previewMode;
    /**
     * Set in reload from an empty user id. It hides the adv and wechat cards, caps the other
     * counted cards, and keeps the top bar transparent.
     */
    private boolean notLoggedIn;
    //滑动超过该值时，标题栏不再透明
    private int scrollThreshold;
    /**
     * Counts finance, order, icons and list cards added while logged out; renderPage stops adding
     * those at 3.
     */
    private int displayedCount = 0;

    public CustomMinePageView(@NonNull Context mContext) {
        super(mContext);
    }

    public CustomMinePageView(@NonNull Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
    }

    public CustomMinePageView(@NonNull Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomMinePageBinding createBinding() {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        return ViewCustomMinePageBinding.inflate(LayoutInflater.from(mContext), this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // A pull gesture triggers a full reload of structure and user data.
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        getBinding().scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Scroll events can arrive after the binding is gone, so they are ignored then.
                if (CustomMinePageView.this.getBinding() == null) {
                    return;
                }
                // Example with a threshold of 204: t = 150 gives alpha 0, t = 250 gives alpha 1.
                // While logged out the bar stays at 0 at any offset.
                CustomMinePageView.this.getBinding().stickyTopBar.setViewAlpha(notLoggedIn || t < scrollThreshold ? 0 : 1);
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });
        // These must exist before setPossessActivity and applyMemberInfo, which use them without
        // null checks.
        orderCardView = new MineOrderCardView(mContext);
        financeCardView = new MineFinanceCardView(mContext);
        publicAccountCardView = new MinePublicAccountCardView(mContext);
    }

    //文本站点配置响应
    public void applySiteConfig(TextSiteConfigResp textSiteConf) {

    }

    public void setMineRepository(MineRepository repository) {
        this.mineClient = repository;
    }

    public void setOnClickBusinessListener(BusinessClickListener businessClickListener) {
        this.businessClickListener = businessClickListener;
    }

    /**
     * A null activity is ignored and leaves the earlier activity and threshold in place.
     */
    public void setPossessActivity(BaseActivity possess) {
        if (possess == null) {
            return;
        }

        this.possessActivity = possess;

        // 44 dp plus the activity's status-bar height is how far the content must scroll before
        // the bar turns opaque.
        scrollThreshold = DensityUtil.dp2px(mContext, 44) + possess.getStatusBarHeight();

        if (getBinding() != null) {
            getBinding().stickyTopBar.setPossessActivity(possess);
        }
        // These calls fail if initView has not yet created the cards.
        orderCardView.setPossessActivity(possess);
        financeCardView.setPossessActivity(possess);
        publicAccountCardView.setPossessActivity(possess);
    }

    public void setPossessFragment(BaseFragment possess) {
        this.possessFragment = possess;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * Both outcomes rebuild the page and then request user data, so a failed structure fetch still
     * clears the old components. If the binding is already gone, the callback returns before
     * rendering and no user data is requested.
     */
    private void loadPageStructure() {
        mineClient.fetchMinePageStructure(previewMode, new ResultCallback<MinePageStructureResp, ApiError>() {
            @Override
            public void onSuccess(MinePageStructureResp data) {
                // Stored before the binding check so a later renderPage or loadUserData can still
                // use it.
                pageStructure = data;
                if (CustomMinePageView.this.getBinding() == null) {
                    return;
                }
                CustomMinePageView.this.getBinding().stickyTopBar.bindTopBar(
                        data.getMineMemberCenterCard(), data.getMinePageInfo());
                // Must come before loadUserData, because the user-data callbacks fill the card
                // lists that renderPage creates.
                renderPage();
                loadUserData();
            }

            @Override
            public void onFail(ApiError error) {
                // A null structure makes renderPage stop after clearing, so the bottom section
                // ends up empty.
                pageStructure = null;
                if (CustomMinePageView.this.getBinding() == null) {
                    return;
                }
                CustomMinePageView.this.getBinding().stickyTopBar.bindTopBar(null, null);
                renderPage();
                loadUserData();
            }
        });
    }

    /**
     * Entry point for attach and pull-to-refresh: it resets the cap counter and re-reads login
     * state before fetching.
     */
    public void reload() {
        displayedCount = 0;
        // Login state is fixed here for the whole render, so a login change shows only after the
        // next reload.
        notLoggedIn = TextUtils.isEmpty(UserSessionManager.getCurrentUserId(mContext));
        loadPageStructure();
    }

    //渲染各个组件
    private void renderPage() {
        // Detaches every child, including the reused order, finance and public-account cards, so
        // they can be added again below.
        if (getBinding() != null) {
            getBinding().bottomSection.removeAllViews();
            getBinding().bottomSection.removeAllViewsInLayout();
        }
        // Cleared together with the views so no later callback updates a detached card.
        iconsCardViews.clear();
        listNavCardViews.clear();
        advCardViews.clear();
        // Reset here too, since this is the method that consumes the count.
        displayedCount = 0;

        // With no structure, the background, spacer and gradient settings are not touched either.
        if (pageStructure == null) {
            return;
        }

        final MineMemberCenterCardResp vipCard = pageStructure.getMineMemberCenterCard();
        // Without a member card, no components are rendered even if the structure lists some.
        if (vipCard == null) {
            return;
        }

        // Theme 3 and theme 4 have their own card; every other value, such as 0, 1 or 2, falls to
        // style 1.
        int position = vipCard.getTheme();
        MinePageScrollInfoResp minePageInfo = pageStructure.getMinePageInfo();
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(mContext);
        // When no app config is stored, the base URL with "/u" appended serves as the user index
        // for link building.
        String userIndex = appConfig == null ? AppEnvironment.getInstance().getBaseUrl() + "/u" : appConfig.getUserIndex();
        // Built once for the finance card; each member card below asks the structure for its own
        // list.
        List<MineFinanceOption> financeList = pageStructure.getAllFinanceOptionList(mContext, userIndex);
        // Used only by the style 1 card.
        List<MineNumberOption> numberList = pageStructure.getAllNumberOptionList(mContext, UserSessionManager.getCurrentUserId(mContext), userIndex);
        switch (position) {
            case 3:
                //样式3
                memberCardStyle3View = new MineMemberCardStyle3View(mContext);
                memberCardStyle3View.setPossessActivity(possessActivity);
                // Added before the components, so the member card is always the first child of the
                // bottom section.
                getBinding().bottomSection.addView(memberCardStyle3View,
                        new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                memberCardStyle3View.bindCardInfo(vipCard, pageStructure.getAllFinanceOptionList(mContext, userIndex));
                memberCardStyle3View.setOnClickBusinessBranchListener((card, key) -> CustomMinePageView.this.dispatchStyle3Click(card, key));
                break;
            case 4:
                //样式 4
                memberCardStyle4View = new MineMemberCardStyle4View(mContext);
                memberCardStyle4View.setPossessActivity(possessActivity);
                getBinding().bottomSection.addView(memberCardStyle4View,
                        new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                memberCardStyle4View.bindCard(vipCard, pageStructure.getAllFinanceOptionList(mContext, userIndex));
                memberCardStyle4View.setOnClickBusinessBranchListener((card, key) -> CustomMinePageView.this.dispatchStyle4Click(card, key));
                break;
            default:
                //默认样式
                memberCardStyle1View = new MineMemberCardStyle1View(mContext);
                memberCardStyle1View.setPossessActivity(possessActivity);
                getBinding().bottomSection.addView(memberCardStyle1View,
                        new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                memberCardStyle1View.bindCardStyle(vipCard, pageStructure.getAllFinanceOptionList(mContext, userIndex));
                memberCardStyle1View.updateNumberCard(numberList);
                memberCardStyle1View.setOnClickBusinessBranchListener((card, key) -> CustomMinePageView.this.dispatchStyle1Click(card, key));
                break;
        }

        //渲染背景
        if (vipCard.isBgImage()) {
            //显示背景图
            GlideImageLoader.loadUrl(mContext, vipCard.getBgImage(), 0, RoundedCornersTransformation.CornerType.ALL, 22, -1, getBinding().bg);
        } else {
            //显示背景色
            String bgColor = vipCard.getBgColor();
            if (!TextUtils.isEmpty(bgColor)) {
                getBinding().bg.setBackgroundColor(Color.parseColor(bgColor));
            }
        }

        //装修
        List<MinePageStructureResp.MineComponentInfo> components = pageStructure.getMineComponentList();
        // An empty or missing component list skips the spacer and the gradient and top-section
        // settings as well.
        if (components != null && !components.isEmpty()) {
            for (MinePageStructureResp.MineComponentInfo info : components) {
                if (info == null) {
                    continue;
                }
                //组件类型
                String type = info.getTypename();
                // The type must not be null, because a switch on a null String throws
                // NullPointerException. Unknown types are skipped.
                switch (type) {
                    case "finance":
                        //我的钱包
                        if (notLoggedIn && displayedCount >= 3) {
                            break;
                        }
                        // The shared instance is added, so a second finance entry would add a view
                        // that already has a parent.
                        getBinding().bottomSection.addView(financeCardView,
                                new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        financeCardView.setData(info.getMineFinanceCardResp(), financeList);

                        if (notLoggedIn) {
                            displayedCount++;
                        }
                        break;
                    case "order":
                        //我的订单
                        if (notLoggedIn && displayedCount >= 3) {
                            break;
                        }
                        getBinding().bottomSection.addView(orderCardView,
                                new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        orderCardView.bindCard(info.getMineOrderCardResp());

                        if (notLoggedIn) {
                            displayedCount++;
                        }
                        break;
                    case "adv":
                        //广告
                        if (notLoggedIn) {
                            break;
                        }
                        MineAdvCardView advCardView = new MineAdvCardView(mContext);
                        advCardView.setPossessActivity(possessActivity);
                        getBinding().bottomSection.addView(advCardView,
                                new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        advCardView.setData(info.getMineAdvCardResp());
                        // Started as soon as it is added; onShow and onHide later restart and stop
                        // it through advCardViews.
                        advCardView.startBanner();

                        advCardViews.add(advCardView);

                        break;
                    case "icons":
                        //图标导航
                        if (notLoggedIn && displayedCount >= 3) {
                            break;
                        }
                        MineIconsCardView iconsCardView = new MineIconsCardView(mContext);
                        iconsCardView.setPossessActivity(possessActivity);
                        getBinding().bottomSection.addView(iconsCardView,
                                new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        iconsCardView.setData(info.getMineIconsCardResp());

                        iconsCardViews.add(iconsCardView);

                        if (notLoggedIn) {
                            displayedCount++;
                        }
                        break;
                    case "list":
                        //列表导航
                        if (notLoggedIn && displayedCount >= 3) {
                            break;
                        }
                        MineListNavCardView listNavCardView = new MineListNavCardView(mContext);
                        listNavCardView.setPossessActivity(possessActivity);
                        getBinding().bottomSection.addView(listNavCardView,
                                new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        listNavCardView.updateNavCard(info.getMineListNavCardResp());

                        listNavCardViews.add(listNavCardView);

                        if (notLoggedIn) {
                            displayedCount++;
                        }
                        break;
                    case "wechat":
                        //公众号
                        if (notLoggedIn) {
                            break;
                        }
                        getBinding().bottomSection.addView(publicAccountCardView,
                                new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        publicAccountCardView.bindCard(info.getMinePublicAccountCardResp());
                        break;
                    case "title":
                        //独立标题
                        MineSeparateTitleCardView separateTitleCardView = new MineSeparateTitleCardView(mContext);
                        separateTitleCardView.setPossessFragment(possessFragment);
                        getBinding().bottomSection.addView(separateTitleCardView,
                                new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        separateTitleCardView.bindCard(info.getMineSeparateTitleCardResp());
                        break;
                    default:
                        break;
                }
            }
            // Adds a 30 dp gap at the end of the scrollable content.
            Space bottomSpace = new Space(mContext);
            getBinding().bottomSection.addView(bottomSpace,
                    new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 30)));

            //渐变背景
            if (minePageInfo != null && minePageInfo.isShowGradientBg()) {
                getBinding().topSection.setBackgroundColor(Color.TRANSPARENT);
                getBinding().firstDivider.setVisibility(View.VISIBLE);
                getBinding().secondDivider.setVisibility(View.VISIBLE);
                getBinding().thirdDivider.setVisibility(View.VISIBLE);
                // Each callback keeps waiting until the scroll content is taller than 10 px, then
                // unregisters itself so the sizing runs once per render.
                getBinding().scrollView.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if ((getBinding().scrollView.getChildAt(0).getHeight()) > 10) {
                            getBinding().scrollView.getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // The height of the content's first child plus the fragment's status
                            // bar, or 0 without a fragment, is the base for the gradient start.
                            float maxHeight = getBinding().contentLayout.getChildAt(0).getMeasuredHeight() + (possessFragment == null ? 0 : possessFragment.getStatusBarHeight());
                            float yPercent = minePageInfo.getGradientBgStartYPercent();
                            int firstColor = TextUtils.isEmpty(minePageInfo.getGradientBgColor1()) ? Color.TRANSPARENT : Color.parseColor(minePageInfo.getGradientBgColor1());
                            int secondColor = TextUtils.isEmpty(minePageInfo.getGradientBgColor2()) ? Color.TRANSPARENT : Color.parseColor(minePageInfo.getGradientBgColor2());

                            // Example: 800 px max height and a 0.5 start percent give a 400 px
                            // solid band of color 1. Then comes a 70 dp fade from color 1 to color
                            // 2, and after that solid color 2. A blank color counts as
                            // transparent.
                            getBinding().firstDivider.getLayoutParams().height = (int) (maxHeight * yPercent);
                            getBinding().firstDivider.setBackgroundColor(firstColor);

                            getBinding().secondDivider.getLayoutParams().height = DensityUtil.dp2px(mContext, 70);
                            getBinding().secondDivider.setBackground(DrawableUtils.createGradientDrawable(
                                    mContext, new int[]{firstColor, secondColor}, GradientDrawable.Orientation.TOP_BOTTOM, 0.0F, 0, 0.0F, 0.0F, 0.0F, 0.0F));

                            getBinding().thirdDivider.setBackgroundColor(secondColor);
                        }
                    }
                });
            } else {
                // Without a gradient only color 1 is used, as a flat top-section color; a blank
                // color leaves the top section unchanged.
                getBinding().firstDivider.setVisibility(View.GONE);
                getBinding().secondDivider.setVisibility(View.GONE);
                getBinding().thirdDivider.setVisibility(View.GONE);
                if (minePageInfo != null && !TextUtils.isEmpty(minePageInfo.getGradientBgColor1())) {
                    getBinding().topSection.setBackgroundColor(Color.parseColor(minePageInfo.getGradientBgColor1()));
                }
            }
        }
    }

    //加载用户数据
    private void loadUserData() {
        // The needed-data strings come from the page info, with empty strings sent when there is
        // no structure or page info.
        MinePageScrollInfoResp scrollInfoResp = pageStructure == null ? null : pageStructure.getMinePageInfo();
        loadMemberInfo(UserSessionManager.getCurrentUserId(mContext), scrollInfoResp == null ? "" : scrollInfoResp.getInfoNeedData());
        loadOrderInfo(scrollInfoResp == null ? "" : scrollInfoResp.getOrderNeedData());
    }

    /**
     * A failure forwards null, so every consumer is updated rather than keeping stale member data.
     */
    private void loadMemberInfo(String uid, String infoNeedData) {
        mineClient.fetchMemberInfo(uid, infoNeedData, new ResultCallback<MemberBasicInfoResp, ApiError>() {
            @Override
            public void onSuccess(MemberBasicInfoResp data) {
                applyMemberInfo(data);
            }

            @Override
            public void onFail(ApiError error) {
                applyMemberInfo(null);
            }
        });
    }

    /**
     * Called on success and on failure. The field is stored before the binding check, while the
     * views are updated only while the binding exists.
     */
    private void applyMemberInfo(MemberBasicInfoResp memberInfo) {
        this.memberInfo = memberInfo;

        if (getBinding() == null) {
            return;
        }

        getBinding().stickyTopBar.bindUserInfo(memberInfo);
        applyMemberInfoToCards(memberInfo);
        financeCardView.setMemberInfo(memberInfo);
        // Hidden only when member info exists and reports a followed account; a null member info
        // leaves the card visible.
        publicAccountCardView.setHidden(memberInfo != null && memberInfo.isFollowPublicAccount());
        if (!iconsCardViews.isEmpty()) {
            for (MineIconsCardView iconsCardView : iconsCardViews) {
                iconsCardView.setMemberInfo(memberInfo);
            }
        }
        if (!listNavCardViews.isEmpty()) {
            for (MineListNavCardView listNavCardView : listNavCardViews) {
                listNavCardView.updateCheckInHint(memberInfo);
            }
        }
    }

    //兼容三种会员卡样式
    private void applyMemberInfoToCards(MemberBasicInfoResp memberInfo) {
        // Updates every style whose field is non-null, including a style created by an earlier
        // render with another theme.
        if (memberCardStyle1View != null) {
            memberCardStyle1View.bindMemberInfo(memberInfo);
        }
        if (memberCardStyle3View != null) {
            memberCardStyle3View.bindMemberInfo(memberInfo);
        }
        if (memberCardStyle4View != null) {
            memberCardStyle4View.bindUserInfo(memberInfo);
        }
    }

    /**
     * Sent with empty needed-data when there is no page info; a failure clears the counts with
     * null.
     */
    private void loadOrderInfo(String orderNeedData) {
        mineClient.fetchMyOrderInfo(orderNeedData, new ResultCallback<MyOrderInfoResp, ApiError>() {
            @Override
            public void onSuccess(MyOrderInfoResp data) {
                // The field is stored even if the binding is gone, but the card is updated only
                // while the binding exists.
                orderInfo = data;
                if (CustomMinePageView.this.getBinding() == null) {
                    return;
                }
                orderCardView.bindOrderCounts(orderInfo);
            }

            @Override
            public void onFail(ApiError error) {
                orderInfo = null;
                if (CustomMinePageView.this.getBinding() == null) {
                    return;
                }
                orderCardView.bindOrderCounts(null);
            }
        });
    }

    /**
     * The fetch is asynchronous, so the refresh indicator is finished right away rather than when
     * the data arrives.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        reload();
        if (getBinding() != null) {
            getBinding().refreshLayout.finishRefresh();
        }
    }

    /**
     * Restarts every current banner and gives each existing member-card style its own show-time
     * call.
     */
    public void onShow() {
        if (advCardViews != null && !advCardViews.isEmpty()) {
            for (MineAdvCardView advCardView : advCardViews) {
                if (advCardView == null) {
                    continue;
                }
                advCardView.startBanner();
            }
        }

        if (memberCardStyle1View != null) {
            memberCardStyle1View.refreshVipCard();
        }
        if (memberCardStyle3View != null) {
            memberCardStyle3View.pauseCardAnimation();
        }
        if (memberCardStyle4View != null) {
            memberCardStyle4View.refreshVipCard();
        }
    }

    /**
     * Mirrors onShow: it stops the banners and calls each existing member card's hide-time method.
     */
    public void onHide() {
        if (advCardViews != null && !advCardViews.isEmpty()) {
            for (MineAdvCardView advCardView : advCardViews) {
                if (advCardView == null) {
                    continue;
                }
                advCardView.stopBanner();
            }
        }

        if (memberCardStyle1View != null) {
            memberCardStyle1View.reloadVipCard();
        }
        if (memberCardStyle3View != null) {
            memberCardStyle3View.resetCardAnimation();
        }
        if (memberCardStyle4View != null) {
            memberCardStyle4View.resetVipCard();
        }
    }

    /**
     * Resets the scroll position and top-bar alpha before the repository is set, since reload
     * needs the repository.
     */
    public void attach(MineRepository repository) {
        if (getBinding() != null) {
            getBinding().bottomSection.scrollTo(0, 0);
            getBinding().stickyTopBar.setViewAlpha(0);
        }
        this.setMineRepository(repository);
        this.reload();
        CustomMinePageView.this.applySiteConfig(LanguageStorage.getSiteConfig(mContext));
    }

    //处理视图点击
    private void dispatchStyle1Click(CustomHomeLinkInfoResp chInfo, String viewKey) {
        // Only the key reaches the listener; the link info argument is dropped, and the click is
        // ignored when no listener is set.
        if (businessClickListener != null) {
            businessClickListener.onBusinessClick(viewKey);
        }
    }

    /**
     * Same forwarding as the style 1 handler, for the style 3 card.
     */
    private void dispatchStyle3Click(CustomHomeLinkInfoResp chInfo, String viewKey) {
        if (businessClickListener != null) {
            businessClickListener.onBusinessClick(viewKey);
        }
    }

    /**
     * Same forwarding as the style 1 handler, for the style 4 card.
     */
    private void dispatchStyle4Click(CustomHomeLinkInfoResp chInfo, String viewKey) {
        if (businessClickListener != null) {
            businessClickListener.onBusinessClick(viewKey);
        }
    }

    /**
     * Receives the view key reported by whichever member-card style is rendered.
     */
    public interface BusinessClickListener {
        void onBusinessClick(String businessKey);
    }
}
