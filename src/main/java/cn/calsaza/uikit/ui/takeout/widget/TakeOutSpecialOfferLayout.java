/*
 * Displays an offer section with a title, a subtitle, a "more" link and a four-column grid of
 * offer items. Both kinds of tap are forwarded as URLs through one StringCallback. initView builds
 * the grid, its divider and its adapter, and wires item clicks. setOfferInfo fills the header
 * texts and the more-link. setOfferList hands items to the adapter and, while the icon is still
 * showing, swaps it for the grid. Size changes are passed on to an optional SizeChangeListener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialOfferAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import resource.ColorRes;
import res.IdRes;
import res.LayoutRes;

import java.util.List;

import app.util.PaintFactory;

/***
 * 外卖特惠
 */
public class TakeOutSpecialOfferLayout extends BaseScrollView {

    private ImageView icon;
    private TextView titleText;
    private TextView subtitleText;
    private TextView moreLinkText;
    private RecyclerView recyclerView;

    /**
     * Created in initView; setOfferList does nothing while it is still null.
     */
    private TakeoutSpecialOfferAdapter adapter;
    private SizeChangeListener sizeChangeListener;
    /**
     * Shared by item taps and the more-link; both pass their URL to onString.
     */
    private StringCallback linkListener;

    public TakeOutSpecialOfferLayout(@NonNull Context context) {
        super(context);
    }

    public TakeOutSpecialOfferLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeOutSpecialOfferLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The swap happens at most once. After the icon is GONE, every later call returns at the
     * second check and leaves the list's visibility untouched.
     */
    private void hideIconShowList(){
        if (icon == null){
            return;
        }

        if (GONE == icon.getVisibility()){
            return;
        }

        icon.setVisibility(GONE);
        if (recyclerView != null){
            recyclerView.setVisibility(VISIBLE);
        }

    }
    /**
     * The recycler gets a four-column grid and a horizontal divider drawn with a stroke paint
     * built from the divider colour. Clicks from the adapter are routed through onItemClick.
     */
    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes.layout_takeout_special_offer, this);
        icon = findView(view, IdRes.iv_special_offer_icon);
        titleText = findView(view, IdRes.tv_special_offer_title);
        subtitleText = findView(view, IdRes.tv_special_offer_subtitle);
        moreLinkText = findView(view, IdRes.tv_special_offer_more);

        recyclerView = findView(view, IdRes.rv_special_offer);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        Paint paint = PaintFactory.createStrokePaintFromRes(context, ColorRes.divider, 14);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(paint).build();
        recyclerView.addItemDecoration(decoration);

        adapter = new TakeoutSpecialOfferAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, sectionIndex, item) -> onItemClick(position, sectionIndex, item));
    }

    /**
     * Forwards the tapped offer's own URL. Nothing is sent when no link listener is set.
     */
    private void onItemClick(int position, int sectionIndex, TakeoutSpecialOfferInfoResp item){
        if (linkListener != null){
            linkListener.onString(item.getUrl());
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The base view's size handling runs first; then the new and old sizes go to the listener, if
     * one is set.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (sizeChangeListener != null){
            sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * The URL is built by appending a fixed page path, so a moreLinkApi of "api" becomes
     * "api/youhui_list.html". Quick repeat taps on the more-link are dropped.
     */
    private void onMoreClick(String url, View view){
        if (CommonUtil.isFastDoubleClick(moreLinkText)){return;}

        if (linkListener != null){
            linkListener.onString(url + "/youhui_list.html");
        }
    }

    /**
     * An empty moreLinkApi returns before anything is set. The title and subtitle then keep their
     * previous text, and the more-link gets no new click handler.
     */
    public void setOfferInfo(String moreLinkApi, String title, String details){
        if (TextUtils.isEmpty(moreLinkApi)){return;}
        moreLinkText.setOnClickListener(v -> {
            onMoreClick(moreLinkApi, v);
        });
        titleText.setText(title);
        subtitleText.setText(details);
    }

    /**
     * Any call, even with an empty list, hides the icon and shows the grid.
     */
    public void setOfferList(List<TakeoutSpecialOfferInfoResp> items){
        if (adapter == null){return;}
        adapter.setOffers(items);
        hideIconShowList();
    }

    public void setOnClickLinkListener(StringCallback linkListener){
        this.linkListener = linkListener;
    }

    public interface SizeChangeListener{
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public void setOnSizeChangeListener(SizeChangeListener listener){
        this.sizeChangeListener = listener;
    }
}
