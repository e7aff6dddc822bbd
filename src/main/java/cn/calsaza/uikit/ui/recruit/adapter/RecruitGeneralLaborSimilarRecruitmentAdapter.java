/*
 * Lists similar job postings in a RecyclerView that has two placeholder states. When the list is
 * empty, the adapter reports one row whose view type is -2 while loading is true and -1 once data
 * has arrived. onCreateViewHolder and onBindViewHolder turn those into a loading row or a no-data
 * message. Real rows use their own position as view type and bind through
 * SimilarRecruitmentViewHolder, which formats salary, address, welfare and an education/experience
 * line. showLoadingState switches the placeholder to loading, and setItems or appendItems switch
 * it to the empty message even when no data arrives.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.recruit.res.IdResIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

public class RecruitGeneralLaborSimilarRecruitmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecruitGeneralLaborRecruitmentResp> items = new ArrayList<>();
    private DataCallback<RecruitGeneralLaborRecruitmentResp> onItemClickListener;

    /**
     * Starts true, so an empty adapter shows the loading row until data or an empty result
     * arrives.
     */
    private boolean loading = true;
    /**
     * Message for the empty row, loaded once from string resources in the constructor.
     */
    private String emptyText;
    /**
     * Paging state that starts at page 1 and not ended; resetPaging restores these starting
     * values.
     */
    private int page = 1;
    private boolean endReached = false;

    public RecruitGeneralLaborSimilarRecruitmentAdapter(Context context) {
        this.context = context;
        this.emptyText = this.context.getString(StringResIds.similarRecruitmentEmpty);
    }

    /**
     * A tap that CommonUtil.isFastDoubleClick reports as a repeat for this row is dropped before
     * the listener is called.
     */
    private void onItemClicked(SimilarRecruitmentViewHolder holder, int position, RecruitGeneralLaborRecruitmentResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (null != onItemClickListener) {
            onItemClickListener.onData(position, 0, item);
        }
    }

    /**
     * Any call ends the loading state. Null or empty input still triggers a full refresh, so the
     * loading row turns into the empty message. Non-empty input is appended: for example, 10
     * existing rows plus 10 new ones announces rows 10 to 19 as inserted.
     */
    public void appendItems(List<RecruitGeneralLaborRecruitmentResp> newItems) {
        this.loading = false;
        if (null == newItems || newItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            this.items.addAll(newItems);
            int oldCount = this.items.size() - newItems.size();
            notifyItemRangeInserted(oldCount, newItems.size());
        }
    }

    public void setItems(List<RecruitGeneralLaborRecruitmentResp> newItems) {
        // Ends loading and drops the old rows; appendItems then decides between the empty
        // placeholder and the new rows.
        this.loading = false;
        if (!items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(newItems);
    }

    public void resetPaging() {
        this.page = 1;
        this.endReached = false;
    }

    public void setOnItemClickListener(DataCallback<RecruitGeneralLaborRecruitmentResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decision table: empty and loading gives -2, empty and loaded gives -1, and otherwise the
        // row position itself, so row 3 has type 3. onCreateViewHolder maps every non-negative
        // type to the job layout.
        return items.isEmpty() ? loading ? -2 : -1 : position;
    }

    /**
     * Drops the current rows and shows the loading placeholder until setItems or appendItems is
     * called.
     */
    public void showLoadingState() {
        this.loading = true;
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Calls getItemViewType again to pick the branch, so the cast matches the holder class
        // that onCreateViewHolder built for that type.
        int itemViewType = getItemViewType(position);
        if (-2 == itemViewType) {
            // loading
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            // The loading row is given a fixed height of 260dp.
            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dpToPx(context, 260f);
        } else if (-1 == itemViewType) {
            // empty
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(emptyText);
        } else {
            RecruitGeneralLaborRecruitmentResp item = items.get(position);
            if (null == item) {
                return;
            }
            final SimilarRecruitmentViewHolder similarRecruitmentViewHolder = (SimilarRecruitmentViewHolder) holder;
            similarRecruitmentViewHolder.bindItem(context, item);
            // The listener gets the position captured at bind time together with the item bound
            // there.
            similarRecruitmentViewHolder.rootView.setOnClickListener(v -> onItemClicked(similarRecruitmentViewHolder, position, item, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -2) {
            // loading
            View itemView = LayoutInflater.from(context).inflate(IdResIds.loadingItem, parent, false);
            return new LoadingHolder(itemView);
        } else if (viewType == -1) {
            // empty
            View itemView = LayoutInflater.from(context).inflate(IdResIds.noDataItem, parent, false);
            return new NoDataHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(IdResIds.similarRecruitmentItem, parent, false);
            return new SimilarRecruitmentViewHolder(itemView);
        }
    }

    static class SimilarRecruitmentViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView titleView;
        private final TextView salaryView;
        private final TextView addressView;
        private final TextView welfareView;
        private final TextView educationView;

        public SimilarRecruitmentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = itemView.findViewById(ViewIds.titleText);
            this.salaryView = itemView.findViewById(ViewIds.salaryText);
            this.addressView = itemView.findViewById(ViewIds.addressText);
            this.welfareView = itemView.findViewById(ViewIds.welfareText);
            this.educationView = itemView.findViewById(ViewIds.requirementText);
        }

        void bindItem(Context context, RecruitGeneralLaborRecruitmentResp resp) {
            if (null == resp) return;
            this.titleView.setText(resp.getTitle());

            Typeface poppins = Typeface.create(ResourcesCompat.getFont(context, LayoutResIds.layoutId), Typeface.NORMAL);
            FontFallbackSpan fallback = new FontFallbackSpan(DensityUtil.dpToPx(context, 14f), -3f);
            // The currency short name comes from app settings, with "元" used when none is
            // returned. A null span from getSalaryRange clears the salary text.
            CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
            SpannableString salarySpan = resp.getSalaryRange(null == currencyInfo ? "元" : currencyInfo.getShortName(), poppins, fallback);
            if (null == salarySpan) salaryView.setText("");
            else salaryView.setText(salarySpan);

            this.addressView.setText(resp.getAddressName());

            this.welfareView.setText(resp.getWelfareNames());
            // The welfare line is hidden when its text is empty.
            this.welfareView.setVisibility(TextUtils.isEmpty(resp.getWelfareNames()) ? View.GONE : View.VISIBLE);

            String educationName = resp.getEducationName();
            String educationValue = resp.getEducationValue();
            String experienceName = resp.getExperienceName();
            String experienceValue = resp.getExperienceValue();

            // A value of "0" puts the label in front of the name; any other value appends "经验" to
            // experience and leaves education as the bare name. Example: experience "1-3年" with
            // value "2" gives "1-3年经验", and education "本科" with value "3" stays "本科".
            String experience = experienceValue.equals("0") ? "经验" + experienceName : experienceName + "经验";
            String education = educationValue.equals("0") ? "学历" + educationName : educationName;
            // Hidden when both names are empty. Otherwise education comes first and experience
            // follows after a space, as in "本科 1-3年经验", or experience stands alone when there is
            // no education name.
            if (TextUtils.isEmpty(educationName) && TextUtils.isEmpty(experienceName)) {
                this.educationView.setVisibility(View.GONE);
            } else {
                StringBuilder eduExp = new StringBuilder();
                if (TextUtils.isEmpty(educationName)) {
                    eduExp.append(experience);
                } else {
                    eduExp.append(education);
                    if (!TextUtils.isEmpty(experienceName)) {
                        eduExp.append(" ");
                        eduExp.append(experience);
                    }
                }
                this.educationView.setText(eduExp.toString());
                this.educationView.setVisibility(View.VISIBLE);
            }
        }
    }
}
