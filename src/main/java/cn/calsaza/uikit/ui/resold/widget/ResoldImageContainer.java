/*
 * Shows up to three images in a horizontal list, a fixed cover image, and either an animated promo
 * panel or a title/subtitle info panel. initViews builds the list and adapter and loads the cover
 * once at construction. After that, bindData only switches visibility and text on each call. The
 * soldOut flag decides which panel shows, and an empty title hides the info panel.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.uikit.ui.resold.adapter.ResoldImageAdapter;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.GlideImageLoader;

import res.AnimRes;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

/**
 * 二手列表-图片容器
 */
public class ResoldImageContainer extends FrameLayout {

    /**
     * Kept for inflating the layout, building the adapter and loading the promo animation.
     */
    private Context context;

    private NoTouchRecyclerView imageList;

    private ResoldImageAdapter adapter;

    private ViewGroup infoPanel;

    private TextView titleText;

    private TextView subtitleText;

    private ImageView coverImage;

    private ViewGroup promoPanel;

    public ResoldImageContainer(@NonNull Context context) {
        this(context, null);
    }

    public ResoldImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initViews, which uses it for inflation and the adapter.
        this.context = context;
        initViews();
    }

    /**
     * 初始化页面视图
     */
    private void initViews() {
        View root = View.inflate(context, LayoutRes2.resoldImageContainer, this);
        imageList = root.findViewById(IdRes.rvImages);
        // Horizontal, not reversed: images run left to right in list order.
        imageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ResoldImageAdapter(context);
        imageList.setAdapter(adapter);

        infoPanel = root.findViewById(IdRes.layoutInfo);
        titleText = root.findViewById(IdRes.tvTitle);
        subtitleText = root.findViewById(IdRes.tvSubtitle);

        coverImage = root.findViewById(IdRes.ivCover);
        // The cover is loaded here once; bindData never changes it.
        GlideImageLoader.loadDrawableResource(
                context,
                DrawableRes2.coverImage,
                4,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                coverImage);

        promoPanel = root.findViewById(IdRes.layoutPromo);
    }

    /**
     * 设置图片信息
     *
     * @param imgList  图片列表，最多显示前3张
     * @param soldOut  为true时显示动画面板并隐藏信息面板
     * @param soldText 标题文字，为空时隐藏信息面板
     * @param notSold  副标题文字
     */
    public void bindData(List<String> imgList,
                         boolean soldOut,
                         String soldText,
                         String notSold) {
        if (imgList == null || imgList.isEmpty()) {
            // setImages is not called here; the list is only hidden, so the adapter keeps its
            // previous images.
            imageList.setVisibility(View.GONE);
        } else {
            // subList returns a view of imgList, not a copy; 5 images give the first 3, and 2
            // images give both.
            adapter.setImages(imgList.subList(0, Math.min(imgList.size(), 3)));
            imageList.setVisibility(View.VISIBLE);
        }
        // soldOut takes priority: the info panel is hidden whatever soldText holds.
        if (soldOut) {
            infoPanel.setVisibility(View.GONE);
            promoPanel.setVisibility(View.VISIBLE);

            // The animation is loaded and restarted on every bind with soldOut true.
            Animation anim = AnimationUtils.loadAnimation(context, AnimRes.promoAnim);
            promoPanel.startAnimation(anim);
        } else {
            promoPanel.setVisibility(View.GONE);
            // An empty title hides the info panel even when the subtitle has text.
            if (TextUtils.isEmpty(soldText)) {
                infoPanel.setVisibility(View.GONE);
            } else {
                titleText.setText(soldText);
                subtitleText.setText(notSold);
                infoPanel.setVisibility(View.VISIBLE);
            }
        }
    }
}
