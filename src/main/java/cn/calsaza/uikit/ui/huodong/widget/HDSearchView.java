/*
 * Provides a search bar with a city label, a text field that starts collapsed, and a clear icon,
 * reporting city taps and submitted keywords to one SearchViewListener. A tap on the field or its
 * container expands the field to full width, focuses it and shows the keyboard; the keyboard's
 * search action with non-empty text collapses it and hands the text to the listener. Whenever the
 * field loses focus a message is posted to a main-looper handler, and three seconds later the
 * field is reset to empty, centred and collapsed unless it has regained focus. cancelTimer stops
 * this delayed reset.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import handler.WeakHandler;

import app.banner.LayoutIds;
import app.res3.ViewIds;

import app.keyboard.KeyboardUtils;

public class HDSearchView extends FrameLayout {

    private Context context;
    private TextView cityTextView;
    private EditText searchEdit;
    private ImageView clearIcon;

    /**
     * Becomes null after cancelTimer, which turns off the delayed reset.
     */
    private SearchHandler handler;
    private SearchViewListener listener;

    public HDSearchView(@NonNull Context context) {
        this(context, null);
    }

    public HDSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Bound to the main looper so the delayed reset changes views on the UI thread.
        handler = new SearchHandler(Looper.getMainLooper(), this);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.hd_search_view, this);
        cityTextView = view.findViewById(ViewIds.city_text);
        cityTextView.setOnClickListener(this::onCityClick);

        // 搜索
        ViewGroup searchContainer = view.findViewById(ViewIds.search_container);
        searchContainer.setOnClickListener(v -> onSearchContainerClick(searchContainer, v));

        searchEdit = view.findViewById(ViewIds.search_edit);
        // Starts collapsed; this runs before the focus listener is attached below, so clearing
        // focus here schedules no reset.
        collapseEdit();
        searchEdit.setOnClickListener(this::onEditClick);

        // 软键盘「搜索」按钮
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchEdit.setOnEditorActionListener(this::onEditorAction);

        searchEdit.setOnFocusChangeListener(this::onFocusChanged);

        // 显示or隐藏清除输入框内容图标
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                float alpha = 1;
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    alpha = 0;
                }
                clearIcon.setAlpha(alpha);
            }
        });

        // 清除输入框内容图标
        clearIcon = view.findViewById(ViewIds.clear_icon);
        clearIcon.setOnClickListener(this::onClearClick);
    }

    private void onCityClick(View v) {
        if (listener != null) {
            listener.onCityClick();
        }
    }

    /**
     * A repeated tap that CommonUtil.isFastDoubleClick reports for the container is ignored;
     * otherwise the field is expanded.
     */
    private void onSearchContainerClick(ViewGroup container, View v) {
        if (CommonUtil.isFastDoubleClick(container)) {
            return;
        }
        expandEdit();
    }

    /**
     * Debounced separately from the container, with the field itself passed to the check.
     */
    private void onEditClick(View view) {
        if (CommonUtil.isFastDoubleClick(searchEdit)) {
            return;
        }
        expandEdit();
    }

    /**
     * Only the search action is acted on, and only with non-empty text; every branch returns
     * false, so the action is never reported as consumed and the editor's default handling still
     * runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if(searchEdit.getText() == null
                    || TextUtils.isEmpty(searchEdit.getText().toString())) {
                return false;
            }
            // The field has focus here, so collapsing it fires onFocusChanged and schedules the
            // delayed reset, which empties the text about three seconds after a search unless the
            // field is focused again.
            collapseEdit();
            if (listener != null) {
                listener.onSearch(searchEdit.getText().toString());
            }
            return false;
        }
        return false;
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        // Each loss of focus posts another message; a queued message resets only if the field is
        // still unfocused when it runs, so refocusing within three seconds keeps the expanded
        // state.
        if (!hasFocus && handler != null) {
            handler.sendEmptyMessageDelayed(99, 3000);
        }
    }

    private void onClearClick(View v) {
        if (searchEdit.getEditableText() != null) {
            searchEdit.getEditableText().clear();
        } else {
            searchEdit.setText("");
        }
    }

    /**
     * The field's layout params are cast to RelativeLayout.LayoutParams, so its parent in the
     * inflated layout must be a RelativeLayout.
     */
    private void expandEdit() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
        params.alignWithParent = true;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        searchEdit.setLayoutParams(params);

        focusEdit();
    }

    /**
     * collapseEdit turns both focus flags off, so they are restored first; otherwise requestFocus
     * would find nothing focusable.
     */
    public void focusEdit() {
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.findFocus();
        KeyboardUtils.showKeyboard(searchEdit);
    }

    /**
     * When the field has focus, clearFocus here triggers onFocusChanged and so the delayed reset;
     * the message-driven reset reaches this only after focus is gone, so it posts no further
     * message.
     */
    public void collapseEdit() {
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchEdit);
    }

    public TextView getCityTV() {
        return cityTextView;
    }

    /**
     * Undoes expandEdit: empties the text, which also hides the clear icon through the watcher,
     * and returns the field to content width centred in its parent before collapsing it.
     */
    public void reset() {
        searchEdit.setText("");
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
        params.alignWithParent = true;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchEdit.setLayoutParams(params);

        collapseEdit();
    }

    /**
     * Asks the handler to drop what it has queued; once handler is null, onFocusChanged schedules
     * no further reset.
     */
    public void cancelTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setCityName(String cityName) {
        if (cityTextView != null) {
            cityTextView.setText(cityName);
        }
    }

    public void setHint(String hint) {
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
    }

    public interface SearchViewListener {
        void onCityClick();

        void onSearch(String keywords);
    }

    /**
     * Delivers the delayed reset: message 99 resets the owning view if its field is still
     * unfocused when the message arrives, and other message codes are ignored.
     */
    static class SearchHandler extends WeakHandler<HDSearchView> {

        SearchHandler(Looper looper, HDSearchView owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(@NonNull HDSearchView owner, Message msg) {
            if (msg.what == 99) {
                if (owner.searchEdit == null) {
                    return;
                }
                if (!owner.searchEdit.hasFocus()) {
                    owner.reset();
                }
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null silences both city and search
     * callbacks.
     */
    public void setOnSearchViewClickListener(SearchViewListener l) {
        listener = l;
    }
}
