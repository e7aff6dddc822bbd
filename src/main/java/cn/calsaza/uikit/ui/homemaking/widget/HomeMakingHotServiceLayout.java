/*
 * Shows a titled horizontal list of hot services with an empty-state image, which gives way to the
 * list on the first setServices call. Taps open the item's link through the fragment given to
 * setPossessFragment. setSiteConfig sets the title text and passes the same config to the adapter.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorResIds;
import app.resources.HomeMakingLayoutIds;
import res.IdRes;

import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingHotServiceAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.util.PaintFactory;

public class HomeMakingHotServiceLayout extends FrameLayout {
    private Context context;
    private TextView titleView;
    private RecyclerView serviceRecycler;
    private HomeMakingHotServiceAdapter adapter;
    private ImageView emptyView;
    private BaseFragment fragment;

    public HomeMakingHotServiceLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingHotServiceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingHotServiceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Works as a one-way switch: once emptyView is GONE it returns early, so the empty image is
     * never shown again. It runs after every setServices call, including one with an empty list.
     */
    private void updateVisibility() {
        if (emptyView == null)
            return;

        if (View.GONE == emptyView.getVisibility())
            return;

        emptyView.setVisibility(GONE);
        if (serviceRecycler != null)
            serviceRecycler.setVisibility(VISIBLE);
    }

    private void initView() {
        View view = View.inflate(context, HomeMakingLayoutIds.hotService, this);
        titleView = view.findViewById(IdRes.serviceTitle);
        serviceRecycler = view.findViewById(IdRes.serviceRecycler);
        serviceRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Paints a gap of width 15 between items and uses the edge paint of width 10, with a
        // divider after the last item as well.
        VerticalDividerItemDecoration decoration =
                new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 15f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10f))
                .showLastDivider(true)
                .build();

        serviceRecycler.addItemDecoration(decoration);
        serviceRecycler.setAdapter(adapter = new HomeMakingHotServiceAdapter(context));
        adapter.setOnItemClickListener(this::onServiceClick);
        emptyView = view.findViewById(IdRes.emptyView);
    }

    /**
     * Ignored until a fragment is set; extra and position are not used.
     */
    private void onServiceClick(int extra, int position, String link) {
        if (fragment == null)
            return;

        fragment.openUrl(link);
    }

    /**
     * Items reach the adapter before the visibility switch, so the list is already filled when it
     * appears.
     */
    public void setServices(List<HomeMakingServiceResp> items) {
        adapter.setItems(items);
        updateVisibility();
    }

    /**
     * A null config is ignored. Otherwise the title comes from the hot-service text, and the
     * adapter applies the same config.
     */
    public void setSiteConfig(TextSiteConfigResp resp) {
        if (resp == null)
            return;

        titleView.setText(resp.getTextHotService());
        adapter.applyConfig(resp);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
