/*
 * Lists car models, or a single no-data row when the list is empty. Each model row shows a cover,
 * a title that may be trimmed and followed by "new" and "almost new" tag drawables, a registration
 * year, mileage and a price with its unit. The no-data row uses view type -1. Otherwise
 * getItemViewType returns the position itself, so onCreateViewHolder inflates a model row for any
 * other type, and holders are reused only at the same position. Unit strings and the no-data text
 * are loaded from resources in the constructor. applyTextConfig can overwrite them, and it then
 * rebinds every row. Taps send the row position and the model's URL to the DataCallback.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import res.CarLayoutIds;
import res.CarSearchIds;
import app.resource.DrawableRes2;
import app.res2.StringRes2;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CarModelInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

////////////////////////////////////////////////////////////////////////////////////////////////////
public class CarModelAdapter extends Adapter<ViewHolder> {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private final Context c;
    private final List<CarModelInfoResp> items = new ArrayList<>();
    /**
     * Time zone name from the app config, or empty when there is no config. It is passed to
     * getCardsYear on every bind.
     */
    private String timeZone;
    private DataCallback<String> clickListener;
    /**
     * Text and units are held in fields so applyTextConfig can swap them at runtime without
     * rereading resources.
     */
    private String noDataText;
    private String wanText;
    private String kmText;
    private String yearText;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public CarModelAdapter(Context context) {
        this.c = context;

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        timeZone = null == appConfig ? "" : appConfig.getTimeZoneName();
        noDataText = c.getString(StringRes2.no_data);
        wanText = c.getString(StringRes2.wan);
        kmText = c.getString(StringRes2.wan_km);
        yearText = c.getString(StringRes2.year);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void appendItems(List<CarModelInfoResp> models) {
        if (models == null || models.isEmpty()) return;

        // The first fill reports a full change because getItemCount jumps from the single
        // placeholder row to the real size, which a range insert starting at 0 would not describe.
        if (items.isEmpty()) {
            items.addAll(models);
            notifyDataSetChanged();
            return;
        }

        items.addAll(models);
        // For example, 10 rows held plus 10 appended gives a start of 10 and a count of 10.
        notifyItemRangeInserted(items.size() - models.size(), models.size());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setItems(List<CarModelInfoResp> models) {
        // After the clear, getItemCount falls back to 1 and the placeholder shows. It stays if
        // models is null or empty, because appendItems then returns early.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(models);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        // These values replace the strings loaded from resources and the visible rows are rebound.
        // Any of them may be null if the config carries none; a missing year or mileage unit keeps
        // its current value.
        noDataText = config.getTextNoData();
        kmText = null == config.getTextWanKm() ? kmText : config.getTextWanKm();
        yearText = null == config.getTextYear() ? yearText : config.getTextYear();
        // Unlike the year and mileage units, the price unit is replaced even when the config has
        // none.
        wanText = config.getTextWan();
        notifyDataSetChanged();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder holder;
        View itemView;

        // -1 only comes from getItemViewType while the list is empty. Every other type, a
        // position, gets a model row.
        if (-1 == i) {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.no_data_item, viewGroup, false);
            holder = new NoDataHolder(itemView);
        } else {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.car_model_item, viewGroup, false);
            holder = new CarModelHolder(itemView);
        }
        return holder;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case -1:
                ((NoDataHolder) holder).messageView.setText(noDataText);
                break;
            default:
                CarModelInfoResp item = items.get(position);
                // For a null entry the holder keeps whatever an earlier bind put in it.
                if (null == item) return;

                CarModelHolder modelHolder = (CarModelHolder) holder;

                // 加载封面
                GlideImageLoader.loadUrlSized(c, item.getCover(), 120, 90,
                        3, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.img_placeholder, modelHolder.coverImage);

                // 设置标题
                modelHolder.bindTitle(c, item);
                // Visibility depends on getCardsOnTime, but the text shown is
                // getCardsYear(timeZone) followed by the year unit.
                if (TextUtils.isEmpty(item.getCardsOnTime())) {
                    modelHolder.yearLayout.setVisibility(View.GONE);
                } else {
                    // getEditableText is null unless the TextView keeps an editable buffer. When
                    // there is one, it is emptied so that append does not add to the text of an
                    // earlier bind.
                    if (null != modelHolder.yearText.getEditableText())
                        modelHolder.yearText.getEditableText().clear();

                    modelHolder.yearText.append(item.getCardsYear(timeZone) + yearText);
                    modelHolder.yearLayout.setVisibility(View.VISIBLE);
                }
                // An empty mileage clears the text left from a previously bound item.
                if (!TextUtils.isEmpty(item.getMileage())) {
                    if (null != modelHolder.mileageText.getEditableText())
                        modelHolder.mileageText.getEditableText().clear();

                    modelHolder.mileageText.append(item.getMileage() + kmText);
                } else {
                    modelHolder.mileageText.setText("");
                }
                // Price and its unit are set on every bind with no empty check.
                modelHolder.priceText.setText(item.getPrice());
                modelHolder.wanText.setText(wanText);

                // The listener captures this bind's position and item. Rows are only appended, or
                // the whole list is reset with a full rebind, so the captured position stays
                // correct.
                modelHolder.root.setOnClickListener(v -> {
                    if (CommonUtil.isFastDoubleClick(modelHolder.root)) return;

                    if (clickListener != null) clickListener.onData(position, 0, item.getUrl());
                });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type.
        return items.isEmpty() ? -1 : position;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemCount() {
        // An empty list still reports one row, the no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    static class CarModelHolder extends ViewHolder {
        private final View root;
        private final ImageView coverImage;
        private final MixedContentTextView titleText;
        private final TextView yearText;
        private final View yearLayout;
        private final TextView mileageText;
        private final TextView priceText;
        private final TextView wanText;

        CarModelHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            coverImage = itemView.findViewById(CarSearchIds.iv_cover);
            titleText = itemView.findViewById(CarSearchIds.tv_model_title);
            yearText = itemView.findViewById(CarSearchIds.tv_year);
            yearLayout = itemView.findViewById(CarSearchIds.layout_year);
            mileageText = itemView.findViewById(CarSearchIds.tv_mileage);
            priceText = itemView.findViewById(CarSearchIds.tv_price);
            wanText = itemView.findViewById(CarSearchIds.tv_price_unit);
        }

        /**
         * Rebuilds the title in the MixedContentTextView from the start: the text, trimmed with
         * "..." when too wide and a tag is shown, then one space and drawable per tag, "new"
         * before "almost new".
         */
        void bindTitle(Context context, CarModelInfoResp item) {
            String title = item.getTitle();
            boolean isNew = item.isNew();
            boolean isAlmostNew = item.isAlmostNew();

            Paint titleTextPaint = titleText.getPaint();
            // Truncated to whole pixels for the width check below.
            int titleLength = (int) titleTextPaint.measureText(title);
            // Width budget per line. For example, screenWidth 1080 at 3 px per dp gives 1080 - 465
            // = 615 px.
            int maxWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, 155);

            if (isNew && isAlmostNew) {
                // The budget is doubled, and 60dp is removed per shown tag. With the 615 px
                // example, no tag gives 1230 px, one tag gives 1230 - 180 = 1050 px, and both tags
                // give 1230 - 360 = 870 px.
                maxWidth *= 2;
                maxWidth -= DensityUtil.dpToPx(context, 120);
            } else if (isNew || isAlmostNew) {
                maxWidth *= 2;
                maxWidth -= DensityUtil.dpToPx(context, 60);
            } else {
                maxWidth *= 2;
            }


            // Only titles wider than the budget are scanned. Shorter ones are written whole in the
            // else branch.
            if (titleLength > maxWidth) {
                titleText.clear();
                // Grows the prefix one character at a time until it reaches the budget. The whole
                // title already exceeds the budget, so the loop breaks at the last character at
                // the latest.
                for (int i = 1; i <= title.length(); i++) {
                    float width = titleTextPaint.measureText(title, 0, i);
                    if (isNew || isAlmostNew) {
                        // When a tag follows, the width of "..." counts toward the budget, since
                        // the ellipsis is appended after the prefix.
                        width += titleTextPaint.measureText("...");
                    }
                    if (width >= maxWidth) {
                        // With a tag, the prefix up to and including the character that reached
                        // the budget is kept and "..." is added. Without a tag, the full title is
                        // written and an empty string is appended.
                        titleText.appendText(isNew || isAlmostNew ? title.substring(0, i) : title);
                        titleText.appendText(isNew || isAlmostNew ? "..." : "");
                        break;
                    }
                }

                // 新车
                if (item.isNew()) {
                    // The tag is appended after any ellipsis, separated by a single space.
                    titleText.appendText(" ");
                    titleText.appendDrawable(DrawableUtils.getDrawable(context, DrawableRes2.ic_tag_new));
                }

                // 准新车
                if (item.isAlmostNew()) {
                    titleText.appendText(" ");
                    titleText.appendDrawable(DrawableUtils.getDrawable(context, DrawableRes2.ic_tag_almost_new));
                }
            } else {
                titleText.clear();
                // The title fits the budget, so it is written whole before the tags.
                titleText.appendText(title);

                // 新车
                if (item.isNew()) {
                    titleText.appendText(" ");
                    titleText.appendDrawable(DrawableUtils.getDrawable(context, DrawableRes2.ic_tag_new));
                }

                // 准新车
                if (item.isAlmostNew()) {
                    titleText.appendText(" ");
                    titleText.appendDrawable(DrawableUtils.getDrawable(context, DrawableRes2.ic_tag_almost_new));
                }
            }
        }
    }
}
