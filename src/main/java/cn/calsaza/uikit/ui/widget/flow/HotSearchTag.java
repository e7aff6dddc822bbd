/*
 * Renders one trending search entry as a chip. The label is parsed from the entry's HTML keyword,
 * while a tap reports the entry's plain keyword. create wraps the caller's callback, binds the
 * entry, and applies wrap-content size with 10dp right and bottom margins. The callback receives
 * what and arg1 as 0 and the keyword string as the data.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

public class HotSearchTag extends BaseView {
    private TextView tagView;

    /**
     * Looked up when the text is tapped, so replacing it later redirects clicks without binding
     * the entry again.
     */
    private DataCallback<String> clickListener;

    public HotSearchTag(@NonNull Context context) {
        super(context);
    }

    public HotSearchTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建热门搜索tag
     *
     * @param context Context
     * @return HotSearchTag
     */
    public static HotSearchTag create(@NonNull Context context, HotSearchResp resp, DataCallback<String> listener) {
        HotSearchTag item = new HotSearchTag(context);
        // The null check inside the wrapper lets callers pass a null listener to create.
        item.setOnClickTagListener((what, arg1, arg2) -> {
            if (listener != null) {
                listener.onData(what, arg1, arg2);
            }
        });

        item.setSearchTag(resp);

        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 10f), DensityUtil.dp2px(context, 10f));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(linearLayoutParams);
        return item;
    }

    @Override
    public void initView() {
        View contentView = inflate(context, LayoutIds.hot_search_tag, this);

        tagView = findView(contentView, ViewIds.hot_search_tag_text);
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
    public void setSearchTag(HotSearchResp searchTag) {
        // A null entry or an empty HTML keyword leaves the label blank and installs no click
        // handler; the plain keyword is not checked at this point.
        if (searchTag == null) return;
        String htmlKeyword = searchTag.getHtmlKeyword();
        if (TextUtils.isEmpty(htmlKeyword)) return;

        // Html.fromHtml turns markup in the keyword into styled spans instead of showing it as raw
        // tags.
        tagView.setText(Html.fromHtml(htmlKeyword));
        tagView.setOnClickListener(arg0 -> onTagClick(searchTag, arg0));
    }

    /**
     * 处理标签点击事件
     *
     * @param searchTag 搜索标签
     * @param view 标签控件
     */
    private void onTagClick(HotSearchResp searchTag, View view) {
        if (clickListener != null) {
            // Sends getKeyword() rather than the HTML label, so markup shown on screen never
            // reaches the caller.
            clickListener.onData(0, 0, searchTag.getKeyword());
        }
    }
}
