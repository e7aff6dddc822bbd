/*
 * Shows job ad images in a two-column grid through an inner adapter that reads the layout's own ad
 * list by position. Ad taps and the "more" tap both go to one listener, and the "more" tap carries
 * the function set by setFunc. setAds replaces the list, notifies the adapter and hides the grid
 * when no ads remain.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;

/**
 * Home B jobs block: the job advertisement pictures in two columns, and a "look for a job" entry
 * that opens the jobs module.
 */
public class JobRecruitLayout extends HomeModuleLayout {

    /**
     * Filled only by setAds, which notifies the adapter after each change. AdAdapter reads it by
     * position.
     */
    private final List<ImageAdResp> ads = new ArrayList<>();
    private OnClickCellAdListener listener;
    private FuncResp func;

    public JobRecruitLayout(@NonNull Context context) {
        this(context, null);
    }

    public JobRecruitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobRecruitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new GridLayoutManager(context, 2));
        listView.setAdapter(new AdAdapter());
        // Starts with no function, so the "more" tap does nothing until setFunc supplies one.
        setFunc(null);
    }

    @Override
    public String getModuleType() {
        return "job";
    }

    public void setTexts(String title, String lookForJob) {
        titleView.setText(title);
        moreView.setText(lookForJob);
    }

    public void setFunc(@Nullable FuncResp func) {
        this.func = func;
        showMoreFor(moreView, func, v -> {
            // Reads the field at tap time rather than the argument, so the latest function is
            // sent; a null listener or function ignores the tap.
            if (listener != null && this.func != null) listener.onFuncCellClick(this.func);
        });
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void setAds(@Nullable List<ImageAdResp> list) {
        ads.clear();
        if (list != null) ads.addAll(list);
        // The whole list is replaced, so the adapter is told that all of its data changed.
        listView.getAdapter().notifyDataSetChanged();
        listView.setVisibility(ads.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnClickCellAdListener(OnClickCellAdListener listener) {
        this.listener = listener;
    }

    public interface OnClickCellAdListener {
        void onAdLinkClick(String url);

        void onFuncCellClick(@NonNull FuncResp func);
    }

    private class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Fixed 72 dp height with width filling the column. The 3 dp margins on every side
            // leave 6 dp between neighbouring images.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(72));
            params.setMargins(dp(3), dp(3), dp(3), dp(3));
            image.setLayoutParams(params);
            image.setBackgroundColor(0xFFEEEEEE);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageAdResp ad = ads.get(position);
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image).load(ad.getImgUrl()).into(image);
            image.setContentDescription(ad.getTitle());
            // The listener is read at tap time, so setting it after the views are bound still
            // takes effect.
            image.setOnClickListener(v -> {
                if (listener != null) listener.onAdLinkClick(ad.getLink());
            });
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }
    }
}
