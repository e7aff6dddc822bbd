/*
 * Lists poster template cards, each sized from the screen width and showing a rounded,
 * center-cropped poster image loaded with Glide. The constructor computes one card size in pixels,
 * and every bind reuses it for both the container layout and the image request size. setItems
 * clears the current list and then hands the new list to appendItems, which chooses between a full
 * refresh and a range insert. Taps on the title view pass a fast-double-click check before
 * reaching the DataCallback with the bound position and template.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PosterTemplateResp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

import transform.CenterCropTransform;

/**
 * 招聘企业小程序海报模版适配器
 */
public class RecruitEnterpriseMiniPosterTemplateAdapter extends RecyclerView.Adapter<RecruitEnterpriseMiniPosterTemplateAdapter.PosterViewHolder> {

    /**
     * Used for inflating rows and for the density conversions in the constructor.
     */
    private Context context;
    /**
     * Card width in pixels, computed once in the constructor and applied to every bound row and
     * image request.
     */
    private float itemWidth;
    private float itemHeight;

    public RecruitEnterpriseMiniPosterTemplateAdapter(Context context) {
        this.context = context;
        // The width scales a 160 dp card against a 375 dp-wide screen, and the height keeps the
        // 160:305 ratio. For example, a 360 dp-wide screen gives 360 / 375 * 160 = 153.6 dp wide
        // and 153.6 / 160 * 305 = 292.8 dp high, each converted back to pixels.
        int screenWidth = AppInfoUtils.getScreenWidth(context);
        if(screenWidth > 0) {
            // 160/305
            itemWidth = DensityUtil.dpToPx(context, (DensityUtil.pxToDp(context, screenWidth) / 375f * 160));
            itemHeight = DensityUtil.dpToPx(context, DensityUtil.pxToDp(context, itemWidth) / 160 * 305);
        } else {
            // When the screen width is not positive, the card falls back to the unscaled 160 by
            // 305 dp size.
            itemWidth = DensityUtil.dpToPx(context, 160);
            itemHeight = DensityUtil.dpToPx(context, 305);
        }
    }

    /**
     * 海报模版数据
     */
    private List<PosterTemplateResp> items = new ArrayList<>();

    /**
     * 设置数据
     * @param items 海报模版数据
     */
    public void setItems(List<PosterTemplateResp> items) {
        // Clearing and notifying first means the old cards disappear even when the new list is
        // null or empty and appendItems returns early.
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * 追加数据
     * @param items 海报模版数据
     */
    public void appendItems(List<PosterTemplateResp> items) {
        // A null or empty list leaves the current items and views unchanged.
        if(items == null || items.isEmpty()) {
            return;
        }
        // An empty adapter gets a full refresh. Otherwise only the new range is announced,
        // starting at the old size. For example, 10 existing plus 5 appended gives a size of 15
        // and an insert at 10 with a count of 5.
        if(this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(IdResIds.itemMiniPosterTemplate, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        // A null entry is skipped, so the recycled holder keeps whatever it showed before.
        PosterTemplateResp item = items.get(position);
        if(item == null) {
            return;
        }
        // The size is set on every bind so that recycled holders also get the computed card size.
        ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;
        holder.container.setLayoutParams(layoutParams);

        // The transformations run in order: center crop, the project's crop transform, then 5 dp
        // rounded corners with no margin. override decodes at card size, and the default drawable
        // shows if loading fails.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new CenterCropTransform(), new RoundedCornersTransformation(DensityUtil.dpToPx(context, 5), 0, RoundedCornersTransformation.CornerType.ALL))
                .override((int) itemWidth, (int) itemHeight)
                .error(DrawableIds.defaultImage);
        Glide.with(context)
                .load(GlideImageLoader.fillUrlSizePx(item.getPosterImage(), itemWidth, itemHeight))
                .load(item.getPosterImage())
                .apply(options)
                .into(holder.posterImage);

        // Only the title view is clickable, and it reports the position captured at bind time.
        holder.titleView.setOnClickListener(view -> handleItemClick(holder, position, item, view));
    }

    /**
     * 处理列表项点击
     */
    private void handleItemClick(PosterViewHolder holder, int position, PosterTemplateResp item, View v) {
        // Repeated taps on the same title view within the fast-click window are dropped. With no
        // listener set, a tap does nothing.
        if(CommonUtil.isFastDoubleClick(holder.titleView)) {
            return;
        }
        if(listener != null) {
            listener.onData(position, 0, item);
        }
    }

    /**
     * 海报模版项视图
     */
    static class PosterViewHolder extends RecyclerView.ViewHolder {

        /**
         * 容器视图
         */
        private final ViewGroup container;
        /**
         * 海报图片视图
         */
        private final ImageView posterImage;
        /**
         * 海报标题视图
         */
        private final TextView titleView;

        /**
         * Child views are looked up once here so binding does not search the hierarchy again.
         */
        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.posterContainer);
            posterImage = itemView.findViewById(ViewIds.posterImage);
            titleView = itemView.findViewById(ViewIds.posterTitle);
        }
    }

    /**
     * 数据项点击事件回调
     */
    private DataCallback<PosterTemplateResp> listener;

    /**
     * 设置数据项点击事件回调
     * @param listener 数据项点击事件回调
     */
    public void setListener(DataCallback<PosterTemplateResp> listener) {
        // Replaces any earlier callback; passing null turns off click reporting.
        this.listener = listener;
    }

    public void updateSelection(Map<PosterTemplateResp, Boolean> selectMap) {
    }
}
