/*
 * Shows a list of enterprise info strings, one row per string, each with a name view that is
 * hidden on the last row. The list is kept by reference, so the caller's later changes appear once
 * the adapter is notified.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding;

import java.util.List;

/**
 * 首页-招聘企业信息
 */
public class CHomeListRecruitEnterpriseInfoAdapter extends RecyclerView.Adapter<CHomeListRecruitEnterpriseInfoAdapter.EnterpriseInfoViewHolder> {
    private Context context;
    private List<String> items;

    public CHomeListRecruitEnterpriseInfoAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull EnterpriseInfoViewHolder holder, int position) {
        // An empty entry is bound as blank text so the recycled holder shows nothing from its previous item.
        String text = items.get(position);
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        holder.binding.infoText.setText(text);
        // The name view is hidden only on the last row: with three entries, rows 0 and 1 show it
        // and row 2 does not.
        holder.binding.nameText.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public EnterpriseInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EnterpriseInfoViewHolder(RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return items.size();
    }

    static class EnterpriseInfoViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding binding;

        public EnterpriseInfoViewHolder(@NonNull RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
