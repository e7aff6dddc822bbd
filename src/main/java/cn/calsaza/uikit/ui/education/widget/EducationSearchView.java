/*
 * Search bar that keeps its EditText unfocusable and centered until the user taps it, then
 * stretches it to full width, focuses it and shows the keyboard. Pressing the keyboard search key
 * with non-empty text clears focus and reports the text through SearchViewListener.onSearch, and
 * tapping the action text reports onCancel. Losing focus posts a delayed message to a main-looper
 * SearchHandler. If the input is still unfocused when the message arrives, the handler clears the
 * text and restores the centered layout through exitSearchMode. cancelHandlerMessages drops
 * pending messages and stops any further scheduling.
 */
package cn.calsaza.uikit.ui.education.widget;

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

import res.IdRes;
import app.resource2.LayoutRes2;

import app.keyboard.KeyboardUtils;

import app.util.SiteCityUtils;

import handler.WeakHandler;

/**
 * 搜索模块布局
 *
 */
public class EducationSearchView extends FrameLayout {

    private Context context;
    private TextView actionText;
    private EditText searchInput;
    private ImageView clearButton;

    private SearchViewListener listener;

    private SearchHandler handler;

    public EducationSearchView(@NonNull Context context) {
        this(context, null);
    }

    public EducationSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EducationSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Bound to the main looper, so the delayed exit runs on the UI thread, where views may be
        // changed.
        this.handler = new SearchHandler(Looper.getMainLooper(), this);

        initViews();

    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.view_education_search, this);
        actionText = view.findViewById(IdRes.tv_search_action);
        // The action text is hidden when isSingleSiteCity reports true for this context.
        actionText.setVisibility(SiteCityUtils.isSingleSiteCity(context) ? View.GONE : View.VISIBLE);
        actionText.setOnClickListener((view1) -> {
            onActionViewClick(view1);
        });


        ViewGroup searchContainer = view.findViewById(IdRes.layout_search);
        searchContainer.setOnClickListener((view1) -> {
            onContainerClick(searchContainer, view1);
        });
        searchInput = view.findViewById(IdRes.et_search);
        // The input starts unfocusable, so a tap reaches the click listeners below and goes
        // through enterSearchMode instead of focusing the field directly.
        clearInputFocus();
        searchInput.setOnClickListener((view1) -> {
            onInputClick(view1);
        });
        // Shows a search key on the keyboard and asks for no fullscreen or extract editing UI.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
        searchInput.setOnFocusChangeListener((view1, hasFocus) -> {
            onInputFocusChange(view1, hasFocus);
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is hidden by alpha rather than visibility, so it stays clickable at
                // 0, and clearing text that is already empty changes nothing. The watcher reads
                // clearButton, which is assigned just below; this works because no text changes
                // happen before then.
                clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText().toString()) ? 0.0f : 1.0f);
            }
        });
        clearButton = view.findViewById(IdRes.iv_search_clear);
        clearButton.setOnClickListener((view1) -> {
            onClearClick(view1);
        });
    }

    private void onActionViewClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }

    }

    private void onContainerClick(ViewGroup text, View view) {
        // Debounced on the container itself, so a quick second tap is ignored.
        if (CommonUtil.isFastDoubleClick(text)) {
            return;
        }

        enterSearchMode();
    }

    private void onInputClick(View view) {
        if (CommonUtil.isFastDoubleClick(searchInput)) {
            return;
        }

        enterSearchMode();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, and empty text does nothing. Returning false in every
        // case lets the editor run its default handling as well.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if (searchInput.getText() == null || TextUtils.isEmpty(searchInput.getText().toString())) {
                return false;
            }

            // Clearing focus here fires onInputFocusChange. About 3 seconds after a search, the
            // text is then cleared and the bar recentered, unless the input regains focus first.
            clearInputFocus();

            if (listener != null) {
                listener.onSearch(searchInput.getText().toString());
            }
        }

        return false;
    }

    private void onInputFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (handler != null) {
                // Code 99 is the one SearchHandler checks. After 3000 ms it leads to
                // exitSearchMode, but only if focus has not come back in the meantime.
                handler.sendEmptyMessageDelayed(99, 3000);
            }
        }
    }

    private void onClearClick(View view) {
        searchInput.getEditableText().clear();
    }

    private void enterSearchMode() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        params.alignWithParent = true;
        // Width -1 is MATCH_PARENT, so the input spans the bar and is aligned to the start.
        params.width = -1;
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        searchInput.setLayoutParams(params);

        showKeyboardAndFocus();
    }

    public void cancelHandlerMessages() {
        // After this the handler stays null, so later focus losses no longer schedule an exit.
        if (handler == null) {
            return;
        }

        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void clearInputFocus() {
        searchInput.clearFocus();
        // Disabling focusability makes the next tap a click rather than a focus gain, which is why
        // showKeyboardAndFocus has to re-enable it.
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchInput);
    }

    public void setActionText(String actionText) {
        if (this.actionText == null) {
            return;
        }
        this.actionText.setText(actionText);
    }

    public void setInputHint(String inputHint) {
        if (this.searchInput == null) {
            return;
        }
        this.searchInput.setHint(inputHint);
    }

    public void setOnSearchViewClickListener(SearchViewListener l) {
        this.listener = l;
    }

    public void exitSearchMode() {
        // Clearing the text also sets the clear button's alpha back to 0 through the text watcher.
        searchInput.setText("");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        params.alignWithParent = true;
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Undoes enterSearchMode: wrap-content width, start alignment removed, and centered in the
        // parent.
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        searchInput.setLayoutParams(params);

        clearInputFocus();
    }

    public void showKeyboardAndFocus() {
        // Focusability is restored first because clearInputFocus disabled it, and requestFocus
        // fails on a view that cannot take focus.
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();

        KeyboardUtils.showKeyboard(searchInput);
    }

    public interface SearchViewListener {

        void onCancel();

        void onSearch(String searchText);

    }

    static class SearchHandler extends WeakHandler<EducationSearchView> {

        SearchHandler(Looper looper, EducationSearchView ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(EducationSearchView instance, Message msg) {

            if (msg.what == 99) {
                // Exits only if the input still lacks focus, so refocusing within the delay keeps
                // search mode and the typed text.
                if (instance.searchInput == null) {
                    return;
                }

                if (!instance.searchInput.hasFocus()) {
                    instance.exitSearchMode();
                }

            }
        }
    }
}
