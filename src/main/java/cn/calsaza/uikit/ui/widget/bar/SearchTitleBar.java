/*
 * A search title bar with an input field, a clear icon and a cancel button, built on BaseView's
 * inherited context and findView. initView inflates the layout and wires every listener. Typing,
 * the IME search key and the two buttons are reported to a single SearchListener. showKeyboard and
 * hideKeyboard switch the field's focusability along with the soft keyboard. The field is focused
 * and the keyboard opened 200 ms after initView, and again 200 ms after setSearchContent.
 */
package cn.calsaza.uikit.ui.widget.bar;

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

import cn.calsaza.uikit.base.BaseView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.keyboard.KeyboardUtils;

/**
 * 搜索框标题栏
 */
public class SearchTitleBar extends BaseView {
    private EditText searchEdit;  // 搜索输入框
    private TextView cancelText;  // 取消按钮
    private ImageView clearIcon;  // 清除按钮
    private SearchListener listener;

    public SearchTitleBar(@NonNull Context context) {
        super(context);
    }

    public SearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 点击了取消 */
    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** 点击了清除 */
    private void onClearClick(View v) {
        // 打开键盘
        if (listener != null) {
            // The listener hears of the clear before the text is emptied. The emptying then also
            // reaches it through onKeywordChanged with an empty string.
            listener.onClear();
        }
        showKeyboard();
        // 清空输入框
        if (searchEdit.getEditableText() != null) {
            searchEdit.getEditableText().clear();
        } else {
            searchEdit.setText("");
        }
    }

    /** 点击了输入框 */
    private void onEditClick(View v) {
        showKeyboard();
    }

    /** 点击了输入法动作 */
    private boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_SEARCH == id && listener != null) {
            listener.onSearch(searchEdit.getText().toString());
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after onSearch.
        return false;
    }

    /** 初始化View */
    @Override
    public void initView() {
        // 获取布局View
        View view = inflate(context, LayoutIds.searchTitleBar, this);
        // 取消按钮
        cancelText = findView(view, ViewIds.cancelText);
        cancelText.setOnClickListener(this::onCancelClick);
        // 删除按钮
        clearIcon = findView(view, ViewIds.clearIcon);
        clearIcon.setOnClickListener(this::onClearClick);
        // 标题栏输入框
        searchEdit = findView(view, ViewIds.searchEdit);
        searchEdit.setOnClickListener(this::onEditClick);
        // The no-extract and no-fullscreen flags keep editing inline rather than in a full-screen
        // editor. IME_ACTION_SEARCH shows the search key that onEditorAction checks for.
        searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.onKeywordChanged(searchEdit.getText().toString());
                }
                // The clear icon follows the text: it is hidden while the field is empty and shown
                // once it holds one character.
                clearIcon.setVisibility(TextUtils.isEmpty(searchEdit.getText().toString()) ? GONE : VISIBLE);
            }
        });

        // 延时打开键盘
        searchEdit.postDelayed(this::focusEditDelayed, 200);
    }

    @Override
    public void initData() {
    }

    // 延迟 200 毫秒后获取搜索输入框的焦点
    private void focusEditDelayed() {
        if (searchEdit != null) {
            showKeyboard();
        }
    }

    // setSearchContent 设置内容后延时获取焦点
    private void focusEditAfterSet() {
        if (searchEdit != null) {
            showKeyboard();
        }
    }

    /**
     * 获取搜索关键字
     *
     * @return 搜索关键字
     */
    public String getSearchKeyword() {
        // Before initView has assigned the field, this returns an empty string rather than
        // failing.
        if (searchEdit == null) {
            return "";
        }
        return searchEdit.getText().toString();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (searchEdit != null) {
            searchEdit.clearFocus();
            // Focusability is switched off here. showKeyboard turns both flags back on before
            // requesting focus, which is why a tap routed through onEditClick can edit again.
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
            KeyboardUtils.hideViewKeyboard(searchEdit);
        } else {
            KeyboardUtils.hideViewKeyboard(this);
        }
    }

    /**
     * 设置TitleBar点击
     *
     * @param listener SearchListener
     */
    public void setOnClickSearchTitleBarListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题搜索框内容
     *
     * @param content 搜索框内容
     */
    public void setSearchContent(String content) {
        // Null or empty content is ignored, so this cannot clear the field. Non-empty text puts
        // the cursor after the last character: for example, "abc" leaves the selection at 3.
        if (searchEdit != null && !TextUtils.isEmpty(content)) {
            searchEdit.setText(content);
            searchEdit.setSelection(content.length());
            searchEdit.postDelayed(this::focusEditAfterSet, 200);
        }
    }

    /** 显示键盘 */
    public void showKeyboard() {
        if (searchEdit != null) {
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            searchEdit.findFocus();
            KeyboardUtils.showKeyboard(searchEdit);
        }
    }

    public interface SearchListener {

        void onClear();

        void onSearch(String keyword);

        void onCancel();

        void onKeywordChanged(String keyword);
    }
}
