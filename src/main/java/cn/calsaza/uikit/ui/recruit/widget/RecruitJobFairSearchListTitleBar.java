/*
 * Wires the back button, search button and search field to a SearchListener set with
 * setOnClickRecruitJobFairSearchListTitleBarListener. The search button and the keyboard's search
 * action both lead to search, which sends the trimmed field text. Back and search both hide the
 * keyboard and clear the field's focus before calling the listener. setHint and setSearchContent
 * prefill the field.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.keyboard.KeyboardUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairSearchListTitleBarBinding;

/**
 * Title bar of the recruit search lists (job fairs, news): back button, search field and search
 * button. Searching hides the keyboard and hands the keyword to the listener.
 */
public class RecruitJobFairSearchListTitleBar extends BaseBindingView<ViewRecruitJobFairSearchListTitleBarBinding> {

    /**
     * Optional; with none set, back and search still hide the keyboard but nothing else happens.
     */
    private SearchListener listener;

    public RecruitJobFairSearchListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairSearchListTitleBarBinding createBinding() {
        return ViewRecruitJobFairSearchListTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().backButton.setOnClickListener(this::onBackClick);
        getBinding().searchButton.setOnClickListener(v -> search());
        // Makes the keyboard's action key a search key, so onEditorAction receives
        // IME_ACTION_SEARCH.
        getBinding().searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        getBinding().searchInput.setOnEditorActionListener(this::onEditorAction);
        getBinding().searchInput.setOnClickListener(v -> KeyboardUtils.enableEditText(getBinding().searchInput));
    }

    private void onBackClick(View v) {
        // When CommonUtil.isFastDoubleClick reports a repeat for this button, the tap is dropped
        // before the keyboard or the listener is touched.
        if (CommonUtil.isFastDoubleClick(getBinding().backButton)) {
            return;
        }
        hideKeyboard();
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            // Returning true consumes the search action; any other action returns false and is
            // left to the editor's default handling.
            return true;
        }
        return false;
    }

    private void search() {
        hideKeyboard();
        if (listener != null) {
            // The text is trimmed, e.g. "  java  " becomes "java"; blank input sends an empty
            // string.
            listener.onSearch(getBinding().searchInput.getText().toString().trim());
        }
    }

    public void hideKeyboard() {
        // The null check lets callers hide the keyboard before the binding exists.
        if (getBinding() != null) {
            KeyboardUtils.hideViewKeyboard(getBinding().searchInput);
            getBinding().searchInput.clearFocus();
        }
    }

    public void setHint(String hint) {
        getBinding().searchInput.setHint(hint);
    }

    /**
     * Puts the keyword into the field with the caret at its end; null clears it.
     */
    public void setSearchContent(String keyword) {
        String text = keyword == null ? "" : keyword;
        getBinding().searchInput.setText(text);
        // Caret after the last character: index 4 for "java", 0 for null.
        getBinding().searchInput.setSelection(text.length());
    }

    public void setOnClickRecruitJobFairSearchListTitleBarListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void onBackClick();

        void onSearch(String keyword);
    }
}
