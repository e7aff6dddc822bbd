/*
 * Shows the card's top buttons in a RecyclerView, each row an icon with a text label. Two flags
 * fixed at construction pick the look: compact uses the second label with 9 dp top padding,
 * otherwise the first label with 8 dp. tintIcons switches to tinted text and white-tinted icons
 * loaded through Glide, otherwise a fixed text color and GlideImageLoader. setButtons replaces and
 * addButtons extends the one button list, and a row click hands the button's link to the listener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.ColorRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberTopSetBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineMemberTopSetBtnInfoAdapter extends RecyclerView.Adapter<MineMemberTopSetBtnInfoAdapter.TopSetBtnViewHolder> {
    /**
     * Backing list for getItemCount and binding; only setButtons and addButtons change it, each
     * notifying the adapter afterwards.
     */
    private final List<MineMemberCenterCardResp.BtnInfo> buttons = new ArrayList<>();
    private final Context context;
    private DataCallback<String> listener;
    /**
     * Chooses which of the two labels shows the text, and with it the label text size and the
     * container's top padding.
     */
    private boolean compact;
    /**
     * Decides between tinted text with white-tinted icons and a fixed text color with the plain
     * image loader.
     */
    private boolean tintIcons;

    public MineMemberTopSetBtnInfoAdapter(Context context, boolean compact, boolean tintIcons) {
        this.context = context;
        this.compact = compact;
        this.tintIcons = tintIcons;
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }
    
    /**
     * 设置菜单项数据
     *
     * @param buttons 菜单项数据
     */
    public void setButtons(List<MineMemberCenterCardResp.BtnInfo> buttons) {
        // Only existing rows are cleared and refreshed, so addButtons then sees an empty list and
        // takes its full-refresh branch.
        if (!this.buttons.isEmpty()) {
            this.buttons.clear();
            notifyDataSetChanged();
        }

        addButtons(buttons);
    }

    /**
     * 添加菜单项数据
     *
     * @param buttons 菜单项数据
     */
    public void addButtons(List<MineMemberCenterCardResp.BtnInfo> buttons) {
        // Null or empty input adds nothing, so setButtons(null) leaves the adapter empty.
        if (buttons == null || buttons.isEmpty()) return;

        if (this.buttons.isEmpty()) {
            this.buttons.addAll(buttons);
            notifyDataSetChanged();
        } else {
            // With existing rows only the appended range is announced: 2 rows plus 4 added gives
            // size 6 and an insert at 6 - 4 = 2, count 4.
            this.buttons.addAll(buttons);
            notifyItemRangeInserted(this.buttons.size() - buttons.size(), buttons.size());
        }
    }

    @NonNull
    @Override
    public TopSetBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemMineMemberTopSetBtnBinding binding =
                RecyclerItemMineMemberTopSetBtnBinding.inflate(LayoutInflater.from(context), parent, false);
        return new TopSetBtnViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TopSetBtnViewHolder holder, int position) {
        MineMemberCenterCardResp.BtnInfo button = buttons.get(position);
        if (button == null) return;

        // Each branch sets both labels' visibility, so a recycled row never keeps the label from
        // the other mode.
        if (compact) {
            holder.binding.secondLabel.setVisibility(View.VISIBLE);
            holder.binding.firstLabel.setVisibility(View.GONE);
            String text = button.getText();
            holder.binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.binding.secondLabel.setText(text);
            // Null or empty text hides the second label entirely rather than leaving a blank line
            // under the icon.
            holder.binding.secondLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

            holder.binding.container.setPaddingRelative(0, DensityUtil.dpToPx(context, 9), 0, 0);
        } else {
            holder.binding.firstLabel.setVisibility(View.VISIBLE);
            holder.binding.secondLabel.setVisibility(View.GONE);
            String text = button.getText();
            holder.binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // In this mode the first label stays visible even when the text is empty.
            holder.binding.firstLabel.setText(text);

            holder.binding.container.setPaddingRelative(0, DensityUtil.dpToPx(context, 8), 0, 0);
        }

        if (tintIcons) {
            holder.binding.firstLabel.setTextColor(DrawableUtils.getColor(context, ColorRes2.tintedText));
            holder.binding.secondLabel.setTextColor(DrawableUtils.getColor(context, ColorRes2.tintedText));

            // The icon is requested at 22 dp square and fitted inside those bounds.
            Glide.with(context).load(button.getIcon())
                    .override(DensityUtil.dpToPx(context, 22), DensityUtil.dpToPx(context, 22))
                    .fitCenter()
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The loaded drawable is tinted white before it is shown; returning
                            // false lets Glide go on to set it into the icon view.
                            DrawableUtils.setTintColor(resource, Color.WHITE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's normal path.
                            return false;
                        }
                    })
                    .into(holder.binding.icon);
        } else {
            // Both labels get the same fixed color, since either one may be the visible label
            // depending on compact.
            holder.binding.firstLabel.setTextColor(Color.parseColor("#45474d"));
            holder.binding.secondLabel.setTextColor(Color.parseColor("#45474d"));
            // Without tinting, the helper loads the same icon with its own size and corner
            // options.
            GlideImageLoader.loadUrlSized(context, button.getIcon(), 22, 22, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.icon);
        }

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, button, v));
    }

    private void onItemClick(TopSetBtnViewHolder holder, int position, MineMemberCenterCardResp.BtnInfo button, View v) {
        // Clicks that CommonUtil.isFastDoubleClick rejects for the row's root view are dropped.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        // The listener gets the position captured at bind time, a fixed 0 and the button's link.
        if (listener != null) listener.onData(position, 0, button.getLink());
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    /**
     * Keeps the generated binding so the adapter reaches the labels, icon and container directly.
     */
    static class TopSetBtnViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineMemberTopSetBtnBinding binding;

        public TopSetBtnViewHolder(RecyclerItemMineMemberTopSetBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
