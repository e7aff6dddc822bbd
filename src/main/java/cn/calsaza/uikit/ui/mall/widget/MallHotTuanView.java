/*
 * Drives a horizontal goods section that serves two lists. The host sets the texts with setTitles
 * and the items with bindTuans, and records which list it is with setHotTuan. That flag is read
 * back only through isHotTuan. applyTextConfig passes site texts to the adapter and the "more"
 * label. Item taps open their URL in the owning fragment, and the "more" tap is throttled and
 * forwarded to the ClickCallback.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import java.util.List;

import app.callback.ClickCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallHotTuanResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallHotTuanAdapter;

/**
 * 精品好团 / 发现好货 block of the mall home: a title with its description, a "more" entry and a
 * horizontal list of group-buy goods. The same block shows either list; isHotTuan tells which.
 */
public class MallHotTuanView extends BaseView {

    private TextView titleView;
    private TextView descView;
    private TextView moreView;
    private MallHotTuanAdapter adapter;
    private BaseFragment fragment;
    private ClickCallback moreListener;
    /**
     * Starts true; this view never reads it itself, it is kept for the host through isHotTuan.
     */
    private boolean hotTuan = true;

    public MallHotTuanView(@NonNull Context context) {
        super(context);
    }

    public MallHotTuanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallHotTuanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.view_section_list, this);
        titleView = findView(view, R.id.tv_section_title);
        descView = findView(view, R.id.tv_section_desc);
        moreView = findView(view, R.id.tv_section_more);
        moreView.setOnClickListener(this::onMoreClick);
        RecyclerView list = findView(view, R.id.rv_section);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new MallHotTuanAdapter(context);
        list.setAdapter(adapter);
        // Only the tapped item's URL is used; with no fragment set the tap is ignored.
        adapter.setOnItemClickListener((position, type, url) -> {
            if (fragment != null) {
                fragment.openUrl(url);
            }
        });
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnClickMoreListener(ClickCallback listener) {
        this.moreListener = listener;
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        // The title is not taken from the config here; it comes from setTitles.
        adapter.applySiteConfig(config);
        moreView.setText(config.getTextMore());
    }

    public void setHotTuan(boolean hotTuan) {
        this.hotTuan = hotTuan;
    }

    public boolean isHotTuan() {
        return hotTuan;
    }

    public void setTitles(String title, String desc) {
        titleView.setText(title);
        descView.setText(desc);
    }

    /**
     * Replaces the adapter's items and leaves this view's visibility as it is, even for an empty
     * list.
     */
    public void bindTuans(List<MallHotTuanResp> list) {
        adapter.replaceItems(list);
    }

    /**
     * Taps that come too fast are dropped, and with no listener set the tap does nothing.
     */
    private void onMoreClick(View v) {
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClick();
        }
    }
}
