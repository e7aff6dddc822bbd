/*
 * Feeds a RecyclerView of second-hand listings, falling back to one placeholder row when the list
 * is empty. setItems and addItems update the list and notify the view. onBindViewHolder fills a
 * ResoldViewHolder with the seller's avatar and nickname, a two-part title, an image area and the
 * address. The image area uses one large view for a single picture and a nested three-column grid,
 * fed through HomeCResoldImageAdapter, for two or more. Row taps reach one DataCallback with
 * action 0.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeCResoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String currencySymbol;
    /**
     * An empty list is what switches the adapter into placeholder mode.
     */
    private List<ResoldInfoResp> items = new ArrayList<>();
    private Context context;
    private DataCallback<ResoldInfoResp> listener;
    private String priceNegotiateText;
    private String noDataText;

    public HomeCResoldAdapter(Context context) {
        this.context = context;
        priceNegotiateText = context.getString(StringRes2.price_negotiable);
        noDataText = context.getString(StringRes2.no_data);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * One row for the placeholder when empty, otherwise one row per item.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Rows that are not the placeholder use the default type 0 from RecyclerView.Adapter, which
     * onCreateViewHolder maps to the listing layout.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks the "no data" placeholder row
        return items.isEmpty() ? -1 : super.getItemViewType(position);
    }

    /**
     * Both texts are replaced from the server config, then everything rebinds so the placeholder
     * shows the new text.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp textSiteConfig) {
        this.noDataText = textSiteConfig.getTextNoData();
        this.priceNegotiateText = textSiteConfig.getTextPriceNegotiate();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<ResoldInfoResp> clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the list, so the placeholder check follows the list's current emptiness.
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        ResoldViewHolder viewHolder = (ResoldViewHolder) holder;
        // Holders start with a -20dp bottom overlap set in the constructor. The last position gets
        // 0 and every other position gets -20dp back, so a recycled holder that was once last
        // lines up again.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.rootView.getLayoutParams();
        lp.setMargins(0, 0, 0, position == getItemCount() - 1 ? 0 : DensityUtil.dpToPx(context, -20.0F));

        viewHolder.rootView.setLayoutParams(lp);
        // The margin is set before the null check, so a null entry still gets the right overlap.
        ResoldInfoResp item = items.get(position);
        if (item == null) {
            return;
        }
        ResoldInfoResp.UserInfoResp userInfoResp = item.getUserInfo();
        // Missing user info passes an empty URL to the loader instead of reading from a null
        // object.
        GlideImageLoader.loadUrlCropped(context, userInfoResp == null ? "" : userInfoResp.getAvatar(), 40.0F, 40.0F,
                22, DrawableRes2.avatar_placeholder, viewHolder.avatarView);
        String nickname = userInfoResp == null || userInfoResp.getNickname() == null ? "" : userInfoResp.getNickname();
        // Nicknames over 11 chars are cut to 11 plus "...", for example a 15-char name becomes 14
        // chars. A null nickname from the server shows as empty.
        if (nickname.length() > 11) {
            nickname = nickname.substring(0, 11) + "...";
        }
        viewHolder.nicknameView.setText(nickname);
        // Shop sellers get a badge drawable after the nickname with 4dp padding, and the personal
        // tag is hidden. Other sellers get the drawable and padding cleared and the tag shown.
        // Both branches set every value, so a recycled holder never keeps the other kind's look.
        if (item.isShop()) {
            viewHolder.nicknameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    DrawableUtils.getDrawable(context, DrawableRes2.shop_badge), null);
            viewHolder.nicknameView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 4.0F));
            viewHolder.badgeView.setVisibility(View.GONE);
        } else {
            viewHolder.nicknameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            viewHolder.nicknameView.setCompoundDrawablePadding(0);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        }

        String title = item.getTypename();
        String secondTitle = item.getTitle();
        // An empty color falls back to a fixed default. A non-empty color must be a string
        // Color.parseColor accepts, or the call throws IllegalArgumentException.
        viewHolder.titleView.setTextColor(TextUtils.isEmpty(item.getColor()) ? Color.parseColor("#FF39393B") :
                Color.parseColor(item.getColor()));
        // Without a typename only the title shows, and its boldness is set through the typeface of
        // the whole view.
        if (title == null || TextUtils.isEmpty(title)) {
            viewHolder.titleView.setText(secondTitle);
            viewHolder.titleView.setTypeface(item.isTitleBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            // With a typename, the typename becomes a colored prefix and only the part after the
            // space may be bold. For typename "Car" and title "Sale", the text "Car Sale" is
            // colored over chars 0 to 3 and styled over chars 4 to 8, end exclusive.
            String totalTitle = title + " " + secondTitle;
            SpannableString ss = new SpannableString(totalTitle);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B71AB")),
                    0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(item.isTitleBold() ? Typeface.BOLD : Typeface.NORMAL),
                    title.length() + 1, totalTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.titleView.setText(ss);
        }
        // The layout depends on the image count: none hides both views, one uses the single large
        // view, and two or more use the grid. Each branch sets both visibilities because holders
        // are reused.
        if (item.getResoldImages() == null || item.getResoldImages().size() == 0) {
            viewHolder.imagesRecyclerView.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.GONE);
        } else if (item.getResoldImages().size() == 1) {
            viewHolder.imagesRecyclerView.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            ResoldInfoResp.ResoldImage ri = item.getResoldImages().get(0);
            // A null first entry hides the single view again right after it was shown.
            if (ri == null) {
                viewHolder.imageView.setVisibility(View.GONE);
            } else {
                GlideImageLoader.loadUrlSized(this.context, ri.getImage(), 258, 155, 0.0F,
                        RoundedCornersTransformation.CornerType.ALL,
                        22, DrawableRes2.image_placeholder, viewHolder.imageView);
            }
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.imagesRecyclerView.setVisibility(View.VISIBLE);
            viewHolder.imagesAdapter.setImages(item.getResoldImages());
        }
        viewHolder.addressView.setText(item.getAddress());
        // The bound position and item are captured for the callback, with action 0 for a row tap.
        viewHolder.rootView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 inflates the shared no-data layout; any other type gets a listing row.
        if (-1 == viewType) {
            View item = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(item);
        }
        View item = LayoutInflater.from(context).inflate(LayoutIds.item_home_resold, parent, false);
        return new ResoldViewHolder(context, item);
    }

    /**
     * Null or empty input changes nothing. When the list was empty, the placeholder sat at row 0,
     * so a full refresh replaces it. Otherwise, 5 existing items plus 3 new ones gives a size of
     * 8, rebinds row 4 and inserts at 5 with count 3.
     */
    public void addItems(List<ResoldInfoResp> newItems) {
        if (null == newItems || newItems.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            // The old last row is no longer last, so it is rebound to get its -20dp back.
            notifyItemChanged(items.size() - newItems.size() - 1);
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    /**
     * Clears and refreshes first so old rows disappear, then appends. If newItems is null or
     * empty, the list stays empty and the placeholder shows.
     */
    public void setItems(List<ResoldInfoResp> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(newItems);
    }

    private void onItemClick(ResoldViewHolder viewHolder, int position, ResoldInfoResp item, View v) {
        // Taps that CommonUtil.isFastDoubleClick reports as repeats are dropped; with no listener
        // set, taps do nothing.
        if (CommonUtil.isFastDoubleClick(viewHolder.rootView)) return;
        if (listener != null) listener.onData(position, 0, item);
    }

    /**
     * Holds one listing row's views, looked up once per inflated layout, plus the adapter of its
     * own image grid.
     */
    static class ResoldViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView avatarView;
        private TextView nicknameView;
        private TextView badgeView;
        private TextView titleView;
        private NoTouchRecyclerView imagesRecyclerView;
        private HomeCResoldImageAdapter imagesAdapter;
        private ImageView imageView;
        private TextView addressView;

        ResoldViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            avatarView = itemView.findViewById(ViewIds.avatar);
            nicknameView = rootView.findViewById(ViewIds.nickname);
            badgeView = rootView.findViewById(ViewIds.personal_tag);
            titleView = rootView.findViewById(ViewIds.title);
            imagesRecyclerView = rootView.findViewById(ViewIds.image_grid);
            imageView = rootView.findViewById(ViewIds.single_image);
            // The grid has three columns with dividers in both directions, including after the
            // last cell, and the horizontal decoration is given the vertical one. Each holder owns
            // its image adapter, so binding only swaps the images.
            imagesRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            VerticalDividerItemDecoration vDecoration = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider, 6.0F))
                    .showLastDivider(true)
                    .build();
            HorizontalDividerItemDecoration hDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider, 6.0F))
                    .verticalDivider(vDecoration)
                    .showLastDivider(true)
                    .build();
            imagesRecyclerView.addItemDecoration(vDecoration);
            imagesRecyclerView.addItemDecoration(hDecoration);
            imagesAdapter = new HomeCResoldImageAdapter(context);
            imagesRecyclerView.setAdapter(imagesAdapter);
            addressView = rootView.findViewById(ViewIds.address);

            // The cast works because inflating against the parent RecyclerView gave the row its
            // layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            lp.setMargins(0, 0, 0, DensityUtil.dpToPx(context, -20.0F));

            rootView.setLayoutParams(lp);
        }

    }
}
