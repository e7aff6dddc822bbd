/*
 * Feeds a RecyclerView of job postings, or one placeholder row when there are none. Callers push
 * data through setItems or addItems, which keep the items list and notify the view.
 * onBindViewHolder then copies each RecruitPositionResp into a RecruitViewHolder, hides empty
 * fields and passes up to four tags to a nested horizontal adapter. Row taps and apply-button taps
 * reach one DataCallback with action 0 or 1. The placeholder text starts as a string resource and
 * applySiteConfig can replace it later.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import resource.FontRes;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeCRecruitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every binding and update method; an empty list is what switches the adapter into
     * placeholder mode.
     */
    private List<RecruitPositionResp> items = new ArrayList<>();
    private Context context;
    private DataCallback<RecruitPositionResp> listener;
    /**
     * Read once at construction, with "" when there is no app config, and passed to each item's
     * update-date formatter.
     */
    private String timeZoneName;
    private String noDataText;
    private String negotiateText;

    public HomeCRecruitAdapter(Context context) {
        this.context = context;
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        timeZoneName = config == null ? "" : config.getTimeZoneName();
        noDataText = context.getString(StringRes2.no_data);
        negotiateText = context.getString(StringRes2.salary_negotiable);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder appears; with 3 items it reports
        // 3.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Rows that are not the placeholder use the default type 0 from RecyclerView.Adapter, which
     * onCreateViewHolder maps to the posting layout.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks the "no data" placeholder row
        return items.isEmpty() ? -1 : super.getItemViewType(position);
    }

    /**
     * Swaps in the server-provided placeholder text and rebinds everything, because the
     * placeholder holder only picks up its text while binding.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp textSiteConfig) {
        this.noDataText = textSiteConfig.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<RecruitPositionResp> clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the list rather than read from the holder, so it follows the
        // list's current emptiness.
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        RecruitPositionResp item = items.get(position);
        if (item == null) {
            return;
        }
        RecruitViewHolder viewHolder = (RecruitViewHolder) holder;

        // Rows overlap through a negative bottom margin except the last, which gets 0; with 3
        // items, positions 0 and 1 get -20dp and position 2 gets 0. The cast works because
        // inflating against the parent RecyclerView gave the row its layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.rootView.getLayoutParams();
        lp.setMargins(0, 0, 0, DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0.0F : -20.0F));
        viewHolder.rootView.setLayoutParams(lp);

        viewHolder.positionNameText.setText(item.getPositionName());
        // Negotiable salaries show the fixed resource text at 14sp; others use 16sp, with a range
        // the item builds from the salary font and a fallback span.
        if (item.isNegotiateSalary()) {
            viewHolder.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            viewHolder.salaryText.setText(negotiateText);
        } else {
            viewHolder.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Typeface din = Typeface.create(ResourcesCompat.getFont(context, FontRes.salary_font), Typeface.NORMAL);
            SpannableString salary = item.getSalaryRange(din, new FontFallbackSpan(DensityUtil.dpToPx(context, 14.0F), -3f));
            // A null range clears the text, so a recycled holder does not keep the previous row's
            // salary.
            if (salary == null) {
                viewHolder.salaryText.setText("");
            } else {
                viewHolder.salaryText.setText(salary);
            }
        }
        String city = item.getPositionCity();
        viewHolder.cityText.setText(city);
        // Each optional detail is hidden with GONE when null or empty, so it takes no space. It is
        // made visible again otherwise, because holders are reused across rows.
        viewHolder.cityText.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);

        String workingYears = item.getWorkingYears();
        viewHolder.workingYearsText.setText(workingYears);
        viewHolder.workingYearsText.setVisibility(TextUtils.isEmpty(workingYears) ? View.GONE : View.VISIBLE);

        String education = item.getEducation();
        viewHolder.educationText.setText(education);
        viewHolder.educationText.setVisibility(TextUtils.isEmpty(education) ? View.GONE : View.VISIBLE);

        String nature = item.getPositionNature();
        viewHolder.natureText.setText(nature);
        viewHolder.natureText.setVisibility(TextUtils.isEmpty(nature) ? View.GONE : View.VISIBLE);

        viewHolder.updateDateText.setText(item.getFormatUpdateDate(timeZoneName));

        GlideImageLoader.loadUrl(context, item.getCompanyLogo(), 4.0F,
                RoundedCornersTransformation.CornerType.ALL, 20,
                DrawableRes2.company_logo_placeholder, viewHolder.companyLogo);
        viewHolder.companyNameText.setText(item.getCompanyName());
        // Industry, scale and company nature are joined with " · ", for example "A · B · C".
        viewHolder.industryText.setText(item.getCompanyIndustry() +
                " · " + item.getCompanyScale() +
                " · " + item.getCompanyNature());

        List<String> tags = item.getAllTagList();
        // At most four tags go to the nested list: with 6 tags only the first 4 show, and a list
        // of 3 or a null is passed through unchanged.
        if (tags != null && tags.size() > 4) {
            viewHolder.temptationsAdapter.setItems(tags.subList(0, 4));
        } else {
            viewHolder.temptationsAdapter.setItems(tags);
        }

        // Position and item are captured at bind time for the callback; action 0 marks a tap on
        // the row, 1 a tap on the apply area.
        viewHolder.rootView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));
        viewHolder.applyLayout.setOnClickListener(v -> onApplyClick(viewHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 inflates the shared no-data layout; any other type gets a posting row.
        if (-1 == viewType) {
            View item = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(item);
        }
        View item = LayoutInflater.from(context).inflate(LayoutIds.item_home_recruit, parent, false);
        return new RecruitViewHolder(context, item);
    }

    /**
     * Null or empty input changes nothing. When the list was empty, the placeholder sat at row 0,
     * so a full refresh replaces it. Otherwise only the appended range is announced: 5 existing
     * items plus 3 new ones gives an insert at 5 with count 3.
     */
    public void addItems(List<RecruitPositionResp> newItems) {
        if (null == newItems || newItems.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    /**
     * Clears and refreshes first so old rows disappear, then appends. If newItems is null or
     * empty, the list stays empty and the placeholder shows.
     */
    public void setItems(List<RecruitPositionResp> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(newItems);
    }

    private void onItemClick(RecruitViewHolder viewHolder, int position, RecruitPositionResp item, View v) {
        // Taps that CommonUtil.isFastDoubleClick reports as repeats are dropped; with no listener
        // set, taps do nothing.
        if (CommonUtil.isFastDoubleClick(viewHolder.rootView)) return;
        if (listener != null) listener.onData(position, 0, item);
    }

    private void onApplyClick(RecruitViewHolder viewHolder, int position, RecruitPositionResp item, View v) {
        if (CommonUtil.isFastDoubleClick(viewHolder.applyLayout)) return;
        if (listener != null) listener.onData(position, 1, item);
    }

    static class RecruitViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView companyLogo;
        private final TextView companyNameText;
        private final TextView updateDateText;
        private final TextView industryText;
        private final TextView positionNameText;
        private final TextView salaryText;
        private final TextView workingYearsText;
        private final TextView educationText;
        private final TextView natureText;
        private final TextView cityText;
        private final HomeCCompanyTemptationsAdapter temptationsAdapter;
        private final RelativeLayout applyLayout;

        RecruitViewHolder(Context context, View itemView) {
            super(itemView);
            rootView = itemView;

            positionNameText = itemView.findViewById(ViewIds.position_name);
            salaryText = itemView.findViewById(ViewIds.salary);
            cityText = itemView.findViewById(ViewIds.position_city);
            workingYearsText = itemView.findViewById(ViewIds.working_years);
            educationText = itemView.findViewById(ViewIds.education);
            natureText = itemView.findViewById(ViewIds.position_nature);
            updateDateText = itemView.findViewById(ViewIds.update_date);

            companyLogo = itemView.findViewById(ViewIds.company_logo);
            companyNameText = itemView.findViewById(ViewIds.company_name);
            industryText = itemView.findViewById(ViewIds.company_info);

            // Tags scroll horizontally with divider lines between them. Each holder owns its tag
            // adapter, so binding only swaps the tag list.
            RecyclerView temptationsRV = itemView.findViewById(ViewIds.temptations_list);
            temptationsRV.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            VerticalDividerItemDecoration occupationDecoration = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider, 5.0F))
                    .build();
            temptationsRV.addItemDecoration(occupationDecoration);
            temptationsAdapter = new HomeCCompanyTemptationsAdapter(context);
            temptationsRV.setAdapter(temptationsAdapter);

            applyLayout = itemView.findViewById(ViewIds.apply_layout);
        }

    }
}
