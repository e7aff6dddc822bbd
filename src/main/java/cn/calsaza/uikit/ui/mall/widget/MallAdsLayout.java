/*
 * Fills the mall home's ad block from two inputs. setAdList builds one equal-width AdvTagLayout
 * per non-null ad in a horizontal row, and setSingleAd fills the wide ad below it. Each setter
 * finishes with updateVisibility, so the whole view is gone only when both parts are gone. Taps on
 * any ad go through onAdClick, which opens the ad's link in the fragment given to
 * setPossessFragment. Both setters rely on the views looked up in initView.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ditie.portal.R;

import java.util.List;

import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

/**
 * Ad block of the mall home: a row of module ads (at most four) above one wide single ad. Each
 * part hides itself when it has no ad.
 */
public class MallAdsLayout extends BaseView {

    /**
     * Cap on the row. The loop checks it before adding, and null entries are skipped without
     * counting, so a list of six ads with the second one null fills the row with ads 1, 3, 4 and
     * 5.
     */
    private static final int MAX_ROW_ADS = 4;

    private LinearLayout adRow;
    private AdvTagLayout singleAdLayout;
    private BaseFragment fragment;

    public MallAdsLayout(@NonNull Context context) {
        super(context);
    }

    public MallAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.layout_mall_ads, this);
        adRow = findView(view, R.id.layout_ad_row);
        singleAdLayout = findView(view, R.id.single_ad_layout);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setAdList(List<ImageAdResp> ads) {
        // Old ad views are dropped first, so a repeated call replaces the row instead of appending
        // to it; a null list leaves the row empty and then gone.
        adRow.removeAllViews();
        if (ads != null) {
            // Every ad is 90dp tall. Width 0 with weight 1 splits the row evenly, and the 5dp
            // margin on both sides puts neighbours 10dp apart.
            int height = DensityUtil.dp2px(context, 90f);
            int gap = DensityUtil.dp2px(context, 5f);
            for (ImageAdResp ad : ads) {
                if (ad == null) {
                    continue;
                }
                if (adRow.getChildCount() == MAX_ROW_ADS) {
                    break;
                }
                AdvTagLayout adLayout = new AdvTagLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1f);
                params.setMargins(gap, 0, gap, 0);
                adRow.addView(adLayout, params);
                adLayout.setImage(ad.getImgUrl(), ad.isShowAdvTag(), ad.getAdvMarkPosition());
                // The listener captures this ad's layout and data, so each tap opens its own link.
                adLayout.setOnClickListener(v -> onAdClick(adLayout, ad));
            }
        }
        // The row takes no space when nothing was added, and updateVisibility then decides whether
        // anything of the block remains.
        adRow.setVisibility(adRow.getChildCount() == 0 ? GONE : VISIBLE);
        updateVisibility();
    }

    public void setSingleAd(ImageAdResp ad) {
        if (ad == null) {
            singleAdLayout.setVisibility(GONE);
        } else {
            singleAdLayout.setVisibility(VISIBLE);
            singleAdLayout.setImage(ad.getImgUrl(), ad.isShowAdvTag(), ad.getAdvMarkPosition());
            singleAdLayout.setOnClickListener(v -> onAdClick(singleAdLayout, ad));
        }
        updateVisibility();
    }

    /**
     * Visible when either part is visible. Both setters call this after changing their part, so
     * the result reflects the latest state of both.
     */
    private void updateVisibility() {
        setVisibility(adRow.getVisibility() == GONE && singleAdLayout.getVisibility() == GONE ? GONE : VISIBLE);
    }

    /**
     * Taps come too fast to count are ignored per ad view; without a fragment the tap does
     * nothing.
     */
    private void onAdClick(View adView, ImageAdResp ad) {
        if (CommonUtil.isFastDoubleClick(adView)) {
            return;
        }
        if (fragment != null) {
            fragment.openUrl(ad.getLink());
        }
    }
}
