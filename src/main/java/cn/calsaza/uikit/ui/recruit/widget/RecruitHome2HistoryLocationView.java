/*
 * Shows a vertical list of past takeout addresses and reports the one the user taps. initView
 * inflates the layout and wires the adapter. setHistoryAddresses feeds the list, and a tap flows
 * from the adapter's item listener through onAddressSelected to the
 * OnSelectHistoryLocationListener. A null or empty list clears the rows. A non-empty one is
 * posted, so the view is made visible and filled on a later pass of the main thread's message
 * queue.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHistoryAddressAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public class RecruitHome2HistoryLocationView extends BaseView {

    private RecyclerView addressList;
    private TextView titleText;

    private RecruitHistoryAddressAdapter addressAdapter;

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnSelectHistoryLocationListener listener;

    public RecruitHome2HistoryLocationView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initData() {

    }

    /**
     * Inflation and adapter setup happen here, so setHistoryAddresses must not run before initView
     * or addressAdapter is still null.
     */
    @Override
    public void initView() {
        View view = inflate(context, IdResIds.view_recruit_home2_history_location, this);
        titleText = findView(view, ViewIds.tv_history_location_title);
        addressList = findView(view, ViewIds.rv_history_location);
        // Nested scrolling is turned off, so the list does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        addressList.setNestedScrollingEnabled(false);
        addressList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The same divider drawable is used between rows and at the edges, and showLastDivider
        // also draws one after the final row.
        FlexibleDividerDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.history_location_divider)
                .edgeDrawable(DrawableIds.history_location_divider)
                .showLastDivider(true)
                .build();

        addressList.addItemDecoration(dividerDecoration);
        addressAdapter = new RecruitHistoryAddressAdapter(context);
        addressList.setAdapter(addressAdapter);
        // Only the address object is passed on; onAddressSelected drops position and subPosition.
        addressAdapter.setOnItemClickListener((position, subPosition, resp) -> {
            onAddressSelected(position, subPosition, resp);
        });
    }

    private void onAddressSelected(int position, int subPosition, UserTakeoutAddressResp resp) {
        if (listener != null) {
            listener.onLocationSelected(resp);
        }
    }

    /**
     * Null and empty input both reach setItems(null) and return early, leaving the view's
     * visibility as it was; only a non-empty list makes the view visible.
     */
    public void setHistoryAddresses(List<UserTakeoutAddressResp> addressRespList) {
        if (addressRespList == null || addressRespList.isEmpty()) {
            addressAdapter.setItems(null);
            return;
        }
        ViewGroup.LayoutParams layoutParams = addressList.getLayoutParams();
        // The height is changed on the list's existing params object, so the list sizes itself to
        // its rows rather than to a fixed height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // A zero delay still queues the call behind work already on the main thread. The lambda
        // keeps the caller's list reference, so any change made to that list before the callback
        // runs is what gets shown.
        postDelayed(() -> showAddresses(addressRespList), 0L);
    }

    /**
     * Visibility is set before the rows arrive, so the whole view appears and then fills.
     */
    private void showAddresses(List<UserTakeoutAddressResp> addressRespList) {
        setVisibility(VISIBLE);
        addressAdapter.setItems(addressRespList);
    }

    public void setOnSelectHistoryLocationListener(OnSelectHistoryLocationListener listener) {
        this.listener = listener;
    }

    public interface OnSelectHistoryLocationListener {
        void onLocationSelected(UserTakeoutAddressResp resp);
    }

    public RecruitHome2HistoryLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor turns off nested scrolling on the view itself; the one- and
     * two-argument constructors call super directly and skip it.
     */
    public RecruitHome2HistoryLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }
}
