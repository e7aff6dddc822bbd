/*
 * A search bar whose text field starts disabled through KeyboardUtils and is enabled when tapped.
 * A search is started by the keyboard's search action or by the search icon, and only with
 * non-empty text; the keyword goes to the OnSearchListener if one is set. The keyboard action and
 * hideKeyboard disable the field again, while the icon leaves it as it is.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.keyboard.KeyboardUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

public class NewsSearchView extends FrameLayout {

    public interface OnSearchListener{
        void onSearch(@Nullable String keyWord);
    }

    private Context context;

    private EditText searchEdit;

    @Nullable
    private OnSearchListener listener;

    public NewsSearchView(@NonNull Context context) {
        this(context, null);
    }

    public NewsSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews(){
        View view = View.inflate(context, LayoutIds.layout_news_search,this);
        searchEdit = view.findViewById(ViewIds.et_search);
        KeyboardUtils.disableEditText(searchEdit);
        searchEdit.setOnClickListener(this::onEditClick);
        // The flags keep editing inline rather than in an extract or fullscreen editor, and make
        // the keyboard's action key a search key.
        searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        ImageView ivSearch = view.findViewById(ViewIds.iv_search);
        ivSearch.setOnClickListener(v -> onSearchClick(ivSearch,v));
    }

    private void onEditClick(View v) {
        if (CommonUtil.isFastDoubleClick(searchEdit)) return;
        KeyboardUtils.enableEditText(searchEdit);
    }

    /**
     * The event parameter is the editor action id. Returning false reports the action as not
     * consumed, so the framework may still apply its default handling.
     */
    private boolean onEditorAction(TextView v, int event, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_SEARCH == event) {
            // Empty text is ignored: the field stays enabled and no callback is made.
            if (searchEdit.getText() != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                KeyboardUtils.disableEditText(searchEdit);
                if (listener != null) {
                    listener.onSearch(searchEdit.getText().toString());
                }
            }
        }
        return false;
    }

    /**
     * Follows the same empty-text rule as the keyboard action, but the fast-click check is made on
     * the icon rather than on the text field.
     */
    private void onSearchClick(ImageView view, View v_) {
        if (CommonUtil.isFastDoubleClick(view)) return;
        String value = searchEdit.getText().toString();
        if (TextUtils.isEmpty(value)) return;
        if (listener != null) {
            listener.onSearch(value);
        }
    }

    public void setOnSearchViewClickListener(OnSearchListener l){
        this.listener = l;
    }

    public void setSearchHint(String text){
        if(searchEdit != null) searchEdit.setHint(text);
    }

    public void hideKeyboard() {
        KeyboardUtils.disableEditText(searchEdit);
    }
}
