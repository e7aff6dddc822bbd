/*
 * Loads one ride's detail by id and shows it in views built in code: a title bar, an address view,
 * a list of label/value rows, an optional note, a three-column image grid, and a call button fixed
 * at the bottom. onCreate builds the views first and then calls loadDetail. On success that stores
 * the response in detail and calls bindDetail to fill every section. The call button starts hidden
 * and appears only after a valid detail with a phone has been bound. onCallClick and showImages
 * read the state that this binding leaves behind.
 */
package cn.calsaza.uikit.ui.shunfengche;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;

import app.callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.SFCDetailInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.SFCInfoItem;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.shunfengche.adapter.SFCInfoItemAdapter;
import cn.calsaza.uikit.ui.shunfengche.adapter.SFCNoteImageAdapter;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCInfoTargetAddressView;

import com.ditie.portal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顺风车详情：起终点与发布信息、车型/座位/人数/出发时间等明细、备注与图片，
 * 底部可拨打联系人电话（经隐私号流程）。
 */
public class SFCInfoActivity extends BaseActivity {

    private static final String EXTRA_ID = "SFCInfoActivity.id";

    private String sfcId;
    private SFCHomeClientFactory client;
    /**
     * Null until the detail loads; onCallClick does nothing while it is null.
     */
    private SFCDetailInfoResp detail;

    private TextView titleText;
    private SFCInfoTargetAddressView addressView;
    private SFCInfoItemAdapter itemAdapter;
    private TextView noteText;
    private SFCNoteImageAdapter imageAdapter;
    private TextView callButton;

    /**
     * Returns without starting anything for a null or destroyed caller or an empty id.
     */
    public static void open(Activity activity, String id) {
        if (activity == null || activity.isDestroyed() || TextUtils.isEmpty(id)) return;
        Intent intent = new Intent(activity, SFCInfoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sfcId = getIntent().getStringExtra(EXTRA_ID);
        client = new SFCHomeClientFactory(this);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_sfc_info, null, false);
        root.addView(buildContent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Runs after setContentView because bindDetail writes into the views that buildContent
        // created.
        loadDetail();
    }

    private View buildContent() {
        int padding = dp(12);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, 0, padding, 0);
        TextView back = new TextView(this);
        back.setText(R.string.resold_back);
        back.setOnClickListener(v -> finish());
        titleText = new TextView(this);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setText(R.string.sfc_info_title);
        bar.addView(back);
        bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        NestedScrollView scrollView = new NestedScrollView(this);
        LinearLayout sections = new LinearLayout(this);
        sections.setOrientation(LinearLayout.VERTICAL);
        sections.setPadding(padding, 0, padding, padding);
        addressView = new SFCInfoTargetAddressView(this);
        sections.addView(addressView);

        RecyclerView itemList = new RecyclerView(this);
        // Nested scrolling is off on both lists so the outer NestedScrollView does all the
        // scrolling and each list is laid out at full height inside it.
        itemList.setNestedScrollingEnabled(false);
        itemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        itemAdapter = new SFCInfoItemAdapter(this);
        itemList.setAdapter(itemAdapter);
        sections.addView(itemList);

        noteText = new TextView(this);
        noteText.setPadding(0, padding, 0, padding);
        sections.addView(noteText);
        RecyclerView imageList = new RecyclerView(this);
        imageList.setNestedScrollingEnabled(false);
        // Images are laid out three to a row.
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new SFCNoteImageAdapter(this);
        // Only the tapped position is used; the viewer opens at that index of the adapter's image
        // list.
        imageAdapter.setOnImageClickListener((position, code, url) -> showImages(position));
        imageList.setAdapter(imageAdapter);
        sections.addView(imageList);

        scrollView.addView(sections);
        column.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        callButton = new TextView(this);
        callButton.setGravity(Gravity.CENTER);
        callButton.setText(R.string.sfc_call);
        callButton.setTextColor(Color.WHITE);
        callButton.setBackgroundColor(0xFF1E88E5);
        callButton.setOnClickListener(this::onCallClick);
        // Stays hidden until bindDetail decides whether the ride can be called.
        callButton.setVisibility(View.GONE);
        column.addView(callButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return column;
    }

    private void loadDetail() {
        client.getSfcDetail(sfcId, new ResultCallback<SFCDetailInfoResp, ApiError>() {
            @Override
            public void onSuccess(SFCDetailInfoResp info) {
                // A result that comes after the activity starts finishing, or a null body, is
                // dropped without any message.
                if (isFinishing() || info == null) return;
                detail = info;
                bindDetail(info);
            }

            @Override
            public void onFail(ApiError error) {
                if (!isFinishing()) {
                    // A null error still produces a toast, with an empty text.
                    CommonUtil.showToast(SFCInfoActivity.this, error == null ? "" : error.getErrorMessage());
                }
            }
        });
    }

    private void bindDetail(SFCDetailInfoResp info) {
        // The default title string stays when the response has no title.
        if (!TextUtils.isEmpty(info.getTitle())) titleText.setText(info.getTitle());
        addressView.setDetailInfo(info);
        List<SFCInfoItem> items = new ArrayList<>();
        // Rows are added in display order, and addItem drops any whose value is null or empty.
        addItem(items, R.string.sfc_item_type, info.getTypeName());
        addItem(items, R.string.sfc_item_use_type, info.getUseTypeName());
        addItem(items, R.string.sfc_item_car_type, info.getCarTypeName());
        addItem(items, R.string.sfc_item_seats, info.getCarSeatCount());
        addItem(items, R.string.sfc_item_persons, info.getNumberOfPerson());
        // For a daily ride the time is wrapped in the every-day text, with a null time passed as
        // an empty string; otherwise the raw time is used and an empty one drops the row.
        addItem(items, R.string.sfc_item_time, info.isMissionEveryDay()
                ? getString(R.string.sfc_every_day, nonNull(info.getMissionTime())) : info.getMissionTime());
        addItem(items, R.string.sfc_item_access_point, info.getAccessPoint());
        // The row depends only on the date: with a date and a null clock the value is the date
        // plus a trailing space, and with no date the row is dropped even if a clock is present.
        addItem(items, R.string.sfc_item_deadline, TextUtils.isEmpty(info.getDeadlineDate()) ? null
                : nonNull(info.getDeadlineDate()) + " " + nonNull(info.getDeadlineClock()));
        addItem(items, R.string.sfc_item_contact, info.getContactUsername());
        itemAdapter.setItems(items);
        // The note view is hidden when there is no note and shown again when there is one, so a
        // later bind can reverse an earlier one.
        if (TextUtils.isEmpty(info.getNote())) {
            noteText.setVisibility(View.GONE);
        } else {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(info.getNote());
        }
        imageAdapter.setImages(info.getImageList());
        // An expired ride can no longer be called about.
        callButton.setVisibility(info.isInvalid() || TextUtils.isEmpty(info.getPhone()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only details that have a value are listed.
     */
    private void addItem(List<SFCInfoItem> items, int nameRes, String value) {
        if (!TextUtils.isEmpty(value)) items.add(new SFCInfoItem(getString(nameRes), value));
    }

    private void showImages(int position) {
        // Reads the images last set on the adapter; with none, tapping opens nothing.
        List<String> images = imageAdapter.getImages();
        if (images == null || images.isEmpty()) return;
        getSupportFragmentManager().beginTransaction()
                .add(ViewLargeImagesDialogFragment.newInstance(position, new ArrayList<>(images)), "largeImages")
                .commitAllowingStateLoss();
    }

    /**
     * Calls go through the privacy-number flow, which decides between paying, a reward ad or a
     * direct call.
     */
    private void onCallClick(View view) {
        // Ignores taps before the detail has loaded and taps that CommonUtil counts as a fast
        // double click.
        if (detail == null || CommonUtil.isFastDoubleClick(view)) return;
        PrivacyPhoneDialogFragment.startPrivacyCall(this, detail.getId(), "sfcar", "detail", detail.getPhone(),
                detail.getContactUsername());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Converts dp to pixels, rounding half up; 48dp at density 1.5 gives 72.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
