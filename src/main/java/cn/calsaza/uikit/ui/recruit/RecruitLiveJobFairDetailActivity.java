/*
 * Shows the detail screen of one live job fair, found by an id handed over through ValueCache, and
 * lets the user share, read, search, navigate to and register for it. onCreate resolves strings,
 * wires every view in onPrepareLayout and then loads data. The module info sets the share link
 * base, and the fair detail fills the header views and decides between fetching the paged list of
 * joined enterprises and showing an HTML block or status text. The list pages through the
 * adapter's page counter, driven by pull-up load-more and by a preload when the fifth item from
 * the end comes into view. Every register button goes through a login check that opens one of two
 * registration dialogs, and saving an album image runs a notice, then runtime-permission flow
 * before writing the file.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;

import app.callback.ResultCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.login.dialog.AreaCodeDialogFragment;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairLiveJoinedEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitLiveJobFairDetailBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairCustomerServiceHelpDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairLiveRegistrationWithLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairLiveRegistrationWithoutLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairRegistrationSuccessDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.ViewVenuePlaceholderImageDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailHostUnitInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairJoinedEnterpriseAllPositionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitLiveJobFairHostUnitExpandView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.common.ValueCache;

import config.AppEnvironment;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.keyboard.KeyboardUtils;

import app.callback.ConfirmCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.data.remote.RecruitRepository;

import app.recruit.res.ColorResIds;
import app.recruit.res.DrawableIds;
import app.recruit.res.StringResIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;
import util.PermissionNoticeStore;
import util.StatusBarUtil;
import app.util.UserSessionManager;

@RuntimePermissions
public class RecruitLiveJobFairDetailActivity extends BaseBindingActivity<ActivityRecruitLiveJobFairDetailBinding> {

    /**
     * 通过缓存传递招聘会ID时使用的键。
     */
    private static final String EXTRA_JOB_FAIR_ID = RecruitLiveJobFairDetailActivity.class.getSimpleName() + ".jobFairId";

    public static final int DEFAULT_ZERO = 0;

    /**
     * Set to this activity at the very start of onCreate, before any helper below takes it as its
     * Context.
     */
    private Context context;

    /**
     * Kept as a field so the list's scroll listener can ask it for the last visible position.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Source of every network request here; created in onCreate before onPrepare starts the first
     * load.
     */
    private RecruitRepository recruitRequester;

    /**
     * Id of the fair, passed to the detail, list, search, share and registration calls; it is an
     * empty string when no id was handed over.
     */
    private String jobFairId;

    /**
     * Null until loadJobFairDetail gets a non-null response. Sharing falls back to empty strings
     * while it is null, but navigation and the registration dialogs read it directly.
     */
    private RecruitJobFairDetailResp jobFairDetail;

    /**
     * Null until loadModuleInfo succeeds; while it is null, the share link is built from the app's
     * base URL instead.
     */
    private RecruitModuleInfoResp moduleInfo;

    /**
     * Renders the joined enterprise list and also holds its paging state: the next page to fetch
     * and whether more pages exist.
     */
    private RecruitJobFairLiveJoinedEnterpriseAdapter joinedEnterpriseAdapter;

    /**
     * 上一次触发预加载时最后一个可见项的位置。
     */
    private int currentPage = 0;

    /**
     * Both tab titles are read in onCreate before onPrepareLayout binds them to the two tabs.
     */
    private String secondTabText;

    /**
     * Hint banner created in onPrepareLayout and then attached, shown or hidden as the storage
     * permission flow moves on.
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * Image to save, set by prepareSaveImage before the permission check and read once permission
     * is granted.
     */
    private String imageUrl;
    /**
     * Chooses the save path: true writes imageUrl as Base64 data, false saves it from a URL.
     * prepareSaveImage sets it to false.
     */
    private boolean saveImageFlag;
    /**
     * Text put into the hint when storage permission is refused for good.
     */
    private String neverAskAgainText;
    private String saveImageTitle;
    private String firstTabText;
    /**
     * Panel with host unit details and album, filled from the fair detail and opened from the host
     * unit row.
     */
    private RecruitLiveJobFairHostUnitExpandView hostUnitExpandView;
    /**
     * Panel with all positions of one enterprise, filled and opened from the list adapter's
     * callback.
     */
    private RecruitJobFairJoinedEnterpriseAllPositionExpandView allPositionExpandView;
    /**
     * True from a tap on the search box until 300 ms after the keyboard listener reports false.
     * While it is true, scrolling does not lock the search input.
     */
    private boolean searchFocused = false;

    /**
     * 标题栏变为完全不透明所需的滚动距离。
     */
    private float titleBarHeight;

    /**
     * 记录上一滚动事件中的纵向偏移量。
     */
    private int lastScrollY;

    /**
     * Puts the id into the shared ValueCache instead of the Intent, and onCreate reads it back
     * under the same key. Does nothing when the activity is null or already destroyed.
     */
    public static void open(Activity activity, String jobFairId) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, RecruitLiveJobFairDetailActivity.class);
            ValueCache.getInstance().put(EXTRA_JOB_FAIR_ID, jobFairId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The id arrives through ValueCache rather than Intent extras, so it is set only when
        // open() was used to start this screen, and it is kept in the saved state when the screen
        // is recreated. Otherwise it falls back to an empty string.
        jobFairId = savedInstanceState != null ? savedInstanceState.getString(EXTRA_JOB_FAIR_ID, "")
                : (String) ValueCache.getInstance().takeOrDefault(EXTRA_JOB_FAIR_ID, "");
        recruitRequester = new RecruitRepository(context);
        // Scroll distance for the title bar fade; it uses the same 44 dp as the bar height set in
        // onPrepareLayout.
        titleBarHeight = DensityUtil.dp2px(context, 44.0F);
        // Strings are resolved before onPrepareLayout because it binds the tab titles. onPrepare
        // runs last because its loads fill views and an adapter that onPrepareLayout creates.
        firstTabText = getString(StringResIds.firstTabTitle);
        secondTabText = getString(StringResIds.secondTabTitle);
        neverAskAgainText = getString(StringResIds.neverAskAgain);
        saveImageTitle = getString(StringResIds.saveImageTitle);
        onPrepareLayout();
        initSystemBar();
        onPrepare();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation, since onCreate reads ValueCache only when there is no
        // saved state.
        outState.putString(EXTRA_JOB_FAIR_ID, jobFairId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on to the live header view, paired with the resume call below.
        getBinding().liveHeaderView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBinding().liveHeaderView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The binding may already be gone here, so it is checked before the HTML view and the info
        // view are released. Both are released before super.onDestroy runs.
        if (getBinding() != null) {
            getBinding().mixedInfoView.destroy();
            getBinding().jobFairInfoView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Starts the module info and fair detail requests; pull to refresh calls the same
        // loadData.
        loadData();
    }

    @Override
    protected ActivityRecruitLiveJobFairDetailBinding createBinding(Context context) {
        return ActivityRecruitLiveJobFairDetailBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    public void onPrepareLayout() {
        super.onPrepareLayout();
        // The storage hint view is built up front so the permission callbacks can attach, show or
        // hide it later.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringResIds.storagePermissionTitle),
                getString(StringResIds.storagePermissionContent));
        Window window = getWindow();
        if (window != null) {
            // Keeps the keyboard hidden on entry and lets the window resize when the keyboard
            // opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Keyboard changes are routed to onSearchFocusChanged, which collapses the search box or
        // releases the search flag.
        setKeyboardListener(getBinding().getRoot(), this::onSearchFocusChanged);
        // The status bar is made transparent in initSystemBar, so the title bar background spans
        // the status bar height plus the 44 dp bar. The bar's content is pushed down by the status
        // bar height.
        getBinding().titleBarBackground.getLayoutParams().height = getStatusBarHeight() + DensityUtil.dp2px(context, 44.0F);
        getBinding().titleBarView.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        getBinding().titleBarView.setOnClickTitleBarListener(new RecruitJobFairDetailTitleBarView.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                RecruitLiveJobFairDetailActivity.super.onBackPressed();
            }

            @Override
            public void onMoreClick() {
                // The link base is the module URL once loaded, and the app base URL otherwise. For
                // id 42, no module info and no user, it ends in
                // /job/zhaopinhui?id=42&type=1&appFullScreen=1. A logged-in user adds &fromShare=
                // followed by their id.
                String pageUrl;
                if (moduleInfo == null) {
                    pageUrl = AppEnvironment.getInstance().getBaseUrl() + "/job/zhaopinhui?";
                } else {
                    pageUrl = moduleInfo.getModuleUrl() + "/zhaopinhui?";
                }
                String shareUrl = pageUrl + "id=" + jobFairId + "&type=1&appFullScreen=1"
                        + (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context)) ? ""
                        : "&fromShare=" + UserSessionManager.getCurrentUserId(context));
                // Title and address become the share text; both are empty strings while the detail
                // has not loaded.
                ShareInfoModel model = new ShareInfoModel(jobFairDetail == null ? "" : jobFairDetail.getHostVenueTitle(),
                        jobFairDetail == null ? "" : jobFairDetail.getFairAddress(), shareUrl, "");
                ShareFuncConfig config = new ShareFuncConfig(shareUrl);
                showShareDialog(model, config);
            }
        });
        getBinding().liveHeaderView.setPossessActivity(this);
        getBinding().firstTab.bindTab(firstTabText, true);
        getBinding().firstTab.setOnClickListener(this::onFirstTabClick);
        getBinding().secondTabView.bindTab(secondTabText, false);
        getBinding().secondTabView.setOnClickListener(this::onSecondTabClick);
        getBinding().hostUnitInfoView.setOnClickHostUnitInfoListener(new RecruitJobFairDetailHostUnitInfoView.OnClickHostUnitInfoListener() {
            @Override
            public void onVenueMapImageClick(String imageUrl) {
                // Confirming in the venue image dialog starts the same login check as the register
                // buttons; closing only dismisses the dialog.
                final ViewVenuePlaceholderImageDialogFragment dialog = ViewVenuePlaceholderImageDialogFragment.newInstance(imageUrl);
                dialog.setListener(new ViewVenuePlaceholderImageDialogFragment.VenueImageListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismissAllowingStateLoss();
                        checkLoginAndRegister();
                    }

                    @Override
                    public void onClose() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
                getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }

            @Override
            public void onHostUnitClick(RecruitJobFairDetailResp detail) {
                // The panel was filled by setJobFairDetailResp when the detail loaded, so the
                // passed detail is not read here.
                hostUnitExpandView.show();
            }
        });
        // Both register views get listeners here and again later in this method. A view keeps one
        // click listener, so the later calls replace these, and both versions lead to
        // checkLoginAndRegister.
        getBinding().registerLayout.setOnClickListener(this::onSideRegisterClick);
        getBinding().bottomLayout.setOnClickListener(this::onBottomRegisterClick);
        getBinding().navigateLayout.setOnClickListener(this::onNavigateClick);
        getBinding().homeScrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (getBinding() == null) {
                    return;
                }
                // Skips events that leave the vertical offset unchanged.
                if (scrollY == lastScrollY) {
                    return;
                }
                // 滚动距离超过标题栏高度后标题栏完全不透明，否则按比例渐变
                float offset = scrollY;
                // If titleBarHeight is 132 px, scrollY 66 gives alpha 0.5 and scrollY 0 gives 0.
                // Anything past 132 makes the bar and its background fully opaque.
                if (offset > titleBarHeight) {
                    getBinding().titleBarView.setTitleBarAlpha(1.0F);
                    getBinding().titleBarBackground.setAlpha(1.0F);
                } else {
                    float alpha = Math.min(offset, titleBarHeight) / titleBarHeight;
                    getBinding().titleBarView.setTitleBarAlpha(alpha);
                    getBinding().titleBarBackground.setAlpha(alpha);
                }
                // Recorded only after the alpha is applied, so the next event is compared against
                // this offset.
                lastScrollY = scrollY;
                // Unless the user has just tapped into search, any scroll locks the search input
                // again.
                if (!searchFocused) {
                    KeyboardUtils.disableEditText(getBinding().searchInput);
                }
            }

            @Override
            public void onScrollTop() {}

            @Override
            public void onScrollBottom() {}
        });
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadMoreJoinedEnterprises();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if (getBinding() == null) {
                    return;
                }
                // Resets both paging markers, the preload position and the adapter page, so the
                // reload fetches the first page again. The refresh indicator is finished at once,
                // without waiting for the requests to return.
                currentPage = 0;
                getBinding().footer.setVisibility(View.VISIBLE);
                getBinding().timeText.setVisibility(View.GONE);
                joinedEnterpriseAdapter.resetPage();
                joinedEnterpriseAdapter.showLoading();
                loadData();
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }
        });
        // Vertical list manager; the scroll listener below reads its last visible position.
        linearLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(linearLayoutManager);
        FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> dividerBuilder = new HorizontalDividerItemDecoration.Builder(context);
        int dividerColor = ColorResIds.dividerBackground;
        // The same 10-unit stroke paint draws every divider, including one after the last item.
        HorizontalDividerItemDecoration decoration = dividerBuilder.paint(PaintFactory.createStrokePaintFromRes(context, dividerColor, 10.0F))
                .lastPaint(PaintFactory.createStrokePaintFromRes(context, dividerColor, 10.0F)).showLastDivider(true).build();
        getBinding().recyclerView.addItemDecoration(decoration);
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getBinding() == null) {
                    return;
                }
                // A negative value means nothing is laid out yet, so the preload check stops here.
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition < 0) {
                    return;
                }
                // 倒数第5项可见时预加载下一页
                if (currentPage != lastVisiblePosition
                        && lastVisiblePosition == joinedEnterpriseAdapter.getItemCount() - 5) {
                    // With 20 items, seeing position 15 starts a load and stores 15. Further
                    // scroll events at 15 then do nothing until the list grows or a refresh resets
                    // the value to 0.
                    currentPage = lastVisiblePosition;
                    loadMoreJoinedEnterprises();
                }
            }
        });
        // Created after the listeners above that use it; they read it only when scroll or refresh
        // events arrive later.
        joinedEnterpriseAdapter = new RecruitJobFairLiveJoinedEnterpriseAdapter(context);
        getBinding().recyclerView.setAdapter(joinedEnterpriseAdapter);
        // Adapter callbacks arrive in onJoinedEnterpriseUpdated.
        joinedEnterpriseAdapter.setListener(this::onJoinedEnterpriseUpdated);
        // Loads a local drawable into the banner with 10-unit rounded corners on all sides.
        GlideImageLoader.loadDrawableResource(context, DrawableIds.liveBanner, 10.0F, RoundedCornersTransformation.CornerType.ALL, 22, -1,
                getBinding().bannerImage);
        // Replaces the bottom layout listener set earlier; the next line does the same for
        // registerLayout.
        getBinding().bottomLayout.setOnClickListener(this::onFloatingRegisterClick);
        getBinding().registerLayout.setOnClickListener(this::onRegisterLayoutClick);
        getBinding().mixedInfoView.setPossessActivity(this);
        (hostUnitExpandView = new RecruitLiveJobFairHostUnitExpandView(context)).setPossessActivity(this);
        // Album taps in the host unit panel open the large image viewer, which can lead on to
        // saving an image.
        hostUnitExpandView.setOnClickHostUnitAlbumListener(this::showLargeImages);
        (allPositionExpandView = new RecruitJobFairJoinedEnterpriseAllPositionExpandView(context)).setPossessActivity(this);
        getBinding().searchInput.setOnClickListener(this::onSearchBoxClick);
        // The keyboard offers a search action and no full-screen extract editor, so onSearchAction
        // receives IME_ACTION_SEARCH.
        getBinding().searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        getBinding().searchInput.setOnEditorActionListener(this::onSearchAction);
        getBinding().searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (getBinding() == null) {
                    return;
                }
                // The clear icon shows only while the box holds text.
                getBinding().coverImage.setVisibility(TextUtils.isEmpty(getBinding().searchInput.getText().toString())
                        ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        // The clear icon empties the box, and the text watcher then hides the icon.
        getBinding().coverImage.setOnClickListener(this::clearSearchText);
    }

    private void onSecondTabClick(final View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().secondTabView)) {
            return;
        }
        getBinding().firstTab.setSelectStatus(false);
        getBinding().secondTabView.setSelectStatus(true);
        // Fast repeated taps are dropped. The tabs then swap selection and scroll the page to the
        // top of the joined enterprise section.
        getBinding().homeScrollView.scrollTo(0, getBinding().joinedEnterpriseLayout.getTop());
    }

    private void onFirstTabClick(final View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().firstTab)) {
            return;
        }
        getBinding().secondTabView.setSelectStatus(false);
        getBinding().firstTab.setSelectStatus(true);
        // Same as the second tab, but it scrolls to the top of the fair info view.
        getBinding().homeScrollView.scrollTo(0, getBinding().jobFairInfoView.getTop());
    }

    private void onSearchBoxClick(final View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().searchInput)) {
            return;
        }
        // Marks search as active before enabling the input, so scroll events do not lock it again.
        // The info layout widens to full width, and the header mask hides after 100 ms.
        searchFocused = true;
        KeyboardUtils.enableEditText(getBinding().searchInput);
        getBinding().infoLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getBinding().infoLayout.requestLayout();
        getBinding().headerLayout.postDelayed(this::hideSearchMask, 100L);
        getBinding().coverImage.setVisibility(TextUtils.isEmpty(getBinding().searchInput.getText().toString())
                ? View.GONE : View.VISIBLE);
    }

    private void onSearchFocusChanged(final boolean hasFocus) {
        if (getBinding() == null) {
            return;
        }
        // When the listener reports true, the box is locked, shrunk back and the mask shown at
        // once. When it reports false, searchFocused clears only after 300 ms, so scroll events in
        // that window leave the input enabled.
        if (hasFocus) {
            KeyboardUtils.disableEditText(getBinding().searchInput);
            getBinding().coverImage.setVisibility(View.GONE);
            getBinding().infoLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().infoLayout.requestLayout();
            getBinding().headerLayout.postDelayed(this::showSearchMask, 0L);
        } else {
            getBinding().homeScrollView.postDelayed(this::clearSearchFocus, 300L);
        }
    }

    private void clearSearchFocus() {
        searchFocused = false;
    }

    private void showSearchMask() {
        // Both mask helpers run from postDelayed, so they check the binding again in case the
        // screen has gone meanwhile.
        if (getBinding() == null) {
            return;
        }
        getBinding().headerLayout.setVisibility(View.VISIBLE);
        getBinding().headerLayout.setAlpha(1f);
    }

    private void hideSearchMask() {
        if (getBinding() == null) {
            return;
        }
        getBinding().headerLayout.setAlpha(0f);
        getBinding().headerLayout.setVisibility(View.GONE);
    }

    private boolean onSearchAction(final TextView v, final int actionId, final KeyEvent event) {
        if (getBinding() == null) {
            return false;
        }
        // Only the search action is handled: the box collapses as on keyboard close, and the typed
        // text, which may be empty, goes to the search screen with the fair id. Returning false
        // leaves the event unconsumed.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            KeyboardUtils.disableEditText(getBinding().searchInput);
            getBinding().coverImage.setVisibility(View.GONE);
            getBinding().infoLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().infoLayout.requestLayout();
            String keyword = getBinding().searchInput.getText().toString();
            RecruitJobFairLiveSearchActivity.open(this, jobFairId, keyword);
        }
        return false;
    }

    private void clearSearchText(final View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().coverImage)) {
            return;
        }
        getBinding().searchInput.setText("");
    }

    private void initSystemBar() {
        // Makes the status bar transparent; onPrepareLayout has already sized the title bar to sit
        // beneath it.
        StatusBarUtil.setTransparent(context);
    }

    private void loadData() {
        // Both requests are started together and answer independently. The share link uses
        // whichever module info has arrived when it is tapped.
        loadModuleInfo();
        loadJobFairDetail();
    }

    private void loadModuleInfo() {
        recruitRequester.getModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp response) {
                moduleInfo = response;
            }

            // Failure is ignored. moduleInfo keeps its previous value, which is null on the first
            // load, and sharing then uses the base URL.
            @Override
            public void onFail(ApiError error) {}
        });
    }

    /**
     * 分页加载当前招聘会已参会参展企业列表
     */
    public void loadMoreJoinedEnterprises() {
        if (getBinding() == null) {
            return;
        }
        // With more pages, the next one is requested. Otherwise the refresh layout is told there
        // is no more data, and the end-of-list text replaces the footer.
        if (joinedEnterpriseAdapter.getHasMore()) {
            getBinding().timeText.setVisibility(View.GONE);
            loadJoinedEnterprises();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().footer.setVisibility(View.GONE);
            getBinding().timeText.setVisibility(View.VISIBLE);
        }
    }

    private void loadJobFairDetail() {
        recruitRequester.getJobFairDetail(jobFairId, new ResultCallback<RecruitJobFairDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitJobFairDetailResp response) {
                // jobFairDetail is stored even when the response is null; a null response then
                // leaves the loading view showing and binds nothing.
                if (getBinding() == null) {
                    return;
                }
                jobFairDetail = response;
                if (response == null) {
                    return;
                }
                // The content, title bar and header appear only once a detail has arrived.
                getBinding().loadingView.setVisibility(View.GONE);
                getBinding().contentLayout.setVisibility(View.VISIBLE);
                getBinding().titleBarView.setVisibility(View.VISIBLE);
                getBinding().headerLayout.setVisibility(View.VISIBLE);
                getBinding().titleBarView.setTitle(response.getHostVenueTitle());
                getBinding().liveHeaderView.bindData(response);
                getBinding().hostUnitInfoView.bindHostUnit(response);
                getBinding().jobFairInfoView.bindData(response);
                hostUnitExpandView.setJobFairDetailResp(response);
                // The flag decides the lower section. If it is set, the paged enterprise list is
                // fetched. Otherwise the empty-list state is shown, followed by either the HTML
                // info or, when that info is empty, the status text.
                if (response.isJoinedEnterpriseList()) {
                    getBinding().mixedInfoView.setVisibility(View.GONE);
                    loadJoinedEnterprises();
                } else {
                    // On page 1, showNoJoinedEnterprise hides the list and shows statusText; the
                    // branch below then picks between HTML and status text.
                    showNoJoinedEnterprise();
                    String joinedMixedInfo = response.getJoinedMixedInfo();
                    if (TextUtils.isEmpty(joinedMixedInfo)) {
                        getBinding().mixedInfoView.setVisibility(View.GONE);
                        getBinding().statusText.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().statusText.setVisibility(View.GONE);
                        getBinding().mixedInfoView.loadHtml(joinedMixedInfo);
                        getBinding().mixedInfoView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                // A failed load ends the loading view and says why; a pull to refresh loads again.
                getBinding().loadingView.setVisibility(View.GONE);
                // Shows the server's error message centred on screen.
                CommonUtil.showCenterToast(context, error.getMessage());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls saveImageWithPermission,
        // onStoragePermissionDenied or onStoragePermissionNeverAskAgain.
        RecruitLiveJobFairDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void requestStoragePermission() {
        // Confirming the helper's prompt attaches the hint view before the runtime check, while
        // cancelling runs the check without the hint. In both cases the dispatcher makes the
        // system request when it is needed.
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(RecruitLiveJobFairDetailActivity.this, permissionHintView);
                RecruitLiveJobFairDetailActivityPermissionsDispatcher.saveImageWithPermissionWithPermissionCheck(RecruitLiveJobFairDetailActivity.this);
            }

            @Override
            public void onCancel() {
                RecruitLiveJobFairDetailActivityPermissionsDispatcher.saveImageWithPermissionWithPermissionCheck(RecruitLiveJobFairDetailActivity.this);
            }
        });
    }

    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void saveImageWithPermission() {
        // Hides the hint first, then saves as Base64 when saveImageFlag is true and from the URL
        // otherwise.
        PermissionHintHelper.hideHint(permissionHintView);
        if (saveImageFlag) {
            MediaSaver.saveBase64Image(context, imageUrl, saveImageTitle, null);
        } else {
            MediaSaver.saveImageFromUrl(context, imageUrl, saveImageTitle);
        }
    }

    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStoragePermissionDenied() {
        // A plain denial only removes the hint; nothing is saved.
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStoragePermissionNeverAskAgain() {
        // After a permanent refusal, the hint is shown again after a delay with the
        // never-ask-again text.
        PermissionHintHelper.showHintDelayed(this, neverAskAgainText, permissionHintView);
    }

    private void onFloatingRegisterClick(final View v) {
        if (getBinding() == null) {
            return;
        }
        // Each register handler ignores fast repeats on its own view, then runs the same login
        // check.
        if (CommonUtil.isFastDoubleClick(getBinding().bottomLayout)) {
            return;
        }
        checkLoginAndRegister();
    }

    private void onSideRegisterClick(final View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().registerLayout)) {
            return;
        }
        checkLoginAndRegister();
    }

    private void onRegisterLayoutClick(final View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().registerLayout)) {
            return;
        }
        checkLoginAndRegister();
    }

    private void onBottomRegisterClick(final View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().bottomLayout)) {
            return;
        }
        checkLoginAndRegister();
    }

    private void checkLoginAndRegister() {
        // The session check answers asynchronously in onLoginStateChecked.
        UserSessionManager.getInstance().isLoggedIn(this::onLoginStateChecked);
    }

    private void loadJoinedEnterprises() {
        // Requests the adapter's current page. Only renderJoinedEnterprisePage advances it, so
        // after a failure the same page is requested on the next load.
        recruitRequester.getJobFairLiveEnterprises(joinedEnterpriseAdapter.getPage(), jobFairId, "",
                new ResultCallback<PageRecruitJobFairLiveJoinedEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        showNoJoinedEnterprise();
                    }

                    @Override
                    public void onSuccess(PageRecruitJobFairLiveJoinedEnterpriseResp response) {
                        // A null response, missing page info, a negative total count or an empty
                        // list all end in showNoJoinedEnterprise; only a non-empty list is
                        // rendered.
                        if (response == null) {
                            showNoJoinedEnterprise();
                        } else {
                            PageInfoResp page = response.getPageInfo();
                            if (page != null && page.getTotalCount() >= 0) {
                                if (response.getJoinedEnterpriseList() != null && !response.getJoinedEnterpriseList().isEmpty()) {
                                    renderJoinedEnterprisePage(response);
                                } else {
                                    showNoJoinedEnterprise();
                                }
                            } else {
                                showNoJoinedEnterprise();
                            }
                        }
                    }
                });
    }

    private void renderJoinedEnterprisePage(@NonNull final PageRecruitJobFairLiveJoinedEnterpriseResp response) {
        if (getBinding() == null) {
            return;
        }
        final PageInfoResp page = response.getPageInfo();
        // This local currentPage is the server's page number and shadows the preload field of the
        // same name, which stays unchanged. Without page info it falls back to the adapter page,
        // and no further pages are assumed.
        final int currentPage = page == null ? joinedEnterpriseAdapter.getPage() : page.getCurrentPage();
        // Page 2 of 3 sets hasMore and moves the next page to 3; page 3 of 3 ends the list.
        final boolean canLoadMore = page != null && currentPage < page.getTotalPage();
        if (getBinding().recyclerView.getVisibility() != View.VISIBLE) {
            getBinding().recyclerView.setVisibility(View.VISIBLE);
        }
        joinedEnterpriseAdapter.setHasMore(canLoadMore);
        // The first flag is true only when the server reports page 1.
        joinedEnterpriseAdapter.updateList(currentPage == 1, response.getJoinedEnterpriseList());
        if (joinedEnterpriseAdapter.getHasMore()) {
            joinedEnterpriseAdapter.setPage(currentPage + 1);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().timeText.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().footer.setVisibility(View.GONE);
            getBinding().timeText.setVisibility(View.VISIBLE);
            final int totalCount = page == null ? 0 : page.getTotalCount();
            // On the last page, the info layout shows only when the total is at least 5; a total
            // of 4, for example, hides it.
            getBinding().infoLayout.setVisibility(totalCount < 5 ? View.GONE : View.VISIBLE);
        }
    }

    private void showNoJoinedEnterprise() {
        if (getBinding() == null) {
            return;
        }
        // When the adapter page is still 1, the first page failed or was empty, so everything
        // list-related hides and statusText shows. On later pages the shown list stays, the
        // load-more is marked failed, and the adapter gets null appended.
        if (joinedEnterpriseAdapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().footer.setVisibility(View.GONE);
            getBinding().subtitleText.setVisibility(View.GONE);
            getBinding().infoLayout.setVisibility(View.GONE);
            getBinding().recyclerView.setVisibility(View.GONE);
            getBinding().statusText.setVisibility(View.VISIBLE);
            getBinding().timeText.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            getBinding().subtitleText.setVisibility(View.VISIBLE);
            getBinding().infoLayout.setVisibility(View.VISIBLE);
            getBinding().recyclerView.setVisibility(View.VISIBLE);
            getBinding().statusText.setVisibility(View.GONE);
            joinedEnterpriseAdapter.appendEnterprises(null);
        }
    }

    private void onNavigateClick(final View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().navigateLayout)) {
            return;
        }
        NavMapInfo info;
        // Empty coordinates become 0.0. The four flags tell the map dialog whether each map app is
        // installed.
        info = new NavMapInfo(jobFairDetail.getFairAddress(),
                TextUtils.isEmpty(jobFairDetail.getFairLat()) ? 0.0 : Double.parseDouble(jobFairDetail.getFairLat()),
                !TextUtils.isEmpty(jobFairDetail.getFairLng()) ? Double.parseDouble(jobFairDetail.getFairLng()) : 0.0,
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"), CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"), CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps"));
        getSupportFragmentManager().beginTransaction().add(MapDialogFragment.newInstance(info, null), "")
                .commitAllowingStateLoss();
    }

    private void showSaveAlbumDialog(String imageUrl) {
        // Choosing save in this dialog calls prepareSaveImage with the image URL.
        final SaveAlbumDialogFragment fragment = SaveAlbumDialogFragment.newInstance(getApplicationContext(), 1, imageUrl);
        fragment.setCallback(this::prepareSaveImage);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void showRegistrationWithoutLoginDialog() {
        // The dialog reports success, a request for an area code and a height change. The area
        // picker is committed right away, and the code chosen there is handed back to this
        // registration dialog.
        final RecruitJobFairLiveRegistrationWithoutLoginDialogFragment dialog = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.newInstance(jobFairId);
        dialog.setListener(new RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.RegistrationListener() {
            @Override
            public void onRegisterSuccess() {
                getSupportFragmentManager().beginTransaction().add(RecruitJobFairRegistrationSuccessDialogFragment.newInstance(true), "").commitAllowingStateLoss();
            }

            @Override
            public void onAreaCodeRequested() {
                final AreaCodeDialogFragment fragment = AreaCodeDialogFragment.newInstance();
                fragment.setSelectListener(areaCode -> {
                    fragment.dismissAllowingStateLoss();
                    dialog.setAreaCode(areaCode);
                });
                getSupportFragmentManager().beginTransaction().add(fragment, "areaCode").commitNowAllowingStateLoss();
            }

            @Override
            public void onHeightChanged(final int height) {
                // Opens customer service help with the fair's phone number and the reported
                // height, reading jobFairDetail directly.
                RecruitJobFairCustomerServiceHelpDialogFragment fragment = RecruitJobFairCustomerServiceHelpDialogFragment.newInstance(jobFairDetail.getCustomerServicePhone(), height);
                getSupportFragmentManager().beginTransaction().add(fragment, "")
                        .commitAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    private void onLoginStateChecked(Boolean isLoggedIn) {
        // Logged-out users get the form that registers without login. Logged-in users have their
        // company profile fetched and get the logged-in form, with a fallback to the logged-out
        // form if that fetch fails.
        if (!isLoggedIn) {
            showRegistrationWithoutLoginDialog();
            return;
        }
        recruitRequester.getCompanyDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                showRegistrationWithoutLoginDialog();
            }

            @Override
            public void onSuccess(RecruitEnterpriseDetailResp response) {
                showLoginRegistrationDialog(response);
            }
        });
    }

    private void showLoginRegistrationDialog(final RecruitEnterpriseDetailResp profile) {
        // Passes both the fair detail and the fetched profile, and on success opens the success
        // dialog.
        final RecruitJobFairLiveRegistrationWithLoginDialogFragment fragment = RecruitJobFairLiveRegistrationWithLoginDialogFragment.newInstance(jobFairDetail, profile);
        fragment.setSuccessListener(this::showRegistrationSuccess);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void onJoinedEnterpriseUpdated(final int currentPage, final int totalPage, final RecruitJobFairLiveJoinedEnterpriseResp response) {
        // The adapter reports (position, code, enterprise); code 1 is a tap on the positions block,
        // which opens the all-positions panel.
        if (totalPage == 1) {
            // The panel is refilled with this enterprise before each show.
            allPositionExpandView.setJoinedEnterpriseAllPositionInfo(response);
            allPositionExpandView.show();
        }
    }

    private void showLargeImages(final int position, final List<String> images) {
        // Opens the viewer at the given position; choosing an image there opens the save dialog.
        final ViewLargeImagesDialogFragment fragment = ViewLargeImagesDialogFragment.newInstance(position, images);
        fragment.setImageSelectListener(this::showSaveAlbumDialog);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void prepareSaveImage(final String url) {
        // Picks the URL save path and records the image. The one-time permission notice is shown
        // only if it has not been confirmed yet; confirming it is stored, so later saves go
        // straight to the permission request.
        saveImageFlag = false;
        imageUrl = url;
        if (PermissionNoticeStore.isNoticeConfirmed(getApplicationContext())) {
            requestStoragePermission();
        } else {
            showPermissionNotice(() -> {
                PermissionNoticeStore.setNoticeConfirmed(getApplicationContext());
                requestStoragePermission();
            });
        }
    }

    private void showRegistrationSuccess() {
        // Shown after the logged-in form succeeds; the logged-out form opens the same dialog with
        // true instead of false.
        getSupportFragmentManager().beginTransaction().add(RecruitJobFairRegistrationSuccessDialogFragment.newInstance(false), "")
                .commitAllowingStateLoss();
    }
}
