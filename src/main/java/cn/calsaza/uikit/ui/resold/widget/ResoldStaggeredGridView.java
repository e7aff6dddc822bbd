/*
 * Renders one listing card for a staggered grid. The card shows the member avatar and name, title,
 * top badge, type, up to three tags, and either a red-packet banner or the address with its
 * distance. initData fixes the column width and the cover height limits. bindItem sets or hides
 * every part on each call, so a reused view carries nothing over from the previous item. loadCover
 * first preloads the cover only to read its size, and adjustCoverHeight derives a height from it.
 * A runnable posted to the main-looper handler then loads the cover into the view at that size.
 * currentCover lets late callbacks see that the view was rebound and ignore a stale result.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import javax.annotation.Nonnull;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import handler.WeakHandler;

import res.AnimRes;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldStaggeredGridView  extends BaseView {
    private ImageView coverImage, avatarView, redIcon;
    private TextView titleView, memberNameView, addressView, distanceView, topView, typeView;
    private SingleLineFlowLayout tagLayout;
    private ViewGroup addressContainer, redContainer;
    /**
     * itemWidth and the cover limits are pixels, while coverWidth is itemWidth converted to dp.
     * For example, a 1080 px screen at a density of 3 gives itemWidth 480 px, coverWidth 160, a
     * minimum of 375 px and a maximum of 669 px.
     */
    private int itemWidth, minCoverHeight, maxCoverHeight, coverWidth;
    /**
     * Stored in dp. loadCover or adjustCoverHeight write it, and reloadCover reads it.
     */
    private int coverHeight;
    /**
     * The cover most recently asked for. Load callbacks compare their own URL against it and do
     * nothing when the view has since been bound to another cover.
     */
    private String currentCover;
    private ItemHandler handler;
    private String topText;

    /**
     * handleMessage does nothing; the handler is only used to post runnables onto the main looper.
     */
    static class ItemHandler extends WeakHandler<ResoldStaggeredGridView> {
        ItemHandler(Looper looper, ResoldStaggeredGridView parent) {
            super(looper, parent);
        }
        @Override
        protected void handleMessage(ResoldStaggeredGridView parent, Message msg) {

        }
    }

    public ResoldStaggeredGridView(@NonNull Context context) {
        super(context);
    }

    public ResoldStaggeredGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldStaggeredGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        minCoverHeight = DensityUtil.dp2px(context, 125);
        maxCoverHeight = DensityUtil.dp2px(context, 223);
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 40)) / 2;
        coverWidth = (int) DensityUtil.pxToDp(context, itemWidth);
        handler = new ItemHandler(Looper.getMainLooper(), this);
        // Text shown in the top badge for pinned items, read once from the site config.
        topText = LanguageStorage.getSiteConfig(context).getTextSticky();
    }

    @Override
    public void initView() {
        View contentView = View.inflate(context, LayoutRes2.view_resold_staggered_grid, this);
        avatarView = contentView.findViewById(IdRes.iv_avatar);
        memberNameView = contentView.findViewById(IdRes.tv_member_name);
        titleView = contentView.findViewById(IdRes.tv_title);
        tagLayout = contentView.findViewById(IdRes.flow_tags);
        redContainer = contentView.findViewById(IdRes.layout_red_packet);
        redIcon = contentView.findViewById(IdRes.iv_red_packet);
        addressView = contentView.findViewById(IdRes.tv_location);
        distanceView = contentView.findViewById(IdRes.tv_distance);
        addressContainer = contentView.findViewById(IdRes.layout_address);
        coverImage = contentView.findViewById(IdRes.iv_cover);
        topView = contentView.findViewById(IdRes.tv_top);
        typeView = contentView.findViewById(IdRes.tv_type);
    }

    public void setTags(List<String> list) {
        if (context == null || list == null || list.isEmpty()) {
            return;
        }
        tagLayout.removeAllViews();
        for (int i=0; i<list.size(); i++) {
            String text = list.get(i);
            if (!TextUtils.isEmpty(text)) {
                tagLayout.addView(ResoldInfoTag.createTag(context, text));
            }
        }
    }

    public void bindItem(@Nonnull ResoldInfoItemResp item) {
        GlideImageLoader.loadUrlCropped(context, item.getMemberAvatar(), 34, 34,
                22, DrawableRes2.default_avatar, avatarView);
        String memberName = item.getMemberName();
        // An empty member name shows the fixed placeholder "佚名".
        memberNameView.setText(TextUtils.isEmpty(memberName) ? "佚名" : memberName);
        titleView.setText(item.getTitleNew());
        if (item.isTop()) {
            topView.setText(topText);
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getType())) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setText(item.getType());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) typeView.getLayoutParams();
            // The type label's start margin is 4dp next to a top badge and 5dp otherwise.
            layoutParams.setMarginStart(DensityUtil.dp2px(context, item.isTop() ? 4 : 5));
            typeView.setVisibility(View.VISIBLE);
        }
        if (item.getTags() == null || item.getTags().isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            int size = item.getTags().size();
            // Shows at most the first three tags; subList with min avoids an out-of-range end for
            // shorter lists.
            setTags(item.getTags().subList(0, Math.min(size, 3)));
            tagLayout.setVisibility(View.VISIBLE);
        }
        loadCover(context, item.getCover());
        // A red packet takes the place of the address row, and its animation restarts on every
        // bind.
        if (hasRedPacket(item)) {
            GlideImageLoader.loadDrawableResource(context, DrawableRes2.ic_red_packet, 4,
                    RoundedCornersTransformation.CornerType.ALL, 20, -1, redIcon);
            redContainer.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.GONE);
            redContainer.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.red_packet));
        } else {
            redContainer.setVisibility(View.GONE);
            // The address row shows only when there is no red packet and the item has a location;
            // the distance text is set as given.
            if (TextUtils.isEmpty(item.getDizhi())) {
                addressContainer.setVisibility(View.GONE);
            } else {
                addressView.setText(item.getDizhi());
                distanceView.setText(item.getDistance());
                addressContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires showRed, then either read-red configured, or share-red configured with shares left.
     * For example, showRed and share-red with a left count of 0 and no read-red gives false.
     */
    private boolean hasRedPacket(ResoldInfoItemResp r) {
        if (r == null) {
            return false;
        }
        if (!r.showRed()) {
            return false;
        }
        return r.isConfigReadRed() || (r.isConfigShareRed() && r.getShareLeftCountValue() > 0);
    }

    private void loadCover(Context context, final String cover) {
        currentCover = cover;
        // An empty cover gets a square box (height equals width in dp) filled with the placeholder
        // drawable, and skips the size-probing preload.
        if (TextUtils.isEmpty(cover)) {
            coverHeight = (int) DensityUtil.pxToDp(context, itemWidth);
            GlideImageLoader.loadUrlSized(context, cover, coverWidth, coverHeight,
                    10, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholder_cover, coverImage);
            return;
        }
        RequestOptions template = new RequestOptions();
        RequestOptions options = template.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // preload fetches without a target, only so the listener learns the image's size before
        // the visible load runs.
        Glide.with(context).load(cover).apply(options).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (!TextUtils.equals(cover, currentCover)) {
                    return false;
                }
                adjustCoverHeight(resource);
                // Posting moves the visible load to the main thread. The second currentCover check
                // covers a rebind that happens between the callback and the runnable.
                handler.post(()-> {
                    if (TextUtils.equals(cover, currentCover)) {
                        reloadCover(context, cover);
                    }
                });
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                // Clears the image only if this cover is still current, so a failure for an old
                // item can't blank a newer one.
                handler.post(()-> {
                    if (TextUtils.equals(cover, currentCover)) {
                        Glide.with(context).clear(coverImage);
                        coverImage.setImageDrawable(null);
                    }
                });
                return false;
            }

            private void reloadCover(Context context, final String cover) {
                GlideImageLoader.loadUrlSized(context, cover, coverWidth, coverHeight,
                        10, RoundedCornersTransformation.CornerType.ALL, 22, -1, coverImage);
            }
        }).preload();
    }

    /**
     * Scales the image height to the column width, then clamps it. Portrait images are capped at
     * the maximum, and landscape or square images are raised to the minimum. With itemWidth 480 px
     * at a density of 3, a 600x1200 image gives 960, capped to 669 px, so 223 dp. A 1200x600 image
     * gives 240, raised to 375 px, so 125 dp.
     */
    private void adjustCoverHeight(@NonNull Drawable drawable) {
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        if (height > width) { // 判断竖版封面
            int targetHeight = Math.round(height * (itemWidth / (float) width));
            coverHeight = (int) DensityUtil.pxToDp(context, Math.min(targetHeight, maxCoverHeight));
        } else {
            int targetHeight = Math.round(height * (itemWidth / (float) width));
            coverHeight = (int) DensityUtil.pxToDp(context, Math.max(targetHeight, minCoverHeight));
        }
    }
}
