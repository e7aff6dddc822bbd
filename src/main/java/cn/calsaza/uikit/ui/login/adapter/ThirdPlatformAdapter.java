/*
 * Shows the third-party login platforms as icon rows in a RecyclerView and reports a tapped
 * platform to the listener from setOnItemClickListener. replaceItems clears the list and hands the
 * new items to addItems. setTextConfig replaces the label text and rebinds every row. Unlike the
 * area code list, an empty list here shows no rows at all.
 */
package cn.calsaza.uikit.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LoginThirdPlatformResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ThirdPlatformAdapter extends RecyclerView.Adapter<ThirdPlatformAdapter.ThirdPlatformViewHolder> {

    private Context context;
    private final List<LoginThirdPlatformResp> platforms = new ArrayList<>();
    private DataCallback<LoginThirdPlatformResp> itemClickListener;
    /**
     * The label starts as a string resource and can later be replaced by setTextConfig.
     */
    private String loginText;

    public ThirdPlatformAdapter(Context context) {
        this.context = context;
        this.loginText = context.getString(StringRes2.one_key_login);
    }

    private void onItemClick(ThirdPlatformViewHolder holder, int position, LoginThirdPlatformResp platformResp, View itemView) {

        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        DataCallback<LoginThirdPlatformResp> itemClickListener = this.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, platformResp);
        }
    }

    /**
     * Null or empty input is ignored. Adding to an empty list triggers a full refresh. Otherwise
     * only the new range is reported: with 2 items held and 3 added, the range starts at 5 - 3 = 2
     * with a count of 3.
     */
    public void addItems(List<LoginThirdPlatformResp> platforms) {
        if (null == platforms || platforms.isEmpty()) {
            return;
        }
        if (this.platforms.isEmpty()) {
            this.platforms.addAll(platforms);
            notifyDataSetChanged();
        } else {
            this.platforms.addAll(platforms);
            notifyItemRangeInserted(this.platforms.size() - platforms.size(), platforms.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdPlatformViewHolder holder, int position) {
        // A null element skips the whole bind, so the holder keeps whatever it last showed.
        LoginThirdPlatformResp platformResp = platforms.get(position);
        if (null == platformResp) {
            return;
        }
        // With no icon URL, the platform's drawable resource id is loaded instead. Otherwise the
        // URL is loaded at a requested size of 35 by 35.
        if (TextUtils.isEmpty(platformResp.getIcon())) {
            GlideImageLoader.loadDrawableResource(context, platformResp.getIconDrawableId(), 0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.iconView);
        } else {
            GlideImageLoader.loadUrlSized(context, platformResp.getIcon(), 35, 35, 0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.iconView);
        }

        String code = platformResp.getCode();

        // Only the platform whose code is "oneKeyLogin" shows the label. Every other row hides it,
        // although the text is still set.
        holder.titleView.setVisibility("oneKeyLogin".equals(code) ? View.VISIBLE : View.GONE);
        holder.titleView.setText(loginText);

        // The click handler is set again on every bind and holds this bind's position and item.
        holder.rootView.setOnClickListener((view) -> {
            onItemClick(holder, position, platformResp, view);
        });
    }

    @NonNull
    @Override
    public ThirdPlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_third_platform, parent, false);
        return new ThirdPlatformViewHolder(view);
    }

    public void replaceItems(List<LoginThirdPlatformResp> platforms) {
        // The clear is reported before the new items arrive, so a null or empty argument leaves
        // the list empty with nothing shown.
        if (!this.platforms.isEmpty()) {
            this.platforms.clear();
            notifyDataSetChanged();
        }
        addItems(platforms);
    }

    @Override
    public int getItemCount() {
        // No placeholder row: an empty list reports zero rows.
        return platforms.size();
    }

    public void setTextConfig(@NonNull TextSiteConfigResp siteConfigResp) {
        // Every row is rebound so the visible label picks up the new text.
        loginText = siteConfigResp.getTextOneKeyLogin();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<LoginThirdPlatformResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ThirdPlatformViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView iconView;
        private final TextView titleView;

        ThirdPlatformViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            iconView = itemView.findViewById(ViewIds.platform_icon);
            titleView = itemView.findViewById(ViewIds.one_key_login_tag);
        }
    }
}
