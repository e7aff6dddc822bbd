/*
 * Title bar with a back button, a title and an action button; both clicks report to one listener.
 * initView makes the title fully transparent and wires the two image buttons. The page then sets
 * the title text through setTitle and drives its opacity through setTitleAlpha. Each click must
 * first pass CommonUtil.isFastDoubleClick on its own button, and it is dropped when no listener is
 * set.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsDetailTitlebarBinding;

/**
 * Title bar of a career news detail: back, the news title (faded in while the page scrolls) and a
 * share action.
 */
public class RecruitNewsDetailTitleBar extends BaseBindingView<ViewRecruitNewsDetailTitlebarBinding> {

    /**
     * Null until setOnClickTitleBarListener is called, so clicks made before then do nothing.
     */
    private OnClickTitleBarListener listener;

    public RecruitNewsDetailTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitNewsDetailTitlebarBinding createBinding() {
        return ViewRecruitNewsDetailTitlebarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        // The title starts hidden and is faded in by the page as it scrolls.
        getBinding().titleView.setAlpha(0f);
        getBinding().firstImageView.setOnClickListener(this::onBackClick);
        getBinding().secondImageView.setOnClickListener(this::onActionClick);
    }

    private void onBackClick(View v) {
        // A tap that CommonUtil.isFastDoubleClick reports as a repeat on this button never reaches
        // the listener. The action button follows the same rule.
        if (CommonUtil.isFastDoubleClick(getBinding().firstImageView)) {
            return;
        }
        if (listener != null) {
            listener.onBack();
        }
    }

    private void onActionClick(View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().secondImageView)) {
            return;
        }
        if (listener != null) {
            listener.onAction();
        }
    }

    public void setTitle(String title) {
        getBinding().titleView.setText(title);
    }

    /**
     * The value goes straight to View.setAlpha: 0 keeps the title hidden as initView left it, and
     * 1 shows it fully.
     */
    public void setTitleAlpha(float alpha) {
        getBinding().titleView.setAlpha(alpha);
    }

    public void setOnClickTitleBarListener(OnClickTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnClickTitleBarListener {
        void onBack();

        void onAction();
    }
}
