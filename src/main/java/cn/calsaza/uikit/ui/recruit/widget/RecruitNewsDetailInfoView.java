package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateFormatter;
import cn.calsaza.nativeui.server.resp.RecruitNewsDetailResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsDetailInfoBinding;

/**
 * Body of a career news detail: title, publish date, source, read count and the article content.
 * The load listener is told once the content has been handed to the content view, so the page
 * can drop its skeleton and load the related list.
 */
public class RecruitNewsDetailInfoView extends BaseBindingView<ViewRecruitNewsDetailInfoBinding> {

    private OnLoadListener loadListener;

    public RecruitNewsDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitNewsDetailInfoBinding createBinding() {
        return ViewRecruitNewsDetailInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Empty values hide their row; a null detail leaves the view as it was.
     */
    public void setDetail(RecruitNewsDetailResp detail) {
        if (detail == null) {
            return;
        }
        getBinding().thirdTextView.setText(detail.getTitle());
        showText(getBinding().firstTextView, DateFormatter.formatTimestamp(context, detail.getPublishDate(), "yyyy-MM-dd HH:mm"));
        showText(getBinding().secondTextView, detail.getSource());
        String browseCount = detail.getBrowseCount();
        showText(getBinding().fourthTextView, TextUtils.isEmpty(browseCount) ? null : browseCount + "阅读");
        String body = detail.getBody();
        getBinding().infoView.loadHtml(TextUtils.isEmpty(body) ? "" : body);
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    private static void showText(android.widget.TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
