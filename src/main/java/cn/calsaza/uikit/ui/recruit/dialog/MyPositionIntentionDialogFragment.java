/*
 * A 500 dp bottom sheet lists position categories in a RecyclerView, with a close button and a
 * skip button. The list does not travel in the fragment arguments: newInstance stores it in the
 * ValueCache singleton under a fixed key and onCreate reads it back, so newInstance must be what
 * creates the fragment. onCreateDialog inflates the layout, sets up views and the adapter in
 * attachRootView, then fills the list in refreshList. Choosing an item or skipping tells the
 * PositionIntentionListener and closes the dialog.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.MyPositionIntentionAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.common.ValueCache;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

public class MyPositionIntentionDialogFragment extends BaseDialogFragment {
    private Context context;


    private TextView titleView;
    /**
     * Despite the name, this holds the skip button found under ViewIds.skip.
     */
    private TextView emptyView;
    private PositionIntentionListener listener;
    private RecyclerView recyclerView;
    private MyPositionIntentionAdapter adapter;

    private ImageView closeButton;

    /**
     * Read from ValueCache in onCreate; null when nothing was cached under the key.
     */
    private List<PositionCategoryResp> positions;

    private void onCloseClick(View clickedView) {
        dismissAllowingStateLoss();
    }

    /**
     * Must run after attachRootView, which creates the adapter and finds emptyView. A null or
     * empty list only shows the skip button; otherwise the skip button hides at 3 or more entries
     * (2 positions keep it visible, 3 hide it) and all entries go to the adapter.
     */
    private void refreshList() {
        if (positions == null || positions.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(positions.size() >= 3 ? View.GONE : View.VISIBLE );
            adapter.addItems(positions);
        }
    }

    private void onSkipClick(View clickedView) {
        // The skip button itself is passed to the double-click check.
        if (CommonUtil.isFastDoubleClick(emptyView)) {
            return;
        }

        if (listener != null) {
            listener.onSkip();
        }
        dismissAllowingStateLoss();
    }

    /**
     * The adapter passes three values but only the selected category is forwarded; the dialog
     * closes whether or not a listener is set.
     */
    private void onItemSelected(int surface, int section, PositionCategoryResp content) {
        if (this.listener != null)this.listener.onItemSelected(content);
        this.dismissAllowingStateLoss();
    }



    /**
     * The list goes into ValueCache rather than the Bundle; the key must match the one onCreate
     * reads.
     */
    public static MyPositionIntentionDialogFragment newInstance(List<PositionCategoryResp> positions) {

        Bundle args = new Bundle();

        MyPositionIntentionDialogFragment fragment = new MyPositionIntentionDialogFragment();
        fragment.setArguments(args);

        ValueCache.getInstance().put("MyPositionIntentionDialogFragment.myPositionIntentions", positions);
        return fragment;
    }

    private void applyWindowStyle() {
        LanguageStorage.getSiteConfig(this.context);
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        this.titleView = findView(rootView, ViewIds.title);

        this.closeButton = findView(rootView, ViewIds.close);
        this.closeButton.setOnClickListener(this::onCloseClick);

        this.emptyView = findView(rootView, ViewIds.skip);
        this.emptyView.setOnClickListener(this::onSkipClick);
        this.emptyView = findView(rootView, ViewIds.skip);

        this.recyclerView = findView(rootView, ViewIds.list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));

        // Dividers use colorDivider with a 10.0f stroke from PaintFactory, and are also drawn on
        // the edges and after the last row.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this.context)
            .paint(PaintFactory.createStrokePaintFromRes(this.context, ColorResIds.colorDivider,10.0f))
            .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, ColorResIds.colorDivider,10.0f))
            .showLastDivider(true)
            .build();
        this.recyclerView.addItemDecoration(divider);

        // The adapter is built with the context cached in onCreate, so attachRootView must run
        // after onCreate.
        adapter = new MyPositionIntentionAdapter(this.context);
        this.recyclerView.setAdapter(adapter);
        // The lambda adapts the adapter's three-argument callback to onItemSelected.
        adapter.setListener((s,i, c) -> this.onItemSelected(s, i, c));
    }

    /***************************************** lifecycle  ****************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();


        // The unchecked cast relies on newInstance having put a List<PositionCategoryResp> under
        // this key; null comes back when the key is missing.
        this.positions = (List<PositionCategoryResp>) ValueCache.getInstance().takeOrDefault("MyPositionIntentionDialogFragment.myPositionIntentions", null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.sheetDialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Fixed 500 dp height, full width, anchored to the bottom.
            lp.height = DensityUtil.dpToPx(this.context, 500.0f);
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(IdResIds.dialogMyPositionIntention, decorView, false);

        attachRootView(rootView);
        applyWindowStyle();
        // refreshList comes last because it needs the adapter and the skip view created in
        // attachRootView.
        refreshList();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setListener(PositionIntentionListener listener) {
        this.listener = listener;
    }

    /**
     * onSkip fires from the skip button only; closing with the close button or an outside touch
     * reports nothing.
     */
    public interface PositionIntentionListener{
        void onItemSelected(PositionCategoryResp categoryResp);
        void onSkip();
    }
}
