/*
 * Backs a RecyclerView of video filters with a thumbnail, a name and a check mark for each row,
 * and keeps exactly one tracked selection index. setFilters copies the caller's list and derives
 * the selected index from the items' select flags. A row tap moves the selection through
 * selectItem, redraws only the two affected rows and then reports the tapped filter to the
 * DataCallback.
 */
package cn.calsaza.uikit.ui.dynamic.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.VideoFilter;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

  /**
   * Filled only by setFilters; a null entry makes onBindViewHolder return early, leaving whatever
   * the recycled holder showed before.
   */
  private final List<VideoFilter> filters = new ArrayList<>();
  private final Context context;

  /**
   * Recomputed by setFilters from the first item whose select flag is set, or 0 if none is.
   */
  private int selectedPosition = 0;

  private DataCallback<VideoFilter> listener;

  public FilterAdapter(Context context) {
    this.context = context;
  }

  /**
   * selectItem runs first, so the filter handed to the listener already carries its new select
   * flag unless selectItem returned early.
   */
  private void onItemClick(int position, VideoFilter filter, View view) {
    selectItem(position);
    if (listener != null) {
      listener.onData(position, 0, filter);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
    VideoFilter filter = filters.get(position);
    if (filter == null) {
      return;
    }

    // Loads the filter's drawable resource into a 56 by 56 thumbnail, with bg_filter_placeholder
    // as the placeholder.
    GlideImageLoader.loadDrawableCropped(
        context,
        DrawableUtils.getDrawable(context, filter.getFilterDrawableRes()),
        56.0f,
        56.0f,
        20,
        DrawableIds.bg_filter_placeholder,
        holder.thumbnail);

    holder.nameView.setText(filter.getFilterName());

    if (filter.isFilterSelect()) {
      holder.checkIcon.setVisibility(View.VISIBLE);
    } else {
      holder.checkIcon.setVisibility(View.GONE);
    }

    // The lambda captures the position at bind time. This holds because items change only via
    // setFilters, which rebinds every row.
    holder.root.setOnClickListener(view -> onItemClick(position, filter, view));
  }

  @NonNull
  @Override
  public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(context)
            .inflate(LayoutIds.item_video_filter, parent, false);
    return new FilterViewHolder(view);
  }

  /**
   * Example: flags [false, true, false] give selectedPosition 1, while all false gives 0. A null
   * argument makes addAll throw before anything is redrawn, after the old items were already
   * cleared.
   */
  public void setFilters(List<VideoFilter> filters) {
    this.filters.clear();
    this.filters.addAll(filters);
    selectedPosition = 0;
    for (int i = 0; i < this.filters.size(); i++) {
      VideoFilter item = this.filters.get(i);
      if (item != null && item.isFilterSelect()) {
        selectedPosition = i;
        break;
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Clears the old item and sets the new one, then redraws only those two rows. Both indexes must
   * be within filters.
   */
  void selectItem(int position) {
    // If no item was flagged, selectedPosition is 0, so a tap on row 0 returns here without
    // setting that row's flag.
    if (position == selectedPosition) {
      return;
    }

    // The old row is cleared before the new one is set, and selectedPosition is updated last, so
    // the next call clears the correct row.
    filters.get(selectedPosition).setFilterSelect(false);
    notifyItemChanged(selectedPosition);

    filters.get(position).setFilterSelect(true);
    notifyItemChanged(position);

    selectedPosition = position;
  }

  @Override
  public int getItemCount() {
    return filters.size();
  }

  public void setOnFilterSelectListener(DataCallback<VideoFilter> listener) {
    this.listener = listener;
  }

  static class FilterViewHolder extends RecyclerView.ViewHolder {

    private final View root;
    private final ImageView thumbnail;
    private final TextView nameView;
    private final ImageView checkIcon;

    FilterViewHolder(View view) {
      super(view);
      root = view;
      thumbnail = view.findViewById(ViewIds.iv_filter_thumbnail);
      nameView = view.findViewById(ViewIds.tv_filter_name);
      checkIcon = view.findViewById(ViewIds.iv_filter_selected);
    }
  }
}
