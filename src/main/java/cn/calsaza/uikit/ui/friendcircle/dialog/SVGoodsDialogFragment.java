/*
 * Shows a list of goods in a dialog pinned to the bottom of the screen, and opens an item's link
 * when it is tapped. newInstance parks the list in ValueCache under a fixed key, and onCreate
 * reads that entry back into the goods field, keeping only SVGoodsInfo items. onCreateDialog then
 * builds the title and the list around that field, so the cache must be filled before the fragment
 * reaches onCreate.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ValueCache;

import cn.calsaza.uikit.model.SVGoodsInfo;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.friendcircle.adapter.SVGoodsAdapter;

import com.ditie.portal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频带的商品：从底部弹出的商品列表，点商品打开其页面。
 */
public class SVGoodsDialogFragment extends DialogFragment {

    /**
     * Cache key shared by newInstance, which writes the list, and onCreate, which reads it.
     */
    private static final String CACHE_GOODS = "SVGoodsDialogFragment.goods";

    private Context context;
    /**
     * Filled once in onCreate and only read after that; when the cache entry is missing or not a
     * list, it stays empty and the title shows a count of 0.
     */
    private final List<SVGoodsInfo> goods = new ArrayList<>();

    /**
     * The goods travel through ValueCache, as the other short-video dialogs pass their data.
     */
    public static SVGoodsDialogFragment newInstance(List<SVGoodsInfo> goods) {
        ValueCache.getInstance().put(CACHE_GOODS, goods);
        return new SVGoodsDialogFragment();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Any non-list value, or null when nothing is stored, fails the instanceof test and leaves
        // goods empty.
        Object cached = ValueCache.getInstance().takeOrDefault(CACHE_GOODS, null);
        if (cached instanceof List) {
            for (Object item : (List<Object>) cached) {
                // Elements of other types are skipped one by one, so a mixed list still shows its
                // SVGoodsInfo entries.
                if (item instanceof SVGoodsInfo) goods.add((SVGoodsInfo) item);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 15 dp to pixels; at density 2.0 that is 30 px, and at 1.5 the value 22.5 is
        // truncated to 22 by the int cast.
        int padding = (int) (15 * requireActivity().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(getString(R.string.sv_goods_title, goods.size()));
        title.setTextSize(15);
        root.addView(title);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        SVGoodsAdapter adapter = new SVGoodsAdapter(context);
        // Only the link is used; the check on getActivity skips the click if the fragment is no
        // longer attached.
        adapter.setListener((index, type, link) -> {
            if (getActivity() != null) LoadActivity.openPage(getActivity(), link);
        });
        list.setAdapter(adapter);
        // The list is handed over after the adapter is set, so the rows are drawn from the goods
        // read in onCreate.
        adapter.replaceGoods(goods);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Without a window the dialog keeps its default placement instead of sitting full-width at
        // the bottom.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // A tap outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
