/*
 * Renders one filter section whose mode comes from layout attributes: a grid of single-choice
 * options, a grid of multi-choice options, or, in mode 2, an age range. The age range has an all
 * tab, a custom tab and min and max fields. readAttributes fills the title, mode and column count,
 * and initView uses them to build the matching adapter or the age controls. Option taps come back
 * from the adapters and go out to OnSingleParamClickListener or OnMultiParamClickListener. Age tab
 * taps, field taps and field edits report to OnAgeClickListener, with "-1" for the all tab or "-2"
 * plus the current min and max text. Public restore, reset and setter methods let a host rebuild
 * an earlier state.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

import app.keyboard.KeyboardUtils;
import app.recruit.res.ColorResIds;
import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StyleableRes;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionSingleChoiceAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class RecruitGeneralLaborSelectionItemView
        extends BaseScrollView {

    /**
     * 单选
     */
    public static final int SINGLE_CHOICE     = 0;
    /**
     * 多选
     */
    public static final int MULTIPLE_CHOICE = 1;

    private TextView titleView;

    /**
     * Holds SINGLE_CHOICE, MULTIPLE_CHOICE or 2 for the age range. It is read in readAttributes
     * and then decides which branch runs in initView and in each public method.
     */
    private int selectionMode;
    /**
     * Span count of the grid; only 3 and 4 also get divider decorations.
     */
    private int columnCount;
    private String title;

    private RecyclerView recyclerView;
    /**
     * initView creates only the adapter that matches selectionMode and leaves the other null,
     * which is why the public methods test for null.
     */
    private RecruitGeneralLaborSelectionSingleChoiceAdapter singleAdapter;
    private RecruitGeneralLaborSelectionMultiChoiceAdapter multiAdapter;

    private ViewGroup ageContainer;
    private TextView allTab;
    private ViewGroup customTab;
    private EditText minAgeInput;
    private EditText maxAgeInput;
    private View indicator;

    /**
     * Copy of the field texts, taken when the all tab is tapped and emptied by resetAgeValues.
     */
    private String minAge = "";
    private String maxAge = "";

    /**
     * Set by the custom tab and by field taps, and cleared by the all tab.
     */
    private boolean customSelected = false;

    private OnSingleParamClickListener singleParamListener;
    private OnMultiParamClickListener multiParamListener;
    private OnAgeClickListener        ageListener;

    public RecruitGeneralLaborSelectionItemView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborSelectionItemView(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    public RecruitGeneralLaborSelectionItemView(@NonNull Context context, @Nullable AttributeSet set, int i) {
        super(context, set, i);
    }

    /**
     * Switches the age UI to the all state. Editing goes off, the field texts are saved into
     * minAge and maxAge, and the tab styling is swapped. Then "-1" is reported with empty bounds,
     * while the fields keep their text.
     */
    private void onAllClick(View view) {
        if (CommonUtil.isFastDoubleClick(allTab)) {
            return;
        }

        customSelected = false;
        hideAgeKeyboard();
        minAge = minAgeInput.getText()
                            .toString();
        maxAge = maxAgeInput.getText()
                            .toString();

        customTab.setBackgroundResource(DrawableIds.unselectedBackground);
        indicator.setBackgroundColor(Color.parseColor("#FF4B4B4D"));
        allTab.setTextColor(Color.parseColor("#FF256CFA"));
        allTab.setBackgroundResource(DrawableIds.selectedBackground);

        if (ageListener != null) {
            ageListener.onAgeSelected("-1", "", "");
        }
    }

    /**
     * Selects the custom tab and turns editing on for the min field through hideKeyboard. It then
     * reports "-2" with whatever both fields hold, which may be empty.
     */
    private void onCustomClick(View v) {
        if (CommonUtil.isFastDoubleClick(customTab)) {
            return;
        }

        customSelected = true;
        hideKeyboard(minAgeInput);
        allTab.setBackgroundResource(DrawableIds.unselectedBackground);
        allTab.setTextColor(Color.parseColor("#FF4B4B4D"));
        customTab.setBackgroundResource(DrawableIds.selectedBackground);
        indicator.setBackgroundColor(Color.parseColor("#FF256CFA"));

        if (ageListener != null) {
            ageListener.onAgeSelected("-2", minAgeInput.getText()
                                                       .toString(), maxAgeInput.getText()
                                                                               .toString());
        }
    }

    /**
     * A tap on the min field selects the custom tab just as onCustomClick does and enables editing
     * on this field.
     */
    private void onMinAgeClick(View view) {
        if (CommonUtil.isFastDoubleClick(minAgeInput)) {
            return;
        }

        customSelected = true;
        hideKeyboard(minAgeInput);
        allTab.setBackgroundResource(DrawableIds.unselectedBackground);
        allTab.setTextColor(Color.parseColor("#FF4B4B4D"));
        customTab.setBackgroundResource(DrawableIds.selectedBackground);
        indicator.setBackgroundColor(Color.parseColor("#FF256CFA"));

        if (ageListener != null) {
            ageListener.onAgeSelected("-2", minAgeInput.getText()
                                                       .toString(), maxAgeInput.getText()
                                                                               .toString());
        }
    }

    /**
     * Same as onMinAgeClick, but editing is enabled on the max field.
     */
    private void onMaxAgeClick(View v) {
        if (CommonUtil.isFastDoubleClick(maxAgeInput)) {
            return;
        }

        customSelected = true;
        hideKeyboard(maxAgeInput);
        allTab.setBackgroundResource(DrawableIds.unselectedBackground);
        allTab.setTextColor(Color.parseColor("#FF4B4B4D"));
        customTab.setBackgroundResource(DrawableIds.selectedBackground);
        indicator.setBackgroundColor(Color.parseColor("#FF256CFA"));

        if (ageListener != null) {
            ageListener.onAgeSelected("-2", minAgeInput.getText()
                                                       .toString(), maxAgeInput.getText()
                                                                               .toString());
        }
    }

    private void onSingleItemClick(int pos, int type, RecruitSelectionParamResp item) {
        if (singleParamListener != null) {
            int lastPos = singleAdapter.getSelectedPosition();
            // With a selection at position 0 or above, the previous id is taken from the adapter's
            // last selected position, with "-1" replacing an empty id. It is reported together
            // with the clicked item's id.
            if (lastPos >= 0) {
                String lastItem = singleAdapter.getItemIdAt(singleAdapter.getLastSelectedPosition());
                String lastOptionId = (TextUtils.isEmpty(lastItem)) ? "-1" : lastItem;
                String selectedId = item.getId();
                singleParamListener.onParamSelected(lastOptionId, selectedId);
            } else if (lastPos == -1) {
                singleAdapter.selectFirstItem();
                singleParamListener.onParamCleared(item.getId());
            } else {
                singleParamListener.onParamCleared(item.getId());
            }
        }
    }

    /**
     * Keeps the item with id "-1" apart from all other items, tracking which side is picked
     * through the adapter's selection-enabled flag.
     */
    private void onMultiItemClick(int pos, int type, RecruitSelectionParamResp item) {
        if (multiParamListener != null) {
            String id = item.getId();
            // Count from before this click, passed to the listener unchanged.
            int lastNumOfSelectedItems = multiAdapter.getSelectedCount();

            // Flag on: a tap on any item other than "-1" clears the selection, and the flag goes
            // off either way. Flag off: only a tap on "-1" clears the selection and turns the flag
            // on. For example, with the flag off and two items picked, tapping "-1" clears both,
            // sets the flag, and then toggles "-1" itself.
            if (multiAdapter.isSelectionEnabled()) {
                if (!"-1".equals(id)) {
                    multiAdapter.clearSelection();
                }
                multiAdapter.setSelectionEnabled(false);
            } else {
                boolean enabled = "-1".equals(id);
                if (enabled) {
                    multiAdapter.clearSelection();
                }
                multiAdapter.setSelectionEnabled(enabled);
            }

            // The toggle happens after the clearing above, so the tapped item ends up as the only
            // pick when a clear took place.
            multiAdapter.toggleItem(pos);

            // If the toggle left nothing selected, the adapter's default selection is restored.
            if (0 == multiAdapter.getSelectedCount()) {
                multiAdapter.resetToDefault();
            }

            // True when the flag is off and all but one item are selected. For example, with 6
            // items, 5 selected gives true and 4 gives false.
            boolean isAllSelectionsCleared = !multiAdapter.isSelectionEnabled()
                    && multiAdapter.getSelectedCount() == multiAdapter.getItemCount() -  1;

            multiParamListener.onParamSelected(multiAdapter, item, pos, lastNumOfSelectedItems, isAllSelectionsCleared);
        }
    }

    /**
     * 设置选项参数集
     *
     * @param itemList 选项参数集
     */
    public void setParamList(List<RecruitSelectionParamResp> itemList) {
        // A null or empty list hides the whole section. In the age mode a non-empty list only
        // makes the section visible.
        if (itemList != null && !itemList.isEmpty()) {
            setVisibility(VISIBLE);
            switch (selectionMode) {
                case SINGLE_CHOICE:
                    singleAdapter.setItems(itemList);
                    break;
                case MULTIPLE_CHOICE:
                    multiAdapter.setItems(itemList);
                    break;
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 重置选择
     */
    public void resetSelection() {
        // Each branch runs only in its own mode.
        if (SINGLE_CHOICE == selectionMode && singleAdapter != null) {
            singleAdapter.selectFirstItem();
        }
        if (MULTIPLE_CHOICE == selectionMode && multiAdapter != null) {
            multiAdapter.resetToDefault();
        }
        // 年龄范围
        if (2 == selectionMode) {
            // Emptying the fields fires their watchers, which report "-2" with empty text. The
            // all-tab click then reports "-1" last.
            clearAge();
            resetAgeValues();
            allTab.performClick();
        }
    }

    /**
     * 恢复年龄范围
     *
     * @param id 选项id
     * @param min 最小值
     * @param max 最大值
     */
    public void restoreAge(String id, String min, String max) {
        if ("-2".equals(id)) {
            // For "-2" with both bounds empty, the section falls back to the all state and returns
            // early; clearAge has already turned editing off.
            if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                clearAge();
                allTab.performClick();
                return;
            } else {
                // The custom-tab click reports the old field texts first. Setting each field then
                // fires its watcher, so the listener's last report carries the restored min and
                // max, with the cursor at the end of each field.
                ageContainer.setVisibility(VISIBLE);
                customTab.performClick();

                minAgeInput.setText(min);
                minAgeInput.setSelection(min.length());
                maxAgeInput.setText(max);
                maxAgeInput.setSelection(max.length());
            }
        } else if ("-1".equals(id)) {
            clearAge();
            resetAgeValues();
            allTab.performClick();
        }
        hideAgeKeyboard();
    }

    /**
     * 清空年龄范围
     */
    public void clearAge() {
        // Each setText fires that field's watcher, which reports "-2" with the emptied value.
        minAgeInput.setText("");
        maxAgeInput.setText("");
        hideAgeKeyboard();
    }

    /**
     * 恢复选项参数
     *
     * @param ids 选项参数id
     */
    public void restoreSelection(List<String> ids) {
        if (SINGLE_CHOICE == selectionMode && singleAdapter != null) {
            // Only the first id is used in single choice; a null or empty list is passed on as
            // null.
            if (ids == null || ids.isEmpty()) {
                singleAdapter.selectById(null);
            } else {
                singleAdapter.selectById(ids.get(0));
            }
        }
        if (MULTIPLE_CHOICE == selectionMode && multiAdapter != null) {
            multiAdapter.selectByIds(ids);
        }
    }

    /**
     * 清空已记录的年龄值
     */
    public void resetAgeValues() {
        minAge = maxAge = "";
    }

    /**
     * 清空选择
     */
    public void clearSelection() {
        // Multi mode resets to the adapter default and returns, single mode selects position 0,
        // and the age mode is left as it is.
        if (MULTIPLE_CHOICE == selectionMode && multiAdapter != null) {
            multiAdapter.resetToDefault();
            return;
        }
        if (SINGLE_CHOICE == selectionMode && singleAdapter != null) {
            singleAdapter.setSelectedPosition(0);
        }
    }

    /**
     * 清空可多选选择
     */
    public void clearMultiSelection() {
        if (MULTIPLE_CHOICE == selectionMode && multiAdapter != null) {
            multiAdapter.resetToDefault();
        }
    }

    /**
     * 使输入框可编辑
     */
    public void hideKeyboard(EditText ed) {
        KeyboardUtils.enableEditText(ed);
    }

    @Override
    public void initView() {
        View view = inflate(context, IdResIds.selectionItemView, this);

        titleView = findView(view, ViewIds.selectionTitle);
        titleView.setText(title);

        recyclerView = findView(view, ViewIds.selectionRecycler);
        // The span comes from columnCount, which readAttributes sets before this runs.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));

        // Cases 4 and 3 build the same decorations: vertical dividers with an 8f paint, a 15f edge
        // paint and the last divider shown, plus 10f horizontal dividers linked to them. Any other
        // count gets no dividers.
        switch (columnCount) {
            case 4:
                VerticalDividerItemDecoration fourColumnVerticalDivider = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.dividerColor, 8f))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.dividerColor, 15f))
                        .showLastDivider(true)
                        .build();
                HorizontalDividerItemDecoration fourColumnHorizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                        .verticalDivider(fourColumnVerticalDivider)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.dividerColor, 10f))
                        .build();
                recyclerView.addItemDecoration(fourColumnVerticalDivider);
                recyclerView.addItemDecoration(fourColumnHorizontalDivider);
                break;

            case 3:
                VerticalDividerItemDecoration threeColumnVerticalDivider = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.dividerColor, 8f))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.dividerColor, 15f))
                        .showLastDivider(true)
                        .build();
                HorizontalDividerItemDecoration threeColumnHorizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                        .verticalDivider(threeColumnVerticalDivider)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.dividerColor, 10f))
                        .build();
                recyclerView.addItemDecoration(threeColumnVerticalDivider);
                recyclerView.addItemDecoration(threeColumnHorizontalDivider);
        }

        ageContainer = findView(view, ViewIds.ageInputContainer);

        allTab = findView(view, ViewIds.ageAllTab);
        allTab.setOnClickListener(this::onAllClick);

        customTab = findView(view, ViewIds.ageCustomTab);
        customTab.setOnClickListener(this::onCustomClick);
        minAgeInput = findView(view, ViewIds.minAgeInput);
        minAgeInput.setOnClickListener(this::onMinAgeClick);
        minAgeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = minAgeInput.getText()
                                        .toString();
                // An empty field still reports "-2" with the max field's text, so the host sees
                // the lower bound removed.
                if (TextUtils.isEmpty(txt)) {
                    if (ageListener != null) {
                        ageListener.onAgeSelected("-2", txt, maxAgeInput.getText()
                                                                        .toString());
                    }
                    return;
                }

                // Two characters that start with '0' and are not "0." are cut back to "0", so "07"
                // becomes "0". setText reruns the watcher, which then reports "0".
                if (txt.length() == 2 && txt.charAt(0) == '0' && txt.charAt(1)!= '.') {
                    minAgeInput.setText("0");
                    minAgeInput.setSelection(1);
                    return;
                }

                // A leading '.' clears the field; setText runs the watcher again, which then
                // reports "".
                if (txt.charAt(0) == '.') {
                    minAgeInput.setText("");
                    return;
                }

                // Every value that passes the checks above is reported together with the current
                // max text.
                if (ageListener != null) {
                    ageListener.onAgeSelected("-2", txt, maxAgeInput.getText()
                                                                    .toString());
                }
            }
        });

        maxAgeInput = findView(view, ViewIds.maxAgeInput);
        maxAgeInput.setOnClickListener(this::onMaxAgeClick);
        maxAgeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the min watcher, with roles swapped: the max text is checked and is
                // reported as the third argument.
                String txt = maxAgeInput.getText()
                                        .toString();
                if (TextUtils.isEmpty(txt)) {
                    if (ageListener != null) {
                        ageListener.onAgeSelected("-2", minAgeInput.getText()
                                                                   .toString(), txt);
                    }
                    return;
                }

                if (txt.length() == 2 && txt.charAt(0) == '0' && txt.charAt(1)!= '.') {
                    maxAgeInput.setText("0");
                    maxAgeInput.setSelection(1);
                    return;
                }

                if (txt.charAt(0) == '.') {
                    maxAgeInput.setText("");
                    return;
                }

                if (ageListener != null) {
                    ageListener.onAgeSelected("-2", minAgeInput.getText()
                                                               .toString(), txt);
                }
            }
        });

        indicator = findView(view, ViewIds.ageIndicator);

        // Tab width is the screen width minus 54dp of spacing, split four ways. If dp2px gives
        // 162px for 54dp on a 1080px screen, integer division yields (1080 - 162) / 4 = 229.
        int aw = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 18 * 3f)) / 4;
        ViewGroup.LayoutParams layoutParams = allTab.getLayoutParams();
        layoutParams.width = aw;

        // Only the current mode's branch builds its adapter and wires its click handler. Mode 2
        // hides the grid, styles the all tab as selected and shows the age fields.
        switch (selectionMode) {
            case SINGLE_CHOICE:
                hideAgeKeyboard();
                ageContainer.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
                singleAdapter = new RecruitGeneralLaborSelectionSingleChoiceAdapter(context);
                recyclerView.setAdapter(singleAdapter);
                singleAdapter.setOnItemClickListener(this::onSingleItemClick);
                break;
            case MULTIPLE_CHOICE:
                hideAgeKeyboard();
                ageContainer.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
                multiAdapter = new RecruitGeneralLaborSelectionMultiChoiceAdapter(context);
                recyclerView.setAdapter(multiAdapter);
                multiAdapter.setOnItemClickListener(this::onMultiItemClick);
                break;
            // 年龄范围
            case 2:
                hideAgeKeyboard();
                recyclerView.setVisibility(GONE);
                allTab.setBackgroundResource(DrawableIds.selectedBackground);
                allTab.setTextColor(Color.parseColor("#FF256CFA"));

                customTab.setBackgroundResource(DrawableIds.unselectedBackground);
                indicator.setBackgroundColor(Color.parseColor("#ff4d4d4d"));

                ageContainer.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 获取可多选选择的 {@link RecruitSelectionParamResp#getId() RecruitSelectionParamResp.id}
     *
     * @return {@link RecruitSelectionParamResp#getId() RecruitSelectionParamResp.id}集或null
     */
    public List<String> getMultiSelectedSelectionParamIdList() {
        // Null outside multi mode, or before initView has created the adapter.
        if (MULTIPLE_CHOICE == selectionMode && multiAdapter != null) {
            return multiAdapter.getSelectedIds();
        }
        return null;
    }

    /**
     * 获取可多选选择的 {@link RecruitSelectionParamResp RecruitSelectionParamResp}
     *
     * @return {@link RecruitSelectionParamResp RecruitSelectionParamResp}集或null
     */
    public List<RecruitSelectionParamResp> getMultiSelectedSelectionParamList() {
        if (MULTIPLE_CHOICE == selectionMode && multiAdapter != null) {
            return multiAdapter.getSelectedItems();
        }
        return null;
    }

    /**
     * 获取可多选选择的名称
     *
     * @return 名称集或null
     */
    public List<String> getMultiSelectedSelectionParamNameList() {
        if (MULTIPLE_CHOICE == selectionMode && multiAdapter != null) {
            return multiAdapter.getSelectedNames();
        }
        return null;
    }

    /**
     * 获取单选选择的 {@link RecruitSelectionParamResp#getId() RecruitSelectionParamResp.id}
     *
     * @return {@link RecruitSelectionParamResp#getId() RecruitSelectionParamResp.id}或null
     */
    public String getSingleSelectionParamId() {
        // Also null when the adapter reports no selection (-1).
        if (SINGLE_CHOICE == selectionMode && singleAdapter != null && -1 != singleAdapter.getSelectedPosition()) {
            return singleAdapter.getItemIdAt(singleAdapter.getSelectedPosition());
        }
        return null;
    }

    /**
     * 获取单选选择的名称
     *
     * @return 名称或null
     */
    public String getSingleSelectionParamName() {
        // Same null cases as getSingleSelectionParamId.
        if (SINGLE_CHOICE == selectionMode && singleAdapter != null && -1 != singleAdapter.getSelectedPosition()) {
            return singleAdapter.getItemNameAt(singleAdapter.getSelectedPosition());
        }
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);

        // Missing attributes default to MULTIPLE_CHOICE and 4 columns. recycle frees the
        // TypedArray once all three values are read.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.selectionItemView);
        title = array.getString(StyleableRes.selectionItemTitle);
        selectionMode = array.getInteger(StyleableRes.selectionItemMode, MULTIPLE_CHOICE);
        columnCount = array.getInteger(StyleableRes.selectionItemColumns, 4);
        array.recycle();
    }

    /**
     * 设置最大年龄
     *
     * @param max 最大年龄
     */
    public void setMaxAge(String max) {
        // Does nothing before initView. setText fires the watcher, so the listener hears "-2" with
        // the new max. The cursor moves only for non-empty text.
        if (maxAgeInput != null) {
            maxAgeInput.setText(max);
            if (!TextUtils.isEmpty(max)) {
                maxAgeInput.setSelection(max.length());
            }
        }
    }

    /**
     * 设置最小年龄
     *
     * @param min 最小年龄
     */
    public void setMinAge(String min) {
        if (minAgeInput != null) {
            // As with setMaxAge, the watcher reports the new min with the current max.
            minAgeInput.setText(min);
            if (!TextUtils.isEmpty(min)) {
                minAgeInput.setSelection(min.length());
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param l 监听器
     */
    public void setOnClickAgeListener(OnAgeClickListener l) {
        ageListener = l;
    }

    /**
     * 设置监听器
     *
     * @param l 监听器
     */
    public void setOnClickMultiParamListener(OnMultiParamClickListener l) {
        multiParamListener = l;
    }

    /**
     * 设置监听器
     *
     * @param l 监听器
     */
    public void setOnClickSingleParamListener(OnSingleParamClickListener l) {
        singleParamListener = l;
    }

    /**
     * 隐藏年龄输入法
     */
    public void hideAgeKeyboard() {
        // Turns editing off on both fields. It runs during mode setup, on the all tab and at the
        // end of the restore paths.
        KeyboardUtils.disableEditText(minAgeInput);
        KeyboardUtils.disableEditText(maxAgeInput);
    }

    public interface OnSingleParamClickListener {

        /**
         * The first id is the earlier pick, or "-1" when that id was empty.
         */
        void onParamSelected(String selectedPreviousItemId, String selectedCurrentItemId);

        void onParamCleared(String selectedItemId);
    }

    public interface OnMultiParamClickListener {

        /**
         * trueSelectedPos receives the clicked position and visibleSelectedAmount the count taken
         * before the click.
         */
        void onParamSelected(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter, RecruitSelectionParamResp selectedItem, int trueSelectedPos, int visibleSelectedAmount, boolean isAllSelectionsCleared);
    }

    public interface OnAgeClickListener {

        void onAgeSelected(String id, String min, String max);
    }
}
