/*
 * Drives the title bar of a recruitment search list, which switches between a title mode, with a
 * title label and a search entry button, and a search mode, with an input box and a clear button.
 * Back, area, search-entry and keyword events all go to one listener, each of them only when a
 * listener is set. Tapping the search entry switches to search mode before the listener is told.
 * Clearing reports a null keyword, and tapping the input reports its current text. A TextWatcher
 * shows the clear button only while the input has text, and showSearchMode applies the same check
 * again. initView must run before any method that touches the views.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.keyboard.KeyboardUtils;

import app.util.DensityUtil;
import app.util.DrawableUtils;

/**
 * 招聘搜索列表的标题栏
 */
public class RecruitSearchListTitleBar extends BaseView {

    /**
     * May be null. Every handler checks it, so events are dropped until
     * setOnClickRecruitSearchListTitleBarListener is called.
     */
    private RecruitSearchListTitleBarListener listener;

    // 顶部按钮
    private ImageView backButton;
    private TextView areaView;

    // 搜索
    private ImageView clearButton;
    private EditText searchEdit;
    private ViewGroup searchContainer;

    // 标题
    private TextView titleLabel;
    private TextView searchEntryButton;

    // 提示语
    private String defaultHint;
    private String alternateHint;

    public RecruitSearchListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onBackClick(View v)
    {
        // 不支持快速点击
        if (CommonUtil.isFastDoubleClick(backButton)) return;

        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void onAreaClick(View v)
    {
        // 不支持快速点击
        if (CommonUtil.isFastDoubleClick(areaView)) return;

        if (listener != null) {
            listener.onAreaClick();
        }
    }

    /**
     * Leaves searchEdit untouched and only reports a null keyword, so emptying the box, if wanted,
     * is left to the listener.
     */
    private void onClearClick(View v)
    {
        // 不支持快速点击
        if (CommonUtil.isFastDoubleClick(clearButton)) return;

        if (listener != null) {
            listener.onKeywordChanged(null);
        }
    }

    /**
     * There is no fast-click guard here, so each tap reports the current text, which can be an
     * empty string.
     */
    private void onSearchEditClick(View v)
    {
        if (listener != null) {
            String keyword = searchEdit.getText().toString();
            listener.onKeywordChanged(keyword);
        }
    }

    /**
     * Search mode is shown before onSearchClick runs, so the listener already sees the input box
     * on screen.
     */
    private void onSearchEntryClick(View v)
    {
        // 不支持快速点击
        if (CommonUtil.isFastDoubleClick(searchEntryButton)) return;

        showSearchMode();

        if (listener != null) {
            listener.onSearchClick();
        }
    }

    @Override
    public void initData() {
        // Both hints are read here. useDefaultHint and useAlternateHint before initData set a null
        // hint.
        defaultHint = context.getString(StringResIds.recruitSearchHintDefault);
        alternateHint = context.getString(StringResIds.recruitSearchHintAlternate);
    }

    @Override
    public void initView() {
        View root = inflate(context, LayoutIds.recruitSearchListTitleBar, this);

        backButton = findView(root, ViewIds.titleBarBack);
        backButton.setOnClickListener(this::onBackClick);

        areaView = findView(root, ViewIds.titleBarArea);
        areaView.setOnClickListener(this::onAreaClick);

        clearButton = findView(root, ViewIds.titleBarClear);
        clearButton.setOnClickListener(this::onClearClick);

        searchEdit = findView(root, ViewIds.titleBarSearchEdit);
        KeyboardUtils.enableEditText(searchEdit);
        searchEdit.setOnClickListener(this::onSearchEditClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Also runs when setDefaultKeyword calls setText, so the clear button tracks text set
            // in code as well as typed text.
            @Override
            public void afterTextChanged(Editable s) {
                boolean hasContent = !TextUtils.isEmpty(searchEdit.getText().toString());
                clearButton.setVisibility(hasContent ? VISIBLE : GONE);
            }
        });
        searchContainer = findView(root, ViewIds.titleBarSearchContainer);

        titleLabel = findView(root, ViewIds.titleBarTitle);
        searchEntryButton = findView(root, ViewIds.titleBarSearchEntry);
        searchEntryButton.setOnClickListener(this::onSearchEntryClick);
    }

    /**
     * Hands out the area TextView itself, so callers set its text directly.
     */
    public TextView getAreaTV()
    {
        return areaView;
    }

    public String getSearchContent()
    {
        // Returns null before initView has built the views. After that, an empty field gives an
        // empty string.
        return searchEdit == null ? null : searchEdit.getText().toString();
    }

    /**
     * The clear button is checked again here because showTitleMode hides it whatever the text is.
     */
    public void showSearchMode()
    {
        titleLabel.setVisibility(GONE);
        searchEntryButton.setVisibility(GONE);
        searchContainer.setVisibility(VISIBLE);
        boolean hasContent = !TextUtils.isEmpty(searchEdit.getText().toString());
        clearButton.setVisibility(hasContent ? VISIBLE : GONE);
    }

    public void showSoftKeyboard()
    {
        KeyboardUtils.enableEditText(searchEdit);
    }

    public void showTitleMode()
    {
        searchContainer.setVisibility(GONE);
        clearButton.setVisibility(GONE);
        titleLabel.setVisibility(VISIBLE);
        searchEntryButton.setVisibility(VISIBLE);
    }

    /**
     * When bigSize is false, the label is disabled and not clickable, so the disabled view no
     * longer fires its click listener and onAreaClick does not run. When bigSize is true, both are
     * restored. The icon is placed at the end side, and its padding changes with the state.
     */
    public void setAreaStyle(boolean bigSize)
    {
        if (bigSize) {
            areaView.setTextColor(Color.parseColor("#FF212121"));
            areaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            areaView.setTypeface(Typeface.DEFAULT_BOLD);
            areaView.setEnabled(true);
            areaView.setClickable(true);
            areaView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.areaIconEnabled), null);
            areaView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 5));
        } else {
            areaView.setTextColor(Color.parseColor("#FF777777"));
            areaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            areaView.setTypeface(Typeface.DEFAULT);
            areaView.setEnabled(false);
            areaView.setClickable(false);
            areaView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.areaIconDisabled), null);
            areaView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 12));
        }
    }

    /**
     * A null or empty keyword leaves the current text as it is. Otherwise the cursor moves to the
     * end of the new text.
     */
    public void setDefaultKeyword(String keyword)
    {
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
    }

    public void setOnClickRecruitSearchListTitleBarListener(RecruitSearchListTitleBarListener l)
    {
        this.listener = l;
    }

    /**
     * Uses the text read in initData. It needs initView to have created searchEdit.
     */
    public void useAlternateHint()
    {
        searchEdit.setHint(alternateHint);
    }

    public void useDefaultHint()
    {
        searchEdit.setHint(defaultHint);
    }

    // == Inner Class ==========================================================

    public interface RecruitSearchListTitleBarListener
    {
        void onBackClick();
        void onSearchClick();
        void onKeywordChanged(String keyword);
        void onAreaClick();
    }
}
