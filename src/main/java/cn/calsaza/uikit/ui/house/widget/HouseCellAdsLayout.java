/*
 * Builds an ad cell made of three horizontal category lists with empty placeholders, four banner
 * slots, three link icons and five menu texts. The constructor inflates and binds the views first,
 * then sizes the banner slots from the screen width, so initViews must run before updateAdSize.
 * Callers push data through the public setters, and each setter binds click handlers that capture
 * the data it was given. Every click ends in the one OnHouseCellAdsListener, as a URL or a phone
 * number. All handlers do nothing while no listener is set, and all but the category ones drop
 * rapid repeat taps.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HouseMenuResp;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.HouseCategory;
import cn.calsaza.uikit.ui.house.adapter.HouseCategoryAdapter;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;
import app.resources2.ResourceIds;

import java.util.List;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class HouseCellAdsLayout extends LinearLayout {

    /**
     * Kept for inflation, screen metrics and the adapters.
     */
    private final Context context;
    /**
     * One adapter per category list, created once in initViews; the setCategoryList methods only
     * replace their items and click listener.
     */
    private HouseCategoryAdapter adapterCategory1;
    private HouseCategoryAdapter adapterCategory2;
    private HouseCategoryAdapter adapterCategory3;

    private RecyclerView recyclerCategory1;
    private RecyclerView recyclerCategory2;
    private RecyclerView recyclerCategory3;
    private TextView emptyView1;
    private TextView emptyView2;
    private TextView emptyView3;
    private LinearLayout bannerContainer1;
    private LinearLayout bannerContainer2;
    /**
     * Four banner slots, filled in order by setBannerData and all given the same size by
     * updateAdSize.
     */
    private AdvTagLayout adTagLayout1;
    private AdvTagLayout adTagLayout2;
    private AdvTagLayout adTagLayout3;
    private AdvTagLayout adTagLayout4;

    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView iconView3;
    private TextView menuText1;
    private TextView menuText2;
    private TextView menuText3;
    private TextView menuText4;
    private TextView menuText5;

    /**
     * Receives every click in this cell. It stays null until setOnClickHouseCellAdsListener is
     * called, and clicks are ignored while it is null.
     */
    private OnHouseCellAdsListener clickListener;

    /**
     * A click reports either a URL (banners, icons, categories and menus 1 to 4) or a phone number
     * (menu 5).
     */
    public interface OnHouseCellAdsListener {
        void onUrlClick(String url);
        void onTelClick(String tel);
    }

    public HouseCellAdsLayout(Context context) {
        this(context, null);
    }

    public HouseCellAdsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseCellAdsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // Sizing needs the adTagLayout fields, so it must follow initViews.
        updateAdSize();
    }

    /**
     * Reads the third entry of the list captured by setMenuClicks when the tap happens. A list
     * with fewer than three entries makes the tap do nothing, and a null entry sends an empty URL.
     */
    private void onMenuItem3Click(List<HouseMenuResp> list, View view) {
        // The repeat-tap check is keyed on this menu's own view, so taps on different menus are
        // not filtered against each other.
        if (CommonUtil.isFastDoubleClick(menuText3)) {
            return;
        }
        if (clickListener != null && list.size() >= 3) {
            clickListener.onUrlClick(list.get(2) == null ? "" : list.get(2).getUrl());
        }
    }

    /**
     * Same as menu 3, for the fourth entry.
     */
    private void onMenuItem4Click(List<HouseMenuResp> list, View view) {
        if (CommonUtil.isFastDoubleClick(menuText4)) {
            return;
        }
        if (clickListener != null && list.size() >= 4) {
            clickListener.onUrlClick(list.get(3) == null ? "" : list.get(3).getUrl());
        }
    }

    /**
     * Sends the link that setIconLinks captured when it bound this icon.
     */
    private void onIconOneClick(String icLink, View view) {
        if (CommonUtil.isFastDoubleClick(iconView1)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onUrlClick(icLink);
        }
    }

    private void onIconTwoClick(String icLink, View view) {
        if (CommonUtil.isFastDoubleClick(iconView2)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onUrlClick(icLink);
        }
    }

    private void onIconThreeClick(String icLink, View view) {
        if (CommonUtil.isFastDoubleClick(iconView3)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onUrlClick(icLink);
        }
    }

    /**
     * 适应广告大小
     */
    private void updateAdSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If the window service is missing, the slots keep the sizes from the layout.
        if (wm == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Half the screen width less 32dp, with the height at 0.465 of that width. For example, a
        // 1080 px screen at density 3 gives (1080 - 96) / 2 = 492 px wide and (int) (492 * 0.465)
        // = 228 px high.
        int width = (dm.widthPixels - DensityUtil.dpToPx(context, 32.0F)) / 2;
        int height = (int) (width * 0.465);
        // A zero width also gives a zero height, so in that case the layout sizes are left alone
        // rather than collapsing the slots.
        if (width == 0) return;
        // Changes the params that the inflated layout gave each slot, then sets them back so that
        // a new layout is requested.
        ViewGroup.LayoutParams params = adTagLayout1.getLayoutParams();
        params.width = width;
        params.height = height;
        adTagLayout1.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = adTagLayout2.getLayoutParams();
        params2.width = width;
        params2.height = height;
        adTagLayout2.setLayoutParams(params2);
        ViewGroup.LayoutParams params3 = adTagLayout3.getLayoutParams();
        params3.width = width;
        params3.height = height;
        adTagLayout3.setLayoutParams(params3);
        ViewGroup.LayoutParams params4 = adTagLayout4.getLayoutParams();
        params4.width = width;
        params4.height = height;
        adTagLayout4.setLayoutParams(params4);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as the root, the children are attached here and the call returns this
        // view, so the lookups below search this cell.
        View view = inflater.inflate(HouseLayoutIds.houseCellAds, this);

        // This Paint and the single decoration built from it are shared by all three lists, so
        // changing either one changes every list.
        Paint paint = new Paint();
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 20.0F));
        paint.setColor(DrawableUtils.getColor(context, ResourceIds.dividerColor));

        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(paint)
                .build();

        recyclerCategory1 = view.findViewById(HouseViewIds.categoryList1);
        // Stops the list from passing nested scrolls to an enclosing scrolling parent.
        recyclerCategory1.setNestedScrollingEnabled(false);
        recyclerCategory1.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        recyclerCategory1.addItemDecoration(decoration);
        adapterCategory1 = new HouseCategoryAdapter(context);
        recyclerCategory1.setAdapter(adapterCategory1);

        recyclerCategory2 = view.findViewById(HouseViewIds.categoryList2);
        recyclerCategory2.setNestedScrollingEnabled(false);
        recyclerCategory2.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        recyclerCategory2.addItemDecoration(decoration);
        adapterCategory2 = new HouseCategoryAdapter(context);
        recyclerCategory2.setAdapter(adapterCategory2);

        recyclerCategory3 = view.findViewById(HouseViewIds.categoryList3);
        recyclerCategory3.setNestedScrollingEnabled(false);
        recyclerCategory3.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        recyclerCategory3.addItemDecoration(decoration);
        adapterCategory3 = new HouseCategoryAdapter(context);
        recyclerCategory3.setAdapter(adapterCategory3);

        // Each placeholder stands in for its list when that list's data is null or empty.
        emptyView1 = view.findViewById(HouseViewIds.categoryEmpty1);
        emptyView2 = view.findViewById(HouseViewIds.categoryEmpty2);
        emptyView3 = view.findViewById(HouseViewIds.categoryEmpty3);

        adTagLayout1 = view.findViewById(HouseViewIds.adTag1);
        adTagLayout2 = view.findViewById(HouseViewIds.adTag2);
        adTagLayout3 = view.findViewById(HouseViewIds.adTag3);
        adTagLayout4 = view.findViewById(HouseViewIds.adTag4);

        iconView1 = view.findViewById(HouseViewIds.icon1);
        iconView2 = view.findViewById(HouseViewIds.icon2);
        iconView3 = view.findViewById(HouseViewIds.icon3);

        menuText1 = view.findViewById(HouseViewIds.menuText1);
        menuText2 = view.findViewById(HouseViewIds.menuText2);
        menuText3 = view.findViewById(HouseViewIds.menuText3);
        menuText4 = view.findViewById(HouseViewIds.menuText4);
        menuText5 = view.findViewById(HouseViewIds.menuText5);
        bannerContainer1 = view.findViewById(HouseViewIds.bannerRow1);
        bannerContainer2 = view.findViewById(HouseViewIds.bannerRow2);
    }

    /**
     * The Banner is the one captured when setBannerData bound this slot. A null Banner sends an
     * empty URL.
     */
    private void onBanner1Click(Banner data, View view) {
        if (CommonUtil.isFastDoubleClick(adTagLayout1)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onUrlClick(data == null ? "" : data.getLink());
        }
    }

    private void onBanner2Click(Banner data, View view) {
        if (CommonUtil.isFastDoubleClick(adTagLayout2)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onUrlClick(data == null ? "" : data.getLink());
        }
    }

    private void onBanner3Click(Banner data, View view) {
        if (CommonUtil.isFastDoubleClick(adTagLayout3)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onUrlClick(data == null ? "" : data.getLink());
        }
    }

    private void onBanner4Click(Banner data, View view) {
        if (CommonUtil.isFastDoubleClick(adTagLayout4)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onUrlClick(data == null ? "" : data.getLink());
        }
    }

    /**
     * Unlike the other handlers, category clicks have no repeat-tap check.
     */
    private void onCategory1Click(String url) {
        if (clickListener != null) {
            clickListener.onUrlClick(url);
        }
    }

    private void onCategory2Click(String url) {
        if (clickListener != null) {
            clickListener.onUrlClick(url);
        }
    }

    private void onCategory3Click(String url) {
        if (clickListener != null) {
            clickListener.onUrlClick(url);
        }
    }

    /**
     * Sends the phone number of the fifth entry to onTelClick rather than onUrlClick. A list with
     * fewer than five entries makes the tap do nothing.
     */
    private void onMenuCallClick(List<HouseMenuResp> list, View view) {
        if (CommonUtil.isFastDoubleClick(menuText5)) {
            return;
        }
        if (clickListener != null && list.size() >= 5) {
            clickListener.onTelClick(list.get(4) == null ? "" : list.get(4).getTel());
        }
    }

    /**
     * Sends the URL of the first entry. The size check always passes here, because setMenuClicks
     * only binds non-empty lists.
     */
    private void onMenuItem1Click(List<HouseMenuResp> list, View view) {
        if (CommonUtil.isFastDoubleClick(menuText1)) {
            return;
        }
        if (clickListener != null && list.size() >= 1) {
            clickListener.onUrlClick(list.get(0) == null ? "" : list.get(0).getUrl());
        }
    }

    /**
     * Sends the URL of the second entry, or does nothing when the list has only one.
     */
    private void onMenuItem2Click(List<HouseMenuResp> list, View view) {
        if (CommonUtil.isFastDoubleClick(menuText2)) {
            return;
        }
        if (clickListener != null && list.size() >= 2) {
            clickListener.onUrlClick(list.get(1) == null ? "" : list.get(1).getUrl());
        }
    }

    /**
     * Each call rebinds all four slots, so banners from an earlier call never remain. A null entry
     * shows an empty image with no tag and tag position 3. For example, three banners make both
     * rows visible, fill slots 1 to 3 and clear slot 4.
     */
    @SuppressLint("WrongConstant")
    public void setBannerData(List<Banner> bannerData) {
        // Both banner rows are hidden when there is no data. Row 2 is also only shown once three
        // or more banners exist, and is hidden with one or two banners.
        if (bannerData == null || bannerData.isEmpty()) {
            bannerContainer1.setVisibility(GONE);
            bannerContainer2.setVisibility(GONE);
            return;
        }
        bannerContainer1.setVisibility(VISIBLE);
        int bannerSize = bannerData.size();
        // Index 0 always exists here, because the empty case has already returned.
        Banner data1 = bannerData.get(0);
        adTagLayout1.setImage(data1 == null ? "" : data1.getBannerUrl(),
                data1 != null && data1.isShowAdvTag(),
                data1 == null ? 3 : data1.getAdvTagPosition());
        adTagLayout1.setOnClickListener(v -> onBanner1Click(data1, v));
        // Slots past the list size are cleared to an empty image and lose their click handler.
        if (bannerSize >= 2) {
            Banner data2 = bannerData.get(1);
            adTagLayout2.setImage(data2 == null ? "" : data2.getBannerUrl(),
                    data2 != null && data2.isShowAdvTag(),
                    data2 == null ? 3 : data2.getAdvTagPosition());
            adTagLayout2.setOnClickListener(v -> onBanner2Click(data2, v));
        } else {
            adTagLayout2.setImage("", false, 3);
            adTagLayout2.setOnClickListener(null);
        }
        if (bannerSize >= 3) {
            bannerContainer2.setVisibility(VISIBLE);
            Banner data3 = bannerData.get(2);
            adTagLayout3.setImage(data3 == null ? "" : data3.getBannerUrl(),
                    data3 != null && data3.isShowAdvTag(),
                    data3 == null ? 3 : data3.getAdvTagPosition());
            adTagLayout3.setOnClickListener(v -> onBanner3Click(data3, v));
        } else {
            bannerContainer2.setVisibility(GONE);
            adTagLayout3.setImage("", false, 3);
            adTagLayout3.setOnClickListener(null);
        }
        if (bannerSize >= 4) {
            Banner data4 = bannerData.get(3);
            adTagLayout4.setImage(data4 == null ? "" : data4.getBannerUrl(),
                    data4 != null && data4.isShowAdvTag(),
                    data4 == null ? 3 : data4.getAdvTagPosition());
            adTagLayout4.setOnClickListener(v -> onBanner4Click(data4, v));
        } else {
            adTagLayout4.setImage("", false, 3);
            adTagLayout4.setOnClickListener(null);
        }
    }

    /**
     * Null or empty data swaps in the placeholder but leaves the adapter's old items as they were.
     * Otherwise the items are replaced and the click listener is bound again, forwarding the URL
     * to onCategory1Click.
     */
    public void setCategoryList1(List<HouseCategory> data) {
        if (data == null || data.isEmpty()) {
            recyclerCategory1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
            return;
        }
        recyclerCategory1.setVisibility(View.VISIBLE);
        emptyView1.setVisibility(View.GONE);
        adapterCategory1.setItems(data);
        adapterCategory1.setCategoryClickListener(url -> onCategory1Click(url));
    }

    /**
     * Same as list 1, for the second list and its placeholder.
     */
    public void setCategoryList2(List<HouseCategory> data) {
        if (data == null || data.isEmpty()) {
            recyclerCategory2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
            return;
        }
        recyclerCategory2.setVisibility(View.VISIBLE);
        emptyView2.setVisibility(View.GONE);
        adapterCategory2.setItems(data);
        adapterCategory2.setCategoryClickListener(url -> onCategory2Click(url));
    }

    /**
     * Same as list 1, for the third list and its placeholder.
     */
    public void setCategoryList3(List<HouseCategory> data) {
        if (data == null || data.isEmpty()) {
            recyclerCategory3.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
            return;
        }
        recyclerCategory3.setVisibility(View.VISIBLE);
        emptyView3.setVisibility(View.GONE);
        adapterCategory3.setItems(data);
        adapterCategory3.setCategoryClickListener(url -> onCategory3Click(url));
    }

    /**
     * A null or empty list leaves any earlier listeners in place. The list object itself is
     * captured, so later changes to it show up in later taps. Each menu checks the list size on
     * its own, so a list of three binds all five menus, but taps on menus 4 and 5 do nothing.
     */
    public void setMenuClicks(List<HouseMenuResp> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        menuText1.setOnClickListener(v -> onMenuItem1Click(list, v));
        menuText2.setOnClickListener(v -> onMenuItem2Click(list, v));
        menuText3.setOnClickListener(v -> onMenuItem3Click(list, v));
        menuText4.setOnClickListener(v -> onMenuItem4Click(list, v));
        menuText5.setOnClickListener(v -> onMenuCallClick(list, v));
    }

    /**
     * Each listener captures its link at bind time.
     */
    public void setIconLinks(String iconLink1, String iconLink2, String iconLink3) {
        // Each icon is handled on its own: it is hidden when its link is empty, and otherwise
        // shown and bound to its link. For example, with links ("a", "", "c"), icon 2 is hidden
        // and icons 1 and 3 are shown.
        if (TextUtils.isEmpty(iconLink1)) {
            iconView1.setVisibility(GONE);
        } else {
            iconView1.setVisibility(VISIBLE);
            iconView1.setOnClickListener(v -> onIconOneClick(iconLink1, v));
        }
        if (TextUtils.isEmpty(iconLink2)) {
            iconView2.setVisibility(GONE);
        } else {
            iconView2.setVisibility(VISIBLE);
            iconView2.setOnClickListener(v -> onIconTwoClick(iconLink2, v));
        }
        if (TextUtils.isEmpty(iconLink3)) {
            iconView3.setVisibility(GONE);
        } else {
            iconView3.setVisibility(VISIBLE);
            iconView3.setOnClickListener(v -> onIconThreeClick(iconLink3, v));
        }
    }

    /**
     * Only sets the labels; the click targets come from setMenuClicks.
     */
    public void setMenuTexts(String nd1Text, String nd2Text, String nd3Text, String nd4Text, String nd5Text) {
        menuText1.setText(nd1Text);
        menuText2.setText(nd2Text);
        menuText3.setText(nd3Text);
        menuText4.setText(nd4Text);
        menuText5.setText(nd5Text);
    }

    /**
     * Passing null turns off all click reporting.
     */
    public void setOnClickHouseCellAdsListener(OnHouseCellAdsListener listener) {
        clickListener = listener;
    }
}
