/*
 * Renders a list of home-page tabs in a RecyclerView with one of five item layouts, chosen once
 * from the style's styleType, and tracks which tab is selected. Tab data comes in through setTabs
 * or appendTabs. onCreateViewHolder inflates the layout for styleType, and the full
 * onBindViewHolder fills in text or an image, applies the selected or default colours and sizes
 * the item to at least minItemWidth. A click passes a fast-click check and then selectTab, which
 * moves selectedIndex and posts a "selectStatus" payload for the old and new rows, so the payload
 * overload repaints only the selection state. Each holder keeps, from bindContent, whether its
 * title is an image and its URL, and updateSelectionState relies on these later.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle1Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle2Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle3Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle4Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle5Binding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;

/**
 * 自定义首页 TAB 列表适配器。
 */
public class CHomePageTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every adapter position. It may hold null entries: onBindViewHolder skips
     * them, and selectTab lets them pass its typeValue check.
     */
    private final List<CustomHomeTabInfoResp> tabs = new ArrayList<>();
    private final Context context;
    /**
     * Chooses the layout and holder class for every row and is fixed for the adapter's lifetime.
     * It is 1 when no style is given, and any value other than 2 to 5 falls back to the style-1
     * layout in both switches.
     */
    private final int styleType;
    /**
     * Colour strings for the title and description in both states, null when no style was given.
     * Holders apply a colour only when its string is non-empty, so a null or empty value leaves
     * that view with whatever colour it last had.
     */
    private final String defaultTitleColor;
    private final String selectedTitleColor;
    private final String defaultDescColor;
    private final String selectedDescColor;
    /**
     * Each alpha is passed with its matching colour string to DrawableUtils.colorWithAlpha. All
     * four are 1.0f when no style was given.
     */
    private final float defaultTitleAlpha;
    private final float selectedTitleAlpha;
    private final float defaultDescAlpha;
    private final float selectedDescAlpha;
    /**
     * Indicator colour for styles 2 to 5; style 1 never receives it. Styles 3 and 4 switch to a
     * fixed gradient when it is empty, while styles 2 and 5 pass it to
     * DrawableUtils.setImageTintHex as it is.
     */
    private final String indicatorColor;

    /**
     * Position drawn as selected. Both bind paths compare it with the bound position instead of
     * storing it per holder, so any change needs notifications for the old and new rows, which
     * selectTab sends.
     */
    private int selectedIndex;
    /**
     * The selection that selectTab replaced most recently. It is -1 until the first change and is
     * read only inside selectTab, to notify the old row.
     */
    private int previousIndex;
    private boolean enabled;
    /**
     * Lower bound for the width of each item's sizing container. It is compared with the measured
     * pixel width after layout in onBindViewHolder.
     */
    private float minItemWidth;
    /**
     * Optional. When it is null, clicks still change the selection but no callback runs.
     */
    private DataCallback<CustomHomeTabInfoResp> tabClickListener;

    /**
     * Copies each style attribute into a final field, so a null style gives style 1, null colours
     * and full alpha. selectedIndex is taken as given and only affects the row whose position
     * equals it, even if that row is added later.
     */
    public CHomePageTabAdapter(Context context, CustomHomePageTabResp style, int selectedIndex, boolean enabled, float minItemWidth) {
        this.context = context;
        styleType = style == null ? 1 : style.getStyleType();
        defaultTitleColor = style == null ? null : style.getDefaultTitleColor();
        selectedTitleColor = style == null ? null : style.getSelectedTitleColor();
        defaultDescColor = style == null ? null : style.getDefaultDescColor();
        selectedDescColor = style == null ? null : style.getSelectedDescColor();
        defaultTitleAlpha = style == null ? 1.0f : style.getDefaultTitleAlpha();
        selectedTitleAlpha = style == null ? 1.0f : style.getSelectedTitleAlpha();
        defaultDescAlpha = style == null ? 1.0f : style.getDefaultDescAlpha();
        selectedDescAlpha = style == null ? 1.0f : style.getSelectedDescAlpha();
        indicatorColor = style == null ? null : style.getIndicatorColor();
        this.selectedIndex = selectedIndex;
        // -1 means there has been no earlier selection yet.
        this.previousIndex = -1;
        this.enabled = enabled;
        this.minItemWidth = minItemWidth;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Replaces the whole list. If rows already exist, they are cleared and a full refresh is
     * posted first; appendTabs then sees an empty list and adds the new items with another full
     * refresh. Passing null or an empty list leaves the adapter empty. selectedIndex is kept, so
     * the same position stays highlighted in the new data.
     */
    public void setTabs(List<CustomHomeTabInfoResp> items) {
        if (!tabs.isEmpty()) {
            tabs.clear();
            notifyDataSetChanged();
        }
        appendTabs(items);
    }
    /**
     * 追加 TAB 数据
     */
    public void appendTabs(List<CustomHomeTabInfoResp> items) {
        // Nothing to add, so no notification is posted either.
        if (items == null || items.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh rather than a range insert.
        if (tabs.isEmpty()) {
            tabs.addAll(items);
            notifyDataSetChanged();
            return;
        }
        tabs.addAll(items);
        // The inserted range starts at the old size. With 3 rows and 2 new items the size becomes
        // 5, and rows 3 and 4 are announced.
        notifyItemRangeInserted(tabs.size() - items.size(), items.size());
    }

    /**
     * 标记 TAB 为已选 ui更新
     * @param position TAB 索引
     */
    public void selectTab(int position) {
        // Negative positions are ignored, and so is the position already selected, so repeated
        // clicks on one tab post no updates.
        if (position < 0) {
            return;
        }
        if (position == selectedIndex) {
            return;
        }
        // Tabs whose typeValue is 3 never become selected, and the current selection stays. A null
        // entry skips this check and can be selected.
        CustomHomeTabInfoResp tab = tabs.get(position);
        if (tab!= null && tab.getTypeValue() == 3) return;
        // previousIndex must take the old value before selectedIndex moves. Both notified rows are
        // rebound against the new selectedIndex, so the old row turns unselected and the new one
        // selected.
        previousIndex = selectedIndex;
        selectedIndex = position;
        // The old row is notified only when it lies inside the list, which skips the -1 start
        // value and a selection beyond the current size. Example: with selection 0, selectTab(2)
        // notifies row 0, now unselected, and row 2, now selected.
        if (previousIndex >=0 && previousIndex < tabs.size()) {
            // A non-null payload sends the rebind to the payload overload of onBindViewHolder.
            // Only the key is checked there; the int value is never read.
            Bundle payload = new Bundle();
            payload.putInt("selectStatus", previousIndex);
            notifyItemChanged(previousIndex, payload);
        }
        Bundle payload = new Bundle();
        payload.putInt("selectStatus", position);
        notifyItemChanged(position, payload);
    }

    /**
     * Full bind. Content is set first and the selection state second, because updateSelectionState
     * reads the imageTab flag and image URL that bindContent stores on the holder. The cast in
     * each case must match the holder that onCreateViewHolder built for the same styleType, which
     * holds only while both switches stay in step.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomHomeTabInfoResp model = tabs.get(position);
        // A null entry returns early, leaving the recycled view with its previous content and
        // click listener.
        if (model == null) {
            return;
        }
        // For image tabs, the image URL is passed in place of the title text, and the holder
        // stores it as imageUrl.
        boolean nameIsImage = model.isTabNameImage();
        String nameText = model.getTabNameText();
        String nameImage = model.getTabNameImage();
        String subtitle = model.getSubtitle();
        boolean isSelected = selectedIndex == position;
        switch (styleType) {
            case 5: {
                Style5TabHolder tabHolder = (Style5TabHolder) holder;
                tabHolder.bindContent(context, position, nameIsImage, nameIsImage ? nameImage : nameText, subtitle);
                tabHolder.updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha, indicatorColor);
                // The lambda captures this bind's position and model. The next full bind of this
                // holder replaces it.
                tabHolder.binding.getRoot().setOnClickListener(view -> onStyle5TabClick(tabHolder, position, model, view));
                // Restores the width the container had when the holder was inflated. Otherwise a
                // recycled view would keep the fixed pixel width set for an earlier tab and could
                // not measure to its new content.
                ViewGroup.LayoutParams frameParams = tabHolder.binding.frameTwo.getLayoutParams();
                frameParams.width = tabHolder.frameTwoWidth;
                tabHolder.binding.frameTwo.setLayoutParams(frameParams);
                // One-shot listener: on the first layout pass it removes itself, then widens the
                // container to minItemWidth if the measured width is smaller. Example:
                // minItemWidth 120.5 with a measured 90 gives 120 after the int cast, and a
                // measured 150 stays 150.
                tabHolder.binding.frameTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder.binding.frameTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = tabHolder.binding.frameTwo.getWidth();
                        ViewGroup.LayoutParams layoutParams = tabHolder.binding.frameTwo.getLayoutParams();
                        layoutParams.width = (int) Math.max(minItemWidth, width);
                        tabHolder.binding.frameTwo.setLayoutParams(layoutParams);
                    }
                });
                break;
            }
            // Same sequence as style 5 on the title-only holder: content, selection state, click
            // listener, then restoring and clamping linearOne's width.
            case 4: {
                Style4TabHolder tabHolder = (Style4TabHolder) holder;
                // Style 4 has no subtitle, so only the title text or image URL is passed.
                tabHolder.bindContent(context, position, nameIsImage, nameIsImage ? nameImage : nameText);
                tabHolder.updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                tabHolder.binding.getRoot().setOnClickListener(view -> onStyle4TabClick(tabHolder, position, model, view));
                ViewGroup.LayoutParams linearOneParams = tabHolder.binding.linearOne.getLayoutParams();
                linearOneParams.width = tabHolder.linearOneWidth;
                tabHolder.binding.linearOne.setLayoutParams(linearOneParams);
                tabHolder.binding.linearOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder.binding.linearOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = tabHolder.binding.linearOne.getWidth();
                        ViewGroup.LayoutParams layoutParams = tabHolder.binding.linearOne.getLayoutParams();
                        layoutParams.width = (int) Math.max(minItemWidth, width);
                        tabHolder.binding.linearOne.setLayoutParams(layoutParams);
                    }
                });
                break;
            }
            // Style 3 clamps relativeTwo this way, while its holder separately sets relativeOne to
            // the image's or text's own width.
            case 3: {
                Style3TabHolder tabHolder = (Style3TabHolder) holder;
                tabHolder.bindContent(context, position, nameIsImage, nameIsImage ? nameImage : nameText);
                tabHolder.updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                tabHolder.binding.getRoot().setOnClickListener(view -> onStyle3TabClick(tabHolder, position, model, view));
                ViewGroup.LayoutParams relativeTwoParams = tabHolder.binding.relativeTwo.getLayoutParams();
                relativeTwoParams.width = tabHolder.relativeTwoWidth;
                tabHolder.binding.relativeTwo.setLayoutParams(relativeTwoParams);
                tabHolder.binding.relativeTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder.binding.relativeTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = tabHolder.binding.relativeTwo.getWidth();
                        ViewGroup.LayoutParams layoutParams = tabHolder.binding.relativeTwo.getLayoutParams();
                        layoutParams.width = (int) Math.max(minItemWidth, width);
                        tabHolder.binding.relativeTwo.setLayoutParams(layoutParams);
                    }
                });
                break;
            }
            // Same sequence for style 2 on linearOne, with the indicator colour passed so the
            // indicator image can be tinted.
            case 2: {
                Style2TabHolder tabHolder = (Style2TabHolder) holder;
                tabHolder.bindContent(context, position, nameIsImage, nameIsImage ? nameImage : nameText);
                tabHolder.updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                tabHolder.binding.getRoot().setOnClickListener(view -> onStyle2TabClick(tabHolder, position, model, view));
                ViewGroup.LayoutParams linearOneParams = tabHolder.binding.linearOne.getLayoutParams();
                linearOneParams.width = tabHolder.linearOneWidth;
                tabHolder.binding.linearOne.setLayoutParams(linearOneParams);
                tabHolder.binding.linearOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder.binding.linearOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = tabHolder.binding.linearOne.getWidth();
                        ViewGroup.LayoutParams layoutParams = tabHolder.binding.linearOne.getLayoutParams();
                        layoutParams.width = (int) Math.max(minItemWidth, width);
                        tabHolder.binding.linearOne.setLayoutParams(layoutParams);
                    }
                });
                break;
            }
            // Style 1 also serves any unknown styleType, matching the fallback in
            // onCreateViewHolder.
            case 1:
            default: {
                Style1TabHolder tabHolder = (Style1TabHolder) holder;
                tabHolder.bindContent(context, position, nameIsImage, nameIsImage ? nameImage : nameText, subtitle);
                tabHolder.updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha);
                tabHolder.binding.getRoot().setOnClickListener(view -> onStyle1TabClick(tabHolder, position, model, view));
                ViewGroup.LayoutParams linearOneParams = tabHolder.binding.linearOne.getLayoutParams();
                linearOneParams.width = tabHolder.linearOneWidth;
                tabHolder.binding.linearOne.setLayoutParams(linearOneParams);
                tabHolder.binding.linearOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder.binding.linearOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = tabHolder.binding.linearOne.getWidth();
                        ViewGroup.LayoutParams layoutParams = tabHolder.binding.linearOne.getLayoutParams();
                        layoutParams.width = (int) Math.max(minItemWidth, width);
                        tabHolder.binding.linearOne.setLayoutParams(layoutParams);
                    }
                });
                break;
            }
        }
    }

    /**
     * Inflates the layout for styleType without attaching it to the parent, since RecyclerView
     * attaches it itself. Every row uses the layout picked by styleType, so viewType plays no
     * part.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (styleType) {
            case 5:
                return new Style5TabHolder(ViewCustomHomePageTabStyle5Binding.inflate(LayoutInflater.from(context), parent, false));
            case 4:
                return new Style4TabHolder(ViewCustomHomePageTabStyle4Binding.inflate(LayoutInflater.from(context), parent, false));
            case 3:
                return new Style3TabHolder(ViewCustomHomePageTabStyle3Binding.inflate(LayoutInflater.from(context), parent, false));
            case 2:
                return new Style2TabHolder(ViewCustomHomePageTabStyle2Binding.inflate(LayoutInflater.from(context), parent, false));
            case 1:
            default:
                return new Style1TabHolder(ViewCustomHomePageTabStyle1Binding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 设置 TAB 点击回调。
     * @param listener 回调
     */
    public void setTabClickListener(DataCallback<CustomHomeTabInfoResp> listener) {
        // Replaces any earlier listener; passing null turns callbacks off.
        tabClickListener = listener;
    }

    /**
     * Partial bind, reached through selectTab's notifications. An empty payload list means a full
     * rebind. Otherwise the holder is only recoloured from the current selectedIndex; bindContent
     * is not called, so the holder's imageTab and imageUrl come from its last full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload's keys are examined. Keys other than selectStatus fall through
        // the switch and change nothing.
        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            switch (key) {
                case "selectStatus":
                    boolean isSelected = selectedIndex == position;
                    switch (styleType) {
                        // Each style passes the same argument set as in the full bind, so both
                        // paths produce the same selected or default look.
                        case 5:
                            ((Style5TabHolder) holder).updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha, indicatorColor);
                            break;
                        case 4:
                            ((Style4TabHolder) holder).updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                            break;
                        case 3:
                            ((Style3TabHolder) holder).updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                            break;
                        case 2:
                            ((Style2TabHolder) holder).updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                            break;
                        case 1:
                        default:
                            ((Style1TabHolder) holder).updateSelectionState(context, isSelected, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Click flow shared by all five styles. A fast repeat click, as judged by
     * CommonUtil.isFastDoubleClick on the root view, is dropped. Otherwise the tab is selected and
     * the listener receives the bound position, 0 and the model. The listener still runs when
     * selectTab ignored the position, for example for the current tab or a tab whose typeValue is
     * 3.
     */
    private void onStyle1TabClick(Style1TabHolder holder, int position, CustomHomeTabInfoResp model, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        selectTab(position);
        if (tabClickListener != null) {
            tabClickListener.onData(position, 0, model);
        }
    }

    /**
     * Same flow as the style-1 handler, for style-2 holders.
     */
    private void onStyle2TabClick(Style2TabHolder holder, int position, CustomHomeTabInfoResp model, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        selectTab(position);
        if (tabClickListener != null) {
            tabClickListener.onData(position, 0, model);
        }
    }

    /**
     * Same flow as the style-1 handler, for style-3 holders.
     */
    private void onStyle3TabClick(Style3TabHolder holder, int position, CustomHomeTabInfoResp model, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        selectTab(position);
        if (tabClickListener != null) {
            tabClickListener.onData(position, 0, model);
        }
    }

    /**
     * Same flow as the style-1 handler, for style-4 holders.
     */
    private void onStyle4TabClick(Style4TabHolder holder, int position, CustomHomeTabInfoResp model, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        selectTab(position);
        if (tabClickListener != null) {
            tabClickListener.onData(position, 0, model);
        }
    }

    /**
     * Same flow as the style-1 handler, for style-5 holders.
     */
    private void onStyle5TabClick(Style5TabHolder holder, int position, CustomHomeTabInfoResp model, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        selectTab(position);
        if (tabClickListener != null) {
            tabClickListener.onData(position, 0, model);
        }
    }

    /**
     * Holder for the style-5 layout: a title as text or image, a description in textOne, frameOne
     * shown only while selected, and two images tinted with the indicator colour.
     */
    public static class Style5TabHolder extends RecyclerView.ViewHolder {
        private final ViewCustomHomePageTabStyle5Binding binding;
        /**
         * Set by bindContent and read by updateSelectionState, including on partial binds, to
         * decide whether the title is an image.
         */
        private boolean imageTab = false;
        private String imageUrl = "";
        /**
         * Width taken from the inflated layout params. It may be one of the negative
         * ViewGroup.LayoutParams constants, and it is restored on every full bind before the
         * min-width clamp.
         */
        private final int frameTwoWidth;
        public Style5TabHolder(@NonNull ViewCustomHomePageTabStyle5Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
            frameTwoWidth = binding.frameTwo.getLayoutParams().width;
        }

        /**
         * Applies the selected or the default look. Image titles are loaded again from imageUrl
         * with Glide so the tint can be applied once the drawable is ready, while text titles get
         * their colour at once. An empty colour string skips its view.
         */
        public void updateSelectionState(@NonNull Context context, boolean isSelected, String defaultTitleColor, String selectedTitleColor, String defaultDescColor, String selectedDescColor, float defaultTitleAlpha, float selectedTitleAlpha, float defaultDescAlpha, float selectedDescAlpha, String indicatorColor) {
            if (binding == null) {
                return;
            }
            if (isSelected) {
                if (imageTab) {
                    // Returning false from both listener methods lets Glide continue its normal
                    // handling, so the drawable still reaches imageThree whether or not a tint was
                    // applied.
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageThree, DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageThree);
                }else {
                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                        binding.textTwo.setTextColor(DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                    }
                }
                if (!TextUtils.isEmpty(selectedDescColor)) {
                    binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(selectedDescAlpha, selectedDescColor));
                }
                // Both indicator images are tinted with indicatorColor on every selection, even
                // when it is null or empty.
                DrawableUtils.setImageTintHex(binding.imageOne, indicatorColor);
                DrawableUtils.setImageTintHex(binding.imageTwo, indicatorColor);

                // frameOne appears only for the selected row; the default branch below hides it.
                binding.frameOne.setVisibility(View.VISIBLE);
            } else {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageThree, DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageThree);
                }else {
                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                        binding.textTwo.setTextColor(DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                    }
                }
                if (!TextUtils.isEmpty(defaultDescColor)) {
                    binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(defaultDescAlpha, defaultDescColor));
                }
                // Deselecting clears textOne's background and hides frameOne with GONE, so it
                // takes no space in the row.
                binding.textOne.setBackgroundColor(Color.TRANSPARENT);
                binding.frameOne.setVisibility(View.GONE);
            }
        }

        /**
         * imageTab is stored before the binding check, so the flag is current even on that early
         * return. For image titles, nameText holds the URL: imageThree is shown and loaded, and
         * textTwo is hidden. For text titles, an empty name becomes the fixed placeholder plus the
         * one-based position, so position 0 shows the placeholder followed by 1. An empty subtitle
         * likewise becomes a fixed placeholder.
         */
        public void bindContent(@NonNull Context context, int position, boolean imageTab, String nameText, String subTitle) {
            this.imageTab = imageTab;
            if (binding == null) {
                return;
            }
            if (imageTab) {
                imageUrl = nameText;
                binding.imageThree.setVisibility(View.VISIBLE);
                binding.textTwo.setVisibility(View.GONE);
                // First load through GlideImageLoader. In a full bind, updateSelectionState runs
                // right after and loads the same URL again through Glide to apply the tint.
                GlideImageLoader.loadUrl(context, nameText, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.imageThree);
            }else {
                binding.imageThree.setVisibility(View.GONE);
                binding.textTwo.setVisibility(View.VISIBLE);
                binding.textTwo.setText(
                        TextUtils.isEmpty(nameText) ? "标题" + (position+1)
                                : nameText);
            }
            binding.textOne.setText(
                    TextUtils.isEmpty(subTitle) ? "副标题"
                            : subTitle);
        }
    }

    /**
     * Holder for the style-4 layout: a title as text or image, plus a divider view whose
     * background marks the selected tab.
     */
    public static class Style4TabHolder extends RecyclerView.ViewHolder {
        private final ViewCustomHomePageTabStyle4Binding binding;
        private boolean imageTab = false;
        private String imageUrl = "";
        /**
         * Original width of linearOne, restored on every full bind before the clamp.
         */
        private final int linearOneWidth;
        public Style4TabHolder(@NonNull ViewCustomHomePageTabStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
            linearOneWidth = binding.linearOne.getLayoutParams().width;
        }

        /**
         * Title colours follow the same rules as style 5. The selection mark is the divider's
         * background, and there is no description line to colour.
         */
        public void updateSelectionState(@NonNull Context context, boolean isSelected, String defaultTitleColor, String selectedTitleColor, String indicatorColor, float defaultTitleAlpha, float selectedTitleAlpha) {
            if (isSelected) {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageOne, DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageOne);
                }else {
                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                        binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                    }
                }
                // With no indicator colour, the divider gets a fixed two-colour left-to-right
                // gradient; otherwise it gets a solid drawable built from indicatorColor. Both
                // drawables are built with 2f values for their rounding arguments.
                if (TextUtils.isEmpty(indicatorColor)) {
                    binding.divider.setBackground(DrawableUtils.createGradientDrawable(context,
                            new int[]{
                                Color.parseColor("#F75F42"),
                                Color.parseColor("#F22A18")
                            },
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0f, 0,
                            2f, 2f, 2f, 2f));
                }else {
                    binding.divider.setBackground(DrawableUtils.createColorDrawable(context, indicatorColor, 0f, "", 2f));
                }
            } else {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageOne, DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageOne);
                }else {
                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                        binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                    }
                }
                // Unselected rows keep the divider visible but give it a transparent background,
                // so the row's layout does not change between states.
                binding.divider.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        /**
         * Same content rules as the style-5 holder without a subtitle: image titles go to imageOne
         * and text titles to textOne.
         */
        public void bindContent(@NonNull Context context, int position, boolean imageTab, String nameText) {
            this.imageTab = imageTab;
            if (binding == null) {
                return;
            }
            if (imageTab) {
                imageUrl = nameText;
                binding.imageOne.setVisibility(View.VISIBLE);
                binding.textOne.setVisibility(View.GONE);
                GlideImageLoader.loadUrl(context, nameText, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.imageOne);
            }else {
                binding.imageOne.setVisibility(View.GONE);
                binding.textOne.setVisibility(View.VISIBLE);
                binding.textOne.setText(
                        TextUtils.isEmpty(nameText) ? "标题" + (position+1)
                                : nameText);
            }
        }
    }

    /**
     * Holder for the style-3 layout. It sizes relativeOne to the title's own width and uses
     * textOne's background as the selection mark.
     */
    public static class Style3TabHolder extends RecyclerView.ViewHolder {
        private final ViewCustomHomePageTabStyle3Binding binding;
        private boolean imageTab = false;
        private String imageUrl = "";
        /**
         * Original width of relativeTwo, restored on every full bind. relativeOne is sized
         * separately inside this holder.
         */
        private final int relativeTwoWidth;

        public Style3TabHolder(@NonNull ViewCustomHomePageTabStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
            relativeTwoWidth = binding.relativeTwo.getLayoutParams().width;
        }

        /**
         * Clearing imageOne first cancels any Glide request still pending for that view, such as
         * the one started by bindContent, before a new load with the current colour begins.
         */
        public void updateSelectionState(@NonNull Context context, boolean isSelected, String defaultTitleColor, String selectedTitleColor, String indicatorColor, float defaultTitleAlpha, float selectedTitleAlpha) {
            if (imageTab) {
                Glide.with(context).clear(binding.imageOne);
            }
            if (isSelected) {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Writes the drawable's intrinsic width directly into
                                    // relativeOne's existing layout params, so the container
                                    // matches the image. Drawable.getIntrinsicWidth returns -1
                                    // when a drawable has no intrinsic width.
                                    binding.relativeOne.getLayoutParams().width = resource.getIntrinsicWidth();
                                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageOne, DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageOne);
                }else {
                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                        binding.textTwo.setTextColor(DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                    }
                }
                // Same indicator rule as style 4, applied to textOne's background, after which
                // textOne is made visible.
                if (TextUtils.isEmpty(indicatorColor)) {
                    binding.textOne.setBackground(DrawableUtils.createGradientDrawable(context,
                            new int[]{
                                Color.parseColor("#F75F42"),
                                Color.parseColor("#F22A18")
                            },
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0f, 0,
                            2f, 2f, 2f, 2f));
                }else {
                    binding.textOne.setBackground(DrawableUtils.createColorDrawable(context, indicatorColor, 0f, "", 2f));
                }
                binding.textOne.setVisibility(View.VISIBLE);
            } else {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    binding.relativeOne.getLayoutParams().width = resource.getIntrinsicWidth();
                                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageOne, DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageOne);
                }else {
                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                        binding.textTwo.setTextColor(DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                    }
                }
                // INVISIBLE hides textOne but keeps its space in the layout, unlike the GONE that
                // style 5 uses for frameOne.
                binding.textOne.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Image titles are sized when their drawable is ready, through the listener below. Text
         * titles are sized at once from the drawn width of the text.
         */
        public void bindContent(@NonNull Context context, int position, boolean imageTab, String nameText) {
            this.imageTab = imageTab;
            if (binding == null) {
                return;
            }
            if (imageTab) {
                imageUrl = nameText;
                binding.imageOne.setVisibility(View.VISIBLE);
                binding.textTwo.setVisibility(View.GONE);
                // Unlike the other styles this loads the image directly so the container can be
                // set to the image's intrinsic width once it is ready; the selection update that
                // follows reloads the image and sets the width again.
                Glide.with(context)
                        .load(imageUrl)
                        .centerInside()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                binding.relativeOne.getLayoutParams().width = resource.getIntrinsicWidth();
                                return false;
                            }
                        })
                        .into(binding.imageOne);
            }else {
                binding.imageOne.setVisibility(View.GONE);
                binding.textTwo.setVisibility(View.VISIBLE);
                binding.textTwo.setText(
                        TextUtils.isEmpty(nameText) ? "标题" + (position+1)
                                : nameText);
                // Measures the text actually set, so an empty name is measured as the placeholder
                // title. The float width is truncated: a measured 57.8 becomes 57.
                binding.relativeOne.getLayoutParams().width = (int) binding.textTwo.getPaint().measureText(binding.textTwo.getText().toString());
            }
        }
    }

    /**
     * Holder for the style-2 layout, where imageOne carries the selection indicator and imageTwo
     * shows an image title.
     */
    public static class Style2TabHolder extends RecyclerView.ViewHolder {
        private final ViewCustomHomePageTabStyle2Binding binding;
        private boolean imageTab = false;
        private String imageUrl = "";
        private final int linearOneWidth;

        public Style2TabHolder(@NonNull ViewCustomHomePageTabStyle2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
            linearOneWidth = binding.linearOne.getLayoutParams().width;
        }

        /**
         * Title colours follow the same rules as the other holders. The indicator is shown by
         * setting a drawable resource on imageOne and tinting it, and hidden by removing the
         * drawable.
         */
        public void updateSelectionState(@NonNull Context context, boolean isSelected, String defaultTitleColor, String selectedTitleColor, String indicatorColor, float defaultTitleAlpha, float selectedTitleAlpha) {
            if (isSelected) {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageTwo, DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageTwo);
                }else {
                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                        binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                    }
                }
                // The indicator resource is set again on each selection because deselecting
                // removes it. indicatorColor is passed even when it is empty.
                binding.imageOne.setImageResource(DrawableRes2.tab_selected_indicator);
                DrawableUtils.setImageTintHex(binding.imageOne, indicatorColor);
            } else {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageTwo, DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageTwo);
                }else {
                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                        binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                    }
                }
                // Removing the drawable hides the indicator while imageOne keeps its visibility
                // and space.
                binding.imageOne.setImageDrawable(null);
            }
        }

        /**
         * Same content rules as style 4, with imageTwo for image titles and textOne for text
         * titles.
         */
        public void bindContent(@NonNull Context context, int position, boolean imageTab, String nameText) {
            this.imageTab = imageTab;
            if (binding == null) {
                return;
            }
            if (imageTab) {
                imageUrl = nameText;
                binding.imageTwo.setVisibility(View.VISIBLE);
                binding.textOne.setVisibility(View.GONE);
                GlideImageLoader.loadUrl(context, nameText, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.imageTwo);
            }else {
                binding.imageTwo.setVisibility(View.GONE);
                binding.textOne.setVisibility(View.VISIBLE);
                binding.textOne.setText(
                        TextUtils.isEmpty(nameText) ? "标题" + (position+1)
                                : nameText);
            }
        }
    }

    /**
     * Holder for the style-1 layout: a title as text or image, a subtitle in textOne, and
     * frameOne, whose background marks the selected tab.
     */
    public static class Style1TabHolder extends RecyclerView.ViewHolder {
        private final ViewCustomHomePageTabStyle1Binding binding;
        private boolean imageTab = false;
        private String imageUrl = "";
        /**
         * Original width of linearOne, restored on every full bind before the clamp.
         */
        private final int linearOneWidth;

        public Style1TabHolder(@NonNull ViewCustomHomePageTabStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
            linearOneWidth = binding.linearOne.getLayoutParams().width;
        }

        /**
         * Title and subtitle colours follow the same rules as style 5. Style 1 takes no indicator
         * colour, so frameOne's selected background is built from selectedTitleColor, and textOne
         * always gets the same fixed gradient when selected.
         */
        public void updateSelectionState(@NonNull Context context, boolean isSelected, String defaultTitleColor, String selectedTitleColor, String defaultDescColor, String selectedDescColor, float defaultTitleAlpha, float selectedTitleAlpha, float defaultDescAlpha, float selectedDescAlpha) {
            if (binding == null) {
                return;
            }
            if (isSelected) {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageOne, DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageOne);
                }else {
                    if (!TextUtils.isEmpty(selectedTitleColor)) {
                        binding.textTwo.setTextColor(DrawableUtils.colorWithAlpha(selectedTitleAlpha, selectedTitleColor));
                    }
                }
                if (!TextUtils.isEmpty(selectedDescColor)) {
                    binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(selectedDescAlpha, selectedDescColor));
                }

                // An empty selectedTitleColor makes frameOne fall back to a fixed left-to-right
                // gradient. Otherwise frameOne gets a solid corner drawable from the same colour
                // string that colours the title.
                if (TextUtils.isEmpty(selectedTitleColor)) {
                    binding.frameOne.setBackground(DrawableUtils.createGradientDrawable(context,
                            new int[]{
                                Color.parseColor("#F75F42"),
                                Color.parseColor("#F22A18")
                            },
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0f, 0,
                            8.5f, 0, 8.5f, 0));
                }else {
                    binding.frameOne.setBackground(DrawableUtils.createColorCornerDrawable(context, selectedTitleColor, 0f, "", 8.5f, 0, 8.5f, 0));
                }
                // textOne's selected background does not depend on any style colour.
                binding.textOne.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{
                                Color.parseColor("#44ffffff"),
                                Color.parseColor("#00ffffff")
                        },
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0f, 0,
                        8.5f, 0, 8.5f, 0));
            } else {
                if (imageTab) {
                    Glide.with(context)
                            .load(imageUrl)
                            .centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                                        DrawableUtils.setImageTint(binding.imageOne, DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                                    }
                                    return false;
                                }
                            })
                            .into(binding.imageOne);
                }else {
                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                        binding.textTwo.setTextColor(DrawableUtils.colorWithAlpha(defaultTitleAlpha, defaultTitleColor));
                    }
                }
                if (!TextUtils.isEmpty(defaultDescColor)) {
                    binding.textOne.setTextColor(DrawableUtils.colorWithAlpha(defaultDescAlpha, defaultDescColor));
                }
                // Deselecting makes both backgrounds transparent instead of hiding either view.
                binding.textOne.setBackgroundColor(Color.TRANSPARENT);
                binding.frameOne.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        /**
         * Same content rules as style 5: image titles go to imageOne, text titles to textTwo, and
         * the subtitle to textOne with a placeholder when it is empty.
         */
        public void bindContent(@NonNull Context context, int position, boolean imageTab, String nameText, String subTitle) {
            this.imageTab = imageTab;
            if (binding == null) {
                return;
            }
            if (imageTab) {
                imageUrl = nameText;
                binding.imageOne.setVisibility(View.VISIBLE);
                binding.textTwo.setVisibility(View.GONE);
                GlideImageLoader.loadUrl(context, nameText, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.imageOne);
            }else {
                binding.imageOne.setVisibility(View.GONE);
                binding.textTwo.setVisibility(View.VISIBLE);
                binding.textTwo.setText(
                        TextUtils.isEmpty(nameText) ? "标题" + (position+1)
                                : nameText);
            }
            binding.textOne.setText(
                    TextUtils.isEmpty(subTitle) ? "副标题"
                            : subTitle);
        }
    }

}
