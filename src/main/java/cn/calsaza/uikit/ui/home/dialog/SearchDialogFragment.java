/*
 * Runs a full-screen search dialog for one module: it shows the module's saved search history and
 * a server list of hot keywords as tappable tags, and accepts typed text through the keyboard's
 * search action. newInstance stores the module and default keyword as arguments, and onCreate
 * reads them back. onCreateDialog then builds the window, wires the views in attachRootView, and
 * only afterwards loads history and hot tags, because those callbacks write into the views. Every
 * submission path ends in submitKeyword, which accepts the first non-empty keyword, notifies
 * keywordListener and schedules a one-second delayed dismiss on SearchHandler. onDestroy removes
 * that pending work.
 */
package cn.calsaza.uikit.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.flow.HistorySearchTag;
import cn.calsaza.uikit.ui.widget.flow.HotSearchTag;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import app.data.remote.AppDataRepository;

import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;

import app.common.ConfigStore;
import app.common.WindowUtil;

import app.util.LanguageStorage;

import app.keyboard.KeyboardUtils;

import app.callback.DataCallback;

import app.callback.ResultCallback;

import api.ApiError;

import handler.WeakHandler;

/**
 * The dialog's view fields are filled in attachRootView, which onCreateDialog calls after onCreate
 * has set context, arguments and the handler.
 */
public class SearchDialogFragment extends BaseDialogFragment{
    //搜索模块
    private String module;
    private EditText searchInput;
    private ImageView backButton;
    private ImageView clearInputButton;
    /**
     * Taken from getContext in onCreate; tag creation and LanguageStorage use it.
     */
    private Context context;
    private ViewGroup container;
    private TextView historyTitle;
    /**
     * 历史清除按钮
     */
    private ImageView clearHistoryButton;
    private MultiLineFlowLayout hotLayout;
    private MultiLineFlowLayout historyLayout;
    /**
     * Set from a string resource in onCreate and replaced by loadHistoryHint when a site config
     * exists.
     */
    private String historyHint;
    private String hotHint;
    /**
     * Prefilled into the input, and used as the keyword when the search key is pressed with empty
     * input.
     */
    private String defaultKeyword;
    private TextView hotTitle;
    /**
     * Carries the delayed dismiss on the main looper; onDestroy sets it to null after removing its
     * pending work.
     */
    private SearchHandler handler;
    /**
     * Fetches hot keywords for the current module; it is created in onCreate with the fragment's
     * context.
     */
    private AppDataRepository hotSearchRequester;
    // 关键词监听
    private KeywordListener keywordListener;
    //已经提交关键词
    private boolean keywordSubmitted = false;
    private String keywordHint;


    /**
     * The same argument keys are read back in onCreate, where missing values default to an empty
     * string.
     */
    public static SearchDialogFragment newInstance(String module,String defaultKeyword) {
        SearchDialogFragment fragment = new SearchDialogFragment();
        Bundle args = new Bundle();
        args.putString("SearchDialogFragment.module", module);
        args.putString("SearchDialogFragment.defaultKeyword", defaultKeyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This runs inside onCreateDialog, after onCreate, so defaultKeyword and module are already
     * set when it executes.
     */
    @Override
    protected void attachRootView(View root) {
        super.attachRootView(root);
        backButton = root.findViewById(ViewIds.searchBack);
        backButton.setOnClickListener(this::onBackClick);
        clearInputButton = root.findViewById(ViewIds.searchClear);
        clearInputButton.setOnClickListener(this::clearInput);
        searchInput = root.findViewById(ViewIds.searchInput);
        // The input is made unfocusable here, and focusInput restores focusability 200 ms later
        // before showing the keyboard.
        hideKeyboard();
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the input holds text, including after
                // clearInput empties it.
                clearInputButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Shows a search key on the keyboard and keeps the input in place instead of switching to
        // a full-screen editor.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchInput.setOnEditorActionListener(this::onSearchAction);
        // The cursor is moved to the end of the prefilled keyword so typing appends to it.
        if (!TextUtils.isEmpty(defaultKeyword)) {
            searchInput.setText(defaultKeyword);
            searchInput.setSelection(defaultKeyword.length());
        }
        // 页面弹出后自动弹出键盘
        final Runnable focusArguable = this::focusInput;
        // Delayed so the dialog is laid out before focus is requested and the keyboard is shown.
        searchInput.postDelayed(focusArguable, 200);

        historyTitle = root.findViewById(ViewIds.historyTitle);
        // findView comes from the base class; the other lookups here use findViewById directly.
        clearHistoryButton = findView(root, ViewIds.clearHistory);
        clearHistoryButton.setOnClickListener(this::clearHistory);

        hotTitle = root.findViewById(ViewIds.hotTitle);
        hotTitle.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));

        // 最多显示4行
        historyLayout = root.findViewById(ViewIds.historyLayout);
        // History tags wrap onto at most 4 lines; hot tags have no cap set.
        historyLayout.setMaxLineCount(4);
        hotLayout = root.findViewById(ViewIds.hotLayout);

        container = root.findViewById(ViewIds.searchContainer);
        // Pushes content below the status bar, because onCreateDialog makes that bar transparent
        // over a full-screen window; the cast requires the host activity to be a BaseActivity.
        if(getActivity()!=null) {
            ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).topMargin = ((BaseActivity) getActivity()).getStatusBarHeight();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        Bundle args = getArguments();
        // Missing arguments fall back to an empty module and an empty default keyword.
        module = args == null ? "" : args.getString("SearchDialogFragment.module", "");
        defaultKeyword = args == null? "" : args.getString("SearchDialogFragment.defaultKeyword", "");

        historyHint = getString(StringRes2.historySearch);
        hotHint = getString(StringRes2.hotSearch);

        hotSearchRequester = new AppDataRepository(context);
        // Bound to the main looper, so the delayed dismiss runs on the UI thread.
        handler = new SearchHandler(Looper.getMainLooper(), this);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity, the base dialog is used; otherwise a dialog with the search style
        // is built.
        if(getActivity()==null) {
            dialog = super.onCreateDialog(savedInstanceState);
        }else{
            dialog = new Dialog(getActivity(), StyleIds.searchDialogStyle);
        }
        // A window feature has to be requested before setContentView, which is called below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup window_root = null;
        if (window != null) {
            window_root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.windowAnimations = -1;
            window.setAttributes(wl);
            WindowUtil.setStatusBarTransparent(window);
        }

        // The decor view is passed as parent only so the root's layout params resolve; attach is
        // false, and setContentView adds the view later.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogSearch, window_root, false);
        //绑定控件
        attachRootView(root);

        // Data loading comes after attachRootView because its callbacks fill historyLayout,
        // hotLayout and the title views.
        loadData();

        // 历史标题
        loadHistoryHint();

        dialog.setContentView(root);
        // Back-key and outside-touch cancels are turned off, so the back button view and a
        // submitted keyword are the paths shown here that close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 页面初始化数据
     */
    private void loadData() {
        // 历史搜索
        loadHistory();
        // 热门搜索
        loadHotSearch();
    }

    /**
     * 热门搜索数据
     */
    private void loadHotSearch() {
        // On success, the hot tags are rebuilt and shown, and tapping one submits its keyword; on
        // failure, the hot section is hidden.
        hotSearchRequester.getHotSearchKeywords(module, new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> data) {
                if (hotLayout == null) {
                    return;
                }
                showHotTags(data, this::submitTag);
                hotLayout.setVisibility(View.VISIBLE);
            }

            private void submitTag(int row, int col, String keyword) {
                submitKeyword(keyword);
            }

            @Override
            public void onFail(ApiError error) {
                if(hotLayout == null){
                    return;
                }
                hotLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载历史搜索
     */
    private void loadHistory() {
        // ConfigStore loads the saved keywords for this module and passes them to showHistory.
        ConfigStore.getInstance().loadKeywords(module, this::showHistory);
    }

    /**
     * 历史搜索数据
     * @param data 关键词列表
     */
    private void showHistory(List<String> data) {

        // 无数据
        if (data.isEmpty()) {
            // With no history, the tags, title and clear button are all hidden together.
            historyLayout.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
            return;
        }

        historyLayout.setVisibility(View.VISIBLE);
        historyTitle.setVisibility(View.VISIBLE);
        clearHistoryButton.setVisibility(View.VISIBLE);
        // Tapping a history tag submits that keyword, the same as a hot tag.
        showHistoryTags(data, this::onHistoryTagSelected);
    }

    /**
     * 选中历史标签
     *
     */
    private void onHistoryTagSelected(int row, int col, String keyword) {
        submitKeyword(keyword);
    }

    /**
     * 点击返回，关闭dialog
     */
    private void onBackClick(View view) {
        // Dismissing with state loss allowed means this works even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * 清空输入框
     */
    private void clearInput(View view) {
        // Clearing the Editable triggers the TextWatcher, which hides the clear button.
        if (searchInput.getEditableText() != null) {
            searchInput.getEditableText().clear();
        } else {
            searchInput.setText("");
        }
    }

    /**
     * 软键盘上回车键
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // 按下搜索
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // The raw typed text is saved to history before the default keyword is substituted
            // below.
            String keyword = searchInput.getText().toString();
            // 隐藏键盘
            KeyboardUtils.hideViewKeyboard(searchInput);
            // 保存历史
            ConfigStore.getInstance().saveKeyword(module, keyword);
            // 提交关键词，为空时使用默认关键词
            keyword = TextUtils.isEmpty(keyword) ? defaultKeyword : keyword;
            // If both the typed text and defaultKeyword are empty, submitKeyword rejects the call.
            submitKeyword(keyword);
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    /**
     * 清空历史
     */
    private void clearHistory(View view) {
        // Repeat taps on the clear button inside the debounce window are ignored.
        if(CommonUtil.isFastDoubleClick(clearHistoryButton)){
            return;
        }
        ConfigStore.getInstance().clearKeywords(module);
        // Tags are removed straight away instead of being reloaded from ConfigStore after the
        // clear.
        historyLayout.removeAllViews();
        historyTitle.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
    }

    /**
     * 提交关键词，回调监听者后延时关闭
     *
     * @param keyword 当前搜索关键字
     */
    private void submitKeyword(String keyword) {
        // keywordSubmitted is never reset, so only the first non-empty keyword is delivered; later
        // taps and search actions do nothing.
        if (keywordSubmitted || TextUtils.isEmpty(keyword)) {
            return;
        }
        keywordSubmitted = true;
        // The input is disabled so the text cannot change during the one-second wait before
        // dismissal.
        KeyboardUtils.disableEditText(searchInput);

        if (keywordListener != null) {
            keywordListener.onKeywordSubmitted(keyword);
        }

        // 延时一秒关闭
        handler.postDelayed(this::dismissAllowingStateLoss, 1000);
    }

    /**
     * 焦点搜索框
     */
    private void focusInput() {
        // Runs from the 200 ms post in attachRootView.
        if(searchInput!=null) {
            showKeyboard();
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        if(searchInput!=null){
            // Undoes the non-focusable state that hideKeyboard set, so requestFocus can succeed.
            searchInput.setFocusableInTouchMode(true);
            searchInput.setFocusable(true);
            searchInput.requestFocus();
            searchInput.findFocus();
            KeyboardUtils.showKeyboard(searchInput);
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(){
        // Before attachRootView binds the input, the keyboard is hidden through the dialog
        // instead.
        if(searchInput!=null){
            searchInput.clearFocus();
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);
            KeyboardUtils.hideViewKeyboard(searchInput);
        }else{
            KeyboardUtils.hideDialogKeyboard(getDialog());
        }
    }

    /**
     * 显示历史标签
     */
    public void showHistoryTags(List<String> data, DataCallback<String> history)  {
        // Both history and hot tags call back with row, column and keyword; empty keywords are
        // skipped, so ["a", "", "b"] yields two tags.
        if (context == null || data == null || data.isEmpty()) {
            return;
        }
        historyLayout.removeAllViews();
        for (int i = 0; i < data.size(); i += 1) {
            String keyword = data.get(i);
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            HistorySearchTag tag = HistorySearchTag.create(context, keyword, history);
            historyLayout.addView(tag);
        }
    }

    /**
     * 显示热门标签
     */
    public void showHotTags(List<HotSearchResp> data, DataCallback<String> hotTag) {
        // Old hot tags are cleared only when new data is non-empty, and null entries are skipped.
        if (data == null || data.isEmpty()) {
            return;
        }
        hotLayout.removeAllViews();
        for (int i = 0; i < data.size(); i += 1) {
            HotSearchResp hotResp = data.get(i);
            if (hotResp == null) {
                continue;
            }

            HotSearchTag tag = HotSearchTag.create(context, hotResp, hotTag);
            hotLayout.addView(tag);
        }
    }

    /**
     * text hint
     */
    private void loadHistoryHint() {
        // When a site config is available, its history text replaces the one set in onCreate.
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if(textSiteConfig==null){
            return;
        }
        historyHint = textSiteConfig.getTextHistorySearch();
    }

    /**
     * 移除未执行的延时任务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops a pending delayed dismiss, so it cannot run after the
        // fragment is destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * dialog关闭后调用
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        //关闭键盘
        if(!keyboardHidden&&!keywordSubmitted) {
            KeyboardUtils.toggleKeyboard(context);
        }
    }


    public void setKeywordHint(String hint) {
        this.keywordHint = hint;
    }

    /**
     * The listener is called once, from submitKeyword; without one, a submission only dismisses
     * the dialog.
     */
    public void setKeywordListener(KeywordListener listener) {
        keywordListener = listener;
    }


    /**
     * Receives the single keyword accepted by the dialog, before the dialog closes.
     */
    public interface KeywordListener{

        void onKeywordSubmitted(String keyword);
    }

    /**
     * handleMessage is empty, so this handler only runs posted Runnables such as the delayed
     * dismiss.
     */
    static class SearchHandler extends WeakHandler<SearchDialogFragment> {

        SearchHandler(Looper looper, SearchDialogFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(SearchDialogFragment owner, Message msg) {

        }

    }
}
