/*
 * Wraps a search box made of a tappable entry text, a text input and a search icon, and reports
 * each action to one OnHouseSearchViewClickListener. The input starts out unfocusable: initViews
 * calls clearSearchFocus as soon as it finds it, and only a tap on the input makes it focusable
 * again and shows the keyboard. Submitting from the keyboard's search key needs non-empty text and
 * clears focus first, while the icon passes whatever text is there and leaves focus alone.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;

import app.keyboard.KeyboardUtils;

public class HouseSearchView extends FrameLayout {

    private Context context;
    private EditText searchInput;
    private TextView searchEntry;

    /**
     * Stays null until set, and every handler checks it first.
     */
    private OnHouseSearchViewClickListener clickListener;

    public interface OnHouseSearchViewClickListener {
        void onSearchSubmit(String keyword); // 提交搜索关键字
        void onInputClick(EditText input); // 点击输入框
        void onEntryClick(TextView textView); // 点击搜索文本（入口）
    }

    public HouseSearchView(@NonNull Context context) {
        this(context, null);
    }

    public HouseSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(HouseLayoutIds.houseSearchView, this);
        searchEntry = view.findViewById(HouseViewIds.searchEntry);
        searchEntry.setOnClickListener(this::onSearchEntryClick);
        searchInput = view.findViewById(HouseViewIds.searchInput);
        // Must come after searchInput is assigned, since clearSearchFocus uses it.
        clearSearchFocus();
        searchInput.setOnClickListener(this::onInputClick);
        // Shows a search key on the keyboard and stops the full-screen extract editor in
        // landscape.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        ImageView searchIcon = view.findViewById(HouseViewIds.searchIcon);
        searchIcon.setOnClickListener(v -> onSearchIconClick(searchIcon, v));
    }

    /**
     * 当输入框Enter回车搜索
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text submits nothing. Since false is returned in every case, the key event is not
        // marked as handled here.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if (searchInput.getText() == null || TextUtils.isEmpty(searchInput.getText().toString())) {
                return false;
            }
            // Focus is cleared and the keyboard hidden before the listener sees the keyword.
            clearSearchFocus();
            if (clickListener != null) {
                clickListener.onSearchSubmit(searchInput.getText().toString());
            }
        }
        return false;
    }

    /**
     * 当点击输入框
     */
    private void onInputClick(View view) {
        if (CommonUtil.isFastDoubleClick(searchInput)) {
            return;
        }
        requestInputFocus();
        if (clickListener != null) {
            clickListener.onInputClick(searchInput);
        }
    }

    /**
     * 当点击搜索文本
     */
    private void onSearchEntryClick(View view) {
        // Has no repeat-tap check, unlike the input and the icon.
        if (clickListener != null) {
            clickListener.onEntryClick(searchEntry);
        }
    }

    /**
     * 当点击搜索按钮
     */
    private void onSearchIconClick(ImageView icon, View view) {
        if (CommonUtil.isFastDoubleClick(icon)) {
            return;
        }
        if (clickListener != null) {
            // Can pass an empty string, because there is no emptiness check here.
            String input = searchInput.getText().toString();
            clickListener.onSearchSubmit(input);
        }
    }

    /**
     * 当点击输入框，获取焦点
     */
    private void requestInputFocus() {
        searchInput.findFocus();
        showInputKeyboard();
    }

    /**
     * 显示输入键盘
     */
    private void showInputKeyboard() {
        // The focusable flags have to be turned back on, because clearSearchFocus turned them off
        // and requestFocus fails on an unfocusable view.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    /**
     * 清除搜索框焦点，并隐藏键盘
     */
    public void clearSearchFocus() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchInput);
    }

    /**
     * 设置搜索入口文本
     */
    public void setSearchText(String text) {
        // The null checks let these setters be called safely at any point after construction.
        if (searchEntry != null) {
            searchEntry.setText(text);
        }
    }

    /**
     * 设置搜索输入框提示文本
     */
    public void setSearchHint(String hint) {
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnHouseSearchViewClickListener(OnHouseSearchViewClickListener listener) {
        clickListener = listener;
    }

}
