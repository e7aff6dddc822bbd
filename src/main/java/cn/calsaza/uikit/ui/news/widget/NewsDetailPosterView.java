/*
 * Builds a shareable poster bitmap for an article. showPoster fills the title and meta text, sizes
 * a frame to the supplied image, and waits for the QR code view before composing. Composition
 * renders the scroll view's content onto a white, screen-wide bitmap, then draws the supplied
 * image into the space the frame reserves. The finished bitmap reaches the caller's callback on
 * the main thread.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.widget.UnderlineTextView;

import app.data.remote.AppDataRepository;

import app.util.DensityUtil;
import app.callback2.ResultCallback;

public class NewsDetailPosterView extends BaseScrollView {
    private NestedScrollView scrollView;
    private UnderlineTextView titleView;
    private TextView metaView;
    private View posterFrame;
    private ViewGroup headerContainer;
    private PosterQrCodeView qrCodeView;
    private Bitmap posterBitmap;

    public NewsDetailPosterView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.view_news_detail_poster, this);
        scrollView = findView(root, ViewIds.poster_scroll_view);
        titleView = findView(root, ViewIds.tv_poster_title);
        metaView = findView(root, ViewIds.tv_poster_meta);
        posterFrame = findView(root, ViewIds.poster_frame);
        headerContainer = findView(root, ViewIds.layout_poster_header);
        qrCodeView = findView(root, ViewIds.poster_qr_code);
    }

    /**
     * Width is the screen width, and height is the sum of the children's laid-out heights. For a
     * scroll view that is the full content height, not just the visible part: a child 1800 px tall
     * on a 1080 px screen gives a 1080 by 1800 bitmap. A total height of zero makes createBitmap
     * throw IllegalArgumentException.
     */
    private Bitmap captureGroup(ViewGroup group) {
        if (group == null) return null;
        int width = BaseActivity.screenWidth;
        int height = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            height += group.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        group.draw(canvas);
        return bitmap;
    }

    /**
     * Requires posterBitmap from showPoster. It crops 13 dp off each side of the image and draws
     * the rest into a rect inset 33 dp from each screen edge and 42 dp below the header's top,
     * keeping the image height. For example, at density 3 with a 1080 px screen and a 1000 by 600
     * image, source x 39 to 961 is scaled into destination x 99 to 981.
     */
    private void composePoster(ResultCallback<Bitmap> callback) {
        Bitmap baseBitmap = captureGroup(scrollView);

        Canvas canvas = new Canvas(baseBitmap);

        Rect src = new Rect(
                DensityUtil.dpToPx(context, 13),
                0,
                posterBitmap.getWidth() - DensityUtil.dpToPx(context, 13),
                posterBitmap.getHeight());

        int top = headerContainer.getTop() + DensityUtil.dpToPx(context, 42);

        int left = DensityUtil.dpToPx(context, 33);
        int right = BaseActivity.screenWidth - left;
        Rect dst = new Rect(left, top, right, top + posterBitmap.getHeight());

        canvas.drawBitmap(posterBitmap, src, dst, null);

        if (callback != null) {
            callback.onResult(baseBitmap);
        }
    }

    public void createPoster(ResultCallback<Bitmap> callback) {
        // The poster is composed on the main thread, so the views are not drawn while they change;
        // the callback also runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> composePoster(callback));
    }

    /**
     * posterBitmap must not be null. The title is converted to half-width characters and then
     * parsed as HTML. Meta reads time, then " · ", then source. The frame takes the image's height
     * so the captured layout leaves room where the image is drawn. Composing starts whenever the
     * QR view calls back, whatever value it passes.
     */
    public void showPoster(NewsDetailResp info, Bitmap posterBitmap, ResultCallback<Bitmap> callback) {
        if (info == null) return;
        String title = CommonUtil.toHalfWidth(info.getTitle());
        titleView.setText(Html.fromHtml(title));
        String meta = info.getPublishTime(context) + "  ·  " + info.getSource();
        metaView.setText(meta);
        this.posterBitmap = posterBitmap;

        ViewGroup.LayoutParams lp = posterFrame.getLayoutParams();
        lp.height = posterBitmap.getHeight();
        posterFrame.setLayoutParams(lp);

        qrCodeView.showPoster(info, ready -> createPoster(callback));
    }

    /**
     * Ignored until initView has found the QR view.
     */
    public void setClientFactory(AppDataRepository clientFactory) {
        if (qrCodeView != null) {
            qrCodeView.setClientFactory(clientFactory);
        }
    }
}
