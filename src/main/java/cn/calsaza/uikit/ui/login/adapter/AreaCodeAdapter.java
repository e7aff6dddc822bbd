/*
 * Shows a list of login area codes in a RecyclerView, or a single no-data row while the list is
 * empty. Callers fill the list with replaceItems, which clears it and passes the new items to
 * appendItems; that method picks between a full refresh and a range insert. Each bound row sets a
 * click handler that drops fast repeat clicks and then passes the row's position and item to the
 * listener from setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Items are copied in with addAll, so later changes to a caller's list do not reach this
     * adapter.
     */
    private final List<LoginAreaCodeResp> areaCodes = new ArrayList<>();
    private DataCallback<LoginAreaCodeResp> itemClickListener;
    private String noDataText;

    public AreaCodeAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(StringRes2.no_data);
    }

    private void onItemClick(AreaCodeViewHolder holder, int position, LoginAreaCodeResp areaCode, View itemView) {
        // A fast repeat click on the same row is dropped before the listener is reached.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        // The field is read once into a local, so the null check and the call use the same
        // listener.
        DataCallback<LoginAreaCodeResp> itemClickListener = this.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, areaCode);
        }
    }

    private void appendItems(List<LoginAreaCodeResp> areaCodes) {
        if (null == areaCodes || areaCodes.isEmpty()) {
            return;
        }
        // The first batch into an empty list needs a full refresh, because the placeholder row has
        // to go. Later batches are reported as a range: with 3 items held and 2 added, the size is
        // 5 and the range starts at 5 - 2 = 3 with a count of 2.
        if (this.areaCodes.isEmpty()) {
            this.areaCodes.addAll(areaCodes);
            notifyDataSetChanged();
        } else {
            this.areaCodes.addAll(areaCodes);
            notifyItemRangeInserted(this.areaCodes.size() - areaCodes.size(), areaCodes.size());
        }
    }

    public void replaceItems(List<LoginAreaCodeResp> areaCodes) {
        // A null or empty argument leaves the list empty, so the adapter falls back to the no-data
        // row.
        if (!this.areaCodes.isEmpty()) {
            this.areaCodes.clear();
            notifyDataSetChanged();
        }
        appendItems(areaCodes);
    }

    public void setOnItemClickListener(DataCallback<LoginAreaCodeResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        return areaCodes.isEmpty() ? 1 : areaCodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder. onCreateViewHolder and onBindViewHolder both test for it to
        // pick NoDataHolder.
        return areaCodes.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder holder_ = (NoDataHolder) holder;
            holder_.messageView.setText(noDataText);
            return;
        }
        LoginAreaCodeResp areacode = areaCodes.get(position);
        if (null == areacode) {
            return;
        }
        AreaCodeViewHolder holder_ = (AreaCodeViewHolder) holder;
        holder_.nameView.setText(areacode.getName());
        // getEditableText is null until the text becomes editable. append switches the view to an
        // editable buffer, so a later bind of the same holder finds it and clears it, leaving only
        // one "+code" value.
        if (null != holder_.codeView.getEditableText()) {
            holder_.codeView.getEditableText().clear();
        }
        holder_.codeView.append("+" + areacode.getCode());
        holder_.rootView.setOnClickListener((view) -> {
            onItemClick(holder_, position, areacode, view);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.item_area_code, parent, false);
        return new AreaCodeViewHolder(view);
    }

    static class AreaCodeViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView nameView;
        private final TextView codeView;

        AreaCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameView = itemView.findViewById(ViewIds.area_name);
            codeView = itemView.findViewById(ViewIds.area_code);
        }
    }
}
