/*
 * Builds the right-hand buttons of a home search bar in a RecyclerView, each an icon with optional
 * text. applyBarInfo stores the text style, icon color and text color in fields and rebinds every
 * row; until it is called, the style is 0 and both colors are null. onBindViewHolder reads those
 * fields to pick which text view is shown and where the icon sits, then loads the icon with Glide
 * and tints it once loaded. Clicks go through onItemClick, which sends either the item's link or
 * the whole item to a DataCallback<Object>.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchRightBtnInfo;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSearchBarRightBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resource.DrawableRes;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class CHomeSearchBarRightBtnInfoAdapter extends RecyclerView.Adapter<CHomeSearchBarRightBtnInfoAdapter.RightBtnViewHolder> {

    private final List<CustomHomeSearchRightBtnInfo> items = new ArrayList<>();
    /**
     * Typed as Object because onItemClick passes either the value of getLink() or the
     * CustomHomeSearchRightBtnInfo itself.
     */
    private DataCallback<Object> listener;
    private final Context context;
    /**
     * Set only by applyBarInfo. onBindViewHolder handles 0, 1 and 2; any other value matches no
     * case, so text visibility is left as it was.
     */
    private int btnTextStyle;
    /**
     * Empty or null means no tint, and the bind then clears any tint or color filter on the icon.
     */
    private String iconColor;
    private String textColor;

    public CHomeSearchBarRightBtnInfoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RightBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomeSearchBarRightBtnBinding binding = RecyclerItemCustomHomeSearchBarRightBtnBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new RightBtnViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RightBtnViewHolder holder, int position) {
        CustomHomeSearchRightBtnInfo item = items.get(position);
        if (item == null) {
            return;
        }

        String text = item.getText();
        // The cast requires the icon's parent in the item layout to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.binding.icon.getLayoutParams();
        // getLayoutParams returns the view's own params object, so both centering rules are
        // removed first. Otherwise a rule added by an earlier bind of this recycled holder would
        // still apply next to the new one.
        iconParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        // 0: icon only, 1: first text shown with the icon centered horizontally, 2: second text shown with the icon centered vertically
        switch (btnTextStyle) {
            case 0:
                holder.binding.firstText.setVisibility(View.GONE);
                holder.binding.secondText.setVisibility(View.GONE);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // topMargin is reset to 0 because style 1 sets it to 4dp on the same params
                // object.
                iconParams.topMargin = 0;
                holder.binding.icon.setLayoutParams(iconParams);
                break;
            case 1:
                holder.binding.firstText.setVisibility(View.VISIBLE);
                holder.binding.secondText.setVisibility(View.GONE);
                // secondText stays hidden in this style; only its size is set to 10sp.
                holder.binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                // Unlike style 2, firstText stays visible even when the text is empty.
                holder.binding.firstText.setText(text);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // The icon gets a 4dp top margin, converted through DensityUtil.dpToPx.
                iconParams.topMargin = DensityUtil.dpToPx(context, 4);
                holder.binding.icon.setLayoutParams(iconParams);
                break;
            case 2:
                holder.binding.secondText.setVisibility(View.VISIBLE);
                holder.binding.firstText.setVisibility(View.GONE);
                holder.binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                holder.binding.secondText.setText(text);
                // This overrides the VISIBLE set above: empty or null text hides secondText,
                // leaving the icon alone and centered vertically.
                holder.binding.secondText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                iconParams.topMargin = 0;
                holder.binding.icon.setLayoutParams(iconParams);
                break;
        }

        // Both text views get the color because either one can be visible, depending on the style.
        // Color.parseColor throws on a string it can't parse.
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.firstText.setTextColor(Color.parseColor(textColor));
            holder.binding.secondText.setTextColor(Color.parseColor(textColor));
        }

        // Rows are recycled, so a tint applied on an earlier bind would stay on the icon if it
        // were not cleared here when iconColor is empty.
        if (TextUtils.isEmpty(iconColor)) {
            holder.binding.icon.setImageTintList(null);
            holder.binding.icon.clearColorFilter();
        }

        // The icon is loaded at a fixed 22dp square and scaled with centerInside, so it fits
        // without cropping. The thumbnail request supplies the placeholder image.
        Glide.with(context).load(item.getIcon())
                .override(DensityUtil.dpToPx(context, 22), DensityUtil.dpToPx(context, 22))
                .centerInside()
                .thumbnail(GlideImageLoader.buildResourceThumbnail(context,
                        RoundedCornersTransformation.CornerType.ALL,
                        0,
                        DrawableRes.placeholder))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its default failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // tint the loaded icon with the configured color
                        if (!TextUtils.isEmpty(iconColor)) {
                            DrawableUtils.setImageTintHex(holder.binding.icon, iconColor);
                        }
                        // Returning false lets Glide still set the drawable into the icon view;
                        // only the view's tint is changed here.
                        return false;
                    }
                })
                .into(holder.binding.icon);
        // The item and position are those captured at bind time.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, item, position, v));
    }

    private void onItemClick(RightBtnViewHolder holder, CustomHomeSearchRightBtnInfo item, int position, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (listener != null) {
            // type 2 passes the plain link, type 1 the whole button info
            if (item.getLinkInfo() == null) {
                // Only whether getLinkInfo() is null picks the branch; getLink() is passed as it
                // is, even when it is null.
                listener.onData(position, 2, item.getLink());
            } else {
                listener.onData(position, 1, item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setItems(List<CustomHomeSearchRightBtnInfo> items) {
        // The clear is announced only if the list held items. addItems then runs on an empty list,
        // so a null or empty argument leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<CustomHomeSearchRightBtnInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // When the list starts empty a full refresh is sent; otherwise only the new range is
        // announced. For example, 2 existing plus 1 new gives an insert at 3 - 1 = 2 with count 1.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setOnItemClickListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    public void applyBarInfo(CustomHomeSearchBarResp barInfo) {
        // A null barInfo or a null getRightBtnsInfo() both give style 0 and empty colors:
        // icon-only rows, no tint, and the layout's text color.
        CustomHomeSearchBarResp.RightBtnsInfo info = barInfo == null ? null : barInfo.getRightBtnsInfo();
        btnTextStyle = info == null ? 0 : info.getBtnTextStyle();
        iconColor = info == null ? "" : info.getIconColor();
        textColor = info == null ? "" : info.getTextColor();
        // Every row depends on these fields, so all rows are rebound. Items are not touched, so
        // this can run before or after setItems.
        notifyDataSetChanged();
    }

    static class RightBtnViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeSearchBarRightBtnBinding binding;

        public RightBtnViewHolder(@NonNull RecyclerItemCustomHomeSearchBarRightBtnBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
