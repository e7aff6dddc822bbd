/*
 * Displays a list of MarriageSetResp entries in a RecyclerView, or a single no-data row when the
 * list is empty. Callers fill the list through appendItems or replaceItems, and can swap the
 * no-data and recommend labels with updateTexts; each of these calls notifies the adapter so rows
 * rebind. getItemViewType returns -1 for the empty state and the position otherwise, so
 * onCreateViewHolder inflates either the no-data layout or the item layout, and onBindViewHolder
 * casts the holder to match. The styleType fixed at construction decides which field fills a row's
 * tag strip, and a row click passes the item URL to the registered DataCallback.
 */
package cn.calsaza.uikit.ui.marriage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import res.MarriageDrawableIds;
import app.res3.StringIds;
import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MarriageSetResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.marriage.widget.MarriageSetTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MarriageSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final List<MarriageSetResp> items = new ArrayList<>();
    private final Context           context;
    /**
     * Decides the source of the tag strip in onBindViewHolder: 0 to 6 and 9 use the style, 7 uses
     * the tag list and 8 uses the car tag. Any other value skips setTags for the row.
     */
    private final int               styleType;
    private       DataCallback<String>  itemClickListener;
    private       String            noDataText;
    private       String            recommendText;
    private final String            currencySymbol;

    public MarriageSetAdapter(Context context, int styleType)
    {
        this.context = context;
        // These defaults come from string resources, and updateTexts can later replace both with
        // text from the server config.
        this.noDataText = context.getString(StringIds.no_data);
        this.recommendText = context.getString(StringIds.recommend);
        this.styleType = styleType;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // The symbol is resolved once here and falls back to ¥ when AppInfoUtils returns no
        // currency.
        currencySymbol = (null == currency ? "¥" : currency.getSymbol());
    }

    /**
     * Drops any click that CommonUtil.isFastDoubleClick reports for the row view. Otherwise, if a
     * listener is set, it receives the position, 0 and the item URL. The v argument is not read.
     */
    private void handleItemClick(MarriageSetViewHolder holder, int position, MarriageSetResp item, View v)
    {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }

        if (null != itemClickListener) {
            itemClickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * Null or empty input is ignored. If the list was empty, the adapter was showing the no-data
     * row, so a full refresh replaces that row; otherwise only the new range is announced.
     * Example: 10 existing items plus 5 new ones give notifyItemRangeInserted(10, 5).
     */
    public void appendItems(List<MarriageSetResp> items)
    {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Clears the list and refreshes only when items exist, then appends. Passing null or an empty
     * list therefore leaves the adapter on its no-data row.
     */
    public void replaceItems(List<MarriageSetResp> items)
    {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void updateTexts(@NonNull TextSiteConfigResp config)
    {
        this.noDataText = config.getTextNoData();
        this.recommendText = config.getTextRecommend();
        // A full refresh lets rows that are already bound pick up the new labels.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener)
    {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount()
    {
        // An empty list still reports one row so that the no-data view is shown.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The position itself serves as the view type, so RecyclerView, which pools holders by
        // view type, reuses a holder only for the same position.
        return this.items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // In the empty state the holder was built as a NoDataHolder, so only its message is set.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        MarriageSetResp item = this.items.get(position);
        // A null entry returns early and leaves the holder's views unbound.
        if (null == item) {
            return;
        }

        MarriageSetViewHolder h = (MarriageSetViewHolder) holder;
        h.recommendLabel.setText(recommendText);
        // Only the first row shows the recommend label.
        h.recommendLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Loads the cover with rounded corners on all sides and shows the placeholder drawable
        // until the image arrives.
        GlideImageLoader.loadUrl(this.context, item.getCover(), 10.0F, RoundedCornersTransformation.CornerType.ALL, 22, MarriageDrawableIds.image_placeholder, h.coverImage);

        h.titleText.setText(item.getTitle());
        h.setPrice(item.getPrice(), currencySymbol);
        switch (this.styleType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 9:
            // singletonList wraps the single value so setTags takes its one-tag path; a null or
            // empty style adds no tag.
            h.setTags(this.context, Collections.singletonList(item.getStyle()));
            break;
        case 7:
            h.setTags(this.context, item.getTags());
            break;
        case 8:
            h.setTags(this.context, Collections.singletonList(item.getCarTag()));
            break;
        default:
            break;
        }

        h.setAddressAndCompany(item.getAddress(), item.getCompany());

        // The type name is hidden when it is null or empty, and shown otherwise.
        if (TextUtils.isEmpty(item.getTypename())) {
            h.typeNameText.setVisibility(View.GONE);
        } else {
            h.typeNameText.setText(item.getTypename());
            h.typeNameText.setVisibility(View.VISIBLE);
        }

        // The listener is reset on every bind, so a recycled row reports the item it currently
        // shows.
        h.itemView.setOnClickListener(v -> handleItemClick(h, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // -1 comes from getItemViewType for the empty list. Every other type is a real position
        // and gets the item layout.
        if (-1 == viewType) {
            View            itemView = LayoutInflater.from(this.context).inflate(BannerLayouts.item_no_data, parent, false);
            return new NoDataHolder(itemView);
        }

        View                   itemView = LayoutInflater.from(this.context).inflate(BannerLayouts.recycler_item_marriage_set, parent, false);
        return new MarriageSetViewHolder(itemView);
    }

    /**
     * Looks up the row's child views once so that binding needs no further findViewById calls.
     */
    static class MarriageSetViewHolder extends RecyclerView.ViewHolder
    {
        private final View  itemView;
        private final TextView  typeNameText;
        private final ImageView coverImage;
        private final TextView  titleText;
        private final SingleLineFlowLayout  tagLayout;
        private final TextView  priceText;
        private final TextView  priceSymbolText;
        private final TextView  recommendLabel;
        private final TextView  addressText;
        private final TextView  companyText;
        private final View      dividerView;

        MarriageSetViewHolder(@NonNull View itemView)
        {
            super(itemView);

            this.itemView = itemView;
            this.coverImage = itemView.findViewById(BannerIds.cover_image);
            this.titleText = itemView.findViewById(BannerIds.title);
            this.tagLayout  = itemView.findViewById(BannerIds.tag_layout);
            this.priceText = itemView.findViewById(BannerIds.price);
            this.priceSymbolText = itemView.findViewById(BannerIds.price_symbol);
            this.recommendLabel = itemView.findViewById(BannerIds.recommend_label);
            this.addressText = itemView.findViewById(BannerIds.address);
            this.dividerView = itemView.findViewById(BannerIds.divider);
            this.companyText = itemView.findViewById(BannerIds.company);
            this.typeNameText = itemView.findViewById(BannerIds.type_name);
        }

        /**
         * Clears the old tags first so a recycled row does not keep them. A one-element list goes
         * through createSingleTag. With two or more tags, each non-empty tag is built by createTag
         * with its index in the input list, so skipped blanks leave gaps. Example: ["A", "", "B"]
         * adds A with index 0 and B with index 2.
         */
        void setTags(Context context, List<String> tags)
        {
            this.tagLayout.removeAllViews();
            if (tags == null || tags.isEmpty()) {
                return;
            }


            if (tags.size() == 1) {
                String tag = tags.get(0);
                if (TextUtils.isEmpty(tag)) {
                    return;
                }

                MarriageSetTag view = MarriageSetTag.createSingleTag(context, tag);
                this.tagLayout.addView(view);
                return;
            }

            for (int i = 0; i < tags.size(); ++i) {
                String tag = tags.get(i);
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                MarriageSetTag view = MarriageSetTag.createTag(context, tag, i);
                this.tagLayout.addView(view);
            }
        }

        /**
         * Without an address, the address and divider are hidden and the company is shown alone;
         * otherwise all three views are visible. The company view is visible in both branches,
         * even when its text is empty.
         */
        void setAddressAndCompany(String address, String company)
        {
            if (TextUtils.isEmpty(address)) {
                this.addressText.setVisibility(View.GONE);
                this.dividerView.setVisibility(View.GONE);
                this.companyText.setVisibility(View.VISIBLE);
                this.companyText.setText(company);
                return;
            }

            this.addressText.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);
            this.companyText.setVisibility(View.VISIBLE);
            this.addressText.setText(address);
            this.companyText.setText(company);
        }

        /**
         * Both price views are made visible on every bind, whatever the price text is.
         */
        void setPrice(String price, String symbol)
        {
            this.priceText.setText(price);
            this.priceSymbolText.setText(symbol);

            this.priceText.setVisibility(View.VISIBLE);
            this.priceSymbolText.setVisibility(View.VISIBLE);
        }
    }
}
