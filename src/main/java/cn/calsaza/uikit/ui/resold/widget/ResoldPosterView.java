/*
 * Builds a share poster for one listing and reports a screenshot of it. bindDetail fills the text,
 * cover, tags, info rows and address from the detail response, then calls loadPoster to get the
 * share code. The code is either an image URL from the repository, loaded directly, or a string
 * that a background task turns into a bitmap and posts to PosterHandler on the main looper.
 * Separately, a layout listener in initView waits until the scroll content's height is the same on
 * two passes in a row. It then waits 500 ms, draws the scroll view into a bitmap and passes it to
 * the callback given to bindDetail. release drops the handler, and its pending messages and
 * delayed capture go with it.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldPosterItemAdapter;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.data.remote.AppDataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import api.ApiError;
import app.callback2.ResultCallback;
import config.AppEnvironment;
import executor.TaskExecutor;
import qrcode.BitmapLoader;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.SiteCityUtils;
import handler.WeakHandler;

import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

/**
 * 分享海报View
 */
public class ResoldPosterView extends BaseScrollView {
    /**
     * Gets a 26dp top margin when the response has no info items.
     */
    private ViewGroup infoContainer;
    private NestedScrollView scrollView;
    private TextView addressView;
    private TextView titleView;
    private TextView shareTitleView;
    private TextView shareDescView;
    private ImageView coverImage;
    private SingleLineFlowLayout tagLayout;
    private TextView addressText;
    private ImageView mapImage;
    private RecyclerView itemList;
    private ResoldPosterItemAdapter itemAdapter;
    private ImageView posterBackground;
    /**
     * Content height seen on the previous layout pass. It starts at 0, so a first pass that
     * measures 0 already counts as stable.
     */
    private int lastHeight = 0;
    /**
     * Set by bindDetail on every call, including calls with null info, and given the captured
     * screenshot. It may be null, in which case the capture is discarded.
     */
    private ResultCallback<Bitmap> bitmapCallback;
    /**
     * Optional. When it is null, loadPoster skips the server request and decodes the content
     * locally.
     */
    private AppDataRepository clientFactory;
    private PosterHandler handler;

    public ResoldPosterView(@NonNull Context context) {
        super(context);
    }

    public ResoldPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives decoded code bitmaps on the looper passed in initData, which is the main looper, so
     * the image load into posterBackground runs on the UI thread.
     */
    static class PosterHandler extends WeakHandler<ResoldPosterView> {

        PosterHandler(Looper looper, ResoldPosterView parent) {
            super(looper, parent);
        }

        @Override
        protected void handleMessage(ResoldPosterView parent, Message msg) {
            // 100 is the only message code used; decodeAndSend sends it with the bitmap as obj.
            if (100 == msg.what) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // A null bitmap, from a failed decode, leaves the poster background as it was.
                if (bitmap != null) {
                    GlideImageLoader.loadBitmap(parent.mContext, bitmap,
                            6, RoundedCornersTransformation.CornerType.ALL, 20, -1, parent.posterBackground);
                }
            }
        }
    }

    @Override
    public void initData() {
        // The handler exists only after initData; decodeAndSend and the layout listener both
        // dereference it, so they must not run before this or after release.
        handler = new PosterHandler(Looper.getMainLooper(), this);
    }

    /**
     * Sizes the bitmap by the screen width and the summed heights of the direct children, not by
     * the viewport. For the scroll view this covers the whole scrolled content. For example, a
     * single 2400 px child on a 1080 px screen gives a 1080x2400 bitmap.
     */
    private Bitmap captureView(ViewGroup rootView) {
        if (rootView == null) {
            return null;
        }
        int width = BaseActivity.screenWidth;
        int height = 0;
        for (int i=0; i<rootView.getChildCount(); i++) {
            height += rootView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes transparent areas of the layout come out white in the snapshot.
        canvas.drawColor(Color.WHITE);
        rootView.draw(canvas);
        return bitmap;
    }

    /**
     * With a repository, requests a share code of type "info" built from the listing's id, title,
     * description and first image. A null info sends empty strings for all four. Both failure and
     * an unusable reply fall back to local decoding.
     */
    private void loadPoster(final String content, ResoldDetailInfoResp info) {
        if (clientFactory == null) {
            scheduleBitmap(content);
            return;
        }
        clientFactory.getWeixinShareQrCode("info", info == null ? "" : info.getId(),
                info == null ? "" : info.getTitleNew(), info == null ? "" : info.getDescription(),
                info == null ? "" : info.getFirstImage(), content, new app.callback.ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        scheduleBitmap(content);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Only a non-empty reply containing "wxminProgram" is loaded as an image
                        // URL. Any other reply is decoded itself in place of the original content,
                        // and an empty reply ends up as the default URL.
                        if (!TextUtils.isEmpty(data) && data.contains("wxminProgram")) {
                            GlideImageLoader.loadUrl(ResoldPosterView.this.mContext, data,
                                    6, RoundedCornersTransformation.CornerType.ALL, 20, -1, posterBackground);
                        } else {
                            scheduleBitmap(data);
                        }
                    }
                });
    }

    /**
     * Runs the decode on the shared executor with no delay, so a blocking network or bitmap load
     * stays off the caller's thread.
     */
    private void scheduleBitmap(final String content) {
        TaskExecutor.getInstance().schedule(()-> ResoldPosterView.this.decodeAndSend(content),
                0, TimeUnit.MILLISECONDS);
    }

    private void decodeAndSend(String content) {
        // Empty content falls back to the environment's default URL. The requested size is 66dp in
        // pixels, for example 198 px at a density of 3.
        String url = !TextUtils.isEmpty(content) ? content : AppEnvironment.getInstance().getDefaultUrl();
        int size = DensityUtil.dp2px(mContext, 66);
        Bitmap bitmap = BitmapLoader.load(url, size);
        // Reading the field once means a release that happens during the decode cannot null it
        // between the check and the send. After release the bitmap is dropped.
        PosterHandler h = handler;
        if (h != null) {
            h.sendMessage(Message.obtain(h, 100, bitmap));
        }
    }

    @Override
    public void initView() {
        final View rootView = View.inflate(mContext, LayoutRes2.view_resold_poster, this);
        scrollView = this.findView(rootView, IdRes.scroll_view);
        // Each layout pass compares the height of the scroll content's first child with the
        // previous pass. The first repeat counts as settled: the listener removes itself so the
        // capture is scheduled only once. The 500 ms delay lets later changes, such as
        // asynchronous image loads, be drawn before the snapshot.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentHeight = scrollView.getChildAt(0).getHeight();
                if (lastHeight == currentHeight) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    handler.postDelayed(this::captureAndNotify, 500);
                }
                lastHeight = currentHeight;
            }

            // Captures the scroll view rather than its child, so captureView sums the heights of
            // the scroll view's children to cover the full content.
            private void captureAndNotify() {
                Bitmap bitmap = captureView(scrollView);
                if (bitmapCallback != null) {
                    bitmapCallback.onResult(bitmap);
                }
            }
        });
        addressView = this.findView(rootView, IdRes.tv_title);
        titleView = this.findView(rootView, IdRes.tv_detail_title);
        shareTitleView = this.findView(rootView, IdRes.tv_share_title);
        shareDescView = this.findView(rootView, IdRes.tv_share_desc);
        // The config's share title and description replace "$city" with the current city name, or
        // with nothing when no city is known. Missing or empty config texts keep the layout's own
        // text.
        AppConfigModel config = AppInfoUtils.getAppConfig(mContext);
        String city = SiteCityUtils.getCityName(mContext);
        if (config != null) {
            if (!TextUtils.isEmpty(config.getShareTitle())) {
                shareTitleView.setText(config.getShareTitle().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
            if (!TextUtils.isEmpty(config.getShareDesc())) {
                shareDescView.setText(config.getShareDesc().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
        }
        coverImage = this.findView(rootView, IdRes.iv_cover);
        posterBackground = this.findView(rootView, IdRes.iv_share_code);
        tagLayout = this.findView(rootView, IdRes.flow_poster_tags);
        addressText = this.findView(rootView, IdRes.tv_address);
        mapImage = this.findView(rootView, IdRes.iv_address_bg);
        infoContainer = this.findView(rootView, IdRes.layout_info);
        ViewGroup.LayoutParams mapLayout = mapImage.getLayoutParams();
        // The map banner is the screen width minus 56dp wide, and its height is a fixed fraction
        // of that width. For example, 1080 px at a density of 3 gives a width of 912 px and a
        // height of 163 px.
        mapLayout.width = BaseActivity.screenWidth - DensityUtil.dp2px(this.mContext, 56);
        mapLayout.height = (int) ((BaseActivity.screenWidth - DensityUtil.dp2px(this.mContext, 56)) * 0.17924528F);
        GlideImageLoader.loadDrawableResource(this.mContext, DrawableRes2.bg_poster_address, 23,
                RoundedCornersTransformation.CornerType.TOP_LEFT, 22, -1, mapImage);
        itemList = this.findView(rootView, IdRes.rv_info_items);
        itemList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        itemAdapter = new ResoldPosterItemAdapter(mContext);
        itemList.setAdapter(itemAdapter);
    }

    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setClientFactory(AppDataRepository clientFactory) {
        this.clientFactory = clientFactory;
    }

    /**
     * Returns right after storing the callback when info is null, so no content is bound and no
     * poster code is requested. The layout listener can still capture and report.
     */
    public void bindDetail(String posterContent, String siteName, ResoldDetailInfoResp info, ResultCallback<Bitmap> callback) {
        this.bitmapCallback = callback;
        if (info == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Keeps at most the last two space-separated parts of the address, then the site name. "A
        // B C D" gives "C D site" and "A B" gives "A B site". A string of only spaces splits to
        // zero parts and gives just the site name. An empty string splits to one empty part and
        // gives " site".
        String[] areas = info.getAddrArr().split(" ");
        if (areas.length == 0) {
            sb.append(siteName);
        } else if (areas.length <= 2) {
            sb.append(info.getAddrArr()).append(" ").append(siteName);
        } else {
            sb.append(areas[areas.length - 2]).append(" ").append(areas[areas.length - 1]).append(" ")
                    .append(siteName);
        }
        addressView.setText(sb.toString());
        // Records whether a cover is shown, which decides the tag row's top margin below.
        boolean hasPic = true;
        if (info.getImageList() == null || info.getImageList().isEmpty()) {
            coverImage.setVisibility(View.GONE);
            hasPic = false;
        } else {
            RequestOptions template = new RequestOptions();
            // The cover is center-cropped, then given 12dp rounded top corners and a 30dp rounded
            // bottom-right corner, applied in that order. The transformed result is cached on
            // disk.
            RequestOptions options = template.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(DensityUtil.dp2px(mContext, 12), 0,
                    RoundedCornersTransformation.CornerType.TOP);
            RoundedCornersTransformation transformation2 = new RoundedCornersTransformation(DensityUtil.dp2px(mContext, 30), 0,
                    RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
            options = options.transform(new CenterCrop(), transformation, transformation2);
            Glide.with(mContext).asDrawable().load(info.getImageList().get(0))
                    .apply(options).into(coverImage);
            coverImage.setVisibility(View.VISIBLE);
        }
        // With no tags, the title moves down with a 26dp top margin. With tags but no cover, the
        // tag row gets a 24dp top margin instead.
        if (info.getTags() == null || info.getTags().isEmpty()) {
            tagLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(mContext, 26);
        } else {
            if (!hasPic) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tagLayout.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dp2px(mContext, 24);
            }
            tagLayout.setVisibility(View.VISIBLE);
            setTags(info.getTags());
        }
        titleView.setText(CommonUtil.getHtmlText(info.getHtmlTitle()));
        if (info.getInfoItemList() == null || info.getInfoItemList().isEmpty()) {
            itemList.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) infoContainer.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(mContext, 26);
        } else {
            itemList.setVisibility(View.VISIBLE);
            // Keeps the first three items that are non-null and have both a type and a value;
            // invalid entries don't count toward the three.
            List<ResoldDetailInfoResp.InfoItem> items = new ArrayList<>();
            for (ResoldDetailInfoResp.InfoItem item : info.getInfoItemList()) {
                if (item == null || TextUtils.isEmpty(item.getType()) || TextUtils.isEmpty(item.getValue())) {
                    continue;
                }
                items.add(item);
                if (items.size() == 3) {
                    break;
                }
            }
            itemAdapter.replaceItems(items);
        }
        // The address text and the map banner are shown or hidden together, depending on whether
        // an address is present.
        if (TextUtils.isEmpty(info.getAddress())) {
            addressText.setVisibility(View.GONE);
            mapImage.setVisibility(View.GONE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(info.getAddress());
            mapImage.setVisibility(View.VISIBLE);
        }
        // Requested last, after all content is bound, so the code image is the final piece the
        // settled layout waits on.
        loadPoster(posterContent, info);
    }

    /**
     * A null or empty list returns before removeAllViews, so any earlier tags stay. Empty strings
     * are skipped instead of becoming blank tags.
     */
    public void setTags(List<String> list) {
        if (mContext == null || list == null || list.isEmpty()) {
            return;
        }
        tagLayout.removeAllViews();
        for (int i=0; i<list.size(); i++) {
            String text = list.get(i);
            if (!TextUtils.isEmpty(text)) {
                tagLayout.addView(ResoldPosterTag.create(mContext, text));
            }
        }
    }
}
