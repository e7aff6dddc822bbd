/*
 * Builds two RecyclerViews side by side in code, each with its own LowerPositionCategoryAdapter,
 * sharing the width in a 1 to 1.4 ratio. setCategory loads the second-level column and opens its
 * first entry through selectFirstLevel, which fills the third-level column. A tap on a
 * second-level entry opens it if it has children and otherwise counts as a leaf tap. Leaf taps go
 * to a CategoryClickListener, as chosen or as toggled depending on singleChoice. updateSelection
 * and resetSelection keep the marks of both adapters in step with what the owner records.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.uikit.ui.recruit.adapter.LowerPositionCategoryAdapter;

/**
 * Right side of the position category panel: the second-level categories of the chosen top
 * category in one column and the third-level ones of the chosen second level beside them. A leaf
 * is chosen at once in single choice, or toggled in multiple choice; the panel decides what
 * follows.
 */
public class RecruitLowerPositionCategoryView extends LinearLayout {

    private final RecyclerView secondList;
    private final RecyclerView thirdList;
    private final LowerPositionCategoryAdapter secondAdapter;
    private final LowerPositionCategoryAdapter thirdAdapter;
    /**
     * Defaults to single choice; setSingleChoice(false) turns leaf taps into toggles.
     */
    private boolean singleChoice = true;
    private CategoryClickListener listener;

    public RecruitLowerPositionCategoryView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitLowerPositionCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);

        secondList = new RecyclerView(context);
        secondList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        secondAdapter = new LowerPositionCategoryAdapter(context);
        secondList.setAdapter(secondAdapter);
        // The adapter's type argument is ignored; only the position and the item are used.
        secondAdapter.setListener((position, type, item) -> onSecondLevelClick(position, item));
        secondList.setBackgroundColor(Color.parseColor("#FFF7F8FA"));
        // Width 0 with weights 1 and 1.4 splits the row; for example, 480px gives 200px here and
        // 280px to the third-level column.
        addView(secondList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        thirdList = new RecyclerView(context);
        thirdList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        thirdAdapter = new LowerPositionCategoryAdapter(context);
        thirdAdapter.setCompactMode(true);
        thirdList.setAdapter(thirdAdapter);
        thirdAdapter.setListener((position, type, item) -> onLeafClick(item));
        addView(thirdList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.4f));
    }

    public void setOnClickLowerPositionCategoryListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Shows the children of a top-level category, with its first child opened.
     */
    public void setCategory(PositionCategoryResp topCategory) {
        secondAdapter.setParentResp(topCategory);
        List<PositionCategoryResp> lower = topCategory == null ? null : topCategory.getLowerPositionCategoryList();
        secondAdapter.setItems(lower);
        // A null first child is treated like no children: the third column is emptied instead of
        // opened.
        if (lower != null && !lower.isEmpty() && lower.get(0) != null) {
            selectFirstLevel(0, lower.get(0));
        } else {
            thirdAdapter.setItems(null);
        }
    }

    /**
     * Opens the second-level category at index and lists its children.
     */
    public void selectFirstLevel(int index, PositionCategoryResp item) {
        secondAdapter.selectPosition(index);
        // Clamped so a negative index scrolls to the top instead of passing a negative position.
        secondList.scrollToPosition(Math.max(index, 0));
        thirdAdapter.setParentResp(item);
        thirdAdapter.setItems(item == null ? null : item.getLowerPositionCategoryList());
    }

    public void scrollSecondLevel(int index) {
        // Scrolls the third-level column; negative indexes are clamped to 0.
        thirdList.scrollToPosition(Math.max(index, 0));
    }

    public void resetSelection() {
        secondAdapter.reset();
        thirdAdapter.reset();
    }

    /**
     * Marks a category (and the counts on its parents) as chosen or not in both columns.
     */
    public void updateSelection(PositionCategoryResp item, boolean selected) {
        secondAdapter.setSelectById(item, selected);
        thirdAdapter.setSelectById(item, selected);
    }

    private void onSecondLevelClick(int position, PositionCategoryResp item) {
        if (item == null) {
            return;
        }
        // Second-level entries without children act as leaves, so they can be chosen directly.
        if (item.hasLower()) {
            selectFirstLevel(position, item);
        } else {
            onLeafClick(item);
        }
    }

    private void onLeafClick(PositionCategoryResp item) {
        if (item == null || listener == null) {
            return;
        }
        if (singleChoice) {
            listener.onCategoryChosen(item);
        } else {
            // Passes the opposite of the item's current isSelect flag, e.g. false gives true; this
            // method does not change the flag itself.
            listener.onCategoryToggled(item, !item.isSelect());
        }
    }

    public interface CategoryClickListener {
        void onCategoryChosen(PositionCategoryResp item);

        void onCategoryToggled(PositionCategoryResp item, boolean selected);
    }
}
