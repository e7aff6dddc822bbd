/*
 * Sort bar with a category checkbox and three option checkboxes. An option click sets its box's
 * checked state and reports the box to SortSelectionListener. Each option's checked-change
 * listener restyles its text, so programmatic setChecked calls restyle too. Category styling is
 * set only through highlightCategory and resetCategoryStyle, not by a check listener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DrawableUtils;

import cn.calsaza.uikit.base.BaseView;

import res.DimenRes;
import res.IdRes;
import app.resource2.LayoutRes2;

public class TakeoutSortSelectionView extends BaseView {

    private CheckBox sortCategoryCB;
    private CheckBox firstOptionCheckBox;
    private CheckBox secondOptionCheckBox;
    private CheckBox thirdOptionCheckBox;

    private SortSelectionListener sortListener;

    public TakeoutSortSelectionView(@NonNull Context context) {
        super(context);
    }

    public TakeoutSortSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutSortSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes2.view_takeout_sort_selection, this);
        sortCategoryCB = view.findViewById(IdRes.cb_sort_category);
        sortCategoryCB.setOnClickListener(this::onCategoryClick);
        // The category starts highlighted as soon as the view is built.
        highlightCategory();
        firstOptionCheckBox = view.findViewById(IdRes.cb_first_option);
        // Fires for clicks and for programmatic setChecked calls such as resetSortSelection and
        // setSelectionStatus.
        firstOptionCheckBox.setOnCheckedChangeListener(TakeoutSortSelectionView::styleFirstOption);
        firstOptionCheckBox.setOnClickListener(this::onFirstOptionClick);
        secondOptionCheckBox = view.findViewById(IdRes.cb_second_option);
        secondOptionCheckBox.setOnCheckedChangeListener(TakeoutSortSelectionView::styleSecondOption);
        secondOptionCheckBox.setOnClickListener(this::onSecondOptionClick);
        thirdOptionCheckBox = findView(view, IdRes.cb_third_option);
        thirdOptionCheckBox.setOnCheckedChangeListener(TakeoutSortSelectionView::styleThirdOption);
        thirdOptionCheckBox.setOnClickListener(this::onThirdOptionClick);
    }

    private void onCategoryClick(View view) {
        highlightCategory();
        if (sortListener != null) {
            sortListener.onCategorySelected(sortCategoryCB);
        }
    }

    /**
     * Checked gives bold text in one color, unchecked gives the default typeface in another; the
     * second and third option stylers do the same.
     */
    private static void styleFirstOption(CompoundButton buttonView, boolean isChecked) {
        buttonView.setTextColor(Color.parseColor(isChecked ? "#FFFFA800" : "#FF636466"));
        buttonView.getPaint().setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * The listener receives the checkbox itself and reads its state after this setChecked.
     */
    private void onFirstOptionClick(View view) {
        firstOptionCheckBox.setChecked(!firstOptionCheckBox.isChecked());
        if (sortListener != null) {
            sortListener.onFirstOptionSelected(firstOptionCheckBox);
        }
    }

    private static void styleSecondOption(CompoundButton buttonView, boolean isChecked) {
        buttonView.setTextColor(Color.parseColor(isChecked ? "#FFFFA800" : "#FF636466"));
        buttonView.getPaint().setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void onSecondOptionClick(View view) {
        secondOptionCheckBox.setChecked(!secondOptionCheckBox.isChecked());
        if (sortListener != null) {
            sortListener.onSecondOptionSelected(secondOptionCheckBox);
        }
    }

    private static void styleThirdOption(CompoundButton buttonView, boolean isChecked) {
        buttonView.setTextColor(Color.parseColor(isChecked ? "#FFFFA800" : "#FF636466"));
        buttonView.getPaint().setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void onThirdOptionClick(View view) {
        thirdOptionCheckBox.setChecked(!thirdOptionCheckBox.isChecked());
        if (sortListener != null) {
            sortListener.onThirdOptionSelected(thirdOptionCheckBox);
        }
    }

    public CheckBox getSortCategoryCB() {
        return sortCategoryCB;
    }

    /**
     * Clears the first and second options only; the third keeps its state, and the category is
     * reset to its default label and highlighted.
     */
    public void resetSortSelection() {
        firstOptionCheckBox.setChecked(false);
        secondOptionCheckBox.setChecked(false);
        setCategoryText("综合排序");
        highlightCategory();
    }

    public void setOnClickSortSelectionBarListener(SortSelectionListener listener) {
        this.sortListener = listener;
    }

    /**
     * 设置第三个选项的选中状态
     */
    public void setSelectionStatus(boolean checked) {
        thirdOptionCheckBox.setChecked(checked);
    }

    /**
     * Also marks the category checked; text color and arrow are not changed here.
     */
    public void setCategoryText(String text) {
        sortCategoryCB.setText(text);
        sortCategoryCB.setChecked(true);
    }

    /**
     * Restores default label, color, typeface and arrow, but leaves the checked state as it is.
     */
    public void resetCategoryStyle() {
        sortCategoryCB.setTextColor(Color.parseColor("#FF222222"));
        sortCategoryCB.getPaint().setTypeface(Typeface.DEFAULT);
        sortCategoryCB.setText("综合排序");
        sortCategoryCB.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DimenRes.sort_arrow_normal), null);
    }

    public void highlightCategory() {
        sortCategoryCB.setTextColor(Color.parseColor("#FFFFA800"));
        sortCategoryCB.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        sortCategoryCB.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DimenRes.sort_arrow_selected), null);
    }

    /**
     * Nothing needs loading before initView.
     */
    @Override
    public void initData() {}

    public interface SortSelectionListener {
        void onFirstOptionSelected(CheckBox selectedCB);

        void onCategorySelected(CheckBox selectedCB);

        void onSecondOptionSelected(CheckBox selectedCB);

        void onThirdOptionSelected(CheckBox selectedCB);
    }
}
