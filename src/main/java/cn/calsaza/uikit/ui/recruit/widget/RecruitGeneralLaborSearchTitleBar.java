/*
 * Builds a search title bar with three parts: a back or cancel label, a search field and a clear
 * button. The field starts with editing turned off through KeyboardUtils. A tap on the field or on
 * the clear button turns editing on. The keyboard's search action turns it off again and hands the
 * current text to the registered OnSearchListener. A text watcher shows the clear button only
 * while the field has text, and a tap on the label calls onBackPressed on the activity set through
 * setPossessActivity.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.keyboard.KeyboardUtils;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

public class RecruitGeneralLaborSearchTitleBar extends BaseView {

    private TextView titleView;
    private EditText searchInput;
    private ImageView clearButton;

    /**
     * Label texts that setBackTitle picks between; initData fills them from string resources.
     */
    private String titleText;
    private String cancelText;

    /**
     * Receives the back tap; while unset, tapping the label does nothing.
     */
    private BaseActivity activity;
    private OnSearchListener searchListener;

    public RecruitGeneralLaborSearchTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborSearchTitleBar(@NonNull Context context,
                                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborSearchTitleBar(@NonNull Context context,
                                             @Nullable AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onBackClick(View view) {
        // A tap that CommonUtil reports as a fast repeat on the label is dropped.
        if (CommonUtil.isFastDoubleClick(titleView)) {
            return;
        }

        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Acts only on IME_ACTION_SEARCH. Returning false leaves every action unconsumed, so the
     * editor's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // Editing is turned off before reporting, so the field is idle when the listener gets
            // the keyword. An empty field reports an empty string.
            KeyboardUtils.disableEditText(searchInput);
            String keyword = searchInput.getText().toString();
            if (searchListener != null) {
                searchListener.onSearch(keyword);
            }
        }
        return false;
    }

    private void onSearchFieldClick(View view) {
        if (CommonUtil.isFastDoubleClick(searchInput)) {
            return;
        }

        // The listener is told first, and only then is editing turned on for the field.
        if (searchListener != null) {
            searchListener.onSearchFieldClick();
        }
        KeyboardUtils.enableEditText(searchInput);
    }

    private void onClearClick(View view) {
        if (CommonUtil.isFastDoubleClick(clearButton)) {
            return;
        }

        // Clears through the field's Editable when there is one, else through setText. Either way
        // the text watcher runs and hides the clear button.
        Editable editable = searchInput.getEditableText();
        if (editable != null) {
            editable.clear();
        } else {
            searchInput.setText("");
        }

        KeyboardUtils.enableEditText(searchInput);
    }

    @Override
    public void initData() {
        // initView's setBackTitle(true) reads titleText, so this has to have run first or the
        // label gets no text.
        titleText = context.getString(StringResIds.searchBackText);
        cancelText = context.getString(StringResIds.searchCancelText);
    }

    @Override
    public void initView() {
        View view = inflate(context, IdResIds.searchTitleBar, this);

        titleView = findView(view, ViewIds.backTitle);
        setBackTitle(true);
        titleView.setOnClickListener(this::onBackClick);

        searchInput = findView(view, ViewIds.searchInput);
        // Editing stays off until the field is tapped.
        KeyboardUtils.disableEditText(searchInput);
        // Search becomes the action key. The two flags stop the IME from replacing the layout with
        // its extract or fullscreen editor.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        searchInput.setOnClickListener(this::onSearchFieldClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = searchInput.getText()
                                            .toString();
                // Empty text hides the clear button with GONE, and any text shows it.
                clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
            }
        });

        clearButton = findView(view, ViewIds.clearButton);
        clearButton.setOnClickListener(this::onClearClick);
    }

    /**
     * The null check makes this a no-op before initView has found the field.
     */
    public void hideKeyboard() {
        if (searchInput != null) {
            KeyboardUtils.disableEditText(searchInput);
        }
    }

    /**
     * true shows titleText and false shows cancelText; before initView there is no label and
     * nothing happens.
     */
    public void setBackTitle(boolean backIfTrue) {
        if (titleView != null) {
            titleView.setText((backIfTrue) ? titleText : cancelText);
        }
    }

    /**
     * A null or empty keyword leaves the field as it was. Otherwise the cursor goes to the end, so
     * "nurse" puts it at 5, and the watcher shows the clear button.
     */
    public void setDefaultKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
            searchInput.setSelection(keyword.length());
        }
    }

    public void setOnClickSearchListener(OnSearchListener l) {
        searchListener = l;
    }

    public void setPossessActivity(BaseActivity a) {
        activity = a;
    }

    public interface OnSearchListener {

        /**
         * Called on a tap on the field, before editing is turned on.
         */
        void onSearchFieldClick();

        /**
         * Receives the field's text when the keyboard's search action fires.
         */
        void onSearch(String keyword);
    }
}
