/*
 * Shows one resold info entry: a detail section and a paged comment section in a scroll view,
 * under a row with back, title, poster and share controls, all built in code. onCreate reads the
 * id and the scroll flag from the intent, takes any list item that openWithItem left in
 * ValueCache, builds the views and calls loadDetail. A successful detail load binds the detail
 * view, records a click, resets the comment view and starts loadComments, whose paging follows the
 * comment view's page counter. Poster and share both need the loaded detail. saveImage and the two
 * denial handlers are package-private, so ResoldStoragePermissions in the same package can reach
 * them.
 */
package cn.calsaza.uikit.ui.resold;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import api.ApiError;

import app.callback.ResultCallback;
import app.common.ValueCache;
import app.data.remote.ResoldInfoApi;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldPosterDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldInfoDetailView;
import cn.calsaza.uikit.ui.resold.widget.ResoldInfoMessageView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;

import com.ditie.portal.R;

/**
 * 分类信息详情：信息内容（图片、描述、发布者）与留言列表；可生成海报并保存到相册、分享。
 */
public class ResoldInfoActivity extends BaseActivity {

    private static final String EXTRA_ID = "ResoldInfoActivity.infoId";
    private static final String EXTRA_SHOW_COMMENTS = "ResoldInfoActivity.showComments";
    /**
     * ValueCache key shared by the put in openWithItem and the takeOrDefault in onCreate. The list
     * item travels this way, outside the intent.
     */
    private static final String CACHE_ITEM = "ResoldInfoActivity.infoItem";

    private ResoldInfoApi api;
    private String infoId;
    private ResoldInfoItemResp item;
    /**
     * Set back to false after the first page of comments scrolls into view, so a later page-1 load
     * does not scroll again.
     */
    private boolean showComments;
    private ResoldDetailInfoResp detail;
    /**
     * Set by the poster dialog's onImageReady and read by saveImage once the storage permission is
     * granted.
     */
    private Bitmap posterBitmap;

    private TextView titleText;
    private NestedScrollView scrollView;
    private ResoldInfoDetailView detailView;
    private ResoldInfoMessageView messageView;

    /**
     * Opened by id (routes and links); showComments scrolls down to the comments once loaded.
     */
    public static void open(Activity activity, String id, boolean showComments) {
        // Returns without opening anything when the activity is missing or destroyed, or when the
        // id is empty.
        if (activity == null || activity.isDestroyed() || TextUtils.isEmpty(id)) return;
        Intent intent = new Intent(activity, ResoldInfoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_SHOW_COMMENTS, showComments);
        activity.startActivity(intent);
    }

    /**
     * Opened from a list row, whose item fills in what the detail does not carry.
     */
    public static void openWithItem(Activity activity, ResoldInfoItemResp item, boolean showComments) {
        if (item == null) return;
        // The item is put before open so that it is already in the cache when the new activity's
        // onCreate reads it.
        ValueCache.getInstance().put(CACHE_ITEM, item);
        open(activity, item.getId(), showComments);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoId = getIntent().getStringExtra(EXTRA_ID);
        showComments = getIntent().getBooleanExtra(EXTRA_SHOW_COMMENTS, false);
        // Null when the screen was opened through open alone. infoUrl then yields "" and
        // bindDetail receives a null item.
        item = (ResoldInfoItemResp) ValueCache.getInstance().takeOrDefault(CACHE_ITEM, null);
        api = new ResoldInfoApi(this);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_resold_info, null, false);
        root.addView(buildContent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        loadDetail();
    }

    private View buildContent() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels. At density 3.0 this is 36 px, and the bar height, padding *
        // 4, is 144 px (48 dp).
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, 0, padding, 0);
        TextView back = new TextView(this);
        back.setText(R.string.resold_back);
        back.setOnClickListener(v -> finish());
        titleText = new TextView(this);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setText(R.string.resold_info_title);
        TextView posterText = new TextView(this);
        posterText.setText(R.string.resold_poster);
        posterText.setOnClickListener(this::onPosterClick);
        TextView shareText = new TextView(this);
        shareText.setText(R.string.resold_share);
        shareText.setPadding(padding, 0, 0, 0);
        shareText.setOnClickListener(v -> share());
        bar.addView(back);
        // Zero width with weight 1 lets the title take the space left between the back control and
        // the two actions.
        bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(posterText);
        bar.addView(shareText);
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 4));

        scrollView = new NestedScrollView(this);
        LinearLayout sections = new LinearLayout(this);
        sections.setOrientation(LinearLayout.VERTICAL);
        detailView = new ResoldInfoDetailView(this);
        detailView.setPossessActivity(this);
        detailView.setResoldClientFactory(api);
        detailView.setOnClickDetailInfoListener((position, images) ->
                getSupportFragmentManager().beginTransaction()
                        .add(ViewLargeImagesDialogFragment.newInstance(position, images), "largeImages")
                        .commitAllowingStateLoss());
        messageView = new ResoldInfoMessageView(this);
        messageView.setPossessActivity(this);
        messageView.setResoldClientFactory(api);
        messageView.setInfoId(infoId);
        sections.addView(detailView);
        sections.addView(messageView);
        scrollView.addView(sections);
        // Zero height with weight 1 makes the scroll view fill whatever height the bar leaves.
        column.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    private void loadDetail() {
        api.getDetail(infoId, new ResultCallback<ResoldDetailInfoResp, ApiError>() {
            @Override
            public void onSuccess(ResoldDetailInfoResp resp) {
                // A null response or a finishing activity leaves detail null, and poster and share
                // keep returning early.
                if (isFinishing() || resp == null) return;
                detail = resp;
                titleText.setText(resp.getTitleNew());
                detailView.bindDetail(resp, item);
                api.recordClick(infoId);
                // Reset before loading, so a freshly bound detail starts its comments again from
                // page 1.
                messageView.reset();
                loadComments();
            }

            @Override
            public void onFail(ApiError error) {
                if (isFinishing()) return;
                // Shows the error's message, or an empty text when no error object was given.
                CommonUtil.showToast(ResoldInfoActivity.this, error == null ? "" : error.getErrorMessage());
            }
        });
    }

    /**
     * Loads the next page of comments (page 1 after a reset), as the comment view's "view all"
     * asks.
     */
    public void loadComments() {
        final int page = messageView.getCurrentPage();
        api.getComments(infoId, page, new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onSuccess(PageResoldCommentResp resp) {
                if (isFinishing()) return;
                PageInfoResp pageInfo = resp == null ? null : resp.getPageInfo();
                messageView.updateComments(page == 1, resp == null ? null : resp.getInfoList());
                if (pageInfo != null) {
                    messageView.setTotalCommentCount(pageInfo.getTotalCount());
                }
                // More pages remain only while page < totalPage. With totalPage 3, loading page 2
                // moves the counter to 3, and loading page 3 hides load more. A missing page info
                // counts as the last page.
                boolean more = pageInfo != null && page < pageInfo.getTotalPage();
                messageView.setLoadMore(more);
                if (more) {
                    messageView.setCurrentPage(page + 1);
                } else {
                    messageView.hideLoadMore();
                }
                if (showComments && page == 1) {
                    showComments = false;
                    // Posted so that the scroll runs after layout has placed the new comments and
                    // messageView.getTop is current.
                    scrollView.post(() -> scrollView.smoothScrollTo(0, messageView.getTop()));
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed page leaves the counter unchanged, so the next request asks for the
                // same page again.
                if (!isFinishing()) messageView.hideLoadMore();
            }
        });
    }

    private String infoUrl() {
        // The link comes only from the list item, so an entry opened by id alone shares and draws
        // its poster with an empty URL.
        return item == null ? "" : item.getUrl();
    }

    private void onPosterClick(View view) {
        // Ignored until the detail has loaded, and on repeat taps.
        if (detail == null || CommonUtil.isFastDoubleClick(view)) return;
        ResoldPosterDialogFragment poster = ResoldPosterDialogFragment.newInstance(detail, infoUrl(), "info");
        poster.setCallback(new ResoldPosterDialogFragment.PosterCallback() {
            @Override
            public void onImageReady(Bitmap imageBitmap) {
                posterBitmap = imageBitmap;
                // The bitmap is kept so that saveImage can write it once the permission result
                // arrives.
                ResoldStoragePermissions.requestStoragePermission(ResoldInfoActivity.this);
            }

            @Override
            public void onShare() {
                share();
            }
        });
        getSupportFragmentManager().beginTransaction().add(poster, "resoldPoster").commitAllowingStateLoss();
    }

    private void share() {
        if (detail == null) return;
        ShareInfoModel shareInfo = new ShareInfoModel(detail.getTitleNew(), detail.getDescription(), infoUrl(),
                detail.getFirstImage());
        showShareDialog(shareInfo, new ShareFuncConfig(infoUrl()));
    }

    /**
     * Stores the poster in the gallery once the storage permission is there.
     */
    void saveImage() {
        if (posterBitmap == null) return;
        // insertImage returns the new image's URI string, or null when the insert fails, and that
        // choice picks the toast. For id "42" the title is "resold_42".
        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), posterBitmap,
                "resold_" + infoId, detail == null ? "" : detail.getTitleNew());
        CommonUtil.showToast(this, getString(saved == null ? R.string.resold_poster_save_failed : R.string.resold_poster_saved));
    }

    void onStoragePermissionDenied() {
        CommonUtil.showToast(this, getString(R.string.resold_storage_denied));
    }

    void onStorageNeverAskAgain() {
        CommonUtil.showToast(this, getString(R.string.resold_storage_never_ask));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the base class so that ResoldStoragePermissions can act on its own request
        // code.
        ResoldStoragePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
