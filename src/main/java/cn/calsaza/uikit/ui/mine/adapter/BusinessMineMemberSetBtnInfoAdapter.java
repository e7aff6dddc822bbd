/*
 * Lays out a row of member-centre buttons, each an icon with an optional label, from BtnInfo
 * items. The style chosen at construction picks which label shows, its text size and the top
 * padding. The showIcon flag switches between white-tinted icons with primary-coloured text and
 * rounded icons with grey text. Every button gets start padding and, except the last, end padding.
 * Clicks pass the whole BtnInfo to the listener after a double-click check.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.ColorRes2;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberTopSetBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BusinessMineMemberSetBtnInfoAdapter extends RecyclerView.Adapter<BusinessMineMemberSetBtnInfoAdapter.BtnViewHolder> {

    private final List<BusinessMineMemberCenterCardResp.BtnInfo> items = new ArrayList<>();
    private final Context context;
    /**
     * Localized text used when a button has no text of its own.
     */
    private String defaultText;
    /**
     * 1 shows firstLabel, 2 shows secondLabel, and any other value hides both labels.
     */
    private int style;
    private boolean showIcon;
    private int horizontalPadding;

    private DataCallback<BusinessMineMemberCenterCardResp.BtnInfo> itemClickListener;

    public BusinessMineMemberSetBtnInfoAdapter(Context context, int style, boolean showIcon) {
        this.context = context;
        this.style = style;
        this.showIcon = showIcon;
        defaultText = context.getString(StringRes2.defaultText);
        // 11 dp converted to pixels once, used as the gap on both sides between buttons.
        horizontalPadding = DensityUtil.dpToPx(context, 11);
    }

    /**
     * Replaces the list, clearing first only if it had items. A null or empty list leaves the
     * adapter empty.
     */
    public void setItems(List<BusinessMineMemberCenterCardResp.BtnInfo> list) {
        if(!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(list);
    }

    public void appendItems(List<BusinessMineMemberCenterCardResp.BtnInfo> list) {
        if(list != null && !list.isEmpty()) {
            if(items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();

            } else {
                items.addAll(list);
                // New items are inserted after the old ones, and only the inserted range is
                // notified.
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BtnViewHolder(RecyclerItemMineMemberTopSetBtnBinding.inflate(
                LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BtnViewHolder holder, int position) {
        BusinessMineMemberCenterCardResp.BtnInfo btnInfo = items.get(position);
        if(btnInfo == null) {
            return;
        }
        String text = btnInfo.getText();
        // Each branch sets the top padding. The padding call after the icon load reads that top
        // value back, so this switch must run first.
        switch (style) {
            case 1 -> {
                holder.binding.firstLabel.setVisibility(View.VISIBLE);
                holder.binding.secondLabel.setVisibility(View.GONE);
                holder.binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                holder.binding.firstLabel.setText(TextUtils.isEmpty(text) ? defaultText : text);
                holder.binding.container.setPaddingRelative(0, DensityUtil.dpToPx(this.context, 8), 0, 0);
            }
            case 2 -> {
                holder.binding.secondLabel.setVisibility(View.VISIBLE);
                holder.binding.firstLabel.setVisibility(View.GONE);
                holder.binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                holder.binding.secondLabel.setText(TextUtils.isEmpty(text) ? defaultText : text);
                holder.binding.container.setPaddingRelative(0, DensityUtil.dpToPx(this.context, 9), 0, 0);
            }

            default -> {
                holder.binding.secondLabel.setVisibility(View.GONE);
                holder.binding.firstLabel.setVisibility(View.GONE);

                holder.binding.container.setPaddingRelative(0, DensityUtil.dpToPx(this.context, 9), 0, 0);
            }
        }

        if (showIcon) {
            holder.binding.firstLabel.setTextColor(DrawableUtils.getColor(this.context, ColorRes2.textColorPrimary));
            holder.binding.secondLabel.setTextColor(DrawableUtils.getColor(this.context, ColorRes2.textColorPrimary));

            // Returning false from both callbacks lets Glide go on and put the result into the
            // icon view. The success path tints the drawable white just before that happens.
            Glide.with(context).load(btnInfo.getIcon()).fitCenter()
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            DrawableUtils.setTintColor(resource, Color.WHITE);
                            return false;
                        }
                    }).into(holder.binding.icon);

        } else {
            holder.binding.firstLabel.setTextColor(Color.parseColor("#45474d"));
            holder.binding.secondLabel.setTextColor(Color.parseColor("#45474d"));
            // Loads the icon through the shared loader with a rounded-corner transformation on all
            // corners and white as the colour argument.
            GlideImageLoader.loadUrl(this.context, btnInfo.getIcon(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.icon);
        }
        // The start padding is always horizontalPadding, and the end padding is zero only for the
        // last item, so the row ends flush. Top and bottom keep what the switch set.
        holder.binding.container.setPaddingRelative(horizontalPadding, holder.binding.container.getPaddingTop(),
                position != getItemCount() - 1 ? horizontalPadding : 0, holder.binding.container.getPaddingBottom());
        // The lambda keeps the bind-time position and BtnInfo until the holder is rebound.
        holder.binding.container.setOnClickListener(v -> {
            onItemClick(holder, position, btnInfo, v);
        });
    }

    private void onItemClick(@NonNull BtnViewHolder holder, int pos, BusinessMineMemberCenterCardResp.BtnInfo btnInfo, View v) {
        // When CommonUtil.isFastDoubleClick returns true for the container, the click is dropped.
        if (CommonUtil.isFastDoubleClick(holder.binding.container)) {
            return;
        }
        if (itemClickListener != null) {
            // The listener gets the position, 0 and the clicked BtnInfo itself.
            itemClickListener.onData(pos, 0, btnInfo);
        }
    }

    static class BtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineMemberTopSetBtnBinding binding;

        public BtnViewHolder(RecyclerItemMineMemberTopSetBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setItemClickListener(DataCallback<BusinessMineMemberCenterCardResp.BtnInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
