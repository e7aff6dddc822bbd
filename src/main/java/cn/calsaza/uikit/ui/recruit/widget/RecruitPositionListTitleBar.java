/*
 * Title bar of a position list that switches between a title mode, showing a secondary label and a
 * search button, and a search mode, showing an editable keyword field with a clear icon. The
 * search button enters search mode and tells the listener. Tapping the field enables editing and
 * shrinks the title: the title fades and the field's start margin grows to 40 dp. exitSearch
 * disables editing and restores the margin captured at inflation. Submitting with the keyboard's
 * search action stores the keyword under "job" in ConfigStore, disables editing and passes the
 * keyword to the listener.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import app.common.ConfigStore;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.keyboard.KeyboardUtils;

import app.util.DensityUtil;

public class RecruitPositionListTitleBar extends BaseView {
    private String titleValue;
    /**
     * These are the field's own layout params. shrinkTitle and restoreTitle change them in place,
     * then reapply them so the new margin takes effect.
     */
    private ViewGroup.MarginLayoutParams inputLayoutParams;
    /**
     * Start margin read from the inflated layout; restoreTitle puts it back.
     */
    private int defaultMarginStart;
    private int searchMarginStart;
    private ImageView backButton;
    private TextView titleText;
    private TextView searchButton;
    private EditText searchInput;
    private ImageView clearButton;
    private ViewGroup backContainer;
    private TextView secondaryLabel;

    public interface OnTitleBarListener {
        void onBack();

        void onSearchStarted();

        void onSearchSubmitted(String keyword);
    }

    private OnTitleBarListener listener;

    private void onBackClick(View view) {
        if (CommonUtil.isFastDoubleClick(backContainer)) return;
        if (listener != null) listener.onBack();
    }

    private void onClearClick(View view) {
        if (CommonUtil.isFastDoubleClick(clearButton)) return;
        // Clearing the Editable empties the existing text in place, and setText("") covers the
        // case where none is returned. Editing is then re-enabled so a new keyword can be typed at
        // once.
        if (searchInput.getEditableText() != null)
            searchInput.getEditableText().clear();
        else
            searchInput.setText("");
        KeyboardUtils.enableEditText(searchInput);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored. The keyword, which may be empty, is saved before the
        // listener receives it.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = searchInput.getText().toString();
            ConfigStore.getInstance().saveKeyword("job", keyword);
            KeyboardUtils.disableEditText(searchInput);
            if (listener != null) listener.onSearchSubmitted(keyword);
        }
        // Returning false leaves the action unconsumed, so the framework's default handling still
        // runs.
        return false;
    }

    private void onInputClick(View view) {
        KeyboardUtils.enableEditText(searchInput);
        shrinkTitle();
    }

    private void onSearchButtonClick(View view) {
        if (CommonUtil.isFastDoubleClick(searchButton)) return;
        showSearchMode();
        if (listener != null) listener.onSearchStarted();
    }

    public RecruitPositionListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        titleValue = context.getString(StringResIds.positionListTitle);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, IdResIds.positionListTitleBarLayout, this);
        backButton = findView(root, ViewIds.backIcon);
        titleText = findView(root, ViewIds.titleText);
        backContainer = findView(root, ViewIds.backLayout);
        backContainer.setOnClickListener(this::onBackClick);
        clearButton = findView(root, ViewIds.clearIcon);
        clearButton.setOnClickListener(this::onClearClick);
        searchInput = findView(root, ViewIds.searchInput);
        // The field starts out non-editable. It becomes editable only after a tap on it or after
        // the clear icon is used.
        KeyboardUtils.disableEditText(searchInput);
        // The search action puts a search key on the keyboard, and the two flags stop the keyboard
        // from taking over the screen with its own extract field.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        searchInput.setOnClickListener(this::onInputClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // After each change, the clear icon follows the text: hidden when the field is
                // empty, shown otherwise.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? GONE : VISIBLE);
            }
        });
        secondaryLabel = findView(root, ViewIds.secondaryLabel);
        searchButton = findView(root, ViewIds.searchButton);
        searchButton.setOnClickListener(this::onSearchButtonClick);
        // This cast requires the field's parent to supply margin-capable layout params. The margin
        // read here becomes the default that restoreTitle returns to.
        inputLayoutParams = (ViewGroup.MarginLayoutParams) searchInput.getLayoutParams();
        defaultMarginStart = inputLayoutParams.getMarginStart();
        searchMarginStart = DensityUtil.dpToPx(context, 40f);
    }

    public void showSearchMode() {
        secondaryLabel.setVisibility(GONE);
        searchButton.setVisibility(GONE);
        searchInput.setVisibility(VISIBLE);
        // The title text is filled only in search mode; showTitleMode blanks it and shows the
        // secondary label instead.
        titleText.setText(titleValue);
        // The clear icon reappears if text is left over from an earlier search.
        clearButton.setVisibility(!TextUtils.isEmpty(searchInput.getText().toString()) ? VISIBLE : GONE);
    }

    public void shrinkTitle() {
        titleText.setAlpha(0f);
        inputLayoutParams.setMarginStart(searchMarginStart);
        searchInput.setLayoutParams(inputLayoutParams);
    }

    public void exitSearch() {
        // Disables editing first, then undoes the fade and margin change made by shrinkTitle.
        KeyboardUtils.disableEditText(searchInput);
        restoreTitle();
    }

    public void setOnClickRecruitPositionListTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void showTitleMode() {
        searchInput.setVisibility(GONE);
        titleText.setText("");
        clearButton.setVisibility(GONE);
        secondaryLabel.setVisibility(VISIBLE);
        searchButton.setVisibility(VISIBLE);
    }

    public void restoreTitle() {
        titleText.setAlpha(1f);
        inputLayoutParams.setMarginStart(defaultMarginStart);
        searchInput.setLayoutParams(inputLayoutParams);
    }
}
