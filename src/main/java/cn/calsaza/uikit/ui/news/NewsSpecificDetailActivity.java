/*
 * Shows a topic detail screen identified by infoId: a cover, title and expandable description, a
 * horizontal strip of group names, and a vertically stacked section of articles for each group.
 * onCreate reads infoId, builds the views in onPrepareLayout, then onPrepare starts the network
 * loads, whose callbacks fill views and fields that must already exist. The detail load clears the
 * scroller and adds one article section per group, and each section's first page arrives by its
 * own request. Choosing a group name scrolls both the name strip and the article scroller. After a
 * delay, a chain of handler messages shrinks the floating publish button step by step.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ValueCache;

import app.callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NewsSpecificDetailResp;
import cn.calsaza.nativeui.server.resp.PageNewsSpecificGroupNewsResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.news.adapter.NewsSpecificDetailGroupNameAdapter;
import cn.calsaza.uikit.ui.news.databinding.ActivityNewsSpecificDetailBinding;
import cn.calsaza.uikit.ui.news.databinding.ViewNewsSpecificDetailGroupNoDataBinding;
import cn.calsaza.uikit.ui.news.dialog.NewsSpecificDetailDescFullDialogFragment;
import cn.calsaza.uikit.ui.news.widget.NewsSpecificGroupArticleView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.appbar.AppBarLayout;

import handler.WeakHandler;

import config.AppEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.remote.NewsRepository;

import executor.TaskExecutor;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import util.DividerUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.common.WindowUtil;
import app.util.UserSessionManager;

/**
 * 文章专题详情页
 */
public class NewsSpecificDetailActivity extends BaseBindingActivity<ActivityNewsSpecificDetailBinding> {

    /**
     * Set to this activity in onCreate; views, loaders and dialogs built later all use it.
     */
    private Context context;
    private NewsRepository dataLoader;
    /**
     * Created on the main looper, so messages posted from executor threads are handled on the UI
     * thread, where view changes are allowed.
     */
    private ActivityHandler handler;
    /**
     * Created in onPrepareLayout and filled by loadMoreModules; it is shown and hidden by the
     * title bar's more button.
     */
    private MenuPanelView menuPanel;

    private String infoId;

    private String defaultTitle;

    /**
     * The four share fields stay null until their requests in loadMoreModules succeed; the menu's
     * close action reads them whenever it is tapped.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareLogo;
    private String shareUrl;

    /**
     * Latest successful detail response; the description expand handler reads it, so before the
     * first load that handler does nothing.
     */
    private NewsSpecificDetailResp detailResp;

    private NewsSpecificDetailGroupNameAdapter groupNameAdapter;


    /**
     * Run once, 5 seconds after onPostCreate; it only posts message 1001, which starts the publish
     * button shrink chain.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
        }
    };

    /**
     * Step counter for the shrink chain, from 1 up to 5; it is 6 once the chain has ended.
     */
    private int retryCount = 1;

    /**
     * Posts one shrink step while retryCount is at most 5; after step 5 the counter is 6, so the
     * next run posts nothing and the chain ends.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                if (retryCount <= 5) {
                    handler.sendEmptyMessage(1002);
                }
            }
        }
    };

    @Override
    protected ActivityNewsSpecificDetailBinding createBinding(Context context) {
        return ActivityNewsSpecificDetailBinding.inflate(LayoutInflater.from(context));
    }

    protected void setupStatusBar() {
        WindowUtil.setStatusBarTransparent(getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dataLoader = new NewsRepository(context);

        // Must exist before onPostCreate schedules hideRunnable, because both runnables post
        // through it.
        handler = new ActivityHandler(Looper.getMainLooper(), this);
        defaultTitle = getString(NewsStrings.specificDefaultTitle);

        // Must be read before onPrepare(), because loadDetail() sends infoId in its request.
        // takeOrDefault consumes the cached value, so a recreated activity reads infoId from its saved state.
        infoId = savedInstanceState != null
                ? savedInstanceState.getString(EXTRA_INFO_ID, "")
                : (String) ValueCache.getInstance().takeOrDefault(EXTRA_INFO_ID, "");

        // Layout comes before onPrepare so that menuPanel, groupNameAdapter and the bound views
        // exist when the load callbacks write into them.
        onPrepareLayout();
        setupStatusBar();
        onPrepare();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps infoId across recreation; the cached value was already consumed in onCreate.
        outState.putString(EXTRA_INFO_ID, infoId);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts the publish button shrink chain 5000 ms after creation, off the UI thread; see
        // ActivityHandler.
        TaskExecutor.getInstance().schedule(hideRunnable, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The two loads run independently; their callbacks may arrive in either order.
        loadMoreModules();
        loadDetail();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        // The status bar is made transparent, so the title bar is pushed down by its height to
        // stay below it.
        layoutParams.topMargin = getStatusBarHeight();
        getBinding().titleBar.setLayoutParams(layoutParams);
        getBinding().titleBar.setTitle("专题");
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Calls the inherited back handling directly rather than this class's
                // onBackPressed.
                NewsSpecificDetailActivity.super.onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        //更多功能面板
        {
            // Added full screen over the content with addContentView and hidden until the more
            // button toggles it.
            menuPanel = new MenuPanelView(context);
            menuPanel.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            addContentView(menuPanel, params);

            menuPanel.setStatusBarHeight(getStatusBarHeight());
            menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
            menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {

                @Override
                public void onFuncClick(@NonNull FuncResp funcConfig) {
                    navigate(funcConfig.getCode(), funcConfig.getUrl());
                }

                @Override
                public void onReport() {
                }

                @Override
                public void onClose() {
                    // The share dialog uses whatever share values have arrived so far; any that
                    // have not arrived are null.
                    ShareInfoModel shareInfoModel = new ShareInfoModel(shareTitle, shareDesc, shareUrl, shareLogo);
                    ShareFuncConfig config = new ShareFuncConfig(shareUrl);
                    showShareDialog(shareInfoModel, config);
                }
            });
        }

        getBinding().tvDesc.setExpandSuffixSpan(getBinding().tvDesc.createSuffixSpan(
                "全文",
                12,
                Typeface.DEFAULT,
                Color.parseColor("#ffffff"),
                DrawableUtils.createSolidDrawable(
                        context,
                        0,
                        0,
                        0,
                        0
                ),
                BitmapFactory.decodeResource(context.getResources(), NewsDrawableIds.expandArrowIcon),
                0,
                0,
                DensityUtil.dp2px(context, 10f),
                DensityUtil.dp2px(context, 3.5f),
                DensityUtil.dp2px(context, 3f),
                DensityUtil.dp2px(context, 16f)
        ));
        // A description longer than the expand length shows the "全文" suffix span built above.
        getBinding().tvDesc.setExpandLength(10);
        getBinding().tvDesc.setExpandViewWidth(DensityUtil.dp2px(context, 36f));
        getBinding().tvDesc.setExpandListener(new ExpandableTextView.ExpandListener() {
            @Override
            public void onExpandClick(ExpandableTextView textView) {
                // The inline text is kept collapsed; the full title and description open in a
                // dialog instead.
                getBinding().tvDesc.collapse();

                if (detailResp == null) {
                    return;
                }
                NewsSpecificDetailDescFullDialogFragment dialogFragment = NewsSpecificDetailDescFullDialogFragment.newInstance(
                        detailResp.getTitle(),
                        detailResp.getDesc()
                );
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // was saved, where a plain commit would throw.
                getSupportFragmentManager().beginTransaction()
                        .add(dialogFragment, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onCollapseClick(ExpandableTextView textView) {
            }
        });

        // Gradient from 77% opaque black at the bottom to fully transparent at the top, darkening
        // the lower part of the cover.
        getBinding().viewCoverMask.setBackground(DrawableUtils.createGradientDrawable(
                context,
                new int[]{
                        DrawableUtils.colorWithAlpha(0.77f, "#FF000000"),
                        0
                },
                GradientDrawable.Orientation.BOTTOM_TOP,
                0,
                0,
                0,
                0,
                0,
                0
        ));

        getBinding().rvGroupName.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Inner dividers and edge dividers are built with different last arguments (30 and 20);
        // showLastDivider also draws one after the last name.
        getBinding().rvGroupName.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, NewsColorIds.divider, 30))
                .edgePaint(DividerUtil.createDivider(context, NewsColorIds.divider, 20))
                .showLastDivider(true)
                .build());
        groupNameAdapter = new NewsSpecificDetailGroupNameAdapter(context);
        getBinding().rvGroupName.setAdapter(groupNameAdapter);
        // Choosing a group name moves both the name strip and the article scroller to that group.
        groupNameAdapter.setSelectListener((position, lastIndex, name) -> scrollToGroup(position, lastIndex, name));

        getBinding().tvPublish.setOnClickListener(this::onPublishClick);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount countMsg) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(countMsg == null ? 0 : countMsg.getMsgCount());
        }

        if (getBinding() == null) {
            return;
        }
        getBinding().titleBar.setMsgTagVisible(countMsg != null && countMsg.getMsgCount() > 0);
    }


    private void onPublishClick(View view) {
        // isFastDoubleClick ignores a second tap that follows too soon after the previous one.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().tvPublish)) {
            return;
        }
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // Without an app config, the user center URL is the environment base URL plus "/u"; for a
        // base URL B the post page becomes B/u/fabu-article.html, otherwise it is the configured
        // user index plus "/fabu-article.html".
        String userCenterUrl = appConfigModel == null ? AppEnvironment.getInstance().getBaseUrl() + "/u" : appConfigModel.getUserIndex();
        String postUrl = userCenterUrl + "/fabu-article.html";
        openLoadPage(postUrl);
    }


    private void loadMoreModules() {
        // The more button is enabled only after the module list loads, and disabled when that
        // request fails.
        apiClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(List<MoreModuleResp> moduleList) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(true);
                }

                // Copies each module into a FuncResp, the type the menu panel takes.
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp i : moduleList) {
                    FuncResp module = new FuncResp();
                    module.setName(i.getName());
                    module.setCode(i.getCode());
                    module.setIconUrl(i.getIconUrl());
                    module.setUrl(i.getUrl());

                    module.setTitle(i.getTitle());
                    module.setDescription(i.getDescription());
                    module.setLogo(i.getLogo());
                    module.setShowH5(i.isShowH5());

                    funcList.add(module);
                }
                // menuPanel is created in onPrepareLayout, which runs before this request starts.
                menuPanel.setFuncList(funcList);

                //获取新闻模块分享参数
                FuncResp articleFunc = findFuncByCode(funcList, "article");
                if (articleFunc != null) {
                    shareTitle = articleFunc.getTitle();
                    shareDesc = articleFunc.getDescription();
                    shareLogo = articleFunc.getLogo();
                }
            }
        });

        // The share URL comes from a separate request; on failure shareUrl is left unchanged.
        apiClient.getModuleUrl("article", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String s) {
                shareUrl = s;
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    private void loadDetail() {
        // infoId is empty when neither the cache nor saved state held a value; it is sent as it
        // is.
        dataLoader.getNewsSpecificDetail(infoId, new ResultCallback<NewsSpecificDetailResp, ApiError>() {
            @Override
            public void onSuccess(NewsSpecificDetailResp detailResp) {
                if (detailResp == null) {
                    return;
                }

                // Stored before the binding check, so the expand dialog can use it even if the
                // views are gone.
                NewsSpecificDetailActivity.this.detailResp = detailResp;
                if (getBinding() == null) {
                    return;
                }

                //加载封面
                GlideImageLoader.loadUrl(context, detailResp.getLargeCover(), 0, RoundedCornersTransformation.CornerType.ALL, 22, -1, getBinding().ivCover);

                String title = NewsSpecificDetailActivity.this.detailResp.getTitle();
                // The title bar falls back to the default title when the title is empty; the large
                // title text shows the raw value.
                getBinding().titleBar.setTitle(TextUtils.isEmpty(title) ? defaultTitle : title);
                getBinding().titleText.setText(title);

                getBinding().tvDesc.setText(detailResp.getDesc());
                groupNameAdapter.setNames(NewsSpecificDetailActivity.this.detailResp.getSpecificGroupNameList());

                // The scroller is cleared before sections are added, so repeated loads do not
                // stack old sections.
                getBinding().scrollerLayout.removeAllViews();
                getBinding().scrollerLayout.removeAllViewsInLayout();
                List<NewsSpecificDetailResp.NewsSpecificGroupName> groupNameList = NewsSpecificDetailActivity.this.detailResp.getSpecificGroupNameList();
                // With no groups, a single no-data view holding its own publish button is shown
                // and the floating publish button is hidden; otherwise the floating button is
                // shown.
                if (groupNameList.isEmpty()) {
                    ViewNewsSpecificDetailGroupNoDataBinding groupNoDataBinding = ViewNewsSpecificDetailGroupNoDataBinding.inflate(LayoutInflater.from(context));
                    groupNoDataBinding.tvPublish.setBackground(DrawableUtils.createGradientDrawable(
                            context,
                            new int[]{
                                    Color.parseColor("#FFF64242"), Color.parseColor("#FFE22323")
                            },
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0,
                            0,
                            20, 20, 20, 20
                    ));
                    groupNoDataBinding.tvPublish.setOnClickListener(view -> onEmptyClick(groupNoDataBinding, view));

                    getBinding().scrollerLayout.addView(groupNoDataBinding.getRoot(), new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    getBinding().tvPublish.setVisibility(View.GONE);
                } else {
                    NewsSpecificDetailResp.NewsSpecificGroupName groupName;
                    // Each group's index is used as its section position, so sections can be
                    // placed in list order even when their responses arrive out of order.
                    for (int i = 0; i < groupNameList.size(); i++) {
                        groupName = groupNameList.get(i);
                        if (groupName == null) {
                            continue;
                        }
                        // Only the last group's section is flagged as last; every section starts
                        // at page 1.
                        addGroupSection(i, i == groupNameList.size() - 1, groupName, 1);
                    }
                    getBinding().tvPublish.setVisibility(View.VISIBLE);
                }
            }

            // Opens the same post page as onPublishClick, with the double tap check on the no-data
            // button.
            private void onEmptyClick(ViewNewsSpecificDetailGroupNoDataBinding noDataBinding, View view) {
                if (CommonUtil.isFastDoubleClick(noDataBinding.tvPublish)) {
                    return;
                }
                AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
                String userCenterUrl = appConfigModel == null ? AppEnvironment.getInstance().getBaseUrl() + "/u" : appConfigModel.getUserIndex();
                String postUrl = userCenterUrl + "/fabu-article.html";
                openLoadPage(postUrl);
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    /**
     * Null group data gives an empty id and title; the request is still sent.
     */
    private void addGroupSection(int position, boolean isLast, NewsSpecificDetailResp.NewsSpecificGroupName groupName, int page) {
        String groupId = groupName == null ? "" : groupName.getId();
        String groupTitle = groupName == null ? "" : groupName.getName();

        dataLoader.getSpecificGroupNews(groupId, page, new ResultCallback<PageNewsSpecificGroupNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // A failed first page still adds the section, bound with a null response, so the
                // group keeps its slot in the scroller.
                addGroupArticleView(position, isLast, groupId, groupTitle, null);
            }

            @Override
            public void onSuccess(PageNewsSpecificGroupNewsResp newsDetailResp) {
                addGroupArticleView(position, isLast, groupId, groupTitle, newsDetailResp);
            }
        });
    }

    /**
     * Places a section at its group index when that many children already exist, otherwise
     * appends. For groups 0, 1, 2 answered in order 1, 2, 0: [1], then [1, 2], then 0 goes in at
     * index 0, giving [0, 1, 2].
     */
    private void addGroupArticleView(int position, boolean isLast, String groupId, String title, PageNewsSpecificGroupNewsResp resp) {
        NewsSpecificGroupArticleView groupArticleView = new NewsSpecificGroupArticleView(context);
        groupArticleView.setOnClickSpecificGroupArticleListener(new NewsSpecificGroupArticleView.OnClickSpecificGroupArticleListener() {
            @Override
            public void onArticleClick(String articleId) {
                NewsDetailActivity.open(NewsSpecificDetailActivity.this, articleId);
            }

            @Override
            public void onLoadMore(int page) {
                // Later pages go through loadGroupArticles, which updates this same view instead
                // of adding a new one.
                loadGroupArticles(groupId, page, groupArticleView);
            }
        });
        groupArticleView.bindContent(isLast, title, resp);
        // The view is bound first; if the binding is gone it is simply not added.
        if (getBinding() == null) {
            return;
        }
        if (position >= getBinding().scrollerLayout.getChildCount()) {
            getBinding().scrollerLayout.addView(groupArticleView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            getBinding().scrollerLayout.addView(groupArticleView, position, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void loadGroupArticles(String groupId, int page, NewsSpecificGroupArticleView groupArticleView) {
        dataLoader.getSpecificGroupNews(groupId, page, new ResultCallback<PageNewsSpecificGroupNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
            }

            @Override
            public void onSuccess(PageNewsSpecificGroupNewsResp newsDetailResp) {
                if (groupArticleView != null) {
                    groupArticleView.updateData(newsDetailResp);
                }
            }
        });
    }

    private void scrollToGroup(int position, int lastIndex, NewsSpecificDetailResp.NewsSpecificGroupName groupName) {
        scrollToItem(position);

        if (getBinding() == null) {
            return;
        }
        // Shifts the app bar up by 210 dp so the article area gets the space before scrolling to
        // the section.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) getBinding().appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-DensityUtil.dp2px(context, 210));
        }
        // group sections are added asynchronously and may not exist yet
        View groupView = getBinding().scrollerLayout.getChildAt(position);
        if (groupView == null) {
            return;
        }
        int top = groupView.getTop();
        // Scrolls the article scroller so the group's section starts at the top.
        getBinding().scrollerLayout.scrollTo(0, top);
    }

    private void scrollToItem(int position) {
        if (getBinding() == null) {
            return;
        }

        // For any middle position the strip scrolls one item past the choice, so a neighbor is
        // revealed. With items 2 to 5 visible: choosing 5 scrolls to 6, choosing 2 scrolls to 1,
        // choosing 3 scrolls to 3.
        if (position == 0 || position == groupNameAdapter.getItemCount() - 1) {
            getBinding().rvGroupName.scrollToPosition(position);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getBinding().rvGroupName.getLayoutManager();
            // Without a layout manager both bounds read 0, so any middle position counts as past
            // the last visible item and scrolls to position + 1.
            int firstVisibleItemPosition = layoutManager == null ? 0 : layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager == null ? 0 : layoutManager.findLastVisibleItemPosition();
            if (position < lastVisibleItemPosition && position > firstVisibleItemPosition) {
                getBinding().rvGroupName.scrollToPosition(position);
            } else {
                if (position >= lastVisibleItemPosition) {
                    getBinding().rvGroupName.scrollToPosition(position + 1);
                } else {
                    getBinding().rvGroupName.scrollToPosition(position - 1);
                }
            }
        }
    }

    /**
     * Handles the two message codes of the publish button shrink chain on the main looper.
     */
    static class ActivityHandler extends WeakHandler<NewsSpecificDetailActivity> {

        ActivityHandler(Looper looper, NewsSpecificDetailActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(NewsSpecificDetailActivity activity, Message msg) {
            switch (msg.what) {
                // Starts the chain by running retryRunnable on the executor, which posts the first
                // 1002.
                case 1001:
                    TaskExecutor.getInstance().schedule(activity.retryRunnable, 0, TimeUnit.MILLISECONDS);
                    break;
                case 1002: {
                    if (activity == null || activity.getBinding() == null) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = activity.getBinding().tvPublish.getLayoutParams();
                    // Width is 80 − 7.8 × retryCount dp: step 1 gives 72.2 dp, step 3 gives 56.6
                    // dp and step 5 gives 41 dp. Height is fixed at 41 dp.
                    layoutParams.width = DensityUtil.dp2px(activity.context, 80 - activity.retryCount * 7.8f);
                    layoutParams.height = DensityUtil.dp2px(activity.context, 41);
                    activity.getBinding().tvPublish.setLayoutParams(layoutParams);
                    // Both side paddings shrink by 1 dp per step, from 16 dp at step 1 to 12 dp at
                    // step 5.
                    activity.getBinding().tvPublish.setPaddingRelative(DensityUtil.dp2px(activity.context, 17 - activity.retryCount), 0, DensityUtil.dp2px(activity.context, 17 - activity.retryCount), 0);
                    // On the last step the label is cleared, leaving the button 41 by 41 dp.
                    if (activity.retryCount == 5) {
                        activity.getBinding().tvPublish.setText("");
                    }
                    activity.retryCount++;
                    // Schedules the next step; after step 5 the counter is 6 and retryRunnable
                    // stops the chain.
                    TaskExecutor.getInstance().schedule(activity.retryRunnable, 0, TimeUnit.MILLISECONDS);
                    break;
                }
                default:
            }
        }
    }

    public static void open(Activity activity, String infoId) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, NewsSpecificDetailActivity.class);
        // infoId travels through ValueCache rather than Intent extras; onCreate takes it out under
        // the same key.
        ValueCache.getInstance().put(EXTRA_INFO_ID, infoId);
        activity.startActivity(intent);
    }

    /**
     * Key used both in ValueCache and in the saved instance state Bundle.
     */
    private static final String EXTRA_INFO_ID = "NewsSpecificDetailActivity.infoId";
}
