/*
 * Shows a titled block of six tappable ad images, two large and four small, and turns taps on them
 * into link callbacks. The constructor inflates the layout into this view, collects the six slots
 * into an ordered list, sizes them from the screen width and sets a default title from a string
 * resource. setBanners then binds banners to slots by index and hides the slots it does not fill.
 * Each bound slot reports its banner's link to the listener set with setOnClickSpecialAdsListener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import res.IdRes;
import res.LayoutRes;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;
import app.util.DrawableUtils;

/**
 * 外卖特色广告
 */
public class TakeOutSpecialAdsLayout extends LinearLayout {

    private TextView titleView;

    private AdvTagLayout firstBigAds;

    private AdvTagLayout secondBigAds;

    private AdvTagLayout firstSmallAds;

    private AdvTagLayout secondSmallAds;

    private AdvTagLayout thirdSmallAds;

    private AdvTagLayout fourthSmallAds;

    /**
     * Slots in binding order: indexes 0 and 1 are the large slots and 2 to 5 the small ones, so
     * banners.get(i) is always bound to adsLayouts.get(i).
     */
    private final List<AdvTagLayout> adsLayouts = new ArrayList<>();

    private SpecialAdsClickListener clickListener;
    /**
     * Needed by initViews and updateSizes, which both run from the constructor.
     */
    private final Context context;

    public TakeOutSpecialAdsLayout(Context context) {
        this(context, null);
    }

    public TakeOutSpecialAdsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initViews must fill the slot and title fields before updateSizes resizes
     * the slots and setTitle writes the title, or both would use null fields.
     */
    public TakeOutSpecialAdsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        String title = DrawableUtils.getString(context, ResString.special_ads);
        initViews();
        updateSizes();
        setTitle(title);
    }

    /**
     * Inflates into this view itself, so the returned root is this layout. Each slot is also
     * appended to adsLayouts in the order setBanners relies on.
     */
    private void initViews(){
        View root = LayoutInflater.from(context).inflate(LayoutRes.layout_takeout_special_ads, this);
        titleView = root.findViewById(IdRes.tv_special_ads_title);
        firstBigAds = root.findViewById(IdRes.layout_big_ads_first); adsLayouts.add(firstBigAds);
        secondBigAds = root.findViewById(IdRes.layout_big_ads_second); adsLayouts.add(secondBigAds);
        firstSmallAds = root.findViewById(IdRes.layout_small_ads_first); adsLayouts.add(firstSmallAds);
        secondSmallAds = root.findViewById(IdRes.layout_small_ads_second); adsLayouts.add(secondSmallAds);
        thirdSmallAds = root.findViewById(IdRes.layout_small_ads_third);adsLayouts.add(thirdSmallAds);
        fourthSmallAds = root.findViewById(IdRes.layout_small_ads_fourth);adsLayouts.add(fourthSmallAds);
    }

    /**
     * With no listener set, the tap is dropped.
     */
    private void notifyClick(String url){
        if (clickListener != null){
            clickListener.onAdsClick(url);
        }
    }
    /**
     * A repeat tap is ignored when CommonUtil.isFastDoubleClick reports one for this slot.
     * Otherwise the banner's link is forwarded, or an empty string when the slot was bound to a
     * null banner.
     */
    private void onAdsClicked(AdvTagLayout layout, Banner banner, View view){
        if (CommonUtil.isFastDoubleClick(layout)){
            return;
        }
        notifyClick(banner == null ? "" : banner.getLink());
    }

    /**
     * Sets fixed pixel sizes from the default display's width. The large slots split the width
     * minus 2 × 15dp into two columns, and the small slots split the width minus 2 × 21dp into
     * four columns. Each height follows a fixed ratio to its width.
     */
    private void updateSizes() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null){
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // 大图：两列，高/宽 = 0.636
            int firstWidth = (metrics.widthPixels- DensityUtil.dp2px(context, 15 * 2))/2;
            // Example: on a 1080px-wide screen where dp2px(30) is 90, firstWidth = (1080 - 90) / 2
            // = 495 and firstHeight = (int)(495 * 0.636) = 314, with the cast truncating 314.82.
            int firstHeight = (int)(firstWidth * 0.636);
            // 小图：四列，高/宽 = 1.31
            int secondWidth = (metrics.widthPixels- DensityUtil.dp2px(context, 21 * 2))/4;
            // On the same screen, if dp2px(42) is 126, then (1080 - 126) / 4 truncates 238.5 to
            // 238, and (int)(238 * 1.31) gives 311.
            int secondHeight = (int)(secondWidth * 1.31);

            // A zero width would give negative sizes above, so in that case the slots keep the
            // sizes from the inflated layout.
            if (metrics.widthPixels != 0){
                ViewGroup.LayoutParams firstLayoutParams = firstBigAds.getLayoutParams();
                firstLayoutParams.width = firstWidth;
                firstLayoutParams.height = firstHeight;
                firstBigAds.setLayoutParams(firstLayoutParams);

                ViewGroup.LayoutParams secondLayoutParams = secondBigAds.getLayoutParams();
                secondLayoutParams.width = firstWidth;
                secondLayoutParams.height = firstHeight;
                secondBigAds.setLayoutParams(secondLayoutParams);

                ViewGroup.LayoutParams thirdLayoutParams = firstSmallAds.getLayoutParams();
                thirdLayoutParams.width = secondWidth;
                thirdLayoutParams.height = secondHeight;
                firstSmallAds.setLayoutParams(thirdLayoutParams);

                ViewGroup.LayoutParams fourthLayoutParams = secondSmallAds.getLayoutParams();
                fourthLayoutParams.width = secondWidth;
                fourthLayoutParams.height = secondHeight;
                secondSmallAds.setLayoutParams(fourthLayoutParams);

                ViewGroup.LayoutParams fifthLayoutParams = thirdSmallAds.getLayoutParams();
                fifthLayoutParams.width = secondWidth;
                fifthLayoutParams.height = secondHeight;
                thirdSmallAds.setLayoutParams(fifthLayoutParams);

                ViewGroup.LayoutParams sixthLayoutParams = fourthSmallAds.getLayoutParams();
                sixthLayoutParams.width = secondWidth;
                sixthLayoutParams.height = secondHeight;
                fourthSmallAds.setLayoutParams(sixthLayoutParams);
            }
        }
    }

    /**
     * Binds at most six banners, one per slot. Banners past the sixth are ignored.
     */
    @SuppressLint("WrongConstant")
    public void setBanners(List<Banner> banners){
        // Empty or null input hides every slot. A non-empty list fills its slots (setImageRadius
        // shows each one again) and hides the slots beyond banners.size(), dropping their click
        // handler.
        if (banners == null || banners.isEmpty()){
            firstBigAds.setVisibility(GONE); secondBigAds.setVisibility(GONE); firstSmallAds.setVisibility(GONE);secondSmallAds.setVisibility(GONE);
            thirdSmallAds.setVisibility(GONE); fourthSmallAds.setVisibility(GONE);return;
        }

        // For 4 banners size is 4: slots 0 to 3 are bound and slots 4 and 5 are handled by the
        // hiding loop below. For 8 banners only the first 6 are used.
        final int size = Math.min(banners.size(), adsLayouts.size());
        for (int i=0; i<size; i++){
            Banner banner = banners.get(i);
            AdvTagLayout advTagLayout = adsLayouts.get(i);
            if (advTagLayout != null){
                // A null entry still takes its slot: it is bound with an empty image URL, no ad
                // tag and tag position 3. Every slot gets 4 as the value after the URL.
                advTagLayout.setImageRadius(banner == null ? "" : banner.getBannerUrl(), 4,
                        banner != null && banner.isShowAdvTag(), banner == null ? 3 : banner.getAdvTagPosition());
                // The lambda captures this call's banner, so a later setBanners call replaces the
                // listener and the slot then reports the new link.
                advTagLayout.setOnClickListener(view -> onAdsClicked(advTagLayout, banner, view));
            }
        }
        for (int i = size; i < adsLayouts.size(); i++){
            AdvTagLayout advTagLayout = adsLayouts.get(i);
            if (advTagLayout != null){
                advTagLayout.setOnClickListener(null);
                advTagLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Replaces the default title that the constructor read from the special_ads string.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Receives the tapped banner's link. The value is empty for a slot bound to a null banner.
     */
    public interface SpecialAdsClickListener{
        void onAdsClick(String url);
    }

    public void setOnClickSpecialAdsListener(SpecialAdsClickListener clickListener){
        this.clickListener = clickListener;
    }
}
