/*
 * Shows a grid or list of convenience tools, each with a name and a rounded-corner icon loaded
 * from a drawable resource id, and passes item taps to a single DataCallback. setTools replaces
 * the whole list and redraws every row. onBindViewHolder reads the list by position and attaches a
 * click handler that drops rapid repeat taps before it reports the position. The callback can be
 * set or replaced at any time and is read only when a tap arrives.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.ConvenienceTool;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class ConvenienceToolsAdapter extends RecyclerView.Adapter<ConvenienceToolsAdapter.ConvenienceToolViewHolder> {

    private final Context context;
    /**
     * The adapter keeps its own list, and setTools copies entries into it, so later changes to the
     * caller's list do not show until setTools runs again.
     */
    private final List<ConvenienceTool> tools = new ArrayList<>();

    private DataCallback listener;

    public ConvenienceToolsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ConvenienceToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_convenience_tool, parent, false);
        return new ConvenienceToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConvenienceToolViewHolder holder, int position) {
        ConvenienceTool tool = tools.get(position);
        // Null entries are tolerated, and such a row keeps whatever text and icon its recycled
        // holder showed last.
        if (null == tool) return;
        holder.nameView.setText(tool.getToolName());
        GlideImageLoader.loadDrawableResource(context, tool.getToolResId(), 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.placeholder_image, holder.iconView);
        // The listener is attached again on every bind because holders are reused for other
        // positions. The lambda captures the position bound here.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    private void onItemClick(ConvenienceToolViewHolder viewHolder, int position, View view) {
        // A tap that isFastDoubleClick rejects is dropped before the listener is checked.
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) return;
        if (listener != null) {
            // Only the position carries meaning here: the second argument is always 0 and the
            // payload is null, so the receiver has to look the tool up itself.
            listener.onData(position, 0, null);
        }
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public void setTools(List<ConvenienceTool> tools) {
        this.tools.clear();
        this.tools.addAll(tools);
        notifyDataSetChanged();
    }

    public void setListener(DataCallback callback) {
        this.listener = callback;
    }

    static class ConvenienceToolViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView iconView;
        /**
         * This holds the same view as the inherited itemView, set once in the constructor.
         */
        private final View itemView;

        ConvenienceToolViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(ViewIds.tv_tool_name);
            iconView = itemView.findViewById(ViewIds.iv_tool_icon);
        }
    }
}
