/*
 * Lists the user's nearby delivery addresses in a vertical RecyclerView and reports a tapped
 * address to an OnSelectNearbyLocationListener. initView builds the list with its adapter and
 * divider, and initData loads the expand and collapse labels. setAddresses decides whether the
 * expand control appears, then hands the list to the adapter on a later message. With more than
 * four addresses, the expand checkbox reports each toggle to an OnClickExpandCollapseListener.
 * showExpanded and showCollapsed change only the label and the list height, never the checkbox
 * state.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.takeout.adapter.UserDeliveryAddressAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.ditie.portal.R;
import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;

import java.util.List;

import app.util.DensityUtil;

/**
 * Nearby delivery address list, folded to a fixed height when there are more than 4 addresses.
 * Views exist only after initView() inflates the layout.
 */
public class TakeoutUserLocationView extends BaseView {
    private RecyclerView addressList;
    private CheckBox expandCheckBox;
    private ViewGroup expandContainer;
    private String expandText;
    private String collapseText;
    private UserDeliveryAddressAdapter addressAdapter;
    private OnClickExpandCollapseListener expandListener;
    private OnSelectNearbyLocationListener nearbyListener;
    private TextView titleView;

    public TakeoutUserLocationView(@NonNull Context context) {
        super(context);
    }

    public TakeoutUserLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutUserLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only this three-argument constructor turns off nested scrolling for the view itself. The
        // inner list turns off its own nested scrolling in initView.
        setNestedScrollingEnabled(false);
    }

    /**
     * The adapter's position and type are ignored; only the address object is passed on.
     */
    private void onItemSelected(int position, int type, UserTakeoutAddressResp resp) {
        if (nearbyListener != null) {
            nearbyListener.onNearbyLocationSelected(resp);
        }
    }

    @Override
    public void initData() {
        // Expand and collapse labels are loaded here, so they stay null until initData() runs.
        expandText = context.getString(ResString.EXPAND);
        collapseText = context.getString(ResString.COLLAPSE);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutRes2.V0_TAKEOUT_USER_LOCATION_VIEW, this);

        titleView = findView(view, IdRes.NEAR_MSG_ADRESSLIST_TXT);

        addressList = findView(view, IdRes.NEW_USER_ADRESSLIST);
        addressList.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        addressList.setLayoutManager(manager);
        // showLastDivider draws a divider after the final row as well.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.divider_size_normal)
                .sizeResId(R.dimen.divider_size_normal)
                .showLastDivider(true)
                .build();
        addressList.addItemDecoration(dividerItemDecoration);
        addressAdapter = new UserDeliveryAddressAdapter(context);
        addressList.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(this::onItemSelected);

        expandCheckBox = findView(view, IdRes.EXPAND_OPERATION);
        expandContainer = findView(view, IdRes.EXPAND_CONTAINER);
    }

    /**
     * Fixes the list at 242 dp converted to pixels, for example 726 px at a density of 3. The
     * height is edited on the existing params without calling setLayoutParams, so it shows on the
     * next layout pass.
     */
    public void showExpanded() {
        expandCheckBox.setText(expandText);
        ViewGroup.LayoutParams lp = addressList.getLayoutParams();
        lp.height = DensityUtil.dp2px(context, 242);
    }

    /**
     * Lets the list grow to fit every row. Like showExpanded, it edits the params in place.
     */
    public void showCollapsed() {
        expandCheckBox.setText(collapseText);
        ViewGroup.LayoutParams lp = addressList.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * With more than four addresses, for example five, the expand container is shown and its
     * listeners are wired again on every such call. With four or fewer, the container is hidden
     * and the list is reset to wrap its content.
     */
    public void setAddresses(List<UserTakeoutAddressResp> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            // Null or empty input clears the adapter but never reaches showAddresses. The view's
            // own visibility and the expand controls are left as they were.
            addressAdapter.replaceAddresses(null);
        } else {
            if (addresses.size() > 4) {
                expandContainer.setVisibility(View.VISIBLE);
                expandContainer.setOnClickListener(this::onExpandClick);
                expandCheckBox.setOnCheckedChangeListener(this::onExpandChecked);
            } else {
                expandContainer.setVisibility(View.GONE);
                addressList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Hand the list over on a later message of the queue
            postDelayed(() -> showAddresses(addresses), 0L);
        }
    }

    private void onExpandClick(View v) {
        // A tap anywhere on the container toggles the checkbox as if the checkbox itself had been
        // tapped, and that fires onExpandChecked.
        expandCheckBox.performClick();
    }

    private void onExpandChecked(CompoundButton buttonView, boolean isChecked) {
        if (expandListener != null) {
            expandListener.onExpandCollapse(isChecked);
        }
    }

    public void setOnClickExpandCollapseListener(OnClickExpandCollapseListener listener) {
        this.expandListener = listener;
    }

    public void setOnSelectNearbyLocationListener(OnSelectNearbyLocationListener nearbyListener) {
        this.nearbyListener = nearbyListener;
    }

    /**
     * Making the view visible here means it appears only once there are addresses to show. This is
     * the one place where the view sets its own visibility.
     */
    private void showAddresses(List<UserTakeoutAddressResp> addresses) {
        setVisibility(View.VISIBLE);
        addressAdapter.replaceAddresses(addresses);
    }


    public interface OnClickExpandCollapseListener {
        void onExpandCollapse(boolean expand);
    }

    public interface OnSelectNearbyLocationListener {
        void onNearbyLocationSelected(UserTakeoutAddressResp address);
    }
}
