/*
 * Shows city activity cards, each with a title, a top-rounded image and a formatted start date, or
 * one placeholder row with a "no data" message when there are no activities. Callers fill it
 * through setActivities or appendActivities, can swap the placeholder and date texts through
 * applyTextConfig, and get taps through a DataCallback that receives the position and the
 * activity's link. The empty state is view type -1 with an item count of 1, so getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder must all agree on that value.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页 - 同城活动
 */
public class HomeCActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CityActivityResp> activities = new ArrayList<>();
    private final Context context;
    /**
     * Read once from the app config, or an empty string when there is no config, and passed to
     * getActivityYearDate on every bind.
     */
    private String timeZoneName;
    /**
     * A String.format pattern that receives the activity's date string; it starts as a string
     * resource and applyTextConfig can replace it.
     */
    private String dateFormat;
    private String noDataText;
    private DataCallback<String> clickListener;

    public HomeCActivityAdapter(Context context) {
        this.context = context;
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        timeZoneName = config == null ? "" : config.getTimeZoneName();
        dateFormat = context.getString(StringRes2.start_time_format);
        noDataText = context.getString(StringRes2.no_data);
    }

    /**
     * Null or empty input is ignored. When the list was empty, position 0 held the placeholder, so
     * a full refresh is needed to swap it for real rows. Otherwise only the new range is
     * announced: with 5 existing and 3 new items the size becomes 8, so the insert starts at 8 - 3
     * = 5 and covers 3 rows.
     */
    public void appendActivities(final List<CityActivityResp> list) {
        if(list == null || list.isEmpty()) {
            return;
        }
        if(this.activities.isEmpty()) {
            this.activities.addAll(list);
            notifyDataSetChanged();
        } else {
            this.activities.addAll(list);
            notifyItemRangeInserted(this.activities.size() - list.size(), list.size());
        }
    }

    /**
     * Clears and notifies first so the RecyclerView sees the empty state, then appends; passing
     * null or an empty list leaves the placeholder showing.
     */
    public void setActivities(List<CityActivityResp> activities) {
        if(!this.activities.isEmpty()) {
            this.activities.clear();
            notifyDataSetChanged();
        }
        appendActivities(activities);
    }

    /**
     * Replaces both the placeholder text and the date pattern, then rebinds every row so they show
     * the new texts.
     */
    public void applyTextConfig(@NonNull final TextSiteConfigResp configModel) {
        this.noDataText = configModel.getTextNoData();
        this.dateFormat = configModel.getTextTimeOfStart();
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> listener){
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, for the placeholder.
        return this.activities.isEmpty() ? 1 : activities.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // -1 marks the placeholder; otherwise the default RecyclerView type is used, so all
        // activity rows share one layout.
        return activities.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemVt = getItemViewType(position);
        if(-1 == itemVt) {
            NoDataHolder realHolder = (NoDataHolder) holder;
            realHolder.messageView.setText(noDataText);
            return;
        }
        CityActivityResp act = activities.get(position);
        if(act == null) {
            return;
        }
        ActivityViewHolder vHolder = (ActivityViewHolder) holder;
        // The end margin is set on every bind because holders are recycled: a holder that was
        // last, with 0dp, may later be reused at another position, where it needs -20dp so it
        // overlaps the next card.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vHolder.root.getLayoutParams();
        // 设置右边距
        lp.setMarginEnd(DensityUtil.dpToPx(context,position == getItemCount()-1 ? 0f : -20f));
        vHolder.root.setLayoutParams(lp);
        // 标题
        vHolder.title.setText(act.getTitle());
        // 图片
        GlideImageLoader.loadUrlSized(context, act.getActivityImgUrl(),160,93, 5f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.placeholder_activity, vHolder.image);
        // 日期
        vHolder.date.setText(String.format(dateFormat,act.getActivityYearDate(timeZoneName)));
        // The lambda captures the position and activity from this bind.
        vHolder.root.setOnClickListener(view -> {
            onItemClick(vHolder,position,act,view);
        });
    }

    /**
     * Ignores a tap that isFastDoubleClick rejects for the root view, then passes the position, 0
     * and the activity's link to the listener, if one is set.
     */
    private void onItemClick(@NonNull ActivityViewHolder holder, int position, CityActivityResp model, View view) {
        if (CommonUtil.isFastDoubleClick(holder.root)){
            return;
        }
        if(clickListener != null) {
            clickListener.onData(position,0, model.getLink());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the placeholder type from getItemViewType and gets the shared no-data layout.
        if(viewType == -1) {
            View root = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(root);
        }
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_home_c_activity, parent, false);
        return new ActivityViewHolder(root);
    }



    /**
     * Caches the root, which takes clicks and margins, and the image, title and date views found
     * in the activity item layout.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final ImageView image;
        private final TextView title;
        private final TextView date;

        ActivityViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            this.image = view.findViewById(ViewIds.iv_image);
            this.title = view.findViewById(ViewIds.tv_title);
            this.date = view.findViewById(ViewIds.tv_date);
        }
    }
}
