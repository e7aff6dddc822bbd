/*
 * A RecyclerView adapter that shows one category of property listing, picked once by houseType,
 * mixed with placeholder rows (empty, loading, no-more), a "view more" button row and native
 * express ad rows. The constructor copies styling from the list and data configs and reads
 * currency and unit texts. updateItems, appendItems and replaceItems fill the inherited items
 * list. getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder applies card or list styling before calling that holder's bind.
 * Taps on rows and on the more button go out through dataCallback. Ad rows are inserted and
 * removed through NativeAdListUtil, with this adapter passed in as the AdListState.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import static android.graphics.Typeface.BOLD;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListHouseConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.HouseBusinessResp;
import cn.calsaza.nativeui.server.resp.HouseCommunityResp;
import cn.calsaza.nativeui.server.resp.HouseLoupanResp;
import cn.calsaza.nativeui.server.resp.HouseOfficeResp;
import cn.calsaza.nativeui.server.resp.HouseParkSpaceResp;
import cn.calsaza.nativeui.server.resp.HouseRentResp;
import cn.calsaza.nativeui.server.resp.HouseSecondHandResp;
import cn.calsaza.nativeui.server.resp.HouseWareHouseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListCommunityBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewHouseBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListOfficeBuildingBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListParkSpaceBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListRentHouseBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListSecondHandHouseBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListWarehouseBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Every data row uses the same holder class, chosen by houseType. Any item that is not a known
 * house response, NoMore or ListViewMore is treated as an ad row. Because the list can hold mixed
 * object types, it uses a raw List<Object> from the base class.
 */
public class CHomeListHouseAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Holder for warehouse rows (houseType 8). Its price suffix depends on the item's typeValue.
     */
    static class WarehouseHolder extends BaseHolder {

        private final RecyclerItemCustomHomeListWarehouseBinding binding;

        public WarehouseHolder(@NonNull RecyclerItemCustomHomeListWarehouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Writes nothing when config is null, so the row keeps the inflated defaults or a recycled
         * row's old content.
         */
        public void bind(Context context, @NonNull HouseWareHouseResp resp, CustomHomeListHouseConfigResp config, int imageWidth, int imageHeight, String currencyUnit) {
            if (null != binding && null != config) {
                // The image size is set on every bind because holders are recycled and all rows
                // must share the adapter-wide width and height.
                ViewGroup.LayoutParams layoutParams = binding.imageView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.imageView.setLayoutParams(layoutParams);

                // Loads the cover with 8-unit rounded corners on all sides, showing the
                // placeholder drawable until the load finishes.
                GlideImageLoader.loadUrl(context, resp.getCover(), 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.image_placeholder, binding.imageView);

                // A size of 0 or below keeps the layout's own size. The cast to int drops any
                // fraction, so 15.5 becomes 15sp.
                if (config.getTitleTextSize() > 0) {
                    binding.thirdTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                // Color.parseColor throws IllegalArgumentException on a malformed string, so
                // configured colors must be valid color strings.
                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.thirdTextView.setTextColor(Color.parseColor(config.getTextColor()));
                }

                // The type text is shown as a bracketed prefix. For example, type "仓库" and title
                // "A" give "[仓库]A", while an empty type gives just "A".
                String tags = TextUtils.isEmpty(resp.getTypeText()) ? "" : "[" + resp.getTypeText() + "]";
                binding.thirdTextView.setText(tags + resp.getTitle());
                binding.firstTextView.setText(resp.getHouseInfo());

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.secondTextView.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();
                // A price that is null, empty or exactly the string "0" shows the fixed text "面议"
                // instead of an amount. Other forms such as "0.0" still go through the formatted
                // branch.
                if (!TextUtils.isEmpty(price) && !price.equals("0")) {
                    SpannableString spannableString = new SpannableString(
                            price + (resp.getTypeValue() == 1 ? "万" : currencyUnit + "/月"));
                    // The span covers only the suffix, from the end of the price digits to the end
                    // of the string. For example, price "120" with typeValue 1 gives "120万":
                    // indices 0 to 3 are bold and index 3 to 4 is 12sp. With typeValue 2 and unit
                    // "元", "120元/月" gets 12sp on indices 3 to 7.
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                            price.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.secondTextView.setText(spannableString);
                } else {
                    binding.secondTextView.setText("面议");
                }
            }
        }

    }

    /**
     * Holder for community rows (houseType 3). Unlike the other holders, it passes the image size
     * to the loader instead of resizing the view, and it also shows sale and rent counts.
     */
    static class CommunityHolder extends BaseHolder {

        private final RecyclerItemCustomHomeListCommunityBinding binding;

        public CommunityHolder(@NonNull RecyclerItemCustomHomeListCommunityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * timeZoneName is passed to getHouseInfo, so the info line depends on the app's configured
         * time zone. currencyUnit is used in the average-price line.
         */
        public void bind(Context context, @NonNull HouseCommunityResp resp, CustomHomeListHouseConfigResp config, int imageWidth, int imageHeight, String currencyUnit, String timeZoneName) {
            if (null != binding && null != config) {
                // loadUrlSized receives the target width and height directly. The badge image's
                // layout params are left untouched.
                GlideImageLoader.loadUrlSized(context, resp.getCover(), imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.image_placeholder, binding.badgeImage);

                if (config.getTitleTextSize() > 0) {
                    binding.tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.tagText.setTextColor(Color.parseColor(config.getTextColor()));
                }

                binding.tagText.setText(resp.getTitle());
                binding.timeText.setText(resp.getHouseInfo(timeZoneName));

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.subtitleText.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();
                // "均价" is two characters, so the price starts at index 2. That is why the spans
                // below run from 2 to price.length()+2.
                SpannableString spannableString = new SpannableString("均价"+resp.getPrice()+currencyUnit+"/平");
                // Worked example: price "3500" and unit "元" give "均价3500元/平". Indices 2 to 6
                // ("3500") are 16sp and bold, while the prefix and the unit keep the view's own
                // size.
                spannableString.setSpan(new AbsoluteSizeSpan(16, true),
                        2, price.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(BOLD),
                        2, price.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.subtitleText.setText(spannableString);

                // Builds the counts line. Each count is included only when it is zero or more, so
                // a negative count hides its part.
                StringBuilder stringBuffer = new StringBuilder();

                if (resp.getOnSaleCount() >= 0) {
                    stringBuffer.append("在售");
                    stringBuffer.append(resp.getOnSaleCount());
                    stringBuffer.append("套");
                }

                // The space is added only when the on-sale part was written. For example, counts
                // 12 and 3 give "在售12套 在租3套", and counts -1 and 0 give "在租0套".
                if (resp.getOnRentCount() >= 0) {
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        stringBuffer.append(" ");
                    }

                    stringBuffer.append("在租");
                    stringBuffer.append(resp.getOnRentCount());
                    stringBuffer.append("套");
                }

                // If both counts are negative, the builder is empty and the view is cleared to "".
                binding.priceText.setText(stringBuffer.toString());
                binding.titleText.setText(resp.getDetailAddress());
            }
        }

    }

    /**
     * Holder for second-hand rows (houseType 2). It shows a total price, a unit price and an
     * optional house-type chip.
     */
    static class SecondHandHolder extends BaseHolder {

        private final RecyclerItemCustomHomeListSecondHandHouseBinding binding;

        public SecondHandHolder(@NonNull RecyclerItemCustomHomeListSecondHandHouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * areaUnit only feeds the unit-price suffix. The adapter passes its currency unit here.
         */
        public void bind(Context context, @NonNull HouseSecondHandResp resp, CustomHomeListHouseConfigResp config, int imageWidth, int imageHeight, String areaUnit) {
            if (null != binding && null != config) {
                ViewGroup.LayoutParams layoutParams = binding.imageView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.imageView.setLayoutParams(layoutParams);

                GlideImageLoader.loadUrl(context, resp.getCover(), 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.image_placeholder, binding.imageView);

                if (config.getTitleTextSize() > 0) {
                    binding.areaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.areaText.setTextColor(Color.parseColor(config.getTextColor()));
                }

                binding.areaText.setText(resp.getTitle());
                binding.priceText.setText(resp.getHouseInfo());

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.roomText.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();

                // The suffix is always "万", and unlike the other holders there is no empty or "0"
                // check. For price "85", "85万" is bold on indices 0 to 2 and 12sp on index 2 to 3.
                SpannableString spannableString = new SpannableString(price + "万");
                spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                        price.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.roomText.setText(spannableString);

                // The unit-price line has its own configurable color, separate from the main price
                // color.
                if (!TextUtils.isEmpty(config.getHouseUnitPriceColor())) {
                    binding.floorText.setTextColor(Color.parseColor(config.getHouseUnitPriceColor()));
                }

                // For example, unit price "12000" with "元" gives "12000元/平", set as plain text
                // with no spans.
                String unitPrice = resp.getUnitPrice() + areaUnit + "/平";
                binding.floorText.setText(unitPrice);

                // The background chip is rebuilt on every bind, with the fixed fill color and
                // corner radius 3 passed to DrawableUtils.
                binding.titleText.setBackground(DrawableUtils.createColorDrawable(
                        context, "#FFF2F5FA", 0, "", 3));
                // GONE removes the chip from the layout when there is no house type. VISIBLE must
                // be set again in the other branch, because a recycled holder may have been hidden
                // earlier.
                if (TextUtils.isEmpty(resp.getHouseType())) {
                    binding.titleText.setVisibility(View.GONE);
                } else {
                    binding.titleText.setText(resp.getHouseType());
                    binding.titleText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Holder for rental rows (houseType 4). Its price always carries the monthly currency suffix.
     */
    static class RentHolder extends BaseHolder {

        private final RecyclerItemCustomHomeListRentHouseBinding binding;

        public RentHolder(@NonNull RecyclerItemCustomHomeListRentHouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Context context, @NonNull HouseRentResp resp, CustomHomeListHouseConfigResp config, int imageWidth, int imageHeight, String currencyUnit) {
            if (null != binding && null != config) {
                ViewGroup.LayoutParams layoutParams = binding.imageView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.imageView.setLayoutParams(layoutParams);

                GlideImageLoader.loadUrl(context, resp.getCover(), 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.image_placeholder, binding.imageView);

                if (config.getTitleTextSize() > 0) {
                    binding.areaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.areaText.setTextColor(Color.parseColor(config.getTextColor()));
                }

                // The rent type (the rentype field) becomes a bracketed prefix on the title when
                // it is non-empty, the same way the warehouse and office holders handle their type
                // text.
                String tags = TextUtils.isEmpty(resp.getRentype()) ? "" : "["+resp.getRentype()+"]";
                binding.areaText.setText(tags+resp.getTitle());
                binding.titleText.setText(resp.getHouseInfo());

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.priceText.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();

                // For example, price "3000" with "元" gives "3000元/月": bold on 0 to 4, 12sp on 4 to
                // 8. There is no empty or "0" fallback here.
                SpannableString spannableString = new SpannableString(price + currencyUnit + "/月");
                spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                        price.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.priceText.setText(spannableString);
            }
        }

    }

    /**
     * A single layout serves two house types. bindOffice is used for type 5 and bindBusiness for
     * type 6, and both fill the same image, area, title and price views.
     */
    static class OfficeBuildingHolder extends BaseHolder {

        private final RecyclerItemCustomHomeListOfficeBuildingBinding binding;

        public OfficeBuildingHolder(@NonNull RecyclerItemCustomHomeListOfficeBuildingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        // 写字楼
        public void bindOffice(Context context, @NonNull HouseOfficeResp resp, CustomHomeListHouseConfigResp config,
                               int imageWidth, int imageHeight, String currencyUnit) {
            // Apart from the response class and the image placeholder, this body matches
            // bindBusiness, including the "面议" fallback and the typeValue 1 suffix "万".
            if (null != binding && null != config) {
                ViewGroup.LayoutParams layoutParams = binding.image.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.image.setLayoutParams(layoutParams);

                GlideImageLoader.loadUrl(context, resp.getCover(), 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.image_placeholder, binding.image);

                if (config.getTitleTextSize() > 0) {
                    binding.area.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.area.setTextColor(Color.parseColor(config.getTextColor()));
                }

                String tags = TextUtils.isEmpty(resp.getTypeText()) ? "" : "["+resp.getTypeText()+"]";
                binding.area.setText(tags+resp.getTitle());
                binding.title.setText(resp.getHouseInfo());

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.price.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();
                if (!TextUtils.isEmpty(price) && !price.equals("0")) {
                    SpannableString spannableString = new SpannableString(
                            price + (resp.getTypeValue() == 1 ? "万" : currencyUnit + "/月"));
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                            price.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.price.setText(spannableString);
                } else {
                    binding.price.setText("面议");
                }
            }
        }

        // 商铺
        public void bindBusiness(Context context, @NonNull HouseBusinessResp resp, CustomHomeListHouseConfigResp config,
                               int imageWidth, int imageHeight, String currencyUnit) {
            // Guarded by the same binding and config check as bindOffice, so a null config leaves
            // the recycled row as it was.
            if (null != binding && null != config) {
                ViewGroup.LayoutParams layoutParams = binding.image.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.image.setLayoutParams(layoutParams);

                // Passes -1 as the placeholder argument, where the other holders pass
                // DrawableRes2.image_placeholder. What the loader shows before the image arrives
                // therefore depends on how GlideImageLoader handles -1.
                GlideImageLoader.loadUrl(context, resp.getCover(), 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        -1, binding.image);

                if (config.getTitleTextSize() > 0) {
                    binding.area.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.area.setTextColor(Color.parseColor(config.getTextColor()));
                }

                String tags = TextUtils.isEmpty(resp.getTypeText()) ? "" : "["+resp.getTypeText()+"]";
                binding.area.setText(tags+resp.getTitle());
                binding.title.setText(resp.getHouseInfo());

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.price.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();
                // Null, empty or "0" shows "面议". Otherwise typeValue 1 appends "万" and any other
                // value appends the currency unit with "/月".
                if (!TextUtils.isEmpty(price) && !price.equals("0")) {
                    SpannableString spannableString = new SpannableString(
                            price + (resp.getTypeValue() == 1 ? "万" : currencyUnit + "/月"));
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                            price.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.price.setText(spannableString);
                } else {
                    binding.price.setText("面议");
                }
            }
        }

    }

    /**
     * Holder for parking-space rows (houseType 7). It follows the same price rules as the
     * warehouse holder.
     */
    static class ParkSpaceHolder extends BaseHolder {

        private final RecyclerItemCustomHomeListParkSpaceBinding binding;

        public ParkSpaceHolder(@NonNull RecyclerItemCustomHomeListParkSpaceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Uses the shared image size, the bracketed type prefix and the configured title size and
         * colors, like the other holders.
         */
        public void bind(Context context, @NonNull HouseParkSpaceResp resp, CustomHomeListHouseConfigResp config,
                               int imageWidth, int imageHeight, String currencyUnit) {
            if (null != binding && null != config) {
                ViewGroup.LayoutParams layoutParams = binding.image.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.image.setLayoutParams(layoutParams);

                GlideImageLoader.loadUrl(context, resp.getCover(), 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.image_placeholder, binding.image);

                if (config.getTitleTextSize() > 0) {
                    binding.area.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.area.setTextColor(Color.parseColor(config.getTextColor()));
                }

                String tags = TextUtils.isEmpty(resp.getTypeText()) ? "" : "["+resp.getTypeText()+"]";
                binding.area.setText(tags+resp.getTitle());
                binding.title.setText(resp.getHouseInfo());

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.price.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();
                // For example, price "15" with typeValue 1 gives "15万", while typeValue 0 with "元"
                // gives "15元/月". Price "0" gives "面议".
                if (!TextUtils.isEmpty(price) && !price.equals("0")) {
                    SpannableString spannableString = new SpannableString(
                            price + (resp.getTypeValue() == 1 ? "万" : currencyUnit + "/月"));
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                            price.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.price.setText(spannableString);
                } else {
                    binding.price.setText("面议");
                }
            }
        }

    }

    /**
     * Holder for new-development rows, used for houseType 1 and any type with no case of its own.
     * It adds a row of tag chips.
     */
    static class NewHouseHolder extends BaseHolder {

        private final RecyclerItemCustomHomeListNewHouseBinding binding;

        public NewHouseHolder(@NonNull RecyclerItemCustomHomeListNewHouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Here areaUnit is the adapter's price_pending resource text. It is shown on its own when
         * a per-square-meter price is missing.
         */
        public void bind(Context context, @NonNull HouseLoupanResp resp, CustomHomeListHouseConfigResp config, int imageWidth, int imageHeight, String areaUnit, String currencyUnit) {
            if (null != binding && null != config) {
                ViewGroup.LayoutParams layoutParams = binding.imageView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.imageView.setLayoutParams(layoutParams);

                GlideImageLoader.loadUrl(context, resp.getCover(), 8, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.image_placeholder, binding.imageView);

                if (config.getTitleTextSize() > 0) {
                    binding.textThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) config.getTitleTextSize());
                }

                if (!TextUtils.isEmpty(config.getTextColor())) {
                    binding.textThree.setTextColor(Color.parseColor(config.getTextColor()));
                }

                binding.textThree.setText(resp.getTitle());
                binding.textOne.setText(resp.getHouseInfo());

                if (!TextUtils.isEmpty(config.getPriceColor())) {
                    binding.textTwo.setTextColor(Color.parseColor(config.getPriceColor()));
                }

                String price = resp.getPrice();
                // priceTypeValue picks the format: 1 is price per square meter and 2 is total
                // price per unit. The switch has no branch for other values, so they set no price
                // text on this bind.
                int priceType = resp.getPriceTypeValue();
                switch (priceType) {
                    case 1:
                        // Only the per-square-meter branch checks for an empty or "0" price. In
                        // that case it shows the pending text and skips span building.
                        if (TextUtils.isEmpty(price) || price.equals("0")) {
                            binding.textTwo.setText(areaUnit);
                            break;
                        }

                        // For example, "9800" with "元" gives "9800元/平": bold on 0 to 4, 12sp on 4
                        // to 8.
                        SpannableString spannableString = new SpannableString(price + currencyUnit + "/平");
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                                price.length(), spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.textTwo.setText(spannableString);
                        break;
                    case 2:
                        // Total-price format. For example, "300" gives "300万/套" with bold on 0 to
                        // 3 and 12sp on 3 to 6. There is no empty or "0" check.
                        SpannableString ss = new SpannableString(price + "万/套");
                        ss.setSpan(new AbsoluteSizeSpan(12, true),
                                price.length(), ss.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(BOLD), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.textTwo.setText(ss);
                        break;
                }

                // Tags are rebuilt on every bind from the response's building-type list.
                List<String> tags = resp.getBuildingTypeList();
                bindTags(context, tags, config);
            }
        }

        /**
         * Rebuilds the flow layout's children from the tag list, one TextView per non-empty tag,
         * in list order.
         */
        public void bindTags(Context context, List<String> tags, CustomHomeListHouseConfigResp config) {
            // Clearing first is required because holders are recycled. Without it, the previous
            // row's tags would stay and new ones would be appended after them.
            binding.flowLayout.removeAllViews();
            for (String tag : tags) {
                // Null or empty entries are skipped, so they leave no gap chips.
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }

                TextView textView = new TextView(context);
                textView.setBackground(DrawableUtils.createColorDrawable(context, "#FFF2F5FA", 0, "", 3));
                textView.setTextColor(Color.parseColor("#FF7A8199"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // 7dp of start and end padding, with no vertical padding because the height is
                // fixed below.
                textView.setPaddingRelative(
                        DensityUtil.dpToPx(context, 7), 0,
                        DensityUtil.dpToPx(context, 7),0
                );
                textView.setGravity(Gravity.CENTER);
                textView.setText(tag);
                // Each chip is 18dp tall, as wide as its text, with a 5dp right margin as spacing
                // to the next chip.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 18));
                params.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
                // The margin params are copied into LinearLayout.LayoutParams. The flow layout
                // therefore receives that type, keeping the 18dp height and 5dp margin.
                textView.setLayoutParams(new LinearLayout.LayoutParams(params));

                binding.flowLayout.addView(textView);
            }
        }

    }

    /**
     * Common base for the house holders. It adds nothing beyond RecyclerView.ViewHolder, but gives
     * the holder classes one shared type.
     */
    static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    private final Context context;
    /**
     * Time zone name from the app config, or "" when there is no config. Only community rows use
     * it.
     */
    private String timeZoneName;
    private final CustomHomeListHouseConfigResp houseConfig;
    /**
     * Chosen at construction and never changed. It selects the holder class for every data row and
     * is also returned as their view type and sent out in click callbacks.
     */
    private final int houseType;
    /**
     * When true, rows are drawn as separate cards; when false, as a flat list with thin dividers.
     * See applyItemStyle.
     */
    private final boolean cardStyle;
    /**
     * The dp values below default to 0 when no data config is given. Colors default to null, and
     * the style methods then skip setting them.
     */
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;
    /**
     * Settings for the "view more" row, or null when there is no list response. The bind code
     * falls back to 0 or "" for each field.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;

    private DataCallback<Object> dataCallback;
    /**
     * Short currency name appended to prices. When the app has no currency info it is "元".
     */
    private final String currencyUnit;

    /**
     * Pixel size shared by every row's cover image, computed once in the constructor.
     */
    private int imageWidth;
    private int imageHeight;
    private String loadingText;
    /**
     * Holds the price_pending resource text. It is passed to the new-house holder as its areaUnit.
     */
    private String areaUnit;

    public CHomeListHouseAdapter(Context context,
                                 int houseType,
                                 CustomHomeListResp listResp,
                                 CustomHomeListDataConfigResp dataConfigResp,
                                 CustomHomeListHouseConfigResp configResp) {
        this.context = context;

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // A missing app config falls back to "", so community rows still bind.
        this.timeZoneName = appConfigModel == null ? "" : appConfigModel.getTimeZoneName();

        this.houseType = houseType;
        this.houseConfig = configResp;
        this.cardStyle = dataConfigResp != null && dataConfigResp.isCardStyle();
        this.horizontalMargin = dataConfigResp == null ? 0 : dataConfigResp.getHorizontalMargin();
        this.dividerWidth = dataConfigResp == null ? 0 : dataConfigResp.getDividerWidth();
        this.marginTop = dataConfigResp == null ? 0 : dataConfigResp.getMarginTop();
        this.borderRadius = dataConfigResp == null ? 0 : dataConfigResp.getBorderRadius();
        this.listBgColor = dataConfigResp == null ? null : dataConfigResp.getListBgColor();
        this.dividerColor = dataConfigResp == null ? null : dataConfigResp.getDividerColor();
        this.moreInfo = listResp == null ? null : listResp.getMoreInfo();

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // The currency is read once here. Later currency changes show only in a newly built
        // adapter.
        this.currencyUnit = currencyInfo == null ? "元" : currencyInfo.getShortName();

        // The width is fixed at 95dp. The height follows the configured image ratio, or 120dp
        // without a config.
        imageWidth = DensityUtil.dpToPx(context, 95);
        // Example: at density 2, the width is 190px. A ratio of 0.75 gives 142.5, which the int
        // cast cuts to 142px. A ratio of 0 gives a height of 0.
        imageHeight = configResp == null ? DensityUtil.dpToPx(context, 120) : (int) (imageWidth * configResp.getImageRatio());

        // Both texts come from resources here, once, instead of being looked up on every bind.
        loadingText = context.getString(StringRes2.loading_text);
        areaUnit = context.getString(StringRes2.price_pending);
    }

    /**
     * Forwards a tap on the "view more" row to dataCallback with -6, the same code getItemViewType
     * uses for that row, and moreInfo as the payload. Does nothing when no callback is set.
     */
    private void onMoreClick(int position) {
        if (null == dataCallback) {
            return;
        }

        // position is the value captured when the row was bound, not the holder's current adapter
        // position.
        dataCallback.onData(position, -6, moreInfo);
    }

    /**
     * Picks card or list styling for one row. Styling must be applied on every bind because a
     * recycled holder may carry margins and padding from another position.
     */
    private void applyItemStyle(boolean cardStyle, Context context, int position, ViewGroup contentLayout, View dividerView) {
        if (cardStyle) {
            applyCardStyle(context, position, contentLayout, dividerView);
        } else {
            applyListStyle(context, position, contentLayout, dividerView);
        }
    }

    /**
     * Card style: a transparent spacer of dividerWidth dp separates cards, the first card alone
     * gets marginTop above it, and every card has 7.5dp padding on all sides.
     */
    private void applyCardStyle(Context context, int position, ViewGroup contentLayout, View dividerView) {
        float padding = 7.5f;

        // The divider view turns into empty space here. Its height becomes the gap between cards.
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, dividerWidth);
            dividerView.setLayoutParams(layoutParams);
        }

        if (contentLayout != null) {
            // The background is set only when a list color is configured, using borderRadius for
            // the card corners. Otherwise the current background is left in place.
            if (!TextUtils.isEmpty(listBgColor)) {
                contentLayout.setBackground(DrawableUtils.createColorDrawable(context, listBgColor, 0, "", borderRadius));
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            // Example: with marginTop 12, position 0 gets a 12dp top margin and all later
            // positions get 0.
            layoutParams.topMargin = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            layoutParams.bottomMargin = 0;
            contentLayout.setLayoutParams(layoutParams);

            contentLayout.setPaddingRelative(DensityUtil.dpToPx(context, padding), DensityUtil.dpToPx(context, padding),
                    DensityUtil.dpToPx(context, padding), DensityUtil.dpToPx(context, padding));
        }
    }

    /**
     * List style: no card background or padding, spacing split evenly above and below each row,
     * and a 0.5dp divider line.
     */
    private void applyListStyle(Context context, int position, ViewGroup contentLayout, View dividerView) {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            // Half of dividerWidth goes above and half below, so two neighbours together leave a
            // full dividerWidth. Example: dividerWidth 10 and marginTop 12 give row 0 a top margin
            // of 17dp and a bottom margin of 5dp, and other rows 5dp on both.
            layoutParams.topMargin = DensityUtil.dpToPx(context, dividerWidth / 2f + (position == 0 ? marginTop : 0));
            layoutParams.bottomMargin = DensityUtil.dpToPx(context, dividerWidth / 2f);
            contentLayout.setLayoutParams(layoutParams);

            contentLayout.setPaddingRelative(0, 0, 0, 0);
        }

        if (dividerView != null) {
            // The divider color is set only when configured. Otherwise the view keeps its current
            // background, which may be the transparent one from card style on a recycled row.
            if (!TextUtils.isEmpty(dividerColor)) {
                dividerView.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            // The divider is always 0.5dp in list style, whatever dividerWidth is set to.
            layoutParams.height = DensityUtil.dpToPx(context, 0.5f);
            dividerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Entry point for new data. true replaces the list (for example on refresh); false appends a
     * page.
     */
    public void updateItems(boolean clearOldItems, List<Object> items) {
        if (clearOldItems) {
            replaceItems(items);
        } else {
            appendItems(items);
        }
    }

    /**
     * Appends a page of items and picks the narrowest change notification that stays correct.
     */
    public void appendItems(List<Object> items) {
        // Clearing hasMore first means that, if the list ends up empty, getItemViewType shows the
        // no-data row (-1) instead of the loading row (-2).
        hasMore = false;

        // A null or empty page adds nothing, but still refreshes so that a loading placeholder
        // switches to the no-data row.
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // When the list was empty, getItemCount reported 1 for the placeholder. A range insert
        // would not match that count, so a full refresh is used instead.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // The start index is the old size. For example, 10 existing items plus 5 new ones give
            // size 15 and an insert at 10 with a count of 5.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Clears the list, then appends through appendItems, so empty input ends as the no-data row.
     */
    public void replaceItems(List<Object> items) {
        hasMore = false;

        // The clear notification is sent before appending, so the view never sees stale rows next
        // to the new items.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }

    /**
     * 插入广告
     *
     * @param adView 广告视图
     */
    public void insertAd(NativeExpressADView adView) {
        // Delegates to the three-argument overload with this adapter's own list, so the ad row
        // lands in items and the notification goes to this adapter.
        insertAd(adView, items, this);
    }

    /**
     * 刷新可见view
     * */
    public void onTextSiteConfigChanged(@NonNull TextSiteConfigResp config) {
        // The config argument is not read. Every row is rebound so that visible rows pick up the
        // new settings.
        notifyDataSetChanged();
    }

    /**
     * 移除之前插入的广告
     *
     * @param adView 广告视图
     */
    public void removeAd(NativeExpressADView adView) {
        // Same delegation as insertAd, removing the ad's row from items through NativeAdListUtil.
        removeAd(adView, items, this);
    }

    /**
     * Receives row taps and "view more" taps. Without it, taps are ignored.
     */
    public void setDataCallback(DataCallback<Object> dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 inflates LoadingHolder and -1 inflates NoDataHolder. Which one appears depends
            // only on the inherited hasMore flag.
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4; // no more
        } else if (items.get(position) instanceof ListViewMore) {
            return -6; // view more
        } else if (items.get(position) instanceof HouseLoupanResp
                || items.get(position) instanceof HouseRentResp
                || items.get(position) instanceof HouseSecondHandResp
                || items.get(position) instanceof HouseBusinessResp
                || items.get(position) instanceof HouseOfficeResp
                || items.get(position) instanceof HouseCommunityResp
                || items.get(position) instanceof HouseParkSpaceResp
                || items.get(position) instanceof HouseWareHouseResp) {
            // data item
            return houseType;
        } else {
            // Any other object falls through to the ad type -3, so an unknown type added to items
            // is treated as an ad row.
            return -3; // ad view
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is computed again instead of using holder.getItemViewType(). For the current
        // position the two agree.
        int itemType = getItemViewType(position);
        if (-1 == itemType || -2 == itemType || -4 == itemType) {
            // Only the no-data row uses the empty text. The loading row and the no-more row both
            // get loadingText.
            bindItem(context, holder, position, itemType, -1 == itemType ? context.getString(StringRes2.emptyText) : loadingText);
        } else if (-6 == itemType) {
            // The cast is safe because onCreateViewHolder creates a ListViewMoreHolder for type
            // -6.
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            moreHolder.bind(context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());

            // A new listener is set on every bind, so a recycled holder reports the position it
            // was last bound to.
            moreHolder.setMoreClickListener(() -> onMoreClick(position));
        } else if (-3 == itemType) {
            // bind ad view
            bindAd(holder, position, adViews);
        } else {
            // The holder class was chosen by houseType in onCreateViewHolder. Each item here must
            // therefore be the response class that houseType expects, or the casts below throw
            // ClassCastException.
            Object itemData = items.get(position);
            if (null == itemData) {
                return;
            }

            // 房产item
            switch (houseType) {
                // Every case follows the same order: cast, apply card or list style to that
                // layout's container and divider, bind the data, then attach a click listener that
                // reports the tapped item.
                case 2:
                    HouseSecondHandResp secondHandResp = (HouseSecondHandResp) itemData;
                    SecondHandHolder secondHandHolder = (SecondHandHolder) holder;
                    applyItemStyle(cardStyle, context, position, secondHandHolder.binding.relativeLayout,
                            secondHandHolder.binding.separatorView);
                    secondHandHolder.bind(context, secondHandResp, houseConfig, imageWidth, imageHeight,
                            currencyUnit);
                    secondHandHolder.binding.contentLayout.setOnClickListener(view -> onSecondHandClick(secondHandHolder, secondHandResp, view));
                    break;
                case 3:
                    HouseCommunityResp communityResp = (HouseCommunityResp) itemData;
                    CommunityHolder communityHolder = (CommunityHolder) holder;
                    applyItemStyle(cardStyle, context, position, communityHolder.binding.contentLayout,
                            communityHolder.binding.dividerView);
                    communityHolder.bind(context, communityResp, houseConfig, imageWidth, imageHeight,
                            currencyUnit, timeZoneName);
                    communityHolder.binding.actionLayout.setOnClickListener(view -> onCommunityClick(communityHolder, communityResp, view));
                    break;
                case 4:
                    HouseRentResp rentResp = (HouseRentResp) itemData;
                    RentHolder rentHolder = (RentHolder) holder;
                    applyItemStyle(cardStyle, context, position, rentHolder.binding.relativeLayout,
                            rentHolder.binding.separatorView);
                    rentHolder.bind(context, rentResp, houseConfig, imageWidth, imageHeight,
                            currencyUnit);
                    rentHolder.binding.contentLayout.setOnClickListener(view -> onRentClick(rentHolder, rentResp, view));
                    break;
                case 6:
                    HouseBusinessResp businessResp = (HouseBusinessResp) itemData;
                    OfficeBuildingHolder officeBuildingHolder = (OfficeBuildingHolder) holder;
                    // Types 6 and 5 share OfficeBuildingHolder and differ only in the response
                    // class and in calling bindBusiness or bindOffice.
                    applyItemStyle(cardStyle, context, position, officeBuildingHolder.binding.imageContainer, officeBuildingHolder.binding.divider);
                    officeBuildingHolder.bindBusiness(context, businessResp, houseConfig, imageWidth, imageHeight, currencyUnit);
                    officeBuildingHolder.binding.contentLayout.setOnClickListener(view -> onBusinessClick(officeBuildingHolder, businessResp, view));
                    break;
                case 5:
                    HouseOfficeResp officeResp = (HouseOfficeResp) itemData;
                    OfficeBuildingHolder officeHolder = (OfficeBuildingHolder) holder;
                    applyItemStyle(cardStyle, context, position, officeHolder.binding.imageContainer, officeHolder.binding.divider);
                    officeHolder.bindOffice(context, officeResp, houseConfig, imageWidth, imageHeight, currencyUnit);
                    officeHolder.binding.contentLayout.setOnClickListener(view -> onOfficeClick(officeHolder, officeResp, view));
                    break;
                case 7:
                    HouseParkSpaceResp parkSpaceResp = (HouseParkSpaceResp) itemData;
                    ParkSpaceHolder parkSpaceHolder = (ParkSpaceHolder) holder;
                    applyItemStyle(cardStyle, context, position, parkSpaceHolder.binding.imageContainer, parkSpaceHolder.binding.divider);
                    parkSpaceHolder.bind(context, parkSpaceResp, houseConfig, imageWidth, imageHeight, currencyUnit);
                    parkSpaceHolder.binding.contentLayout.setOnClickListener(view -> onParkSpaceClick(parkSpaceHolder, parkSpaceResp, view));
                    break;
                case 8:
                    HouseWareHouseResp warehouseResp = (HouseWareHouseResp) itemData;
                    WarehouseHolder warehouseHolder = (WarehouseHolder) holder;
                    applyItemStyle(cardStyle, context, position, warehouseHolder.binding.overlayLayout, warehouseHolder.binding.dividerView);
                    warehouseHolder.bind(context, warehouseResp, houseConfig, imageWidth, imageHeight, currencyUnit);
                    warehouseHolder.binding.contentLayout.setOnClickListener(view -> onWarehouseClick(warehouseHolder, warehouseResp, view));
                    break;
                default:
                    // Any houseType without a case of its own, including 1, binds as a
                    // new-development row with HouseLoupanResp.
                    HouseLoupanResp loupanResp = (HouseLoupanResp) itemData;
                    NewHouseHolder newHouseHolder = (NewHouseHolder) holder;
                    applyItemStyle(cardStyle, context, position, newHouseHolder.binding.layoutOne,
                            newHouseHolder.binding.separatorView);
                    newHouseHolder.bind(context, loupanResp, houseConfig, imageWidth, imageHeight, areaUnit, currencyUnit);
                    newHouseHolder.binding.layoutTwo.setOnClickListener(view -> onNewHouseClick(newHouseHolder, loupanResp, view));
                    break;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The negative view types match the values from getItemViewType. Every non-negative type
        // is a data row, and its holder is chosen by houseType, not by viewType.
        switch (viewType) {
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false));
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -6:
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                switch (houseType) {
                    case 2:
                        return new SecondHandHolder(RecyclerItemCustomHomeListSecondHandHouseBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 3:
                        return new CommunityHolder(RecyclerItemCustomHomeListCommunityBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 4:
                        return new RentHolder(RecyclerItemCustomHomeListRentHouseBinding.inflate(LayoutInflater.from(context), parent, false));
                    // 6 falls through to 5, so business and office rows inflate the same layout
                    // and holder class.
                    case 6:
                    case 5:
                        return new OfficeBuildingHolder(RecyclerItemCustomHomeListOfficeBuildingBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 7:
                        return new ParkSpaceHolder(RecyclerItemCustomHomeListParkSpaceBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 8:
                        return new WarehouseHolder(RecyclerItemCustomHomeListWarehouseBinding.inflate(LayoutInflater.from(context), parent, false));
                    default:
                        return new NewHouseHolder(RecyclerItemCustomHomeListNewHouseBinding.inflate(LayoutInflater.from(context), parent, false));
                }
        }
    }

    /**
     * Despite its name, this calls the two-argument clearAds, which adds a loading placeholder to
     * items through NativeAdListUtil.
     */
    public void prepareExpressAd() {
        clearAds(items, this);
    }

    public void insertAd(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        // Passes this adapter as the AdListState alongside the list and the adapter to notify.
        // NativeAdListUtil does the list change and the notification.
        NativeAdListUtil.insertAd(this, adView, list, adapter);
    }

    public void removeAd(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, list, adapter);
    }

    @Override
    public void addAd(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        // The AdListState callback for adding an ad. Like the other ad methods, it hands the work
        // to NativeAdListUtil.
        NativeAdListUtil.addAd(this, adView, list, adapter);
    }

    public void clearAds() {
        // Clears ad state through NativeAdListUtil without touching the items list argument used
        // by the other overloads.
        NativeAdListUtil.clearAds(this);
    }

    public void clearAds(List list, RecyclerView.Adapter adapter) {
        // Although named clearAds, this overload calls addLoadingPlaceholder on the given list and
        // adapter.
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    private void onSecondHandClick(SecondHandHolder holder, HouseSecondHandResp resp, View view) {
        // Drops a tap that comes too soon after the last one on the same view, so one quick double
        // tap opens the detail only once.
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            // getAdapterPosition reflects inserts or removals since bind, such as ad rows. It
            // reports the holder's current index along with houseType and the item's URL.
            dataCallback.onData(holder.getAdapterPosition(), houseType, resp.getUrl());
        }
    }

    private void onCommunityClick(CommunityHolder holder, HouseCommunityResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.actionLayout)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            dataCallback.onData(holder.getAdapterPosition(), houseType, resp.getUrl());
        }
    }

    private void onRentClick(RentHolder holder, HouseRentResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            dataCallback.onData(holder.getAdapterPosition(), houseType, resp.getUrl());
        }
    }

    private void onBusinessClick(OfficeBuildingHolder holder, HouseBusinessResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            dataCallback.onData(holder.getAdapterPosition(), houseType, resp.getUrl());
        }
    }

    private void onOfficeClick(OfficeBuildingHolder holder, HouseOfficeResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            dataCallback.onData(holder.getAdapterPosition(), houseType, resp.getUrl());
        }
    }

    private void onParkSpaceClick(ParkSpaceHolder holder, HouseParkSpaceResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            dataCallback.onData(holder.getAdapterPosition(), houseType, resp.getUrl());
        }
    }

    private void onWarehouseClick(WarehouseHolder holder, HouseWareHouseResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            dataCallback.onData(holder.getAdapterPosition(), houseType, resp.getUrl());
        }
    }

    private void onNewHouseClick(NewHouseHolder newHouseHolder, HouseLoupanResp loupanResp, View view) {
        if (CommonUtil.isFastDoubleClick(newHouseHolder.binding.layoutTwo)) {
            return;
        }

        // 跳转详情
        if (null != dataCallback) {
            dataCallback.onData(newHouseHolder.getAdapterPosition(), houseType, loupanResp.getUrl());
        }
    }

}
