/*
 * Shows a white, rounded card with a headline icon and a vertical list of at most five news
 * titles, and hides the whole card when there is nothing to show. initView sets up the background,
 * sizes the icon from the drawable's aspect ratio, builds the list with its adapter, and wires the
 * title tap. After that, setNews feeds data into the adapter. Taps on list items and on the "more"
 * title are both forwarded to the single OnNewsClickListener; while it is null, taps do nothing.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.mall.adapter.MallNewsTitleAdapter;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallNewsGroupBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res3.ColorIds;
import resource.DrawableRes;

import transform.CenterCropTransform;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.PaintFactory;

/**
 * 商城头条组
 */
public class MallNewsGroupView extends BaseBindingView<ViewMallNewsGroupBinding> {

    /**
     * Stays null until setOnClickMallNewsGroupListener is called; both click handlers check it
     * before forwarding.
     */
    private OnNewsClickListener clickListener;
    /**
     * Created in initView; setNews checks it for null, so a list passed before initView only
     * changes visibility and is never shown.
     */
    private MallNewsTitleAdapter titleAdapter;

    public MallNewsGroupView(@NonNull Context context) {
        super(context);
    }

    public MallNewsGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallNewsGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMallNewsGroupBinding createBinding() {
        // Passing true attaches the inflated layout directly as children of this view.
        return ViewMallNewsGroupBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();

        //圆角背景
        getBinding().getRoot().setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0f, 0, 8f));

        //加载头条icon
        Glide.with(context)
                .load(DrawableUtils.getDrawable(context, DrawableRes.ico_toutiao))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the icon is then
                        // neither resized nor loaded with rounded corners.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The intrinsic size of the drawable gives the aspect ratio that fixes the
                        // icon's height.
                        float height = resource.getIntrinsicHeight();
                        float width = resource.getIntrinsicWidth();
                        float aspectRatio = width / height;
                        // The icon width is half of the screen width minus 33dp, and the height
                        // keeps the aspect ratio. For example, at density 3 on a 1080px screen:
                        // (1080 - 99) / 2 = 490.5; a 200x100 drawable has ratio 2, so the height
                        // is 245.25, truncated to 245 on the next lines.
                        float imageHeight = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 33f)) / 2f / aspectRatio;
                        ViewGroup.LayoutParams layoutParams = getBinding().iconImage.getLayoutParams();
                        layoutParams.height = (int) imageHeight;
                        getBinding().iconImage.setLayoutParams(layoutParams);
                        // Posting queues the second Glide load on the main thread, so it starts
                        // after this callback returns and after the new height has been set.
                        new Handler(Looper.getMainLooper()).post(this::loadRoundedIcon);
                        // Returning false lets Glide finish the preload normally; the preload
                        // itself puts nothing into a view.
                        return false;
                    }

                    // Loads the same drawable again into iconImage, center-cropped to the resized
                    // bounds and rounded by 8dp on the top corners only.
                    private void loadRoundedIcon() {
                        RequestOptions options = new RequestOptions()
                                .transform(
                                        new CenterCropTransform(),
                                        new RoundedCornersTransformation(DensityUtil.dp2px(context, 8f), 0, RoundedCornersTransformation.CornerType.TOP)
                                );
                        Glide.with(context)
                                .load(DrawableUtils.getDrawable(context, DrawableRes.ico_toutiao))
                                .apply(options)
                                .into(getBinding().iconImage);
                    }
                }).preload();

        //头条列表
        getBinding().newsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Draws 12f divider-colored strokes between rows and at the edges; showLastDivider adds
        // one after the final row as well.
        getBinding().newsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 12f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 12f))
                .showLastDivider(true)
                .build());
        titleAdapter = new MallNewsTitleAdapter(context);
        getBinding().newsList.setAdapter(titleAdapter);
        // Every row tap is routed through handleItemClick, which forwards only the item's URL.
        titleAdapter.setListener(this::handleItemClick);

        //点击更多
        getBinding().titleText.setOnClickListener(this::handleMoreClick);
    }

    /**
     * 点击标题列表
     */
    private void handleItemClick(int position, int viewType, MallNewsResp news) {
        // Position and view type are not passed on, and with no listener the tap has no effect.
        if (clickListener != null) {
            clickListener.onUrlClick(news.getUrl());
        }
    }

    /**
     * 点击更多
     */
    private void handleMoreClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // Taps that CommonUtil.isFastDoubleClick reports as repeats on titleText are dropped, so
        // onMoreClick is not fired twice.
        if (CommonUtil.isFastDoubleClick(getBinding().titleText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onMoreClick();
        }
    }

    /**
     * 设置头条列表
     */
    public void setNews(List<MallNewsResp> list) {
        if (getBinding() == null) {
            return;
        }
        // A null or empty list hides the card with GONE, so it takes no space, and leaves the
        // adapter's previous items in place.
        if (list == null || list.isEmpty()) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        if (titleAdapter != null) {
            // Caps the list at five items: 8 items give subList(0, 5), and 3 items pass through
            // whole. subList is a view backed by the caller's list.
            titleAdapter.replaceNews(list.subList(0, Math.min(list.size(), 5)));
        }
    }

    /**
     * 设置点击商城头条监听
     */
    public void setOnClickMallNewsGroupListener(OnNewsClickListener listener) {
        // Replaces any earlier listener; passing null turns forwarding off.
        clickListener = listener;
    }

    /**
     * 商城头条点击监听
     */
    public interface OnNewsClickListener {

        /**
         * 更多
         */
        void onMoreClick();

        /**
         * 点击标题列表
         */
        void onUrlClick(String url);
    }
}
