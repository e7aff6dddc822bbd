/*
 * Scrolling institution section with a title, a view-all button, a placeholder image and a
 * vertical RecyclerView backed by EduRecOrganizationAdapter. setData always replaces the adapter's
 * organizations and swaps the placeholder for the list. bindConfig fills the texts and builds a
 * two-part title in which only the second part is colored, and setEduModuleUrl wires the view-all
 * button. Item clicks and view-all clicks go to the fragment given through setPossessFragment and
 * are ignored while it is unset.
 */
package cn.calsaza.uikit.ui.education.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.education.adapter.EduRecOrganizationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import res.IdRes;
import app.resource2.LayoutRes2;
import app.res.ids2.DividerColorIds;

import app.util.PaintFactory;

/**
 * 推荐机构上下滑动列表
 *
 * 整体列表，包括标题、查看全部按钮和数据列表
 * @see EduRecOrganizationAdapter
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 */
public class EduRecOrganizationLayout extends NestedScrollView {

    private Context context;

    private TextView titleView;
    private TextView viewAllView;

    private ImageView placeholderView;
    private RecyclerView recyclerView;

    private BaseFragment fragment;

    private EduRecOrganizationAdapter adapter;

    public EduRecOrganizationLayout(@NonNull Context context) {
        this(context, null);
    }

    public EduRecOrganizationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduRecOrganizationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        // View.inflate with this as parent attaches the inflated children to this widget before
        // the lookups run.
        View view = View.inflate(this.context, LayoutRes2.layout_edu_rec_organization, this);

        placeholderView = view.findViewById(IdRes.iv_placeholder);
        titleView = view.findViewById(IdRes.tv_rec_organization_title);
        viewAllView = view.findViewById(IdRes.tv_view_all_institutions);

        recyclerView = view.findViewById(IdRes.rv_rec_organization);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));

        // The dividers use stroke width 3 between items and 7 at the edges, drawn inside the item
        // bounds.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, DividerColorIds.colorDivider, 3.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, DividerColorIds.colorDivider, 7.0F))
                .positionInsideItem(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new EduRecOrganizationAdapter(this.context);
        recyclerView.setAdapter(adapter);
        this.adapter.setClickListener((position, id, url) -> {
            onItemClick(position, id, url);
        });
    }

    private void showList() {
        if (placeholderView == null) {
            return;
        }

        // Once the placeholder is GONE the swap is done, so repeat calls from setData return
        // early.
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }

        placeholderView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(int position, int id, String url) {
        if (fragment == null) {
            return;
        }

        fragment.openUrl(url);
    }

    private void onMoreClick(String url, View view) {
        // Quick repeat taps on the view-all view are ignored.
        if (CommonUtil.isFastDoubleClick(viewAllView)) {
            return;
        }

        if (fragment == null) {
            return;
        }

        // Appends the store page to the module URL, so X becomes X/store.html.
        fragment.openUrl(url + "/store.html");
    }

    public void setData(List<EduRecOrganizationResp> orgs) {
        // Every call replaces the whole list and then reveals it; this widget has no append path.
        adapter.setOrganizations(orgs);
        showList();
    }

    public void bindConfig(TextSiteConfigResp config) {
        // A null config is ignored, and earlier texts stay in place.
        if (config == null) {
            return;
        }

        // Null title parts are treated as empty strings, so the concatenation and the span offsets
        // stay valid.
        String recommend = config.getTextRecommend() == null ? "" : config.getTextRecommend();
        String institution = config.getTextInstitution() == null ? "" : config.getTextInstitution();
        String recommendInstitution = recommend + institution;
        SpannableString ss = new SpannableString(recommendInstitution);
        // Only the institution part is colored. For "Rec" + "Org" the text is "RecOrg", and the
        // span covers indexes 3 to 6.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0D0F1A")), recommend.length(), recommendInstitution.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(ss);
        viewAllView.setText(config.getTextViewAllInstitutions());

        adapter.applySiteConfig(config);
    }

    public void setEduModuleUrl(String eduModuleUrl) {
        // A null or empty URL installs no listener, and the view-all button keeps whatever
        // listener it already had.
        if (TextUtils.isEmpty(eduModuleUrl)) {
            return;
        }

        viewAllView.setOnClickListener((view) -> {
            onMoreClick(eduModuleUrl, view);
        });
    }

    /**
     * Clicks are dropped until a fragment is set.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
