/*
 * Shows a search bar that starts collapsed and centred, with an input that cannot take focus.
 * Tapping the bar or the input widens the input to full width and opens the keyboard. Search and
 * cancel actions are reported to a SearchViewListener. When the input loses focus, a delayed
 * message is posted to SearchHandler on the main looper. Three seconds later, if the input still
 * has no focus, restoreSearchBar empties the text and collapses the bar again. cancelPendingReset
 * drops any queued message and the handler itself, so no later loss of focus schedules a restore.
 */
package cn.calsaza.uikit.ui.car.widget;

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

import res.CarSearchIds;
import res.CarLayoutIds;

import handler.WeakHandler;
import app.keyboard.KeyboardUtils;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.CommonUtil;

/**
 * 搜索输入框
 */
public class CarSearchView extends FrameLayout {
    /**
     * Context passed to the constructor, used to inflate the layout and for the single-site-city
     * check.
     */
    private final Context context;
    /*搜索内容*/
    private EditText searchEdit;
    /*清空按钮*/
    private ImageView clearButton;
    /*取消按钮*/
    private TextView cancelView;
    /**
     * Receives cancel and search events; while null, those taps do nothing beyond their local
     * effects.
     */
    private SearchViewListener searchListener;

    /**
     * 延时复原搜索栏
     */
    static class SearchHandler extends WeakHandler<CarSearchView> {
        SearchHandler(Looper looper, CarSearchView target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(CarSearchView target, Message msg) {
            // Only code 99 is handled, the code that onSearchFocusChange sends. If the input
            // regained focus during the delay, the hasFocus check skips the collapse, so no queued
            // message needs removing.
            if (msg.what == 99) {
                if (target.searchEdit == null) {
                    return;
                }
                if (target.searchEdit.hasFocus()) {
                    return;
                }
                target.restoreSearchBar();
            }
        }
    }

    /**
     * Created in the constructor and set to null by cancelPendingReset. Every sender checks for
     * null, so after cancellation focus loss no longer schedules a restore.
     */
    private SearchHandler handler;

    public interface SearchViewListener {
        /**
         * 点击取消按钮
         */
        void onCancel();

        /**
         * 点击键盘搜索按钮
         *
         * @param keyword
         */
        void onSearch(String keyword);
    }

    public CarSearchView(@NonNull Context context) {
        this(context, null);
    }

    public CarSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Bound to the main looper so that restoreSearchBar, which changes layout params and text,
        // runs on the UI thread.
        handler = new SearchHandler(Looper.getMainLooper(), this);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(CarLayoutIds.view_car_search, this);
        cancelView = root.findViewById(CarSearchIds.search_cancel);
        // The cancel button is hidden when SiteCityUtils reports a single site city, and shown
        // otherwise.
        cancelView.setVisibility(SiteCityUtils.isSingleSiteCity(context) ? GONE : VISIBLE);
        cancelView.setOnClickListener(this::onCancelClick);

        ViewGroup viewGroup = root.findViewById(CarSearchIds.search_container);
        // A tap on the surrounding container takes the same expand path as a tap on the input
        // itself.
        viewGroup.setOnClickListener(v -> onContainerClick(viewGroup, v));
        searchEdit = root.findViewById(CarSearchIds.search_edit);

        // The input starts unfocusable, so a tap is delivered to onEditClick as a click instead of
        // focusing it directly. showSearchKeyboard turns focus back on when the bar expands.
        resetSearchFocus();
        searchEdit.setOnClickListener(this::onEditClick);
        // Suppresses the extract and fullscreen editing UI and asks for a search action key, whose
        // action id onEditorAction tests for.
        searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        searchEdit.setOnFocusChangeListener(this::onSearchFocusChange);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden through alpha rather than visibility. It keeps its
                // place in the layout and still receives clicks, which only clear the already
                // empty text.
                clearButton.setAlpha(TextUtils.isEmpty(searchEdit.getText().toString()) ? 0f : 1f);
            }
        });

        clearButton = root.findViewById(CarSearchIds.search_clear);
        clearButton.setOnClickListener(this::onClearClick);
    }

    /**
     * 点击取消按钮
     *
     * @param v
     */
    private void onCancelClick(View v) {
        if (searchListener != null) {
            searchListener.onCancel();
        }

    }

    /**
     * 点击搜索输入框整体
     *
     * @param v
     */
    private void onContainerClick(ViewGroup parent, View v) {
        // isFastDoubleClick is keyed on the container view; a repeat tap inside its window is
        // ignored.
        if (CommonUtil.isFastDoubleClick(parent)) {
            return;
        }
        expandSearchEdit();
    }

    /**
     * 点击输入框
     *
     * @param v
     */
    private void onEditClick(View v) {
        if (CommonUtil.isFastDoubleClick(searchEdit)) {
            return;
        }
        expandSearchEdit();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // 3 is the value of EditorInfo.IME_ACTION_SEARCH, the action requested in initView. Other
        // actions and empty text fall through without a callback.
        if (3 == actionId) {
            if (null != searchEdit.getText() && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                // Dropping focus hides the keyboard and fires onSearchFocusChange. That schedules
                // the three-second restore, which later empties the text and collapses the bar.
                resetSearchFocus();
                if (this.searchListener != null) {
                    this.searchListener.onSearch(searchEdit.getText().toString());
                }
            }
        }
        // Returning false reports the action as not consumed, so the default editor-action
        // handling still runs.
        return false;
    }

    /**
     * 搜索输入框焦点处理
     *
     * @param v
     * @param hasFocus true 获取焦点  false失去焦点
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        // Only loss of focus schedules work. Gaining focus leaves queued messages alone, because
        // the handler re-checks focus on delivery.
        if (!hasFocus) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(99, 3000);
            }
        }
    }

    /**
     * 点击清空按钮
     *
     * @param v
     */
    private void onClearClick(View v) {
        // Clearing the editable fires afterTextChanged, which sets the clear button's alpha to 0.
        searchEdit.getEditableText().clear();
    }

    /**
     * 显示全部输入框
     */
    private void expandSearchEdit() {
        // The cast requires the input's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
        layoutParams.alignWithParent = true;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        searchEdit.setLayoutParams(layoutParams);
        showSearchKeyboard();
    }

    /**
     * 重置搜索输入框的焦点
     *
     */
    public void resetSearchFocus() {
        // Focus is cleared while the view is still focusable; it is then made unfocusable so that
        // a later tap becomes a click again.
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchEdit);
    }

    /**
     * 取消复原搜索栏任务
     */
    public void cancelPendingReset() {
        if (handler != null) {
            // A null token removes every pending message and callback on this handler, including a
            // queued code-99 restore.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 设置取消按钮文案
     *
     * @param text
     */
    public void setCancelText(String text) {
        if (null != cancelView) {
            cancelView.setText(text);
        }
    }

    /**
     * 设置搜索提示文案
     *
     * @param text
     */
    public void setSearchHint(String text) {
        if (null != searchEdit) {
            searchEdit.setHint(text);
        }
    }

    /**
     * 添加搜索按钮监听
     *
     * @param l
     */
    public void setOnSearchViewClickListener(SearchViewListener l) {
        this.searchListener = l;
    }

    /**
     * 缩填充搜索输入框
     */
    public void restoreSearchBar() {
        // Emptying the text first runs the text watcher, so the clear button is hidden before the
        // bar shrinks.
        searchEdit.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
        layoutParams.alignWithParent = true;
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Undoes expandSearchEdit: start alignment is removed and the wrap-content input is
        // centred in its parent.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchEdit.setLayoutParams(layoutParams);
        resetSearchFocus();
    }

    /**
     * 显示搜索键盘
     */
    public void showSearchKeyboard() {
        // Focus must be enabled again before requestFocus, because a view that cannot take focus
        // does not accept the request.
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.findFocus();
        KeyboardUtils.showKeyboard(searchEdit);
    }

}
