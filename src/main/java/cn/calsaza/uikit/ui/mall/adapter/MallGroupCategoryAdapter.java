/*
 * Shows a list of lower-level mall categories, each as an icon and a name, and passes taps to one
 * registered callback. The RecyclerView builds a CategoryHolder per row from the category item
 * layout, and onBindViewHolder fills it from the items list and wires its click to onItemClick.
 * Callers fill the list through addItems or replaceItems, which send the matching change
 * notifications. setOnItemClickListener can be called before or after data arrives, because the
 * listener field is only read when a row is tapped.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.util.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 团购 二级类型
 */
public class MallGroupCategoryAdapter extends RecyclerView.Adapter<MallGroupCategoryAdapter.CategoryHolder> {

    /**
     * Read only when a row is tapped; while it is null, a tap that passes the double-click check
     * does nothing.
     */
    private DataCallback<MallLowerCategoryResp> listener;

    /**
     * Looks up the row root, cover and title views once per inflated row, so binding reuses them
     * instead of searching again.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final ImageView cover;
        // 标题
        private final TextView titleView;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.cover = itemView.findViewById(ViewIds.coverImage);
            this.titleView = itemView.findViewById(ViewIds.nameText);
        }

    }

    private final List<MallLowerCategoryResp> items = new ArrayList<>();
    private Context context;

    public MallGroupCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemMallGroupCategory, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        // A null entry returns early and leaves the recycled holder showing whatever it was last
        // bound to.
        final MallLowerCategoryResp item = items.get(position);
        if (item == null) {
            return;
        }

        GlideImageLoader.loadUrlSized(context,
                item.getIconUrl(),
                70, 70,
                5.0F, RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.imagePlaceholder, holder.cover);

        // 标题
        holder.titleView.setText(item.getName());

        // 点击事件
        holder.view.setOnClickListener(view -> onItemClick(holder, position, item, view));
    }

    /**
     * Repeated fast taps on the same row view are dropped by CommonUtil.isFastDoubleClick.
     * Otherwise the listener gets the row position, a type of 0 and the category item itself.
     */
    private void onItemClick(CategoryHolder holder, int position, MallLowerCategoryResp item, View view) {
        if(CommonUtil.isFastDoubleClick(holder.view)) {
            return;
        }

        if(listener != null) {
            listener.onData(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input changes nothing. If the list was empty, a full refresh is sent;
     * otherwise only the appended range is reported. For example, 4 existing items plus 3 new ones
     * notifies an insertion at index 4 with a count of 3.
     */
    public void addItems(List<MallLowerCategoryResp> newItems) {
        if(newItems == null || newItems.isEmpty()) {
            return;
        }

        if(items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    /**
     * Clears and refreshes first, then reuses addItems, so passing null or an empty list simply
     * leaves the adapter empty.
     */
    public void replaceItems(List<MallLowerCategoryResp> newItems) {
        if(!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        addItems(newItems);
    }

    public void setOnItemClickListener(DataCallback<MallLowerCategoryResp> listener) {
        this.listener = listener;
    }

    public void applySiteConfig(@NonNull TextSiteConfigResp config) {

    }

}
