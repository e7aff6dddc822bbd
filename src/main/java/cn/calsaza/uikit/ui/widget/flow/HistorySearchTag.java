/*
 * Builds a clickable text chip for one previous search term and reports that term back when it is
 * tapped. The static factory wraps the caller's callback, sets the text, and gives the chip
 * wrap-content size with 10dp right and bottom margins so neighbouring chips are spaced apart. A
 * tap on the text view calls the stored callback with what and arg1 both 0 and the term as the
 * data argument.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

public class HistorySearchTag extends BaseView {
    private TextView tagView;

    /**
     * Read at tap time, not when the click handler is installed, so it can be set before or after
     * setSearchTag.
     */
    private DataCallback<String> clickListener;

    public HistorySearchTag(@NonNull Context context) {
        super(context);
    }

    public HistorySearchTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HistorySearchTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建历史搜索tag
     *
     * @param context Context
     * @return HistorySearchTag
     */
    public static HistorySearchTag create(@NonNull Context context, String searchTag, DataCallback<String> listener) {
        HistorySearchTag item = new HistorySearchTag(context);
        // The wrapper checks listener for null on every tap, so a null listener passed to create
        // is simply ignored.
        item.setOnClickTagListener((what, arg1, arg2) -> {
            if (listener != null) {
                listener.onData(what, arg1, arg2);
            }
        });

        // This relies on tagView already being set from inflating in initView; whether the
        // BaseView constructor does that is not shown here.
        item.setSearchTag(searchTag);

        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 10f), DensityUtil.dp2px(context, 10f));
        // LinearLayout.LayoutParams extends MarginLayoutParams, so a parent that casts its
        // children's params to MarginLayoutParams still finds these margins.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(linearLayoutParams);
        return item;
    }

    @Override
    public void initView() {
        View contentView = inflate(context, LayoutIds.history_search_tag, this);

        tagView = findView(contentView, ViewIds.history_search_tag_text);
    }

    @Override
    public void onShown() {

    }

    /**
     * 设置标签点击回调事件
     *
     * @param listener DataCallback<String>
     */
    public void setOnClickTagListener(DataCallback<String> listener) {
        clickListener = listener;
    }

    /**
     * 设置搜索标签
     *
     * @param searchTag 搜索标签
     */
    public void setSearchTag(String searchTag) {
        // Null or empty input changes nothing: on a fresh chip the text stays blank and no click
        // handler is installed.
        if (TextUtils.isEmpty(searchTag)) return;

        tagView.setText(searchTag);
        // Each call replaces the click handler, so a tap reports the term from the latest
        // non-empty call.
        tagView.setOnClickListener(arg0 -> onTagClick(searchTag, arg0));
    }

    /**
     * 处理标签点击事件
     *
     * @param searchTag 搜索标签
     * @param view 标签控件
     */
    private void onTagClick(String searchTag, View view) {
        if (clickListener != null) {
            clickListener.onData(0, 0, searchTag);
        }
    }
}
