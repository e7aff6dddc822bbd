/*
 * Binds show-link entries from a CustomHomeShowLinkCardResp into cards with a title, an optional
 * description, an optional button and an optional image. The constructor reads every style setting
 * once and works out a minimum card width from the screen width and the number of links.
 * appendItems and setItems fill the list and update hasImage. onBindViewHolder reads that state to
 * pick colors, margins and RelativeLayout rules for each card, then sets a click handler that goes
 * through onItemClick to the listener given to setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeShowLinkCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeShowLinkBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class CHomeShowLinkAdapter extends RecyclerView.Adapter<CHomeShowLinkAdapter.ShowLinkViewHolder> {

    /**
     * Backing list for getItemCount and onBindViewHolder; it may hold null entries, which bind as
     * hidden rows.
     */
    private final List<CustomHomeShowLinkCardResp.ShowLinkInfo> items = new ArrayList<>();

    private final Context context;

    private final int styleType;
    /**
     * Minimum width in px for a card's link layout, applied after layout in onBindViewHolder; it
     * stays 0 when styleType is neither 1 nor 2, so the measured width is then kept.
     */
    private float itemWidth;
    private final boolean showBtn;
    private final boolean showDesc;
    private final CustomHomeShowLinkCardResp resp;
    private final String textColor;
    private final String descColor;
    private final String btnColor;
    private final String btnBgColor;


    public CHomeShowLinkAdapter(Context context, @NonNull CustomHomeShowLinkCardResp resp) {

        this.context = context;
        this.styleType = resp.getStyleType();
        this.showBtn = resp.isShowBtn();
        this.showDesc = resp.isShowDesc();
        this.resp = resp;
        this.textColor = resp.getTextColor();
        this.descColor = resp.getDescColor();
        this.btnColor = resp.getBtnColor();
        this.btnBgColor = resp.getBtnBgColor();


        // A null link list counts as one column, so the division below has a divisor of 1. Example
        // for styleType 1 with a 1080px screen, 3 links, a 30px margin and 5dp = 15px: (1080 - 60
        // - 2 * 15) / 3 = 330.
        float column = resp.getShowLinkList() == null ? 1.0f : (float) resp.getShowLinkList().size();
        float horizontalMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        if (styleType == 1) {
            this.itemWidth = (BaseActivity.screenWidth - (horizontalMargin * 2) - (column - 1) * DensityUtil.dp2px(context, 5.0f)) / column;
        } else if (styleType == 2) {
            // Style 2 also subtracts a fixed 14dp and uses 6dp gaps. With the same numbers and
            // 14dp = 42px, 6dp = 18px: (1080 - 60 - 42 - 36) / 3 = 314.
            this.itemWidth = (BaseActivity.screenWidth - (horizontalMargin * 2) - DensityUtil.dp2px(context, 14.0f) - (column - 1) * DensityUtil.dp2px(context, 6.0f)) / column;
        }

    }


    private void onItemClick(ShowLinkViewHolder holder, int position, CustomHomeShowLinkCardResp.ShowLinkInfo info, View v) {
        // A second tap that counts as a fast double click on the same root view is dropped, so the
        // listener fires once per tap burst.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            // The middle argument is always 0; the listener gets the bound position and the item
            // itself.
            itemClickListener.onData(position, 0, info);
        }
    }


    private DataCallback<CustomHomeShowLinkCardResp.ShowLinkInfo> itemClickListener;


    /**
     * Once any appended item has a non-empty image this stays true; setItems does not clear it. It
     * decides whether imageless cards keep an empty icon slot.
     */
    private boolean hasImage = false;


    /**
     * A null or empty list does nothing. The first batch into an empty adapter does a full
     * refresh; later batches report only the inserted range.
     */
    public void appendItems(List<CustomHomeShowLinkCardResp.ShowLinkInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // check hasImage
        if (!hasImage) {
            for (CustomHomeShowLinkCardResp.ShowLinkInfo info : items) {
                if (info != null && !TextUtils.isEmpty(info.getImage())) {
                    hasImage = true;
                    break;
                }
            }
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // Start index is the old size. Example: 3 items already, append 2 -> size 5, so insert
            // at 3 with count 2.
            this.notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShowLinkViewHolder holder, int position) {
        CustomHomeShowLinkCardResp.ShowLinkInfo info = this.items.get(position);

        // A null item, or one with a link but no text, returns early with the row hidden and no
        // click handler.
        if (info == null || (TextUtils.isEmpty(info.getText()) && !TextUtils.isEmpty(info.getLink()))) {
            holder.binding.getRoot().setOnClickListener(null);
            holder.binding.getRoot().setVisibility(View.INVISIBLE);
            return;
        }
        // Set back to VISIBLE because a recycled holder may have been hidden by the branch above.
        holder.binding.getRoot().setVisibility(View.VISIBLE);

        // Only style 1 with a bgColor gets the gradient, built from bgColor and white with
        // TOP_BOTTOM orientation. Every other case resets to a white background so a recycled card
        // does not keep an old gradient. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse, so bgColor must be a valid color string.
        if (styleType == 1 && !TextUtils.isEmpty(resp.getBgColor())) {
            Drawable drawable = DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor(resp.getBgColor()), Color.WHITE}, GradientDrawable.Orientation.TOP_BOTTOM, 0f, 0, 8f, 8f, 8f, 8f);
            holder.binding.container.setBackground(drawable);
        } else {
            holder.binding.container.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff", 0f, "", 8f));
        }

        // An empty title falls back to placeholder text plus the 1-based position, e.g. position 0
        // gets the suffix 1.
        String title = TextUtils.isEmpty(info.getText()) ? ("添加标题" + (position + 1)) : info.getText();
        holder.binding.actionText.setText(title);
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.actionText.setTextColor(Color.parseColor(textColor));
        }

        // show desc
        String description = showDesc ? (TextUtils.isEmpty(info.getDesc()) ? "添加描述" : info.getDesc()) : "";
        holder.binding.subtitleText.setText(description);

        if (showDesc) {
            holder.binding.subtitleText.setVisibility(TextUtils.isEmpty(description) ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtils.isEmpty(descColor)) {
                holder.binding.subtitleText.setTextColor(Color.parseColor(descColor));
            }
        } else {
            holder.binding.subtitleText.setVisibility(View.GONE);
        }

        // show btn
        String btnText = showBtn ? info.getBtnText() : "";
        holder.binding.titleText.setText(btnText);

        if (showBtn) {
            holder.binding.titleText.setVisibility(TextUtils.isEmpty(btnText) ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtils.isEmpty(btnColor)) {
                holder.binding.titleText.setTextColor(Color.parseColor(btnColor));
            }
            if (!TextUtils.isEmpty(btnBgColor)) {
                holder.binding.titleText.setBackground(DrawableUtils.createColorDrawable(context, btnBgColor, 0f, "", 8.5f));
            }

            // With a button, the description keeps 6dp below it. The button then has no top gap if
            // the description is shown, or 6dp if not.
            ViewGroup.MarginLayoutParams subLayoutParams = (ViewGroup.MarginLayoutParams) holder.binding.subtitleText.getLayoutParams();
            subLayoutParams.bottomMargin = DensityUtil.dp2px(context, 6.0f);
            holder.binding.subtitleText.setLayoutParams(subLayoutParams);

            ViewGroup.MarginLayoutParams btnLayoutParams = (ViewGroup.MarginLayoutParams) holder.binding.titleText.getLayoutParams();
            btnLayoutParams.topMargin = showDesc ? 0 : DensityUtil.dp2px(context, 6.0f);
            holder.binding.titleText.setLayoutParams(btnLayoutParams);
        } else {
            holder.binding.titleText.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.binding.subtitleText.getLayoutParams();
            // Without a button, the description takes an 11dp bottom margin.
            layoutParams.bottomMargin = DensityUtil.dp2px(context, 11.0f);
            holder.binding.subtitleText.setLayoutParams(layoutParams);
        }

        // show image
        String image = info.getImage();
        // Only style 1 honours the configured image position; every other style is forced to
        // position 3.
        int imagePosition = styleType == 1 ? resp.getImagePosition() : 3;
        if (TextUtils.isEmpty(image)) {
            // A card without an image hides its icon (GONE) when no item has an image, or when the
            // position is 1 or 2. At position 3, while any item has an image, it is INVISIBLE, so
            // it keeps its space.
            holder.binding.icon.setVisibility(!hasImage ? View.GONE : (imagePosition == 3 ? View.INVISIBLE : View.GONE));
        } else {
            holder.binding.icon.setVisibility(View.VISIBLE);
        }

        // The load is made even when image is empty, so the icon view is always given a new
        // request for the current item.
        GlideImageLoader.loadUrl(context, image, resp.getBorderRadius(), RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 20, Color.WHITE, holder.binding.icon);

        // show layout
        RelativeLayout.LayoutParams linkLayoutParams = (RelativeLayout.LayoutParams) holder.binding.linkLayout.getLayoutParams();
        // Every rule any case below can add is removed first, so a recycled holder does not keep
        // rules from a different image position. A value outside 1-3 adds no rules and leaves the
        // margins from the previous bind.
        linkLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        linkLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        linkLayoutParams.removeRule(RelativeLayout.END_OF);

        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) holder.binding.icon.getLayoutParams();
        iconLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        iconLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.removeRule(RelativeLayout.END_OF);
        iconLayoutParams.removeRule(RelativeLayout.ALIGN_END);
        iconLayoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);


        switch (imagePosition) {
            case 1: {

                // Position 1: the icon sits at the parent's start, centered vertically, and the
                // text block follows it.
                linkLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, View.NO_ID);
                linkLayoutParams.addRule(RelativeLayout.END_OF, holder.binding.icon.getId());

                holder.binding.linkLayout.setLayoutParams(linkLayoutParams);

                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, View.NO_ID);
                iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, View.NO_ID);
                iconLayoutParams.setMarginStart(DensityUtil.dp2px(context, 7.0f));
                iconLayoutParams.setMarginEnd(0);

                holder.binding.icon.setLayoutParams(iconLayoutParams);

                holder.setDescMarginEnd(DensityUtil.dp2px(context, 12.0f));

                holder.setTitleMargins(DensityUtil.dp2px(context, 10.0f), DensityUtil.dp2px(context, showDesc ? 0.0f : 11.0f));
                break;
            }

            case 2: {

                // Position 2: the text block sits at the start and the icon follows it, with 7dp
                // on its end side.
                linkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, View.NO_ID);
                linkLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, View.NO_ID);
                holder.binding.linkLayout.setLayoutParams(linkLayoutParams);

                iconLayoutParams.addRule(RelativeLayout.END_OF, holder.binding.linkLayout.getId());
                iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, View.NO_ID);
                iconLayoutParams.setMarginStart(0);
                iconLayoutParams.setMarginEnd(DensityUtil.dp2px(context, 7.0f));


                holder.binding.icon.setLayoutParams(iconLayoutParams);

                holder.setDescMarginEnd(DensityUtil.dp2px(context, 12.0f));

                holder.setTitleMargins(DensityUtil.dp2px(context, 10.0f), DensityUtil.dp2px(context, showDesc ? 0.0f : 11.0f));
                break;
            }

            case 3: {

                linkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, View.NO_ID);
                linkLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, View.NO_ID);
                holder.binding.linkLayout.setLayoutParams(linkLayoutParams);

                // Position 3: the icon is pinned to the end and bottom edges of the text block, so
                // it overlaps that block's corner. The end margins below leave room for it.
                iconLayoutParams.addRule(RelativeLayout.ALIGN_END, holder.binding.linkLayout.getId());
                iconLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.binding.linkLayout.getId());
                iconLayoutParams.setMarginStart(0);
                iconLayoutParams.setMarginEnd(0);


                holder.binding.icon.setLayoutParams(iconLayoutParams);

                if (showDesc && showBtn) {
                    // 存在描述和按钮
                    holder.setTitleMargins(DensityUtil.dp2px(context, 10.0f), 0);
                } else if (!showDesc && showBtn) {
                    // 存在按钮不存在描述
                    holder.setTitleMargins(DensityUtil.dp2px(context, 10.0f), 0);
                } else if (showDesc && !showBtn) {
                    // Without a button, the title's end margin grows from 10dp to 38dp when an
                    // image is present. With no description either, an 11dp bottom margin is
                    // added.
                    holder.setTitleMargins(DensityUtil.dp2px(context, TextUtils.isEmpty(image) ? 10.0f : 38.0f), 0);
                } else {
                    holder.setTitleMargins(DensityUtil.dp2px(context, TextUtils.isEmpty(image) ? 10.0f : 38.0f), DensityUtil.dp2px(context, 11.0f));
                }

                // Example: description on, button off, image present -> description end 42dp and
                // button end 9dp, because the button is off.
                holder.setDescMarginEnd(!TextUtils.isEmpty(image) && showDesc ? DensityUtil.dp2px(context, 42.0f) : DensityUtil.dp2px(context, 12.0f));
                holder.setBtnMarginEnd(TextUtils.isEmpty(image) || !showBtn ? DensityUtil.dp2px(context, 9.0f) : DensityUtil.dp2px(context, 38.0f));

                break;
            }
        }


        // The listener removes itself on its first call, so it runs once per bind. It widens the
        // text block to at least itemWidth: with itemWidth 330, a measured 280 becomes 330 and a
        // measured 400 stays 400. The float is cast to int, so fractions are dropped.
        holder.binding.linkLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.binding.linkLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int layoutWidth = holder.binding.linkLayout.getWidth();
                ViewGroup.LayoutParams layoutParams = holder.binding.linkLayout.getLayoutParams();
                layoutParams.width = (int) Math.max(itemWidth, layoutWidth);
                holder.binding.linkLayout.setLayoutParams(layoutParams);
            }
        });


        // The click handler is set last, so only cards that reach this point are clickable; hidden
        // rows had it cleared above.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, info, v));
    }

    @NonNull
    @Override
    public ShowLinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context given to the constructor inflates the row; attachToRoot is false because
        // RecyclerView attaches the view itself.
        RecyclerItemCustomHomeShowLinkBinding itemBinding = RecyclerItemCustomHomeShowLinkBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false);

        return new ShowLinkViewHolder(itemBinding);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<CustomHomeShowLinkCardResp.ShowLinkInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }

        appendItems(items);
    }

    public void setOnItemClickListener(DataCallback<CustomHomeShowLinkCardResp.ShowLinkInfo> callback) {
        this.itemClickListener = callback;
    }


    /**
     * Holds the row binding and offers helpers that each change one margin and write the params
     * back, so the view lays out again.
     */
    static class ShowLinkViewHolder extends RecyclerView.ViewHolder {


        private RecyclerItemCustomHomeShowLinkBinding binding;

        public ShowLinkViewHolder(@NonNull RecyclerItemCustomHomeShowLinkBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        void setBtnMarginEnd(int margin) {
            if (binding == null)
                return;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.titleText.getLayoutParams();
            params.setMarginEnd(margin);
            binding.titleText.setLayoutParams(params);
        }

        void setDescMarginEnd(int margin) {
            if (binding == null)
                return;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.subtitleText.getLayoutParams();
            params.setMarginEnd(margin);
            binding.subtitleText.setLayoutParams(params);
        }

        void setTitleMargins(int end, int bottom) {
            if (binding == null)
                return;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.actionText.getLayoutParams();
            params.setMarginEnd(end);
            // Sets only the end and bottom margins; start and top keep their values.
            params.bottomMargin = bottom;
            binding.actionText.setLayoutParams(params);
        }
    }
}
