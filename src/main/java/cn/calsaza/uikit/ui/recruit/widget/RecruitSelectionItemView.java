/*
 * Shows one filter row: a title above a three-column grid of options, in single- or multi-choice
 * mode according to a styled attribute that defaults to multi. In single mode the row can also
 * offer a salary range. Tapping the salary option opens the min and max inputs and clears the list
 * selection. salarySelected then marks the range as the current choice, and the single getters
 * report 7. Picking a list item while the range is open saves the typed bounds, so reopening the
 * range restores them. applySelection, setSelectedIds and resetSelection restore or clear state
 * from outside. resetSalaryInputs returns the range to its hidden, empty form.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectionContentMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectionContentSingleChoiceAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StyleableRes;
import app.recruit.res.ViewIds;

import app.keyboard.KeyboardUtils;

import app.util.DensityUtil;
import app.util.PaintFactory;

/**
 * desc: 用于显示`招聘`-筛选条件项
 */
public class RecruitSelectionItemView extends BaseView {

    // 单选
    private RecruitSelectionContentSingleChoiceAdapter singleChoiceAdapter;
    // 多选
    private RecruitSelectionContentMultiChoiceAdapter multiChoiceAdapter;
    /**
     * Set by setOnClickMultiParamListener; it is told of every tap in multi-choice mode.
     */
    private OnClickMultiParamListener multiParamListener;
    /**
     * Set by setOnClickSingleParamListener; it receives item selection, deselection and every
     * salary bound change, including changes fired by clearing the inputs.
     */
    private OnClickSingleParamListener singleParamListener;
    /**
     * 薪资-布局
     */
    private ViewGroup salaryLayout;
    /**
     * 定义薪资入口
     */
    private TextView salaryOptionView;
    private EditText minSalaryEdit, maxSalaryEdit;
    private ViewGroup contentLayout;
    private String title;
    private TextView titleView;
    /**
     * 单选
     */
    public static final int SINGLE_CHOICE = 0;
    /**
     * 多选
     */
    public static final int MULTI_CHOICE = 1;
    /**
     * Read in readAttributes with MULTI_CHOICE as the default. Only the adapter for the matching
     * mode is created; the other stays null.
     */
    private int selectionType;

    private RecyclerView recyclerView;

    /**
     * Bounds typed before the user switched to a list item, kept so that reopening the salary
     * option brings them back; only clearSalaryValues empties them.
     */
    private String savedMinSalary = "";
    private String savedMaxSalary = "";
    /**
     * True while the custom range, rather than a list item, is the current single choice. The
     * salary option and input taps and applySelection set it; resetSalaryInputs clears it.
     */
    private boolean salarySelected = false;

    public RecruitSelectionItemView(@NonNull Context context) {
        super(context);
    }

    public RecruitSelectionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSelectionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void release() {
    }

    /**
     * 单选项被选中了
     */
    private void onSingleChoiceSelected(int adapterPosition, int viewId, RecruitSelectionParamResp selectionParam) {
        // Closes both inputs first, so no field keeps the keyboard once a list item is chosen.
        hideKeyboard();
        if (salarySelected) {
            // Leaving the range: the typed bounds are saved before resetSalaryInputs empties them.
            // For example, min 5 and max 10 are kept and return on the next salary option tap.
            this.savedMinSalary = minSalaryEdit.getText().toString();
            this.savedMaxSalary = maxSalaryEdit.getText().toString();
            resetSalaryInputs();
            // In this branch a deselection reports nothing, so onParamCleared is sent only when
            // the range was not active.
            if (null != singleParamListener && singleChoiceAdapter.getSelectedPosition() >= 0) {
                singleParamListener.onParamSelected(selectionParam);
            }
        } else {
            if (null != singleParamListener) {
                // 选中了
                if (singleChoiceAdapter.getSelectedPosition() >= 0) {
                    singleParamListener.onParamSelected(selectionParam);
                }
                // 被取消勾选
                else {
                    singleParamListener.onParamCleared();
                }
            }
        }
    }

    /**
     * 多选项被选中了
     */
    private void onMultiChoiceSelected(int adapterPosition, int viewId, RecruitSelectionParamResp selectionParam) {
        hideKeyboard();
        if (null != multiParamListener) {
            multiParamListener.onParamClick(selectionParam);
        }
    }

    /**
     * 最低薪资被选中了
     */
    private void onMinSalaryClick(View v) {
        // The double-tap guard is per view, so a quick second tap on the same field is dropped.
        if (CommonUtil.isFastDoubleClick(minSalaryEdit))
            return;
        // Tapping a bound marks the range as the current choice and reports both current bounds,
        // even when unchanged.
        this.salarySelected = true;
        KeyboardUtils.enableEditText(minSalaryEdit);
        // 监听变更
        if (null != singleParamListener) {
            singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(), maxSalaryEdit.getText().toString());
        }
    }

    /**
     * 最高薪资被选中了
     */
    private void onMaxSalaryClick(View v) {
        if (CommonUtil.isFastDoubleClick(maxSalaryEdit))
            return;
        this.salarySelected = true;
        KeyboardUtils.enableEditText(maxSalaryEdit);
        // 监听变更
        if (null != singleParamListener) {
            singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(), maxSalaryEdit.getText().toString());
        }
    }

    /**
     * 薪资选中了
     */
    private void onSalaryOptionClick(View v) {
        if (CommonUtil.isFastDoubleClick(salaryOptionView))
            return;
        // The range is marked active before notifying, so the listener gets the bounds as they
        // stand, before any saved values are put back.
        this.salarySelected = true;
        // 监听变更
        if (null != singleParamListener) {
            singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(), maxSalaryEdit.getText().toString());
        }
        // 默认激活-最低薪资
        KeyboardUtils.enableEditText(minSalaryEdit);
        // 取消所有记录的选项
        singleChoiceAdapter.clearSelection();
        // 展开薪资布局
        this.salaryLayout.setVisibility(VISIBLE);
        // Saved bounds are restored only when non-empty. Each setText fires the watcher, so every
        // restored value is reported again.
        if (!TextUtils.isEmpty(savedMinSalary)) {
            setMinSalary(savedMinSalary);
        }
        if (!TextUtils.isEmpty(savedMaxSalary)) {
            setMaxSalary(savedMaxSalary);
        }
    }

    /**
     * 选中item
     */
    public void selectSingleItem(int adapterPosition) {
        // Does nothing in multi-choice mode or before the single adapter exists.
        if (SINGLE_CHOICE == selectionType && null != singleChoiceAdapter) {
            singleChoiceAdapter.selectPosition(adapterPosition);
        }
    }

    /**
     * 显示薪资选择
     */
    public void showSalarySection() {
        // The option view gets its click listener only here, so the salary option ignores taps
        // until this is called.
        this.contentLayout.setVisibility(VISIBLE);
        this.salaryOptionView.setOnClickListener(this::onSalaryOptionClick);
    }

    @Override
    public void initView() {
        // The title shown is whatever this.title holds at this point; setTitle later writes to the
        // view directly.
        View view = View.inflate(context, IdResIds.recruitSelectionItem, this);

        this.titleView = findView(view, ViewIds.selectionTitleView);
        titleView.setText(this.title);
        this.recyclerView = findView(view, ViewIds.selectionRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        VerticalDividerItemDecoration decor =
                new VerticalDividerItemDecoration
                        .Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 15.0F))
                        .showLastDivider(true).build();
        HorizontalDividerItemDecoration dividerItemDecoration = new
                HorizontalDividerItemDecoration
                .Builder(context)
                .verticalDivider(decor)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                .build();
        recyclerView.addItemDecoration(decor);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // 单选
        if (SINGLE_CHOICE == this.selectionType) {
            this.singleChoiceAdapter = new RecruitSelectionContentSingleChoiceAdapter(context);
            recyclerView.setAdapter(singleChoiceAdapter);
            singleChoiceAdapter.setOnItemClickListener((adapterPosition, viewId, selectionParamResp) -> {
                onSingleChoiceSelected(adapterPosition, viewId, selectionParamResp);
            });
        }
        // 多选
        if (MULTI_CHOICE == this.selectionType) {
            this.multiChoiceAdapter = new RecruitSelectionContentMultiChoiceAdapter(context);
            recyclerView.setAdapter(multiChoiceAdapter);
            multiChoiceAdapter.setOnItemClickListener((adapterPosition, viewId, selectionParamResp) -> {
                onMultiChoiceSelected(adapterPosition, viewId, selectionParamResp);
            });
        }
        // 定义薪资
        this.contentLayout = findView(view, ViewIds.customSalaryContentLayout);
        this.salaryLayout = findView(view, ViewIds.salaryInputLayout);
        this.salaryOptionView = findView(view, ViewIds.salaryOptionView);
        this.minSalaryEdit = findView(view, ViewIds.minSalaryEdit);
        minSalaryEdit.setOnClickListener(this::onMinSalaryClick);
        minSalaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = minSalaryEdit.getText().toString();
                // An emptied field still reports both bounds to the listener.
                if (TextUtils.isEmpty(content)) {
                    // 监听变更
                    if (null != singleParamListener) {
                        singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(), maxSalaryEdit.getText().toString());
                    }
                    return;
                }
                // Blocks a zero followed by a digit: typing 05 becomes 0, with the cursor kept
                // after it. That setText reruns this watcher with 0, and that run does the
                // reporting, so this pass returns without reporting.
                if (content.length() == 2 && content.charAt(0) == '0' && content.charAt(1) != '.') {
                    minSalaryEdit.setText("0");
                    minSalaryEdit.setSelection(1);
                    return;
                }
                // A leading dot, as in .5, empties the field. The re-entrant call reports the
                // empty bound, and this pass reports it once more below.
                if (content.charAt(0) == '.') {
                    minSalaryEdit.setText("");
                }
                // 监听变更
                if (null != singleParamListener) {
                    singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(), maxSalaryEdit.getText().toString());
                }
            }
        });
        this.maxSalaryEdit = findView(view, ViewIds.maxSalaryEdit);
        maxSalaryEdit.setOnClickListener(this::onMaxSalaryClick);
        maxSalaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = maxSalaryEdit.getText().toString();
                // Same rules as the minimum field: an empty field reports, zero followed by a
                // digit collapses to 0, and a leading dot clears the field.
                if (TextUtils.isEmpty(content)) {
                    // 监听变更
                    if (null != singleParamListener) {
                        singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(), maxSalaryEdit.getText().toString());
                    }
                    return;
                }
                if (content.length() == 2 && content.charAt(0) == '0' && content.charAt(1) != '.') {
                    maxSalaryEdit.setText("0");
                    maxSalaryEdit.setSelection(1);
                    return;
                }
                if (content.charAt(0) == '.') {
                    maxSalaryEdit.setText("");
                }
                // 监听变更
                if (null != singleParamListener) {
                    singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(), maxSalaryEdit.getText().toString());
                }
            }
        });
        // Each of the three salary views gets a third of the screen width after removing 48dp. For
        // example, a width of 1080 with dp2px giving 144 yields (1080 - 144) / 3 = 312.
        int itemWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 48.0F)) / 3;
        salaryOptionView.getLayoutParams().width = itemWidth;
        minSalaryEdit.getLayoutParams().width = itemWidth;
        maxSalaryEdit.getLayoutParams().width = itemWidth;
    }

    @Override
    protected void readAttributes(AttributeSet attributeSet) {
        // Reads the title and selection type, then recycles the TypedArray as soon as they are
        // copied out.
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableRes.recruitSelectionItemView);
        this.title = a.getString(StyleableRes.recruitSelectionItemViewTitle);
        this.selectionType = a.getInteger(StyleableRes.recruitSelectionItemViewType, MULTI_CHOICE);
        a.recycle();
    }

    /**
     * 获取自定义的最高薪资
     */
    public String getDefinedMaxSalary() {
        // Returns the raw field text, which is empty when nothing is typed; the field must already
        // be bound by initView.
        return maxSalaryEdit.getText().toString();
    }

    /**
     * 获取自定义的最低薪资
     */
    public String getDefinedMinSalary() {
        return minSalaryEdit.getText().toString();
    }

    /**
     * 获取多选参数
     */
    public List<String> getMultiSelectedSelectionParamIdList() {
        // Each multi getter returns null, not an empty list, in single-choice mode or before the
        // adapter exists.
        if (MULTI_CHOICE == selectionType && null != multiChoiceAdapter) {
            return multiChoiceAdapter.getSelectedIds();
        }
        return null;
    }

    /**
     * 获取多选参数
     */
    public List<RecruitSelectionParamResp> getMultiSelectedSelectionParamList() {
        if (MULTI_CHOICE == selectionType && null != multiChoiceAdapter) {
            return multiChoiceAdapter.getSelectedItems();
        }
        return null;
    }

    /**
     * 获取多选参数
     */
    public List<String> getMultiSelectedSelectionParamNameList() {
        if (MULTI_CHOICE == selectionType && null != multiChoiceAdapter) {
            return multiChoiceAdapter.getSelectedNames();
        }
        return null;
    }

    /**
     * 获取单选的参数
     */
    public String getSingleSelectionParamId() {
        if (SINGLE_CHOICE == selectionType && null != singleChoiceAdapter) {
            // With no list item selected, an active range yields the id 7; with neither, the
            // result is null.
            if (-1 != singleChoiceAdapter.getSelectedPosition()) {
                return singleChoiceAdapter.getIdAt(singleChoiceAdapter.getSelectedPosition());
            } else {
                if (salarySelected) {
                    return "7";
                }
            }
        }
        return null;
    }

    /**
     * 获取单选的参数
     */
    public String getSingleSelectionParamName() {
        // Mirrors getSingleSelectionParamId but returns the item's name, or the same 7 while the
        // range is active.
        if (SINGLE_CHOICE == selectionType && null != singleChoiceAdapter) {
            if (-1 != singleChoiceAdapter.getSelectedPosition()) {
                return singleChoiceAdapter.getNameAt(singleChoiceAdapter.getSelectedPosition());
            } else {
                if (salarySelected) {
                    return "7";
                }
            }
        }
        return null;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The null checks let this run before initView binds the fields, since several handlers
        // and public methods call it.
        if (null != minSalaryEdit) {
            KeyboardUtils.disableEditText(minSalaryEdit);
        }
        if (null != maxSalaryEdit) {
            KeyboardUtils.disableEditText(this.maxSalaryEdit);
        }
    }

    /**
     * 隐藏薪资选择
     */
    public void hideSalarySection() {
        // Hides the section and also clears and closes the range; the option's click listener
        // stays attached.
        this.contentLayout.setVisibility(GONE);
        resetSalaryInputs();
    }

    /**
     * 设置最大的薪资
     */
    public void setMaxSalary(String maxSalary) {
        // The emptiness check also covers null, for which length() cannot be called.
        if (null != maxSalaryEdit) {
            maxSalaryEdit.setText(maxSalary);
            if (!TextUtils.isEmpty(maxSalary)) {
                maxSalaryEdit.setSelection(maxSalary.length());
            }
        }
    }

    /**
     * 设置最小的薪资
     */
    public void setMinSalary(String minSalary) {
        if (null != minSalaryEdit) {
            minSalaryEdit.setText(minSalary);
            if (!TextUtils.isEmpty(minSalary)) {
                minSalaryEdit.setSelection(minSalary.length());
            }
        }
    }

    public void setOnClickMultiParamListener(OnClickMultiParamListener listener) {
        this.multiParamListener = listener;
    }

    public void setOnClickSingleParamListener(OnClickSingleParamListener listener) {
        this.singleParamListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * 提交自定义薪资，未填写时重置薪资选择
     */
    public void submitSalary() {
        // When the range is active but both fields are empty, applySelection with 7 and no bounds
        // clears the list selection and resets the range. Otherwise only the keyboard closes, and
        // the typed bounds stay.
        String minSalary = minSalaryEdit.getText().toString();
        String maxSalary = maxSalaryEdit.getText().toString();
        if (salarySelected && TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
            applySelection("7", null, null);
        } else {
            hideKeyboard();
        }
    }

    /**
     * 单选的点击事件
     */
    public interface OnClickSingleParamListener {
        void onParamSelected(RecruitSelectionParamResp selectionParam);

        /**
         * Called with both bounds exactly as typed, from taps and on each text change, so values
         * may be empty or partial.
         */
        void onSalaryChanged(String minSalary, String maxSalary);

        void onParamCleared();
    }

    /**
     * 多选的点击事件
     */
    public interface OnClickMultiParamListener {
        void onParamClick(RecruitSelectionParamResp selectionParam);
    }

    public void setSelectionParams(List<RecruitSelectionParamResp> selectionParams) {
        // A null or empty list hides this whole row rather than showing an empty grid; otherwise
        // the list goes to the adapter of the current mode.
        if (null == selectionParams || selectionParams.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (SINGLE_CHOICE == selectionType) {
                this.singleChoiceAdapter.setItems(selectionParams);
            }
            if (MULTI_CHOICE == selectionType) {
                this.multiChoiceAdapter.setItems(selectionParams);
            }
        }
    }

    /**
     * 重置选择
     */
    public void resetSelection() {
        // Single mode clears the list, and clears the range only if it was active; saved bounds
        // are kept either way.
        if (SINGLE_CHOICE == selectionType && null != singleChoiceAdapter) {
            singleChoiceAdapter.clearSelection();
            if (salarySelected) {
                resetSalaryInputs();
            }
        }
        if (MULTI_CHOICE == selectionType && null != multiChoiceAdapter) {
            multiChoiceAdapter.clearSelection();
        }
    }

    /**
     * 设置选中的参数id
     */
    public void setSelectedIds(List<String> ids) {
        if (SINGLE_CHOICE == selectionType && null != singleChoiceAdapter) {
            // Single mode uses only the first id and ignores the rest; a null or empty list passes
            // null to clear the selection.
            if (null != ids && !ids.isEmpty()) {
                singleChoiceAdapter.selectById(ids.get(0));
            } else {
                singleChoiceAdapter.selectById(null);
            }
        }
        if (MULTI_CHOICE == selectionType && null != multiChoiceAdapter) {
            // Multi mode passes the list to the adapter as given, including null.
            multiChoiceAdapter.selectByIds(ids);
        }
    }

    /**
     * 清除缓存的薪资
     */
    public void clearSalaryValues() {
        // After this, reopening the salary option shows empty fields.
        this.savedMinSalary = "";
        this.savedMaxSalary = "";
    }

    /**
     * 应用选择
     */
    public void applySelection(String selectedId, String minSalary, String maxSalary) {
        // Applies only in single mode; with no single adapter the call is ignored.
        if (null == singleChoiceAdapter) {
            return;
        }
        // There are three outcomes: an empty id clears everything, id 7 with at least one bound
        // opens and fills the range, and any other id selects that item and closes the range.
        if (TextUtils.isEmpty(selectedId)) {
            singleChoiceAdapter.clearSelection();
            resetSalaryInputs();
            return;
        }
        if ("7".equals(selectedId)) {
            // 直接替换处理
            if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
                // 7 with both bounds empty falls back to no selection, the same as an empty id.
                singleChoiceAdapter.clearSelection();
                resetSalaryInputs();
                return;
            }
            singleChoiceAdapter.clearSelection();
            // Unlike the salary option tap, this also shows the content layout, so it works even
            // when showSalarySection was not called; saved bounds are not used here.
            this.contentLayout.setVisibility(VISIBLE);
            this.salarySelected = true;
            this.salaryLayout.setVisibility(VISIBLE);
            // Either bound may be null here; the setters leave the cursor alone for an empty value.
            setMinSalary(minSalary);
            setMaxSalary(maxSalary);
            return;
        }
        singleChoiceAdapter.selectById(selectedId);
        resetSalaryInputs();
    }

    /**
     * 重置薪资
     */
    public void resetSalaryInputs() {
        // The flag is cleared before the fields are emptied, and each setText fires its watcher.
        // With min 5 and max 10, clearing min reports ("", 10), then clearing max reports ("",
        // "").
        this.salarySelected = false;
        this.salaryLayout.setVisibility(GONE);
        this.minSalaryEdit.setText("");
        this.maxSalaryEdit.setText("");
        hideKeyboard();
    }
}
