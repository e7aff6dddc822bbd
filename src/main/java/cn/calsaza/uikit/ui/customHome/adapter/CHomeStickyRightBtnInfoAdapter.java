/*
 * Shows the search bar's right-hand buttons as a RecyclerView row, each one an icon loaded by
 * Glide plus a click target. Callers fill the list with setItems or appendItems. applyBarStyle
 * stores the bar-wide icon tint, which each bind reads, and then redraws every row. Hidden or null
 * entries stay in the list but bind as GONE cells. Clicks skip rapid repeats and go to one
 * DataCallback as (position, mode, payload): mode 1 carries the whole button when it has link
 * info, and mode 2 carries only its raw link.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchRightBtnInfo;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeStickyRightBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.recruit.res.DrawableIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class CHomeStickyRightBtnInfoAdapter extends RecyclerView.Adapter<CHomeStickyRightBtnInfoAdapter.StickyRightBtnViewHolder> {
    /**
     * The adapter's own list; setItems and appendItems copy the caller's elements into it with
     * addAll.
     */
    private final List<CustomHomeSearchRightBtnInfo> items = new ArrayList<>();
    private final Context context;
    private DataCallback<Object> clickListener;
    private int btnTextStyle;
    /**
     * Hex colour string for the icon tint; an empty value means no tint, and applyBarStyle sets ""
     * when the bar has no config.
     */
    private String iconColor;
    private String textColor;

    static class StickyRightBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeStickyRightBtnBinding binding;

        public StickyRightBtnViewHolder(@NonNull RecyclerItemCustomHomeStickyRightBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public CHomeStickyRightBtnInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * index is the adapter position captured when the row was bound, so it is the first argument
     * the callback receives.
     */
    private void onButtonClicked(StickyRightBtnViewHolder holder, CustomHomeSearchRightBtnInfo btnInfo, int index, View v) {
        // The repeat-click filter is keyed on the container view, so a second tap on the same
        // button in quick succession is dropped.
        if (CommonUtil.isFastDoubleClick(holder.binding.container)) return;
        if (null != clickListener) {
            // Example: a button whose getLinkInfo() is null calls onData(index, 2, link); with
            // link info it calls onData(index, 1, btnInfo).
            if (btnInfo.getLinkInfo() == null) clickListener.onData(index, 2, btnInfo.getLink());
            else clickListener.onData(index, 1, btnInfo);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StickyRightBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView can add the row itself.
        return new StickyRightBtnViewHolder(RecyclerItemCustomHomeStickyRightBtnBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickyRightBtnViewHolder holder, int position) {
        // A hidden or null item hides the cell and returns before the icon and click are set.
        CustomHomeSearchRightBtnInfo item = items.get(position);
        // 是否显示
        if (null == item || ! item.isShow()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Restores visibility because a recycled holder may have been hidden by an earlier bind of
        // a hidden item.
        holder.itemView.setVisibility(View.VISIBLE);
        // A recycled icon may still carry an earlier bind's tint.
        if (TextUtils.isEmpty(iconColor)) holder.binding.icon.clearColorFilter();
        // 图标
        Glide.with(this.context)
                .load(item.getIcon())
                .override(DensityUtil.dpToPx(context, 22), DensityUtil.dpToPx(context, 22))
                .fitCenter()
                .thumbnail(GlideImageLoader.buildResourceThumbnail(context, RoundedCornersTransformation.CornerType.ALL, 0f, DrawableIds.imagePlaceholder))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Tints only once the icon has arrived, and only when a bar colour is set;
                        // an empty colour was already cleared before the load.
                        if (! TextUtils.isEmpty(iconColor)) DrawableUtils.setImageTintHex(holder.binding.icon, iconColor);
                        // Returning false lets Glide still deliver the drawable into the
                        // ImageView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling, such as the thumbnail
                        // placeholder, to Glide.
                        return false;
                    }
                })
                .into(holder.binding.icon);
        // 点击
        holder.binding.container.setOnClickListener(v -> onButtonClicked(holder, item, position, v));
    }

    /**
     * Null or empty input changes nothing. An empty adapter gets a full refresh; otherwise only
     * the new range is announced. Example: 3 rows plus 2 new ones gives notifyItemRangeInserted(3,
     * 2).
     */
    public void appendItems(List<CustomHomeSearchRightBtnInfo> items) {
        if (null == items || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            this.notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Clears and notifies first, so a null or empty argument still leaves the adapter empty;
     * appendItems then sees an empty list and does a full refresh.
     */
    public void setItems(List<CustomHomeSearchRightBtnInfo> items) {
        if (! this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(items);
    }

    /**
     * 设置按钮点击监听器对象
     * @param listener 监听器实例
     */
    public void setClickListener(DataCallback<Object> listener) {
        this.clickListener = listener;
    }

    /**
     * 应用搜索栏样式
     * @param searchBarResp 搜索栏配置对象
     */
    public void applyBarStyle(CustomHomeSearchBarResp searchBarResp) {
        // A null response or missing right-button block falls back to 0 and "", so the next bind
        // clears any tint.
        CustomHomeSearchBarResp.RightBtnsInfo rightBtnsInfo = null == searchBarResp ? null : searchBarResp.getRightBtnsInfo();
        this.btnTextStyle = null == rightBtnsInfo ? 0 : rightBtnsInfo.getBtnTextStyle();
        this.iconColor = null == rightBtnsInfo ? "" : rightBtnsInfo.getIconColor();
        this.textColor = null == rightBtnsInfo ? "" : rightBtnsInfo.getTextColor();
        // Rebinds every row, so each icon reloads and picks up the new tint.
        this.notifyDataSetChanged();
    }
}
