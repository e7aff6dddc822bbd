/*
 * Shows three statistics on a gradient card: the user count, the post count and today's post
 * count. bindCount takes already formatted strings from a PostCountResp and puts them into three
 * text views.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeCountInfoBinding;

import app.util.DrawableUtils;

public class TiebaHomeCountInfoView extends BaseBindingView<ViewTiebaHomeCountInfoBinding> {

    @Override
    public void initData() {

    }

    public TiebaHomeCountInfoView(@NonNull Context context) {
        super(context);
    }

    public TiebaHomeCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaHomeCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        // Sets a background gradient running left to right between two fixed colours, built once
        // when the view is set up.
        getBinding().countLayout.setBackground(DrawableUtils.createGradientDrawable(context,
                new int[] {Color.parseColor("#FFFFF6F1"), Color.parseColor("#FFFFEBEB")},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0.0f, 0, 13.0f, 13.0f, 13.0f, 13.0f));
    }

    @Override
    protected ViewTiebaHomeCountInfoBinding createBinding() {
        return ViewTiebaHomeCountInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Each count falls back to "0" on its own, so a null response shows three zeros, and a
     * response with only a user count shows that count beside two zeros. The values are worked out
     * before the binding check, which only decides whether they are shown.
     */
    public void bindCount(PostCountResp countResp) {
        String userCount = "0";
        String contentCount = "0";
        String todayCount = "0";

        if (countResp != null && !TextUtils.isEmpty(countResp.getFormatUserCount())) {
            userCount = countResp.getFormatUserCount();
        }
        if (countResp != null && !TextUtils.isEmpty(countResp.getFormatPostCount())) {
            contentCount = countResp.getFormatPostCount();
        }
        if (countResp != null && !TextUtils.isEmpty(countResp.getFormatTodayPostCount())) {
            todayCount = countResp.getFormatTodayPostCount();
        }

        if (getBinding() == null) {
            return;
        }

        getBinding().tvUserCount.setText(userCount);
        getBinding().tvPostCount.setText(contentCount);
        getBinding().tvTodayCount.setText(todayCount);
    }
}
