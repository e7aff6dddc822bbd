/*
 * A horizontal filter picker. The constructor runs three steps in order. initFilters builds a
 * fixed list of one "original" entry with an empty alias plus eight aliased filters, named from
 * string resources. initRecyclerView inflates the layout, sets up a horizontal list with dividers
 * and binds the list to a FilterAdapter. updateFilterNames then renames entries from stored
 * multi-language JSON when it has a site config, and it needs the adapter, so it must come last.
 * Picking an item posts an EventOnSelectFilter with that filter's alias on the default EventBus.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.common.event.EventOnSelectFilter;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.VideoFilter;
import cn.calsaza.uikit.ui.dynamic.dialog.FilterAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

public class SVFilterView extends LinearLayout {
    private final Context context;
    /**
     * The same list instance is handed to the adapter and renamed in place by updateFilterNames.
     */
    private final List<VideoFilter> filters = new ArrayList<>();
    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    private String filterName = "";

    /**
     * These aliases identify each filter both in the list and in the posted event, and
     * updateFilterNames matches names by them.
     */
    private final String maichaAlias = "maicha";
    private final String chihuangAlias = "chihuang";
    private final String fentaoAlias = "fentao";
    private final String hongrunAlias = "hongrun";
    private final String jingdianAlias = "jingdian";
    private final String huibaiAlias = "huibai";
    private final String nonglieAlias = "nonglie";
    private final String hailanAlias = "hailan";

    public SVFilterView(Context context) {
        this(context, null);
    }

    public SVFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFilters();
        initRecyclerView();
        updateFilterNames();
    }

    private void initFilters() {
        // Only the original entry is built with true as its last argument; the others pass false.
        VideoFilter originalFilter = new VideoFilter("", context.getString(StringRes2.filterOriginal), DrawableRes2.filterOriginalThumb, true);
        VideoFilter maichaFilter = new VideoFilter(maichaAlias, context.getString(StringRes2.filterMaicha),
                DrawableRes2.filterDefaultThumb, false);
        VideoFilter chihuangFilter = new VideoFilter(chihuangAlias, context.getString(StringRes2.filterChihuang),
                DrawableRes2.filterChihuangThumb, false);
        VideoFilter fentaoFilter = new VideoFilter(fentaoAlias, context.getString(StringRes2.filterFentao),
                DrawableRes2.filterFentaoThumb, false);
        VideoFilter hongrunFilter = new VideoFilter(hongrunAlias, context.getString(StringRes2.filterHongrun),
                DrawableRes2.filterDefaultThumb, false);
        VideoFilter jingdianFilter = new VideoFilter(jingdianAlias, context.getString(StringRes2.filterJingdian),
                DrawableRes2.filterDefaultThumb, false);
        VideoFilter huibaiFilter = new VideoFilter(huibaiAlias, context.getString(StringRes2.filterHuibai),
                DrawableRes2.filterDefaultThumb, false);
        VideoFilter nonglieFilter = new VideoFilter(nonglieAlias, context.getString(StringRes2.filterNonglie),
                DrawableRes2.filterDefaultThumb, false);
        VideoFilter hailanFilter = new VideoFilter(hailanAlias, context.getString(StringRes2.filterHailan),
                DrawableRes2.filterHailanThumb, false);

        // This add order is the display order: the original entry first, then the rest sorted by
        // alias.
        filters.add(originalFilter);
        filters.add(chihuangFilter);
        filters.add(fentaoFilter);
        filters.add(hailanFilter);
        filters.add(hongrunFilter);
        filters.add(huibaiFilter);
        filters.add(jingdianFilter);
        filters.add(maichaFilter);
        filters.add(nonglieFilter);

        // 查找当前滤镜
        for (int i = 0; i < filters.size(); i ++) {
            VideoFilter filter = filters.get(i);

            if (filterName.equals(filter.getFilterAlias())) {
                break;
            }
        }
    }

    private void initRecyclerView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View filterView = inflater.inflate(LayoutIds.filterView, this);

        recyclerView = filterView.findViewById(ViewIds.filterRecyclerView);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The divider paint is 20dp wide and the edge paint 32dp wide, both in the same divider
        // colour.
        dividerPaint.setStrokeWidth(DensityUtil.dpToPx(context, 20));
        dividerPaint.setColor(DrawableUtils.getColor(context, ColorRes2.filterDividerColor));

        Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setStrokeWidth(DensityUtil.dpToPx(context, 32));
        headerPaint.setColor(DrawableUtils.getColor(context, ColorRes2.filterDividerColor));

        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(dividerPaint)
                .edgePaint(headerPaint)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new FilterAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter gets the list before localisation; updateFilterNames hands it over again
        // after renaming.
        adapter.setFilters(filters);

        adapter.setOnFilterSelectListener((position, old, filter) -> {
            onFilterSelected(position, old, filter);
        });
    }

    /**
     * Static and uses only the filter: position and old are ignored, and just the alias is posted.
     */
    private static void onFilterSelected(int position, int old, VideoFilter filter) {
        EventBus.getDefault().post(new EventOnSelectFilter(filter.getFilterAlias()));
    }

    private void updateFilterNames() {
        String jsonLanguage = LanguageStorage.getMultiLanguageJson(context);
        // Gson returns null for null or empty JSON, which the null check below turns into an early
        // return.
        MultiLanguageTextResp multiLanguageTextResp = new Gson().fromJson(jsonLanguage, MultiLanguageTextResp.class);
        TextSiteConfigResp textSiteConfigResp = multiLanguageTextResp == null ? null : multiLanguageTextResp.getSiteConfig();

        // Without a site config, the names stay as read from string resources and the adapter is
        // not refreshed.
        if (textSiteConfigResp == null) {
            return;
        }

        // Aliases are all distinct, so each filter matches at most one branch; the empty alias is
        // the original entry.
        for (VideoFilter filter : filters) {
            if ("".equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextImgOriginal());
            }

            if (chihuangAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextChiHuang());
            }

            if (fentaoAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextFenTao());
            }

            if (hailanAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextHaiLan());
            }

            if (hongrunAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextHongRun());
            }

            if (huibaiAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextHuiBai());
            }

            if (jingdianAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextJingDian());
            }

            if (maichaAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextMaiCha());
            }

            if (nonglieAlias.equals(filter.getFilterAlias())) {
                filter.setFilterName(textSiteConfigResp.getTextNongLie());
            }
        }

        // Handing over the same list again makes the adapter show the new names.
        adapter.setFilters(filters);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Only the list's visibility changes; this view's own visibility is left alone.
     */
    public void setVisible(int visible) {
        recyclerView.setVisibility(visible);
    }
}
