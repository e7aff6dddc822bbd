/*
 * Binds navigation entries, each an icon and a name, into cells sized so five fit across the
 * screen width. Icons come from a URL when one is given, otherwise from a drawable resource id.
 * Rows are replaced with setItems or extended with appendItems. A tap, after a fast-double-click
 * check, reports position, 0 and the entry's link to the callback.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes2;
import res.IdRes;
import app.resources.HomeMakingLayoutIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.uikit.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class HomeMakingNavAdapter extends RecyclerView.Adapter<HomeMakingNavAdapter.NavViewHolder> {


    /**
     * Receives position, 0 and the entry link on a tap; while it is null, taps are ignored.
     */
    private DataCallback<String> listener;

    private final List<NavFuncResp> items = new ArrayList<>();
    private final Context context;


    public HomeMakingNavAdapter(Context context) {
        this.context = context;
    }


    private void onItemClick(NavViewHolder holder, int position, NavFuncResp service, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            listener.onData(position, 0, service.getLink());
        }
    }

    /**
     * A null or empty list is ignored. From empty, the whole list is refreshed; otherwise only the
     * appended range is announced, starting at the old size.
     */
    public void appendItems(List<NavFuncResp> appendItems) {
        if (appendItems == null || appendItems.isEmpty()) {
            return;
        }

        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }
    }


    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, int position) {

        NavFuncResp navFuncResp = items.get(position);
        if (navFuncResp == null) {
            return;
        }
        // A non-empty icon URL wins; otherwise a non-zero drawable id is loaded. With neither,
        // this bind leaves the image view untouched.
        if (!TextUtils.isEmpty(navFuncResp.getIconUrl())) {
            GlideImageLoader.loadUrlSized(context, navFuncResp.getIconUrl(), 46, 46, 0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.placeholder, holder.iconImage);
        } else if (navFuncResp.getIconDrawableId() != 0) {
            GlideImageLoader.loadDrawableResource(context, navFuncResp.getIconDrawableId(), 0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.placeholder, holder.iconImage);
        }
        holder.nameText.setText(navFuncResp.getName());

        // Set again on each bind, so the captured position and entry match the row now shown.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(holder, position, navFuncResp, v);
        });
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.navItem, parent, false);
        return new NavViewHolder(context, itemView);
    }

    /**
     * Clears with a full refresh first, so a null or empty list leaves the adapter empty.
     */
    public void setItems(List<NavFuncResp> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class NavViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView nameText;
        private final ImageView iconImage;

        /**
         * Example: a screenWidth of 1080 with dp2px giving 24 for 8dp leaves 1056, so each cell is
         * 1056 / 5 = 211 pixels wide after integer division. Only the width is changed.
         */
        NavViewHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(IdRes.navNameText);
            iconImage = itemView.findViewById(IdRes.navIconImage);

            int parentMargin = 8;
            int parentWidth = BaseActivity.screenWidth - DensityUtil.dp2px(context, parentMargin);
            int itemWidth = parentWidth / 5;                                            //每一项的宽度
            // Relies on the layout params that inflating against the parent in onCreateViewHolder
            // attaches to the view.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
        }

    }

}
