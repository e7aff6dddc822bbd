/*
 * A search bar whose input field starts collapsed, centred and unfocusable. A tap expands it to
 * full width and opens the keyboard, and searches and cancel taps go to an OnSearchListener.
 * Losing focus schedules message 99 on a main-looper SearchHandler, which three seconds later
 * collapses the field if it still has no focus. removeDelayedHide cancels that and stops any
 * further scheduling.
 */
package cn.calsaza.uikit.ui.marriage.widget;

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

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import app.keyboard.KeyboardUtils;
import app.util.SiteCityUtils;
import handler.WeakHandler;
import cn.calsaza.function.util.CommonUtil;

public class MarriageSearchView extends FrameLayout {
    private final Context context;

    private EditText inputEdit;
    private TextView cancelView;
    private ImageView clearButton;
    /**
     * Null after removeDelayedHide, which turns off the delayed collapse for the rest of the
     * view's life.
     */
    private SearchHandler handler;

    private OnSearchListener listener;

    public MarriageSearchView(@NonNull Context context) {
        this(context, null);
    }

    public MarriageSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarriageSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new SearchHandler(Looper.getMainLooper(), this);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(BannerLayouts.marriageSearchView, this);
        cancelView = rootView.findViewById(BannerIds.searchCancel);
        // The cancel button shows only when the site is not limited to a single city.
        cancelView.setVisibility(SiteCityUtils.isSingleSiteCity(context) ? GONE : VISIBLE);
        cancelView.setOnClickListener(v -> onCancelClick(v));

        ViewGroup layout = rootView.findViewById(BannerIds.searchContainer);
        layout.setOnClickListener(v -> onContainerClick(layout, v));

        inputEdit = rootView.findViewById(BannerIds.searchInput);
        // Starts unfocusable, so a tap reaches the click listeners, which expand and focus the
        // field, instead of giving it focus directly.
        hideInput();
        inputEdit.setOnClickListener(v -> onInputClick(v));
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputEdit.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));

        inputEdit.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(view, hasFocus));

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Alpha 0 only makes the clear button invisible; it stays clickable, and clearing
            // empty text changes nothing.
            @Override
            public void afterTextChanged(Editable s) {
                //清除按钮是否可见
                clearButton.setAlpha(TextUtils.isEmpty(inputEdit.getText().toString()) ? 0 : 1);
            }
        });
        clearButton = rootView.findViewById(BannerIds.searchClear);
        clearButton.setOnClickListener(v -> onClearClick(v));
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Both tap handlers skip a second tap that comes too fast, as judged per view by
     * CommonUtil.isFastDoubleClick, before expanding.
     */
    private void onContainerClick(ViewGroup layout, View v) {
        if (CommonUtil.isFastDoubleClick(layout)) {
            return;
        }
        expandInput();
    }

    private void onInputClick(View v) {
        if (CommonUtil.isFastDoubleClick(inputEdit)) {
            return;
        }
        expandInput();
    }

    /**
     * Only the search action with non-empty text is handled, and the keyboard is hidden before the
     * listener gets the text. Returning false leaves the default editor handling in place.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_SEARCH == i) {
            // 搜索
            if (inputEdit.getText() != null && !TextUtils.isEmpty(inputEdit.getText().toString())) {
                hideInput();
                if (listener != null) {
                    listener.onSearch(inputEdit.getText().toString());
                }
            }
        }
        return false;
    }

    /**
     * Each focus loss queues another delayed message; the focus state at delivery alone decides
     * whether to collapse.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus && handler != null) {
            handler.sendEmptyMessageDelayed(99, 3000);
        }
    }

    private void onClearClick(View v) {
        inputEdit.getEditableText().clear();
    }

    /**
     * Widens the field to the parent's width from its start edge, then makes it focusable and
     * opens the keyboard.
     */
    private void expandInput() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        params.alignWithParent = true;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        inputEdit.setLayoutParams(params);
        showInput();
    }

    /**
     * Clearing focus and turning focusability off sends the next tap to the click listener. If the
     * field had focus, the focus listener also sees a loss and schedules the delayed collapse.
     */
    public void hideInput() {
        inputEdit.clearFocus();
        inputEdit.setFocusable(false);
        inputEdit.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(inputEdit);
    }

    public void removeDelayedHide() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setTitle(String title) {
        if (cancelView != null) {
            cancelView.setText(title);
        }
    }

    public void setHint(String hint) {
        if (inputEdit != null) {
            inputEdit.setHint(hint);
        }
    }

    public void setOnSearchViewClickListener(OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the text, which also hides the clear button through the watcher. It then returns the
     * field to a centred wrap-content size and drops focus.
     */
    public void collapseInput() {
        inputEdit.setText("");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        params.alignWithParent = true;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        inputEdit.setLayoutParams(params);
        hideInput();
    }

    /**
     * Focusability must be restored before requestFocus, because hideInput turned it off and an
     * unfocusable view can't take focus.
     */
    public void showInput() {
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        inputEdit.findFocus();
        KeyboardUtils.showKeyboard(inputEdit);
    }

    public interface OnSearchListener {
        void onSearch(String keywords);

        void onCancel();
    }

    static class SearchHandler extends WeakHandler<MarriageSearchView> {
        SearchHandler(Looper looper, MarriageSearchView fs) {
            super(looper, fs);
        }

        /**
         * The WeakHandler base passes in the view. Message 99 collapses the field only if the
         * field still lacks focus, so refocusing within the three seconds keeps it open.
         */
        @Override
        protected void handleMessage(MarriageSearchView fs, Message msg) {
            switch (msg.what) {
                case 99:
                    if (fs.inputEdit == null) {
                        return;
                    }
                    if (!fs.inputEdit.hasFocus()) {
                        fs.collapseInput();
                    }
                    break;
            }
        }
    }
}
