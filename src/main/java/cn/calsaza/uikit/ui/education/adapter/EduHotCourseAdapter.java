/*
 * Lists hot courses in a RecyclerView and shows a single no-data row while the list is empty. An
 * empty list reports one item of view type -1, which becomes a NoDataHolder showing noDataText.
 * Otherwise each row is bound to one course: cover, title, recommend badge, flag, price with
 * currency unit, sale count, store and address. Display strings come from resources at
 * construction, and applySiteConfig can later replace them and rebind every row. A tap reports the
 * course URL to the click callback.
 */
package cn.calsaza.uikit.ui.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduHotCourseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.res.ids2.IconResIds;
import res.IdRes;
import app.resource2.LayoutRes2;
import app.res.ids2.TextResIds;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

public class EduHotCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final List<EduHotCourseResp> courses;

    private String noDataText;
    private String qiText;
    private String currencySymbol;
    private String personSignFormat;
    private DataCallback<String> clickListener;

    public EduHotCourseAdapter(Context ctx){
        this.courses = new ArrayList<>();
        this.context = ctx;
        this.noDataText = ctx.getString(TextResIds.textNoData);
        this.qiText = ctx.getString(TextResIds.textQi);
        this.personSignFormat = ctx.getString(TextResIds.textCountOfPersonSign);

        CurrencyInfo ci = AppInfoUtils.getCurrency(ctx);
        // When no currency info is found the unit falls back to the literal 元.
        this.currencySymbol = ci==null?"元":ci.getShortName();
    }

    public void appendCourses(List<EduHotCourseResp> appendCourses){
        if(appendCourses == null || appendCourses.isEmpty()){
            return;
        }
        // While empty, position 0 holds the no-data row, so a range insertion would not match; a
        // full refresh replaces that row with the courses.
        if(courses.isEmpty()){
            this.courses.addAll(appendCourses);
            notifyDataSetChanged();
        }else{
            this.courses.addAll(appendCourses);
            // With 5 courses held and 2 appended, positions 5 and 6 are reported as inserted.
            notifyItemRangeInserted(courses.size()-appendCourses.size(),appendCourses.size());
        }
    }

    /**
     * Clearing first drops the adapter back to its single no-data row, and a null or empty
     * argument leaves it there.
     */
    public void setCourses(List<EduHotCourseResp> newCourses){
        if(!courses.isEmpty()){
            courses.clear();
            notifyDataSetChanged();
        }
        appendCourses(newCourses);
    }

    /**
     * These texts override the resource strings, and the full refresh rebinds visible rows so the
     * no-data message, unit suffix and sale text pick them up.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp cfg){
        this.noDataText = cfg.getTextNoData();
        this.qiText = cfg.getTextQi();
        this.personSignFormat = cfg.getTextCountOfPersonSign();
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Never 0: an empty list still counts one item for the no-data row.
        return courses.isEmpty()?1:courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With data present the view type equals the position, so each row has its own type and a
        // holder is reused only for that same position; -1 never clashes because positions start
        // at 0.
        return courses.isEmpty()?-1:position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Going through getItemViewType keeps this cast in step with the holder onCreateViewHolder
        // built for the same type.
        if(-1 == getItemViewType(position)){
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        EduHotCourseResp course = courses.get(position);
        if(course == null){
            return;
        }

        HotCourseHolder courseHolder = (HotCourseHolder) holder;
        GlideImageLoader.loadUrlSized(context,course.getCover(),130,101,8,
                RoundedCornersTransformation.CornerType.ALL,
                22, IconResIds.imagePlaceholder,courseHolder.cover);

        courseHolder.titleView.setText(course.getTitle());
        // Visibility is set both ways because a holder is rebound, for example after
        // applySiteConfig.
        courseHolder.recommendBadge.setVisibility(course.isRecommend()?View.VISIBLE:View.GONE);
        courseHolder.flagView.setText(course.getFlag());
        courseHolder.priceView.setText(course.getPrice());
        // TextView.append turns the text buffer editable, so a rebind clears the old unit first;
        // without this the currency symbol and qiText would pile up on every bind.
        if(courseHolder.unitView.getEditableText() != null){
            courseHolder.unitView.getEditableText().clear();
        }
        courseHolder.unitView.append(currencySymbol+qiText);

        // Sale is hidden when null, empty or exactly "0". Any other value, e.g. "12", is the
        // single argument to personSignFormat, which therefore needs one placeholder that accepts
        // a string.
        if(TextUtils.isEmpty(course.getSale()) || "0".equals(course.getSale())){
            courseHolder.saleView.setVisibility(View.GONE);
        }else{
            courseHolder.saleView.setVisibility(View.VISIBLE);
            courseHolder.saleView.setText(String.format(personSignFormat,course.getSale()));
        }

        courseHolder.storeNameView.setText(course.getStoreName());
        courseHolder.addressView.setText(course.getUserAddress());

        // Taps are ignored while the fast-double-click check holds; otherwise a set callback gets
        // the bind-time position, 0 and the course URL.
        courseHolder.root.setOnClickListener(view -> {
            if(CommonUtil.isFastDoubleClick(courseHolder.root)){
                return;
            }
            if(clickListener != null){
                clickListener.onData(position,0,course.getUrl());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(-1 == viewType){
            View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.layoutNoData,parent,false);
            return new NoDataHolder(noDataView);
        }

        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemEduHotCourse, parent, false);
        return new HotCourseHolder(view);
    }

    /**
     * Looks up the row's views once so that binding only sets their content; root is the whole
     * item and receives the tap.
     */
    static class HotCourseHolder extends RecyclerView.ViewHolder{

        private final View root;
        private final ImageView cover;
        private final ImageView recommendBadge;
        private final TextView titleView;
        private final TextView flagView;
        private final TextView priceView;
        private final TextView unitView;
        private final TextView saleView;
        private final TextView storeNameView;
        private final TextView addressView;

        HotCourseHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            cover = itemView.findViewById(IdRes.ivCover);
            recommendBadge = itemView.findViewById(IdRes.ivRecommend);
            titleView = itemView.findViewById(IdRes.tvTitle);
            flagView = itemView.findViewById(IdRes.tvFlag);
            priceView = itemView.findViewById(IdRes.tvPrice);
            unitView = itemView.findViewById(IdRes.tvPriceUnit);
            saleView = itemView.findViewById(IdRes.tvSale);
            storeNameView = itemView.findViewById(IdRes.tvStoreName);
            addressView = itemView.findViewById(IdRes.tvAddress);
        }
    }
}
