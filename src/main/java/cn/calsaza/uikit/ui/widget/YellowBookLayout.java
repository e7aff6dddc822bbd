/*
 * Builds a home-page module that shows a titled list of YellowBook entries, an empty-state message
 * and an optional action link. Construction inflates the layout and connects a vertical
 * RecyclerView to a YellowBookAdapter. Callers then fill it with setTitles, showBooks and
 * bindAction. Taps on list URLs, contact entries and the action text all go to the one
 * YellowBookClickListener set through setOnClickYellowBookListener. That listener is read at tap
 * time, so it can be registered before or after data is bound.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.model.YellowBook;
import cn.calsaza.uikit.ui.home.adapter.YellowBookAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DrawableUtils;

public class YellowBookLayout extends HomeModuleLayout {

    @Override
    public String getModuleType() {
        // This is the constant key this layout reports as its module type, and any code that
        // matches on it must change along with it.
        return "huangye";
    }

    private final Context context;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private TextView titleText;

    private YellowBookAdapter adapter;

    public YellowBookLayout(Context context) {
        this(context, null);
    }

    public YellowBookLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YellowBookLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before initViews, which inflates and builds the adapter with
        // it.
        this.context = context;
        initViews();
    }

    private TextView actionText;

    private void initViews() {
        // Inflating with this view as root attaches the layout's views directly as children, and
        // they are then found through the returned view.
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.layoutYellowBook, this);

        recyclerView = view.findViewById(ViewIds.rvYellowBook);
        // Turning off nested scrolling keeps the list from taking part in nested scrolling with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The divider is 1 high and uses the divider colour, and the four-value float array is
        // passed to the builder as it is.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .setDivider(1, DrawableUtils.getColor(context, ColorRes2.dividerColor),
                        new float[]{10, 8, 10, 8})
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        // One adapter lives as long as the view, and showBooks only replaces its data and
        // listener.
        adapter = new YellowBookAdapter(context);
        recyclerView.setAdapter(adapter);

        actionText = view.findViewById(ViewIds.tvYellowBookAction);
        emptyText = view.findViewById(ViewIds.tvYellowBookEmpty);
        titleText = view.findViewById(ViewIds.tvYellowBookTitle);
    }

    private void onActionClicked(FuncResp func, View view) {
        // A repeat tap that CommonUtil.isFastDoubleClick flags for the action text is dropped
        // before the listener is called.
        if (CommonUtil.isFastDoubleClick(actionText)) return;
        if (clickListener != null) {
            clickListener.onActionClick(func);
        }
    }

    public void bindAction(FuncResp func) {
        // A null func hides the action text. A later non-null call shows it again and replaces its
        // click handler.
        if(func  == null) {
            actionText.setVisibility(GONE);
            return;
        }
        actionText.setVisibility(VISIBLE);
        // The lambda captures func, so each bind installs a handler that reports the newest func.
        actionText.setOnClickListener(view -> onActionClicked(func, view));
    }

    public void setTitles(String title, String emptyTip, String action) {
        titleText.setText(title);
        emptyText.setText(emptyTip);
        actionText.setText(action);
    }

    public void showBooks(List<YellowBook> books) {
        // Null and empty lists both hide the list and show the empty text, and the adapter keeps
        // its previous data in that case.
        if (null == books || books.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            return;
        }
        recyclerView.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        adapter.setData(books);
        // The adapter listener is set again on every non-empty call and forwards to whatever
        // clickListener holds at tap time.
        adapter.setListener(new YellowBookAdapter.YellowBookListener() {
            @Override
            public void onUrlClick(String url) {
                if (clickListener != null) {
                    clickListener.onItemClick(url);
                }
            }

            @Override
            public void onCallClick(String text) {
                if (clickListener != null) {
                    clickListener.onContactClick(text);
                }
            }
        });
    }

    /**
     * This stays null until it is set, and every forwarding path checks it, so taps before
     * registration do nothing.
     */
    private YellowBookClickListener clickListener;

    public void setOnClickYellowBookListener(YellowBookClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface YellowBookClickListener {
        void onItemClick(String link);

        void onContactClick(String text);

        /**
         * This is called only from onActionClicked, and bindAction connects that handler only for
         * a non-null func.
         */
        void onActionClick(@NonNull FuncResp func);
    }
}
