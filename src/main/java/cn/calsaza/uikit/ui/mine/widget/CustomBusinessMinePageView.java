/*
 * Builds a merchant "mine" page from a server-described list of components and keeps a fading
 * sticky top bar in step with scrolling. A load starts at attachMineClient or a pull-to-refresh
 * and runs as a chain of request callbacks: merchant privileges, then page structure, then
 * building the card views, then member info. Each step reads what the previous one cached in
 * fields (merchantPrivilege, pageStructure, memberBasicInfo), so the order matters: cards are
 * built before member info arrives and are rebound once it does. The repository must be set before
 * any load, and the owning fragment should be set before building, because every card and the
 * popup receive it.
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

import app.menu.DropdownMenuPopup;

import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageStructureResp;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewCustomBusinessMinePageBinding;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.data.remote.MineRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;


import transform.CenterCropTransform;

/**
 * 自定义装修的商家我的页面
 */
public class CustomBusinessMinePageView extends BaseBindingView<ViewCustomBusinessMinePageBinding> {
    /**
     * Every network request goes through this. refreshData and checkMemberInfo use it without a
     * null check, so attachMineClient or setMineRepository must have run first.
     */
    private MineRepository mineClient;
    /**
     * Created in onHidden. Both dropdown handlers return early while it is still null.
     */
    private DropdownMenuPopup dropdownMenu;
    private OnMineClickListener onClickMineListener;
    private BaseFragment possessFragment;
    /**
     * The card views below are rebuilt on every buildPageContent and reset to null at its start.
     * This keeps later callbacks such as applyMemberInfo from binding views that were removed from
     * the layout.
     */
    private BusinessMineMemberCardView memberCard;
    private MinePublicAccountCardView publicAccountCard;
    /**
     * Set from outside. It is read only in applyMemberInfo, to decide whether the public account
     * card is hidden.
     */
    private MemberBasicInfoResp memberInfoResp;
    /**
     * Built by a "busiVip" component. It may be held here without being in the layout until the
     * child count reaches the configured index; see the deferred check in buildPageContent.
     */
    private BusinessMineMerchantVIPCardView merchantVipCard;
    /**
     * Both lists hold the cards of the latest build so resumeCards and pauseCards can start and
     * stop them. refreshData empties them, and buildPageContent fills them again.
     */
    private final List<BusinessMineAdvCardView> advCards = new ArrayList<>();
    private final List<BusinessMineRollNotificationCardView> rollNotificationCards = new ArrayList<>();
    private BusinessMinePageStructureResp pageStructure;
    private BusinessMinePageScrollInfoResp pageScrollInfo;
    /**
     * Computed in refreshData from an empty current user id. While true, it keeps the sticky bar
     * at alpha 0 and forces the VIP card to be created.
     */
    private boolean loggedOut;
    private boolean previewMode;
    /**
     * Ensures the VIP card is added to the layout at most once per build. It is reset at the start
     * of buildPageContent.
     */
    private boolean noVipMerchantCardAdded;
    /**
     * Set to true in applyMemberInfo, whether the fetch succeeded or failed. Nothing shown here
     * sets it back to false. It selects the branch taken in checkMemberInfo.
     */
    private boolean memberInfoLoaded;
    private BusinessMemberBasicInfoResp memberBasicInfo;
    private BusinessMineMerchantPrivilegeResp merchantPrivilege;
    /**
     * Scroll offset in pixels at which the sticky bar appears, computed in setPossessFragment.
     * Until then it is 0, so any scroll event with t >= 0 shows the bar.
     */
    private int topThreshold;

    public CustomBusinessMinePageView(@NonNull Context context) {
        super(context);
    }

    public CustomBusinessMinePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBusinessMinePageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomBusinessMinePageBinding createBinding() {
        // Inflated with attachToRoot true, so the layout root becomes a child of this view.
        return ViewCustomBusinessMinePageBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Starts a fresh load. The scroll position, bar alpha and menu state are reset first, so a
     * reattached page does not show the old offset or an open menu while new data loads.
     */
    public void attachMineClient(MineRepository mineClient) {
        if (getBinding() != null) {
            getBinding().bottomLayout.scrollTo(0, 0);
            getBinding().topBar.setViewAlpha(0);
            getBinding().topBar.resetMenuState();
        }
        this.mineClient = mineClient;
        refreshData();
        //应用站点配置
        applySiteConfig(LanguageStorage.getSiteConfig(context));
    }

    /**
     * Restarts advert playback and notification rolling for the cards of the latest build. Null
     * entries are skipped.
     */
    public void resumeCards() {
        if (advCards != null && !advCards.isEmpty()) {
            for (BusinessMineAdvCardView advCard : advCards) {
                if (advCard == null) continue;
                advCard.startPlay();
            }
        }
        if (rollNotificationCards != null && !rollNotificationCards.isEmpty()) {
            for (BusinessMineRollNotificationCardView msgCard : rollNotificationCards) {
                if (msgCard == null) continue;
                msgCard.startRolling();
            }
        }
    }

    /**
     * Stops the same cards that resumeCards starts. Cards dropped from the lists by refreshData
     * are not reached by this method.
     */
    public void pauseCards() {
        if (advCards != null && !advCards.isEmpty()) {
            for (BusinessMineAdvCardView advCard : advCards) {
                if (advCard == null) continue;
                advCard.stopPlay();
            }
        }
        if (rollNotificationCards != null && !rollNotificationCards.isEmpty()) {
            for (BusinessMineRollNotificationCardView msgCard : rollNotificationCards) {
                if (msgCard == null) continue;
                msgCard.stopRolling();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // nothing else calls onHidden, whose listeners and dropdown popup the page needs
        onHidden();
    }

    @Override
    public void onShown() {

    }

    /**
     * Listeners and the dropdown popup are created here; initView calls this when the view is
     * built, so the showDropdownMenu handlers and the pull-to-refresh work from the start.
     */
    @Override
    public void onHidden() {
        // Each call registers the listeners again and creates a new popup that replaces the
        // previous reference.
        super.onHidden();
        //下拉刷新
        getBinding().refreshLayout.setOnRefreshListener(this::onPageRefresh);
        // Bar alpha is only ever set to 0 or 1, with no fade in between. For example, with a
        // threshold of 156 px, t = 150 gives 0 and t = 156 gives 1.
        getBinding().scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldL, int oldT) {
                if (getBinding() != null) {
                    //滚动超过阈值后显示吸顶栏
                    getBinding().topBar.setViewAlpha(loggedOut ? 0 : (t >= topThreshold ? 1 : 0));
                }
            }


            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });
        // possessFragment may still be null here if setPossessFragment has not run.
        // setPossessFragment later passes the fragment to this popup.
        dropdownMenu = new DropdownMenuPopup(context);
        dropdownMenu.setFragment(possessFragment);
        getBinding().topBar.setViewAlpha(0);
    }

    /**
     * Takes effect the next time applyMemberInfo runs, so it must be set before a member info
     * fetch completes to change the public account card.
     */
    public void setMemberBasicInfoResp(MemberBasicInfoResp memberInfoResp) {
        this.memberInfoResp = memberInfoResp;
    }

    /**
     * Unlike attachMineClient, this only stores the repository. It does not reset the view or
     * start a load.
     */
    public void setMineRepository(MineRepository mineRepository) {
        this.mineClient = mineRepository;
    }

    public void setOnClickMineListener(OnMineClickListener onClickMineListener) {
        this.onClickMineListener = onClickMineListener;
    }

    /**
     * The threshold is 44 dp plus the fragment's status bar height. For example, at density 3 with
     * a 24 px status bar: 132 + 24 = 156 px. A null fragment adds 0.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
        this.topThreshold = DensityUtil.dp2px(context, 44) + (possessFragment == null ? 0 : possessFragment.getStatusBarHeight());
        if (getBinding() != null) {
            getBinding().topBar.setPossessFragment(possessFragment);
        }
        if (dropdownMenu != null) {
            dropdownMenu.setFragment(possessFragment);
        }
    }

    /**
     * Read when fetchPageStructure runs, so a change takes effect on the next refresh.
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {

    }

    /**
     * The lists are emptied before the new requests start. Old card views stay in the layout until
     * buildPageContent removes them, but pause and resume no longer reach them.
     */
    public void refreshData() {
        loggedOut = TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context));
        rollNotificationCards.clear();
        advCards.clear();
        fetchMerchantPrivilege();
    }

    /**
     * Reports through the callback whether member info is present. Before any applyMemberInfo has
     * run, it answers immediately from the cache, which is still null at that point, so the answer
     * is false. After the first load, it fetches again and rebinds the header and member card. It
     * does not touch memberInfoLoaded or the public account card.
     */
    public void checkMemberInfo(@NonNull app.callback2.ResultCallback<Boolean> callback) {
        if (memberInfoLoaded) {
            mineClient.fetchBusinessMemberInfo(new ResultCallback<BusinessMemberBasicInfoResp, ApiError>() {
                @Override
                public void onSuccess(BusinessMemberBasicInfoResp data) {
                    memberBasicInfo = data;
                    // The callback runs before the views are rebound with the new data.
                    callback.onResult(memberBasicInfo != null);
                    if (getBinding() != null) {
                        getBinding().topBar.bindMerchantHeader(memberBasicInfo, merchantPrivilege);
                    }
                    if (memberCard != null) {
                        memberCard.bindMemberInfo(memberBasicInfo, merchantPrivilege);
                    }
                }

                @Override
                public void onFail(ApiError e) {
                    // A failed request clears the cached info, so the header and member card are
                    // rebound in their empty state.
                    memberBasicInfo = null;
                    callback.onResult(false);
                    if (getBinding() != null) {
                        getBinding().topBar.bindMerchantHeader(memberBasicInfo, merchantPrivilege);
                    }
                    if (memberCard != null) {
                        memberCard.bindMemberInfo(memberBasicInfo, merchantPrivilege);
                    }
                }
            });
        } else {
            callback.onResult(memberBasicInfo != null);
        }
    }

    private void loadMemberInfo() {
        fetchMemberInfo();
    }

    /**
     * First link of the load chain. Both outcomes go on to the page structure. After a failure
     * merchantPrivilege is null, which leaves the module list empty: components not shown to
     * non-VIPs are skipped, and "busiVip" treats privileges as not open.
     */
    private void fetchMerchantPrivilege() {
        mineClient.fetchMerchantPrivilege(new ResultCallback<BusinessMineMerchantPrivilegeResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                merchantPrivilege = null;
                fetchPageStructure();
            }

            @Override
            public void onSuccess(BusinessMineMerchantPrivilegeResp data) {
                merchantPrivilege = data;
                fetchPageStructure();
            }
        });
    }

    /**
     * finishRefresh is called as soon as refreshData returns, not when the callbacks of the
     * requests it started complete.
     */
    private void onPageRefresh(RefreshLayout refreshLayout) {
        refreshData();
        if (getBinding() != null) {
            getBinding().refreshLayout.finishRefresh();
        }
    }

    /**
     * Opens the popup anchored on the sticky top bar. This path serves the bar's own menu button.
     * The member card path anchors on the view it passes in.
     */
    private void showDropdownMenu(CustomHomeDropdownMenuResp menuInfo, int x, int y, boolean arrow) {
        if (dropdownMenu == null) return;
        dropdownMenu.showMenu(menuInfo);
        dropdownMenu.setArrowVisible(arrow);
        dropdownMenu.showAt(getBinding().topBar, x, y);
    }

    /**
     * Marks member info as loaded even when memberInfo is null. The public account card is shown
     * unless memberInfoResp exists and reports the account as followed.
     */
    private void applyMemberInfo(BusinessMemberBasicInfoResp memberInfo) {
        memberInfoLoaded = true;
        memberBasicInfo = memberInfo;
        if (getBinding() != null) {
            getBinding().topBar.bindMerchantHeader(memberBasicInfo, merchantPrivilege);
        }
        if (memberCard != null) {
            memberCard.bindMemberInfo(memberBasicInfo, merchantPrivilege);
        }
        if (publicAccountCard != null) {
            publicAccountCard.setHidden(memberInfoResp != null && memberInfoResp.isFollowPublicAccount());
        }
    }

    /**
     * A failure is applied as null, so the views are still rebound and memberInfoLoaded still
     * becomes true.
     */
    private void fetchMemberInfo() {
        mineClient.fetchBusinessMemberInfo(new ResultCallback<BusinessMemberBasicInfoResp, ApiError>() {
            @Override
            public void onSuccess(BusinessMemberBasicInfoResp data) {
                applyMemberInfo(data);
            }

            @Override
            public void onFail(ApiError error) {
                applyMemberInfo(null);
            }
        });
    }

    /**
     * buildPageContent runs before member info is requested, so the member card already exists
     * when applyMemberInfo binds to it. On either outcome the page is rebuilt. On failure the
     * rebuild leaves the list empty.
     */
    private void fetchPageStructure() {
        mineClient.fetchBusinessPageStructure(previewMode, new ResultCallback<BusinessMinePageStructureResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                pageStructure = null;
                buildPageContent();
                loadMemberInfo();
            }

            @Override
            public void onSuccess(BusinessMinePageStructureResp data) {
                pageStructure = data;
                buildPageContent();
                loadMemberInfo();
            }
        });
    }

    /**
     * Removes all previous cards, then adds one view per visible, recognised component in list
     * order. Finally it adds a bottom spacer and sets up the background. If the structure is null
     * or has no components, it returns after clearing. In that case no spacer is added and the
     * background is left as it was.
     */
    private synchronized void buildPageContent() {
        if (getBinding() != null) {
            getBinding().bottomLayout.removeAllViews();
            getBinding().bottomLayout.removeAllViewsInLayout();
        }
        // Clearing these stops applyMemberInfo and the VIP placement logic from using views from
        // the previous build.
        memberCard = null;
        publicAccountCard = null;
        noVipMerchantCardAdded = false;
        merchantVipCard = null;
        if (pageStructure == null) return;

        pageScrollInfo = pageStructure.getPageInfo();

        List<BusinessMinePageStructureResp.BusinessMineComponentInfo> componentList = pageStructure.getComponentList();
        // Child position where the VIP card belongs. A negative value places it wherever the
        // "busiVip" component appears. A value of 0 only works if that component produces the
        // first child, because the deferred check below requires a value above 0.
        int noVIPMerchantCardIndex = pageStructure.getNoVIPMerchantCardIndex();
        if (componentList == null || componentList.isEmpty()) return;

        // Joins the enabled module names into one string. For example, a list of shop and job
        // becomes "[shop, job]", then "shop, job" once the brackets are stripped.
        List<String> modules = merchantPrivilege == null ? null : merchantPrivilege.getAllModuleList();
        String moduleName = "";
        if (modules != null && !modules.isEmpty()) {
            moduleName = Arrays.deepToString(modules.toArray()).replace("[", "").replace("]", "");
        }

        for (int i = 0; i < componentList.size(); i++) {
            BusinessMinePageStructureResp.BusinessMineComponentInfo componentInfo = componentList.get(i);
            if (componentInfo == null) continue;
            // Components not shown to non-VIPs need at least one module. If they name an
            // openVipMod, it must occur in the joined string. This is a substring test, so with
            // "shop, job" an openVipMod of "job" passes and "pay" is skipped.
            if (!componentInfo.isShowToNoVip()) {//是否显示给非会员
                String openVipMod = componentInfo.getOpenVipMod();
                if (TextUtils.isEmpty(openVipMod)) {
                    if (TextUtils.isEmpty(moduleName)) continue;
                } else {
                    if (TextUtils.isEmpty(moduleName) || !moduleName.contains(openVipMod)) continue;
                }
            }
            //判断是否需要添加非会员卡片
            if (!noVipMerchantCardAdded && merchantVipCard != null && noVIPMerchantCardIndex > 0) {
                if (noVIPMerchantCardIndex == getBinding().bottomLayout.getChildCount()) {
                    noVipMerchantCardAdded = true;
                    ConsecutiveScrollerLayout.LayoutParams vipCardParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(merchantVipCard, vipCardParams);
                }
            }
            // A switch on a String throws NullPointerException when getTypename returns null.
            switch (componentInfo.getTypename()) {
                case "busiInfo"://商户卡片
                    BusinessMineMemberCenterCardResp memberCenterCardResp = componentInfo.getBusinessMineMemberCenterCardResp();
                    // The top bar is bound and hidden even when the card data is null.
                    getBinding().topBar.bindTopBar(memberCenterCardResp, pageScrollInfo);
                    getBinding().topBar.setViewAlpha(0);
                    // Without card data no member card is added; the later components, the bottom
                    // Space and the background setup still are.
                    if (memberCenterCardResp == null) break;
                    // The card is first bound with the member info cached from the previous load,
                    // which is null on the first load. applyMemberInfo rebinds it once the new
                    // fetch completes.
                    memberCard = new BusinessMineMemberCardView(context);
                    memberCard.setPossessFragment(possessFragment);
                    memberCard.setOnClickBusinessMineListener(new BusinessMineMemberCardView.OnBusinessMineClickListener() {
                        @Override
                        public void showDropdownMenu(CustomHomeDropdownMenuResp menuInfo, View anchor, int x, int y, boolean arrow) {
                            if (dropdownMenu == null) return;
                            CustomBusinessMinePageView.this.dropdownMenu.showMenu(menuInfo);
                            CustomBusinessMinePageView.this.dropdownMenu.setArrowVisible(arrow);
                            CustomBusinessMinePageView.this.dropdownMenu.showAt(anchor, x, y);
                        }

                        @Override
                        public void onPersonalButtonClick() {
                            if (onClickMineListener != null) {
                                onClickMineListener.onMineClick();
                            }
                        }
                    });
                    ConsecutiveScrollerLayout.LayoutParams cardParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(memberCard, cardParams);
                    memberCard.bindCardData(memberCenterCardResp);
                    memberCard.bindMemberInfo(memberBasicInfo, merchantPrivilege);
                    // The sticky bar's dropdown listener is only installed when a member card is
                    // built.
                    getBinding().topBar.setOnClickBusinessMineStickyBarListener((menuItems, x, y, arrow) -> showDropdownMenu(menuItems, x, y, arrow));
                    // The header image height comes from bgHeight, converted from dp to pixels.
                    getBinding().imageView.getLayoutParams().height = DensityUtil.dp2px(context, memberCenterCardResp.getBgHeight());
                    if (memberCenterCardResp.isBgImage()) {
                        RequestOptions options = new RequestOptions().transform(new CenterCropTransform(), new RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL));
                        Glide.with(context).load(memberCenterCardResp.getBgImage()).apply(options).into(getBinding().imageView);
                        // Clears any background color set by a previous build, so it does not show
                        // around the loaded image.
                        getBinding().imageView.setBackground(null);
                    } else {
                        String bgColor = memberCenterCardResp.getBgColor();
                        // Color.parseColor throws IllegalArgumentException for a non-empty string
                        // it cannot parse. Only the empty case is guarded here.
                        if (!TextUtils.isEmpty(bgColor)) {
                            //设置为纯色
                            getBinding().imageView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                    break;
                case "wechat"://商户卡片-公众号关注
                    // Kept in a field so applyMemberInfo can hide it. Its visibility is not set
                    // until member info arrives.
                    publicAccountCard = new MinePublicAccountCardView(context);
                    ConsecutiveScrollerLayout.LayoutParams publicParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(publicAccountCard, publicParams);
                    publicAccountCard.bindBusinessCard(componentInfo.getBusinessMinePublicAccountCardResp());
                    break;
                case "adv"://商户卡片-广告
                    BusinessMineAdvCardView advCardView = new BusinessMineAdvCardView(context);
                    advCardView.setPossessFragment(possessFragment);
                    ConsecutiveScrollerLayout.LayoutParams advParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(advCardView, advParams);
                    advCardView.bindData(componentInfo.getBusinessMineAdvCardResp());
                    // Playback starts at once. The card is also recorded so pauseCards can stop it
                    // and resumeCards can restart it.
                    advCardView.startPlay();
                    advCards.add(advCardView);
                    break;
                case "title"://商户卡片-标题
                    MineSeparateTitleCardView titleCardView = new MineSeparateTitleCardView(context);
                    titleCardView.setPossessFragment(possessFragment);
                    ConsecutiveScrollerLayout.LayoutParams separateTitleParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(titleCardView, separateTitleParams);
                    titleCardView.bindBusinessCard(componentInfo.getBusinessMineSeparateTitleCardResp());
                    break;
                case "msg"://商户卡片-滚动通知
                    BusinessMineRollNotificationCardView mineRollNotificationCardView = new BusinessMineRollNotificationCardView(context);
                    mineRollNotificationCardView.setPossessFragment(possessFragment);
                    mineRollNotificationCardView.setMineRepository(mineClient);
                    ConsecutiveScrollerLayout.LayoutParams messageParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(mineRollNotificationCardView, messageParams);
                    mineRollNotificationCardView.bindCard(componentInfo.getBusinessMineMsgNotificationCardResp());
                    // Recorded so resumeCards and pauseCards can start and stop its rolling.
                    rollNotificationCards.add(mineRollNotificationCardView);
                    break;
                case "dataCount"://数据统计
                    BusinessMineDataGroupCardResp mineDataCardResp = componentInfo.getBusinessMineDataGroupCardResp();
                    if (mineDataCardResp == null) break;
                    // Styles 2, 3 and 4 get their own views. Style 1 and any other value, such as
                    // 5, fall back to style 1. Styles 1 and 2 are bound with bindData, styles 3
                    // and 4 with bindCard.
                    switch (mineDataCardResp.getStyle()) {
                        case 2://样式2
                            BusinessMineMemberDataCardStyle2View dataCardStyle2View = new BusinessMineMemberDataCardStyle2View(context);
                            dataCardStyle2View.setPossessFragment(possessFragment);
                            dataCardStyle2View.setMineRepository(mineClient);
                            ConsecutiveScrollerLayout.LayoutParams dataCardStyle2Params = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            getBinding().bottomLayout.addView(dataCardStyle2View, dataCardStyle2Params);
                            dataCardStyle2View.bindData(mineDataCardResp);
                            break;
                        case 3://样式3
                            BusinessMineMemberDataCardStyle3View dataCardStyle3View = new BusinessMineMemberDataCardStyle3View(context);
                            dataCardStyle3View.setPossessFragment(possessFragment);
                            dataCardStyle3View.setMineRepository(mineClient);
                            ConsecutiveScrollerLayout.LayoutParams dataCardStyle3Params = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            getBinding().bottomLayout.addView(dataCardStyle3View, dataCardStyle3Params);
                            dataCardStyle3View.bindCard(mineDataCardResp);
                            break;
                        case 4://样式4
                            BusinessMineMemberDataCardStyle4View dataCardStyle4View = new BusinessMineMemberDataCardStyle4View(context);
                            dataCardStyle4View.setPossessFragment(possessFragment);
                            dataCardStyle4View.setMineRepository(mineClient);
                            ConsecutiveScrollerLayout.LayoutParams dataCardStyle4Params = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            getBinding().bottomLayout.addView(dataCardStyle4View, dataCardStyle4Params);
                            dataCardStyle4View.bindCard(mineDataCardResp);
                            break;
                        case 1://默认样式1
                        default:
                            BusinessMineMemberDataCardStyle1View dataCardStyle1View = new BusinessMineMemberDataCardStyle1View(context);
                            dataCardStyle1View.setPossessFragment(possessFragment);
                            dataCardStyle1View.setMineRepository(mineClient);
                            ConsecutiveScrollerLayout.LayoutParams dataCardStyle1Params = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            getBinding().bottomLayout.addView(dataCardStyle1View, dataCardStyle1Params);
                            dataCardStyle1View.bindData(mineDataCardResp);
                            break;
                    }
                    break;
                case "busiVip"://商户卡片-会员VIP
                    // The card is built when the user is logged out, when merchant privileges are
                    // not open, or when the VIP data asks to be shown. Otherwise nothing is built,
                    // and merchantVipCard keeps whatever an earlier "busiVip" component in this
                    // build assigned.
                    boolean isOpenMerchantPrivileges = merchantPrivilege != null && merchantPrivilege.isOpenMerchantPrivileges();
                    BusinessMineVIPCardResp vipCardResp = componentInfo.getBusinessMineVIPCardResp();
                    boolean isVipShow = vipCardResp != null && vipCardResp.isVipShow();
                    if (loggedOut || !isOpenMerchantPrivileges || isVipShow) {
                        merchantVipCard = new BusinessMineMerchantVIPCardView(context);
                        merchantVipCard.setPossessFragment(possessFragment);
                        merchantVipCard.bindCard(vipCardResp);
                        if (!noVipMerchantCardAdded) {
                            // The card is placed at once if the index is negative or equals the
                            // current child count. Otherwise it waits for the check at the top of
                            // the loop.
                            if (noVIPMerchantCardIndex < 0 || noVIPMerchantCardIndex == getBinding().bottomLayout.getChildCount()) {
                                noVipMerchantCardAdded = true;
                                ConsecutiveScrollerLayout.LayoutParams vipCardParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                getBinding().bottomLayout.addView(merchantVipCard, vipCardParams);
                            }
                        }
                    }
                    break;
                case "storeMan"://商户卡片-店铺服务
                    BusinessMineStoreServiceCardView storeServiceCardView = new BusinessMineStoreServiceCardView(context);
                    storeServiceCardView.setPossessFragment(possessFragment);
                    storeServiceCardView.setMineRepository(mineClient);
                    ConsecutiveScrollerLayout.LayoutParams storeParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(storeServiceCardView, storeParams);
                    // Unlike the other cards, this one also receives the merchant privileges,
                    // which may be null.
                    storeServiceCardView.bindCard(merchantPrivilege, componentInfo.getBusinessMineStoreMangeCardResp());
                    break;
                case "ibtns"://商户卡片-按钮组
                    BusinessMineEmphasisBtnGroupCardView multifunctionalBtnCard = new BusinessMineEmphasisBtnGroupCardView(context);
                    multifunctionalBtnCard.setPossessFragment(possessFragment);
                    ConsecutiveScrollerLayout.LayoutParams manageParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(multifunctionalBtnCard, manageParams);
                    multifunctionalBtnCard.bindData(componentInfo.getBusinessMineEmphasisBtnGroupCardResp());
                    break;
                case "listNav"://商户卡片-列表导航
                    BusinessMineListNavCardView listNavCardView = new BusinessMineListNavCardView(context);
                    listNavCardView.setPossessFragment(possessFragment);
                    ConsecutiveScrollerLayout.LayoutParams listNavParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(listNavCardView, listNavParams);
                    listNavCardView.bind(componentInfo.getBusinessMineListNavCardResp());
                    break;
                case "jobMan"://商户卡片-工作管理
                    BusinessMineJobManageCardView jobManageCardView = new BusinessMineJobManageCardView(context);
                    jobManageCardView.setPossessFragment(possessFragment);
                    ConsecutiveScrollerLayout.LayoutParams jobManageParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(jobManageCardView, jobManageParams);
                    jobManageCardView.bind(componentInfo.getBusinessMineJobManageCardResp());
                    // The job ids come from the page structure, not from the component itself.
                    jobManageCardView.loadJobValues(mineClient, pageStructure.getJobManagerIdList());
                    break;
                case "order"://商户卡片-订单管理
                    BusinessMineOrderCardView orderCardView = new BusinessMineOrderCardView(context);
                    orderCardView.setPossessFragment(possessFragment);
                    orderCardView.setMineRepository(mineClient);
                    ConsecutiveScrollerLayout.LayoutParams orderParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    getBinding().bottomLayout.addView(orderCardView, orderParams);
                    orderCardView.bindData(componentInfo.getBusinessMineOrderManageCardResp());
                    break;
                // Unknown types add no view, so they do not change the child count used for VIP
                // placement.
                default://未识别的卡片，暂不处理
                    break;
            }
        }
        // A fixed 30 dp spacer always ends the list after the components.
        getBinding().bottomLayout.addView(new Space(context), new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 30)));
        // pageScrollInfo is only read from pageStructure and may be null; a null page info takes
        // the non-gradient branch below.
        if (pageScrollInfo != null && pageScrollInfo.isShowGradientBg()) {//设置了渐变色样式需要走代码绘制
            //主背景颜色设置为无色透明
            getBinding().topLayout.setBackgroundColor(0);
            // The three bands stack start color, a 70 dp gradient, and end color. Their sizes can
            // only be set once the content has a real height.
            getBinding().firstView.setVisibility(View.VISIBLE);
            getBinding().secondView.setVisibility(View.VISIBLE);
            getBinding().thirdView.setVisibility(View.VISIBLE);
            //需要通过监听滚动视图改变区域高度
            getBinding().scrollView.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //判断ScrollView的子View的高度是否大于10
                    if (getBinding().scrollView.getChildAt(0).getHeight() > 10) {
                        //移除测量布局的监听
                        getBinding().scrollView.getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //此处才是最准确的高度
                        float allHeight = getBinding().contentLayout.getChildAt(0).getMeasuredHeight() + (possessFragment == null ? 0 : possessFragment.getStatusBarHeight());
                        //获取渐变区域起始位置所占的比例
                        float percent = pageScrollInfo.getGradientBgStartYPercent();
                        //获取渐变色开始和结束颜色
                        int startColor = TextUtils.isEmpty(pageScrollInfo.getGradientBgColor1()) ? 0 : Color.parseColor(pageScrollInfo.getGradientBgColor1());
                        int endColor = TextUtils.isEmpty(pageScrollInfo.getGradientBgColor2()) ? 0 : Color.parseColor(pageScrollInfo.getGradientBgColor2());

                        //第一部分的背景色即为开始色
                        ViewGroup.LayoutParams firstViewParams = getBinding().firstView.getLayoutParams();
                        // The first band covers the start fraction of the total height. For
                        // example, 2000 px times 0.3 gives 600 px.
                        firstViewParams.height = (int) (allHeight * percent);
                        getBinding().firstView.setBackgroundColor(startColor);
                        //第二部分的背景色即为起始色向结束色的渐变过程，此部分的高度确定，因此此处固定为70dp
                        ViewGroup.LayoutParams secondViewParams = getBinding().secondView.getLayoutParams();
                        secondViewParams.height = DensityUtil.dp2px(context, 70);
                        //绘制渐变颜色
                        getBinding().secondView.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{startColor, endColor}, GradientDrawable.Orientation.TOP_BOTTOM, 0.0F, 0, 0.0F, 0.0F, 0.0F, 0.0F));
                        //第三部分的背景色即为结束色
                        getBinding().thirdView.setBackgroundColor(endColor);
                    }
                }
            });
        } else {//说明未设置渐变色样式，直接查找第一个颜色并使用即可
            // Without a gradient, the three bands are hidden and the top layout takes the first
            // color. If that color is empty, the top layout keeps its previous background, which
            // could be the transparent color set by an earlier gradient build.
            getBinding().firstView.setVisibility(View.GONE);
            getBinding().secondView.setVisibility(View.GONE);
            getBinding().thirdView.setVisibility(View.GONE);
            if (pageScrollInfo != null && !TextUtils.isEmpty(pageScrollInfo.getGradientBgColor1())) {
                getBinding().topLayout.setBackgroundColor(Color.parseColor(pageScrollInfo.getGradientBgColor1()));
            }
        }
    }

    /**
     * Called when the member card's personal button is tapped. A null listener means the tap does
     * nothing.
     */
    public interface OnMineClickListener {
        void onMineClick();
    }

}
