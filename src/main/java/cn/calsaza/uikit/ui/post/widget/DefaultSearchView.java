/*
 * Builds a search bar from an inflated layout with a back control, a hint, a text field and a
 * search button, all reporting to one SearchViewListener. The field starts unfocused and
 * unfocusable, so a tap reaches onInputClick, which turns focus on, raises the keyboard and
 * reports onInput. A search reaches onSearch from the keyboard's search action, only with
 * non-empty text, or from the search button, which sends the text as it is. Every callback is
 * skipped while no listener is set.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.keyboard.KeyboardUtils;
import app.resource2.LayoutRes2;
import app.res2.ViewIds;

import app.util.SiteCityUtils;

public class DefaultSearchView extends FrameLayout {
    private Context context;

    private EditText searchInput;
    private TextView hintView;
    private SearchViewListener listener;

    public DefaultSearchView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views to this frame, so the lookups
        // below find them.
        View view = View.inflate(this.context, LayoutRes2.defaultSearchView, this);
        // The back control is hidden when SiteCityUtils.isSingleSiteCity returns true and shown
        // otherwise.
        view.findViewById(ViewIds.searchBack).setVisibility(SiteCityUtils.isSingleSiteCity(context) ? View.GONE : View.VISIBLE);
        hintView = view.findViewById(ViewIds.searchHint);

        ViewGroup backContainer = view.findViewById(ViewIds.searchBack);
        backContainer.setOnClickListener(this::onBackClick);

        searchInput = view.findViewById(ViewIds.searchInput);
        // Run before the listeners are attached, so the field starts unable to take focus from a
        // touch and a tap arrives as a click.
        clearSearchFocus();

        // add listener
        searchInput.setOnClickListener(this::onInputClick);
        // Makes the keyboard's action key a search key; the two flags keep the editor out of the
        // extracted, full-screen input mode.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchInput.setOnEditorActionListener(this::onEditorAction);

        ImageView searchClick = view.findViewById(ViewIds.searchButton);
        searchClick.setOnClickListener(this::onSearchClick);
    }

    private void onBackClick(View view) {
        if (this.listener != null) {
            this.listener.onBack();
        }
    }

    private void onInputClick(View view) {
        // A tap that CommonUtil.isFastDoubleClick flags is dropped before focus or the listener is
        // touched.
        if (CommonUtil.isFastDoubleClick(searchInput)) return;
        focusInput();
        if (this.listener != null) {
            this.listener.onInput(searchInput);
        }
    }

    private boolean onEditorAction(TextView view, int id, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == id) {
            // Null or empty text ends here with no callback and focus left as it is.
            if (searchInput.getText() == null || TextUtils.isEmpty(searchInput.getText().toString())) {
                // do nothing
            } else {
                // Focus is cleared and the keyboard hidden before the listener is told.
                clearSearchFocus();
                if (this.listener != null) {
                    this.listener.onSearch(searchInput.getText().toString());
                }
            }
        }
        // Returning false lets the editor run its own handling of the action as well.
        return false;
    }

    private void onSearchClick(View view) {
        if (CommonUtil.isFastDoubleClick(searchInput)) return;
        if (this.listener != null) {
            // Unlike the keyboard path, this sends the text even when empty and keeps focus.
            String word = searchInput.getText().toString();
            this.listener.onSearch(word);
        }
    }

    private void focusInput() {
        searchInput.findFocus();
        showKeyboard();
    }

    private void showKeyboard() {
        // Focusability is turned back on here because clearSearchFocus switched it off, and
        // requestFocus fails on an unfocusable view.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    public void clearSearchFocus() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchInput);
    }

    public void setOnSearchViewClickListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public interface SearchViewListener {
        void onBack();

        void onInput(EditText editText);

        void onSearch(String keyword);
    }
}
