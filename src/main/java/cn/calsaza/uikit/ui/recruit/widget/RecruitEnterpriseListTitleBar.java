/*
 * Title bar with a back button, a title and a search field. The field starts with editing turned
 * off; tapping it turns editing on and collapses the bar, which hides the title and moves the
 * field's start margin to 40dp. The search key saves the keyword under "job" in ConfigStore, turns
 * editing off and passes the text to the listener, while expand turns editing off and restore
 * brings the title and margin back. The clear icon appears only while the field holds text, and
 * inputParams is shared by collapse and restore.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import app.common.ConfigStore;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.keyboard.KeyboardUtils;

import app.util.DensityUtil;

/**
 * 包含标题、搜索框、返回箭头，输入框右侧有清空Icon可点击
 */
public class RecruitEnterpriseListTitleBar extends BaseView {
    private ImageView searchIcon;
    private TextView titleView;
    private ViewGroup backLayout;
    private ImageView clearButton;
    private EditText searchInput;
    // 原始外边距/收缩后外边距
    private int originalMarginStart;
    private int collapsedMarginStart;
    /**
     * The same params object is changed and set back on the field each time, so collapse and
     * restore only move the start margin.
     */
    private ViewGroup.MarginLayoutParams inputParams;
    private OnTitleBarListener listener;

    public RecruitEnterpriseListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View layout = View.inflate(context, IdResIds.view_recruit_enterprise_list_title_bar,this);
        searchIcon = findView(layout,ViewIds.iv_search);
        titleView = findView(layout,ViewIds.tv_title);

        backLayout = findView(layout,ViewIds.layout_back);
        backLayout.setOnClickListener(this::onBackClick);

        clearButton = findView(layout,ViewIds.iv_clear);
        clearButton.setOnClickListener(this::onClearClick);

        searchInput = findView(layout,ViewIds.et_search);
        KeyboardUtils.disableEditText(searchInput);
        // The keyboard shows a search key, and the two flags keep the field shown in place rather
        // than in the fullscreen extract editor.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH
                | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchInput.setOnEditorActionListener(this::onSearchAction);
        searchInput.setOnClickListener(this::onInputClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including the clear action, so the icon hides as
                // soon as the text becomes empty.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? GONE : VISIBLE);
            }
        });
        // These must be set up after inflation, because collapse and restore dereference
        // inputParams.
        inputParams = (ViewGroup.MarginLayoutParams) searchInput.getLayoutParams();
        originalMarginStart = inputParams.getMarginStart();
        collapsedMarginStart = DensityUtil.dp2px(context,40f);
    }

    private void onBackClick(View v) {
        if (CommonUtil.isFastDoubleClick(backLayout)) {
            return;
        }
        if (listener != null){
            listener.onBack();
        }
    }

    private void onClearClick(View v) {
        if (CommonUtil.isFastDoubleClick(clearButton)){
            return;
        }
        // Clearing the editable in place keeps the existing buffer; setText("") is the fallback,
        // and either path triggers the watcher that hides the clear icon.
        if (searchInput.getEditableText() != null){
            searchInput.getEditableText().clear();
        } else {
            searchInput.setText("");
        }
        // Editing is turned on after clearing so the user can type a new keyword right away.
        KeyboardUtils.enableEditText(searchInput);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String jobName = searchInput.getText().toString();
            // The keyword is saved even when it is empty, before editing is turned off and the
            // listener is called.
            ConfigStore.getInstance().saveKeyword("job",jobName);
            KeyboardUtils.disableEditText(searchInput);
            if (listener != null){
                listener.onSearch(jobName );
            }
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }

    private void onInputClick(View v) {
        KeyboardUtils.enableEditText(searchInput);
        collapse();
    }

    public void collapse(){
        // Alpha 0 keeps the title's layout space while hiding it; only the field's margin moves.
        titleView.setAlpha(0);
        inputParams.setMarginStart(collapsedMarginStart);
        searchInput.setLayoutParams(inputParams);
    }

    /**
     * Unlike restore, this also turns editing off, so the field has to be tapped again before the
     * keyboard input resumes.
     */
    public void expand(){
        KeyboardUtils.disableEditText(searchInput);
        restore();
    }
    public void restore(){
        titleView.setAlpha(1);
        inputParams.setMarginStart(originalMarginStart);
        searchInput.setLayoutParams(inputParams);
    }

    public void setOnClickRecruitPositionListTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener{
        void onSearch(String jobName);
        void onBack();
    }

}
