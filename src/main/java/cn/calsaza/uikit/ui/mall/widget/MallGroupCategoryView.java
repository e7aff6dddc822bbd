/*
 * Builds one category group in code: a vertical layout with a name TextView above a three-column
 * RecyclerView grid. The static create factory sets the name, gives the sub-category list to the
 * adapter, wires the click callback, and sets full-width, wrap-content layout params. The grid has
 * nested scrolling turned off so it moves with an outer scrolling container instead of handling
 * scroll itself.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.DataCallback;
import app.util.DensityUtil;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.uikit.ui.mall.adapter.MallGroupCategoryAdapter;

/**
 * One group of the mall category page: the group's name over a three-column grid of its
 * sub-categories. A tapped sub-category is handed to the callback.
 */
public class MallGroupCategoryView extends LinearLayout {

    private static final int COLUMNS = 3;

    private final TextView nameView;
    private final MallGroupCategoryAdapter adapter;

    public MallGroupCategoryView(@NonNull Context context) {
        // Both constructors end up in the two-argument one, which builds every child.
        this(context, null);
    }

    public MallGroupCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The same 10dp pads the group's top and bottom, and the name's sides and bottom.
        int padding = DensityUtil.dp2px(context, 10f);
        setPadding(0, padding, 0, padding);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(Color.parseColor("#FF333333"));
        nameView.setPadding(padding, 0, padding, padding);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        grid.setNestedScrollingEnabled(false);
        adapter = new MallGroupCategoryAdapter(context);
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static MallGroupCategoryView create(@NonNull Context context, String name, List<MallLowerCategoryResp> categories,
                                               DataCallback<MallLowerCategoryResp> callback) {
        // create writes the private fields directly, which works because it is in the same class.
        MallGroupCategoryView view = new MallGroupCategoryView(context);
        view.nameView.setText(name);
        view.adapter.replaceItems(categories);
        view.adapter.setOnItemClickListener(callback);
        // Preset params let a parent add the view without giving its own.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }
}
