/*
 * Shows a paged preview of album items with a select bar, a strip of selected thumbnails and a
 * finish button. start passes a PreviewAlbumInfo and a page type through ValueCache. onCreate then
 * reads them in onPrepare, builds views in onPrepareLayout, applies the first state in
 * initSelected and loads site-config texts; each step uses fields set by the one before. The
 * shared PreviewAlbumInfo holds the selection count, index and current album type, which
 * onSelectClick updates, while currentPos tracks the visible page. Leaving posts an
 * EventOnPageIntent with code 990 and a bundle, either on back or on finish for page types 3 and
 * 994; page type 2 instead opens PublishAlbumActivity.
 */
package cn.calsaza.uikit.ui.friendcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnPageIntent;
import cn.calsaza.uikit.model.PreviewAlbumInfo;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.model.SelectAlbum;
import cn.calsaza.uikit.ui.dynamic.PublishAlbumActivity;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumPreviewAdapter;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumPreviewSelectAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollLinearLayoutManager;
import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.List;

import app.resource.AnimIds;
import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;

import app.common.ValueCache;

import app.util.LanguageStorage;
import app.util.PaintFactory;

public class AlbumPreviewActivity extends BaseActivity {
    /**
     * ValueCache keys that carry the start arguments from start into onPrepare.
     */
    private static final String CACHE_KEY_PREVIEW_ALBUM = "AlbumPreviewActivity.previewAlbumInfo";
    private static final String CACHE_KEY_PAGE_TYPE = "AlbumPreviewActivity.pageType";
    /**
     * Bundle keys for the result posted with event code 990, on back and on finish.
     */
    private static final String KEY_PREVIEW_ALBUM = "AlbumPreviewActivity.previewAlbumInfo";
    private static final String KEY_PREVIEW_POST = "AlbumPreviewActivity.isPost";
    private static final String KEY_PREVIEW_BACK = "AlbumPreviewActivity.isBack";
    private CheckBox selectCheckBox;
    private RecyclerView previewList;
    private RecyclerView selectList;
    private TextView orderText;
    private TextView previewText;
    private FrameLayout selectListContainer;
    private TextView finishButton;
    private FrameLayout selectBar;
    private AlbumPreviewAdapter previewAdapter;
    private AlbumPreviewSelectAdapter selectAdapter;
    /**
     * Selected items, filled in list order by onPrepare and then appended or removed by
     * onSelectClick.
     */
    private final List<SelectAlbum> selectedAlbums = new ArrayList<>();
    private PreviewAlbumInfo albumInfo;
    private Activity activity;
    private String finishText;
    private String finishPicNumText;
    private String selectVideoText;
    /**
     * Adapter position of the page treated as current; set by the attach listener and the idle
     * check, and read by the select and finish clicks.
     */
    private int currentPos;
    private ScrollLinearLayoutManager previewLayoutManager;
    /**
     * Decides what finish does: 2 opens the publish screen, 3 and 994 post the result event, and
     * any other value makes finish do nothing.
     */
    private int pageType = 2;

    /**
     * Returns without starting if the caller is gone. The arguments go through ValueCache instead
     * of Intent extras, and onCreate finishes at once if the album info does not arrive.
     */
    public static void start(Activity activity, PreviewAlbumInfo previewAlbumInfo, int pageType) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        ValueCache.getInstance().put(CACHE_KEY_PREVIEW_ALBUM, previewAlbumInfo);
        ValueCache.getInstance().put(CACHE_KEY_PAGE_TYPE, pageType);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimIds.previewEnter, 0);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void initSelected() {
        if (albumInfo == null) {
            return;
        }
        // The pager shows the whole incoming list, not only the selected items. The start position
        // must be a valid index, because the same index is read again just below.
        previewAdapter.setAlbums(albumInfo.getSelectAlbumList());
        previewList.scrollToPosition(albumInfo.getPreviewStartPos());
        SelectAlbum selectAlbum = albumInfo.getSelectAlbumList().get(albumInfo.getPreviewStartPos());
        updateSelectState(selectAlbum);
        // Strip positions start at 0 while select orders start at 1, so order 3 is strip index 2,
        // and order 0 gives -1, the value the attach listener uses for no highlight.
        selectAdapter.setSelectedPosition(selectAlbum.getSelectOrder() - 1);
        previewAdapter.setMode(albumInfo.getCurrentAlbumType());
        // Album type 1 locks paging, so only the start page can be viewed.
        if (1 == albumInfo.getCurrentAlbumType()) {
            previewLayoutManager.setScrollEnabled(false);
        } else {
            previewLayoutManager.setScrollEnabled(true);
        }
        // The strip shows only when something is selected and the type is not 1. It then scrolls
        // to its end, and the finish label shows the selection index against a fixed 9.
        if (selectedAlbums.isEmpty()) {
            selectListContainer.setVisibility(View.GONE);
        } else {
            if (albumInfo.getCurrentAlbumType() == 1) {
                selectListContainer.setVisibility(View.GONE);
            } else {
                selectListContainer.setVisibility(View.VISIBLE);
                selectAdapter.setAlbums(selectedAlbums);
                selectList.scrollToPosition(selectAdapter.getItemCount());
                finishButton.setText(String.format(finishPicNumText, albumInfo.getSelectAlbumIndex(), 9));

            }
        }

    }

    /**
     * Mirrors one item's selection in the checkbox and order badge. The badge is cleared for
     * unselected items, so the previous page's number does not stay on screen.
     */
    private void updateSelectState(SelectAlbum selectAlbum) {
        if (selectAlbum.isAlbumSelected()) {
            orderText.setText(String.valueOf(selectAlbum.getSelectOrder()));
            orderText.setVisibility(View.VISIBLE);
            selectCheckBox.setChecked(true);
        } else {
            orderText.setText("");
            orderText.setVisibility(View.GONE);
            selectCheckBox.setChecked(false);
        }
    }

    /**
     * Site-config texts replace the string-resource defaults set in onCreate. With no config,
     * those defaults stay and the adapter is not configured.
     */
    private void loadConfig() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(getApplicationContext());
        if (config == null) {
            return;
        }

        finishText = config.getTextFinish();
        finishPicNumText = config.getTextFinishPicNum();
        previewText.setText(config.getTextPreview());
        selectVideoText = config.getTextSelectVideo();

        previewAdapter.applySiteConfig(config);

    }

    /**
     * Every finish path plays the preview exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimIds.previewExit);
    }

    @Override
    public void onBackPressed() {

        // The back result is posted before Jzvd sees the press. So it goes out even when Jzvd
        // consumes the press and the screen stays open, and each later press posts again.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PREVIEW_ALBUM, albumInfo);
        bundle.putBoolean(KEY_PREVIEW_POST, false);
        bundle.putBoolean(KEY_PREVIEW_BACK, true);
        EventBus.getDefault().post(new EventOnPageIntent<>(
                990, bundle
        ));

        if (Jzvd.backPress()) {
            return;
        }

        super.onBackPressed();
        overridePendingTransition(0, AnimIds.previewExit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(LayoutIds.activityAlbumPreview);

        activity = this;
        // Defaults from string resources keep the labels usable when no site config exists.
        finishPicNumText = getString(StringRes2.textFinishPicNum);
        finishText = getString(StringRes2.textFinish);
        selectVideoText = getString(StringRes2.textSelectVideo);

        setSwipeBackEnable(false);
        // onPrepare must run before onPrepareLayout, because the layout reads albumInfo. A missing
        // albumInfo ends the screen before any view is wired.
        onPrepare();
        if (albumInfo == null) {
            finish();
            return;
        }
        onPrepareLayout();
        initSelected();
        loadConfig();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPrepare() {
        albumInfo = (PreviewAlbumInfo) ValueCache.getInstance().takeOrDefault(CACHE_KEY_PREVIEW_ALBUM, null);
        // With no cached value the page type falls back to 2, so finish opens the publish screen.
        pageType = (int) ValueCache.getInstance().takeOrDefault(CACHE_KEY_PAGE_TYPE, 2);
        if (albumInfo == null) {
            return;
        }
        for (SelectAlbum selectAlbum : albumInfo.getSelectAlbumList()) {
            if (selectAlbum.isAlbumSelected()) {
                selectedAlbums.add(selectAlbum);
            }
        }
    }

    @Override
    protected void onPrepareLayout() {
        FrameLayout topContainer = findViewTyped(ViewIds.titleBar);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        topContainer.setPadding(0, super.getStatusBarHeight(), 0, 0);

        AlbumPreviewActivity activity = this;
        findViewTyped(ViewIds.back)
                .setOnClickListener(activity::onBackClick);

        previewText = findViewTyped(ViewIds.previewTitle);

        selectCheckBox = findViewTyped(ViewIds.selectCheck);
        orderText = findViewTyped(ViewIds.selectOrder);
        selectBar = findViewTyped(ViewIds.selectBar);
        // This only sets the bar for the start; the attach listener later sets it per page from
        // each item's own type.
        if (1 == albumInfo.getCurrentAlbumType()) {
            selectBar.setVisibility(View.GONE);
        } else {
            selectBar.setVisibility(View.VISIBLE);
        }
        selectBar.setOnClickListener(activity::onSelectClick);
        finishButton = findViewTyped(ViewIds.finish);
        finishButton.setOnClickListener(activity::onFinishClick);

        previewList = findViewTyped(ViewIds.previewList);
        // A scroll-controllable manager lets initSelected turn off swiping for type 1.
        previewLayoutManager = new ScrollLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        previewList.setLayoutManager(previewLayoutManager);
        // Each newly attached page is treated as the current one, and the snapped page is applied
        // again when scrolling settles, so currentPos follows paging.
        RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                currentPos = previewList.getChildAdapterPosition(view);
                SelectAlbum selectAlbum = previewAdapter.getAlbumAt(currentPos);

                // Type-1 items hide the select bar. While the session type is 0, a type-1 item
                // turns the finish button into the select-video action. The button is disabled and
                // half transparent when the duration is over 60000, so 60001 disables it and 60000
                // does not.
                if (selectAlbum.getAlbum().getType() == 1) {
                    selectBar.setVisibility(View.GONE);
                } else {
                    selectBar.setVisibility(View.VISIBLE);
                }

                if (selectAlbum.getAlbum().getType() == 1 && albumInfo.getCurrentAlbumType() == 0) {
                    finishButton.setText(selectVideoText);
                    if (selectAlbum.getAlbum().getVideoDuration() > 60000L) {
                        finishButton.setAlpha(0.5f);
                        finishButton.setEnabled(false);
                    } else {
                        finishButton.setAlpha(1f);
                        finishButton.setEnabled(true);
                    }
                } else {
                    finishButton.setText(finishText);
                    finishButton.setAlpha(1f);
                    finishButton.setEnabled(true);
                }
                updateSelectState(selectAlbum);
                // An order of 0 or less means no thumbnail, so the strip highlight is cleared.
                int order = selectAlbum.getSelectOrder();
                if (order > 0) {
                    selectList.scrollToPosition(order - 1);
                    selectAdapter.setSelectedPosition(order - 1);
                } else {
                    selectAdapter.setSelectedPosition(-1);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Leaving a page stops all videos, unless the current player's screen value is 1,
                // so playback in that mode survives the page detaching.
                if (Jzvd.CURRENT_JZVD != null &&
                        Jzvd.CURRENT_JZVD.screen != 1) {
                    Jzvd.releaseAllVideos();
                }
            }
        };
        previewList.addOnChildAttachStateChangeListener(attachListener);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(previewList);
        previewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Attach fires when a neighbouring page first appears, not when paging settles. A
                // drag that shows page 4 but snaps back to page 3 leaves currentPos at 4, and this
                // idle check applies page 3 again.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = pagerSnapHelper.findSnapView(previewLayoutManager);
                if (snapView != null && previewList.getChildAdapterPosition(snapView) != currentPos) {
                    attachListener.onChildViewAttachedToWindow(snapView);
                }
            }
        });
        previewAdapter = new AlbumPreviewAdapter(this, albumInfo.getSelectAlbumIndex());
        previewList.setAdapter(previewAdapter);

        selectList = findViewTyped(ViewIds.selectList);
        selectList.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Draws stroke-width 15 dividers in the divider colour between thumbnails and after the
        // last one.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(activity)
                .paint(PaintFactory.createStrokePaintFromRes(activity, ColorRes2.dividerColor, 15.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(activity, ColorRes2.dividerColor, 15.0F))
                .showLastDivider(true)
                .build();
        selectList.addItemDecoration(divider);
        selectAdapter = new AlbumPreviewSelectAdapter(activity);
        selectList.setAdapter(selectAdapter);
        // Tapping a thumbnail pages the preview to that item.
        selectAdapter.setClickListener(activity::onSelectItemScroll);
        selectListContainer = findViewTyped(ViewIds.selectListContainer);
    }

    /**
     * Toggles the item on the current page, updating the shared counters, the selected list, the
     * strip and the album type together.
     */
    private void onSelectClick(View view) {
        SelectAlbum currentSelected = previewAdapter.getAlbumAt(currentPos);
        int selectedIndex;
        if (currentSelected.isAlbumSelected()) { // 取消选择
            albumInfo.setSelectAlbumCount(albumInfo.getSelectAlbumCount() - 1);
            selectedIndex = albumInfo.getSelectAlbumIndex() - 1;
            albumInfo.setSelectAlbumIndex(selectedIndex);
            finishButton.setText(String.format(finishPicNumText, selectedIndex, 9));
            selectedAlbums.remove(currentSelected);
                // With nothing left, the strip is emptied and hidden and the label loses its
                // count. Otherwise only this thumbnail is removed, and the type follows the
                // removed item.
                if (selectedAlbums.isEmpty()) {
                    selectAdapter.setAlbums(selectedAlbums);
                    selectListContainer.setVisibility(View.GONE);
                    finishButton.setText(finishText);
                    // The index can stay at 1 or more with the list empty, which keeps type 2; an
                    // index of 0 resets to type 0.
                    if (albumInfo.getSelectAlbumIndex() >= 1) {
                        albumInfo.setCurrentAlbumType(2);
                    } else {
                        albumInfo.setCurrentAlbumType(0);
                    }
                    previewAdapter.setMode(albumInfo.getCurrentAlbumType());
                } else {
                    selectAdapter.removeAlbum(currentSelected);
                    selectListContainer.setVisibility(View.VISIBLE);
                    albumInfo.setCurrentAlbumType(currentSelected.getAlbum().getType());
                    previewAdapter.setMode(albumInfo.getCurrentAlbumType());
                }
        } else { // 选择
            // Selection stops at getMaxAlbumCount; with a max of 9 and index 9 the tap changes
            // nothing, not even the checkbox.
            if (albumInfo.getSelectAlbumIndex() >= albumInfo.getMaxAlbumCount()) {
                return;
            }
            if (selectListContainer.getVisibility() != View.VISIBLE) {
                selectListContainer.setVisibility(View.VISIBLE);
            }
            albumInfo.setSelectAlbumCount(albumInfo.getSelectAlbumCount() + 1);
            // With index 2, selecting makes it 3 and the label shows 3 against 9; the strip then
            // scrolls to the new last thumbnail.
            selectedIndex = albumInfo.getSelectAlbumIndex() + 1;
            albumInfo.setSelectAlbumIndex(selectedIndex);
            finishButton.setText(String.format(finishPicNumText, selectedIndex, 9));
            selectedAlbums.add(currentSelected);
            selectAdapter.addAlbum(currentSelected);
            selectList.scrollToPosition(selectedAlbums.size() - 1);
            albumInfo.setCurrentAlbumType(currentSelected.getAlbum().getType());
            previewAdapter.setMode(albumInfo.getCurrentAlbumType());
        }
        // The adapter toggles the item before its state is read back, so the checkbox, badge and
        // strip highlight show the toggled item.
        previewAdapter.toggleSelect(currentPos);
        updateSelectState(currentSelected);
        selectAdapter.setSelectedPosition(currentSelected.getSelectOrder() - 1);

    }

    /**
     * For page type 2, the type is 1 when the label reads the select-video text, else the current
     * album type. Type 2 publishes every selected item as a photo, type 1 publishes the visible
     * item as a single video, and other types leave the screen open.
     */
    private void onFinishClick(View view) {
        if (pageType == 2) {
            int type = finishButton.getText().toString().equals(selectVideoText) ? 1 : albumInfo.getCurrentAlbumType();
            switch (type) {
                case 2:
                    List<PublishAlbum> albumList = new ArrayList<>();
                    for (SelectAlbum album : selectedAlbums) {
                        albumList.add(new PublishAlbum(PublishAlbum.PUBLISH_PHOTO, album.getAlbum()));
                    }
                    PublishAlbumActivity.startWithPhotos(activity, albumList);
                    finish();
                    break;
                case 1:
                    List<PublishAlbum> videos = new ArrayList<>();
                    SelectAlbum videoAlbum = previewAdapter.getAlbumAt(currentPos);
                    videos.add(new PublishAlbum(PublishAlbum.PUBLISH_VIDEO, videoAlbum.getAlbum()));
                    PublishAlbumActivity.startWithVideos(activity, videos);
                    finish();
                    break;
                default:
                    break;
            }
        } else if (pageType == 3 || pageType == 994) {
            // A select-video label first counts the visible video as one more selection of type 1.
            // Then the album info is posted, with the post flag true only for page type 3, and the
            // screen closes.
            if (finishButton.getText().toString().equals(selectVideoText)) {
                albumInfo.setSelectAlbumCount(albumInfo.getSelectAlbumCount() + 1);
                albumInfo.setSelectAlbumIndex(albumInfo.getSelectAlbumIndex() + 1);
                albumInfo.setCurrentAlbumType(1);
                previewAdapter.setMode(albumInfo.getCurrentAlbumType());
                previewAdapter.toggleSelect(currentPos);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_PREVIEW_ALBUM, albumInfo);
            bundle.putBoolean(KEY_PREVIEW_POST, pageType == 3);
            bundle.putBoolean(KEY_PREVIEW_BACK, false);
            EventBus.getDefault().post(new EventOnPageIntent<>(
                    990, bundle
            ));
            finish();
        }
    }

    private void onSelectItemScroll(int position, int oldPosition, SelectAlbum album){
        // indexOf matches the tapped item by equality in the pager list, then jumps there without
        // animation.
        previewList.scrollToPosition(previewAdapter.getAlbums().indexOf(album));
    }
}
