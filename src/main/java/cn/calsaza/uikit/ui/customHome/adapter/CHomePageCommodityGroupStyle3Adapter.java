/*
 * Renders one commodity group as product cards sized from the screen width. Each card has a cover
 * image at the configured ratio, a title, a price shown in a trapezium tag view and an optional
 * stock or sales line. Sizing, the show config and the currency symbol are fixed in the
 * constructor. View type 2 selects the two-per-row layout and any other count the three-per-row
 * one, both wrapped by CommodityHolder. An empty list shows one loading or no-data row, appendData
 * and setData fill the inherited item list, and clicks pass the item's URL to the DataCallback.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupTrapeziumTagView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商品组样式3适配器
 */
public class CHomePageCommodityGroupStyle3Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private DataCallback<String> itemClickListener;

    //单行显示个数
    private final int singleLineCount;
    //图片比例（宽：高）
    private final float imageRatio;
    //左右两边边距
    private final float horizontalMargin;
    //间隙
    private final float dividerWidth;
    //商品显示配置
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;
    //商品宽度
    private final float itemWidth;
    //加载中/无数据时的提示文字
    private String footerText;
    //价格货币符号
    private final String priceSymbol;

    public CHomePageCommodityGroupStyle3Adapter(Context context,
                                                CustomHomeCommodityGroupCardResp groupCardResp,
                                                CustomHomeCommodityStyle2Resp style2Resp) {
        this.context = context;

        // Without a style config the defaults are two cards per row and a 1.5 width-to-height
        // image ratio.
        singleLineCount = style2Resp == null ? 2 : style2Resp.getSingleLineCountValue();
        imageRatio = style2Resp == null ? 1.5f : style2Resp.getImageRatioValue();
        horizontalMargin = groupCardResp == null ? 0 : groupCardResp.getHorizontalMargin();
        dividerWidth = groupCardResp == null ? 0 : groupCardResp.getDividerWidth();

        showConfig = style2Resp == null ? null : style2Resp.getCommodityShowConfig();


        // Padding is 10 dp per side plus both margins plus one divider per gap. For example, 3 per
        // row with margin 12 and divider 8 gives 20 + 24 + 16 = 60 dp, which is converted to
        // pixels, subtracted from the screen width and divided by 3.
        float padding = 10 * 2 + horizontalMargin * 2 + dividerWidth * (singleLineCount - 1);
        itemWidth = (float) (BaseActivity.screenWidth - DensityUtil.dpToPx(context, padding)) / singleLineCount;

        footerText = context.getString(StringRes2.footerText);

        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Without currency info the price falls back to ¥. This adapter shows no unit or saved
        // amount.
        priceSymbol = currency == null ? "¥" : currency.getSymbol();
    }

    /**
     * Holder for both the two-per-row and three-per-row layouts. In the three-per-row layout
     * titleText and stockText read the bindings named priceText and titleText, so keep this swap
     * when editing that layout.
     */
    static class CommodityHolder extends RecyclerView.ViewHolder {

        private final ViewGroup itemRoot;
        private final ImageView coverImage;
        private final CHomeCommodityGroupTrapeziumTagView priceTag;
        private final TextView titleText;
        private final TextView stockText;

        public CommodityHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding binding) {
            super(binding.getRoot());

            itemRoot = binding.itemLayout;
            coverImage = binding.commodityImage;
            priceTag = binding.trapeziumTag;
            titleText = binding.titleText;
            stockText = binding.infoText;
        }

        public CommodityHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding binding) {
            super(binding.getRoot());

            itemRoot = binding.relativeLayout;
            coverImage = binding.imageView;
            priceTag = binding.tagView;
            titleText = binding.priceText;
            stockText = binding.titleText;
        }
    }

    @Override
    public int getItemCount() {
        // One row remains when the list is empty so a placeholder can show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // Returns -2 (loading) while hasMore is set and -1 (no data) otherwise. Product rows
            // all use singleLineCount.
            return hasMore ? -2 : -1;
        }
        return singleLineCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            bindItem(context, holder, position, viewType, footerText);
        } else if (-2 == viewType) {
            bindItem(context, holder, position, viewType, footerText);
        } else {
            CommodityHolder commodityHolder = (CommodityHolder) holder;
            CustomHomeCommodityGroupItemResp item = (CustomHomeCommodityGroupItemResp) items.get(position);
            // A null item leaves the recycled holder with its previous content.
            if (item == null) {
                return;
            }

            //显示元素和布局
            ViewGroup.LayoutParams imageLayoutParams = commodityHolder.coverImage.getLayoutParams();
            // Only the image is sized here: it takes the width of one card and a height set by the
            // ratio, so 330 px at ratio 1.5 gives 220 px. The card root keeps its layout width.
            imageLayoutParams.width = (int) itemWidth;
            imageLayoutParams.height = (int) (itemWidth / imageRatio);
            commodityHolder.coverImage.setLayoutParams(imageLayoutParams);

            //显示元素
            //图片
            GlideImageLoader.loadUrl(context, item.getCover(), 4, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.imagePlaceholder, commodityHolder.coverImage);

            //标题
            commodityHolder.titleText.setText(item.getTitle());
            // Config colors must parse with Color.parseColor, which throws otherwise. An empty
            // value keeps the layout color.
            if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
                commodityHolder.titleText.setTextColor(Color.parseColor(showConfig.getTitleColor()));
            }

            //商品价格
            commodityHolder.priceTag.setContent(priceSymbol + item.getSpecialPrice());

            //商品信息
            String infoText = "";
            // Inventory wins over sales count. Below 100 the line reads 仅剩N件, otherwise 库存N件.
            if (showConfig != null && showConfig.isShowInventory()) {
                if (item.getInventoryValue() < 100) {
                    infoText = "仅剩" + item.getInventory() + "件";
                } else {
                    infoText = "库存" + item.getInventory() + "件";
                }
            } else if (showConfig != null && showConfig.isShowSale()) {
                infoText = "已售" + item.getSaleCount() + "件";
            }
            // The string is empty when both switches are off, which hides the line.
            if (TextUtils.isEmpty(infoText)) {
                commodityHolder.stockText.setVisibility(View.GONE);
            } else {
                commodityHolder.stockText.setVisibility(View.VISIBLE);
                commodityHolder.stockText.setText(infoText);

                if (showConfig != null && !TextUtils.isEmpty(showConfig.getSaleColor())) {
                    commodityHolder.stockText.setTextColor(Color.parseColor(showConfig.getSaleColor()));
                }
            }

            //商品点击事件
            commodityHolder.itemRoot.setOnClickListener(v -> onItemClick(commodityHolder, position, item, v));
        }
    }

    /**
     * Called by the bind-time listener with the captured position. Quick repeat taps are ignored,
     * and nothing happens when no listener is set.
     */
    private void onItemClick(CommodityHolder holder,
                             int position,
                             CustomHomeCommodityGroupItemResp item,
                             View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemRoot)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same type values as getItemViewType: -1 and -2 for placeholders, 2 for two per
        // row, and the three-per-row binding for any other count.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(view);
        } else if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingLayout, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == 2) {
            RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding binding = RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false);
            return new CommodityHolder(binding);
        }
        RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding binding = RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false);
        return new CommodityHolder(binding);
    }


    /**
     * hasMore is cleared first, so an empty result swaps the loading row for the no-data row.
     */
    public void appendData(List<CustomHomeCommodityGroupItemResp> result) {
        hasMore = false;
        if (result == null || result.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Replacing the placeholder row needs a full refresh. Later batches notify only the
        // inserted range, starting at the old size.
        if (items.isEmpty()) {
            items.addAll(result);
            notifyDataSetChanged();
        } else {
            items.addAll(result);
            notifyItemRangeInserted(items.size() - result.size(), result.size());
        }
    }

    public void setData(List<CustomHomeCommodityGroupItemResp> result) {
        hasMore = false;
        // Old rows are cleared and notified before appending, so they go away even when the new
        // result is empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(result);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
