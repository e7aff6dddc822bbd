/*
 * Renders one row per top-level category, each row a flow layout of category groups built by
 * MallGroupCategoryView. A row's lower categories are split in two. Those without children form
 * one group under the row's own name, and each child that has its own lower list becomes a
 * separate group under that child's name. Only row 0 carries the top banner, which setTopBanner
 * refreshes through a payload bind that touches just the banner. Taps in any group reach the
 * listener with the group position, the total position and the tapped category.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.mall.widget.MallGroupCategoryView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class MallFirstCategoryContentAdapter extends RecyclerView.Adapter<MallFirstCategoryContentAdapter.ContentViewHolder> {
    private ImageAdResp topBanner;
    /**
     * Changed only by replaceCategories and appendCategories.
     */
    private List<MallLowerCategoryResp> categories = new ArrayList<>();
    private DataCallback<MallLowerCategoryResp> listener;
    private String nextCategoryText;
    private Context context;

    public MallFirstCategoryContentAdapter(Context context) {
        this.context = context;
        nextCategoryText = context.getString(StringIds.next_category);
    }

    /**
     * Does a full refresh when rows existed, then appends the new list.
     */
    public void replaceCategories(List<MallLowerCategoryResp> list) {
        if (!categories.isEmpty()) {
            categories.clear();
            notifyDataSetChanged();
        }

        appendCategories(list);
    }

    /**
     * Example: 2 rows plus 5 new ones give notifyItemRangeInserted(2, 5). Null or empty input does
     * nothing.
     */
    public void appendCategories(List<MallLowerCategoryResp> categoryRespList) {
        if (categoryRespList == null || categoryRespList.isEmpty()) {
            return;
        }

        if (categories.isEmpty()) {
            categories.addAll(categoryRespList);
            notifyDataSetChanged();
        } else {
            categories.addAll(categoryRespList);
            notifyItemRangeInserted(categories.size() - categoryRespList.size(), categoryRespList.size());
        }
    }

    /**
     * Rebinds all rows so that the next-category label uses the new text.
     */
    public void updateTexts(@NonNull TextSiteConfigResp textSiteConfig) {
        nextCategoryText = textSiteConfig.getTextNextCategory();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context)
                .inflate(LayoutIds.item_mall_first_category_content, parent, false);
        return new ContentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        MallLowerCategoryResp categoryResp = categories.get(position);
        if (categoryResp == null) {
            return;
        }
        List<MallLowerCategoryResp> lowerCategoryList = categoryResp.getLowerCategoryList();
        // Rows without lower categories clear the holder's views and return.
        if (lowerCategoryList == null || lowerCategoryList.isEmpty()) {
            // Clearing is needed because a recycled holder may still hold another row's groups.
            holder.flowLayout.removeAllViews();
            holder.nextCategoryView.setVisibility(View.GONE);
            holder.bindBanner(context, position == 0 ? topBanner : null);
            return;
        }

        // Only row 0 shows the banner; later rows hide it. The next-category text is hidden on row 0
        // and shown on every later row.
        holder.bindBanner(context, position == 0 ? topBanner : null);

        holder.nextCategoryView.setText(nextCategoryText);
        holder.nextCategoryView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // Splits the direct children. Example: children A (no lower), B (has lower) and C (no
        // lower) give one group of A and C under the row's name, then one group made of B's own
        // lower list.
        List<MallLowerCategoryResp> subSubCategories = new ArrayList<>();
        List<MallLowerCategoryResp> subCategories = new ArrayList<>();
        for (MallLowerCategoryResp subCategory : lowerCategoryList) {
            if (subCategory.hasLower()) {
                subSubCategories.add(subCategory);
            } else {
                subCategories.add(subCategory);
            }
        }

        // 添加分类标签
        holder.flowLayout.removeAllViews();
        // The leaf group is added before any nested group, so it comes first in the flow layout.
        // If the row's name is empty, addCategoryGroup skips this group.
        holder.addCategoryGroup(context, categoryResp.getName(), subCategories, (groupPosition, totalPosition, lowerCategoryResp) -> {
            onSubCategoryClick(groupPosition, totalPosition, lowerCategoryResp);
        });

        for (MallLowerCategoryResp subCategoryResp : subSubCategories) {
            if (subCategoryResp != null && subCategoryResp.hasLower()) {
                holder.addCategoryGroup(context, subCategoryResp.getName(), subCategoryResp.getLowerCategoryList(), (groupPosition, totalPosition, lowerCategoryResp) -> {
                    onLowerCategoryClick(groupPosition, totalPosition, lowerCategoryResp);
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the first payload is read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        Bundle bundle = (Bundle) payloads.get(0);
        for (String key : bundle.keySet()) {
            // Rebinds only the banner and leaves the category groups as they are.
            if ("refreshTopBanner".equals(key)) {
                holder.bindBanner(context, topBanner);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Forwards its arguments unchanged; it differs from onSubCategoryClick only in which groups
     * register it.
     */
    private void onLowerCategoryClick(int groupPosition, int totalPosition, MallLowerCategoryResp lowerCategoryResp) {
        if (listener != null) {
            listener.onData(groupPosition, totalPosition, lowerCategoryResp);
        }
    }

    /**
     * Used for the leaf group built from the row's own name.
     */
    private void onSubCategoryClick(int groupPosition, int totalPosition, MallLowerCategoryResp lowerCategoryResp) {
        if (listener != null) {
            listener.onData(groupPosition, totalPosition, lowerCategoryResp);
        }
    }

    /**
     * The payload goes to row 0 only, since only row 0 displays the banner. With no rows nothing
     * is notified, and the stored banner shows when row 0 is first bound.
     */
    public void setTopBanner(ImageAdResp imageAdResp) {
        topBanner = imageAdResp;
        if (!categories.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("refreshTopBanner", true);
            notifyItemChanged(0, bundle);
        }
    }

    public void setListener(DataCallback<MallLowerCategoryResp> listener) {
        this.listener = listener;
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final AdvTagLayout bannerLayout;
        private final TextView nextCategoryView;
        private final MultiLineFlowLayout flowLayout;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            bannerLayout = itemView.findViewById(ViewIds.layout_top_banner);
            nextCategoryView = itemView.findViewById(ViewIds.tv_next_category);
            flowLayout = itemView.findViewById(ViewIds.layout_category_flow);
        }

        /**
         * Does nothing when the context is null or the name is empty.
         */
        void addCategoryGroup(Context context, String name, List<MallLowerCategoryResp> subCategoryRespList, DataCallback<MallLowerCategoryResp> resultCallback) {
            if (context == null || TextUtils.isEmpty(name)) {
                return;
            }

            View groupView = MallGroupCategoryView.create(context, name, subCategoryRespList, resultCallback);
            flowLayout.addView(groupView);
        }

        /**
         * A null banner hides the layout. Otherwise the width is the screen width minus 115dp and
         * the height keeps a 260:72 ratio. Example: on a 1080px screen, 115dp is 345px at density
         * 3, so the banner is 735 wide and 203 high (735 * 72 / 260 = 203.5, truncated).
         */
        void bindBanner(Context context, ImageAdResp banner) {
            if (banner == null) {
                bannerLayout.setVisibility(View.GONE);
                return;
            }

            float right = BaseActivity.screenWidth - DensityUtil.dp2px(context, 115);
            ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
            layoutParams.width = (int) right;
            layoutParams.height = (int) (right * 72 / 260);
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setImageRadius(banner.getImgUrl(), 5, banner.isShowAdvTag(), banner.getAdvMarkPosition());
        }
    }
}
